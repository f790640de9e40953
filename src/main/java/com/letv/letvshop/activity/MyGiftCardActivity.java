/*
 * Shows the user's gift cards in a tabbed pager whose adapter is rebuilt on every onResume, so the
 * pages reload each time the screen returns. The indicator is bound to the pager and passes page
 * changes on to the adapter. The adapter calls back through CouponTitleListener so the indicator
 * redraws its tab titles when the adapter's data changes. initData sets the title, adds a
 * right-hand text button that opens the usage-info web page, and hides the bind button.
 */
package com.letv.letvshop.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.component.viewpagerindicator.TabPageIndicator;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.MyGiftCardPageAdapter;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.listener.CouponTitleListener;
import com.letv.letvshop.model.TitleBarModel;

public class MyGiftCardActivity extends BaseActivity{
	
	@EAInjectView(id = R.id.my_giftcard_indicator)
	private TabPageIndicator myGiftIndicator;
	@EAInjectView(id = R.id.my_giftcard_viewpager)
	private ViewPager myGiftViewpager;
	@EAInjectView(id = R.id.bind_card)
	private Button cardBindBtn;
	private MyGiftCardPageAdapter myGiftPageAdapter;	
	@Override
	protected void setLayout() {
		setContentView(R.layout.mygift_card);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		myGiftPageAdapter = new MyGiftCardPageAdapter(this);
		myGiftViewpager.setAdapter(myGiftPageAdapter);
		myGiftIndicator.setViewPager(myGiftViewpager);
		// The adapter gets page-change events through the indicator, which is already bound to the
		// pager.
		myGiftIndicator.setOnPageChangeListener(myGiftPageAdapter);
		myGiftViewpager.setCurrentItem(0);
		myGiftIndicator.setCurrentItem(0);
		myGiftPageAdapter.setCouponTitleListener(new CouponTitleListener() {
			@Override
			public void notifyData() {
				// Rebuilds the indicator's tabs so that titles changed by the adapter are shown.
				myGiftIndicator.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void initView() {

	
	}

	@Override
	protected void initData() {
		titleUtil.setTitle(R.string.my_giftcard_title);
		titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, R.string.my_giftcard_useInfo);
		titleUtil.setRightBtnListener(true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ModelManager.getInstance().getWebKitModel().showWebPage(MyGiftCardActivity.this, 10, "http://app.shop.example/api.php?c=home&a=article&id=390&format=html");
			}
		});
		// The button stays hidden, so the click listener set in setListener only matters if
		// something makes it visible again.
		cardBindBtn.setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {
		cardBindBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intoActivity(BindCardActivity.class);
			}
		});
		
	}
}
