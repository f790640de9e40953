/*
 * Binds the checkout address rows and tracks which one is checked. Data arrives through
 * setAddressList, which the callback calls after refurshAddressList asks for it. mDefault holds
 * the chosen address id and states maps each row position to its checked flag. getView rebuilds
 * each row's flag from mDefault and applies it to the radio button. A row click records the id
 * both here and in OrderClearingActivity.addressId, informs the callback and redraws every row.
 * The edit button opens AddAddressActivity with the row's item.
 */
package com.letv.letvshop.model.address_model;

import android.app.Activity;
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
import com.letv.letvshop.activity.OrderClearingActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.entity.AddressManagementItem;
import com.letv.letvshop.modelImpl.IOrderOnclick;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.TextTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单模块
 */
public class OrderAdrsListApter extends BaseAdapter {
    /**
     * Replaced as a whole by setAddressList; it starts empty, so getCount is 0 before the first
     * load.
     */
    public List<AddressManagementItem> addressList = new ArrayList<AddressManagementItem>();
    private ViewHolder holder;
    private IOrderOnclick oIuserOnClick;
    /**
     * Static and overwritten by each new adapter; setAddressList uses it to show the empty view.
     */
    public static OrderAddressFragment orderAddressFragment;
    private String mDefault = "";// 默认值
    /**
     * Keys are row positions as strings ("0", "1", ...), not address ids, so flags are recomputed
     * from mDefault on each bind.
     */
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    private Activity mActivity;
    /**
     * Becomes true on the first row click and is never cleared here; once true, getView stops
     * updating the default-address label.
     */
    private boolean isSelect = false;

    public OrderAdrsListApter(Activity activity, IOrderOnclick oIuserOnClick, OrderAddressFragment orderAddressFragment) {
        this.oIuserOnClick = oIuserOnClick;
        OrderAdrsListApter.orderAddressFragment = orderAddressFragment;
        mActivity = activity;
    }

    public void refurshAddressList() {
        oIuserOnClick.getAddressList(this);
    }

    public void setAddressList(List<AddressManagementItem> addressList) {
        this.addressList = addressList;
        // An empty list hands control to the fragment to install its empty view before the redraw.
        if (addressList.size() <= 0) {
            orderAddressFragment.setEmpteView();
        }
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
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Rows are inflated with the application context and reused through the ViewHolder
            // stored as the view's tag.
            convertView = View.inflate(AppApplication.context, R.layout.item_address_memberfragment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These visibilities are reset on every bind because recycled rows may come from any
        // position.
        holder.radioButton_gone.setVisibility(View.INVISIBLE);

        holder.address_isSelect.setVisibility(View.VISIBLE);
        holder.address_edit.setText("编辑");
        holder.button_gone.setVisibility(View.GONE);

        final AddressManagementItem address = (AddressManagementItem) getItem(position);
        // The parts are joined with no separator, e.g. "A" + "B" + "C" + "12 Road" gives "ABC12
        // Road".
        String area = address.getProvinceName() + address.getCityName() + address.getDistrictName() + address.getDetailAddress();

        if (address != null) {
            holder.address_name.setText(mActivity.getString(R.string.orderclearing_addressname) + address.getReceiverName());
            holder.address_phone.setText(address.getMobile());
            holder.address_detail.setText(area);
        }
        //如果没有点击就是这个状态
        if (!isSelect) {
            if ("1".equals(address.getIsDefault())) {
                holder.address_default_tv.setVisibility(View.VISIBLE);
                holder.address_default_tv.setTextColor(AppApplication.context.getResources().getColor(R.color.gray_f453));
                holder.address_default_tv.setText(R.string.address_default_setting);
            } else {
                holder.address_default_tv.setVisibility(View.GONE);
            }
        }


        // With no chosen id the row's flag is left alone, and the check below treats a missing
        // entry as unchecked.
        if (TextTools.isNotNULL(mDefault)) {
            if (mDefault.equals(address.getAddressId())) {
                states.put(String.valueOf(position), true);
            } else {
                states.put(String.valueOf(position), false);
            }
        }

        // A new listener is attached on each bind so that it captures this row's address.
        holder.addressParentRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击之后取消所有item的勾选状态
                for (String key : states.keySet()) {
                    states.put(key, false);
                    mDefault = address.getAddressId();
                }
                //记录状态
                isSelect = true;
                //显示是否为默认地址 点击了就不显示了
                AgnesUtil.getInstance(mActivity).reportClickEvent("A9-3-2");
                OrderClearingActivity.addressId = address.getAddressId();
                oIuserOnClick.clickAddressChange(address);
                notifyDataSetChanged();
            }
        });

        boolean res = false;
        // Null or false both mean unchecked and store false. For example, with mDefault "12", the
        // row whose id is "12" gets "n"=true and is checked, and every other row gets false.
        if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
            res = false;
            states.put(String.valueOf(position), false);
        } else
            res = true;
        holder.address_isSelect.setChecked(res);

        // Passes the item as the serializable "addressItem" and marks the call with
        // "order"="editaddress".
        holder.address_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressItem", address);
                bundle.putString("order", "editaddress");
                AboutJump aboutJump = new AboutJump(mActivity);
                AgnesUtil.getInstance(mActivity).reportClickEvent("A9-3-1");
                aboutJump.intoActivity(AddAddressActivity.class, bundle);
            }
        });
        return convertView;
    }

    /**
     * Does not redraw; the new id takes effect on the next getView.
     */
    public void setDefaultSelect(String defaultAddressId) {
        mDefault = defaultAddressId;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        private TextView address_name;
        private TextView address_phone;
        private TextView address_detail;
        private RadioButton address_isSelect;
        private RadioButton radioButton_gone;
        private Button address_edit;
        private Button button_gone;
        private TextView address_default_tv;
        private RelativeLayout addressParentRL;

        public ViewHolder(View content) {
            address_name = ((TextView) content.findViewById(R.id.item_address_name));
            address_phone = ((TextView) content.findViewById(R.id.item_address_phone));
            address_detail = (TextView) content.findViewById(R.id.item_address_detail);
            address_isSelect = ((RadioButton) content.findViewById(R.id.radio_button_left));
            radioButton_gone = ((RadioButton) content.findViewById(R.id.radio_button));
            address_edit = (Button) content.findViewById(R.id.item_address_delete);
            button_gone = (Button) content.findViewById(R.id.item_address_edit);
            address_default_tv = (TextView) content.findViewById(R.id.item_address_default_tv);
            addressParentRL = (RelativeLayout) content.findViewById(R.id.address_parent_rl);
        }
    }
}
