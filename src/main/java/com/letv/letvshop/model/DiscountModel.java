/*
 * Fetches the default recommendation data for one product id and hands the parsed result to an
 * IBribery callback. getDiscountJson posts the pid in the encrypted body; on success, the reply is
 * decrypted and run through the ParserDiscount command, whose BaseList result goes to goldData.
 * The client field links the two steps, so decryption uses the client that made the request.
 */
package com.letv.letvshop.model;

import android.content.Context;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.command.ParserDiscount;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.modelImpl.IBribery;

public class DiscountModel {

	private Context context;
	LetvShopAcyncHttpClient client;

	public DiscountModel(Context context) {
		this.context = context;
	}
	
	public void getDiscountJson(String pid, IBribery iBribery){
		client = new LetvShopAcyncHttpClient(false, true, 27);
		// The pid travels in the encrypted body map rather than as a plain parameter.
		client.getEncryBodyMap().put("pid", pid);
		client.postMethod("https://product-api.shop.example/api/query/getDefaultRecommend.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String strJson) {
				DiscountJsonJson(strJson, iBribery);
				super.onSuccess(strJson);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}
	
	private void DiscountJsonJson(String strJson, final IBribery iBribery) {
		((EAApplication) context.getApplicationContext()).registerCommand("ParserDiscount", ParserDiscount.class);
		EARequest request = new EARequest();
		request.setData(client.getDecrypt(strJson));
		((EAApplication) context.getApplicationContext()).doCommand("ParserDiscount", request, new EAIResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(EAResponse response) {
				BaseList baseList = (BaseList) response.getData();
				iBribery.goldData(baseList);
			}

			@Override
			public void onRuning(EAResponse response) {
			}

			@Override
			public void onFailure(EAResponse response) {
			}

			@Override
			public void onFinish() {
			}
		}, false, false);
	}

}
