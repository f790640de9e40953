/*
 * Shows the user's invoice options and returns the one they confirm to the calling screen.
 * initData posts the invoice list request, and the reply is decrypted by the same client and
 * parsed by the ParserInvoicInfo command. A 200 status fills the list adapter. The title bar
 * buttons are set up in onStart, so they are set again each time the screen starts. Confirming
 * stores the adapter's invoice id in a static field of ReactJsOrderDetailActivity, then returns
 * the checked invoice with result code 2 once its text passes the checks.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.OrderInvoiceInfoAdapter;
import com.letv.letvshop.command.ParserInvoicInfo;
import com.letv.letvshop.entity.InvoiceInfoBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.reactnative.order.ReactJsOrderDetailActivity;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.letvshop.model.TitleBarModel;

import java.util.List;

public class OrderInvoiceActivity extends BaseActivity {
	@EAInjectView(id = R.id.order_invoice_listview)
	private ListView invoiceListview;
	LetvShopAcyncHttpClient invoicetClient;
	private OrderInvoiceInfoAdapter invoiceAdapter;
	private List<InvoiceInfoBean> invoicesList;

	@Override
	protected void setLayout() {
		setContentView(R.layout.order_invoice);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		getInvoice();
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onStart() {
		super.onStart();
		titleUtil.setTitle(getString(R.string.orderinvoice_title));
		titleUtil.setLeftText(getString(R.string.cancel));
		// Cancel finishes with no result set.
		titleUtil.setLeftBinListenertext(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT,
				getString(R.string.confirm));
		titleUtil.setRightBtnListener(true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AgnesUtil.getInstance(OrderInvoiceActivity.this)
						.reportClickEvent("A9-5-5");
				if (invoiceAdapter == null) {
					return;
				}
				// The id is written to the static field before validation, so it changes even when
				// a toast stops the return.
				ReactJsOrderDetailActivity.invoiceId = invoiceAdapter
						.getInvoiceId();
				final InvoiceInfoBean info = invoiceAdapter
						.getCheckInvoiceInfoObject();

				// An entry whose content is not editable is returned without text checks;
				// otherwise the selected text must be non-empty and contain no emoji.
				if (!info.isEditContentEnable()) {
					returnData(info);
				} else if (!TextTools.isNotNULL(invoiceAdapter
						.getSelectedEditText().getText().toString())) {
					CommonUtil.showToast(OrderInvoiceActivity.this,
							R.string.invoice_null_info);
				} else if (Maths
						.isEmoji(invoiceAdapter.getSelectedEditText().getText()
								.toString())) {
					CommonUtil.showToast(OrderInvoiceActivity.this,
							R.string.invoice_noemjo);
				} else {
					returnData(info);
				}
			}
		});
	}

	private void returnData(InvoiceInfoBean info) {
		Intent intent = new Intent();
		intent.putExtra("invoice", info);
		// The caller gets result code 2 with the invoice under the "invoice" extra.
		setResult(2, intent);
		finish();

	}

	/**
	 * No progress dialog is opened here, and a network failure shows no message.
	 */
	public void getInvoice() {
		invoicetClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(),
				true, 27);
		String url = "https://morder.example/api/query/getInvoiceList.json";
		invoicetClient
				.postMethod(
						url,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(String content) {
								parersonInvoice(content);
								super.onSuccess(content);
							}

							@Override
							public void onFailure(Throwable error) {
								PromptManager.getInstance(
										OrderInvoiceActivity.this)
										.closeProgressDialog();
								super.onFailure(error);
							}

						});

	}

	private void parersonInvoice(String strJson) {
		getEAApplication().registerCommand("ParserInvoicInfo",
				ParserInvoicInfo.class);
		EARequest request = new EARequest();
		// Decryption uses invoicetClient, so it must be the client that made this request.
		request.setData(invoicetClient.getDecrypt(strJson));
		getEAApplication().doCommand("ParserInvoicInfo", request,
				new EAIResponseListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(EAResponse response) {
						InvoiceInfoBean invoiceInfoBean = (InvoiceInfoBean) response
								.getData();
						// Status other than 200 leaves invoiceAdapter null, and pressing confirm
						// then does nothing.
						if (invoiceInfoBean.getStatus() != 200) {
							CommonUtil.showToast(OrderInvoiceActivity.this,
									invoiceInfoBean.getMessage());
						} else {
							invoicesList = invoiceInfoBean.getInvoiceList();
							invoiceAdapter = new OrderInvoiceInfoAdapter(
									OrderInvoiceActivity.this);
							invoiceListview.setAdapter(invoiceAdapter);
							invoiceAdapter.setinvoiceList(invoicesList);
						}
					}

					@Override
					public void onRuning(EAResponse response) {

					}

					@Override
					public void onFailure(EAResponse response) {
						// A parse failure only closes any progress dialog, and the list stays
						// without an adapter.
						PromptManager.getInstance(OrderInvoiceActivity.this)
								.closeProgressDialog();
					}

					@Override
					public void onFinish() {

					}

				}, false, false);

	}

}
