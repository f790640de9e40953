/*
 * Lets the user pick a coupon for an order on a two-tab pager: usable coupons and unusable ones.
 * setLayout reads the launch bundle in one of two modes, and builds the pager adapter, which
 * inflates both tab pages and fills layouts, listNoData and adapters by tab index. Each onResume
 * asks CleaningHttp for the coupons, and its callback loads them into those tab slots. Tapping a
 * usable coupon returns a coupon bean through setResult and finishes the screen.
 */
package com.letv.letvshop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.component.viewpagerindicator.TabPageIndicator;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.CouponSelectAdapter;
import com.letv.letvshop.bean.entity.OrderProductBean;
import com.letv.letvshop.entity.HappyBeans;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.entity.OrderGiftCardBean;
import com.letv.letvshop.listener.WelfareListener;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CleaningHttp;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.DiscountDialog;

import java.util.ArrayList;

/**
 * 选择优惠券Activity
 */
public class CouponSelectActivity extends BaseActivity {

	/**
	 * Result code passed to setResult when a coupon is tapped, so the caller can match it in its
	 * result handling.
	 */
	public static int resultCode = 2100;
	@EAInjectView(id = R.id.coupon_layout_indicator)
	private TabPageIndicator indicator;
	@EAInjectView(id = R.id.coupon_layout_viewPager)
	private ViewPager viewPager;
	@EAInjectView(id = R.id.goto_bindcoupon)
	private TextView bindcoupon_ly;
	
	private CouponListAdapter adater;
	/**
	 * layouts, listNoData and adapters are filled in parallel by the CouponListAdapter
	 * constructor, index 0 for the usable tab and 1 for the unusable tab; the coupon callback
	 * indexes them directly.
	 */
	private ArrayList<View> layouts = new ArrayList<View>();
	private ArrayList<View> listNoData = new ArrayList<View>();
	private ArrayList<CouponSelectAdapter> adapters = new ArrayList<CouponSelectAdapter>();
	private ArrayList<OrderProductBean> list = new ArrayList<OrderProductBean>();
	private OrderCouponBean bestCoupon = new OrderCouponBean();
	/**
	 * Replaced by the coupon callback; item clicks read it by list position, so it must hold the
	 * same list that adapters.get(0) shows.
	 */
	private ArrayList<OrderCouponBean> availableCouponList = new ArrayList<OrderCouponBean>();
	private ArrayList<OrderCouponBean> unavailableCouponList = new ArrayList<OrderCouponBean>();
	private String leftAmount;
	/**
	 * Index of the selected tab, kept by onPageSelected; item clicks act only while it is 0.
	 */
	private int flag = 0;
	private String key;//请求券传的标识
	private String selectCouponNo;//默认选中的券号号

	@Override
	protected void setLayout() {
		setContentView(R.layout.coupon_layout);
		Bundle bunlde = getBundle();
		if (bunlde != null) {
			// With no "key" extra the screen runs in order mode, using products, the current best
			// coupon and leftAmount; otherwise it runs in key mode, using the key and the coupon
			// number to preselect.
			if (bunlde.getString("key")==null) {
				list = (ArrayList<OrderProductBean>) bunlde
						.getSerializable("productList");
				bestCoupon = (OrderCouponBean) bunlde
						.getSerializable("bestCoupon");
				selectCouponNo = bestCoupon.getCardNo();
				leftAmount = bunlde.getString("leftAmount");
			}else {
				key = bunlde.getString("key");
				selectCouponNo = bunlde.getString("selectCouponNo");
			}
		}
		// Created here because its constructor fills the tab lists that onResume's callback
		// indexes; it is also the indicator's page listener, so flag follows the visible tab.
		adater = new CouponListAdapter(CouponSelectActivity.this);
		viewPager.setAdapter(adater);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(adater);

	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		titleUtil.setTitle(getString(R.string.coupon_select_youhui));
		
		AgnesUtil.getInstance(CouponSelectActivity.this).reportacEvent(false,
				"A9-6-4", "A9-6-4" + "-" + System.currentTimeMillis());
	}

	protected void onResume() {
		super.onResume();
		// In key mode list is still the empty list from its initializer.
		CleaningHttp cleaningHttp = CleaningHttp.getInstance(this,list);
		cleaningHttp.setWelfareListener(new WelfareListener() {
			
			@Override
			public void happyBeans(HappyBeans happyBean) {
				
			}
			
			@Override
			public void gift(OrderGiftCardBean giftcard) {
				
			}
			
			@Override
			public void coupon(OrderCouponBean coupon) {
				// Only a non-empty list replaces a tab's data and hides its empty view, so an
				// empty result leaves that tab as it was.
				if (coupon != null) {
					if (coupon.getOrderCouponList() != null && coupon.getOrderCouponList().size() > 0) {
						availableCouponList = coupon.getOrderCouponList();
						// The usable tab also gets selectCouponNo, the coupon number to show as
						// chosen.
						adapters.get(0).setData(coupon.getOrderCouponList(),selectCouponNo);
						adapters.get(0).notifyDataSetChanged();
						listNoData.get(0).setVisibility(View.GONE);
					}
					if (coupon.getNoUseOrdercouponList()!=null&&coupon.getNoUseOrdercouponList().size()>0) {
						adapters.get(1).setData(coupon.getNoUseOrdercouponList());
						adapters.get(1).notifyDataSetChanged();
						listNoData.get(1).setVisibility(View.GONE);
					}
				}
			}
		});
		// Key mode sends the key and the selected number; order mode sends only leftAmount.
		if (TextTools.isNotNULL(key)) {
			cleaningHttp.getCouponList(key,selectCouponNo);
		}else {
			cleaningHttp.getCouponList(leftAmount);
		}
		
	}

