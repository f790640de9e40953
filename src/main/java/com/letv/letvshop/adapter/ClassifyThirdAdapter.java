/*
 * Shows third-level category entries as image-and-name cells and sends a tap on a cell to a web
 * page, a product page or a category result list, depending on the entry's type. The list is given
 * once to the constructor and read by reference, with no setter. getView reuses recycled cells
 * through a tagged ViewHolder and sets a new click listener on each bind. On a tap, classJump logs
 * an Umeng click and builds a bundle holding the whole entry under "advs". It then chooses the
 * destination from the type.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.ClassifyResultActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.engine.UMStatisticsEngine;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.Maths;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class ClassifyThirdAdapter extends BaseAdapter {
	private List<Advertise> mList;
	private LayoutInflater mInflater;
	private Activity activity;
	/**
	 * Holds the holder of the cell bound most recently; it is reassigned on every getView call.
	 */
	private ViewHolder viewHolder;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	/**
	 * Created lazily by getAboutJump on the first tap.
	 */
	private AboutJump jump;

	public ClassifyThirdAdapter(Activity activity, List<Advertise> advertiselist) {
		this.activity = activity;
		mList = advertiselist;

		mInflater = LayoutInflater.from(activity);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding).showImageForEmptyUri(R.drawable.letv_loadding)
				.showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

		imageLoader = ImageLoader.getInstance();
	}

	public class ViewHolder {
		View relativeLayout;
		ImageView imageView;
		TextView name;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Advertise getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell gets its views looked up once and stored in its tag; a recycled cell reuses
		// that holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.classify_third_item, null);
			viewHolder.relativeLayout = convertView.findViewById(R.id.item_classify_rl);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.content_imageview);
			viewHolder.name = (TextView) convertView.findViewById(R.id.content_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final Advertise adver = mList.get(position);
		if (adver != null) {
			viewHolder.name.setText(adver.getName());
			imageLoader.displayImage(Maths.MatchImgUrl(adver.getPicUrl()), viewHolder.imageView, options);

		}

		// The listener sits on the inner layout rather than the whole cell and is replaced on each
		// bind, so it always targets the entry at this position.
		viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				classJump(adver);
			}
		});
		return convertView;
	}

	private void getAboutJump() {
		if (jump == null) {
			jump = new AboutJump(activity);
		}
	}

	public void classJump(Advertise adver) {
		getAboutJump();
		Bundle bundle = new Bundle();
		String type = adver.getType();
		// Destinations read the whole entry from "advs", including the link or id they need.
		bundle.putSerializable("advs", adver);
		//添加友盟统计点击
		UMStatisticsEngine.clickAgent(activity, "cate_" + adver.getId(), "and.category.hzpj");
		// Type "1" opens the entry's link in the web view, "2" reports A6-8 and opens the product
		// page, and "3" opens the result list with categoryIdType 3; any other value does nothing
		// more.
		switch (type) {
		case "1":
			ModelManager.getInstance().getWebKitModel().showWebPage(activity, 18, adver.getLink());
			break;
		case "2":
			AgnesUtil.getInstance(activity).reportClickEvent("A6-8");
			jump.intoActivity(ReactJSProductInfoActivity.class, bundle);
			break;
		case "3":
			bundle.putInt("categoryIdType", 3);
			jump.intoActivity(ClassifyResultActivity.class, bundle);
			break;
		default:
			break;
		}
	}
}
