package com.letv.letvshop.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.DateBean;

import java.util.ArrayList;

/**
 * The days of one month on the ticket screen: a day with shows is dark and can be chosen, a day
 * without is grey, the chosen day is red.
 */
public class YongLeCalendarAdapter extends BaseAdapter {

	private final Activity context;
	private final ArrayList<DateBean> list;

	public YongLeCalendarAdapter(Activity context, ArrayList<DateBean> list) {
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
		TextView day = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		day.setGravity(Gravity.CENTER);
		DateBean bean = list.get(position);
		day.setText(bean.getDay());
		int color = bean.isSelect() ? R.color.red_f053 : bean.isEnabled() ? R.color.gray_333 : R.color.gray_999999;
		day.setTextColor(context.getResources().getColor(color));
		return day;
	}
}
