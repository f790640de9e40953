/*
 * Process-wide singleton that holds a download's current size, total size and speed as set by its
 * caller, and turns the two sizes into a percentage string.
 */
package com.letv.letvshop.model.reactjs_model;

import java.text.NumberFormat;

public class ReactJSUpdateModel {

	private long currentSize = 0x00;
	private long totalSize = 0x00;
	private double currentSpeed = 0.0;

	private static class SingleReactJSUpdateModel {
		private static final ReactJSUpdateModel singleReactJSUpdateModel = new ReactJSUpdateModel();
	}

	public static ReactJSUpdateModel getInstance() {
		return SingleReactJSUpdateModel.singleReactJSUpdateModel;
	}

	public long getCurrentSize() {
		return currentSize;
	}

	public void setCurrentSize(long currentSize) {
		this.currentSize = currentSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	/**
	 * Divides in float and formats with at most two decimals in the default locale, so 1 of 3
	 * gives "33.33%". A total of 0 yields NaN or infinity, printed with the format's own symbols.
	 */
	public String getCurrentPercent() {
		// 获取格式化对象
		NumberFormat nt = NumberFormat.getInstance();
		// 设置百分数精确度2即保留两位小数
		nt.setMaximumFractionDigits(2);
		// 接受百分比的值
		return nt.format((currentSize / (float) totalSize) * 100F) + "%";
	}

	public double getCurrentSpeed() {
		return currentSpeed;
	}

	public void setCurrentSpeed(double currentSpeed) {
		this.currentSpeed = currentSpeed;
	}
}
