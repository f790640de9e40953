package com.letv.letvshop.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.adapter.base.CommonAdapter;
import com.letv.letvshop.entity.LeBeanDetailItem;
import com.letv.letvshop.util.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one bean-points log entry per row: description, date and signed amount, plus the two
 * connector lines of a vertical timeline. The shared base adapter inflates and recycles the rows
 * and calls convert for each one.
 */
public class LeBeanDetailAdapter extends CommonAdapter<LeBeanDetailItem> {
	private Activity activity;
	/**
	 * The same list handed to the base class; it is used only to find the last row.
	 */
	private List<LeBeanDetailItem> list = new ArrayList<LeBeanDetailItem>();

	public LeBeanDetailAdapter(Activity context, List<LeBeanDetailItem> datas, int layoutId) {
		super(context, datas, layoutId);
		this.list = datas;
		this.activity = context;
	}

	@Override
	public void convert(CommonViewHolder holder, LeBeanDetailItem t) {
		TextView lebean_line = (TextView) holder.getView(R.id.lebean_line);
		TextView lebean_line_top = (TextView) holder.getView(R.id.lebean_line_top);
		TextView lebean_detail = (TextView) holder.getView(R.id.lebean_detail);
		TextView lebean_time = (TextView) holder.getView(R.id.lebean_time);
		TextView lebean_count = (TextView) holder.getView(R.id.lebean_count);
		if (t != null) {
			lebean_detail.setText(t.getLogDesc());
			lebean_time.setText(t.getBeanDate());
			// Type "1" gets a red "+" amount and "2" a gray "-" amount; any other type sets
			// neither the text nor the color.
			if (t.getLogType().equals("1")) {// 收入
				lebean_count.setTextColor(activity.getResources().getColor(R.color.red_f053));
				lebean_count.setText("+" + t.getPointNum());
			} else if (t.getLogType().equals("2")) {// 支出
				lebean_count.setTextColor(activity.getResources().getColor(R.color.gray_999999));
				lebean_count.setText("-" + t.getPointNum());
			}
		}
		// Connector rule for 3 items, where len is 2: row 0 shows only the lower line, row 1 shows
		// both, and row 2 shows only the upper one. With a single item, the first branch wins and
		// only the lower line shows.
		int len = list.size() - 1;
		if (holder.getPosition() == 0) {
			lebean_line.setVisibility(View.VISIBLE);
			lebean_line_top.setVisibility(View.INVISIBLE);
		} else if (list.size() > 1 && len == holder.getPosition()) {
			lebean_line.setVisibility(View.INVISIBLE);
			lebean_line_top.setVisibility(View.VISIBLE);
		} else {
			lebean_line.setVisibility(View.VISIBLE);
			lebean_line_top.setVisibility(View.VISIBLE);
		}
	}
}