	@Override
	protected void setListener() {
		bindcoupon_ly.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AgnesUtil.getInstance(CouponSelectActivity.this).reportClickEvent("A9-6-3");
				// Set true before opening the bind screen; a coupon tap sets it back to false.
				DiscountDialog.isBindCoupon = true;
				new AboutJump(CouponSelectActivity.this).intoActivity(BindCouponActivity.class);
			}
		});
		titleUtil.setLeftBinListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AgnesUtil.getInstance(CouponSelectActivity.this).reportClickEvent("A9-6-2");
				finish();
			}
		});
	}

	class CouponListAdapter extends PagerAdapter implements
			ViewPager.OnPageChangeListener {
		Context context;
		/**
		 * Title order sets tab order: the usable tab comes first, then the unusable tab.
		 */
		String[] titles = {
				CouponSelectActivity.this.getString(R.string.coupon_shiyong),
				CouponSelectActivity.this
						.getString(R.string.order_coupon_nocanuse) };

		public CouponListAdapter(Context context) {
			for (int i = 0; i < titles.length; i++) {
				LinearLayout layout = (LinearLayout) View.inflate(
						CouponSelectActivity.this,
						R.layout.layout_xlistview_emptyview, null);
				ListView orderListView = (ListView) layout
						.findViewById(R.id.order_listview2);
				View emptyView = layout.findViewById(R.id.empty_ly);
				Button nulldata_btn = (Button) emptyView
						.findViewById(R.id.nulldata_btn);
				TextView noData_textView = (TextView) emptyView
						.findViewById(R.id.nulldata_text);
				ImageView nulldata_image = (ImageView) emptyView
						.findViewById(R.id.nulldata_image);
				nulldata_image.setBackgroundResource(R.drawable.default_groupon);
				nulldata_btn.setVisibility(View.GONE);
				orderListView.setFocusable(true);

				CouponSelectAdapter adapter = new CouponSelectAdapter(
						CouponSelectActivity.this);
				// At construction both coupon lists are still the new empty lists, so each empty
				// view starts visible until the callback fills the data.
				switch (i) {
				case 0:
					adapter.setData(availableCouponList);
					if (availableCouponList == null
							|| availableCouponList.size() < 1) {
						emptyView.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.GONE);
					}
					break;
				default:
					adapter.setData(unavailableCouponList);
					if (unavailableCouponList == null
							|| unavailableCouponList.size() < 1) {
						emptyView.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.GONE);
					}
					break;
				}

				orderListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Taps on the unusable tab (flag 1) are ignored.
								if (flag == 0) {
									OrderCouponBean coupon = availableCouponList
											.get(position);
									// The launching intent is reused as the result, so its
									// original extras go back with the chosen coupon.
									Intent intent = getIntent();
									// Key mode always returns the tapped coupon unchanged.
									if (TextTools.isNotNULL(key)) {
										intent.putExtra("bestCoupon", coupon);
									}else {
										// Order mode: tapping the coupon that is already best
										// returns an empty bean, which clears the choice. Example:
										// best card "A", tap "A" gives new OrderCouponBean(); tap
										// "B" gives B. With no best card number, a tapped coupon
										// with a card number is returned; one without a number
										// gives an empty bean.
										if (bestCoupon == null
												|| bestCoupon.getCardNo() == null
												|| bestCoupon
														.getCardNo()
														.equals(coupon
																.getCardNo())) {
											if ((bestCoupon == null
													|| bestCoupon
															.getCardNo() == null)
													&& coupon.getCardNo() != null) {
												intent.putExtra("bestCoupon",
														coupon);

											} else {
												intent.putExtra("bestCoupon",
														new OrderCouponBean());

											}
										} else {
											intent.putExtra("bestCoupon", coupon);
										}
										// Only order mode reports how many usable coupons there
										// are.
										intent.putExtra("couponLength",
												availableCouponList.size());
									}
									DiscountDialog.isBindCoupon = false;
									setResult(resultCode, intent);
									finish();
								}
							}
						});

				orderListView.setAdapter(adapter);
				// The ListView shows this view by itself whenever its adapter is empty.
				orderListView.setEmptyView(emptyView);
				noData_textView.setText(i == 0 ? getString(R.string.no_canUsecoupon_info)
						: getString(R.string.no_cantUsecoupon_info));
				// Appended in tab order, so list index equals page position.
				layouts.add(layout);
				listNoData.add(emptyView);
				adapters.add(adapter);
			}
			this.context = context;
		}

		@Override
		public int getCount() {
			return layouts.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// Pages are kept in layouts and never rebuilt; only detached here.
			container.removeView(layouts.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same kept view is added back each time the page is created.
			View view = layouts.get(position);
			view.setVisibility(View.VISIBLE);
			container.addView(view);
			return view;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			flag = position;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the false call in initData under the same event id.
		AgnesUtil.getInstance(CouponSelectActivity.this).reportacEvent(true,
				"A9-6-4", "A9-6-4" + "-" + System.currentTimeMillis());
	}
}
