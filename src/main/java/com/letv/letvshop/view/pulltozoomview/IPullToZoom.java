package com.letv.letvshop.view.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * "仿IOS下拉图片放大效果"接口定义
 * <p/>
 */
public interface IPullToZoom<T extends View>{

	/**
	 * 获取Root View
	 * 
	 * @return Root View
	 */
	public T getRootView();

	/**
	 * 获取Header View
	 * 
	 * @return Header View
	 */
	public View getHeaderView();

	/**
	 * 获取需要拉伸的View
	 * 
	 * @return 需要拉伸的View
	 */
	public View getZoomView();

	/**
	 * 处理来自XML的属性
	 * 
	 * @param a
	 *            XML属性定义
	 */
	public void handleStyledAttributes(TypedArray a);

	/**
	 * 获取是否需要隐藏HeaderView
	 * 
	 * @return true:当前需要隐藏HeaderView,false:当前需要显示HeaderView
	 */
	public boolean isHideHeader();

	/**
	 * 获取是否应用了放大效果
	 * 
	 * @return true:应用了放大,false:没有应用放大
	 */
	public boolean isParallax();

	/**
	 * 获取是否允许拉伸效果(即模拟IOS效果)
	 * 
	 * @return true:允许拉伸效果,false:禁止
	 */
	public boolean isPullToZoomEnabled();

	/**
	 * 获取当前是否正在拉伸
	 * 
	 * @return true:正在拉伸,false:没有拉伸
	 */
	public boolean isZooming();
}
