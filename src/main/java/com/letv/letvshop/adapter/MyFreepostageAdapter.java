/*
 * Shows a fixed list of free-postage stamps that is handed in whole at construction; there is no
 * paging. The flag picks the look of every row. With "bind", rows are red, show the more arrow and
 * open a MyCouponDialog built from the tapped stamp. With "failure", the arrow is hidden and each
 * item's own STATUS picks the used or the expired background.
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

import com.letv.letvshop.R;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.Freepostageutil;
import com.letv.letvshop.entity.MyCouponBean;
import com.letv.letvshop.util.MyCouponDialog;

import java.util.List;

public class MyFreepostageAdapter extends BaseAdapter {
	/**
	 * Kept by reference, not copied, so a later change to the caller's list shows once the adapter
	 * is notified.
	 */
	private List<Freepostageutil> freeList;
	private LayoutInflater mInflater;
	private Dialog dialog;
	/**
	 * Besides "bind" and "failure", any other value sets neither a background nor a click
	 * listener, so rows keep whatever the layout or a recycled row had.
	 */
	private String flag;
	private Context context;

	public MyFreepostageAdapter(Context context, List<Freepostageutil> freeList, String flag) {
		this.freeList=freeList;
		this.flag=flag;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}
	/**
	 * 获取size
	 */
	public int getCount() {
		return this.freeList.size();
	}

	public Object getItem(int position) {
		return this.freeList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position,View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflation and AdaptiveEngine sizing happen only for a new row; recycled rows take their
		// holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_myfreepostage, null);
			holder = new ViewHolder(convertView);
			AdaptiveEngine.heightAdaptive(1080, 280, holder.mycoupon_rl);
			AdaptiveEngine.padingAdaptive(0, 10, 0, 10, holder.mycoupon_rl);
			AdaptiveEngine.marginNew(1080, 25, 60, 0, 0, holder.coupon_priceTv);
			AdaptiveEngine.widthAdaptive(1080, 280, holder.priceBindCoupon_ly);
			AdaptiveEngine.textSizeAdaptive(1080, 70, holder.coupon_priceTv);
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

			// The price slot always shows the Free_mail_stamps string; the stamp's CASH only
			// reaches the dialog.
			holder.coupon_priceTv.setText(context.getString(R.string.Free_mail_stamps));
			holder.coupon_titleTv.setText(freeList.get(position).getCARD_NAME());
			holder.coupon_noTv.setText(context.getString(R.string.coupon_code)+ freeList.get(position).getCARD_NO());
			holder.coupon_timeTv.setText(context.getString(R.string.coupon_time)+ freeList.get(position).getUSE_END_DATE());

			if("bind".equals(flag)){
				holder.mycoupon_rl.setBackgroundResource(R.drawable.coupon_normal_red);
				holder.mycoupon_more.setVisibility(View.VISIBLE);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The item is read when the tap happens, through the final position. Its
						// name, cash, number and end date are copied into a MyCouponBean because
						// that is what MyCouponDialog takes.
						Freepostageutil pt = freeList.get(position);
						MyCouponBean coupon = new MyCouponBean();
						coupon.setCardName(pt.getCARD_NAME());
						coupon.setCash(pt.getCASH());
						coupon.setCardNo(pt.getCARD_NO());
						coupon.setUseEndDate(pt.getUSE_END_DATE());
						// Each tap replaces the stored dialog, so getDialog returns the one opened
						// last; the mydialog_image button dismisses it.
						dialog = new MyCouponDialog(context, R.style.MyDialog, coupon);
				        dialog.show();
				        ImageButton img_Cancle = (ImageButton) dialog.getWindow().findViewById(R.id.mydialog_image);
				        img_Cancle.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
				});
			}else if ("failure".equals(flag)) {
				holder.mycoupon_more.setVisibility(View.GONE);
				// STATUS "4" gets the disabled background and "3" the used one; any other status
				// leaves the background unchanged.
				if ("4".equals(freeList.get(position).getSTATUS())) {//失效
	                holder.mycoupon_rl.setBackgroundResource(R.drawable.pic_my_coupon_disable);
	            } else if ("3".equals(freeList.get(position).getSTATUS())) {//使用
	            	 holder.mycoupon_rl.setBackgroundResource(R.drawable.pic_my_coupon_use);
	            }
			}
		return convertView;
	}
	/**
	 * Null until a bound row has been tapped.
	 */
	public Dialog getDialog(){
		return this.dialog;
	}
	/**
	 * Unlike the coupon holder, this one has no coupon_rmb or free-text view and looks up the
	 * freepostage ids.
	 */
	public final class ViewHolder {
		private TextView coupon_priceTv;
		private TextView coupon_titleTv;
		private TextView coupon_noTv;
		private TextView coupon_timeTv;
		private ImageView mycoupon_more;
		private LinearLayout haveBindCoupon_ly;
		private LinearLayout priceBindCoupon_ly;
		private RelativeLayout mycoupon_rl;
		
		public ViewHolder(View view) {
			mycoupon_more = (ImageView) view.findViewById(R.id.freepostage_more);
			coupon_priceTv = (TextView) view.findViewById(R.id.myfreepostage_price);
			coupon_titleTv = (TextView) view.findViewById(R.id.freepostage_title);
			coupon_noTv = (TextView) view.findViewById(R.id.freepostage_no);
			coupon_timeTv = (TextView) view.findViewById(R.id.freepostage_time);
			mycoupon_rl = (RelativeLayout) view.findViewById(R.id.myfreepostage_rl);
			priceBindCoupon_ly = (LinearLayout) view
					.findViewById(R.id.priceBindfreepostage_ly);
			haveBindCoupon_ly = (LinearLayout) view
					.findViewById(R.id.haveBindfreepostage_ly);
		}
	}
}
