package com.letv.letvshop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.LeparExpItemAdapter;
import com.letv.letvshop.bean.entity.LeparItemBean;
import com.letv.letvshop.command.LeparExpItemList;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.message.LetvShopMessage;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The lepar experience stores of a city (from the service tab): the city is chosen in
 * CityChooseActivity's lepar mode (LetvShopMessage's city name), the stores come from the
 * service server and are parsed by LeparExpItemList.
 */
public class LeparExperienceActivity extends BaseActivity {

	private TextView cityText;
	private TextView emptyText;
	private ListView listView;
	private final List<LeparItemBean> stores = new ArrayList<LeparItemBean>();
	private LeparExpItemAdapter adapter;
	private LetvShopAcyncHttpClient client;

	@Override
	protected void setLayout() {
		setContentView(R.layout.lepar_experience);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.lepar_title));
	}

	@Override
	protected void initView() {
		cityText = (TextView) findViewById(R.id.lepar_city_tv);
		emptyText = (TextView) findViewById(R.id.lepar_empty_tv);
		listView = (ListView) findViewById(R.id.lepar_list);
		if (adapter == null) {
			adapter = new LeparExpItemAdapter(this, stores);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void setListener() {
		cityText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("type", "lepar");
				new AboutJump(LeparExperienceActivity.this).intoActivity(CityChooseActivity.class, bundle);
			}
		});
	}

	/** Runs on every start, so a city chosen meanwhile is listed on return. */
	@Override
	protected void initData() {
		String city = LetvShopMessage.getInstance().getCityName();
		if (TextUtils.isEmpty(city)) {
			cityText.setText(R.string.lepar_choose_city);
			emptyText.setVisibility(View.VISIBLE);
			return;
		}
		cityText.setText(city);
		client = new LetvShopAcyncHttpClient(false, true, 27);
		client.getEncryBodyMap().put("cityName", city);
		client.postMethod("https://mhome-go.store.example/api/service/getLeparList.json", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				parserJson(client.getDecrypt(content));
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				CommonUtil.showToast(LeparExperienceActivity.this, getString(R.string.lepar_net_error));
			}
		});
	}

	private void parserJson(String json) {
		getEAApplication().registerCommand("LeparExpItemList", LeparExpItemList.class);
		EARequest request = new EARequest();
		request.setData(json);
		doCommand("LeparExpItemList", request, new EAIResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(EAResponse response) {
				BaseList baseList = (BaseList) response.getData();
				if (baseList.getMsgInfo().getStatus() != 200) {
					CommonUtil.showToast(LeparExperienceActivity.this, baseList.getMsgInfo().getMessage());
					return;
				}
				stores.clear();
				if (baseList.getEntityList() != null) {
					for (Object store : baseList.getEntityList()) {
						stores.add((LeparItemBean) store);
					}
				}
				adapter.notifyDataSetChanged();
				emptyText.setVisibility(stores.isEmpty() ? View.VISIBLE : View.GONE);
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
