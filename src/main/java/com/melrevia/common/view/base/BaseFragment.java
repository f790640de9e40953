/*
 * Base for fragments that inflate their layout only once and reuse it; subclasses give a nonzero
 * layout id and hooks initView and initData, which rerun on every onCreateView call.
 */
package com.melrevia.common.view.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
	public BaseActivity mActivity = null;
	public View baseView = null;

	protected abstract int getLayoutId();

	protected abstract void initView();

	protected abstract void initData();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached in baseView, so a repeated onCreateView returns the same
		// view without inflating again.
		if (baseView == null) {
			int layoutId = getLayoutId();
			if (layoutId == 0) {
				throw new IllegalStateException("layoutId can not be 0");
			}
			mActivity = (BaseActivity) getActivity();
			baseView = inflater.inflate(layoutId, container, false);
		}
		initView();
		initData();
		return baseView;
	}
}
