/*
 * Declares two no-argument callbacks, onLoginSuccess and onLogoutSuccess.
 */
package com.letv.letvshop.model.logon_model;

/**
 * @Description: 乐商城登录相关回调
 */
public interface IZalvoZoLoginResultCallback {

	public void onLoginSuccess();

	public void onLogoutSuccess();
}
