/*
 * Binds a coupon by its number. The client is created once in initView and reused for every tap of
 * the title bar's right button, which checks the trimmed input and posts it as "cardNo" in an
 * encrypted body. The reply is parsed by the ParserBindCoupon command; status 200 clears the
 * input, sets resultCode as the activity result and finishes, while any other status shows a
 * mapped error toast. The progress dialog shown before the request is closed on HTTP failure, on
 * parse failure and on a parsed result. PhoneAdaptive resizes the layout from sizes given at a
 * 1080-pixel design width, and onResume brings up the soft keyboard.
 */
package com.letv.letvshop.activity;

import android.os.Bundle;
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
import com.letv.letvshop.command.ParserBindCoupon;
import com.letv.letvshop.engine.AdaptiveEngine;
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
 * 绑定优惠卷
 * 
 */
public class BindCouponActivity extends BaseActivity {
	@EAInjectView(id = R.id.coupon_bind_num)
	private TextView coupon_bind_num;
	@EAInjectView(id = R.id.bindcoupon_explain)
	private TextView coupon_explain;
	@EAInjectView(id = R.id.bindcoupon_explain1)
	private TextView coupon_explani1;
	@EAInjectView(id = R.id.coupon_input)
	private EditText couponET;

	private LetvShopAcyncHttpClient client;
	private String flag;
	private Bundle bundle;
	/**
	 * Passed to setResult on a successful bind; being public and static lets a caller that started
	 * this screen for a result compare against the same value.
	 */
	public static int resultCode = 100;
	@EAInjectView(id = R.id.bindcoupon_ll)
	private View bindcoupon_ll;

	@Override
	public void PhoneAdaptive() {
		super.PhoneAdaptive();
		// Every number below is a size at this 1080-pixel design width and is passed together with
		// it to AdaptiveEngine.
		int pxW = 1080;
		AdaptiveEngine.heightAdaptive(pxW, 350, bindcoupon_ll);
		AdaptiveEngine.marginNew(pxW, 0, 30, 0, 30, coupon_bind_num);
		AdaptiveEngine.textSizeAdaptive(pxW, 38, coupon_bind_num);
		AdaptiveEngine.textSizeAdaptive(pxW, 75, couponET);
		AdaptiveEngine.marginNew(pxW, 0, 0, 0, 26, couponET);
		AdaptiveEngine.textSizeAdaptive(pxW, 42, coupon_explain, coupon_explani1);
		AdaptiveEngine.widthAdaptive(pxW, 878, couponET);
		AdaptiveEngine.marginNew(pxW,20, 44, 0, 20, coupon_explain);
		AdaptiveEngine.marginNew(pxW,20, 0, 0, 0, coupon_explani1);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.bindcoupon);
	}

	protected void onResume() {
		super.onResume();
		// The keyboard is requested on every resume, so returning to the screen puts it straight
		// into input.
		CommonUtil.showKBOnSystem(BindCouponActivity.this);
	};

	@Override
	protected void initView() {
		// One client serves the whole activity; getBindCoupon asks it for the body map on each
		// attempt.
		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		titleUtil.setTitle(getString(R.string.bindcoupon_youhui));
		coupon_bind_num.setText(getString(R.string.bindcoupon_input_youhui));
		coupon_explain
				.setText(getString(R.string.bindcoupon_youhui_content));
		titleUtil.setLeftText(getString(R.string.addaddress_cancle));
		titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT,
				getString(R.string.bindcoupon_bang));
		titleUtil.setRightBtnListener(true, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getBindCoupon();

			}
		});

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	// 绑定优惠券
	public void getBindCoupon() {
		String coupon_no = couponET.getText().toString().trim();
		// An empty entry reuses the input hint as the toast text and sends no request, so no
		// progress dialog is left open.
		if (!TextTools.isNotNULL(coupon_no)) {
			CommonUtil.showToast(this,
					getString(R.string.bindcoupon_input_youhui));
		} else {
			PromptManager.getInstance(this).showProgressDialog();
			Map<String, String> map = client.getEncryBodyMap();
			// Only the trimmed coupon number is added to the body.
			map.put("cardNo", coupon_no);
			client.postMethod("https://coupon.shop.example/api/update/bindCoupon.json",
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(String content) {
							bingCouponParerson(content);
							super.onSuccess(content);
						}

						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							PromptManager.getInstance(BindCouponActivity.this)
									.closeProgressDialog();
						}
					});
		}

	}

	/**
	 * 解析绑定优惠卷
	 * 
	 * @param strJson
	 */
	private void bingCouponParerson(String strJson) {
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
				// The dialog is closed first, so it goes away on both the error and the success
				// branch.
				PromptManager.getInstance(BindCouponActivity.this)
						.closeProgressDialog();
				BindCouponBean couponBean = (BindCouponBean) response.getData();
				int code = couponBean.getStatus();
				if (code != 200) {
					CommonUtil.showToast(
							BindCouponActivity.this,
							new ErrorCodeUtil().getMessage(code,
									couponBean.getMessage()));
				} else {
					couponET.setText("");
					// 绑定成功
					CommonUtil.showToast(BindCouponActivity.this,
							getString(R.string.bindcoupon_bang_sucess));
					// Setting the result before finish lets the caller see it in its result
					// callback.
					setResult(resultCode);
					finish();
				}

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(EAResponse response) {
				// A parse failure only closes the dialog; the input stays for another try.
				PromptManager.getInstance(BindCouponActivity.this)
						.closeProgressDialog();

			}
		}, false, false);
	}

}
