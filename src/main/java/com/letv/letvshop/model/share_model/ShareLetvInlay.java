/*
 * Hands shop share requests to an external share handler by starting an ACTION_SEND intent that
 * carries a title, text, a web link and an icon bitmap. Before sending, share4LePhone appends a
 * cps_id tracking parameter to the link. The two directed-share entry points also register a
 * one-shot broadcast receiver for the share callback action and report success or failure to the
 * stored IBribery. The request paths post encrypted parameters through a shop HTTP client, decrypt
 * the reply, run a registered parser command, and pass a non-empty entity list to that same
 * IBribery.
 */
package com.letv.letvshop.model.share_model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.command.ParserShare;
import com.letv.letvshop.command.ParserSharea;
import com.letv.letvshop.command.Preferentiallist;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.Preferentialutl;
import com.letv.letvshop.entity.ServerShare;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.modelImpl.IShareModel;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.TextTools;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

/**
 * 调用leshare平台的分享
 * 
 * 这里用做leshop和 leshare的粘合剂
 */
public class ShareLetvInlay implements IShareModel {

	/**
	 * Receives every result from this object, whether a callback flag or a parsed list. Each entry
	 * point that takes a listener overwrites it, so a result that arrives late goes to the most
	 * recently supplied listener.
	 */
	private IBribery iBribery;

	@Override
	public void showSharePage(final Context mContext, boolean shar,
			String shareType, String id, IBribery iBribery) {
		this.iBribery = iBribery;
		// true sends a request with only shareType; false sends a request to a different endpoint
		// with shareType and id.
		if (shar) {
			getServerShare1(mContext, shareType);
		} else {
			getServerShare(mContext, shareType, id);
		}
	}

	@Override
	public void showShareNotRequest(Activity activity, String content,
			String pic, String url, String title) {
		// pic is not used; the external handler gets only title, text and link.
		share4LePhone(activity, title, content, url);
	}

	@Override
	public void showShare(Activity activity, SHARE_MEDIA platform,
			String content, String pic, String url, String title) {
		// platform and pic are ignored, so this behaves exactly like showShareNotRequest.
		share4LePhone(activity, title, content, url);
	}

	@Override
	public void showShareSendGift(Activity activity, SHARE_MEDIA platform,
			String title, String name, String pic, String url,
			String giveCoupon, String activityId) {
	}

