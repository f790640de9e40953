/*
 * Wraps Umeng social sharing for one activity. The constructor sets a global app field, takes the
 * UMShareAPI instance and turns off the library's toasts, so feedback comes from this class's own
 * listeners. Both share methods first check that a WeChat client is installed for WeChat targets.
 * They then attach a callback to the ShareAction the caller has already filled and start the
 * share. The gift variant, on its first success with giveCoupon "1", posts activityId to a
 * coupon-binding endpoint, runs the reply through the ParserShareCoupon command and shows a dialog
 * chosen by the returned statuss.
 */
package com.letv.letvshop.model.share_model;

import android.app.Activity;
import android.content.DialogInterface;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.command.ParserShareCoupon;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.ShareCoupon;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.widgets.PromptManager;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class Share {
	private Activity mActivity;
	private UMShareAPI mShareAPI;

	public Share( Activity activity) {
		// Writes the process-wide appUmengTWeixinType each time a Share is built, so the last
		// constructed instance sets its value.
		AppApplication.appUmengTWeixinType = 2;
		this.mActivity = activity;
		mShareAPI = UMShareAPI.get(activity);
		// Global library switch: Umeng's own toast tips are off, and the listeners below show the
		// result toasts instead.
		Config.IsToastTip = false;
	}

	/**
	 * The caller supplies a ShareAction that already holds the title, text and media; this method
	 * only sets the platform and callback and starts it. Each outcome maps to exactly one toast.
	 */
	public void performShare(final SHARE_MEDIA platform, 
			ShareAction shareAction) {
		// Non-WeChat platforms always pass this check; for WeChat targets without a client, no
		// share starts and only a toast appears.
		if(checkInstallWeiXinApp(platform)){
			shareAction.setPlatform(platform).setCallback(new UMShareListener() {
				@Override
				public void onResult(SHARE_MEDIA platform) {
					CommonUtil.showToast(mActivity,mActivity.getString(R.string.sharing_success));
				}
				@Override
				public void onError(SHARE_MEDIA platform,Throwable t) {
					CommonUtil.showToast(mActivity,mActivity.getString(R.string.sharing_failure));
				}
				@Override
				public void onCancel(SHARE_MEDIA platform) {
					CommonUtil.showToast(mActivity,mActivity.getString(R.string.sharing_cancel));
				}
			}).share();
		}else{
			CommonUtil.showToast(mActivity,mActivity.getString(R.string.sharing_noinstallweixinclient));
		}
	}

	/**发红包/金卡时 分享**/
	public void performShareSendGift(final SHARE_MEDIA platform, final String giveCoupon, final String activityId, 
			ShareAction shareAction) {
		// Same install check as performShare. giveCoupon and activityId are captured by the
		// listener and read only after a successful share.
		if(checkInstallWeiXinApp(platform)){
			shareAction.setPlatform(platform).setCallback(new UMShareListener() {
				
				// Per-listener flag: only the first onResult runs the reward logic and later calls
				// are ignored, so one share attempt issues at most one bind request.
				boolean first = true;

				@Override
				public void onResult(SHARE_MEDIA platform) {
					if(first){
						first = false;
						EALogger.d("temp", mActivity.getString(R.string.sharing_success));
						
						//giveCoupon 为 "1" 时请求绑定优惠券，否则直接提示分享成功
						if ("1".equals(giveCoupon)) {
							EALogger.d("temp", giveCoupon);
							// Clears any progress dialog before the request. Nothing in this
							// method opens one, so it can only close a dialog left open by other
							// code.
							PromptManager.getInstance(mActivity).closeProgressDialog();
							// The client is built with the user's cookie. The map from
							// getEncryBodyMap is filled in place, so activityId must be put into
							// it before postMethod.
							LetvShopAcyncHttpClient httpClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 2);
							Map<String, String> mMap = httpClient.getEncryBodyMap();
							mMap.put("activityId", activityId);
							httpClient.postMethod("https://coupon.shop.example/api/update/bindRandomCoupon.json", new AsyncHttpResponseHandler() {

								@Override
								public void onSuccess(String content) {
									EALogger.d("temp", content);
									// The reply is parsed through the app's command mechanism, not
									// inline. The base onSuccess runs after parsing has been
									// started.
									ParserJson(content);
									super.onSuccess(content);
								}

								private void ParserJson(String content) {

									((EAApplication) mActivity.getApplicationContext()).registerCommand("ParserShareCoupon", ParserShareCoupon.class);
									EARequest request = new EARequest();
									request.setData(content);
									AppApplication.getInstance().doCommand("ParserShareCoupon",
											request, new EAIResponseListener() {

										@Override
										public void onStart() {
										}

										@Override
										public void onSuccess(EAResponse response) {

											// The command's data is cast to BaseList. Any MsgInfo
											// status other than 200 shows the server message as a
											// toast and goes no further.
											BaseList mBaseList = (BaseList) response.getData();
											
											if (mBaseList.getMsgInfo().getStatus() != 200) {
												EALogger.d("temp", mBaseList.getMsgInfo().getMessage());
												CommonUtil.showToast(mActivity, mBaseList.getMsgInfo().getMessage());
											} else {
												EALogger.d("temp", mBaseList.getMsgInfo().getMessage());
												PromptManager.getInstance(mActivity).closeProgressDialog();
												// Only the first entity of the list is used, and its
												// statuss picks the dialog.
												ShareCoupon mInfo = (ShareCoupon) mBaseList.getEntityList().get(0);
												if (mInfo != null) {
													mInfo.getCard_no();
													String cash = mInfo.getCash();
													String statuss = mInfo.getStatuss();
													EALogger.d("temp", statuss);
													// statuss "1" builds the title around cash; for
													// example, cash "10" puts 10 between the two string
													// resources. "3" shows the out-of-coupons dialog,
													// "2" shows nothing, and any other value shows the
													// try-later dialog. Every dialog has one button that
													// only dismisses it.
													if (statuss.equals("1")) {
														com.letv.letvshop.view.CustomAlertDialog.Builder builder = new com.letv.letvshop.view.CustomAlertDialog.Builder(mActivity);
														builder.setTitle(mActivity.getString(R.string.congratulations_to_you_to_get) 
																+ cash + mActivity.getString(R.string.yuan_coupon))
																.setPositiveButton(mActivity.getString(R.string.i_know), new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(DialogInterface dialog, int which) {
																		dialog.dismiss();
																	}
																}); 
														com.letv.letvshop.view.CustomAlertDialog dialog = builder.create();
														dialog.show();
													} else if (statuss.equals("2"))  {
														
													} else if (statuss.equals("3")) {
														com.letv.letvshop.view.CustomAlertDialog.Builder builder = new com.letv.letvshop.view.CustomAlertDialog.Builder(mActivity);
														builder.setTitle(mActivity.getString(R.string.sorry_coupon_brought_out))
																.setPositiveButton(mActivity.getString(R.string.i_know), new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(DialogInterface dialog, int which) {
																		dialog.dismiss();
																	}
																}); 
														com.letv.letvshop.view.CustomAlertDialog dialog = builder.create();
														dialog.show();
													} else {
														com.letv.letvshop.view.CustomAlertDialog.Builder builder = new com.letv.letvshop.view.CustomAlertDialog.Builder(mActivity);
														builder.setTitle(mActivity.getString(R.string.get_failure_try_later))
																.setPositiveButton(mActivity.getString(R.string.i_know), new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(DialogInterface dialog, int which) {
																		dialog.dismiss();
																	}
																}); 
														com.letv.letvshop.view.CustomAlertDialog dialog = builder.create();
														dialog.show();
													}
												}
											}
										}

										@Override
										public void onRuning(EAResponse response) {
										}

										@Override
										public void onFinish() {
										}

										@Override
										public void onFailure(EAResponse response) {
											
										}
									}, false,
									false);
								}

								// A failed bind request goes only to the base handler, and no
								// toast is shown.
								@Override
								public void onFailure(Throwable error) {
									super.onFailure(error);
								}
							});
						}else{
							// Any giveCoupon other than "1", including null, only toasts success,
							// just as performShare does.
							CommonUtil.showToast(mActivity,mActivity.getString(R.string.sharing_success));
						}

					}
				}
				@Override
				public void onError(SHARE_MEDIA platform,Throwable t) {
					CommonUtil.showToast(mActivity,mActivity.getString(R.string.sharing_failure));
				}
				@Override
				public void onCancel(SHARE_MEDIA platform) {
					CommonUtil.showToast(mActivity,mActivity.getString(R.string.sharing_cancel));
				}
			}).share();
		}else{
			CommonUtil.showToast(mActivity,mActivity.getString(R.string.sharing_noinstallweixinclient));
		}
	}

	/**
	 * Returns false only when WEIXIN or WEIXIN_CIRCLE is requested and the client check fails.
	 * Both media must report installed, whichever one was asked for. Every other platform returns
	 * true.
	 */
	private boolean checkInstallWeiXinApp(SHARE_MEDIA platform){
		if(platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE){
			//检测微信客户端
			if(mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN) && mShareAPI.isInstall(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE)){
				return true;
			}else{
				return false;
			}
		}else{
			return true;
		}
	}
}
