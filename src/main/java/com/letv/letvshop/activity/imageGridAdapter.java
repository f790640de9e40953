package com.letv.letvshop.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.entity.CustomItemBean;

import java.util.List;

/**
 * The online service's categories (OnlineCustomActivity's grid): each with its picture and title,
 * the chosen one (isSelected "1") marked; a tap chooses a category, shows its service lines in the
 * list below and moves the arrow under it.
 */
public class imageGridAdapter extends BaseAdapter {
	private final List<CustomItemBean> categories;
	private final int[] images;
	private final ListView serverList;
	private final ImageView arrow;
	private final Activity activity;

	public imageGridAdapter(List<CustomItemBean> categories, int[] images, ListView serverList, ImageView arrow,
			Activity activity) {
		this.categories = categories;
		this.images = images;
		this.serverList = serverList;
		this.arrow = arrow;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_online_category, null);
		}
		CustomItemBean category = categories.get(position);
		((ImageView) convertView.findViewById(R.id.online_category_image)).setImageResource(images[position % images.length]);
		TextView title = (TextView) convertView.findViewById(R.id.online_category_title);
		title.setText(category.getTitle());
		boolean selected = "1".equals(category.getIsSelected());
		title.setTextColor(selected ? 0xFFE6504F : 0xFF333333);
		if (parent instanceof GridView && ((GridView) parent).getOnItemClickListener() == null) {
			((GridView) parent).setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> grid, View cell, int index, long id) {
					for (int i = 0; i < categories.size(); i++) {
						categories.get(i).setIsSelected(i == index ? "1" : "0");
					}
					notifyDataSetChanged();
					serverList.setAdapter(new serverListAdapter(categories.get(index).getItemBeanList(), activity));
					arrow.setX(cell.getX() + (cell.getWidth() - arrow.getWidth()) / 2f);
				}
			});
		}
		return convertView;
	}
}
