/*
 * Inflates the subclass's layout once into rootView, then calls initViews and initData on each
 * onCreateView.
 */
package com.letv.interact.common.view.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 该类主要是作为创建View并绑定View的公共层。
 */

public abstract class BaseFragment extends Fragment{
	
	/**
	 * BaseActivity
	 */
	public BaseActivity activity = null;
	/**
	 * Fragment主布局文件的容器
	 */
	public View rootView = null;

	/**
	 * 该方法是初始化View的方法，并且在BaseFragment中调用该方法。由于每个子类都需要一个布局文件来填充其父容器view。
	 * @return 该Fragment布局文件的资源id
	 */
	protected abstract int getLayoutId();
	/**
	 * 该方法是在getView方法之后所做的事情，对View的初始化，即实例化所有控件并绑定对应的监听器。
	 */
	protected abstract void initViews();
	/**
	 * 该方法是对View进行数据的设置。
	 */
	protected abstract void initData();
	
	/**
	 * 父类会先调用initViews()，在调用initData()方法。子类只需实现getLayoutId()，initViews()、initData()这三个的方法即可。
	 * 函数返回的是该Fragment的总数据的view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// rootView outlives the fragment's view, so a later onCreateView returns the same view
		// without inflating it again, while initViews and initData still run each time.
		if (rootView == null) {

			int layoutId = getLayoutId();
			if (layoutId == 0) {
				throw new IllegalStateException("layoutId can not be 0");
			}
			// The host activity must be a BaseActivity, or this cast throws ClassCastException.
			activity = (BaseActivity) getActivity();

			rootView = inflater.inflate(layoutId, container, false);
		}
		
		initViews();
		initData();
		return rootView;
	}
}
