/*
 * Shows the order's coupons as tabbed pages, with a panel for binding a new coupon. The ViewPager,
 * tab indicator and page adapter are built again on every resume. The adapter reports through
 * CouponListener whether the bind row should be visible. Tapping the panel clears fees and asks
 * IOrderOnclick to open the binding page. The title bar is shared with the host: the coupon title
 * is set when the view is created, and the order title and back button are restored on detach.
 */
package com.letv.letvshop.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.android.framework.component.viewpagerindicator.TabPageIndicator;
import com.letv.letvshop.R;
import com.letv.letvshop.adapter.OrderCouponPageAdapter;
import com.letv.letvshop.listener.CouponListener;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.modelImpl.IOrderOnclick;

/**
 * 优惠券列表页面
 */
@SuppressLint("ValidFragment")
public class OrderCouponFragment extends Fragment {

	private ListView couponListView;
	private TitleBarModel titleBar;
	private TextView textView;
	private View couponBindPanel;
	/**
	 * Cleared when the bind panel is tapped, and nothing in this class sets it to true.
	 */
	public boolean fees;
	private IOrderOnclick oIuserOnClick;
	private LinearLayout bindcoupon;
	/**
	 * Public, and replaced by a new adapter on every onResume.
	 */
	public OrderCouponPageAdapter orderCouponPageAdapter;
	public ViewPager orderCouponViewPager;
	private TabPageIndicator orderCouponTabpageIndicator;
	private Context context;

	public OrderCouponFragment(IOrderOnclick oIuserOnClick, TitleBarModel titleBar, Context context) {
		this.oIuserOnClick = oIuserOnClick;
		this.titleBar = titleBar;
		this.context = context;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// couponBindPanel and textView are found by the same id, so the text set below goes on the
		// same view that takes the click.
		couponBindPanel = getActivity().findViewById(R.id.order_coupon_bind_panel);
		textView = (TextView) getActivity().findViewById(R.id.order_coupon_bind_panel);
		bindcoupon = (LinearLayout) getActivity().findViewById(R.id.order_bindcoupon_ly);
		
		textView.setText(getString(R.string.binding_coupon));

		couponBindPanel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fees = false;
				oIuserOnClick.clickCouponBindPage();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		orderCouponViewPager = (ViewPager) getActivity().findViewById(R.id.ordercouponlist_viewPager);
		orderCouponTabpageIndicator = (TabPageIndicator) getActivity().findViewById(R.id.ordercouponlist_indicator);
		// Built again on each resume, so coming back from the binding page recreates the tabs. The
		// callback switches bindcoupon between VISIBLE and GONE, so a hidden bind row takes up no
		// space.
		orderCouponPageAdapter = new OrderCouponPageAdapter(context, oIuserOnClick, new CouponListener() {
			@Override
			public void visibility(boolean truth) {
				if (truth) {
					bindcoupon.setVisibility(View.VISIBLE);
				} else {
					bindcoupon.setVisibility(View.GONE);
				}
			}
		});
		orderCouponViewPager.setAdapter(orderCouponPageAdapter);
		orderCouponTabpageIndicator.setViewPager(orderCouponViewPager);
		// The adapter is also the page-change listener, so the indicator forwards page switches to
		// it.
		orderCouponTabpageIndicator.setOnPageChangeListener(orderCouponPageAdapter);
			// Pager and indicator both go back to the first tab on every resume, so the previously
			// selected tab is not kept.
			orderCouponViewPager.setCurrentItem(0);
		orderCouponTabpageIndicator.setCurrentItem(0);
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title is set when the view is created rather than in onStart, so it is set once for
		// each view creation.
		titleBar.setTitle(getString(R.string.ordercoupon_title));
		return inflater.inflate(R.layout.order_coupon, null);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Restores the host page's title bar: order title, empty left text, back-arrow background
		// and a visible left button.
		titleBar.setTitle(getString(R.string.freepost_order));
		titleBar.setLeftText("");
		titleBar.setLeftBackGroud(R.drawable.back_bottom);
		titleBar.setLeftBtnVisiable(true);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	
	}

}
