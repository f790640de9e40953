/*
 * Plain holder for one order row: eight string fields with getters and setters and no parsing or
 * validation, so each value is stored exactly as the caller passes it.
 */
package com.letv.letvshop.bean.entity;

public class MyOrderBean {
	private String ORDER_ID;
	private String ORDER_AMOUNT;
	private String ORDER_STATUS_ID;
	private String CREATE_AT;
	private String CNSTATUSFORLIST;
	private String imageSrc;
	private String ORDER_WAY;
	private String IS_PAY;
	
	public MyOrderBean() {
		super();
	}

	/**
	 * Sets only id, amount, status id and creation time; the list status text, image, order way
	 * and payment flag stay null until their setters are called.
	 */
	public MyOrderBean(String oRDER_ID, String oRDER_AMOUNT,
			String oRDER_STATUS_ID, String cREATE_AT) {
		super();
		ORDER_ID = oRDER_ID;
		ORDER_AMOUNT = oRDER_AMOUNT;
		ORDER_STATUS_ID = oRDER_STATUS_ID;
		CREATE_AT = cREATE_AT;
	}

	public String getORDER_ID() {
		return ORDER_ID;
	}

	public void setORDER_ID(String oRDER_ID) {
		ORDER_ID = oRDER_ID;
	}

	public String getORDER_AMOUNT() {
		return ORDER_AMOUNT;
	}

	public void setORDER_AMOUNT(String oRDER_AMOUNT) {
		ORDER_AMOUNT = oRDER_AMOUNT;
	}

	public String getORDER_STATUS_ID() {
		return ORDER_STATUS_ID;
	}

	public void setORDER_STATUS_ID(String oRDER_STATUS_ID) {
		ORDER_STATUS_ID = oRDER_STATUS_ID;
	}

	public String getCREATE_AT() {
		return CREATE_AT;
	}

	public void setCREATE_AT(String cREATE_AT) {
		CREATE_AT = cREATE_AT;
	}

	/**
	 * Prints only the four fields the constructor takes, so the other four never appear in this
	 * text.
	 */
	@Override
	public String toString() {
		return "MyOrderBean [ORDER_ID=" + ORDER_ID + ", ORDER_AMOUNT="
				+ ORDER_AMOUNT + ", ORDER_STATUS_ID=" + ORDER_STATUS_ID
				+ ", CREATE_AT=" + CREATE_AT + "]";
	}

	public String getCNSTATUSFORLIST() {
		return CNSTATUSFORLIST;
	}

	public void setCNSTATUSFORLIST(String CNSTATUSFORLIST) {
		this.CNSTATUSFORLIST = CNSTATUSFORLIST;
	}

	public String getImageSrc() {
		return imageSrc;
	}

	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}

	public String getORDER_WAY() {
		return ORDER_WAY;
	}

	public void setORDER_WAY(String oRDER_WAY) {
		ORDER_WAY = oRDER_WAY;
	}

	public String getIS_PAY() {
		return IS_PAY;
	}

	public void setIS_PAY(String iS_PAY) {
		IS_PAY = iS_PAY;
	}

	

}
