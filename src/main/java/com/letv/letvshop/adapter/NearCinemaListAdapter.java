/*
 * Feeds a pinned-section list that mixes cinema rows and area title rows from a single MovieBean
 * list. getItemViewType maps itemType 1 to a cinema row (type 0) and every other value to a title
 * row (type 1), and isItemViewTypePinned pins type 1 so area titles stick to the top while
 * scrolling. Title rows are plain TextViews built in code, using padding and colors computed once
 * in the constructor.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easy.android.framework.util.extend.draw.DensityUtils;
import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.MovieBean;
import com.letv.letvshop.widgets.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class NearCinemaListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{
	private Activity context;
	private List<MovieBean> datas = new ArrayList<MovieBean>();
	private int  areaPadTop,areaPadLeft;
	private int areaTextColor,areaTextBgColor;

	public NearCinemaListAdapter(Activity context, List<MovieBean> datas) {
		this.context = context;
		this.datas = datas;
		// The dp values are converted to pixels once here, and the colors are parsed once, then
		// reused for every title row.
		areaPadTop = DensityUtils.dipTopx(context, 6.0f);
		areaPadLeft = DensityUtils.dipTopx(context, 16.56f);
		areaTextColor = Color.parseColor("#7F7F7F");
		areaTextBgColor = Color.parseColor("#F4F4F4");

	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ListView recycles views only within the same view type, so the getTag cast in each
		// branch always finds the matching holder class.
		int mType = this.getItemViewType(position);
		if (mType == 0) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_near_cinema_list, null);
				holder.movie_house_tv = (TextView) convertView.findViewById(R.id.movie_house_tv);
				holder.movie_house_address_tv = (TextView) convertView.findViewById(R.id.movie_house_address_tv);
				holder.movie_type_tv = (TextView) convertView.findViewById(R.id.movie_type_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final MovieBean cinema = (MovieBean) getItem(position);

			holder.movie_house_tv.setText(cinema.getCinemaName());
			holder.movie_house_address_tv.setText(cinema.getCinemaAddress());
		} else {
			// 区域标题行
			TitleHolder holder = null;
			if (convertView == null) {
				holder = new TitleHolder();
				// The title row is the TextView itself; no layout is inflated for it.
				holder.titleName = new TextView(context);
				holder.titleName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				holder.titleName.setTextColor(areaTextColor);
				holder.titleName.setBackgroundColor(areaTextBgColor);
				holder.titleName.setPadding(areaPadLeft, areaPadTop, 0, areaPadTop);
				convertView = holder.titleName;
				convertView.setTag(holder);
			} else {
				holder = (TitleHolder) convertView.getTag();

			}
			MovieBean item = ((MovieBean) getItem(position));
			// A title row takes its text from the cinemaName field of the header item.
			holder.titleName.setText(item.getCinemaName());
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover both values, 0 and 1, that getItemViewType can return.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		MovieBean item = ((MovieBean) getItem(position));
		// Example: itemType 1 gives 0 (a cinema row); itemType 0 or 2 gives 1 (a title row).
		return item.itemType == 1 ? 0 : 1;
	}

	class ViewHolder {
		TextView movie_house_tv;//电影院名字
		TextView movie_house_address_tv;//电影院地址
		TextView movie_type_tv;
	}

	class TitleHolder {
		TextView titleName;

	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only area title rows (type 1) are pinned.
		return viewType == 1;
	}
}
