/*
 * Shows the user's coupons in a tabbed pager and links to the coupon binding screen. On every
 * resume a new page adapter is attached to the pager and indicator and both are reset to the first
 * tab. The adapter calls back through a title listener so the indicator can redraw its tab titles.
 */
package com.letv.letvshop.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.component.viewpagerindicator.TabPageIndicator;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.CouponPageAdapter;
import com.letv.letvshop.listener.CouponTitleListener;

public class MyCouponListActivity extends BaseActivity {
	@EAInjectView(id = R.id.couponlist_indicator)
	private TabPageIndicator couponIndicator;
	@EAInjectView(id = R.id.couponlist_viewPager)
	private ViewPager couponViewPager;
	@EAInjectView(id = R.id.goto_bindcoupon)
	private TextView bindCouponTv;

	@EAInjectView(id = R.id.bindcoupon_ly)
	private LinearLayout bindcoupon_ly;

	private CouponPageAdapter couponPageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on each resume, so returning from the bind screen starts with a new adapter on
		// tab 0.
		couponPageAdapter = new CouponPageAdapter(this);
		couponViewPager.setAdapter(couponPageAdapter);
		couponIndicator.setViewPager(couponViewPager);
		// The adapter also receives page changes, through the indicator rather than the pager.
		couponIndicator.setOnPageChangeListener(couponPageAdapter);
		couponViewPager.setCurrentItem(0);
		couponIndicator.setCurrentItem(0);
		couponPageAdapter.setCouponTitleListener(new CouponTitleListener() {
			@Override
			public void notifyData() {
				// Tab titles are drawn by the indicator, so it must be refreshed when the adapter
				// reports new data.
				couponIndicator.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.mycoupon_list);
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		titleUtil.setTitle(getString(R.string.mycoupon_title));
	}

	@Override
	protected void setListener() {
		bindCouponTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				intoActivity(BindCouponActivity.class);
			}
		});
	}
}
