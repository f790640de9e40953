/*
 * Lists installation orders, each with a product image, name and optional creation time, inside a
 * picker activity. Tapping a row returns that order to the caller through the activity result,
 * using RESULT_ORDER_INFO, and closes the activity with a fade. The first data comes from the bean
 * passed to the constructor. refreshOrderList swaps in a new list, and loadMoreOrderList appends
 * to the current one. Images load through the shared ImageLoader with the options built in
 * LoaderBitmap, which the constructor calls before any row is drawn.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.entity.InstallOrderInfoBean;
import com.letv.letvshop.util.TextTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class InstallOrderInfoAdapter extends BaseAdapter {
	private List<InstallOrderInfoBean> orderInfoBeanList = new ArrayList<InstallOrderInfoBean>();
	private ViewHolder viewHolder;
	private Context context;
	private LayoutInflater orderInfoFlater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private Activity activity;
	/**
	 * Result code that the calling activity receives together with the chosen order under the
	 * "orderInfoBean" extra.
	 */
	public static final int RESULT_ORDER_INFO = 3;

	public InstallOrderInfoAdapter(Activity activity, Context context, InstallOrderInfoBean orderInfoBean) {
		this.context = context;
		this.activity = activity;
		LoaderBitmap();
		orderInfoFlater = LayoutInflater.from(context);
		// The adapter keeps the bean's own list, not a copy.
		orderInfoBeanList = orderInfoBean.getOrderInfosList();
	}

	public void refreshOrderList(List<InstallOrderInfoBean> orderInfoList) {
		// Clears the list held until now, then points at the new one; no redraw is requested here.
		orderInfoBeanList.clear();
		orderInfoBeanList = orderInfoList;
	}

	public void loadMoreOrderList(List<InstallOrderInfoBean> orderInfoList) {
		// Appends to whatever list is current, then redraws.
		orderInfoBeanList.addAll(orderInfoList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orderInfoBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on each call, but for a recycled row it is replaced by the one
		// stored in the tag.
		viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = orderInfoFlater.inflate(R.layout.item_installorderinfo, null);
			viewHolder.itemLy = (LinearLayout) convertView.findViewById(R.id.install_orderinfo_item_ly);
			viewHolder.orderInfoProducImg = (ImageView) convertView.findViewById(R.id.order_product_image);
			viewHolder.orderInfoProductName = (TextView) convertView.findViewById(R.id.order_product_name);
			viewHolder.orderInfoOrderTime = (TextView) convertView.findViewById(R.id.orderinfo_time_tv);
			viewHolder.orderInfoOrdertimeTitle = (TextView) convertView.findViewById(R.id.orderinfo_time_title_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final InstallOrderInfoBean bean = orderInfoBeanList.get(position);
		imageLoader.displayImage(bean.getProductImg(), viewHolder.orderInfoProducImg, options);
		viewHolder.orderInfoProductName.setText(bean.getProductName());
		// Without a creation time the title is made INVISIBLE rather than GONE, so the row keeps
		// its height.
		if (TextTools.isNotNULL(bean.getCreateAt())) {
			viewHolder.orderInfoOrdertimeTitle.setVisibility(View.VISIBLE);
			viewHolder.orderInfoOrderTime.setText(bean.getCreateAt());
		} else {
			viewHolder.orderInfoOrdertimeTitle.setVisibility(View.INVISIBLE);
		}
		// The listener is set again on every bind so that a recycled row returns the bean it shows
		// now, not the one it showed earlier.
		viewHolder.itemLy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Passing the bean as an extra requires its type to be Serializable or Parcelable.
				intent.putExtra("orderInfoBean",bean);
				activity.setResult(RESULT_ORDER_INFO, intent);
				activity.finish();
				activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});
		return convertView;
	}

	public void LoaderBitmap() {
		// One placeholder is used for loading, empty URLs and failures; RGB_565 takes 2 bytes per
		// pixel instead of 4, and images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding)
		.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).showImageForEmptyUri(R.drawable.letv_loadding)
		.showImageOnFail(R.drawable.letv_loadding)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer())
		.build();
		imageLoader = ImageLoader.getInstance();
	}

	private final class ViewHolder {
		LinearLayout itemLy;
		ImageView orderInfoProducImg;
		TextView orderInfoProductName;
		TextView orderInfoOrdertimeTitle;
		TextView orderInfoOrderTime;
	}
}
