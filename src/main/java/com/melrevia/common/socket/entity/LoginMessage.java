package com.melrevia.common.socket.entity;

import com.melrevia.common.socket.entity.enumerate.DEVICE_TYPE;

import java.io.Serializable;

/**
 * Login request; loginType tells which credential pair applies, plain password or appPassword with
 * its checksum.
 */
public class LoginMessage implements Serializable {

    /**
     * 报文的编码
     */
    String password;

    /**
     * 密码校验签名
     */
    String passwordChecksum;

    /**
     * 密码密文
     */
    String appPassword;

    /**
     * app校验签名
     */
    String appPasswordChecksum;

    /**
     * 是否加密登录,目前就只有2个
     * 0: 非加密
     * 1; 密文登录
     */
    public enum LOGIN_TYPE {
        LOGIN_NONE,
        LOGIN_ENCRYPT
    }

    /**
     * Defaults to unencrypted login, matching LOGIN_NONE as value 0 in the comment above.
     */
    LOGIN_TYPE loginType = LOGIN_TYPE.LOGIN_NONE;

    /**
     * 用户id
     */
    String userId;

    /**
     * 用户认证版本
     */
    Integer loginVersion = 1;

    /**
     * 登入设备
     */
    DEVICE_TYPE deviceType = DEVICE_TYPE.ANDROID;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordChecksum() {
        return passwordChecksum;
    }

    public void setPasswordChecksum(String passwordChecksum) {
        this.passwordChecksum = passwordChecksum;
    }

    public DEVICE_TYPE getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DEVICE_TYPE deviceType) {
        this.deviceType = deviceType;
    }

    public String getAppPassword() {
        return appPassword;
    }

    public void setAppPassword(String appPassword) {
        this.appPassword = appPassword;
    }

    public String getAppPasswordChecksum() {
        return appPasswordChecksum;
    }

    public void setAppPasswordChecksum(String appPasswordChecksum) {
        this.appPasswordChecksum = appPasswordChecksum;
    }

    public LOGIN_TYPE getLoginType() {
        return loginType;
    }

    public void setLoginType(LOGIN_TYPE loginType) {
        this.loginType = loginType;
    }

    public Integer getLoginVersion() {
        return loginVersion;
    }

    public void setLoginVersion(Integer loginVersion) {
        this.loginVersion = loginVersion;
    }
}
