/*
 * Describes one node of a filter tree: ids and names as strings, a list of child nodes of the same
 * type, several boolean view flags, an int filter type and an Android BaseAdapter reference. clone
 * produces a second object through super.clone, and a caller can then change the copy's primitive
 * flags without touching the original.
 */
package com.letv.letvshop.entity;

import android.widget.BaseAdapter;

import com.easy.android.framework.common.EABaseEntity;

import java.util.List;

public class SearchFilter extends EABaseEntity implements Cloneable{
	private static final long serialVersionUID = 1L;
	private String categoryId;
	private String categoryName;
	private String categoryIdType;
	private String hitCount;
	private String parentId;
	private String isChoose;
	/**
	 * Children have the same type, so the tree can be nested to any depth; the list is null until
	 * setChildren runs.
	 */
	private List<SearchFilter> children;
	private boolean isAllItem;
	private boolean isCheck;
	private boolean isItemCheck;
	private boolean isShow;
	private int filterType;
	private String descript;
	/**
	 * These are instance fields, not static, so each object carries its own copy and they can only
	 * be read through an instance.
	 */
	public final int CATEGORY = 8;
	public final int MODEL = 9;
	private BaseAdapter adapter;
	
	public SearchFilter(){
		
	}
	/**
	 * Casts the result of super.clone; when that reaches Object.clone the copy is shallow, so
	 * children and adapter refer to the same objects as the original. The checked
	 * CloneNotSupportedException is wrapped in a RuntimeException, so callers need no try block.
	 */
	@Override
	public SearchFilter clone() {
		SearchFilter o = null;
		try 
		{
			o = (SearchFilter) super.clone();
			
		} 
		catch (CloneNotSupportedException e) 
		{
			throw new RuntimeException(e);
		}
		return o;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public String getIsChoose() {
		return isChoose;
	}
	public void setIsChoose(String isChoose) {
		this.isChoose = isChoose;
	}
	
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getCategoryIdType() {
		return categoryIdType;
	}
	public void setCategoryIdType(String categoryIdType) {
		this.categoryIdType = categoryIdType;
	}
	
	public String getHitCount() {
		return hitCount;
	}
	public void setHitCount(String hitCount) {
		this.hitCount = hitCount;
	}
	
	public List<SearchFilter> getChildren() {
		return children;
	}
	public void setChildren(List<SearchFilter> children) {
		this.children = children;
	}
	public boolean isItemCheck() {
		return isItemCheck;
	}
	public void setItemCheck(boolean isItemCheck) {
		this.isItemCheck = isItemCheck;
	}
	
	public boolean isAllItem() {
		return isAllItem;
	}
	public void setAllItem(boolean isAllItem) {
		this.isAllItem = isAllItem;
	}
	
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	
	public BaseAdapter getAdapter() {
		return adapter;
	}
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	
	public int getFilterType() {
		return filterType;
	}
	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}
	
	public String getDescript() {
		return descript;
	}
	public void setDescript(String descript) {
		this.descript = descript;
	}
	
	
	
}
