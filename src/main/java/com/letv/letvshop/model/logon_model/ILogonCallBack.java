/*
 * Declares a single no-argument callback, successRun, which the login model's methods take as a
 * parameter.
 */
package com.letv.letvshop.model.logon_model;

/**
 * @Description: 登录页面相关回调
 */
public interface ILogonCallBack {

	public void successRun();

}
