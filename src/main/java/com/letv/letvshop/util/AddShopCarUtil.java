/*
 * Adds products to the shopping cart over HTTP and turns each reply into a toast, a dialog or a
 * jump to the cart page. Each cart request (addCart, addDerivative, rushCart) builds a fresh HTTP
 * client and passes the raw reply to addCartJson. That method parses it with the registered
 * ParserNewAddCart command and hands status, message and result to parseRushResult. For rush
 * purchases the status code drives a multi-step flow: a first success yields a follow-up URL that
 * requestRushFinalUrl fetches, and a verification-code demand opens a dialog whose confirm button
 * repeats rushCart. Final success either adds the remembered recommended items or opens the cart.
 * rushId, pid, recommendIDs and the dialog live in fields so these later steps can reuse them,
 * while rushInfo and requestRecommendProductInfo are separate lookups that report to listeners.
 */
package com.letv.letvshop.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.EAFragmentActivity;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.ShopMainActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.RecommentSuiteBase;
import com.letv.letvshop.bean.entity.RushInfoBean;
import com.letv.letvshop.command.ParserNewAddCart;
import com.letv.letvshop.command.ParserRushInfo;
import com.letv.letvshop.engine.ProductSkuConfigNetEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.listener.RecommentListener;
import com.letv.letvshop.listener.RushInfoListener;
import com.letv.letvshop.listener.StockListener;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.view.VerificationDialog;
import com.letv.letvshop.widgets.PromptManager;
import com.umeng.analytics.AnalyticsConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddShopCarUtil {
	private Activity activity;
	private String type = "";
	/**
	 * Replaced by a new client at the start of every request method, so it only ever refers to the
	 * most recent call.
	 */
	private LetvShopAcyncHttpClient client;
	private StockListener stockListener;
	/**
	 * Receives the parsed rush list from rushInfoJson, or null when the server status is not 200;
	 * calls are skipped while it is unset.
	 */
	private RushInfoListener rushInfoBean;
	/**
	 * Built only when the server asks for a verification code (status 100100108) and reused by the
	 * wrong-code branch to show an error and refresh the code.
	 */
	private VerificationDialog.Builder failbuilder;
	/**
	 * rushId, pid and recommendIDs are remembered by rushCart so the verification dialog can
	 * resend the same rush request with the entered code.
	 */
	private String rushId;
	private String pid;
	private String recommendIDs = "";
	
	public AddShopCarUtil(Activity activity) {
		super();
		this.activity = activity;
	}

	public void setRushInfoListener(RushInfoListener listener) {
		this.rushInfoBean = listener;
	}

	public void setStockListener(StockListener stockListener) {
		this.stockListener = stockListener;
	}
	/**
	 * 跳转到购物车
	 */
	public void goShopCart() {
		// The React product page is closed through its own finishPage; any other host activity is
		// simply finished before the cart is opened.
		if (activity instanceof ReactJSProductInfoActivity) {
			((ReactJSProductInfoActivity) activity).finishPage();
		} else {
			activity.finish();
		}
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

		Bundle data = new Bundle();
		data.putInt("page", 3);
		// Page index 3 is passed in the bundle under "page" for ShopMainActivity to read.
		new AboutJump(activity).intoActivity(ShopMainActivity.class, data, true);
	}

	// 从推荐套装集合中获取skusuite+skusuiteid和主商品id
	public StringBuilder getRecIdList(RecommentSuiteBase recommentSuiteBase) {
		StringBuilder otherSkusIds = new StringBuilder();
		StringBuilder idList = new StringBuilder();
		idList.append("^" + recommentSuiteBase.getSuiteId());
		for (int i = 0; i < recommentSuiteBase.getRecommendProductList().size(); i++) {
			// 选中的是主商品ID
			if (recommentSuiteBase.getRecommendProductList().get(i).getIsMain().equals("1")) {
				idList.append("_" + recommentSuiteBase.getRecommendProductList().get(i).getSkuNo());
			} else {
				otherSkusIds.append("_" + recommentSuiteBase.getRecommendProductList().get(i).getSkuNo());
			}
		}
		// Appending the collected non-main SKUs last puts the main product first whatever its
		// position in the list.
		return idList.append(otherSkusIds);
	}

	// 查询抢购活动信息
	public void rushInfo(String rushIds, String isStock) {
		client = new LetvShopAcyncHttpClient(false, true, 27);
		Map<String, String> stock = client.getEncryBodyMap();
		stock.put("rushIds", rushIds);
		stock.put("isStock", isStock);
		client.postMethod("https://mactivity-go.shop.example/api/query/getRushInfo.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				EALogger.i("http", "获取抢购活动信息:" + response);
				rushInfoJson(response);
				super.onSuccess(response);
			}

			@Override
			public void onFailure(Throwable error) {
				if (error != null) {
					error.printStackTrace();
				}
				PromptManager.getInstance(activity).closeProgressDialog();
				super.onFailure(error);
			}
		});
	}

	/**
	 * Requires the host activity to be an EAFragmentActivity whose application is an
	 * EAApplication, because both are cast here to register and run the parser command.
	 */
	public void rushInfoJson(String json) {
		((EAApplication) activity.getApplication()).registerCommand("RushInfoBean", ParserRushInfo.class);
		EARequest request = new EARequest();
		request.setData(json);
		((EAFragmentActivity) activity).doCommand("RushInfoBean", request, new EAIResponseListener() {
			@Override
			public void onStart() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(EAResponse response) {
				BaseList baseList = (BaseList) response.getData();
				// A non-200 status is shown as "message-status" in a toast, e.g. "error-500", and
				// the listener gets null so it can tell failure from an empty list.
				if (baseList.getMsgInfo().getStatus() != 200) {
					PromptManager.getInstance(activity).closeProgressDialog();
					CommonUtil.showToast(activity, baseList.getMsgInfo().getMessage() + "-" + baseList.getMsgInfo().getStatus());
					if (rushInfoBean != null) {
						rushInfoBean.rushinfo(null);
					}
				} else {
					List<RushInfoBean> bean = (List<RushInfoBean>) baseList.getEntityList();
					if (rushInfoBean != null) {
						rushInfoBean.rushinfo(bean);
					}
					PromptManager.getInstance(activity).closeProgressDialog();
				}
			}

			@Override
			public void onRuning(EAResponse response) {
			}

			@Override
			public void onFailure(EAResponse response) {

			}

			@Override
			public void onFinish() {
				// Closing again in onFinish keeps the progress dialog from staying open when
				// neither success branch runs.
				PromptManager.getInstance(activity).closeProgressDialog();
			}
		}, false);
	}
	/**
	 * 添加普通商品到购物车
	 */
	public void addCart(final String purType, String pid) {
		PromptManager.getInstance(activity).showProgressDialog();
		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), false, 27);
		Map<String, String> addCart = client.getEncryBodyMap();
		addCart.put("purType", purType);
		addCart.put("pids", pid);
		addCart.put("needCartDetail", "0");
		String deviceid = SharedPrefUtils.readStringFromSP(activity, "zalvozo_uuid");
		// A missing device id is sent as an empty string instead of being left out.
		deviceid = TextTools.isNotNULL(deviceid) ? SharedPrefUtils.readStringFromSP(activity, "zalvozo_uuid") : "";

		addCart.put("deviceid", deviceid);
		addCart.put("cpsid", "yd_app_android_sj_" + AnalyticsConfig.getChannel(activity));
		// The "rs" field is 6 when ModelManager reports inlay mode and 5 otherwise; every cart
		// request in this class sets it the same way.
		if (ModelManager.getInstance().isLetvInlay()) {
			addCart.put("rs", "6");
		} else {
			addCart.put("rs", "5");
		}
		client.postMethod("https://mcart-go.shop.example/api/insert/addCart.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				EALogger.i("http", "添加普通商品到购物车:" + response);
				addCartJson(purType, response);
				super.onSuccess(response);
			}

			@Override
			public void onFailure(Throwable error) {
				if (error != null) {
					error.printStackTrace();
				}
				PromptManager.getInstance(activity).closeProgressDialog();
				super.onFailure(error);
				CommonUtil.showToast(activity, activity.getString(R.string.check_up_network));
			}
		});
	}
	
	/**
	 * 添加衍生品到购物车
	 * @param skuid  主商品编号
	 * @param deliveryType 配送方式
	 * @param provinceId 省份ID
	 * @param cityId 城市ID
	 * @param cinemaId 为影院id
	 * @param quantity 数量
	 */
	
	public void addDerivative(String skuid, String deliveryType, String provinceId, String cityId, String cinemaId, final String quantity) {
		PromptManager.getInstance(activity).showProgressDialog();
		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), false, 27);
		Map<String, String> addDerivative = client.getEncryBodyMap();
		addDerivative.put("skuid", skuid);
		addDerivative.put("deliveryType", deliveryType);
		addDerivative.put("provinceId", provinceId);
		addDerivative.put("cityId", cityId);
		addDerivative.put("cinemaId", cinemaId);
		String deviceid = SharedPrefUtils.readStringFromSP(activity, "zalvozo_uuid");
		deviceid = TextTools.isNotNULL(deviceid) ? SharedPrefUtils.readStringFromSP(activity, "zalvozo_uuid") : "";
		addDerivative.put("deviceid", deviceid);
		// arrivalId is sent only for delivery type "2", and purType becomes 9 for delivery type
		// "1" and 1 for every other type.
		if (deliveryType.equals("2")){
			addDerivative.put("arrivalId", AppApplication.ARRIVAL_ID);
		}
		addDerivative.put("quantity", quantity);
		if (deliveryType.equals("1")){
			addDerivative.put("purType", "9");
		}else{
			addDerivative.put("purType", "1");
		}
		addDerivative.put("needCartDetail", "0");
		addDerivative.put("toPayPage", "0");
		addDerivative.put("cpsid", "yd_app_android_sj_" + AnalyticsConfig.getChannel(activity));
		if (ModelManager.getInstance().isLetvInlay()) {
			addDerivative.put("rs", "6");
		} else {
			addDerivative.put("rs", "5");
		}
		client.postMethod("https://mcart-go.shop.example/api/insert/addDerivative.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				EALogger.i("http", "添加衍生品进购物车:" + response);
				addCartJson("3", response);
				super.onSuccess(response);
			}

			@Override
			public void onFailure(Throwable error) {
				if (error != null) {
					error.printStackTrace();
				}
				PromptManager.getInstance(activity).closeProgressDialog();
				super.onFailure(error);
				CommonUtil.showToast(activity, activity.getString(R.string.check_up_network));
			}
		});
	}

	/**
	 * 抢购进购物车接口
	 */
	public void rushCart(String rushId, String pid, String transnum, String recommendId) {
		PromptManager.getInstance(activity).showProgressDialog();
		this.rushId = rushId;
		this.pid = pid;
		recommendIDs = recommendId;
		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), false, 27);
		RequestParams stock = new RequestParams();
		stock.put("rushId", rushId);
		stock.put("pid", pid);
		// The current time in milliseconds is sent as the timestamp, so a repeated request never
		// carries the same value.
		stock.put("timestamp", System.currentTimeMillis() + "");
		stock.put("RANDOMCODE", transnum);
		stock.put("cpsid", "yd_app_android_sj_" + AnalyticsConfig.getChannel(activity));
		String deviceid = SharedPrefUtils.readStringFromSP(activity, "zalvozo_uuid");
		deviceid = TextTools.isNotNULL(deviceid) ? SharedPrefUtils.readStringFromSP(activity, "zalvozo_uuid") : "";
		stock.put("deviceid", deviceid);
		if (ModelManager.getInstance().isLetvInlay()) {
			stock.put("rs", "6");
		} else {
			stock.put("rs", "5");
		}
		client.getMethod("https://g-go.shop.example/v4/api/web/rush.json", stock, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				EALogger.i("http", "抢购进购物车:" + response);
				addCartJson("4", response);
				super.onSuccess(response);
			}

			@Override
			public void onFailure(Throwable error) {
				if (error != null) {
					error.printStackTrace();
				}
				PromptManager.getInstance(activity).closeProgressDialog();
				super.onFailure(error);
				CommonUtil.showToast(activity, activity.getString(R.string.check_up_network));
			}

		});
	}

	/**
	 * 进购物车解析
	 */
	private void addCartJson(final String type, String json) {
		((EAApplication) activity.getApplication()).registerCommand("ParserNewAddCart", ParserNewAddCart.class);
		EARequest request = new EARequest();
		request.setData(json);
		((EAFragmentActivity) activity).doCommand("ParserNewAddCart", request, new EAIResponseListener() {
			@Override
			public void onStart() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(EAResponse response) {
				BaseList baseList = (BaseList) response.getData();
				// The dialog is closed before the result is handled, because parseRushResult may
				// open it again for a follow-up request.
				PromptManager.getInstance(activity).closeProgressDialog();
				int status = baseList.getMsgInfo().getStatus();
				String msg = baseList.getMsgInfo().getMessage();
				String result = baseList.getMsgInfo().getResult();
				parseRushResult(msg, result, status);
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
		}, false);
	}

	/**
	 * 请求抢购终极url
	 * 
	 */
	private void requestRushFinalUrl(String url) {
		PromptManager.getInstance(activity).showProgressDialog();
		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), false, 27);
		client.getMethod(url, new RequestParams(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				PromptManager.getInstance(activity).closeProgressDialog();
				EALogger.i("http", "抢购进购物车最终信息:" + response);
				if (TextTools.isNotNULL(response)) {
					try {
						JSONObject json = new JSONObject(response);
						String status = json.optString("status");
						String testMsg = json.optString("message");
						String result = json.optString("result");
						// A non-numeric or missing status throws here and is caught below, so that
						// reply produces no prompt at all.
						int code = Integer.parseInt(status);
						parseRushResult(testMsg, result, code);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				if (error != null) {
					error.printStackTrace();
				}
				PromptManager.getInstance(activity).closeProgressDialog();
				super.onFailure(error);
				CommonUtil.showToast(activity, activity.getString(R.string.check_up_network));
			}
		});
	}

	/**
	 * 解析抢购终极信息
	 * 
	 */
	private void parseRushResult(String msg, String result, int code) {
		switch (code) {
		case 1:// 已进入购物车
			dismissVerificationDialog();

			// recommendIDs is cleared before addCart so that addCart's own status 1 reply reaches
			// goShopCart instead of adding the same items again.
			if (TextTools.isNotNULL(recommendIDs)) {
				String ids = recommendIDs;
				recommendIDs = "";
				addCart("3", ids);
			} else {
				goShopCart();
			}
			break;

		// The first rush step succeeded; the result JSON must carry a non-empty reqUrl, otherwise
		// nothing further happens.
		case 100100200:// 抢购流程1成功
			dismissVerificationDialog();
			if (TextTools.isNotNULL(result)) {
				try {
					JSONObject json = new JSONObject(result);
					String reqUrl = json.optString("reqUrl");
					if (TextTools.isNotNULL(reqUrl)) {
						requestRushFinalUrl(reqUrl);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case 200:// 抢购流程2成功
			goShopCart();
			break;

		case 10:// 抢购未开始
			dismissVerificationDialog();
			Calllog.getInstance(activity).showProgressDialog();
			break;

		// The dialog and builder from an earlier 100100108 reply are reused: the message comes
		// from the server error map, falling back to a local string, and rerushCode refreshes the
		// code.
		case 100100107:// 验证码错误
			try {
				String code_00 = String.valueOf(code);
				String message_00 = getInitErrorMessage(code_00);
				if (!TextTools.isNotNULL(message_00)) {
					message_00 = activity.getString(R.string.auth_code_error);
				}
				failbuilder.setMessag(message_00);
			} catch (Exception e) {
				e.printStackTrace();
			}
			failbuilder.rerushCode();
			break;

		// The confirm button passes the entered text from the builder as the new RANDOMCODE.
		case 100100108:
			failbuilder = new VerificationDialog.Builder(activity);
			failbuilder.setMessage(activity.getString(R.string.prevent_scalpers_enter_verification_code))
			.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					rushCart(rushId, pid, failbuilder.getMessa(), recommendIDs);
				}
			});
			// Any dialog already open is dismissed first, so exitdialog refers only to the one
			// shown next.
			dismissVerificationDialog();
			exitdialog = failbuilder.create();
			exitdialog.show();
			break;

		default:
			dismissVerificationDialog();
			
			// Other codes look up a message in the cart error map by their decimal text and fall
			// back to the server's own message.
			String status = String.valueOf(code);
			String message = getInitErrorMessage(status);
			if (!TextTools.isNotNULL(message)) {
				message = msg;
			}
			EALogger.i("商品进购物车", "错误码为：" + code + ",错误信息:" + message);
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	/**
	 * Exceptions from dismissing are caught, and the field is nulled whether or not the dialog was
	 * showing.
	 */
	private void dismissVerificationDialog() {
		try {
			if (exitdialog != null) {
				if (exitdialog.isShowing()) {
					exitdialog.dismiss();
				}
				exitdialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据导航接口状态码展示相应的错误信息
	 * 
	 * @param status  状态码
	 */
	private String getInitErrorMessage(String status) {
		String errorMessage = "";
		HashMap<String, String> errorInfoMap = HomeInitInfoUtil.getInstance().getCartErrorMap();
		if (errorInfoMap != null && !errorInfoMap.isEmpty()) {
			if (errorInfoMap.containsKey(status)) {
				errorMessage = errorInfoMap.get(status);
			}
		}
		return errorMessage;
	}
	
	

	private VerificationDialog exitdialog = null;

	/**
	 * 请求推荐套装信息
	 * @param activity
	 * @param spuNo
	 * @param skuNo
	 * @param recommentListener
	 */
	public void requestRecommendProductInfo(final Activity activity, String spuNo, String skuNo,
			final RecommentListener recommentListener) {
		ProductSkuConfigNetEngine engine = new ProductSkuConfigNetEngine(activity);
		engine.requestRecommendProductInfo(spuNo, skuNo, new IBribery() {

			@Override
			public void onProgress() {
				PromptManager.getInstance(activity).closeProgressDialog();
			}

			@Override
			public void goldData(Object obj) {
				if (obj != null) {
					EAResponse eaResponse = (EAResponse) obj;
					BaseList baseList = (BaseList) eaResponse.getData();
					// The listener gets the suite list only for status 200 and a non-null list;
					// any other reply is dropped without a callback.
					if (baseList.getMsgInfo().getStatus() == 200) {
						if (baseList.getRecommendProductInfoBase().getRecommentSuiteList() != null) {
							recommentListener.recommentSuite(baseList.getRecommendProductInfoBase()
									.getRecommentSuiteList());
						}
						PromptManager.getInstance(activity).closeProgressDialog();
					}
				}

			}
		});
	}
	
}
