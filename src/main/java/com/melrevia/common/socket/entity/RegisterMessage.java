/*
 * Serializable registration payload in which the password and the profile are both null until set.
 */
package com.melrevia.common.socket.entity;

import java.io.Serializable;

/**
 * Pairs a password with the profile sent on registration.
 */
public class RegisterMessage implements Serializable {
	String password;
	FullUserInfo userInfo;

	public String getPassword() {
		return password;
	}

	public FullUserInfo getUserInfo() {
		return userInfo;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Stored by reference, so later edits to that FullUserInfo show in this message.
	 */
	public void setUserInfo(FullUserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
