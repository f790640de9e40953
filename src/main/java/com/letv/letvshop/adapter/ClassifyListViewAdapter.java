/*
 * Binds a list of parent categories to rows that each hold a title and a nested list. For every
 * bound row, getView reuses or inflates the row view, sets the title, then builds a fresh
 * ClassifyListViewContentAdapter over that parent's children and puts it on the nested MyListView.
 * The child rows, their images and their tap navigation all come from that second adapter.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.ClassoneParent;
import com.letv.letvshop.view.MyListView;

import java.util.List;

public class ClassifyListViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Holds only the holder of the row being bound right now; each getView call overwrites it, so
	 * it means nothing between calls.
	 */
	private ViewHolder viewHolder;
	private Activity context;
	private List<ClassoneParent> list;

	public ClassifyListViewAdapter(Activity context, List<ClassoneParent> list) {
		super();
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// run once per inflated view, not once per bind.
		if (convertView  == null){
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_classifylist, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.classiflsText);
			viewHolder.myListView = (MyListView) convertView.findViewById(R.id.classiflv);
			viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.classiflsll);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AdaptiveEngine.heightAdaptive(1080, 136.0, new View[]{});
		AdaptiveEngine.textSizeAdaptive(1080, 38, new TextView[]{});
		AdaptiveEngine.marginAdaptive(1080, 40, 0, 0, 0, new View[]{});
		ClassoneParent classoneParent = list.get(position);
		// A null entry skips binding, so the row keeps whatever title and nested adapter its
		// recycled view last showed.
		if(classoneParent != null){
			viewHolder.name.setText(classoneParent.getIconUrl());
			// A new adapter is built on every bind, so a recycled row never keeps the children of
			// the parent it showed before.
			ClassifyListViewContentAdapter adapter = new ClassifyListViewContentAdapter(context, classoneParent.getChildren());
			viewHolder.myListView.setAdapter(adapter);
			
		}
		return convertView;
	}
	
	public class ViewHolder{
		private TextView name;
		private MyListView myListView;
		private LinearLayout linearLayout;
	}

}
