/*
 * Message adding a ct string and an array of rids to WithUserInfoMessage's fields.
 */
package com.melrevia.common.socket.entity;

import java.io.Serializable;

public class NoticeMessage extends WithUserInfoMessage implements Serializable {
	String ct;
	String[] rids;

	public String getCt() {
		return ct;
	}

	/**
	 * Returns the stored array itself, so callers can change its elements.
	 */
	public String[] getRids() {
		return rids;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}

	public void setRids(String[] rids) {
		this.rids = rids;
	}
}
