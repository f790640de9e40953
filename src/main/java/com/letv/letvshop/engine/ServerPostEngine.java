/*
 * Sends encrypted POST requests to the shop API, decrypts the reply into a bean, and reports
 * network or parse failures to the app-wide handler. A lazily created singleton keeps the Context
 * from its first caller. getProductList builds a RequestValue and delegates to getServerData.
 * getServerData posts through NetUtil, takes the first element of the JSON array reply, decrypts
 * it and lets the supplied bean parse it. The cookie flag and the failure message are static, so
 * every caller shares them.
 */
package com.letv.letvshop.engine;

import android.content.Context;
import android.os.Message;

import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.AppHandler;
import com.letv.letvshop.bean.base.BaseBean;
import com.letv.letvshop.bean.base.RequestValue;
import com.letv.letvshop.bean.entity.ProductListBean;
import com.letv.letvshop.net.NetUtil;
import com.letv.letvshop.util.EncryptUtil;

import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONArray;
import org.json.JSONException;

public class ServerPostEngine {
	private Context context;
	private static ServerPostEngine serverpostEngine = null;
	private static boolean isAddCookie = false;
	private static Message msg;

	private ServerPostEngine(Context context) {
		this.context = context;
	}

	/**
	 * Not synchronized. The Context from the first call is kept, and Contexts passed in later
	 * calls are ignored.
	 */
	public static ServerPostEngine getInstance(Context context) {
		if (serverpostEngine == null) {
			serverpostEngine = new ServerPostEngine(context);
		}
		return serverpostEngine;
	}

	/**
	 * 设置是否需要添加Cookie
	 * 
	 * @param isAddCookies
	 */
	public static void setAddCookies(boolean isAddCookies) {
		// Takes effect on the next getServerData call, which copies the flag into NetUtil before
		// posting.
		isAddCookie = isAddCookies;
	}

	/**
	 * Synchronized, so the shared static msg and cookie flag serve one request at a time. It
	 * returns the parsed bean, or null after sending msg to leHandler. For some failures, arg2
	 * carries a RESULT_ code naming the kind of failure. A null reply, a protocol error or any
	 * other exception leaves arg2 unset.
	 */
	private synchronized BaseBean<?> getServerData(BaseBean<? extends BaseBean<?>> childReqBean, RequestValue mVal) {
		msg = AppApplication.leHandler.obtainMessage();
		EncryptUtil encrypt = new EncryptUtil("YOUR_IV", "YOUR_PRIVATE_KEY");
		try {
			NetUtil.setAddCookie(isAddCookie);
			String jsonStr = (NetUtil.postEncrypt(mVal, false));
			if (jsonStr != null) {
				// The reply must be a JSON array whose first string is the ciphertext. A non-array
				// body or an empty array throws JSONException and is reported as RESULT_2.
				JSONArray jsonArray = new JSONArray(jsonStr);
				String encrypted = jsonArray.getString(0);
				return (childReqBean.parse2Json(encrypt.decrypt(encrypted)));
			} else {
				AppApplication.leHandler.sendMessage(msg);
			}

		} catch (ClientProtocolException e) {
			sendMsg(e);
		} catch (IllegalArgumentException e) {
			msg.arg2 = AppHandler.RESULT_5;
			sendMsg(e);
		} catch (UnknownHostException e) {
			msg.arg2 = AppHandler.RESULT_1;
			sendMsg(e);
		} catch (HttpHostConnectException e) {
			msg.arg2 = AppHandler.RESULT_3;
			sendMsg(e);
		} catch (ConnectTimeoutException e) {
			msg.arg2 = AppHandler.RESULT_4;
			sendMsg(e);
		} catch (JSONException e) {
			msg.arg2 = AppHandler.RESULT_2;
			sendMsg(e);
		} catch (Exception e) {
			sendMsg(e);
		}
		return null;
	}

	/**
	 * 发送消息
	 * 
	 * @param e
	 */
	private void sendMsg(Exception e) {
		// Sends the message that getServerData obtained, with whatever arg2 it set, then prints
		// the stack trace.
		AppApplication.leHandler.sendMessage(msg);
		e.printStackTrace();
		return;
	}

	/**
	 * 维修产品列表
	 */
	public ProductListBean getProductList(String params) {
		ProductListBean ProductListBean = new ProductListBean();
		RequestValue mVal = new RequestValue();
		mVal.setUrl("http://app.shop.example/api.php?c=products&a=repairpros");
		mVal.postRequestData("params", params);
		// The new, empty bean serves as the parser. The cast assumes parse2Json returns a
		// ProductListBean, and null comes back on any failure.
		return (com.letv.letvshop.bean.entity.ProductListBean) getServerData(ProductListBean, mVal);
	}
}
