/*
 * Lets the user confirm and submit a membership recharge for an order. The order id and recharge
 * type come from the launch bundle. Type "1" recharges the logged-in user's nickname, and type "2"
 * recharges an account typed by the user, checked as an email or an 11-character mobile number. A
 * click on the confirm button opens a confirmation dialog, and only its positive button posts the
 * encrypted request. The decrypted reply is parsed through a registered command. A status of 200
 * closes the screen; anything else closes the progress dialog and shows the server message.
 */
package com.letv.letvshop.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.command.ParserRechargeMember;
import com.letv.letvshop.entity.RechargeMemberBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.widgets.PromptManager;

import java.util.Map;

public class MemberRechargeActivity extends BaseActivity {

	@EAInjectView(id = R.id.member_recharge_title)
	private TextView Title;
	@EAInjectView(id = R.id.member_recharge_user_tv)
	private TextView userInfoTv;
	@EAInjectView(id = R.id.member_recharge_user_edit)
	private EditText userEdit;
	@EAInjectView(id = R.id.member_recharge_sure_btn)
	private TextView sureBtn;

	/**
	 * Order being recharged; read from the launch bundle and sent as "orderId".
	 */
	private String orderId;
	/**
	 * "1" recharges the current user and "2" recharges a typed account; the same value is sent as
	 * the request "type".
	 */
	private String rechargeType;
	/**
	 * Account to recharge; set again on every confirm click so the dialog and the request use the
	 * latest value.
	 */
	private String userInfo;
	/**
	 * Kept as a field because the response handler needs the same client instance to decrypt the
	 * reply.
	 */
	LetvShopAcyncHttpClient client;

	@Override
	protected void setLayout() {
		setContentView(R.layout.ac_member_recharge);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		titleUtil.setTitle(getString(R.string.memeber_recharge_title));
		Bundle bundle = getBundle();
		if (bundle != null) {
			orderId = bundle.getString("orderId");
			rechargeType = bundle.getString("rechargeType");
			// Type "1" needs no input, so the button is shown active at once; type "2" leaves its
			// state to the text watcher.
			switch (rechargeType) {
			case "1":
				userInfo = AppApplication.user.getCOOKIE_NICKNAME();
				userInfoTv.setVisibility(View.VISIBLE);
				userEdit.setVisibility(View.GONE);
				userInfoTv.setText(userInfo);
				sureBtn.setTextColor(getResources().getColor(R.color.red_f053));
				sureBtn.setClickable(true);
				break;
			case "2":
				userInfoTv.setVisibility(View.GONE);
				userEdit.setVisibility(View.VISIBLE);
				userEdit.addTextChangedListener(numberEditText);
				break;
			}
		}
	}

	@Override
	protected void setListener() {
		sureBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (rechargeType) {
				case "1":
					// The nickname is read again here rather than trusting the value from
					// initData.
					userInfo = AppApplication.user.getCOOKIE_NICKNAME();
					break;
				case "2":
					userInfo = userEdit.getText().toString().trim();
					// An empty or blank entry stops here with a toast, so no dialog or request is
					// made.
					if (!TextTools.isNotNULL(userInfo)) {
						CommonUtil.showToast(MemberRechargeActivity.this, "请输入要充值的账号");
						return;
					}
					break;
				}

				confireRecharge();
			}
		});

	}

	/**
	 * Starts the progress dialog, which stays up until a failure path or a non-200 status closes
	 * it; on status 200 the activity finishes instead.
	 */
	private void postMemberRecharge() {
		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true,
				27);
		PromptManager.getInstance(this).showProgressDialog();
		// The map comes from the client so that the body fields are added to its encrypted
		// payload.
		Map<String, String> map = client.getEncryBodyMap();
		map.put("orderId", orderId);
		map.put("chargeAccount", userInfo);
		map.put("type", rechargeType);
		client.postMethod("https://order.shop.example/api/service/bindMember.json",
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						rechargeMemberParserJson(content);
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						PromptManager.getInstance(MemberRechargeActivity.this)
								.closeProgressDialog();
					}
				});
	}

	private void rechargeMemberParserJson(String strJson) {
		// The parser command is registered under the same name that doCommand uses on the next
		// lines, so registration must come first.
		getEAApplication().registerCommand("ParserRechargeMember",
				ParserRechargeMember.class);
		EARequest request = new EARequest();
		// The raw reply is decrypted with the client that sent the request before it reaches the
		// parser.
		request.setData(client.getDecrypt(strJson));
		doCommand("ParserRechargeMember", request, new EAIResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(EAResponse response) {
				RechargeMemberBean rechargeMemberBean = (RechargeMemberBean) response
						.getData();
				// Any status other than 200, for example 500, keeps the user on the screen so they
				// can correct the account and retry.
				if (rechargeMemberBean.getStatus() != 200) {
					PromptManager.getInstance(MemberRechargeActivity.this)
							.closeProgressDialog();
					CommonUtil.showToast(MemberRechargeActivity.this,
							rechargeMemberBean.getMessage());
				} else {
					finish();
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
				PromptManager.getInstance(MemberRechargeActivity.this)
						.closeProgressDialog();
			}
		}, false, false);
	}

	private void confireRecharge() {
		CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
		// The chosen account is appended to the reminder text so the user can check it before
		// confirming.
		builder.setMessage(getString(R.string.memeber_dialog_reminder)
				+ userInfo)
				.setNegativeButton(getString(R.string.cancel),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								{
									dialog.dismiss();
								}
							}
						})
				.setPositiveButton(getString(R.string.affirm),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								{
									dialog.dismiss();
									// The request is sent only from the positive button, after the
									// dialog has been dismissed.
									postMemberRecharge();
								}
							}
						});
		CustomAlertDialog dialog = builder.create();
		dialog.show();
	}

	TextWatcher numberEditText = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		String text;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			// An email enables the button. Otherwise the text must pass the mobile check and also
			// be exactly 11 characters long, so a 10-character string stays disabled and grey
			// whatever isMobileNO returns.
			if (Maths.isEmail(s.toString())) {
				sureBtn.setTextColor(getResources().getColor(R.color.red_f053));
				sureBtn.setClickable(true);
			} else if (Maths.isMobileNO(s.toString())
					&& s.toString().length() == 11) {
				sureBtn.setTextColor(getResources().getColor(R.color.red_f053));
				sureBtn.setClickable(true);
			} else {
				sureBtn.setTextColor(getResources().getColor(R.color.gray_c));
				sureBtn.setClickable(false);
			}
		}
	};
}
