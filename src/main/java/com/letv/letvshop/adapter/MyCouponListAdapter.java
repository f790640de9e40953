/*
 * Shows the user's coupons in an XListView that loads them ten at a time. The caller hands it a
 * CouponPageAdapter and, through setXListView, the XListView. Pulling to refresh or to load more
 * makes couponAdapter.myCoupon fetch one page for couponStatus. The results return through
 * setCouponList, and the caller then ends the spinner with setStopLoadMore, setStopRefreshMore or
 * setLoadnoMoreData. couponStatus applies to every row: it picks the background and decides
 * whether tapping a row opens a MyCouponDialog. The list constructor builds a fixed list with no
 * page adapter.
 */
package com.letv.letvshop.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.letv.letvshop.R;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.CouponItem;
import com.letv.letvshop.entity.MyCouponBean;
import com.letv.letvshop.util.MyCouponDialog;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListAdapter extends BaseAdapter implements XListView.IXListViewListener {
	/**
	 * Set only by the paging constructor; onRefresh and onLoadMore call through it.
	 */
	private CouponPageAdapter couponAdapter;
	private XListView couponListView;
	private LayoutInflater mInflater;
	private List<MyCouponBean> couponList;
	private Context context;
	private String couponStatus;
	private Dialog dialog;
	/**
	 * Page last asked for: onRefresh sets it to 1, onLoadMore adds one, and setCouponList
	 * overwrites it with the page the caller reports.
	 */
	private int currentPage;
	/**
	 * Sent with every page request.
	 */
	private int pageSize = 10;

	public MyCouponListAdapter(Context context, CouponPageAdapter couponAdapter) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.couponAdapter = couponAdapter;
		this.couponList = new ArrayList<MyCouponBean>();
	}

	/**
	 * A fixed list of coupons read by ParserCoupon: "bind" lists them as bound (status "2"), any
	 * other type as no longer usable (status "4"); nothing to page.
	 */
	public MyCouponListAdapter(Context context, List<CouponItem> list, String type) {
		// Reuses the paging constructor to get the inflater and the empty list, with no page
		// adapter.
		this(context, (CouponPageAdapter) null);
		// Only cash, name, number and end date are copied; the other fields of each bean stay as a
		// new MyCouponBean leaves them.
		for (CouponItem item : list) {
			MyCouponBean bean = new MyCouponBean();
			bean.setCash(item.getCASH());
			bean.setCardName(item.getCARD_NAME());
			bean.setCardNo(item.getCARD_NO());
			bean.setUseEndDate(item.getUSE_END_DATE());
			this.couponList.add(bean);
		}
		this.couponStatus = "bind".equals(type) ? "2" : "4";
	}

	/**
	 * Appends rather than replaces, so page 2 lands after page 1; to start over,
	 * setClearCouponList must run first, as onRefresh does with its own clear.
	 */
	public void setCouponList(List<MyCouponBean> list, int currentPage, String couponStatus) {
		this.couponList.addAll(list);
		this.currentPage = currentPage;
		this.couponStatus = couponStatus;
		notifyDataSetChanged();
	}

	/**
	 * Does not notify the list view; rows change at the next notifyDataSetChanged, for example
	 * when setCouponList runs.
	 */
	public void setClearCouponList() {
		this.couponList.clear();
	}

	/**
	 * Must be called before any refresh, load-more or setStop call, since those all use
	 * couponListView.
	 */
	public void setXListView(XListView couponListView) {
		this.couponListView = couponListView;
	}

	/**
	 * 获取size
	 */
	@Override
	public int getCount() {
		return this.couponList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.couponList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids are not stable across a refresh.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflation and all AdaptiveEngine sizing happen only for a new row; a recycled row keeps
		// its holder and sizes through the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_mycoupon, null);
			holder = new ViewHolder(convertView);
			AdaptiveEngine.heightAdaptive(1080, 280, holder.mycoupon_rl);
			AdaptiveEngine.padingAdaptive(0, 10, 0, 10, holder.mycoupon_rl);
			AdaptiveEngine.marginNew(1080, 0, 0, 14, 0, holder.coupon_rmb);
			AdaptiveEngine.marginNew(1080, 0, 10, 20, 0, holder.coupon_priceTv);
			AdaptiveEngine.widthAdaptive(1080, 280, holder.priceBindCoupon_ly);
			AdaptiveEngine.marginNew(1080, 40, 20, 0, 0,
					holder.haveBindCoupon_ly);
			AdaptiveEngine.height640(6, holder.mycoupon_more);
			AdaptiveEngine.width640(25, holder.mycoupon_more);
			AdaptiveEngine.marginNew(1080, 0, 35, 40, 0,
					holder.mycoupon_more);
			AdaptiveEngine.marginNew(1080, 0, 25, 0, 30,
					holder.coupon_timeTv);

			AdaptiveEngine.textSizeAdaptive(1080, 44, holder.coupon_titleTv);
			AdaptiveEngine.textSizeAdaptive(1080, 34, holder.coupon_timeTv);
			AdaptiveEngine.textSizeAdaptive(1080, 30, holder.coupon_noTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MyCouponBean myCouponBean = this.couponList.get(position);

		// Cash longer than 7 characters is cut to its first 5 plus "...": "12345678" shows as
		// "12345...", while "1234567" stays whole.
		String cashText = myCouponBean.getCash();
		if (myCouponBean.getCash().length() > 7){
			cashText = myCouponBean.getCash().substring(0,5)+"...";
		}
		holder.coupon_priceTv.setText(cashText);
		holder.coupon_titleTv.setText(myCouponBean.getCardName());
		holder.coupon_noTv.setText(context.getString(R.string.coupon_code)
				+ myCouponBean.getCardNo());
		holder.coupon_timeTv.setText(context.getString(R.string.coupon_time)
				+ myCouponBean.getUseEndDate());

		// The status is the list's, not the row's, so every row in one list gets the same
		// background and the same click behaviour.
		if ("2".equals(couponStatus)) {// 已绑定
			holder.mycoupon_rl
					.setBackgroundResource(R.drawable.coupon_normal_red);
			holder.mycoupon_more.setVisibility(View.VISIBLE);
			//点击已绑定，弹出dialog
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog = new MyCouponDialog(context, R.style.MyDialog,
							myCouponBean);
					dialog.show();
					ImageButton img_Cancle = (ImageButton) dialog.getWindow()
							.findViewById(R.id.mydialog_image);
					img_Cancle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
			});

		} else if ("3".equals(couponStatus)) {// 使用
			holder.mycoupon_more.setVisibility(View.GONE);
			holder.mycoupon_rl
					.setBackgroundResource(R.drawable.pic_my_coupon_use);
		} else if ("4".equals(couponStatus)) {// 失效
			holder.mycoupon_more.setVisibility(View.GONE);
			holder.mycoupon_rl
			.setBackgroundResource(R.drawable.pic_my_coupon_disable);
		}
		
		// A row whose own couponType is "4" replaces the status background with the blue one and
		// shows the free label instead of the price and coupon_rmb. Both branches set all three
		// visibilities, so a recycled row never keeps the previous row's state.
		if ("4".equals(myCouponBean.getCouponType())) {
            holder.mycoupon_rl.setBackgroundResource(R.drawable.coupon_normal_blue);
            holder.coupon_priceTv.setVisibility(View.GONE);
            holder.coupon_rmb.setVisibility(View.GONE);
            holder.couponFree.setVisibility(View.VISIBLE);
        }else{
            holder.coupon_priceTv.setVisibility(View.VISIBLE);
            holder.coupon_rmb.setVisibility(View.VISIBLE);
            holder.couponFree.setVisibility(View.GONE);
        }

		return convertView;
	}

	/**
	 * Null until a bound row has been tapped.
	 */
	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * Caches the row's child views so getView does not repeat findViewById; it is stored as the
	 * row's tag.
	 */
	public final class ViewHolder {
		private TextView coupon_rmb;
		private TextView coupon_priceTv;
		private TextView coupon_titleTv;
		private TextView coupon_noTv;
		private TextView coupon_timeTv;
		private ImageView mycoupon_more;
		private LinearLayout haveBindCoupon_ly;
		private LinearLayout priceBindCoupon_ly;
		private RelativeLayout mycoupon_rl;
		private TextView couponFree;

		public ViewHolder(View view) {
			mycoupon_more = (ImageView) view.findViewById(R.id.mycoupon_more);
			coupon_rmb = (TextView) view.findViewById(R.id.mycoupon_rmb);
			coupon_priceTv = (TextView) view.findViewById(R.id.mycoupon_price);
			coupon_titleTv = (TextView) view.findViewById(R.id.coupon_title);
			coupon_noTv = (TextView) view.findViewById(R.id.coupon_no);
			coupon_timeTv = (TextView) view.findViewById(R.id.coupon_time);
			mycoupon_rl = (RelativeLayout) view.findViewById(R.id.mycoupon_rl);
			priceBindCoupon_ly = (LinearLayout) view
					.findViewById(R.id.priceBindCoupon_ly);
			haveBindCoupon_ly = (LinearLayout) view
					.findViewById(R.id.haveBindCoupon_ly);
			couponFree = (TextView) view.findViewById(R.id.mycoupon_free_text);
		}
	}

	@Override
	public void onRefresh() {
		// Restarts at page 1 and empties the list at once. Load-more stays off until
		// setStopLoadMore turns it back on, so no load-more request can run during a refresh.
		currentPage = 1;
		couponList.clear();
		notifyDataSetChanged();
		
		couponListView.setPullLoadEnable(false);
		couponAdapter.myCoupon(this, couponStatus, currentPage, pageSize);
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request goes out; after a refresh the first load-more asks
		// for page 2.
		currentPage++;
		couponAdapter.myCoupon(this, couponStatus, currentPage, pageSize);
	}
	
	/**
	 * Turns back on the load-more that onRefresh turned off.
	 */
	public void setStopLoadMore(){
		couponListView.stopLoadMore();
		couponListView.setPullLoadEnable(true);
	}
	
	public void setStopRefreshMore(){
		couponListView.stopRefresh();
	}
	/**
	 * Stops the spinner and turns load-more back on, then lets the XListView show its no-more-data
	 * state.
	 */
	public void setLoadnoMoreData() {
		setStopLoadMore();
		couponListView.loadNoMoreData();
	}

}
