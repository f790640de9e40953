/*
 * Shows a fixed list of three rows, each inflated from item_changegoods, under a title taken from
 * a string resource. The adapter reuses a recycled row view when the list supplies one and tags
 * new rows with an empty ViewHolder. getItem and getItemId return no item data, and the item click
 * listener does nothing.
 */
package com.letv.letvshop.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ChangeGoodsActivity extends BaseActivity {
	@ViewInject(R.id.changegoods_list)
	private ListView changegoodsList;

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.ac_changegoods);
	}

	@Override
	protected void initView() {
		this.setTitle(R.string.lecode_title);
	}

	@Override
	protected void initData() {
		changegoodsList.setAdapter(new changegoodsListAdpater());
	}

	@Override
	protected void setListener() {
		changegoodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	class changegoodsListAdpater extends BaseAdapter {
		LayoutInflater changegoodsInflater;

		changegoodsListAdpater() {
			changegoodsInflater = LayoutInflater
					.from(ChangeGoodsActivity.this);
		}

		@Override
		public int getCount() {
			// The row count is fixed and does not come from any data set.
			return 3;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A null convertView means the list has no recycled row to offer, so a new one is
			// inflated and tagged; otherwise the tag set earlier is read back.
			if (convertView == null) {
				convertView = changegoodsInflater.inflate(
						R.layout.item_changegoods, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			return convertView;
		}

		public final class ViewHolder {
		}
	}

}
