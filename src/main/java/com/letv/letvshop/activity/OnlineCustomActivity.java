/*
 * Shows the online customer service screen and picks one of two layouts by whether Maths.getTime()
 * returns true. When it does, the service categories are loaded through the registered
 * CustomItemList command and the result fills a grid of category images and a list of items. The
 * grid adapter also receives the list view and the arrow image. Otherwise only the web chat button
 * is shown, and it opens a chat page through the shared web model. Leaving the screen sends a
 * broadcast.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.command.CustomItemList;
import com.letv.letvshop.engine.UMStatisticsEngine;
import com.letv.letvshop.entity.CustomItemBean;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：在线客服
 * 
 */
public class OnlineCustomActivity extends BaseActivity {

	@EAInjectView(id = R.id.online_customer_listview)
	ListView customListView;

	@EAInjectView(id = R.id.online_customer_image_Gv)
	MyGridView imageGv;
	@EAInjectView(id = R.id.online_arrow_image)
	ImageView imageArrow;
	private LayoutInflater onlineCustomInflater;

	@EAInjectView(id = R.id.go_to_lele)
	Button openLeLe;

	@EAInjectView(id = R.id.intime_ly)
	LinearLayout inTimeLy;
	@EAInjectView(id = R.id.outtime_ly)
	LinearLayout outTimeLy;

	private String[] imageTitles;
	private int[] images;
	/**
	 * Category list from the last successful load; the success callback replaces it wholesale.
	 */
	private List<CustomItemBean> customList = new ArrayList<CustomItemBean>();
	private List<CustomItemBean> itemList = new ArrayList<CustomItemBean>();

	@Override
	protected void setLayout() {
		setContentView(R.layout.ac_onlinecustom);
	}

	@Override
	protected void initView() {
		onlineCustomInflater = LayoutInflater.from(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 服务时间内显示客服分类，否则提供网页客服入口
		if (Maths.getTime()) {
			// Only this branch fills images and starts the load, so the success callback always
			// finds images set.
			inTimeLy.setVisibility(View.VISIBLE);
			outTimeLy.setVisibility(View.GONE);
			imageTitles = new String[] { getString(R.string.online_phone_name),
					getString(R.string.online_tv_name),
					getString(R.string.online_hardware_name),
					getString(R.string.online_bictyle_name) };
			// Drawables listed in the same order as imageTitles.
			images = new int[] { R.drawable.phone_custom_image,
					R.drawable.tv_custom_image,
					R.drawable.hardware_custom_image,
					R.drawable.bicycle_custom_image };
			confirmReceiptparserJson();
		} else {

			inTimeLy.setVisibility(View.GONE);
			outTimeLy.setVisibility(View.VISIBLE);
			openLeLe.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Logs the click event first, then opens the chat page through the app's web
					// view model.
					UMStatisticsEngine.clickAgent(OnlineCustomActivity.this,
							"service_kf_online", "and.service");
					ModelManager.getInstance().getWebKitModel()
							.showWebPage(OnlineCustomActivity.this, 25, "http://chat.example/mobile.html?queue=4&sysNum=SYS_NUM_PLACEHOLDER");

				}
			});
		}

	}

	@Override
	protected void initData() {
		titleUtil.setTitle(getString(R.string.onlinecustom_tilte));
	}

	@Override
	protected void setListener() {

	}

	/**
	 * 解析json数据
	 */
	private void confirmReceiptparserJson() {
		// Registers the command under the same name that doCommand uses below; the request carries
		// an empty payload.
		getEAApplication().registerCommand("CustomItemList",
				CustomItemList.class);
		EARequest request = new EARequest();
		request.setData("");
		doCommand("CustomItemList", request, new EAIResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(EAResponse response) {
				CustomItemBean customItemBean = (CustomItemBean) response
						.getData();
				EALogger.i("在线客服", customItemBean.toString());
				// The list view starts with the items of the first category, so the response must
				// hold at least one category.
				customList = customItemBean.getCustomItemBeanList();

				imageGv.setAdapter(new imageGridAdapter(customList, images,
						customListView, imageArrow, OnlineCustomActivity.this));
				customListView.setAdapter(new serverListAdapter(customList
						.get(0).getItemBeanList(), OnlineCustomActivity.this));
			}

			@Override
			public void onRuning(EAResponse response) {
			}

			// Failures are ignored: no message is shown and both adapters stay unset.
			@Override
			public void onFailure(EAResponse response) {
			}

			@Override
			public void onFinish() {
			}
		}, false);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sent after the base teardown with no extras; only the action string identifies it.
		Intent intent = new Intent(
				"com.zalvozo.action.base.hidelecloud");
		sendBroadcast(intent);
	}
}
