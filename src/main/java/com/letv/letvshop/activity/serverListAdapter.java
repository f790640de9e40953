package com.letv.letvshop.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.entity.CustomItemBean;

import java.util.List;

/**
 * The service lines of one online-service category (OnlineCustomActivity's list): a tap opens the
 * web chat in that line's queue.
 */
public class serverListAdapter extends BaseAdapter {
	private final List<CustomItemBean> lines;
	private final Activity activity;

	public serverListAdapter(List<CustomItemBean> lines, Activity activity) {
		this.lines = lines;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return lines.size();
	}

	@Override
	public Object getItem(int position) {
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_online_server, null);
		}
		final CustomItemBean line = lines.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.online_server_name);
		name.setText(line.getName());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ModelManager.getInstance().getWebKitModel().showWebPage(activity, 25,
						"http://chat.example/mobile.html?queue=" + line.getQueueNum() + "&sysNum=SYS_NUM_PLACEHOLDER");
			}
		});
		return convertView;
	}
}
