/*
 * Customer-service screen with two rows: one opens an online chat page in the in-app web view, and
 * the other starts a phone contact action. onCreate starts messagePhone, which posts a config
 * request for the code customer_service_phone. parserJson decrypts the reply with the same client
 * and runs it through ParserConnectionCustomer. A status of 1 stores the returned number in
 * customtel and shows it. The phone click copies customtel into CommonUtil.TAG before calling
 * phoneContactUtils. initView sizes rows, margins and text through AdaptiveEngine's 640-based
 * helpers.
 */
package com.letv.letvshop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.command.ParserConnectionCustomer;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.engine.UMStatisticsEngine;
import com.letv.letvshop.entity.PhoneItem;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;

import java.util.Map;

public class ConnectionCustomerActivity extends BaseActivity {
	@EAInjectView(id = R.id.consult_online_customer_rl)
	private RelativeLayout consultOnlineCustomerRl;
	@EAInjectView(id = R.id.call_customer_number_rl)
	private RelativeLayout callCustomerNumberRl;

	@EAInjectView(id = R.id.consult_online_customer_rl_image)
	private ImageView consult_online_customer_rl_image;

	@EAInjectView(id = R.id.call_customer_number_rl_image)
	private ImageView call_customer_number_rl_image;

	@EAInjectView(id = R.id.online_customer_tv)
	private TextView onlineCustomerTv;

	@EAInjectView(id = R.id.call_customer_number_tv)
	private TextView callCustomerNumberTv;

	@EAInjectView(id = R.id.working_time_tv)
	private TextView workingTimeTv;

	@EAInjectView(id = R.id.charge_hint_tv)
	private TextView chargeHintTv;

	@EAInjectView(id = R.id.serve_and_exchange1)
	private TextView serve_and_exchange1;

	@EAInjectView(id = R.id.customer_number_tv)
	private TextView contacttelNumber;
	
	@EAInjectView(id = R.id.arrows_image1)
	private ImageView arrows_image1;
	
	
	
	@EAInjectView(id = R.id.gray_line_view2)
	private View gray_line_view2;

	@EAInjectView(id = R.id.gray_line_view1)
	private View gray_line_view1;

	@EAInjectView(id = R.id.gray_line_view3)
	private View gray_line_view3;

	/**
	 * Lets the anonymous click listener pass this activity to showWebPage; it is set in onCreate.
	 */
	private ConnectionCustomerActivity context;

	/**
	 * Kept as a field because parserJson decrypts with the same client that sent the request.
	 */
	private LetvShopAcyncHttpClient client;

	/**
	 * Stays null until a reply with status 1 arrives.
	 */
	private String customtel;

	/**
	 * Sent as code in the config request; the value field of the reply becomes the displayed phone
	 * number.
	 */
	private String REGISTERCODE = "customer_service_phone";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assigned before the request starts, so the field is set by the time any later callback
		// or click runs.
		context = this;
		messagePhone();

	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.connectioncustomer);
	}

	@Override
	protected void initView() {

		setTitle(R.string.connection_title);

		/**
		 * 条目高度
		 */
		AdaptiveEngine.height640(120, consultOnlineCustomerRl,
				callCustomerNumberRl);

		AdaptiveEngine.margin640(30, 0, 30, 0, consult_online_customer_rl_image,
				call_customer_number_rl_image);
		
		

		/**
		 * 设置字体大小
		 */
		AdaptiveEngine.textSize640(24, serve_and_exchange1);

		/**
		 * 设置边距
		 */
		AdaptiveEngine.margin640(30, 40, 0, 20, serve_and_exchange1);

		AdaptiveEngine.textSize640(28, onlineCustomerTv, callCustomerNumberTv);
		AdaptiveEngine.textSize640(20, workingTimeTv, chargeHintTv,
				contacttelNumber);

		AdaptiveEngine.margin640(0, 20, 0, 10, onlineCustomerTv,
				callCustomerNumberTv);
		AdaptiveEngine.margin640(0, 0, 0, 20, workingTimeTv,
				chargeHintTv);
		
		// contacttelNumber is passed to margin640 twice, first with a third argument of 40 and
		// then with 30 together with arrows_image1.
		AdaptiveEngine.margin640(0, 0, 40, 0,
				contacttelNumber);
		
		AdaptiveEngine.margin640(0, 0, 30, 0,
				arrows_image1,contacttelNumber);
		AdaptiveEngine.margin640(30, 0, 0, 0, 
				gray_line_view2);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		consultOnlineCustomerRl.setOnClickListener(clickListener);
		callCustomerNumberRl.setOnClickListener(clickListener);
	}

	/**
	 * One listener serves both rows and switches on the view id; any other id falls through and
	 * does nothing.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.consult_online_customer_rl:
				// 客服在线咨询
				UMStatisticsEngine.clickAgent(ConnectionCustomerActivity.this,"service_kf_online","and.service");
				ModelManager.getInstance().getWebKitModel()
						.showWebPage(context, 25,
								"http://chat.shop.example/mobile.html?queue=4&sysNum=YOUR_SYS_NUM");
				break;
			case R.id.call_customer_number_rl:
				// 客服电话
				UMStatisticsEngine.clickAgent(ConnectionCustomerActivity.this,"service_kf_phone","and.service");
                // If the number has not loaded or the request failed, TAG keeps whatever value it
                // already held, and phoneContactUtils works from that.
                if(!TextUtils.isEmpty(customtel)){
                	CommonUtil.TAG = customtel;
                }
                CommonUtil.phoneContactUtils(ConnectionCustomerActivity.this,
						2);
				break;
			}
		}
	};

	/**
	 * 获取客服电话
	 */
	private void messagePhone() {
		client = new LetvShopAcyncHttpClient(false, true,
				51);
		Map<String, String> bMap = client.getEncryBodyMap();
		bMap.put("code", REGISTERCODE);
		client.postMethod("http://app.shop.example/api.php?c=home&a=getconfig", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				parserJson(content);
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				// A network failure is only passed on to the superclass, so customtel stays null
				// and the number label keeps its layout text.
				super.onFailure(error);
			}
		});
	}

	/**
	 * 解析客服电话 JSON 数据
	 */
	private void parserJson(String strJson) {
		getEAApplication().registerCommand("ParserConnectionCustomer",
				ParserConnectionCustomer.class);
		EARequest request = new EARequest();
		// The reply is decrypted with the client that made the request before the parser sees it.
		request.setData(client.getDecrypt(strJson));
		doCommand("ParserConnectionCustomer", request,
				new EAIResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onRuning(EAResponse response) {
					}

					@Override
					public void onSuccess(EAResponse response) {
						PhoneItem baseList = (PhoneItem) response.getData();
						// Any status other than 1 shows the server's msg as a toast and leaves
						// customtel and the label unchanged.
						if (baseList.getStatus() != 1) {
							CommonUtil.showToast(
									ConnectionCustomerActivity.this,
									baseList.getMsg());
						} else {
							customtel = baseList.getValue();
							contacttelNumber.setText(customtel);
						}
					}

					// Parse failures are ignored without any message, so the screen stays usable
					// and the phone row simply uses the existing TAG.
					@Override
					public void onFailure(EAResponse response) {
					}

					@Override
					public void onFinish() {
					}
				}, false);

	}

	/**
	 * Left empty; all sizing for this screen is done in initView.
	 */
	@Override
	public void PhoneAdaptive() {

	}

}
