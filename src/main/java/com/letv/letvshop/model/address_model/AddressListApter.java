/*
 * Binds addresses for picking one on the order screen. The row whose id equals mDefault has its
 * left radio checked; mDefault is copied from ReactJsOrderDetailActivity.addressId in
 * setAddressList. Tapping a row writes its id back to that static field, returns the item to the
 * caller with result code 1 and finishes the activity. In this layout the right radio and edit
 * button are hidden and the delete button becomes the edit entry. The default label is shown for
 * isDefault "1" until a row has been tapped, which sets isSelect.
 */
package com.letv.letvshop.model.address_model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.AddAddressActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.entity.AddressManagementItem;
import com.letv.letvshop.reactnative.order.ReactJsOrderDetailActivity;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressListApter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 until setAddressList is called.
     */
    public List<AddressManagementItem> addressList = new ArrayList<AddressManagementItem>();

    private ViewHolder holder;
    /**
     * Id of the chosen address; an empty value leaves state entries untouched while binding.
     */
    private String mDefault = "";

    private Activity mActivity;

    public AddressListApter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Stores the list reference, reads the current chosen id from the order screen and redraws.
     */
    public void setAddressList(List<AddressManagementItem> addressList) {
        this.addressList = addressList;
        mDefault = ReactJsOrderDetailActivity.addressId;
        notifyDataSetChanged();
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
    public View getView(final int position, View rowView, ViewGroup parent) {
        if (null == rowView) {
            rowView = View.inflate(AppApplication.context,
                    R.layout.item_address_memberfragment, null);
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // The shared row layout is reused: the right radio is hidden, the left radio shown and the
        // delete-id button relabelled.
        holder.radioButton_gone.setVisibility(View.INVISIBLE);
        holder.address_isSelect.setVisibility(View.VISIBLE);
        holder.address_edit.setText("编辑");
        //覆盖默认地址
        holder.button_gone.setVisibility(View.GONE);
        final AddressManagementItem address = (AddressManagementItem) getItem(position);

        String detail = address.getProvinceName() + address.getCityName()
                + address.getDistrictName() + address.getDetailAddress();

        if (address != null) {
            holder.address_name.setText(mActivity.getString(R.string.orderclearing_addressname)+ address.getReceiverName());

            holder.address_phone.setText(address.getMobile());

            holder.address_detail.setText(detail);

        }
        // The default label is handled only while isSelect is false; after a row tap this block is
        // skipped.
        if(!isSelect){
            if ("1".equals(address.getIsDefault())){
                holder.address_default_tv.setVisibility(View.VISIBLE);
                holder.address_default_tv.setTextColor(AppApplication.context.getResources().getColor(R.color.gray_f453));
                holder.address_default_tv.setText(R.string.address_default_setting);
            }else{
                holder.address_default_tv.setVisibility(View.GONE);
            }
        }

        // With mDefault "12", the row whose id is "12" gets true and every other bound row gets
        // false; with an empty mDefault no entry is written here.
        if(TextTools.isNotNULL(mDefault)) {
            if (mDefault.equals(address.getAddressId())) {
                states.put(String.valueOf(position), true);
            } else {
                states.put(String.valueOf(position), false);
            }
        }
        holder.addressParentRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every existing flag is cleared and mDefault takes the tapped id, so the next
                // bind checks only that row.
                for (String key : states.keySet()) {
                    states.put(key, false);
                    mDefault = address.getAddressId();
                }
                isSelect = true;
                AgnesUtil.getInstance(mActivity).reportClickEvent("A9-3-2");
                // The chosen id is written back to the order screen's static field, so the next
                // setAddressList starts from this choice.
                ReactJsOrderDetailActivity.addressId = address.getAddressId();
                notifyDataSetChanged();
                Intent in = new Intent();
                in.putExtra("address", address);
                // The caller receives result code 1 with the item under "address" before this
                // activity finishes.
                mActivity.setResult(1, in);
                mActivity.finish();

            }
        });
        final boolean res;
        // A missing or false entry both mean unchecked, and a missing entry is filled with false
        // for later lookups.
        if (states.get(String.valueOf(position)) == null
                || states.get(String.valueOf(position)) == false) {
            res = false;
            states.put(String.valueOf(position), false);

        } else
            res = true;
        holder.address_isSelect.setChecked(res);

        holder.address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressItem", address);
                // The extra "order" value "editaddress" is passed along with the item to the add
                // screen.
                bundle.putString("order","editaddress");
                AboutJump aboutJump = new AboutJump(mActivity);
                AgnesUtil.getInstance(mActivity)
                        .reportClickEvent("A9-3-1");
                aboutJump.intoActivity(AddAddressActivity.class, bundle);

            }
        });

        return rowView;
    }
    /**
     * False until a row is tapped; nothing in this class sets it back.
     */
    private boolean isSelect = false;
    /**
     * Keys are row positions as decimal strings, valued by whether that row's left radio is
     * checked.
     */
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();


    /**
     * Fields map to swapped ids: address_edit is the delete-id button, button_gone is the edit-id
     * button, and address_isSelect is the left radio.
     */
    public class ViewHolder {
        private TextView address_name;
        private TextView address_phone;
        private TextView address_detail;
        private RadioButton address_isSelect;//选中地址
        private Button address_edit;

        private RadioButton radioButton_gone;//覆盖RadioButton
        private Button button_gone;//覆盖EditButton

        private TextView address_default_tv;

        private RelativeLayout addressParentRL;
        public ViewHolder(View content) {
            address_name = (TextView) content.findViewById(R.id.item_address_name);
            address_phone = (TextView) content.findViewById(R.id.item_address_phone);
            address_detail = (TextView) content.findViewById(R.id.item_address_detail);


            address_isSelect = (RadioButton) content.findViewById(R.id.radio_button_left);
            radioButton_gone = (RadioButton) content.findViewById(R.id.radio_button);
            address_edit = (Button) content.findViewById(R.id.item_address_delete);
            button_gone = (Button) content.findViewById(R.id.item_address_edit);
            address_default_tv = (TextView) content.findViewById(R.id.item_address_default_tv);

            addressParentRL = (RelativeLayout) content.findViewById(R.id.address_parent_rl);
        }
    }
}