	/**
	 * 调用leshare分享
	 * 
	 * @param title
	 *            要分享的标题内容
	 * @param content
	 *            要分享的文本内容
	 * @param H5url
	 *            要分享的web链接地址
	 */
	private void share4LePhone(Activity activity, String title, String content,
			String H5url) {
		// The tracking parameter is added only to a non-empty link that has no cps_id yet. It is
		// joined with & when a query already exists and with ? otherwise. For example, ".../p?a=1"
		// with a logged-in user id 42 becomes ".../p?a=1&cps_id=wap_u_fx_42", and with no login it
		// ends in "cps_id=wap_u_fx".
		if (TextTools.isNotNULL(H5url)) {
			if (!H5url.contains("cps_id")) {
				if (H5url.contains("?")) {
					H5url += "&cps_id=wap_u_fx"
							+ (AppApplication.user.getLoginstate() ? "_"
									+ AppApplication.user.getCOOKIE_USER_ID() : "");
				} else {
					H5url += "?cps_id=wap_u_fx"
							+ (AppApplication.user.getLoginstate() ? "_"
									+ AppApplication.user.getCOOKIE_USER_ID() : "");
				}
			}
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");

		Bundle bundle = new Bundle();
		// The icon is nested in a Bundle under leBitmapKey, and that Bundle is stored under
		// leBundleKey. The receiving handler looks up these key names, so they must not change.
		Bitmap shareIcon = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.share_icon);
		bundle.putParcelable("leBitmapKey", shareIcon);
		intent.putExtra("leBundleKey", bundle);

		// An empty or null link is passed through unchanged here; only the text extras describe
		// the share.
		intent.putExtra("leshareWebLinkUrl", H5url);

		intent.putExtra(Intent.EXTRA_TITLE, title);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		// NEW_TASK lets the intent start outside the caller's task stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * 定向分享接口
	 */
	@Override
	public void ShowShareScreendirection(Activity activity, int address,
			String title, String content, String url, String pic,
			IBribery iBribery) {
		this.iBribery = iBribery;
		// Unregistering first keeps at most one registration alive when shares are started back to
		// back. The application context is used so the registration does not depend on the
		// activity's lifetime.
		IntentFilter filter_dynamic = new IntentFilter();
		filter_dynamic.addAction("com.letv.leshare.callback");
		unregisterLocationReceiver();
		receiverContext = activity.getApplicationContext();
		receiverContext.registerReceiver(locationReceiver, filter_dynamic);
		share4LePhone(activity, title, content, url);
	}

	/**
	 * The context the receiver is currently registered on, or null when it is not registered;
	 * unregisterLocationReceiver depends on this to know whether to act.
	 */
	private Context receiverContext;

	private void unregisterLocationReceiver() {
		if (receiverContext != null) {
			// Android throws IllegalArgumentException for a receiver that is not registered;
			// swallowing it lets cleanup run more than once without failing.
			try {
				receiverContext.unregisterReceiver(locationReceiver);
			} catch (IllegalArgumentException e) {
			}
			receiverContext = null;
		}
	}

	/**
	 * 定向分享接口
	 */
	@Override
	public void ShowShareCallback(Activity activity, int address, String title,
			String content, String url, String pic, IBribery iBribery) {
		// Identical to ShowShareScreendirection; address and pic are unused.
		this.iBribery = iBribery;
		IntentFilter filter_dynamic = new IntentFilter();
		filter_dynamic.addAction("com.letv.leshare.callback");
		unregisterLocationReceiver();
		receiverContext = activity.getApplicationContext();
		receiverContext.registerReceiver(locationReceiver, filter_dynamic);
		share4LePhone(activity, title, content, url);
	}

	/**
	 * 分享广播
	 */
	private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.letv.leshare.callback")) {
				// Unregisters on the first callback, so each directed share reports at most once.
				unregisterLocationReceiver();
				// Success requires both realCallback true and value 1. Missing extras default to
				// false and 0, so every other combination reports false.
				boolean realCallback = intent.getBooleanExtra(
						"realCallback", false);
				if (realCallback) {
					int message = intent.getIntExtra("value", 0);
					if (iBribery != null) {
						if (message == 1)
							iBribery.goldData(true);
						else {
							iBribery.goldData(false);
						}
					}

				} else {
					if (iBribery != null) {
						iBribery.goldData(false);
					}
				}

			}
		}
	};

	/**
	 * Shared between sending a request and decrypting its reply; each request replaces it. A reply
	 * is therefore decrypted with whichever client was created last.
	 */
	private LetvShopAcyncHttpClient client;

	public void getServerShare1(final Context context, String shareType) {
		client = new LetvShopAcyncHttpClient(false, true, 27);
		Map<String, String> encryParams = client.getEncryBodyMap();
		// Parameters go into the client's encrypted body map before postMethod sends it.
		encryParams.put("shareType", shareType);
		client.postMethod("https://mactivity-go.shop.example/api/getShareContent.json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String strJson) {
						// The reply is parsed before the base handler runs.
						ServerShareJson1(strJson, context);
						super.onSuccess(strJson);
					}

					@Override
					public void onFailure(Throwable error) {
						// Failures go only to the base handler; the listener is never called.
						super.onFailure(error);
					}
				});
	}

	private void ServerShareJson1(String strJson, final Context context) {
		((EAApplication) context.getApplicationContext()).registerCommand("ParserSharea",
				ParserSharea.class);
		EARequest request = new EARequest();
		request.setData(client.getDecrypt(strJson));
		((EAApplication) context.getApplicationContext()).doCommand("ParserSharea", request,
				new EAIResponseListener() {

					@Override
					public void onFailure(EAResponse mEAResponse) {
					}

					@Override
					public void onRuning(EAResponse mEAResponse) {
					}

					@Override
					public void onStart() {
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(EAResponse mEAResponse) {
						BaseList baseList = (BaseList) mEAResponse.getData();
						// For this endpoint, status 200 means success; any other status shows the
						// server message as a toast.
						if (baseList.getMsgInfo().getStatus() != 200) {
							CommonUtil.showToast(context, baseList
									.getMsgInfo().getMessage());

						} else {
							List<ServerShare> Servershare = (List<ServerShare>) baseList
									.getEntityList();
							// An empty or null list ends silently without calling the listener.
							if (Servershare == null || Servershare.size() <= 0)
								return;
							if (iBribery != null)
								iBribery.goldData(Servershare);
						}
					}

					@Override
					public void onFinish() {
					}
				}, false, false);
	}

	public void getServerShare(final Context context, String shareType,
			String id) {
		// Same flow as getServerShare1, but with id added and a different success status when
		// parsing.
		client = new LetvShopAcyncHttpClient(false, true, 51);
		Map<String, String> encryParams = client.getEncryBodyMap();
		encryParams.put("shareType", shareType);
		encryParams.put("id", id);
		client.postMethod("http://app.store.example/api.php?c=home&a=getShareInfo",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String strJson) {
						ServerShareJson(strJson, context);
						super.onSuccess(strJson);
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	private void ServerShareJson(String strJson, final Context context) {
		((EAApplication) context.getApplicationContext()).registerCommand(
				"ParserState", ParserShare.class);
		EARequest request = new EARequest();
		request.setData(client.getDecrypt(strJson));
		((EAApplication) context.getApplicationContext()).doCommand("ParserState", request,
				new EAIResponseListener() {

					@Override
					public void onFailure(EAResponse mEAResponse) {
					}

					@Override
					public void onRuning(EAResponse mEAResponse) {
					}

					@Override
					public void onStart() {
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(EAResponse mEAResponse) {
						BaseList baseList = (BaseList) mEAResponse.getData();
						// This endpoint signals success with status 1, not the 200 checked by the
						// other two parsers.
						if (baseList.getMsgInfo().getStatus() != 1) {
							CommonUtil.showToast(context, baseList
									.getMsgInfo().getMessage());

						} else {
							List<ServerShare> Servershare = (List<ServerShare>) baseList
									.getEntityList();
							if (Servershare == null || Servershare.size() <= 0)
								return;
							if (iBribery != null)
								iBribery.goldData(Servershare);
						}
					}

					@Override
					public void onFinish() {
					}
				}, false, false);

	}

	/**
	 * 雷揣分享优惠券
	 * 
	 * @param context
	 * */
	@Override
	public void showPreferential(final Context context, String shareType,
			String id, IBribery iBribery) {
		// The listener is stored before the request so that the asynchronous reply can reach it.
		this.iBribery = iBribery;
		getPreferential(context, shareType, id);
	}

	/***
	 * 雷揣分享优惠券
	 * 
	 * @param context
	 * @param shareType
	 *            类型
	 * @param id
	 *            优惠券活动id
	 */
	private void getPreferential(final Context context, String shareType,
			String id) {
		client = new LetvShopAcyncHttpClient(false, true, 27);
		Map<String, String> encryParams = client.getEncryBodyMap();
		// This endpoint uses the parameter names type and activityId, not shareType and id.
		encryParams.put("type", shareType);
		encryParams.put("activityId", id);
		client.postMethod("https://mactivity-go.shop.example/activity/isGiveCoupon.json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String strJson) {
						PreferentialJson(strJson, context);
						super.onSuccess(strJson);
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
					}
				});
	}

	private void PreferentialJson(String strJson, final Context context) {
		((EAApplication) context.getApplicationContext()).registerCommand(
				"Preferentiallist", Preferentiallist.class);
		EARequest request = new EARequest();
		request.setData(client.getDecrypt(strJson));
		((EAApplication) context.getApplicationContext()).doCommand("Preferentiallist", request,
				new EAIResponseListener() {

					@Override
					public void onFailure(EAResponse mEAResponse) {
					}

					@Override
					public void onRuning(EAResponse mEAResponse) {
					}

					@Override
					public void onStart() {
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(EAResponse mEAResponse) {
						BaseList baseList = (BaseList) mEAResponse.getData();
						// Success is status 200; the non-empty Preferentialutl list is then passed
						// to the listener.
						if (baseList.getMsgInfo().getStatus() != 200) {
							CommonUtil.showToast(context, baseList
									.getMsgInfo().getMessage());

						} else {
							List<Preferentialutl> Preferentialutlist = (List<Preferentialutl>) baseList
									.getEntityList();
							if (Preferentialutlist == null
									|| Preferentialutlist.size() <= 0)
								return;
							if (iBribery != null)
								iBribery.goldData(Preferentialutlist);
						}
					}

					@Override
					public void onFinish() {
					}
				}, false, false);

	}
}
