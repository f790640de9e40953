/*
 * Shows the purchase-success page and the ways to leave it. The optional "activityId" extra is
 * stored only when a bundle is present. "Go to cart" closes just this activity and opens
 * ShopMainActivity on page 3. "Back home", the back key and the title's left button all close
 * every activity registered with AddView. initView registers the activity and scales its views to
 * a 640-wide layout.
 */
package com.letv.letvshop.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.upgrade_push.AddView;

/**
 * 购买成功页。
 */
public class BuySuccessfulActivity extends BaseActivity {
	@EAInjectView(id = R.id.hint_iv)
	private ImageView hint_iv;
	@EAInjectView(id = R.id.hintbig_tv)
	private TextView hintbig_tv;
	@EAInjectView(id = R.id.hintsmall_tv)
	private TextView hintsmall_tv;
	@EAInjectView(id = R.id.reminder1_tv)
	private TextView reminder1_tv;
	@EAInjectView(id = R.id.back_home)
	private Button back_home;
	@EAInjectView(id = R.id.gotoshopcar_bt)
	private Button gotoshopcar_bt;

	String activityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getBundle();
		if(bundle!=null){
			activityId = bundle.getString("activityId");
		}

		gotoshopcar_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only this activity is finished here, unlike the back-home button, so earlier
				// screens stay open beneath the cart page.
				onlyFinish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				// 进入购物车
				Bundle bundle = new Bundle();
				bundle.putInt("page", 3);
				intoActivity(ShopMainActivity.class, bundle, true);
			}
		});
		back_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddView.getAppManager().finishAllActivity();
			}
		});

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press triggers the exit; the method returns false for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			AddView.getAppManager().finishAllActivity();
		}
		return false;

	}

	@Override
	protected void setLayout() {

		setContentView(R.layout.ac_buysuccessful);
	}

	@Override
	protected void initView() {
		// Registering here lets finishAllActivity, whether called from this page or a later one,
		// close this activity as well.
		AddView.getAppManager().addActivity(this);
		titleUtil.setLeftBinListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddView.getAppManager().finishAllActivity();

			}
		});
		titleUtil.setTitle(R.string.buysuccess_title);
		AdaptiveEngine.height640(120, hint_iv);
		AdaptiveEngine.width640(120, hint_iv);
		AdaptiveEngine.height640(80, back_home, gotoshopcar_bt);
		AdaptiveEngine.width640(320, back_home, gotoshopcar_bt);
		AdaptiveEngine.textSize640(36, hintbig_tv);
		AdaptiveEngine.textSize640(28, hintsmall_tv);
		AdaptiveEngine.margin640(0, 14, 0, 0, hintsmall_tv);
		AdaptiveEngine.textSize640(24, reminder1_tv);
		AdaptiveEngine.margin640(0, 52, 0, 0, reminder1_tv);
		AdaptiveEngine.margin640(0, 20, 0, 0, back_home, gotoshopcar_bt);
		AdaptiveEngine.textSize640(30, back_home, gotoshopcar_bt);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

}
