package com.letv.letvshop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with the result of a payment. The app ids come from the server
 * (ShopMainActivity.parserActivation): the public one for the shop's own cashier, the inlay one for
 * the cashier built into the system.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static String PUBLIC_APP_ID = "";
	private static String INLAY_APP_ID = "";

	private IWXAPI api;

	public static String getPUBLIC_APP_ID() {
		return PUBLIC_APP_ID;
	}

	public static void setPUBLIC_APP_ID(String id) {
		PUBLIC_APP_ID = id;
	}

	public static String getINLAY_APP_ID() {
		return INLAY_APP_ID;
	}

	public static void setINLAY_APP_ID(String id) {
		INLAY_APP_ID = id;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, PUBLIC_APP_ID);
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	/** The cashier asks the server for the order's state when the user is back, so this screen only closes. */
	@Override
	public void onResp(BaseResp resp) {
		finish();
	}
}
