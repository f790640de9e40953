/*
 * Serializable login request holding a user id, two passwords and a checksum for each, a device
 * type, a login version and a login type. Every field is public through getters and setters with
 * no validation, so callers must fill in whatever the receiving side needs. Only loginVersion and
 * loginType have defaults; the strings and deviceType stay null until set.
 */
package com.letv.interact.common.socket.domain;

import com.letv.interact.common.socket.domain.enumerate.DEVICE_TYPE;

import java.io.Serializable;

public class LoginMessage implements Serializable {
	String userId;
	String password;
	String appPassword;
	String passwordChecksum;
	String appPasswordChecksum;
	DEVICE_TYPE deviceType;
	/**
	 * Starts at 1 for each new message unless setLoginVersion replaces it.
	 */
	Integer loginVersion=1;
    /**
     * Defaults to LOGIN_NONE, so a message is marked as unencrypted until setLoginType is called.
     */
    LOGIN_TYPE loginType=LOGIN_TYPE.LOGIN_NONE;



    public String getAppPassword() {
		return appPassword;
	}

	public String getAppPasswordChecksum() {
		return appPasswordChecksum;
	}

	public DEVICE_TYPE getDeviceType() {
		return deviceType;
	}

    public LOGIN_TYPE getLoginType() {
        return loginType;
    }

    public Integer getLoginVersion() {
		return loginVersion;
	}

	public String getPassword() {
		return password;
	}

	public String getPasswordChecksum() {
		return passwordChecksum;
	}

	public String getUserId() {
		return userId;
	}

	public void setAppPassword(String appPassword) {
		this.appPassword = appPassword;
	}

	public void setAppPasswordChecksum(String appPasswordChecksum) {
		this.appPasswordChecksum = appPasswordChecksum;
	}

	public void setDeviceType(DEVICE_TYPE deviceType) {
		this.deviceType = deviceType;
	}

    public void setLoginType(LOGIN_TYPE loginType) {
        this.loginType = loginType;
    }

    public void setLoginVersion(Integer loginVersion) {
		this.loginVersion = loginVersion;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPasswordChecksum(String passwordChecksum) {
		this.passwordChecksum = passwordChecksum;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

    /**
     * Two login modes, plain (LOGIN_NONE) and encrypted (LOGIN_ENCRYPT); the enum carries no extra
     * data.
     */
    public enum LOGIN_TYPE {
        LOGIN_NONE,LOGIN_ENCRYPT;
    }
}
