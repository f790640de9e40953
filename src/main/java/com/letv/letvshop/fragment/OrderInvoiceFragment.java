/*
 * Shows the checkout's invoice choices in a list and controls the shared title bar while the
 * fragment is attached. The adapter callback, title bar and context all come in through the
 * constructor. onActivityCreated attaches the adapter to a ListView found in the host activity,
 * and onStart switches the title bar to invoice mode with a confirm button. onDetach puts back the
 * order title and the back button. Confirm passes the checked invoice to the callback, after first
 * checking the typed text when the selected entry is editable.
 */
package com.letv.letvshop.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.OrderClearingActivity;
import com.letv.letvshop.adapter.InvoiceInfoAdapter;
import com.letv.letvshop.entity.InvoiceInfoBean;
import com.letv.letvshop.entity.ViewCartBean;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.modelImpl.IOrderOnclick;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;

import java.util.List;

@SuppressLint("ValidFragment")
public class OrderInvoiceFragment extends Fragment{
	private InvoiceInfoAdapter invoiceAdapter;
	private List<InvoiceInfoBean> invoicesList;
	private ListView invoiceList;
	private IOrderOnclick oIuserOnClick;
	private Context context;
	private TitleBarModel titleBar;
	@SuppressLint("ValidFragment")
	public OrderInvoiceFragment(IOrderOnclick oIuserOnClick,TitleBarModel titleBar,Context context){
		this.oIuserOnClick=oIuserOnClick;
		this.titleBar=titleBar;
		this.context=context;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list is looked up through the activity's view tree, so the order_invoice layout must
		// already be attached there when this runs.
		invoiceList=(ListView)getActivity().findViewById(R.id.order_invoice_listview);
		invoiceAdapter=new InvoiceInfoAdapter(context,oIuserOnClick);
		invoiceList.setAdapter(invoiceAdapter);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return  inflater.inflate(R.layout.order_invoice, null);
	}
	@Override
	public void onDetach() {
		super.onDetach();
		titleBar.setTitle(getString(R.string.freepost_order));
		titleBar.setLeftText("");
		titleBar.setLeftBackGroud(R.drawable.back_bottom);
		titleBar.setLeftBtnVisiable(true);
	}
	@Override
	public void onStart() {
		super.onStart();
		titleBar.setTitle(getString(R.string.orderinvoice_title));
		titleBar.setLeftText(getString(R.string.cancel));
		titleBar.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT,getString(R.string.confirm));
		titleBar.setRightBtnListener(true,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AgnesUtil.getInstance(context).reportClickEvent("A9-5-5");
				// The static id is written before any validation, so it holds the adapter's
				// selection even when a toast below rejects the confirm.
				OrderClearingActivity.invoiceId = invoiceAdapter.getInvoiceId();
				ViewCartBean info = invoiceAdapter.getCheckInvoiceInfoObject();
				// A non-editable entry goes straight to the callback. An editable one must have
				// text that is neither empty nor emoji-bearing, otherwise a toast is shown and the
				// callback is not made.
				if (!info.isEditContentEnable()) {
					oIuserOnClick.clickInvoiceEnter(info);
				} else {
					if (!TextTools.isNotNULL(invoiceAdapter.getSelectedEditText().getText().toString())) {
						CommonUtil.showToast(context, R.string.invoice_null_info);
					} else if(Maths.isEmoji(invoiceAdapter.getSelectedEditText().getText().toString())){
						CommonUtil.showToast(context,R.string.invoice_noemjo);
					}else{
						oIuserOnClick.clickInvoiceEnter(info);
					}
				}
			}
		});
	}
}
