/*
 * Shows the coupon-binding screen within the order flow. It scales the input panel and text sizes,
 * and while visible it puts a bind text button on the title bar. When that button is tapped, it
 * passes the typed coupon code and the cash value from construction to IOrderOnclick. The title
 * bar is shared with the host page, so on detach it restores the coupon-selection title.
 */
package com.letv.letvshop.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.modelImpl.IOrderOnclick;
import com.letv.letvshop.util.CommonUtil;

/**
 * 绑定优惠卷页面
 * 
 */
@SuppressLint("ValidFragment")
public class CouponBindFragment extends Fragment {

	private TitleBarModel titleBar;
	private EditText couponET;
	private TextView coupon_explain, coupon_explani1, coupon_bind_num;
	private String cash;
	private Context context;
	private View bindcoupon_lly;

	private IOrderOnclick oIuserOnClick;

	/**
	 * Collaborators arrive through the constructor rather than a Bundle, which is why the
	 * ValidFragment lint warning is suppressed. cash is never read here and is only forwarded to
	 * clickBindingCoupon.
	 */
	public CouponBindFragment(IOrderOnclick oIuserOnClick, TitleBarModel titleBar, Context context, String cash) {
		this.oIuserOnClick = oIuserOnClick;
		this.titleBar = titleBar;
		this.context = context;
		this.cash = cash;

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Resets the shared title bar when this page leaves, so the coupon list page shows its own
		// heading again.
		titleBar.setTitle(getString(R.string.coupon_select_youhui));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Views are looked up through the activity, so the layout inflated in onCreateView must
		// already be attached to it when this runs.
		couponET = (EditText) getActivity().findViewById(R.id.order_coupon_input);
		coupon_explain = (TextView) getActivity().findViewById(R.id.order_bindcoupon_explain);
		coupon_explani1 = (TextView) getActivity().findViewById(R.id.order_bindcoupon_explain1);
		coupon_bind_num = (TextView) getActivity().findViewById(R.id.order_coupon_bind_num);
		bindcoupon_lly = getActivity().findViewById(R.id.order_bindcoupon_lly);
		// Every AdaptiveEngine call passes 1080 as its first argument, followed by the sizes to
		// adapt. Here that is a panel height of 350, and later a field width of 878.
		AdaptiveEngine.heightAdaptive(1080,350, bindcoupon_lly);
		AdaptiveEngine.marginNew(1080, 0, 30, 0, 30, coupon_bind_num);
		AdaptiveEngine.textSizeAdaptive(1080, 38, coupon_bind_num);
		AdaptiveEngine.textSizeAdaptive(1080, 75, couponET);	
		AdaptiveEngine.textSizeAdaptive(1080, 42, coupon_explain,coupon_explani1);
		AdaptiveEngine.widthAdaptive(1080, 878, couponET);
		AdaptiveEngine.marginNew(1080, 20, 44, 0, 20, coupon_explain);
		AdaptiveEngine.marginNew(1080, 20, 0, 0, 0, coupon_explani1);
		coupon_explain.setText(R.string.bindcoupon_youhui_content);
		coupon_bind_num.setText(R.string.bindcoupon_input_youhui);


	}

	@Override
	public void onStart() {
		super.onStart();
		// Title and right button are set on every start, because other pages change the same
		// shared title bar.
		titleBar.setTitle(getString(R.string.bindcoupon_youhui));

		titleBar.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.bindcoupon_bang));

		titleBar.setRightBtnListener(true, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 绑定优惠券
				String cash_input = couponET.getText().toString();
				// An empty entry only shows a toast that reuses the input hint text, and no bind
				// call is made.
				if(TextUtils.isEmpty(cash_input)){
					CommonUtil.showToast(context,getString(R.string.bindcoupon_input_youhui));
					return;
				}
				oIuserOnClick.clickBindingCoupon(cash_input, cash);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root of order_coupon_bind is not given layout params
		// from container.
		return inflater.inflate(R.layout.order_coupon_bind, null);
	}

}
