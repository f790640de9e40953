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
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.modelImpl.IFClassify;
import com.letv.letvshop.util.Maths;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The third-level categories under one second-level row of the right-hand category column. A tap
 * jumps like a second-level row does, with the whole path (levels 1, 2 and 3) sent along.
 */
public class ClassifyGridAdapter extends BaseAdapter {
	private final Activity activity;
	private final List<Advertise> list;
	private final IFClassify iFClassify;
	private final String categoryId_1;
	private final String categoryNameId_1;
	private final String categoryId_2;
	private final String categoryNameId_2;
	private final LayoutInflater mInflater;
	private final DisplayImageOptions options;
	private final ImageLoader imageLoader;

	public ClassifyGridAdapter(Activity activity, List<Advertise> list, IFClassify iFClassify, String categoryId_1,
			String categoryNameId_1, String categoryId_2, String categoryNameId_2) {
		this.activity = activity;
		this.list = list;
		this.iFClassify = iFClassify;
		this.categoryId_1 = categoryId_1;
		this.categoryNameId_1 = categoryNameId_1;
		this.categoryId_2 = categoryId_2;
		this.categoryNameId_2 = categoryNameId_2;
		this.mInflater = LayoutInflater.from(activity);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding).showImageForEmptyUri(R.drawable.letv_loadding)
				.showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Advertise getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.classify_grid_item, null);
		}
		final Advertise adver = getItem(position);
		((TextView) convertView.findViewById(R.id.classify_grid_text)).setText(adver.getName());
		imageLoader.displayImage(Maths.MatchImgUrl(adver.getPicUrl()), (ImageView) convertView.findViewById(R.id.classify_grid_image), options);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adver.setJson(getJson(adver));
				iFClassify.classJump(adver, categoryId_1);
			}
		});
		return convertView;
	}

	/** The category path of a tapped cell, in the form the result list reads. */
	private String getJson(Advertise adver) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("categoryId_1", categoryId_1);
			jsonObj.put("categoryId_2", categoryId_2);
			jsonObj.put("categoryId_3", adver.getId());
			jsonObj.put("categoryNameId_1", categoryNameId_1);
			jsonObj.put("categoryNameId_2", categoryNameId_2);
			jsonObj.put("categoryNameId_3", adver.getName());
			jsonObj.put("categoryid", "");
			jsonObj.put("categoryname", "");
			jsonObj.put("descriptid", "");
			jsonObj.put("descriptname", "");
		} catch (JSONException e) {
			return "";
		}
		return jsonObj.toString();
	}
}
