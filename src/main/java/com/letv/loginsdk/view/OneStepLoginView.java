/*
 * A TextView that runs a one-tap SMS login: a tap checks the network, asks for any missing SMS and
 * phone-state permissions and shows a confirm dialog. On confirm it reads the device's phone
 * number, requests a key from the server, sends that key by SMS, and once the system reports the
 * SMS as sent it polls the server with the key and number until a user comes back or the attempts
 * run out. The view is disabled during the flow and re-enabled on failure paths and whenever the
 * dialog closes. mGetStepLoginTimes counts the polls, and the value -1 set by stopLoading ends
 * polling with a logout.
 */
package com.letv.loginsdk.view;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.LoginSdkLogout;
import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.OneStepLoginBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSdkDialogSimpleBack;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;

import java.util.ArrayList;
import java.util.List;

public class OneStepLoginView extends TextView {

	/**
	 * Implemented by the host: loadingStart runs when the key request begins and loadingStop when
	 * the flow ends. It must be set before confirm is tapped, since it is called without a null
	 * check.
	 */
	public interface OneStepLoginCallback {
		void loadingStart();

		void loadingStop();
	}

	Context mContext;

	private BroadcastReceiver mBroadcastReceiver;

	/**
	 * Shared by the PendingIntent attached to the SMS and by the receiver's IntentFilter, so the
	 * send result comes back to this view's receiver.
	 */
	private String SENT_SMS_ACTION = "SENT_SMS_ACTION";

	OneStepLoginCallback mOneStepLoginCallback;

	/**
	 * Count of poll responses: reset to 0 on each tap and incremented after each successful
	 * response; -1 means stopLoading was called.
	 */
	int mGetStepLoginTimes = 0;

