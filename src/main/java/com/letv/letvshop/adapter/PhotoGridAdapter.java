/*
 * Shows the photos in Bimp.selectBitmap as a grid, with a trailing plus cell while fewer than five
 * are selected. loading() raises the shared counter Bimp.max on a background thread until it
 * equals the list size, sending message 1 at each step so the handler refreshes the grid on the
 * thread that created the adapter. photoInit resets the list and the counter.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.letv.letvshop.R;
import com.letv.letvshop.upgrade_push.Bimp;

public class PhotoGridAdapter extends BaseAdapter {
	private LayoutInflater photoGridInflater; // 视图容器
	private Context context;

	public PhotoGridAdapter(Context mcontext) {
		context = mcontext;
		photoGridInflater = LayoutInflater.from(mcontext);
	}

	/**
	 * 初始化数据
	 */
	public void photoInit() {
		Bimp.selectBitmap.clear();
		Bimp.max = 0;
	}

	public void update() {
		loading();
	}

	@Override
	public int getCount() {

		// Example: 3 photos give 4 cells (3 photos and the plus); 5 photos give 5 cells and no
		// plus.
		return (Bimp.selectBitmap.size() == 5) ? Bimp.selectBitmap.size() : (Bimp.selectBitmap.size() + 1);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Returns the same value as getCount for every position, not a per-row id.
		return (Bimp.selectBitmap.size() == 5) ? Bimp.selectBitmap.size() : (Bimp.selectBitmap.size() + 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = photoGridInflater.inflate(R.layout.apply_image, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.apply_imag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any position past the last photo shows the plus drawable, and position 5 is hidden.
		if ((position + 1) > Bimp.selectBitmap.size()) {
			holder.image.setImageResource(R.drawable.plus);
			if (position == 5) {
				holder.image.setVisibility(View.GONE);
			}
		} else {
			holder.image.setImageBitmap(Bimp.selectBitmap.get(position).getBitmap());
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
	}

	/**
	 * Made without a Looper argument, so it runs on the creating thread's looper; what 1 triggers
	 * notifyDataSetChanged.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Example: with max 0 and 3 photos, messages are sent at max 0, 1 and 2 as it climbs to 3,
	 * then one final message before the loop exits, four in all.
	 */
	public void loading() {
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					if ((Bimp.max == Bimp.selectBitmap.size())) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						break;
					} else {
						Bimp.max += 1;
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					}
				}
			}
		}).start();
	}

}
