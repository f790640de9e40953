/*
 * Shows one product category: an auto-scrolling banner of ad images above a list of sub-entries.
 * onCreate builds the image options, then requestUI takes its bundle from saved state or from
 * getBundle(), sets the title, wires the pager to its indicator and requests the category's items.
 * The response is decrypted and handed to the ParserClassifyTv command, whose result fills both
 * the banner and the list. onSaveInstanceState copies name, adposition and pid so a recreated
 * activity can make the same request.
 */
package com.letv.letvshop.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.letv.letvshop.command.ParserClassifyTv;

import com.letv.letvshop.util.CommonUtil;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.common.EABaseEntity;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.ClassifyTvListAdapter;
import com.letv.letvshop.adapter.ShowPagerAdapter;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.model.home_model.HomeView;
import com.letv.letvshop.view.CirclePageIndicator;
import com.letv.letvshop.view.MyListView;
import com.letv.letvshop.view.autoscrollviewpager.AutoScrollViewPager;
import com.letv.letvshop.widgets.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import com.letv.letvshop.http.LetvShopAcyncHttpClient;

public class ClassifyActivity extends BaseActivity implements
		HomeView {

	private Bundle bundle;
	@EAInjectView(id = R.id.classify_top_viewpager)
	AutoScrollViewPager viewpager;
	@EAInjectView(id = R.id.classify_top_viewpager_indic)
	CirclePageIndicator indic;
	@EAInjectView(id = R.id.classify_listview)
	MyListView listView;

	private DisplayImageOptions options;
	ShowPagerAdapter pageAdapter;
	ClassifyTvListAdapter adapter;
	private LetvShopAcyncHttpClient client;

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.classify);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoaderBitmap();
		bundle = getBundle();
		// A null savedInstanceState means the activity is starting fresh, so the values come from
		// getBundle(); after recreation the values saved by onSaveInstanceState are used instead.
		if (savedInstanceState == null) {
			requestUI(bundle);
		} else {
			requestUI(savedInstanceState);
		}
	}

	// 请求分类UI显示内容
	private void requestUI(Bundle bundle) {
		if (bundle != null) {
			// getServerClassifyInfo reads pid from the bundle field set in onCreate, not from the
			// argument passed here.
			setTitle(bundle.getString("name"));
			pageAdapter = new ShowPagerAdapter(ClassifyActivity.this, viewpager);
			pageAdapter.setProductShower(ClassifyActivity.this);
			viewpager.setAdapter(pageAdapter);
			viewpager.setInterval(3000);
			pageAdapter.setPageIndicator(indic);
			// Nothing is requested when the chosen bundle is null, so the title, pager and list
			// stay empty.
			getServerClassifyInfo();
		}
	}

	// 取图片资源

	private void LoaderBitmap() {
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding)
				.showImageForEmptyUri(R.drawable.letv_loadding).showImageOnFail(R.drawable.letv_loadding)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Skipped when the activity had no bundle, so a recreated instance gets a saved state
		// without these keys.
		if (null != bundle) {
			outState.putString("name", bundle.getString("name"));
			outState.putString("adposition", bundle.getString("adposition"));
			outState.putString("pid", bundle.getString("pid"));
		}
	}

	@Override
	protected void initData() {
		AdaptiveEngine.height640(640, viewpager);
		AdaptiveEngine.width640(640, viewpager);
	}

	@Override
	protected void setListener() {

	}

	public void getServerClassifyInfo() {
		// The progress dialog opened here is closed by whichever callback ends the request: HTTP
		// failure, command failure, or either branch of the status check.
		PromptManager.getInstance(this).showProgressDialog();
		client = new LetvShopAcyncHttpClient(false, true, 27);
		// The server gets the category id from the pid extra.
		client.getEncryBodyMap().put("categoryId", bundle.getString("pid"));
		client.postMethod("http://mclassification.shop.example/item/list.json",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						parserJson(content);
						super.onSuccess(content);
					}

					@Override
					public void onFailure(Throwable error) {
						PromptManager.getInstance(ClassifyActivity.this).closeProgressDialog();
						super.onFailure(error);
					}
				});
	}

	final void parserJson(String jsonString) {
		// The command is registered under its name before doCommand looks it up by that name.
		getEAApplication().registerCommand("ParserClassifyTv",
				ParserClassifyTv.class);
		EARequest request = new EARequest();
		// The raw response is decrypted by the same client that sent the request before it is
		// parsed.
		request.setData(client.getDecrypt(jsonString));
		doCommand("ParserClassifyTv", request,
				new EAIResponseListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onRuning(EAResponse response) {
					}

					@Override
					public void onSuccess(EAResponse response) {
						BaseList clist = (BaseList) response.getData();
						// Only status 200 fills the screen; any other status shows the server's
						// message as a toast.
						if (clist.getMsgInfo().getStatus() == 200) {
							// The second entity list supplies the list rows and the first supplies
							// the banner, where each entry is cast to Advertise and only its image
							// URL is used.
							List subList = clist.getEntityList2();
							List<? extends EABaseEntity> adList = clist.getEntityList();
							if (adList.size() > 0) {
								if (adList.size() > 0) {
									List<String> urls = new ArrayList<String>();
									for (int i = 0; i < adList.size(); i++) {
										urls.add(((Advertise) adList.get(i))
												.getImageUrl());
									}
									pageAdapter.setUrlList(urls);
									indic.setVisibility(View.VISIBLE);
									indic.notifyDataSetChanged();
									// One ad gives a still banner; with three ads the pager
									// advances every 3000 ms.
									if (adList.size() > 1) {
										viewpager.startAutoScroll(3000);
									}
								}
							}
							// With no sub-entries the list keeps whatever adapter it had before,
							// or none.
							if (subList.size() > 0) {
								adapter = new ClassifyTvListAdapter(
										ClassifyActivity.this, subList);
								listView.setAdapter(adapter);
							}
							PromptManager.getInstance(ClassifyActivity.this).closeProgressDialog();
						} else {
							PromptManager.getInstance(ClassifyActivity.this).closeProgressDialog();
							CommonUtil.showToast(
									ClassifyActivity.this,
									clist.getMsgInfo().getMessage());
						}
					}

					@Override
					public void onFailure(EAResponse response) {
						// A failed parse closes the dialog and shows no message.
						PromptManager.getInstance(ClassifyActivity.this).closeProgressDialog();
					}

					@Override
					public void onFinish() {
					}
				}, false);
	}

	/**
	 * These HomeView methods are empty, so any calls the pager adapter makes to them through
	 * setProductShower do nothing.
	 */
	@Override
	public void gotoProducts(View v, Advertise p) {

	}

	@Override
	public void gotoRushBuy(String timeLabel) {

	}

	@Override
	public void setImageArea(Bitmap btm) {

	}

	@Override
	public void gotoCoupon(String couponUrl) {

	}

	@Override
	public void gotoMovieDetails(String time) {

	}

}
