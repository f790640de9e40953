/*
 * Binds the right-hand column of the category screen, where each Advertise entry is drawn as a
 * titled nested grid when it has child entries, or as a single image-and-name row when it has
 * none. setList supplies the entries together with the level-one category id and name and the
 * isadv flag, then refreshes. getView inflates a fresh row on each call. It reads the divider's
 * left padding once, from the first row, so the last row can drop that padding and the others can
 * restore it. A tap on a plain entry records its position, attaches a JSON description of the
 * category path to the entry, and passes it to the IFClassify callback.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.modelImpl.IFClassify;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.view.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyRightAdapter extends BaseAdapter {
	/**
	 * Stays null until setList runs, and getCount reads it, so setList must be called before the
	 * adapter is attached.
	 */
	private List<Advertise> rightlist;
	private LayoutInflater mInflater;
	private Activity activity;
	private ViewHolder viewHolder;
	private IFClassify iFClassify;
	/**
	 * Public so callers can read the level-one category last passed to setList; both values are
	 * copied into nested grids and into click JSON.
	 */
	public String categoryId_1;
	public String categoryNameId_1;
	/**
	 * The divider's left padding as inflated from the layout, captured once and reused to restore
	 * rows that are not last.
	 */
	private int paddingLeft;
	/**
	 * Shared by ViewHolder and getView so whichever inflates first records paddingLeft, and later
	 * rows never re-read a value this adapter has already changed.
	 */
	private boolean isOnce = true;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	/**
	 * When true, the entry at position 0 also shows the extra divider.
	 */
	private boolean isadv;

	public ClassifyRightAdapter(Activity activity, IFClassify iFClassify) {
		this.activity = activity;
		this.iFClassify = iFClassify;
		this.mInflater = LayoutInflater.from(activity);

		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding).showImageForEmptyUri(R.drawable.letv_loadding)
				.showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		imageLoader = ImageLoader.getInstance();
	}

	public class ViewHolder {
		RelativeLayout item_classify_bottom_rly;
		RelativeLayout item_classify_top_rly;
		ImageView imageView;
		ImageView classifyImageRight;
		TextView textView;
		TextView title_name;
		MyGridView class_grid;
		View item_classify_line;
		View item_classify_lines;

		public ViewHolder(View view) {
			item_classify_bottom_rly = (RelativeLayout) view.findViewById(R.id.item_classify_bottom_rly);
			item_classify_top_rly = (RelativeLayout) view.findViewById(R.id.item_classify_top_rly);
			imageView = (ImageView) view.findViewById(R.id.classifygvimage);
			classifyImageRight = (ImageView) view.findViewById(R.id.classifyImageRight);
			textView = (TextView) view.findViewById(R.id.classifygvtext);
			title_name = (TextView) view.findViewById(R.id.title_name);
			class_grid = (MyGridView) view.findViewById(R.id.class_grid);
			item_classify_line = view.findViewById(R.id.item_classify_line);
			item_classify_lines = view.findViewById(R.id.item_classify_lines);
			// Refers to the outer adapter's flag so the capture happens once per adapter, not once
			// per holder.
			if (ClassifyRightAdapter.this.isOnce) {
				paddingLeft = item_classify_line.getPaddingLeft();
				ClassifyRightAdapter.this.isOnce = false;
			}
		}
	}

	/**
	 * Replaces the entries rather than appending, and keeps the caller's list by reference.
	 */
	public void setList(List<Advertise> advertiselist, String categoryId_1, String categoryNameId_1, boolean isadv) {
		this.categoryId_1 = categoryId_1;
		this.categoryNameId_1 = categoryNameId_1;
		this.rightlist = advertiselist;
		this.isadv = isadv;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rightlist.size();
	}

	@Override
	public Object getItem(int position) {
		return rightlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View contentView, ViewGroup parent) {
		// Each call inflates a new row and ignores the passed view, so nothing from an earlier
		// binding can carry over.
		contentView = mInflater.inflate(R.layout.classify_right_item, null);
		RelativeLayout item_classify_bottom_rly = (RelativeLayout) contentView.findViewById(R.id.item_classify_bottom_rly);
		RelativeLayout item_classify_top_rly = (RelativeLayout) contentView.findViewById(R.id.item_classify_top_rly);
		ImageView imageView = (ImageView) contentView.findViewById(R.id.classifygvimage);
		ImageView classifyImageRight = (ImageView) contentView.findViewById(R.id.classifyImageRight);
		TextView textView = (TextView) contentView.findViewById(R.id.classifygvtext);
		TextView title_name = (TextView) contentView.findViewById(R.id.title_name);
		MyGridView class_grid = (MyGridView) contentView.findViewById(R.id.class_grid);
		View item_classify_line = contentView.findViewById(R.id.item_classify_line);
		View item_classify_lines = contentView.findViewById(R.id.item_classify_lines);
		if (this.isOnce) {
			paddingLeft = item_classify_line.getPaddingLeft();
			isOnce = false;
		}
		final Advertise adver = rightlist.get(position);
		if (adver != null) {
			// An entry with at least one child becomes a header plus grid; an empty or null child
			// list falls through to the single-row form.
			if (null != adver.getAdvertiseList() && adver.getAdvertiseList().size() > 0) {
				item_classify_top_rly.setVisibility(View.GONE);
				item_classify_bottom_rly.setVisibility(View.VISIBLE);
				title_name.setText(adver.getName());

				class_grid.setVisibility(View.VISIBLE);
				// Clears the grid before a new ClassifyGridAdapter is set; the child adapter gets
				// the level-one id and name plus this entry's id and name, so a tap there can
				// build the full path.
				class_grid.removeAllViewsInLayout();
				ClassifyGridAdapter classifyGridAdapter = new ClassifyGridAdapter(activity, adver.getAdvertiseList(), iFClassify, this.categoryId_1,
						this.categoryNameId_1, adver.getId(), adver.getName());
				class_grid.setAdapter(classifyGridAdapter);
			} else {
				class_grid.setVisibility(View.GONE);
				// The second divider shows for child entries, or for the first row when isadv was
				// passed as true.
				if (adver.ischildren() || (isadv && position == 0)) {
					item_classify_lines.setVisibility(View.VISIBLE);
				} else {
					item_classify_lines.setVisibility(View.GONE);
				}
				item_classify_top_rly.setVisibility(View.VISIBLE);
				item_classify_bottom_rly.setVisibility(View.GONE);
				textView.setText(adver.getName());
				imageLoader.displayImage(Maths.MatchImgUrl(adver.getPicUrl()), imageView, options);
			}
		}

		// Only the last row's divider runs edge to edge; every other row is indented by the
		// captured padding.
		if (position == getCount() - 1) {
			item_classify_line.setPadding(0, 0, 0, 0);
		} else {
			item_classify_line.setPadding(paddingLeft, 0, 0, 0);
		}

		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Entries that are advertise lists do nothing on tap.
				if (!adver.isAdvertiseList()) {
					//统计每个右侧分类点击率，上报的位置从2开始计
					AgnesUtil.getInstance(activity).reportClickEvent("A10-2-" + (position + 2));
					// Fills in only level one and this entry as level two; every other path field
					// is sent as an empty string.
					adver.setJson(getJson(categoryId_1, adver.getId(), "", categoryNameId_1, adver.getName(), "", "", "", "", ""));
					iFClassify.classJump(adver, categoryId_1);
				}
			}
		});
		return contentView;
	}

	/**
	 * Puts each argument under its fixed key; if JSONObject throws, the result is the empty string
	 * instead of a partial object.
	 */
	private String getJson(String categoryId_1, String adverId, String categoryId_3, String categoryNameId_1, String adverName, String categoryNameId_3,
			String categoryid, String categoryname, String descriptid, String descriptname) {
		String json = "";
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("categoryId_1", categoryId_1);
			jsonObj.put("categoryId_2", adverId);
			jsonObj.put("categoryId_3", categoryId_3);
			jsonObj.put("categoryNameId_1", categoryNameId_1);
			jsonObj.put("categoryNameId_2", adverName);
			jsonObj.put("categoryNameId_3", categoryNameId_3);
			jsonObj.put("categoryid", categoryid);
			jsonObj.put("categoryname", categoryname);
			jsonObj.put("descriptid", descriptid);
			jsonObj.put("descriptname", descriptname);
			json = jsonObj.toString();
		} catch (JSONException e) {
		}
		return json;
	}
}
