/*
 * Registers a device push token with the shop server and hands the reply to the app's command
 * framework for parsing. jsonsh stores the context, fills the client's encrypted body map with
 * user id, token, token type and status, and posts it. A successful reply goes to ServerJson,
 * which registers the ParserAddExtension command on the application and runs it with the raw
 * reply. Failures only reach the base handler.
 */
package com.letv.letvshop.upgrade_push;

import android.content.Context;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.command.ParserAddExtension;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CookieUtil;

import java.util.Map;

public class Pushjaon {
	LetvShopAcyncHttpClient client;
	Context context;

	public void jsonsh(Context context, String deviceToken,String tokenType, String UserId,String status) {
		
		
		// Must be set before the request is sent, since ServerJson reads this context when the
		// reply arrives.
		this.context = context;
		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(),false,
				27);
		Map<String, String> bMap = client.getEncryBodyMap();
		bMap.put("userId", UserId);
		bMap.put("deviceToken", deviceToken);
		bMap.put("tokenType", tokenType);
		bMap.put("status", status);
		client.postMethod("https://mhome.shop.example/api/service/register.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// The reply is parsed before the base handler's success callback runs.
				ServerJson(content);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}

		});
	}

	private void ServerJson(String strJson) {
		((EAApplication) context.getApplicationContext()).registerCommand(
				ParserAddExtension.class.getSimpleName(),
				ParserAddExtension.class);

		EARequest request = new EARequest();
		request.setData(strJson);
		
		((EAApplication) context.getApplicationContext()).doCommand(
				ParserAddExtension.class.getSimpleName(), request,
				new EAIResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(EAResponse response) {
						BaseList backBaseList = (BaseList) response.getData();
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onRuning(EAResponse response) {

					}

					@Override
					public void onFailure(EAResponse response) {

					}
				}, false, false);

	}
}
