/*
 * Shows a tabbed list in a pager with an indicator, built the same way as the coupon list. A new
 * adapter is created on each resume and both views are reset to the first tab. The adapter's title
 * listener makes the indicator redraw its tab titles when the adapter reports new data.
 */
package com.letv.letvshop.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.component.viewpagerindicator.TabPageIndicator;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.EcoPageAdapter;
import com.letv.letvshop.listener.CouponTitleListener;

public class MyEcoListActivity extends BaseActivity {
	@EAInjectView(id = R.id.ecolist_indicator)
	private TabPageIndicator ecoIndicator;
	@EAInjectView(id = R.id.ecolist_viewPager)
	private ViewPager ecoViewPager;
	private EcoPageAdapter ecoPageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recreated on each resume, so coming back to this screen always starts again on tab 0.
		ecoPageAdapter = new EcoPageAdapter(this);
		ecoViewPager.setAdapter(ecoPageAdapter);
		ecoIndicator.setViewPager(ecoViewPager);
		// Page changes reach the adapter through the indicator, which now owns the pager's page
		// listener.
		ecoIndicator.setOnPageChangeListener(ecoPageAdapter);
		ecoViewPager.setCurrentItem(0);
		ecoIndicator.setCurrentItem(0);
		ecoPageAdapter.setecoTitleListener(new CouponTitleListener() {
			@Override
			public void notifyData() {
				ecoIndicator.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.myeco_list);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		titleUtil.setTitle(getString(R.string.myeco_title));
	}

	@Override
	protected void setListener() {

	}
}
