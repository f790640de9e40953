/*
 * Holds one selectable entry with a title, name and queue number, and two lists of the same type
 * for child entries.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.ArrayList;
import java.util.List;

public class CustomItemBean extends EABaseEntity {

	private String title;
	private String name;// 名稱
	private String queueNum;// 排隊號
	/**
	 * Selection is stored as text rather than a boolean, so callers compare string values; it is
	 * null until set.
	 */
	private String isSelected;
	/**
	 * Both lists start empty, so the getters return non-null unless a setter is given null; the
	 * setters keep the caller's reference.
	 */
	private List<CustomItemBean> customItemBeanList = new ArrayList<CustomItemBean>();
	private List<CustomItemBean> itemBeanList = new ArrayList<CustomItemBean>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getQueueNum() {
		return queueNum;
	}

	public void setQueueNum(String queueNum) {
		this.queueNum = queueNum;
	}

	public List<CustomItemBean> getCustomItemBeanList() {
		return customItemBeanList;
	}

	public void setCustomItemBeanList(List<CustomItemBean> customItemBeanList) {
		this.customItemBeanList = customItemBeanList;
	}

	public List<CustomItemBean> getItemBeanList() {
		return itemBeanList;
	}

	public void setItemBeanList(List<CustomItemBean> itemBeanList) {
		this.itemBeanList = itemBeanList;
	}

	public String getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(String isSelected) {
		this.isSelected = isSelected;
	}

}
