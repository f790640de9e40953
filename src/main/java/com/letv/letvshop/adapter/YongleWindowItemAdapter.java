package com.letv.letvshop.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.letvshop.R;

import java.util.ArrayList;

/** The event categories in the drop-down window of the events screen: one text cell each. */
public class YongleWindowItemAdapter extends BaseAdapter {

	private final Activity context;
	private final ArrayList<String> list;

	public YongleWindowItemAdapter(Activity context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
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
		TextView name = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		name.setGravity(Gravity.CENTER);
		name.setPadding(10, 20, 10, 20);
		name.setTextColor(context.getResources().getColor(R.color.gray_333));
		name.setText(list.get(position));
		return name;
	}
}
