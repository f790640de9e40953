/*
 * Declares a register and unregister pair for login handling, each bound to a Context.
 */
package com.letv.letvshop.model.logon_model;

import android.content.Context;

/**
 * @Description: model中资源的处理
 */
public interface ILogonReceiver {

	public void registerLogon(Context mContext);

	public void unregisterLogon(Context mContext);

}
