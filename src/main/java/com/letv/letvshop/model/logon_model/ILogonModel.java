/*
 * Declares the login operations a page relies on. It can read the login state and the current
 * User, check for or start a login, show the login page and delete login data, each with an
 * ILogonCallBack where it takes one. It can also process login data and fetch a visitor cookie for
 * an activity.
 */
package com.letv.letvshop.model.logon_model;

import android.app.Activity;
import android.content.Context;

import com.letv.letvshop.bean.entity.User;

/**
 * @Description: 登录页面model操作接口
 */
public interface ILogonModel {
	boolean isLogin();

	public User getUser();

	public void checkLogonIfExist(Activity activity, ILogonCallBack callback);

	public void makeLogonIfExist(Activity activity, ILogonCallBack callback);

	public void showLogonPage(final Activity activity, final ILogonCallBack callback);

	public void LogonDataProcess(Object object);

	public boolean hasLetvAuthenticator();

	public void deleteLogonData(Context mContext, ILogonCallBack callback);

	public void getVisitorCookie(Activity letvShopLoadingActivity);
}
