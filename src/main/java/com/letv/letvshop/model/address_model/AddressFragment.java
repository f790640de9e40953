/*
 * Shows the signed-in user's saved addresses so that one can be chosen. The list is loaded from
 * the server when data is first initialised and again on each restart. getAddress builds a new
 * LetvShopAcyncHttpClient, keeps it in addressListClient and posts the list request. A successful
 * reply goes to parersonAddress, which decrypts the body with that same client and runs the
 * registered ParserAddressManagement command. The parsed result then takes one of three paths: a
 * toast with the server message, a fresh AddressListApter bound to the list, or a dialog offering
 * to add an address.
 */
package com.letv.letvshop.model.address_model;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.AddAddressActivity;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.command.ParserAddressManagement;
import com.letv.letvshop.entity.AddressManagementItem;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.widgets.PromptManager;

import java.util.List;

public class AddressFragment extends BaseActivity {

	/**
	 * Set from the parsed entity list on each non-empty reply and handed to a new adapter; the
	 * previous list is dropped.
	 */
	private List<AddressManagementItem> addressList;
	private AddressListApter addressAdapter;

	@EAInjectView(id = R.id.lsmlv_choose_address)
	private ListView addressListXLV;

	@EAInjectView(id = R.id.lstv_choose_empty)
	private View emptyView;

	@EAInjectView(id = R.id.lsbt_choose_add_address)
	private TextView address_bottom_add_btn;

	@EAInjectView(id = R.id.choose_address_bottom_panel)
	private View address_bottom_panel;

	/**
	 * The list shows emptyView in place of rows whenever its adapter reports zero items, or while
	 * no adapter has been set yet.
	 */
	public void setEmpteView() {

		addressListXLV.setEmptyView(emptyView);
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.order_choose_address);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		titleUtil.setTitle(getString(R.string.address_select));
		// The address list is fetched when data is initialised and again when the screen is
		// restarted, so an address added on the add screen shows on return.
		getAddress();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void setListener() {
		address_bottom_add_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the add screen; the list is fetched again through onRestart when the user
				// comes back.
				intoActivity(AddAddressActivity.class);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getAddress();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Kept as a field because parersonAddress decrypts the reply with the client that sent the
	 * request; each getAddress call replaces it.
	 */
	LetvShopAcyncHttpClient addressListClient;

	public void getAddress() {
		addressListClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(),
				true, 27);

		addressListClient.postMethod("http://maddress.shop.example/api/query/getAddressList.json",
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String content) {
						parersonAddress(content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						// A failed request only closes the progress dialog; any list already shown
						// stays as it is.
						PromptManager.getInstance(AddressFragment.this)
								.closeProgressDialog();
						super.onFailure(error);
					}
				});
	}

	private void parersonAddress(String strJson) {

		// The parser command is registered under its name before each run, so doCommand below can
		// find it by that name.
		getEAApplication().registerCommand("ParserAddressManagement",
				ParserAddressManagement.class);

		EARequest request = new EARequest();
		request.setData(addressListClient.getDecrypt(strJson));

		getEAApplication().doCommand("ParserAddressManagement", request,

		new EAIResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(EAResponse response) {
				BaseList baseList = (BaseList) response
						.getData();
				// Any status other than 200 shows the server's message and leaves the current list
				// in place.
				if (baseList.getMsgInfo().getStatus() != 200){
					CommonUtil.showToast(AddressFragment.this, baseList
							.getMsgInfo().getMessage());
				}else if (baseList != null && baseList.getEntityList().size() > 0) {
					addressList = (List<AddressManagementItem>) baseList.getEntityList();
					// A new adapter is built for every non-empty reply, replacing the one the list
					// held before.
					addressAdapter = new AddressListApter(
							AddressFragment.this);
					addressAdapter.setAddressList(addressList);
					addressListXLV.setAdapter(addressAdapter);
				} else {
					// A successful reply with no entries offers to add an address instead of
					// showing an empty list.
					newAddressDialog();
				}
			}

			@Override
			public void onRuning(EAResponse response) {
			}

			@Override
			public void onFailure(EAResponse response) {
				PromptManager.getInstance(AddressFragment.this)
						.closeProgressDialog();
			}

			@Override
			public void onFinish() {

			}

		}, false, false);

	}

	/**
	 * The negative button dismisses the dialog and opens the add screen; the positive one reports
	 * a click event and only dismisses.
	 */
	public void newAddressDialog() {
		CustomAlertDialog.Builder addressBuilder = new CustomAlertDialog.Builder(this);
		addressBuilder
				.setMessage(R.string.clearing_dialog_addnewaddress)
				.setNegativeButton(R.string.clearing_dialog_addnewaddress_pos,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								intoActivity(
										AddAddressActivity.class);

							}
						})
				.setPositiveButton(R.string.clearing_dialog_addnewaddress_neg,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								AgnesUtil
										.getInstance(AddressFragment.this)
										.reportClickEvent("A9-11-1");
								dialog.dismiss();
							}
						});
		CustomAlertDialog alertDiaolog = addressBuilder.create();
		// 隐藏标题
		addressBuilder.setHideDialogTitle(true);
		// Showing a dialog for an activity that is finishing can throw, so the dialog is shown
		// only while this screen is still active.
		if (AddressFragment.this != null && !isFinishing()) {
			alertDiaolog.show();
		}
	}
}
