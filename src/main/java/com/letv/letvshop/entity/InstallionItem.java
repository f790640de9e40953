/*
 * Describes an apply record with string fields for id, return status, apply date, product name,
 * return type and service date, along with a status, a message and an optional list of the same
 * type. Each field has a plain getter and setter; nothing is derived.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.List;

/**
 * 
 * @description 安装单
 */
public class InstallionItem extends EABaseEntity {

	private static final long serialVersionUID = 1L;
	private String apply_id;
	private String return_status;
	private String apply_date;
	private String product_name;
	private String return_type;
	private String status;
	private String message;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getApply_id() {
		return apply_id;
	}

	public void setApply_id(String apply_id) {
		this.apply_id = apply_id;
	}

	public String getReturn_status() {
		return return_status;
	}

	public void setReturn_status(String return_status) {
		this.return_status = return_status;
	}

	public String getApply_date() {
		return apply_date;
	}

	public void setApply_date(String apply_date) {
		this.apply_date = apply_date;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getReturn_type() {
		return return_type;
	}

	public void setReturn_type(String return_type) {
		this.return_type = return_type;
	}

	/**
	 * Unlike the list fields in sibling records, this starts null, so getInstallionList returns
	 * null until setInstallionList is called and callers must check before iterating.
	 */
	public List<InstallionItem> installionList;

	public List<InstallionItem> getInstallionList() {
		return installionList;
	}

	public void setInstallionList(List<InstallionItem> installionList) {
		this.installionList = installionList;
	}

	/**
	 * Declared apart from the other fields but handled the same way: a String stored and returned
	 * unchanged, null until set.
	 */
	private String service_date;

	public String getService_date() {
		return service_date;
	}

	public void setService_date(String service_date) {
		this.service_date = service_date;
	}
}