	public OneStepLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initUI(context);
	}

	public OneStepLoginView(Context context) {
		super(context);
		initUI(context);
	}

	/*
	 * 初始化
	 */
	private void initUI(Context context) {
		mContext = context;

		// Passing null still installs the login handler, because the override ignores its
		// argument.
		setOnClickListener(null);
	}

	/**
	 * Ignores the given listener and always installs the one-step login
	 * click handler.
	 *
	 * @param l
	 * ignored
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				DataReportUtil.getInstance().reportEvent(
						LetvLoginSdkManager.platName + "_page_login_click_oneStep", LetvLoginSdkManager.platName + "_page_login_click_oneStep");

				// Resetting here gives each tap the full retry budget, even after an earlier
				// stopLoading.
				mGetStepLoginTimes = 0;
				oneStepLoginClick();
			}
		});
	}

	public void setOneStepLoginCallback(OneStepLoginCallback callback) {
		mOneStepLoginCallback = callback;
	}

	/**
	 * Only asks for permissions that are still missing, and only on Build.VERSION_CODES.M and later. The cast
	 * needs mContext to be an Activity, and 111 is the request code returned to that Activity.
	 */
	private void permission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> list = new ArrayList<>();
			if (!LetvUtils.hasPermission(mContext.getApplicationContext(),
					Manifest.permission.SEND_SMS)) {
				list.add(Manifest.permission.SEND_SMS);
			}

			if (!LetvUtils.hasPermission(mContext.getApplicationContext(),
					Manifest.permission.READ_PHONE_STATE)) {
				list.add(Manifest.permission.READ_PHONE_STATE);
			}

			if (list.size() != 0) {
				ActivityCompat.requestPermissions((Activity) mContext,
						list.toArray(new String[list.size()]),
						111);
			}
		}
	}

	/*
	 * 一步登录按钮点击事件
	 */
	final void oneStepLoginClick() {
		// Disabled so repeated taps cannot open more dialogs; re-enabled right away when there is
		// no network.
		setClickable(false);
		if (!NetworkUtils.isNetworkAvailable()) {
			UITools.showToast(mContext, R.string.net_no);
			setClickable(true);
			return;
		}

		// The permission request is asynchronous, so the dialog opens at once; the confirm handler
		// checks both permissions again.
		permission();

		new LoginSdkDialogUtils(mContext)
				.dialogShow()
				.modifyTitle(
						getResources().getString(R.string.one_step_login))
				.modifyContent(
						getResources().getString(
								R.string.one_step_login_message))
				.modifySureBtnText(
						getResources().getString(R.string.one_step_login_send))
				.setDialogCallBack(new LoginSdkDialogSimpleBack() {

					@Override
					public void onSureBtnClick() {
						super.onSureBtnClick();

						// The network is checked again because time can pass while the dialog is
						// open; after this return the dialog's dismiss listener makes the view
						// clickable again.
						if (!NetworkUtils.isNetworkAvailable()) {
							UITools.showToast(mContext, R.string.net_no);
							return;
						}

						DataReportUtil
								.getInstance()
								.reportEvent(
										LetvLoginSdkManager.platName + "_page_login_click_oneStepsend",
										LetvLoginSdkManager.platName + "_page_login_click_oneStepsend");

						// Both permissions are needed, one to read the number and one to send the
						// SMS; if either is missing or was denied, only a toast is shown.
						if (LetvUtils.hasPermission(mContext
										.getApplicationContext(),
								Manifest.permission.SEND_SMS)
								&& LetvUtils.hasPermission(mContext
										.getApplicationContext(),
										Manifest.permission.READ_PHONE_STATE)) {

							String nativePhoneNumber = LetvUtils.getNativePhoneNumber(mContext);
							// Without the device number the server key cannot be requested, so the
							// flow stops here.
							if(TextUtils.isEmpty(nativePhoneNumber)){
								UITools.showToast(mContext,R.string.read_phone_number_failure);
								setClickable(true);
								return;
							}
							mOneStepLoginCallback.loadingStart();
							GetResponseTask
									.getGetResponseTaskInstance()
									.getOneStepLoginTask(
											LetvUtils.getGSMInfo(),
											nativePhoneNumber,
											new SimpleResponse<OneStepLoginBean>() {

												@Override
												public void onNetworkResponse(
														VolleyRequest<OneStepLoginBean> request,
														OneStepLoginBean result,
														DataHull dataHull,
														VolleyResponse.NetworkResponseState state) {
													super.onNetworkResponse(
															request, result,
															dataHull, state);
													switch (state) {
													case SUCCESS:
														// Only a non-empty key is sent; loading keeps
														// running until the SMS send result or the polling
														// ends it.
														if (result != null
																&& !TextUtils
																		.isEmpty(result
																				.getKey())) {
															sendSMS(
																	"10690000000000000",
																	result
																			.getKey());
															DataReportUtil
																	.getInstance()
																	.reportEvent(
																			LetvLoginSdkManager.platName + "_page_login_result_oneStep");
														}
														break;

													// Any state other than SUCCESS ends loading, and the
													// server's message is shown only if it is non-empty.
													default:
														mOneStepLoginCallback
																.loadingStop();
														setClickable(true);
														if (!TextUtils
																.isEmpty(dataHull.message)) {
															UITools.showToast(
																	mContext,
																	dataHull.message);
														}
														break;
													}
												}
											});
						} else {
							UITools.showToast(mContext,
									R.string.permission_error);

							setClickable(true);
						}
					}

					@Override
					public void onDissmissBtnCick() {
						super.onDissmissBtnCick();
						setClickable(true);
						DataReportUtil
								.getInstance()
								.reportEvent(
										LetvLoginSdkManager.platName + "_page_login_click_oneStepcancel",
										LetvLoginSdkManager.platName + "_page_login_click_oneStepcancel");
					}

				}).setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						// Runs when either button closes the dialog, so the view is clickable
						// again even while the SMS and polling steps go on.
						setClickable(true);
					}
				});
	}

	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
	}

	/***
	 * 发送短信
	 *
	 * @param destAddr
	 *            :目标手机号
	 *
	 * @param message
	 *            :发送的内容
	 *
	 * @return: void
	 */
	public void sendSMS(String destAddr, final String message) {
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		// Request code 0 and flags 0 make the same PendingIntent be returned for an equal intent
		// on each call.
		PendingIntent mPI = PendingIntent.getBroadcast(mContext, 0, sentIntent,
				0);
		// Removes the receiver from an earlier send so that only one receiver listens for the
		// action.
		unRegisterReceiver();
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The result code is set for the PendingIntent's broadcast; RESULT_OK starts
				// polling with the key and the phone number read again.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					onStepLoginTimeStart(message,LetvUtils.getNativePhoneNumber(mContext));
					break;

				default:
					UITools.showToast(mContext, R.string.send_sms_failure);
					mOneStepLoginCallback.loadingStop();
					setClickable(true);
					break;
				}
			}

		};

		// A new receiver is registered on every call, after the previous one has been removed.
		mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(SENT_SMS_ACTION));

		// 获取短信管理器
		SmsManager smsManager = SmsManager.getDefault();
		// 拆分短信内容（手机短信长度限制）
		List<String> divideContents = smsManager.divideMessage(message);
		// Long messages are split into parts, and each part is sent with the same mPI.
		for (String text : divideContents) {
			smsManager.sendTextMessage(destAddr, null, text, mPI, null);
		}
	}

	/**
	 * Sends the key and phone number to the server and, on a response without a logged-in user,
	 * calls itself again, so polls run one after another rather than side by side.
	 */
	final void onStepLoginTimeStart(final String message,
			final String phoneNumber) {
		GetResponseTask.getGetResponseTaskInstance().checkOneStepLoginTask(
				LetvUtils.getGSMInfo(), message, phoneNumber,
				new SimpleResponse<UserBean>() {

					@Override
					public void onNetworkResponse(
							VolleyRequest<UserBean> request, UserBean result,
							DataHull dataHull, VolleyResponse.NetworkResponseState state) {
						super.onNetworkResponse(request, result, dataHull,
								state);

						// A -1 set by stopLoading cancels the flow: the response is ignored and a
						// logout runs instead.
						if (mGetStepLoginTimes == -1) {
							mOneStepLoginCallback.loadingStop();
							new LoginSdkLogout().logout(mContext);
							return;
						}
						switch (state) {
						case SUCCESS:
							// Status 1 means the login is done; the user is handed to LoginSuccess
							// and loading stops.
							if (result != null && result.getStatus() == 1) {

								UITools.showToast(mContext,
										R.string.login_success,LetvLoginSdkManager.loginShowControl);

								LoginSuccess.getInstance().callBack(result);
								mOneStepLoginCallback.loadingStop();
							} else {
								// 如果result为null的话，和status为0的情况基本一样了
								if (mGetStepLoginTimes >= 10) {
									mOneStepLoginCallback.loadingStop();
									UITools.showToast(mContext,
											R.string.login_fail,LetvLoginSdkManager.loginShowControl);
								} else {
									// The next poll starts before the count below increases: the
									// responses at counts 0 through 9 each retry, and the one at
									// count 10 gives up, which makes 11 polls in all.
									onStepLoginTimeStart(message,phoneNumber);
								}
							}
							mGetStepLoginTimes++;
							break;
						// A network failure ends polling at once and is never retried.
						case NETWORK_NOT_AVAILABLE:
						case NETWORK_ERROR:
							UITools.showToast(mContext, R.string.net_no,LetvLoginSdkManager.loginShowControl);
							mOneStepLoginCallback.loadingStop();
							break;

						default:
							mOneStepLoginCallback.loadingStop();
							break;
						}
					}
				});
	}

	/**
	 * Only sets the flag; the next poll response sees -1 and logs out instead of continuing.
	 */
	public void stopLoading() {
		mGetStepLoginTimes = -1;
	}

	public void unRegisterReceiver() {
		// Clearing the field afterwards makes a second call do nothing, since
		// Context.unregisterReceiver throws for a receiver that is not registered.
		if (mContext != null && mBroadcastReceiver != null) {
			mContext.unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
	}

}
