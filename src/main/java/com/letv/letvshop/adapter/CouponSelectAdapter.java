/*
 * Shows the coupons a buyer can apply to an order as list rows and marks the one whose card number
 * matches the stored selection with a chosen background. A caller supplies the list, and
 * optionally the selected card number, through setData; getView then binds each row from that
 * list. Row views are inflated once and their sizes, margins and text sizes are fixed at that
 * moment, so recycled rows keep that layout and only get new text and background. Neither setter
 * tells the list to redraw.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.OrderCouponBean;

import java.util.ArrayList;
import java.util.List;

public class CouponSelectAdapter extends BaseAdapter {
	/**
	 * Replaced by reference in setData, not copied, so later changes the caller makes to its list
	 * show up here.
	 */
	private List<OrderCouponBean> couponList = new ArrayList<OrderCouponBean>();
	private Activity context;
	/**
	 * Card number of the coupon drawn as chosen; the one-argument setData leaves it unchanged.
	 */
	private String selectCouponNo = "";

	public CouponSelectAdapter(Activity context) {
		super();
		this.context = context;
	}

	public void setData(List<OrderCouponBean> couponList) {
		this.couponList = couponList;
	}

	public void setData(List<OrderCouponBean> couponList, String selectCouponNo) {
		this.couponList = couponList;
		this.selectCouponNo = selectCouponNo;
	}

	@Override
	public int getCount() {
		return couponList.size();
	}

	@Override
	public Object getItem(int position) {
		return couponList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Sizing goes inside this branch so it runs once per inflated row and not again when a
			// row is recycled.
			convertView = View.inflate(context, R.layout.order_coupon_list_item, null);
			holder = new ViewHolder();

			holder.coupon_rmb = (TextView) convertView.findViewById(R.id.order_mycoupon_rmb);
			holder.coupon_priceTv = (TextView) convertView.findViewById(R.id.order_mycoupon_price);
			holder.coupon_titleTv = (TextView) convertView.findViewById(R.id.order_coupon_title);
			holder.order_coupon_content = (TextView) convertView.findViewById(R.id.order_coupon_content);
			holder.coupon_noTv = (TextView) convertView.findViewById(R.id.order_coupon_no);
			holder.coupon_timeTv = (TextView) convertView.findViewById(R.id.order_coupon_time);

			holder.mycoupon_rl = (RelativeLayout) convertView.findViewById(R.id.order_mycoupon_rl);
			holder.haveBindCoupon_ly = (LinearLayout) convertView.findViewById(R.id.order_haveBindCoupon_ly);
			holder.priceBindCoupon_ly = (LinearLayout) convertView.findViewById(R.id.order_priceBindCoupon_ly);
			AdaptiveEngine.heightAdaptive(1080,300.0,holder.mycoupon_rl);
			AdaptiveEngine.padingAdaptive(0,10,0,10,holder.mycoupon_rl);
			AdaptiveEngine.marginNew(1080,0,0,14,0,holder.coupon_rmb);
			AdaptiveEngine.marginNew(1080,0,10,0,0,holder.coupon_priceTv);
			AdaptiveEngine.widthAdaptive(1080,280.0,holder.priceBindCoupon_ly);
			AdaptiveEngine.marginNew(1080,40,20,0,0,holder.haveBindCoupon_ly);
			AdaptiveEngine.marginNew(1080,0,30,0,30,holder.coupon_timeTv);
			AdaptiveEngine.textSizeAdaptive(1080,44,holder.coupon_titleTv);
			AdaptiveEngine.textSizeAdaptive(1080,34,holder.coupon_timeTv,holder.order_coupon_content);
			AdaptiveEngine.textSizeAdaptive(1080,30,holder.coupon_noTv);

			// The holder rides on the view as its tag, which lets the else branch skip the
			// findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderCouponBean couponBean = (OrderCouponBean) getItem(position);

		// Both branches set a background because a recycled row may still show the previous item's
		// state.
		if (couponList.get(position).getCardNo().equals(selectCouponNo)) {
			holder.mycoupon_rl.setBackgroundResource(R.drawable.pic_my_coupon_chosen);
		} else {
			holder.mycoupon_rl.setBackgroundResource(R.drawable.pic_my_coupon_normal);
		}
		holder.coupon_noTv.setText(context.getString(R.string.serial_number) + couponBean.getCardNo());
		holder.coupon_titleTv.setText(couponBean.getCardName());
		holder.coupon_timeTv.setText(context.getString(R.string.expiry_date) + couponBean.getUseEndDate());
		String cash = "";
		// Long amounts are cut to keep the price box narrow: "12345678" (8 chars) becomes
		// "12345...", while a 7-char amount such as "1234567" is shown whole.
		if (couponBean.getCash().length() > 7) {
			cash = couponBean.getCash().substring(0, 5) + "...";
		} else {
			cash = couponBean.getCash();
		}
		holder.coupon_priceTv.setText(cash + "");
		return convertView;
	}

	/**
	 * Holds one row's child views, looked up once when the row is inflated.
	 */
	public class ViewHolder {
		private TextView coupon_priceTv;
		private TextView coupon_rmb;
		private TextView coupon_titleTv;
		private TextView order_coupon_content;
		private TextView coupon_noTv;
		private TextView coupon_timeTv;

		private RelativeLayout mycoupon_rl;
		private LinearLayout priceBindCoupon_ly;
		private LinearLayout haveBindCoupon_ly;
	}

}
