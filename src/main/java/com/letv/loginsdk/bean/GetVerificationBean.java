package com.letv.loginsdk.bean;

/**
 * Bean of the account server's answer, filled by its parser.
 */
public class GetVerificationBean implements LetvBaseBean {
	private String cookieid;
	private int status;
	private transient android.graphics.Bitmap verificationBitmap;

	public String getCookieid() {
		return cookieid;
	}

	public void setCookieid(String cookieid) {
		this.cookieid = cookieid;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public android.graphics.Bitmap getVerificationBitmap() {
		return verificationBitmap;
	}

	public void setVerificationBitmap(android.graphics.Bitmap verificationBitmap) {
		this.verificationBitmap = verificationBitmap;
	}
}
