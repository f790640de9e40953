package com.letv.loginsdk.bean;

/**
 * Bean of the account server's answer, filled by its parser.
 */
public class ChechMobBean implements LetvBaseBean {
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
