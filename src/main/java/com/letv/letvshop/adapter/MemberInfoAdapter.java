package com.letv.letvshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.letvshop.entity.memberInfoBean;

import java.util.List;

/**
 * The member notes of a rush sale on the version page: one "key: value" line each.
 */
public class MemberInfoAdapter extends BaseAdapter {
	private final Context context;
	private final List<memberInfoBean> list;

	public MemberInfoAdapter(Context context, List<memberInfoBean> list) {
		this.context = context;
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
		TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		memberInfoBean bean = list.get(position);
		line.setText(bean.key + ": " + bean.val);
		return line;
	}
}
