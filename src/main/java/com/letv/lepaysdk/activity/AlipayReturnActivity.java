/*
 * Receives the return from Alipay and turns the query parameters of its data URI into a "success"
 * or "fail" status. It broadcasts that status under the "cn.lepaysdk.alipay.action.broadcast"
 * action and then closes immediately.
 */
package com.letv.lepaysdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.letv.lepaysdk.utils.ResourceUtil;

public class AlipayReturnActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtil.getLayoutId(this, "leypay_bindedcard_pay_activity"));
		broadcastAlipayResult();

	}

	void broadcastAlipayResult() {

		Intent intent = new Intent();
		intent.setAction("cn.lepaysdk.alipay.action.broadcast");
		Uri uri = this.getIntent().getData();
		// The status is "success" only when is_success is "T" and trade_status is "TRADE_SUCCESS".
		// A missing URI, a missing parameter or any other value yields "fail".
		if (null != uri) {
			String isSuccess = uri.getQueryParameter("is_success");
			if ("T".equals(isSuccess)) {
				String tradeStatus = uri.getQueryParameter("trade_status");
				if ("TRADE_SUCCESS".equals(tradeStatus)) {
					intent.putExtra("alipay_trade_status", "success");
				} else {
					intent.putExtra("alipay_trade_status", "fail");
				}

			} else {
				intent.putExtra("alipay_trade_status", "fail");
			}
		} else {
			intent.putExtra("alipay_trade_status", "fail");
		}

		sendBroadcast(intent);
		finish();
	}
}
