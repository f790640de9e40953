/*
 * Binds a list of experience-store entries to rows showing name, address and distance, reusing
 * each row's views through a holder stored as the view tag. The list passed to the constructor is
 * read directly by the count, item lookups and binding, so changes to it show on the next refresh.
 * A name or address that is empty or the literal text null, in any letter case, is shown blank,
 * and the same test decides whether the distance row is shown at all.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.LeparItemBean;

import java.util.ArrayList;
import java.util.List;

public class LeparExpItemAdapter extends   BaseAdapter{
    private List<LeparItemBean> datas = new ArrayList<LeparItemBean>();
    /**
     * Reassigned on every getView call, so it only ever holds the holder of the row currently
     * being bound.
     */
    ViewHolder holder = null;
	private Activity context;
	/**
	 * Keeps the caller's list reference rather than the empty list from the field initializer, so
	 * a null list would fail in getCount.
	 */
	public LeparExpItemAdapter(Activity context,List<LeparItemBean> datas){
      this.context = context;
      this.datas=datas;
		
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

		// A fresh row is inflated and its three text views looked up once; a recycled row gets
		// them back from its tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.lepar_experience_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.lepar_item_name);
			holder.address = (TextView) convertView
					.findViewById(R.id.lepar_item_address);
			holder.distance = (TextView) convertView
					.findViewById(R.id.lepar_item_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//体验店名
		if(!TextUtils.isEmpty(datas.get(position).getName())&&!datas.get(position).getName().toLowerCase().equals("null".toLowerCase()))
		holder.name.setText(datas.get(position).getName());
		else
		holder.name.setText("");
		//体验店地址
		if(!TextUtils.isEmpty(datas.get(position).getAddress())&&!datas.get(position).getAddress().toLowerCase().equals("null".toLowerCase()))
		holder.address.setText(datas.get(position).getAddress());
		else
		holder.address.setText("");
		
		//体验店距离
		if(!TextUtils.isEmpty(datas.get(position).getDistance())&&!datas.get(position).getDistance().toLowerCase().equals("null".toLowerCase())) {
		      // A valid distance is shown with a km suffix, for example 2.5 becomes 2.5km;
		      // otherwise the view is removed from the layout rather than left blank.
		      holder.distance.setVisibility(View.VISIBLE);
		      holder.distance.setText(datas.get(position).getDistance()+"km");
		} else{
			holder.distance.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView name, address,distance;
	}
}
