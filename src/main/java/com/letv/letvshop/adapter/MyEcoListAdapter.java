/*
 * Shows the user's eco cards in an XListView that loads them ten at a time. It works like the
 * coupon list: refresh and load-more call ecoAdapter.myeco for ecoStatus and a page number. The
 * results come back through setecoList, and the caller ends the spinner with one of the setStop or
 * setLoadnoMoreData methods. ecoStatus is only passed on to the requests. Every row gets the same
 * red background with its price shown, and rows open nothing when tapped.
 */
package com.letv.letvshop.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.letv.letvshop.R;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.MyEcoBean;

import java.util.ArrayList;
import java.util.List;

public class MyEcoListAdapter extends BaseAdapter implements XListView.IXListViewListener {
	private EcoPageAdapter ecoAdapter;
	private XListView ecoListView;
	private LayoutInflater mInflater;
	private List<MyEcoBean> ecoList;
	private Context context;
	private String ecoStatus;
	private Dialog dialog;
	/**
	 * onRefresh sets it to 1, onLoadMore adds one, and setecoList overwrites it with the page the
	 * caller passes.
	 */
	private int currentPage;
	private int pageSize = 10;

	public MyEcoListAdapter(Context context, EcoPageAdapter ecoAdapter) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.ecoAdapter = ecoAdapter;
		this.ecoList = new ArrayList<MyEcoBean>();
	}

	/**
	 * Appends to what is shown, so later pages follow earlier ones, then redraws; the status
	 * stored here is the one the next refresh or load-more asks for.
	 */
	public void setecoList(List<MyEcoBean> list, int currentPage,
			String ecoStatus) {
		this.ecoList.addAll(list);
		this.currentPage = currentPage;
		this.ecoStatus = ecoStatus;
		notifyDataSetChanged();
	}

	/**
	 * Does not notify the list view; the change shows at the next notifyDataSetChanged.
	 */
	public void setClearEcoList() {
		this.ecoList.clear();
	}

	/**
	 * Must be set before any refresh, load-more or setStop call, since those all use ecoListView.
	 */
	public void setXListView(XListView ecoListView) {
		this.ecoListView = ecoListView;
	}

	/**
	 * 获取size
	 */
	public int getCount() {
		return this.ecoList.size();
	}

	public Object getItem(int position) {
		return this.ecoList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// New rows are inflated and sized once; recycled rows get their holder back from the tag
		// with the sizing already applied.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_myeco, null);
			holder = new ViewHolder(convertView);
			AdaptiveEngine.heightAdaptive(1080, 280, holder.myeco_rl);
			AdaptiveEngine.padingAdaptive(0, 10, 0, 10, holder.myeco_rl);
			AdaptiveEngine.marginNew(1080, 0, 0, 14, 0, holder.eco_rmb);
			AdaptiveEngine.marginNew(1080, 0, 10, 20, 0, holder.eco_priceTv);
			AdaptiveEngine.widthAdaptive(1080, 280, holder.priceBindeco_ly);
			AdaptiveEngine.marginNew(1080, 40, 20, 0, 0,
					holder.haveBindeco_ly);
			AdaptiveEngine
					.marginNew(1080, 0, 25, 0, 30, holder.eco_timeTv);
			AdaptiveEngine.textSizeAdaptive(1080, 44, holder.eco_titleTv);
			AdaptiveEngine.textSizeAdaptive(1080, 34, holder.eco_timeTv);
			AdaptiveEngine.textSizeAdaptive(1080, 30, holder.eco_noTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MyEcoBean myecoBean = this.ecoList.get(position);

		// Cash longer than 7 characters becomes its first 5 plus "...", so "12345678" shows as
		// "12345...".
		String cashText = myecoBean.getCash();
		if (myecoBean.getCash().length() > 7){
			cashText = myecoBean.getCash().substring(0,5)+"...";
		}
		holder.eco_priceTv.setText(cashText);
		holder.eco_titleTv.setText(myecoBean.getCardName());
		holder.eco_noTv.setText(context.getString(R.string.coupon_code)
				+ myecoBean.getCardNo());
		holder.eco_timeTv.setText(context.getString(R.string.coupon_time)
				+ myecoBean.getUseEndDate());

		// Background and visibilities are set on every bind, so a recycled row always looks the
		// same as a new one.
		holder.myeco_rl.setBackgroundResource(R.drawable.coupon_normal_red);
		holder.eco_priceTv.setVisibility(View.VISIBLE);
		holder.eco_rmb.setVisibility(View.VISIBLE);
		holder.ecoFree.setVisibility(View.GONE);

		return convertView;
	}

	public Dialog getDialog() {
		return dialog;
	}

	public final class ViewHolder {
		private TextView eco_rmb;
		private TextView eco_priceTv;
		private TextView eco_titleTv;
		private TextView eco_noTv;
		private TextView eco_timeTv;
		private LinearLayout haveBindeco_ly;
		private LinearLayout priceBindeco_ly;
		private RelativeLayout myeco_rl;
		private TextView ecoFree;

		public ViewHolder(View view) {
			eco_rmb = (TextView) view.findViewById(R.id.myeco_rmb);
			eco_priceTv = (TextView) view.findViewById(R.id.myeco_price);
			eco_titleTv = (TextView) view.findViewById(R.id.eco_title);
			eco_noTv = (TextView) view.findViewById(R.id.eco_no);
			eco_timeTv = (TextView) view.findViewById(R.id.eco_time);
			myeco_rl = (RelativeLayout) view.findViewById(R.id.myeco_rl);
			haveBindeco_ly = (LinearLayout) view
					.findViewById(R.id.haveBindeco_ly);
			priceBindeco_ly = (LinearLayout) view
					.findViewById(R.id.priceBindeco_ly);
			ecoFree = (TextView) view.findViewById(R.id.myeco_free_text);
		}
	}

	@Override
	public void onRefresh() {
		// Starts over at page 1 with an empty list and keeps load-more off until setStopLoadMore
		// runs after the reply.
		currentPage = 1;
		ecoList.clear();
		notifyDataSetChanged();

		ecoListView.setPullLoadEnable(false);
		ecoAdapter.myeco(this, ecoStatus, currentPage, pageSize);

	}

	@Override
	public void onLoadMore() {
		// Raises the page before asking, so after a refresh the first load-more asks for page 2.
		currentPage++;
		ecoAdapter.myeco(this, ecoStatus, currentPage, pageSize);
	}

	/**
	 * Turns back on the load-more that onRefresh turned off.
	 */
	public void setStopLoadMore() {
		ecoListView.stopLoadMore();
		ecoListView.setPullLoadEnable(true);
	}

	public void setStopRefreshMore() {
		ecoListView.stopRefresh();
	}

	/**
	 * Ends loading, turns load-more back on, then shows the XListView's no-more-data state.
	 */
	public void setLoadnoMoreData() {
		setStopLoadMore();
		ecoListView.loadNoMoreData();
	}

}
