/*
 * Binds a list of Advertise entries to rows that each show an image and a name. setList copies the
 * given entries into the adapter's own list and triggers a refresh. getView inflates
 * home_mall_icon_item only when no recycled view is offered, caching its two child views in a
 * ViewHolder stored as the view's tag. Each row's image URL passes through Maths.MatchImgUrl
 * before the shared ImageLoader loads it, and the entry's type sets the name's color.
 */
package com.letv.letvshop.model.home_model;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.app.ConfigImageLoader;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.util.Maths;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部会场图标
 */
public class MallIconAdapter extends BaseAdapter {
	private List<Advertise> iconArray = new ArrayList<Advertise>();
	private LayoutInflater inflater;
	/**
	 * This field is overwritten on every getView call, so it only ever refers to the row currently
	 * being bound.
	 */
	private ViewHolder holder;
	private ImageLoader imageLoader;

	public MallIconAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
		imageLoader = ConfigImageLoader.getImageLoader();
	}

	public void setList(List<Advertise> list) {
		// Because the entries are copied, later changes to the caller's list do not reach the
		// adapter until setList is called again. A null list makes addAll throw.
		iconArray.clear();
		iconArray.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return iconArray.size();
	}

	@Override
	public Advertise getItem(int position) {
		return iconArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so an id changes whenever setList reorders the entries.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_mall_icon_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.mall_icon_img);
			holder.name = (TextView) convertView.findViewById(R.id.mall_icon_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Advertise item = getItem(position);
		imageLoader.displayImage(Maths.MatchImgUrl(item.getPicUrl()), holder.icon);
		holder.name.setText(item.getName());
		// The entry's type string doubles as the text color. When it is null or empty, the name
		// falls back to a fixed grey.
		if (!TextUtils.isEmpty(item.getType())) {
			holder.name.setTextColor(Maths.ColorFormat(item.getType()));
		} else {
			holder.name.setTextColor(Color.parseColor("#575757"));
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView icon;
		TextView name;
	}

}
