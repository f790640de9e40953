/*
 * Draws a tracking timeline of log entries, each with an icon, a message and a time. The first row
 * is the latest step and gets the highlighted icon, a top margin and the larger text size. Every
 * other row gets the gray icon and the smaller size. Because rows are recycled, both branches set
 * the icon, the margin and the text size on each bind.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.bean.entity.InstallionDetailBean;

import java.util.ArrayList;
import java.util.List;

public class InstallionDetailAdapter extends BaseAdapter {
	private LayoutInflater inflate;
	List<InstallionDetailBean> detailList = new ArrayList<InstallionDetailBean>();
	private Context context;

	public InstallionDetailAdapter(List<InstallionDetailBean> instalDetailList, Context context) {
		// Keeps the caller's list by reference; the row count follows its current size.
		this.detailList = instalDetailList;
		this.context = context;
		inflate = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return detailList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup v) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.item_logsticsofview, null);
			holder = new ViewHolder();
			holder.applyLy = (LinearLayout) convertView.findViewById(R.id.logstics_item_ly);
			holder.applyIm = (ImageView) convertView.findViewById(R.id.logstics_image);
			holder.applyInfo = (TextView) convertView.findViewById(R.id.logstics_info_tv);
			holder.applyDate = (TextView) convertView.findViewById(R.id.logstics_date_tv);
			// These margins are applied only at inflation because they are the same for every row.
			AdaptiveEngine.marginAdaptive(320, 0, 12, 0, 0, holder.applyInfo);
			AdaptiveEngine.marginAdaptive(320, 0, 6, 0, 12, holder.applyDate);
			// This date size is provisional; the per-position branch below sets it again on every
			// bind.
			AdaptiveEngine.textAdaptive(3, holder.applyDate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InstallionDetailBean bean = detailList.get(position);
		// Position 0 gets the highlight, so the caller's list must be ordered with the newest
		// entry first.
		if (position == 0) {
			holder.applyIm.setBackgroundResource(R.drawable.wuliu_xiao);
			// Top margin 14 here against 0 below, which keeps a recycled first row from keeping
			// its extra gap.
			AdaptiveEngine.marginAdaptive(320, 8, 14, 12, 0, holder.applyIm);
			AdaptiveEngine.textAdaptive(9, holder.applyInfo, holder.applyDate);
		} else {
			holder.applyIm.setBackgroundResource(R.drawable.wuliu_gray);
			AdaptiveEngine.marginAdaptive(320, 8, 0, 12, 0, holder.applyIm);
			AdaptiveEngine.textAdaptive(3, holder.applyInfo, holder.applyDate);
		}
		holder.applyInfo.setText(bean.getLog_message());
		holder.applyDate.setText(bean.getLog_time());
		return convertView;
	}

	public final class ViewHolder {
		private LinearLayout applyLy;
		private ImageView applyIm;
		private TextView applyInfo;
		private TextView applyDate;
	}
}
