/*
 * Lists returned orders. Each row shows the order id, the creation time and a nested ListView of
 * the order's items fed by a RefundItemAdaper. Orders with more than three items and the bean flag
 * set show only the first three items plus a footer labelled with the full count. Tapping the
 * footer clears the flag and swaps in an adapter holding every item. After each fill, ViewUtils
 * sets the nested list's height from its children.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.MarketBean;
import com.letv.letvshop.util.ViewUtils;

import java.util.ArrayList;

/**
 * RefundAdaper : 我的退货
 */
public class RefundAdaper extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ArrayList<MarketBean> marketBeans;
	private Activity mContext;

	public RefundAdaper(Activity context, ArrayList<MarketBean> marketBeans) {
		this.mContext = context;
		this.marketBeans = marketBeans;
		layoutInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		return marketBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return marketBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Starts null on every call, so each bind creates a new item adapter and sets it on the
		// nested list.
		RefundItemAdaper refundItemAdaper = null;
		final ViewHolder2 holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.refund_item_layout, null);
			holder = new ViewHolder2();
			// The footer is inflated once per row and kept on the holder, so later binds can add
			// or remove the same view.
			holder.view = LayoutInflater.from(mContext).inflate(R.layout.footer_view, null);
			holder.tv = (TextView) holder.view.findViewById(R.id.footer_view_tv);
			holder.refund_item = (ListView) convertView.findViewById(R.id.refund_item_list);
			holder.orderid = (TextView) convertView.findViewById(R.id.refund_item_orderid);
			holder.createat = (TextView) convertView.findViewById(R.id.refund_item_createat);
			holder.line = convertView.findViewById(R.id.refund_item_layout_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		final MarketBean marketBean = marketBeans.get(position);
		if (refundItemAdaper == null) {
			refundItemAdaper = new RefundItemAdaper(mContext);
			holder.refund_item.setAdapter(refundItemAdaper);
		}
		// The last order hides its divider line.
		if (position == marketBeans.size() - 1) {
			holder.line.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		refundItemAdaper.setOrderId(marketBean.getOrderId());
		holder.orderid.setText(marketBean.getOrderId());
		holder.createat.setText(marketBean.getCreateAt());
		// With 5 items and the flag set, the first 3 are shown and the footer text is formatted
		// with 5. With 3 or fewer items, or the flag cleared, every item is shown and the footer
		// is removed.
		if (marketBean.getMarketItemBean().size() > 3 && marketBean.isFlag()) {
			refundItemAdaper.setData(marketBean.getMarketItemBean().subList(0, 3));
			// Stops a recycled row that already has the footer from getting a second copy.
			if (holder.refund_item.getFooterViewsCount() == 0) {
				holder.refund_item.addFooterView(holder.view);
			}
			holder.tv.setText(mContext.getString(R.string.refund_expand_all, marketBean.getMarketItemBean().size()));
		} else {
			refundItemAdaper.setData(marketBean.getMarketItemBean());
			holder.refund_item.removeFooterView(holder.view);
		}
		refundItemAdaper.notifyDataSetChanged();
		// Runs after the data is set, so the height matches the rows now shown.
		ViewUtils.setListViewHeightBasedOnChildren(holder.refund_item);
		holder.view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.refund_item.removeFooterView(holder.view);
				// Stored on the bean so the order stays expanded when its row is bound again.
				marketBean.setFlag(false);
				RefundItemAdaper refundItemAdaper = new RefundItemAdaper(mContext);
				holder.refund_item.setAdapter(refundItemAdaper);
				refundItemAdaper.setData(marketBean.getMarketItemBean());
				refundItemAdaper.setOrderId(marketBean.getOrderId());
				refundItemAdaper.notifyDataSetChanged();
				ViewUtils.setListViewHeightBasedOnChildren(holder.refund_item);
			}
		});
		return convertView;
	}

	private final class ViewHolder2 {
		private ListView refund_item;
		private TextView orderid;
		private TextView createat;
		private View line;
		private View view;
		private TextView tv;
	}
}
