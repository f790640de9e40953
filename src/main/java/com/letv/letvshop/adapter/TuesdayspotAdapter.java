/*
 * Binds guide categories, one row per ProductClassificationlist, each with a title and an inner
 * MyListView of its child items. The row view and its title TextView are reused through a
 * ViewHolder tag. Each bind builds a new Tuesdayspot over that category's children and passes
 * datet and activityId down to it, so the nested rows can open the detail screen with them.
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
import com.letv.letvshop.entity.ProductClassificationlist;
import com.letv.letvshop.view.MyListView;

import java.util.List;

//导购
public class TuesdayspotAdapter extends BaseAdapter {

	private Activity context;
	private List<ProductClassificationlist> list;
	private ViewHolder viewHolder;
	private LayoutInflater mInfater;
	private String datet;
	private String  activityId;
	
	public TuesdayspotAdapter(Activity context, List<ProductClassificationlist> list,String datet,String  activityId) {
		super();
		this.list = list;
		this.context = context;
		this.activityId=activityId;
		this.datet=datet;
		
		mInfater = LayoutInflater.from(context);
		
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInfater.inflate(R.layout.item_makedxdp, null);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.item_make_name);// 填充的标题
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		AdaptiveEngine.textSize640(24, viewHolder.textView);
		AdaptiveEngine.margin640(0, 40, 0, 20, viewHolder.textView);
		// The inner container is looked up on every bind rather than held in the ViewHolder, and
		// its margins are reapplied each time.
		LinearLayout dzContentInfo=(LinearLayout)convertView.findViewById(R.id.item_make_ll);
    	AdaptiveEngine.margin640(20, 0, 20, 0, dzContentInfo);
		ProductClassificationlist productClassificationlist = list.get(position);
		if (list.size() > 0) {

			viewHolder.textView.setText(productClassificationlist.getName()); // 设置名字
			MyListView listView=(MyListView) convertView.findViewById(R.id.listview_content);
 		    // A new inner adapter is made on each bind so a recycled row never keeps the children
 		    // of the category it showed before; its constructor also rebuilds the image options
 		    // and the jump helper.
 		    Tuesdayspot adapter=new Tuesdayspot(context, productClassificationlist.getList(),datet,activityId);
	 		listView.setAdapter(adapter);
			
		}
		return convertView;
	}

	public class ViewHolder {
		TextView textView;
	}



}
