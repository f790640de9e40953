package com.letv.letvshop.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.entity.YongLeTicketTimeBean;

import java.util.ArrayList;

/** The grid of the ticket prices of the chosen show time on the ticket screen: the chosen cell is red, a cell that cannot be chosen grey. */
public class YongleTicketPirceItemAdapter extends BaseAdapter {

	private final Activity context;
	private ArrayList<YongLeTicketTimeBean> list;

	public YongleTicketPirceItemAdapter(Activity context, ArrayList<YongLeTicketTimeBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setData(ArrayList<YongLeTicketTimeBean> list) {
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
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(10, 20, 10, 20);
		YongLeTicketTimeBean bean = list.get(position);
		cell.setText(bean.getPrice());
		int color = bean.isSelect() ? R.color.red_f053 : bean.isEnabled() ? R.color.gray_333 : R.color.gray_999999;
		cell.setTextColor(context.getResources().getColor(color));
		return cell;
	}
}
