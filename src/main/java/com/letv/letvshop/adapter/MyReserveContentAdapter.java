package com.letv.letvshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.letvshop.R;

import java.util.List;

/**
 * The quota lines of one expanded reservation row in MyReserveAdapter, one text row each.
 */
public class MyReserveContentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> list;

	public MyReserveContentAdapter(Context context, List<String> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_myreserve_content, parent, false);
		}
		((TextView) convertView.findViewById(R.id.myreserve_content_tv)).setText(list.get(position));
		return convertView;
	}
}
