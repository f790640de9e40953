/*
 * Binds a gift card to the signed-in user. The title bar's right button trims the card number and
 * password, checks each is non-empty, then sends them in an encrypted-body POST. The raw reply
 * goes to the ParserBindCoupon command, and the status on the resulting BindCouponBean chooses
 * between an error toast and clearing the form and closing the screen. A progress dialog opens
 * before the request and is closed when the request fails, when parsing fails, or when a parsed
 * result arrives. The two trimmed strings are the state carried from the click into the request.
 */
package com.letv.letvshop.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.command.ParserBindCoupon;
import com.letv.letvshop.entity.BindCouponBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.ErrorCodeUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.letvshop.model.TitleBarModel;

import java.util.Map;

/**
 * 礼品卡
 * 
 */
public class BindCardActivity extends BaseActivity {
	@EAInjectView(id = R.id.bindcard_cardno)
	private EditText cardNoEt;
	@EAInjectView(id = R.id.bind_card_pwd)
	private EditText cardPwdEt;
	/**
	 * Filled by the click listener just before getBindCard runs, which reads them to build the
	 * request body.
	 */
	private String cardNoText, cardPwdText;
	private LetvShopAcyncHttpClient client;

	@Override
	protected void setLayout() {
		setContentView(R.layout.layout_bindcard);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		setTitle(R.string.bind_giftcard_title);
		titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT,
				R.string.bind_card);
		titleUtil.setRightBtnListener(true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming first means input made only of spaces reaches the check as an empty
				// string.
				cardNoText = cardNoEt.getText().toString().trim();
				cardPwdText = cardPwdEt.getText().toString().trim();
				// The number is checked before the password, so a single tap shows at most one
				// prompt and sends nothing until both are present.
				if (!TextTools.isNotNULL(cardNoText)) {
					CommonUtil.showToast(BindCardActivity.this,
							getString(R.string.bind_giftcard_cardno));
				} else if (!TextTools.isNotNULL(cardPwdText)) {
					CommonUtil.showToast(BindCardActivity.this,
							getString(R.string.bind_giftcard_cardpwd));
				} else {
					getBindCard();
				}
			}
		});

	}

	@Override
	protected void setListener() {

	}

	// 绑定礼品卡
	public void getBindCard() {
		PromptManager.getInstance(this).showProgressDialog();
		// A new client is built for each bind attempt, carrying the current user cookie.
		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		// 加密形式POST请求
		Map<String, String> map = client.getEncryBodyMap();
		map.put("cardNo", cardNoText);
		map.put("cardSecret", cardPwdText);
		client.postMethod("https://coupon.shop.example/api/update/bingGiftCard.json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						// Parsing starts before the base handler runs; the progress dialog stays
						// up until the command reports back.
						bingCouponParerson(content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						PromptManager.getInstance(BindCardActivity.this)
								.closeProgressDialog();
					}
				});
	}

	/**
	 * 解析绑定礼品卡
	 * 
	 * @param strJson
	 */
	private void bingCouponParerson(String strJson) {
		// Registration comes before doCommand, which looks the command up by this same name.
		getEAApplication().registerCommand("ParserBindCoupon",
				ParserBindCoupon.class);
		EARequest request = new EARequest();
		request.setData(strJson);
		doCommand("ParserBindCoupon", request, new EAIResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onRuning(EAResponse response) {

			}

			@Override
			public void onSuccess(EAResponse response) {
				BindCouponBean couponBean = (BindCouponBean) response.getData();
				PromptManager.getInstance(BindCardActivity.this)
						.closeProgressDialog();
				// Only status 200 counts as success; any other code is turned into toast text by
				// ErrorCodeUtil together with the server's message.
				int code = couponBean.getStatus();
				if (code != 200) {
					CommonUtil.showToast(
							BindCardActivity.this,
							new ErrorCodeUtil().getMessage(code,
									couponBean.getMessage()));
				} else {
					// Both fields are cleared before finish so no card data stays in the views.
					cardNoEt.setText("");
					cardPwdEt.setText("");
					// 绑定成功
					CommonUtil.showToast(BindCardActivity.this,
							getString(R.string.bindcard_bang_sucess));
					finish();
				}

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(EAResponse response) {
				PromptManager.getInstance(BindCardActivity.this)
						.closeProgressDialog();
			}
		}, false, false);
	}

	/**
	 * D-pad centre and Enter return true without calling super, so those presses are consumed and
	 * never reach the focused view; every other key takes the normal dispatch path.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			flag = true;
			break;
		default:
			flag = super.dispatchKeyEvent(event);
			break;
		}
		return flag;
	}
}
