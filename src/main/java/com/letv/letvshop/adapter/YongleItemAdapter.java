/*
 * Fills list rows from YLPProductListBean entries with an image loaded through Universal Image
 * Loader, a name, a ticket time, a venue, a status badge and a price. The display options are
 * built once in the constructor and reused for every row. setDataLists swaps the list and redraws.
 * The status id decides the badge text and background, or hides the badge.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.YLPProductListBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class YongleItemAdapter extends BaseAdapter {

	private ArrayList<YLPProductListBean> orderallList = new ArrayList<YLPProductListBean>();
	private DisplayImageOptions options;// 初始化缓存图片
	private LayoutInflater myorderFlater;
	private Activity activity;

	public YongleItemAdapter(Activity activity) {
		this.activity = activity;
		LoaderBitmap();
	}

	public void setDataLists(ArrayList<YLPProductListBean> orderList) {
		// The caller's list object is kept rather than copied, so clear() also empties that list.
		// clear() itself does not redraw.
		this.orderallList = orderList;
		notifyDataSetChanged();
	}

	public void clear() {
		this.orderallList.clear();
	}

	@Override
	public int getCount() {
		return orderallList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.layout_yongle_listview_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) view
					.findViewById(R.id.yongle_listview_item_icon);
			holder.name = (TextView) view
					.findViewById(R.id.yongle_listview_item_name);
			holder.date = (TextView) view
					.findViewById(R.id.yongle_listview_item_date);
			holder.place = (TextView) view
					.findViewById(R.id.yongle_listview_item_place);
			holder.state = (TextView) view
					.findViewById(R.id.yongle_listview_item_state);
			holder.price = (TextView) view
					.findViewById(R.id.yongle_listview_item_price);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		YLPProductListBean bean = orderallList.get(position);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		ImageLoader.getInstance().displayImage(bean.getProductImg(),
				holder.icon, options);
		holder.name.setText(bean.getProductName());
		holder.date.setText(bean.getTicketTime());
		holder.place.setText(bean.getVenueLocation());
		holder.state.setText(bean.getStatusText());
		// Only the first comma-separated entry is shown, so "180,280,380" displays as "180".
		holder.price.setText((bean.getProductPrices()).split(",")[0]);

		// For "0" and "1", the status text from the bean is replaced with a string resource and a
		// red or yellow background. Any other id hides the badge.
		switch (bean.getStatusId()) {
		case "0":
			holder.state.setText(activity.getString(R.string.yongle_best));
			holder.state.setBackgroundResource(R.drawable.red_yong_le_bg);
			break;
		case "1":
			holder.state.setText(activity.getString(R.string.yongle_reserve));
			holder.state.setBackgroundResource(R.drawable.yellow_yong_le_bg);
			break;
		default:
			holder.state.setVisibility(View.GONE);
			break;
		}
		return view;
	}

	private void LoaderBitmap() {
		// Loading, an empty URI and a failed load all show the same placeholder. Images are cached
		// in memory and on disk and honour EXIF orientation. They decode as RGB_565 at two bytes
		// per pixel and are downsampled by an integer factor.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.letv_loadding)
				.showImageForEmptyUri(R.drawable.letv_loadding)
				.showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	/**
	 * Holds a row's views, which are looked up once when the row is inflated.
	 */
	public final class ViewHolder {
		ImageView icon;
		TextView name;
		TextView date;
		TextView place;
		TextView state;
		TextView price;
	}
}
