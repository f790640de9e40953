/*
 * Shows the result page for a submitted order. Each time the activity resumes, it takes an order
 * id from the launching intent's "bundle" extra, or from the state saved before the activity was
 * recreated, and posts that id to the order-detail service. The same client that sent the request
 * decrypts the response. A registered command parses it into an OrderDetail, and its fields are
 * bound to the views, which stay hidden until then. pageStates picks which page name the lifecycle
 * callbacks report to the two analytics libraries. onSaveInstanceState keeps the id so a recreated
 * activity can fetch the order again.
 */
package com.letv.letvshop.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.command.ParserOrderDetail;
import com.letv.letvshop.entity.OrderDetail;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.reactnative.order.ReactJsOrderDetailActivity;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.model.TitleBarModel;
import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

/**
 * 查看订单界面
 */
public class OrderPayment extends BaseActivity {
	@EAInjectView(id = R.id.parent_ll)
	private LinearLayout parent_ll;// 父布局

	@EAInjectView(id = R.id.orderpayment_address_ly)
	private LinearLayout addressLy;// 实物地址布局

	@EAInjectView(id = R.id.order_info)
	private LinearLayout orderInfo;

	@EAInjectView(id = R.id.orderpayment_reminder_ly)
	private LinearLayout reminderLy;// 实物提醒布局

	@EAInjectView(id = R.id.orderpayment_reminder_text)
	private TextView reminderText;// 实物提醒

	@EAInjectView(id = R.id.lstv_orders_name)
	private TextView TVusername;// 收货人名字

	@EAInjectView(id = R.id.lstv_orders_phone)
	private TextView TVphone;// 收货人电话

	@EAInjectView(id = R.id.lstv_orders_address)
	private TextView TVaddress;// 收货地址

	@EAInjectView(id = R.id.lstv_orders_invoice)
	private TextView TVInvoice;// 发票

	@EAInjectView(id = R.id.lstv_orders_id)
	private TextView TVorderId;// 订单ID

	@EAInjectView(id = R.id.submit_success_info)
	private View submitINfo;

	@EAInjectView(id = R.id.lstv_orders_money)
	private TextView TVorderMoney;// 订单金额

	private Bundle savedInstanceState;

	private String orderId;

	private Bundle bundle;

	private Context context;

	private String amount;
	private final int ORDERPAGE = 7;
	private final int PAYMENTPAGE = 8;
	/**
	 * Starts at the int default 0 and becomes PAYMENTPAGE only once onResume finds an order
	 * bundle; any value other than ORDERPAGE selects the order-success page names in onStart,
	 * onResume and onPause.
	 */
	private int pageStates;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Blanks the receiver, phone, address and invoice texts before any data arrives, so
		// whatever the layout holds is not shown while the request runs.
		initUserOrderInfo();
		
