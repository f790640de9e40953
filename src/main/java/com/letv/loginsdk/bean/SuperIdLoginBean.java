package com.letv.loginsdk.bean;

/**
 * Bean of the account server's answer, filled by its parser.
 */
public class SuperIdLoginBean implements LetvBaseBean {
	private int status;
	private int errorCode;
	private String message;
	private String result;
	private String uid;
	private String ssotk;
	private String accesstk;
	private String accountname;
	private String isbind;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSsotk() {
		return ssotk;
	}

	public void setSsotk(String ssotk) {
		this.ssotk = ssotk;
	}

	public String getAccesstk() {
		return accesstk;
	}

	public void setAccesstk(String accesstk) {
		this.accesstk = accesstk;
	}

	public String getAccountname() {
		return accountname;
	}

	public void setAccountname(String accountname) {
		this.accountname = accountname;
	}

	public String getIsbind() {
		return isbind;
	}

	public void setIsbind(String isbind) {
		this.isbind = isbind;
	}
}
