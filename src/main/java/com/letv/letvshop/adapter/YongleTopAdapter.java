/*
 * Shows a list of names in which only the row at the marked position shows its line view. Rows are
 * recycled through a holder that is stored as the view's tag.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.letvshop.R;

import java.util.ArrayList;

public class YongleTopAdapter extends BaseAdapter {

	private ArrayList<String> list = new ArrayList<String>();
	private int positions = 0;
	private Activity context;

	public YongleTopAdapter(Activity context, ArrayList<String> name) {
		this.context = context;
		this.list = name;
	}

	/**
	 * This only records the marked position. The caller must refresh the adapter before visible
	 * rows show the change.
	 */
	public void setPosition(int position) {
		this.positions = position;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.layout_yongle_top_listview_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.yongle_top_listview_item_name);
			holder.line = convertView
					.findViewById(R.id.yongle_top_listview_item_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are recycled, so the line's visibility is set both ways on every bind. Otherwise a
		// reused view could keep the line from an earlier position.
		if (position == positions) {
			holder.line.setVisibility(View.VISIBLE);
		} else {
			holder.line.setVisibility(View.GONE);
		}
		holder.name.setText(list.get(position));

		return convertView;
	}

	public class ViewHolder {
		private TextView name;
		private View line;
	}
}