		// Kept for onResume, which reads it instead of the intent when the activity was recreated.
		this.savedInstanceState = savedInstanceState;

	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.orderpayment);
		context = this;
	}

	/**
	 * 首次默认设置
	 * 
	 */

	private void initUserOrderInfo() {

		TVusername.setText("");
		TVphone.setText("");
		TVaddress.setText("");
		TVInvoice.setText("");

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		EALogger.i("oderpayment", "onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		EALogger.i("oderpayment", "onResume");
		if(pageStates == ORDERPAGE){
			MobclickAgent.onPageStart("and.rush.qgcg");
		}else{
			MobclickAgent.onPageStart("and.ordersuccess");
		}
		MobclickAgent.onResume(this);
		// A fresh start reads the intent extra. After recreation, the saved state is used only if
		// onSaveInstanceState stored an "orderId" in it; otherwise bundle stays null and nothing
		// is loaded. Because this runs on every resume, the detail is requested again each time
		// the page comes back to the foreground.
		if (this.savedInstanceState == null) {
			bundle = getIntent().getBundleExtra("bundle");
		} else {
			bundle = this.savedInstanceState.containsKey("orderId") ? this.savedInstanceState : null;
		}
		if (bundle != null) {
			// Stays hidden until the parsed detail arrives; orderDetailParderJson makes it visible
			// again.
			parent_ll.setVisibility(View.GONE);
			pageStates = PAYMENTPAGE;
			orderId = bundle.getString("orderId");
			getOrderDetail(orderId);
			// 右侧按钮显示文字
			titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT,
					getString(R.string.orderpayment_find));
			titleUtil.setRightBtnListener(true, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This local Bundle shadows the field, so the page's own bundle is untouched;
					// orderId is a field, so its value at the moment of the tap is sent.
					Bundle bundle = new Bundle();
					bundle.putString("OrderID", orderId);
					bundle.putString("orderSource", "1");
					new AboutJump(OrderPayment.this).intoActivity(ReactJsOrderDetailActivity.class, bundle);
				}
			});
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if(pageStates == ORDERPAGE){
			MobclickAgent.onPageEnd("and.rush.qgcg");
		}else{
			MobclickAgent.onPageEnd("and.ordersuccess");
		}
		MobclickAgent.onPause(this);
	}
	@Override
	public void onStart() {
		super.onStart();
		Webtrekk.activityStart(this);
		// onStart runs before onResume, so on the first start pageStates is still 0 and the else
		// branch's page name is tracked.
		if(pageStates == ORDERPAGE){
			Webtrekk.trackPage("and.rush.qgcg");
		}else{
			Webtrekk.trackPage("and.ordersuccess");
		}
		
	}

	@Override
	public void onStop() {
		super.onStop();
		Webtrekk.activityStop(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved only when an order was loaded, which is exactly what the containsKey check in
		// onResume looks for on restore.
		if (bundle != null) {
			outState.putString("orderId", orderId);
		}

	}

	@Override
	protected void initView() {

		setTitle(getString(R.string.orderpayment_title));

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	/**
	 * Returns true for null, the empty string or the literal text "null"; any other string,
	 * including whitespace-only, gives false.
	 */
	private boolean isStrNull(String str) {
		boolean flag = false;
		if (TextUtils.isEmpty(str)) {
			flag = true;
		}
		if ("null".equals(str)) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 请求订单详情
	 * 
	 * @param OrderId
	 */
	public void getOrderDetail(final String OrderId) {
		// A new client is built on every call and kept in the field, because orderDetailParderJson
		// decrypts the response with this same instance; the field therefore holds the client of
		// the latest request.
		client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		client.getEncryBodyMap().put("orderId", OrderId);
		client.postMethod("https://morder-go.shop.example/api/query/v3/getOrderDetail.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// Hands the raw body to the parser before the superclass callback runs.
				orderDetailParderJson(content,OrderId);
				super.onSuccess(content);
			}

			// 加载失败执行的方法
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				// Failure only shows a toast; parent_ll stays hidden.
				CommonUtil.showToast(OrderPayment.this, getString(R.string.network_unusual_try_again_later));
			}
		});
	}

	LetvShopAcyncHttpClient client;

	// 解析订单数据
	public void orderDetailParderJson(String strJson, final String OrderId) {
	
		// Registers the parser under the name that doCommand uses just below. The body is
		// decrypted first, so the command receives plain text rather than the raw response.
		getEAApplication().registerCommand("ParserOrderDetail", ParserOrderDetail.class);
		    EARequest request = new EARequest();
			request.setData(client.getDecrypt(strJson));
			doCommand("ParserOrderDetail", request, new EAIResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(EAResponse response) {
				// A null response or a null OrderDetail leaves the page hidden, as onResume left
				// it.
				if (response != null) {
					OrderDetail orderDetail = (OrderDetail) response.getData();
					if (orderDetail != null) {

						parent_ll.setVisibility(View.VISIBLE);
						// Only an isVirtual value of exactly "0" shows receiver, phone, address,
						// invoice and reminder; any other value, null included, hides them.
						if ("0".equals(orderDetail.getIsVirtual())) {
							TVusername.setVisibility(View.VISIBLE);
							TVphone.setVisibility(View.VISIBLE);
							addressLy.setVisibility(View.VISIBLE);
							TVusername.setText(getString(R.string.orders_name, orderDetail.getReceiverName()));
							TVphone.setText(getString(R.string.orders_phone, orderDetail.getReceiverMobile()));
							TVaddress.setText(orderDetail.getReceiverAddress());

							// A missing invoice title is passed as "", so the format string never
							// prints the text null.
							TVInvoice.setText(
									getString(R.string.orders_invoice,
											TextUtils.isEmpty(orderDetail.getInvoiceTitle()) ? "" : orderDetail.getInvoiceTitle()));

							if (!TextUtils.isEmpty(orderDetail.getReminder())) {
								reminderText.setText(orderDetail.getReminder());
								reminderLy.setVisibility(View.VISIBLE);
							} else {
								reminderLy.setVisibility(View.GONE);
							}
						} else {
							TVusername.setVisibility(View.GONE);
							TVphone.setVisibility(View.GONE);
							addressLy.setVisibility(View.GONE);
							TVInvoice.setVisibility(View.GONE);
							reminderLy.setVisibility(View.GONE);
						}
						TVorderId.setText(getString(R.string.orders_id, orderDetail.getOrderId()));
						// The price is normalised by Maths.doubleStrFormat. When Maths.isNotZero
						// rejects it, the order-info block is swapped for the submit-success view,
						// but the money text is still set below.
						amount = Maths.doubleStrFormat(orderDetail.getOrderPrice());
						if(Maths.isNotZero(amount)){//非零的金额展示，否则展示提示图
							orderInfo.setVisibility(View.VISIBLE);
							submitINfo.setVisibility(View.GONE);
						}else {
							orderInfo.setVisibility(View.GONE);
							submitINfo.setVisibility(View.VISIBLE);
						}
						TVorderMoney.setText(getString(R.string.orders_money, amount));
					}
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

			}
		}, false, false);
	}
}
