/*
 * Shows the list of saved addresses during order checkout, so the user can pick one or start
 * adding a new one. onCreateView inflates the layout. onActivityCreated then finds the list and
 * the bottom add button through the activity and attaches an OrderAdrsListApter. That adapter asks
 * the shared IOrderOnclick callback for data and calls back into setEmpteView when the result is
 * empty. Each onResume sets the title and reloads the list, and onDetach puts the order title
 * back. The callback sits in a static field, so every instance uses whichever callback was stored
 * last.
 */
package com.letv.letvshop.model.address_model;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.OrderClearingActivity;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.modelImpl.IOrderOnclick;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.TextTools;

/**
 * 订单-选择收货地址
 */
public class OrderAddressFragment extends Fragment {
    private ListView addressListXLV;
    private View emptyView;
    private OrderAdrsListApter addressAdapter;
    private TitleBarModel titleBar;
    /**
     * Written only by the two-argument constructor; the no-argument constructor relies on a value
     * left by an earlier instance.
     */
    public static IOrderOnclick oIuserOnClick;
    private View address_bottom_panel;
    private TextView address_bottom_add_btn;

    public OrderAddressFragment() {
    }

    public OrderAddressFragment(TitleBarModel titleBar, IOrderOnclick oIuserOnClick) {
        OrderAddressFragment.oIuserOnClick = oIuserOnClick;
        this.titleBar = titleBar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through the activity, so the inflated layout must already be
        // attached to it, which holds by the time onActivityCreated runs.
        addressListXLV = (ListView) getActivity().findViewById(R.id.lsmlv_choose_address);
        address_bottom_panel = getActivity().findViewById(R.id.choose_address_bottom_panel);
        address_bottom_add_btn = (TextView) getActivity().findViewById(R.id.lsbt_choose_add_address);
        address_bottom_add_btn.setOnClickListener(new WriteAddressListener());
        addressAdapter = new OrderAdrsListApter(getActivity(), oIuserOnClick, this);
        addressListXLV.setAdapter(addressAdapter);
    }

    /**
     * Called by the adapter only when a loaded list is empty. The ListView shows its empty view
     * whenever the adapter count is zero, so setting it here keeps it hidden until the first load.
     */
    public void setEmpteView() {
        emptyView = getActivity().findViewById(R.id.lstv_choose_empty);
        emptyView.setOnClickListener(new WriteAddressListener());
        addressListXLV.setEmptyView(emptyView);
    }

    @Override
    public void onDetach() {
        if (titleBar != null) {
            // Restores the order title that onResume replaced with the address-select title.
            titleBar.setTitle(getString(R.string.freepost_order));
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_choose_address, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (titleBar != null) {
            titleBar.setTitle(getString(R.string.address_select));
        }
        // When the checkout screen holds a non-empty edit address id, the callback is told before
        // the list reloads.
        if (TextTools.isNotNULL(OrderClearingActivity.editAddressId)) {
            oIuserOnClick.clickAddressEnter();
        }
        if (addressAdapter != null) {
            // Null before onActivityCreated has run; otherwise the callback refills the adapter on
            // every resume.
            addressAdapter.refurshAddressList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private class WriteAddressListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Shared by the bottom add button and the empty view, so both send the same click
            // event.
            AgnesUtil.getInstance(getActivity()).reportClickEvent("A9-3-3");
            oIuserOnClick.clickAddNewAddress();
        }

    }

}
