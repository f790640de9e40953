package com.letv.loginsdk.bean;

/**
 * Bean of the account server's answer, filled by its parser.
 */
public class MessageChannelBean implements LetvBaseBean {
	private String reg;
	private String resetpwd;
	private String cibn_s_num;

	public String getReg() {
		return reg;
	}

	public void setReg(String reg) {
		this.reg = reg;
	}

	public String getResetpwd() {
		return resetpwd;
	}

	public void setResetpwd(String resetpwd) {
		this.resetpwd = resetpwd;
	}

	public String getCibn_s_num() {
		return cibn_s_num;
	}

	public void setCibn_s_num(String cibn_s_num) {
		this.cibn_s_num = cibn_s_num;
	}
}
