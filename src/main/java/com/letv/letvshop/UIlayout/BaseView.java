/*
 * Base for screen controllers that drive an Activity and swap fragments into a container. The
 * layout constructor sets the content view, then calls findView, initViewData and setOnClickListen
 * in that order, so subclasses can look up views with AF before filling them. setFragmentManager
 * must be called before initFragment or onKeyBack, because both use mFragmentManager. initFragment
 * records the shown fragment in mFragmentCurrent and pushes a back-stack entry, and onKeyBack
 * later removes a tagged fragment and pops that entry.
 */
package com.letv.letvshop.UIlayout;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.letv.letvshop.R;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.util.CommonUtil;

public abstract class BaseView implements View.OnClickListener{
	protected Activity activity;
	protected FragmentManager mFragmentManager;

	/**
	 * When true and "BackOrderFragment" is among the tags passed to onKeyBack, back calls
	 * childViewClickEvent instead of removing any fragment.
	 */
	public boolean isChildViewBack = false;
	protected TitleBarModel titleBar;
	private Fragment mFragmentCurrent;

	public BaseView(Activity ctx, int layoutResID) {
		this.activity = ctx;
		ctx.setContentView(layoutResID);
		findView();
		initViewData();
		setOnClickListen();
	}
	
	public BaseView(Activity ctx) {
		this.activity = ctx;
	}


	/**
	 * The cast is unchecked, so a wrong T at the call site fails with ClassCastException at the
	 * assignment, not here.
	 */
	protected <T extends View> T AF(int ResId) {
		return (T) activity.findViewById(ResId);
	}

	/**
	 * With noZoomin true the fragment is added on top, with zoom or push animation chosen by
	 * isZoomin; with false it replaces the container's content. The add or replace is skipped only
	 * when the tag is already present, innerFrag is not being removed and innerFrag is already
	 * current; show, back-stack push and commit happen on every call.
	 */
	protected void initFragment(int contentID, Fragment innerFrag, String tag, boolean noZoomin, boolean isZoomin) {
		FragmentTransaction fragTransation = mFragmentManager.beginTransaction();
		if (noZoomin) {
			if(isZoomin){
				fragTransation.setCustomAnimations(R.anim.zoomin, R.anim.zoomout);
			}else{
				fragTransation.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
			}
			if (mFragmentManager.findFragmentByTag(tag) == null || innerFrag.isRemoving()) {
				fragTransation.add(contentID, innerFrag, tag);
			} else {
				if (innerFrag != mFragmentCurrent) {
					fragTransation.add(contentID, innerFrag, tag);
				}
			}
		} else {
			fragTransation.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
			if (mFragmentManager.findFragmentByTag(tag) == null || innerFrag.isRemoving()) {
				fragTransation.replace(contentID, innerFrag, tag);
			} else {
				if (innerFrag != mFragmentCurrent) {
					fragTransation.replace(contentID, innerFrag, tag);
				}
			}
		}
		fragTransation.show(innerFrag);
		fragTransation.addToBackStack(null);
		fragTransation.commit();
		// Remembered so a repeated call with the same fragment does not add it twice.
		mFragmentCurrent = innerFrag;
	}
	
	/**  
	 * 方法名: findView 
	 * 描述    view初始化
	 */
	public abstract void findView();

	/**  
	 * 方法名: initViewData 
	 * 描述   view数据初始化
	 */
	public abstract void initViewData();

	/**  
	 * 方法名: setOnClickListen 
	 * 描述    设置监听器
	 */
	public abstract void setOnClickListen();
	
	
	/**  
	 * 方法名: setMatchFragment 
	 * 描述   请求匹配的片段
	 * @param type
	 */
	public abstract void setMatchFragment(int type);
	
	public abstract void setTitleAndInitShare(TitleBarModel mTitleBarModel);
	

	/**
	 * Tags are tried in order; tags with no fragment are skipped, the first found fragment is
	 * removed, the title is restored and the method returns. If no tag matches, the Activity is
	 * finished.
	 */
	public void onKeyBack(String... tag) {
		FragmentTransaction mTransaction= mFragmentManager.beginTransaction();
		for(String fragTag:tag){
			if(isChildViewBack && "BackOrderFragment".equals(fragTag)){//如果子VIEW处于展示状态，点击返回会先隐藏子VIEW
				childViewClickEvent();
				return;
			}
			mTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
			Fragment fragment = mFragmentManager.findFragmentByTag(fragTag);
			if(fragment==null){
				continue;
			}
			mTransaction.remove(fragment);
			mTransaction.detach(fragment);
			mTransaction.commit();
			setTitleAndInitShare(titleBar);
			CommonUtil.hideKeyBoard(activity, activity.getWindow().getDecorView());//隐藏软键盘
			// Pops the entry pushed by initFragment's addToBackStack.
			mFragmentManager.popBackStack(); 
			return;
		}
		activity.finish();
	}
	
	/**
	 * Empty hook that subclasses override to hide their child view.
	 */
	public void childViewClickEvent(){
		
	}
	
	public void setFragmentManager(FragmentManager mFragmentManagers){
		mFragmentManager=mFragmentManagers;
	}

}
