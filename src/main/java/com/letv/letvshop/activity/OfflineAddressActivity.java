package com.letv.letvshop.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.command.ParserOfflineAddress;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MapItem;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline service points (from the service tab's 线下体验 row, bundle "Map" and "type"): their
 * names and addresses from the service server, parsed by ParserOfflineAddress.
 */
public class OfflineAddressActivity extends BaseActivity {

	private final List<MapItem> points = new ArrayList<MapItem>();
	private ListView listView;
	private BaseAdapter adapter;
	private LetvShopAcyncHttpClient client;

	@Override
	protected void setLayout() {
		setContentView(R.layout.offline_address_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.offline_address_title));
		Bundle bundle = getBundle();
		client = new LetvShopAcyncHttpClient(false, true, 27);
		if (bundle != null) {
			client.getEncryBodyMap().put("type", bundle.getString("type"));
		}
		client.postMethod("https://mhome-go.store.example/api/service/getOfflineAddress.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				parserJson(client.getDecrypt(content));
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				CommonUtil.showToast(OfflineAddressActivity.this, getString(R.string.lepar_net_error));
			}
		});
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.offline_address_list);
		if (adapter == null) {
			adapter = new BaseAdapter() {
				@Override
				public int getCount() {
					return points.size();
				}

				@Override
				public Object getItem(int position) {
					return points.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					if (convertView == null) {
						convertView = View.inflate(OfflineAddressActivity.this, R.layout.lepar_experience_item, null);
					}
					((TextView) convertView.findViewById(R.id.lepar_item_name)).setText(points.get(position).getTitle());
					((TextView) convertView.findViewById(R.id.lepar_item_address)).setText(points.get(position).getAddress());
					convertView.findViewById(R.id.lepar_item_distance).setVisibility(View.GONE);
					return convertView;
				}
			};
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void initData() {
	}

	private void parserJson(String json) {
		getEAApplication().registerCommand("ParserOfflineAddress", ParserOfflineAddress.class);
		EARequest request = new EARequest();
		request.setData(json);
		doCommand("ParserOfflineAddress", request, new EAIResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(EAResponse response) {
				BaseList baseList = (BaseList) response.getData();
				points.clear();
				if (baseList.getEntityList() != null) {
					for (Object point : baseList.getEntityList()) {
						points.add((MapItem) point);
					}
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onRuning(EAResponse response) {
			}

			@Override
			public void onFailure(EAResponse response) {
			}

			@Override
			public void onFinish() {
			}
		});
	}
}
