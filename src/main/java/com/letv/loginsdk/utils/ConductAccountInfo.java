package com.letv.loginsdk.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import com.letv.loginsdk.bean.LeEcoAccountBean.AccountBean;
import com.letv.loginsdk.constant.LoginConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that logged in on this device, kept in the AccountManager under the SDK's account
 * type with login name, uid, token and login count as user data.
 */
public class ConductAccountInfo {

	private static ConductAccountInfo sInstance;

	public static synchronized ConductAccountInfo getInstance() {
		if (sInstance == null) {
			sInstance = new ConductAccountInfo();
		}
		return sInstance;
	}

	/**
	 * The saved accounts, or null when there is none.
	 */
	public Account[] getAccount(Context context) {
		Account[] accounts = AccountManager.get(context).getAccountsByType(LoginConstant.LETV_ACCOUNT_TYPE);
		return accounts == null || accounts.length == 0 ? null : accounts;
	}

	public void saveUserInfo(Context context, String loginName, String uid, String ssoToken) {
		if (TextUtils.isEmpty(loginName)) {
			return;
		}
		AccountManager am = AccountManager.get(context);
		Account account = new Account(loginName, LoginConstant.LETV_ACCOUNT_TYPE);
		String num = null;
		boolean exists = false;
		for (Account a : am.getAccountsByType(LoginConstant.LETV_ACCOUNT_TYPE)) {
			if (a.name.equals(loginName)) {
				exists = true;
				num = am.getUserData(a, LoginConstant.KEY_LOGIN_NUM);
			}
		}
		if (!exists) {
			am.addAccountExplicitly(account, null, null);
		}
		int count = 0;
		try {
			count = TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
		} catch (NumberFormatException e) {
			count = 0;
		}
		am.setUserData(account, LoginConstant.KEY_LOGIN_NAME, loginName);
		am.setUserData(account, LoginConstant.KEY_LOGIN_UID, uid);
		am.setUserData(account, LoginConstant.KEY_LOGIN_SSOTOKEN, ssoToken);
		am.setUserData(account, LoginConstant.KEY_LOGIN_NUM, String.valueOf(count + 1));
	}

	/**
	 * The saved accounts as the account screen lists them (name and token; no picture is kept).
	 */
	public List<AccountBean> getAccountBeanList(Context context) {
		List<AccountBean> list = new ArrayList<AccountBean>();
		AccountManager am = AccountManager.get(context);
		for (Account a : am.getAccountsByType(LoginConstant.LETV_ACCOUNT_TYPE)) {
			list.add(new AccountBean(am.getUserData(a, LoginConstant.KEY_LOGIN_NAME),
					am.getUserData(a, LoginConstant.KEY_LOGIN_SSOTOKEN), ""));
		}
		return list;
	}

	/**
	 * Keeps only the saved accounts still in the list.
	 */
	public void saveAccountList(Context context, List<AccountBean> list) {
		AccountManager am = AccountManager.get(context);
		for (Account a : am.getAccountsByType(LoginConstant.LETV_ACCOUNT_TYPE)) {
			boolean kept = false;
			for (AccountBean bean : list) {
				kept |= TextUtils.equals(a.name, bean.getUserName());
			}
			if (!kept) {
				am.removeAccountExplicitly(a);
			}
		}
	}

	/**
	 * Removes the saved account that holds the given token.
	 */
	public void deleteAccountData(Context context, String ssoToken) {
		AccountManager am = AccountManager.get(context);
		for (Account a : am.getAccountsByType(LoginConstant.LETV_ACCOUNT_TYPE)) {
			if (TextUtils.equals(ssoToken, am.getUserData(a, LoginConstant.KEY_LOGIN_SSOTOKEN))) {
				am.removeAccountExplicitly(a);
			}
		}
	}
}
