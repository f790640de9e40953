/*
 * Binds a list of AddressManagementItem rows for managing addresses. Each row shows the receiver,
 * phone and full address, a radio button that makes the row the default, and edit and delete
 * buttons. def_state holds the position drawn as the default, and states maps each bound position
 * to its checked flag. Tapping a radio sends a set-default request through updateAddress and moves
 * def_state at once; updatePareserJson later marks the item and writes the isSelect preference.
 * Deleting asks for confirmation, posts through httpdeleteAddress and removes the row in
 * deletePareserJson, shifting def_state. When the last row is removed, IFaddress.deleteAddress is
 * called. Each request stores its client in a field so that the reply is decrypted by the same
 * client.
 */
package com.letv.letvshop.model.address_model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.AddAddressActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.command.ParserAddAddress;
import com.letv.letvshop.entity.AddAddressItem;
import com.letv.letvshop.entity.AddressManagementItem;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.modelImpl.IFaddress;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.view.CustomAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListAdapter extends BaseAdapter

{

	/**
	 * Used for strings, dialogs, the application object and navigation, so it must be a live
	 * activity.
	 */
	public Activity mContext;
	private List<AddressManagementItem> addressList;
	/**
	 * Inflates from the application context rather than the activity.
	 */
	private LayoutInflater inflater = LayoutInflater.from(AppApplication.context);
	/**
	 * Overwritten on every getView; the click listeners capture item and position rather than this
	 * field.
	 */
	private ViewHolder holder;
	/**
	 * Position drawn as the default row; -1 means no row is marked. It is set by setBefaultSelect
	 * or a radio tap and adjusted after a delete.
	 */
	private int def_state = -1;
	/**
	 * Keys are row positions written as decimal strings, for example "0" and "1"; values say
	 * whether that row's radio is checked.
	 */
	private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
	/**
	 * Client of the latest set-default request; updatePareserJson decrypts the reply with it.
	 */
	LetvShopAcyncHttpClient defaultClient;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	/**
	 * Called once the last address has been deleted.
	 */
	private IFaddress Ifaddress;

	public AddressListAdapter(Activity context,
							  List<AddressManagementItem> addressList, IFaddress Ifaddress) {
		// Only the reference is stored, so rows removed here also disappear from the caller's
		// list.
		this.addressList = addressList;
		this.mContext = context;
		this.Ifaddress = Ifaddress;
		// "AddressState" holds the isSelect flag, which is written once a default is set.
		sharedPreferences = context.getSharedPreferences("AddressState",Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		// Inflates only when no recycled row is passed in; otherwise the holder saved in the tag
		// is reused.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.item_address_memberfragment,
					null);

			holder = new ViewHolder(convertView);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		final AddressManagementItem item = (AddressManagementItem) getItem(position);
		String detail = null;
		if (item != null) {
			// The parts are joined with no separator, so province "A", city "B", district "C" and
			// detail "D" show as "ABCD".
			detail = item.getProvinceName() + item.getCityName() + item.getDistrictName() + item.getDetailAddress();

			holder.item_address_name.setText(mContext.getString(R.string.address_name) + item.getReceiverName());

			holder.item_address_phone.setText(item.getMobile());

			holder.item_address_detail.setText(detail);

		}

		// len is the last index; with 3 rows, len is 2 and only row 2 hides its bottom separator.
		int len = (addressList.size() - 1);

		if (len == position) {
			holder.item_address_bottom.setVisibility(View.GONE);

		} else {

			holder.item_address_bottom.setVisibility(View.VISIBLE);

		}
		// The state entry is written here from def_state, so the checked value worked out below
		// matches the label set here.
		if (def_state == position) {

			states.put(String.valueOf(position), true);
			holder.item_address_default_tv.setText(R.string.address_default_setting);

		}else{
			states.put(String.valueOf(position), false);
			holder.item_address_default_tv.setText(R.string.address_default_setting1);
		}
		// A new listener is set on each bind because a recycled row may have held another
		// position.
		holder.radio_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The request is sent first, but the radio moves at once without waiting for the
				// server's reply.
				updateAddress(item);
				// By now states holds at least this row's key, since it was written above, so the
				// loop runs and def_state becomes this position.
				for (String key : states.keySet()) {
					states.put(key, false);
					def_state = position;
				}
				// Redrawing rebuilds every visible row's state entry from the new def_state.
				notifyDataSetChanged();
			}
		});

		final boolean res;
		// This position was written just above, so the lookup is never null and res equals
		// def_state == position.
		if (states.get(String.valueOf(position)) == null
				|| states.get(String.valueOf(position)) == false) {
			res = false;
			states.put(String.valueOf(position), false);

		} else
			res = true;

		holder.radio_button.setChecked(res);

		holder.item_address_edit.setOnClickListener(new View.OnClickListener() {

			/**
			 * 这里的话是传一个Bundle数据，然后用方法进行跳转
			 * 这样的话我们可以传值了
			 *
			 * @param v
			 */
			@Override
			public void onClick(View v) {
				// The edit screen receives the whole item under the key "addressItem".
				Bundle bundle = new Bundle();
				bundle.putSerializable("addressItem", item);
				AboutJump aboutJump = new AboutJump(mContext);
				aboutJump.intoActivity(AddAddressActivity.class, bundle);

			}
		});

		holder.item_address_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In this dialog the positive button cancels and the negative button deletes.
				CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
						mContext);
				builder.setTitle(R.string.addaddress_prompt_tv)
						.setMessage(R.string.addaddress_suredelete)
						.setPositiveButton(R.string.addaddress_cancle,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								})
						.setNegativeButton(R.string.addaddress_delete,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {

										dialog.dismiss();
										AddressManagementItem current = addressList.get(position);
										httpdeleteAddress(position, item);
										// The row itself is removed only when the server confirms,
										// in deletePareserJson.
										notifyDataSetChanged();
									}
								});
				CustomAlertDialog dialog = builder.create();
				dialog.show();

			}
		});

		return convertView;
	}

	/**
	 * Only stores the index; the list is redrawn on the next notifyDataSetChanged or bind.
	 */
	public void setBefaultSelect(int index) {
		this.def_state = index;
	}

	/**
	 * Client of the latest delete request; deletePareserJson decrypts the reply with it, and a new
	 * delete replaces it.
	 */
	private LetvShopAcyncHttpClient deleteClient;

	/**
	 * Deletes an address on the server. The row's current position is looked up from the item
	 * when the reply comes back.
	 */
	public void httpdeleteAddress(final int position,
								  final AddressManagementItem item) {

		deleteClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		// The address id goes into the client's body map before postMethod sends it.
		Map<String, String> bMap = deleteClient.getEncryBodyMap();
		bMap.put("address_id", item.getAddressId());//addressid
		deleteClient.postMethod("http://maddress.shop.example/api/delete/delAddress.json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						deletePareserJson(content, addressList.indexOf(item));
						EALogger.i("http", "删除地址:" + content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						EALogger.i("http", "修改地址失败");
						super.onFailure(error);
					}
				});

	}

	/**
	 * Registers the parser command, decrypts the reply with deleteClient and runs the command;
	 * only a status of 200 changes the list.
	 */
	private void deletePareserJson(String strJson, final int position) {
		((EAApplication) mContext.getApplication()).registerCommand(
				"ParserAddAddress", ParserAddAddress.class);

		EARequest request = new EARequest();
		request.setData(deleteClient.getDecrypt(strJson));
		AppApplication.getInstance().doCommand("ParserAddAddress", request,
				new EAIResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(EAResponse response) {
						AddAddressItem addressBean = (AddAddressItem) (response
								.getData());
						// On any other status the message is shown and both the list and def_state
						// stay unchanged.
						if (addressBean.getStatus() != 200) {
							// 删除失败:
							CommonUtil.showToast(mContext,  addressBean.getMessage());
						} else {
							addressList.remove(position);
							// When the list becomes empty, the callback runs instead of a redraw.
							if (addressList.size() <= 0) {
								//可以跳转下需要设置的地方
								Ifaddress.deleteAddress();
							} else {
								// def_state moves back by one when an earlier row is deleted and is
								// cleared when the default row itself is deleted. For example,
								// with a default at position 2 and position 0 deleted, leaving 2
								// or more rows, the default moves to 1.
								if (def_state >= position) {//如果当前的不是默认地址 列表长度大于1的时候减1
									if(def_state > position){
										def_state = def_state - 1;
									}else if(def_state == position){
										def_state =-1;
									}
								}
								notifyDataSetChanged();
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

	/**
	 * Posts the set-default request for one address; the visible radio has already moved before
	 * this reply arrives.
	 */
	public void updateAddress(final AddressManagementItem item) {
		defaultClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
		Map<String, String> bMap = defaultClient.getEncryBodyMap();
		bMap.put("address_id", item.getAddressId());//addressid
		defaultClient.postMethod("http://maddress.shop.example/api/update/setAddressDefault.json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						updatePareserJson(content, item);
						EALogger.i("http", "设置默认:" + content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						EALogger.i("http", "设置默认失败");
						super.onFailure(error);
					}
				});
	}

	/**
	 * Current row count, which falls as deletes are confirmed.
	 */
	public int getAddressNum(){
		return addressList.size();
	}
	/**
	 * Registers the parser command and decrypts the reply with defaultClient; on status 200 only
	 * this item's isDefault is written as "1".
	 */
	private void updatePareserJson(String strJson,
								   final AddressManagementItem addressItem) {
		((EAApplication) mContext.getApplication()).registerCommand(
				"ParserAddAddress", ParserAddAddress.class);

		EARequest request = new EARequest();
		request.setData(defaultClient.getDecrypt(strJson));
		AppApplication.getInstance().doCommand("ParserAddAddress", request,
				new EAIResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(EAResponse response) {
						AddAddressItem addressBean = (AddAddressItem) (response
								.getData());
						if (addressBean.getStatus() != 200) {
							CommonUtil.showToast(mContext,  addressBean.getMessage());
						} else {
							addressItem.setIsDefault("1");
							// Stores isSelect as true in the "AddressState" preferences; commit
							// writes it synchronously before the toast is shown.
							editor.putBoolean("isSelect",true);
							editor.commit();
							CommonUtil.showToast(mContext,  mContext.getString(R.string.address_update_default));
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

	/**
	 * Caches the view lookups once per inflated row so that rebinding a recycled row needs no
	 * further findViewById calls.
	 */
	public class ViewHolder {

		TextView item_address_name;
		TextView item_address_phone;
		TextView item_address_detail;

		RadioButton radio_button;
		RelativeLayout item_address_bottom;
		Button item_address_edit;
		Button item_address_delete;
		TextView item_address_default_tv;

		public ViewHolder(View convertView) {
			item_address_name = (TextView) convertView
					.findViewById(R.id.item_address_name);
			item_address_phone = (TextView) convertView
					.findViewById(R.id.item_address_phone);
			item_address_detail = (TextView) convertView
					.findViewById(R.id.item_address_detail);

			radio_button = (RadioButton) convertView
					.findViewById(R.id.radio_button);
			item_address_bottom = (RelativeLayout) convertView
					.findViewById(R.id.item_address_bottom);

			item_address_edit = (Button) convertView
					.findViewById(R.id.item_address_edit);
			item_address_delete = (Button) convertView
					.findViewById(R.id.item_address_delete);
			item_address_default_tv = (TextView) convertView.findViewById(R.id.item_address_default_tv);
		}

	}

}
