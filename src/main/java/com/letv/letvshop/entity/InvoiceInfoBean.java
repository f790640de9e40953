/*
 * Holds one invoice option (type, name, description, content, default flag, edit flag and a
 * temporary content string) with an int status and a message, plus a list of the same type so one
 * object can also carry several options. The only boolean is the content-edit flag, which starts
 * false; every other value is a string or the list, stored and returned unchanged.
 */
package com.letv.letvshop.entity;

import com.easy.android.framework.common.EABaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 发票商品
 */
public class InvoiceInfoBean extends EABaseEntity {
	private int status;
	private String message;
	private String invoiceType;
	private String invoiceName;
	private String invoiceDesc;
	private String invoiceContent;
	/**
	 * Kept as a String rather than a boolean, so any text can be stored and no conversion happens
	 * here.
	 */
	private String isDefault;
	private String canBeEdit;//是否能增加删除
	/**
	 * Separate from invoiceContent, so the two values can differ; no method here copies one into
	 * the other.
	 */
	private String invoiceTempContent;
	private List<InvoiceInfoBean> invoiceList = new ArrayList<InvoiceInfoBean>();
	/**
	 * False at construction; it changes only through setIsEditContentEnable and is read through
	 * isEditContentEnable.
	 */
	private boolean isEditContentEnable=false;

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

	public String getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getInvoiceName() {
		return invoiceName;
	}

	public void setInvoiceName(String invoiceName) {
		this.invoiceName = invoiceName;
	}

	public String getInvoiceDesc() {
		return invoiceDesc;
	}

	public void setInvoiceDesc(String invoiceDesc) {
		this.invoiceDesc = invoiceDesc;
	}

	public String getInvoiceContent() {
		return invoiceContent;
	}

	public void setInvoiceContent(String invoiceContent) {
		this.invoiceContent = invoiceContent;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getCanBeEdit() {
		return canBeEdit;
	}

	public void setCanBeEdit(String canBeEdit) {
		this.canBeEdit = canBeEdit;
	}

	public List<InvoiceInfoBean> getInvoiceList() {
		return invoiceList;
	}

	public String getInvoiceTempContent() {
		return invoiceTempContent;
	}

	public void setInvoiceTempContent(String invoiceTempContent) {
		this.invoiceTempContent = invoiceTempContent;
	}

	public boolean isEditContentEnable() {
		return isEditContentEnable;
	}

	public void setIsEditContentEnable(boolean isEditContentEnable) {
		this.isEditContentEnable = isEditContentEnable;
	}

	/**
	 * Stores the given reference, so a null argument makes getInvoiceList return null instead of
	 * the initial empty list.
	 */
	public void setInvoiceList(List<InvoiceInfoBean> invoiceList) {
		this.invoiceList = invoiceList;
	}

}
