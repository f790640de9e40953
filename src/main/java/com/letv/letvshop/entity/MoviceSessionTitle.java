/*
 * Groups an int status and a message with three lists, session items, screening items and
 * screening date items, each starting empty and replaced wholesale by its setter.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.ArrayList;

public class MoviceSessionTitle  extends EABaseEntity{
	private static final long serialVersionUID = 1L;
	
	private int status;
	private String message;
	/**
	 * These three element types have no import, so they resolve from this same package; the
	 * getters hand out the live lists, so adding to a returned list changes this object.
	 */
	private ArrayList<MoviceSessionItem> moviceSessionItems = new ArrayList<MoviceSessionItem>();
	private ArrayList<ScreeningItem> screeningItems= new ArrayList<ScreeningItem>();
	private ArrayList<ScreeningDateItem> screeningDateItems = new ArrayList<ScreeningDateItem>();
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public ArrayList<MoviceSessionItem> getMoviceSessionItems() {
		return moviceSessionItems;
	}
	public void setMoviceSessionItems(
			ArrayList<MoviceSessionItem> moviceSessionItems) {
		this.moviceSessionItems = moviceSessionItems;
	}
	public ArrayList<ScreeningItem> getScreeningItems() {
		return screeningItems;
	}
	public void setScreeningItems(ArrayList<ScreeningItem> screeningItems) {
		this.screeningItems = screeningItems;
	}
	public ArrayList<ScreeningDateItem> getScreeningDateItems() {
		return screeningDateItems;
	}
	public void setScreeningDateItems(ArrayList<ScreeningDateItem> screeningDateItems) {
		this.screeningDateItems = screeningDateItems;
	}
	
	

}
