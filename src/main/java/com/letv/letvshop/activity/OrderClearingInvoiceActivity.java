/*
 * Lets the user pick invoice details during checkout and returns them to the calling screen. The
 * caller's invoiceType and invoiceContent are read in setLayout. The invoice list is then fetched
 * by POST behind a progress dialog, and the decrypted reply is parsed by the ParserInvoicInfo
 * command. On a 200 status, entries matching the caller's type are marked as default and given the
 * caller's content before the adapter is built. Confirming checks the selected text and returns
 * the checked entries with result code 500; both left-button listeners finish without setting a
 * result.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.OrderClearingInvoiceInfoAdapter;
import com.letv.letvshop.command.ParserInvoicInfo;
import com.letv.letvshop.entity.InvoiceInfoBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.letvshop.model.TitleBarModel;

import java.util.ArrayList;
import java.util.List;

public class OrderClearingInvoiceActivity extends BaseActivity {
	@EAInjectView(id = R.id.order_invoice_listview)
	private ListView invoiceListview;
	/**
	 * Kept as a field because parersonInvoice uses the same client to decrypt the response body.
	 */
	LetvShopAcyncHttpClient invoicetClient;
	private OrderClearingInvoiceInfoAdapter invoiceAdapter;
	private List<InvoiceInfoBean> invoicesList;
	/**
	 * Invoice type and content chosen earlier by the caller; when no type is passed, the parsed
	 * default flags are kept unchanged.
	 */
	private String invoiceType;
	private String invoiceContent;
	/**
	 * Result code the caller receives along with the chosen invoices under the "invoice" extra.
	 */
	public static final int resultCode = 500;

	@Override
	protected void setLayout() {
		setContentView(R.layout.order_invoice);
		Bundle bundle = this.getBundle();
		// Both values may be null when the caller passed none, and parersonInvoice then skips the
		// default override.
		invoiceType = bundle.getString("invoiceType");
		invoiceContent = bundle.getString("invoiceContent");
	}

	@Override
	protected void initView() {
		titleUtil.setTitle(getString(R.string.orderinvoice_title));
		titleUtil.setLeftText(getString(R.string.cancel));
	}

	@Override
	protected void initData() {
		invoicetClient();
	}

	@Override
	protected void setListener() {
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
				AgnesUtil.getInstance(OrderClearingInvoiceActivity.this)
						.reportClickEvent("A9-5-5");
				if (invoiceAdapter == null) {
					return;
				}
				final ArrayList<InvoiceInfoBean> info = invoiceAdapter
						.getCheckInvoiceInfoObject();
				// If any checked entry is the default and has canBeEdit "0", the text checks are
				// skipped and the whole checked list is returned at once.
				for (InvoiceInfoBean invoiceInfoBean : info) {
					if (invoiceInfoBean.getIsDefault().equals("1")
							&& invoiceInfoBean.getCanBeEdit().equals("0")) {
						returnData(info);
						return;
					}
				}
				// Otherwise the text in the adapter's selected edit box must be non-empty and
				// contain no emoji before the list is returned.
				if (!TextTools.isNotNULL(invoiceAdapter.getSelectedEditText()
						.getText().toString())) {
					CommonUtil.showToast(OrderClearingInvoiceActivity.this,
							R.string.invoice_null_info);
				} else if (Maths.isEmoji(invoiceAdapter
								.getSelectedEditText().getText().toString())) {
					CommonUtil.showToast(OrderClearingInvoiceActivity.this,
							R.string.invoice_noemjo);
				} else {
					returnData(info);
				}

			}
		});
		// This second left-button listener also finishes, after reporting its own click event.
		titleUtil.setLeftBinListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AgnesUtil.getInstance(OrderClearingInvoiceActivity.this)
						.reportClickEvent("A9-5-2");
				finish();

			}
		});

	}

	private void returnData(ArrayList<InvoiceInfoBean> info) {
		Intent intent = new Intent();
		// The ArrayList goes in as a Serializable extra, so the caller reads it back under the
		// same "invoice" key.
		intent.putExtra("invoice", info);
		setResult(resultCode, intent);
		finish();
	}

	private void invoicetClient() {
		// The dialog is closed in both network outcomes: by parersonInvoice on success and by
		// onFailure otherwise.
		PromptManager.getInstance(this).showProgressDialog();
		invoicetClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(),
				true, 27);
		String url = "https://morder.example/api/query/getInvoiceList.json";
		invoicetClient
				.postMethod(
						url,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(String content) {
								// Parsing runs before the handler's own onSuccess.
								parersonInvoice(content);
								super.onSuccess(content);
							}

							@Override
							public void onFailure(Throwable error) {
								PromptManager.getInstance(
										OrderClearingInvoiceActivity.this)
										.closeProgressDialog();
								CommonUtil.showToast(
										OrderClearingInvoiceActivity.this,
										getString(R.string.homet_ordermodel));
								super.onFailure(error);
							}

						});

	}

	private void parersonInvoice(String strJson) {
		PromptManager.getInstance(this).closeProgressDialog();
		getEAApplication().registerCommand("ParserInvoicInfo",
				ParserInvoicInfo.class);
		EARequest request = new EARequest();
		// The raw reply is decrypted by the same client before the parser command sees it.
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
						// Any status other than 200 shows the server message and leaves the list
						// without an adapter, so confirming then does nothing.
						if (invoiceInfoBean.getStatus() != 200) {
							CommonUtil.showToast(
									OrderClearingInvoiceActivity.this,
									invoiceInfoBean.getMessage());
						} else {
							invoicesList = invoiceInfoBean.getInvoiceList();
							// Example: with invoiceType "2" and entries of types "1" and "2", the
							// flags become "0" and "1", and only the second entry gets
							// invoiceContent. If no entry matches, every entry ends up "0".
							if (TextTools.isNotNULL(invoiceType)) {
								for (int i = 0; i < invoicesList.size(); i++) {
									invoicesList.get(i).setIsDefault("0");
									if (invoicesList.get(i).getInvoiceType()
											.equals(invoiceType)) {
										invoicesList.get(i).setIsDefault("1");
										invoicesList.get(i).setInvoiceContent(
												invoiceContent);
									}

								}
							}
							// The adapter is built only once the list is parsed; confirming
							// earlier does nothing.
							invoiceAdapter = new OrderClearingInvoiceInfoAdapter(
									OrderClearingInvoiceActivity.this);
							invoiceListview.setAdapter(invoiceAdapter);
							invoiceAdapter.setinvoiceList(invoicesList);
						}
					}

					@Override
					public void onRuning(EAResponse response) {

					}

					@Override
					public void onFailure(EAResponse response) {
						// A parse failure only closes the dialog, which parersonInvoice already
						// closed, and the list stays without an adapter.
						PromptManager.getInstance(
								OrderClearingInvoiceActivity.this)
								.closeProgressDialog();
					}

					@Override
					public void onFinish() {

					}

				}, false, false);

	}

}
