/*
 * Fetches the cart item count as soon as it is constructed and shows the count on the footer bar.
 * The constructor posts to the count endpoint with the user cookie. On success it passes the raw
 * body to the framework command "CartNumberBean", whose parsed SeeCartList comes back in a
 * listener. Only a status of 200 updates the footer, and an empty count is shown as "0". A failure
 * in either step changes nothing on screen.
 */
package com.letv.letvshop.engine;

import android.content.Context;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.entity.SeeCartList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.TextTools;

public class ShopCarNumberRequest {
	private LetvShopAcyncHttpClient client;
	private Context context;

	/**
	 * Constructing the object starts the request at once; no separate call is needed.
	 */
	public ShopCarNumberRequest(final Context context) {
		this.context = context;
		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true,
				27);
		client.postMethod("https://mcart.shop.example/api/query/getItemCount.json",

		new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				ShopCarNumberRequestJson(content);
				super.onSuccess(content);
			}

			public void onFailure(Throwable error) {
				super.onFailure(error);
			}
		});
	}

	/**
	 * The command is registered on every call before doCommand runs, because doCommand looks it up
	 * by that name.
	 */
	private void ShopCarNumberRequestJson(String strJson) {
		((EAApplication) this.context.getApplicationContext()).registerCommand(
				"CartNumberBean", CartNumberBean.class);
		EARequest request = new EARequest();
		request.setData(strJson);
		((EAApplication) this.context.getApplicationContext()).doCommand(
				"CartNumberBean", request, new EAIResponseListener() {

					public void onFailure(EAResponse eaResponse) {
					}

					public void onFinish() {
					}

					public void onRuning(EAResponse eaResponse) {
					}

					public void onStart() {

					}

					@Override
					public void onSuccess(EAResponse eaResponse) {
						SeeCartList baseList = (SeeCartList) eaResponse.getData();
						
						int status = baseList.getMsgInfo().getStatus();
						String cartItemCount = baseList.getCartItemCount();
						// Any other status leaves the footer showing the count it already had.
						if (200 == status) {
							if (TextTools.isNotNULL(cartItemCount)) {
								ModelManager.getInstance().getFootBar().changeCarNumber(cartItemCount);
							}else {
								ModelManager.getInstance().getFootBar().changeCarNumber("0");
							}
						
						}
					}
				}, false, false);
	}
}
