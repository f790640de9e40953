/*
 * Carries freight-method data as strings (price, description, method id, name, normal and speed
 * flags) with an int status and a message, plus a list of the same type so one object can hold
 * several methods. Setters store values unchanged; no price is parsed or compared here.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 运输方式item
 */
public class FreightItem extends EABaseEntity {
	private String message;
	/**
	 * An int, so it reads 0 before setStatus is called, unlike the String status fields of other
	 * records in this package.
	 */
	private int status;
	private String supportSpeed;
	private String freightPrice;
	private String freightDesc;
	private String freightMethodId;
	private String freightName;
	private String isNormal;
	/**
	 * Public with no accessors, so they are read and written directly and start null.
	 */
	public String normalFreightPrice;
	public String speedupFreightPrice;
	/**
	 * Starts empty rather than null; setFreightList swaps in the caller's list reference.
	 */
	private List<FreightItem> freightList = new ArrayList<FreightItem>();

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

	public String getSupportSpeed() {
		return supportSpeed;
	}

	public String getFreightPrice() {
		return freightPrice;
	}

	public void setFreightPrice(String freightPrice) {
		this.freightPrice = freightPrice;
	}

	public String getFreightDesc() {
		return freightDesc;
	}

	public void setFreightDesc(String freightDesc) {
		this.freightDesc = freightDesc;
	}

	public String getFreightMethodId() {
		return freightMethodId;
	}

	public void setFreightMethodId(String freightMethodId) {
		this.freightMethodId = freightMethodId;
	}

	public String getFreightName() {
		return freightName;
	}

	public void setFreightName(String freightName) {
		this.freightName = freightName;
	}

	public String getIsNormal() {
		return isNormal;
	}

	public void setIsNormal(String isNormal) {
		this.isNormal = isNormal;
	}

	public void setSupportSpeed(String supportSpeed) {
		this.supportSpeed = supportSpeed;
	}

	public List<FreightItem> getFreightList() {
		return freightList;
	}

	public void setFreightList(List<FreightItem> freightList) {
		this.freightList = freightList;
	}

}
