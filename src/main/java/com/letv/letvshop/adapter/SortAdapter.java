package com.letv.letvshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.SortModelBean;

import java.util.List;

/**
 * The city list of the city-choice screen: one row per city, with its section letter shown above
 * the first city of each letter. In the local list the first hotSize rows are the hot cities,
 * headed by the hot-city mark; in the lepar list (isLapar(true)) every row belongs to its letter.
 * While a search filter is shown no headers are drawn.
 */
public class SortAdapter extends BaseAdapter {
	private List<SortModelBean> list;
	private final Context mContext;
	private boolean lepar;
	private int hotSize;
	private boolean filtered;

	public SortAdapter(Context mContext, List<SortModelBean> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public void updateListView(List<SortModelBean> list, boolean isfilter) {
		this.list = list;
		this.filtered = isfilter;
		notifyDataSetChanged();
	}

	public void isLapar(boolean lepar) {
		this.lepar = lepar;
	}

	public void setHotSize(int hotSize) {
		this.hotSize = hotSize;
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
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_citychoose, null);
		}
		TextView catalog = (TextView) view.findViewById(R.id.citychoose_catalog);
		TextView title = (TextView) view.findViewById(R.id.citychoose_title);
		SortModelBean bean = list.get(position);
		title.setText(bean.getName());
		boolean hot = !lepar && !filtered && position < hotSize;
		String header = null;
		if (!filtered) {
			if (hot) {
				header = position == 0 ? mContext.getString(R.string.citychoose_re) : null;
			} else if (position == getPositionForSection(letterOf(bean))) {
				header = bean.getSortLetters();
			}
		}
		catalog.setVisibility(header == null ? View.GONE : View.VISIBLE);
		catalog.setText(header);
		return view;
	}

	/** The first row (after the hot cities) whose section letter starts with the given char, or -1. */
	public int getPositionForSection(int section) {
		int start = lepar || filtered ? 0 : hotSize;
		for (int i = start; i < getCount(); i++) {
			if (letterOf(list.get(i)) == section) {
				return i;
			}
		}
		return -1;
	}

	private static int letterOf(SortModelBean bean) {
		String letters = bean.getSortLetters();
		return letters == null || letters.isEmpty() ? '#' : Character.toUpperCase(letters.charAt(0));
	}
}
