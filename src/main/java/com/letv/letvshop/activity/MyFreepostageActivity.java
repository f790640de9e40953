/*
 * Shows the user's free-shipping coupons in a two-tab pager: one tab for coupons with status 2 and
 * one for statuses 3 and 4. Each onResume fetches up to 100 coupons over HTTP and hands the JSON
 * to the ParserFreepostageBean command. It then splits the parsed entities by status and switches
 * each tab between its list and an empty-state image and text. The progress dialog opened before
 * the request closes on HTTP failure, on parse failure, or after both tabs are filled. The adpater
 * field is shared with onStop, which dismisses any dialog the last assigned adapter holds.
 */
package com.letv.letvshop.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.component.viewpagerindicator.TabPageIndicator;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.MyCouponPageAdapter;
import com.letv.letvshop.adapter.MyFreepostageAdapter;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.command.ParserFreepostageBean;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.Freepostageutil;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的免运费券Activity.
 */
public class MyFreepostageActivity extends BaseActivity{
	@EAInjectView(id = R.id.no_coupon1)
	private TextView no_coupon1;
	@EAInjectView(id = R.id.bind_coupon_ly)
	private LinearLayout bindCouponLy;
	@EAInjectView(id = R.id.failure_coupon_ly)
	private LinearLayout failureCouponLy;
	@EAInjectView(id = R.id.coupon_news)
	private ViewPager viewPager;
	@EAInjectView(id = R.id.coupon_indicator)
	private TabPageIndicator indicator;
	@EAInjectView(id = R.id.goto_bindcoupon)
	private TextView goto_bindcoupon;
	@EAInjectView(id = R.id.no_coupon)
	private TextView no_coupon;
	@EAInjectView(id = R.id.failurecoupon_listview)
	private ListView failureCoupon_list;
	@EAInjectView(id = R.id.havebindcoupon_listview)
	private ListView haveBindCoupon_list;
	@EAInjectView(id = R.id.mycoupon_rl)
	private RelativeLayout mycoupon_rl;
	@EAInjectView(id = R.id.image_one)
	private ImageView image_one;
	@EAInjectView(id = R.id.image_two)
	private ImageView image_two;
	/**
	 * Starts as an empty list so that onStop can check its size before any response has arrived.
	 */
	private List<Freepostageutil> couponList=new ArrayList<Freepostageutil>();
	private List<Freepostageutil> bindCouponList;
	private List<Freepostageutil> failureCouponList;
	/**
	 * Reassigned on each parse. It holds the status 3/4 adapter when that list is non-empty,
	 * otherwise the status 2 adapter, otherwise whatever it held before (null on a first parse
	 * where both lists are empty).
	 */
	private MyFreepostageAdapter adpater;
	@Override
	protected void setLayout() {
		setContentView(R.layout.mycoupon);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The two layouts are inflated inside mycoupon, so they are detached first; a view that
		// still has a parent cannot be added as a pager page.
		romeveParent(bindCouponLy, failureCouponLy);
		
		MyCouponPageAdapter pagerAdapter=new MyCouponPageAdapter(this,bindCouponLy,failureCouponLy);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pagerAdapter);
		// Binding the indicator after the adapter is set lets it build its tabs from the adapter's
		// pages.
		indicator.setViewPager(viewPager);
		AdaptiveEngine.textSize640(30, no_coupon,no_coupon1);
		AdaptiveEngine.heightAdaptive(1080, 274.0, image_one,image_two);
		AdaptiveEngine.widthAdaptive(1080, 300.0, image_one,image_two);
		bindCouponLy.setVisibility(View.VISIBLE);
		mycoupon_rl.setVisibility(View.VISIBLE);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from BindCouponActivity reloads both lists; the pager
		// is then reset to the first tab.
		myFreepostage();
		if(viewPager != null){
			viewPager.setCurrentItem(0);
		}
	}
	
	@Override
	protected void initView() {
		setTitle(getString(R.string.Free_mail_stamps));
		goto_bindcoupon.setText(getString(R.string.binding_Free_mail_stamps));
		no_coupon.setText(getString(R.string.no_Free_mail_stamps));
		no_coupon1.setText(getString(R.string.no_failure_Free_mail_stamps));
	}



	@Override
	protected void initData() {
		AdaptiveEngine.heightAdaptive(640,72.0, indicator);
		AdaptiveEngine.heightAdaptive(1080,150.0, goto_bindcoupon);
		AdaptiveEngine.textSizeAdaptive(1080,52, goto_bindcoupon);
	}

	/**
	 * Precondition: each view is attached to a ViewGroup, because a detached view has a null
	 * parent and the removeView call would throw.
	 */
	private void romeveParent(View... v) {
		for (View view : v) {
			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeView(view);
		}
	}
	
	@Override
	protected void setListener() {
		goto_bindcoupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data=new Bundle();
				// The same bind screen is opened with the extra "goto" set to "Freepostage".
				data.putString("goto", "Freepostage");
				intoActivity(BindCouponActivity.class,data);
			}
		});
	}
	
	/**
	 * @category 我的免运费券.
	 */
	public void myFreepostage(){
		// Opened here and closed only by the HTTP failure handler below or by the callbacks in
		// parserJson.
		PromptManager.getInstance(this).showProgressDialog();
		LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie());
		RequestParams params = new RequestParams();
		params.put("userId", AppApplication.user.getCOOKIE_USER_ID());
		// Requests statuses 1 to 4, sorted by use_end_date, and only the first page of up to 100
		// entries, so coupons beyond the hundredth are never shown.
		params.put("status", "1,2,3,4");
		params.put("order", "use_end_date");
		params.put("pageNum", "1");
		params.put("showNum", "100");
		client.getMethod("https://coupon.shop.example/rest/freeFreight/v1/getFreeFreightListByUserID4UserCenter.json", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// Success leaves the progress dialog open here; parserJson closes it once the
				// command reports back.
				parserJson(content);
				super.onSuccess(content);
			}
			@Override
			public void onFailure(Throwable error) {
				PromptManager.getInstance(MyFreepostageActivity.this).closeProgressDialog();
				super.onFailure(error);
				CommonUtil.showToast(MyFreepostageActivity.this, MyFreepostageActivity.this.getString(R.string.Free_mail_stamps_failure_try_again));
			}
		});
	}
	
	protected void parserJson(String content) {
		// Registering on every call maps the same name to the same command class again before it
		// is run.
		getEAApplication().registerCommand("ParserFreepostageBean", ParserFreepostageBean.class);
		EARequest request = new EARequest();
		request.setData(content);
		this.doCommand("ParserFreepostageBean", request, new EAIResponseListener() {
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(EAResponse response) {
				BaseList couponListutilns = (BaseList) response.getData();
				couponListutilns.getMsgInfo().getStatus();
				couponList = (List<Freepostageutil>) couponListutilns.getEntityList();
				bindCouponList=new ArrayList<Freepostageutil>();
				failureCouponList=new ArrayList<Freepostageutil>();
				// Status "2" goes to the first tab and "3" or "4" to the second; any other status,
				// including "1", appears in neither. For statuses [2, 1, 4], the first coupon
				// lands in bindCouponList, the third in failureCouponList, and the second is
				// dropped.
				for (int i = 0; i < couponList.size(); i++) {
					String couponStatus = couponList.get(i).getSTATUS();
					if("2".equals(couponStatus)) {
							bindCouponList.add(couponList.get(i));
					}else if("3".equals(couponStatus)|| "4".equals(couponStatus)) {
						failureCouponList.add(couponList.get(i));
					}
				}
				if(bindCouponList.size() != 0){
					adpater = new MyFreepostageAdapter(MyFreepostageActivity.this, bindCouponList,"bind");
					haveBindCoupon_list.setAdapter(adpater);
					no_coupon.setVisibility(View.GONE);
					image_one.setVisibility(View.GONE);
					haveBindCoupon_list.setVisibility(View.VISIBLE);
					bindCouponLy.setVisibility(View.VISIBLE);
				}else{
					image_one.setVisibility(View.VISIBLE);
					no_coupon.setVisibility(View.VISIBLE);
					image_one.setImageResource(R.drawable.freepostage_nocoup_pic);
					haveBindCoupon_list.setVisibility(View.GONE);
				}
				if(failureCouponList.size() != 0){
					adpater = new MyFreepostageAdapter(MyFreepostageActivity.this, failureCouponList,"failure");
					failureCoupon_list.setAdapter(adpater);
					image_two.setVisibility(View.GONE);
					no_coupon1.setVisibility(View.GONE);
					failureCoupon_list.setVisibility(View.VISIBLE);
				}else{
					image_two.setVisibility(View.VISIBLE);
					image_two.setImageResource(R.drawable.freepostage_nocoup_pic);
					no_coupon1.setVisibility(View.VISIBLE);
					failureCoupon_list.setVisibility(View.GONE);
				}
				PromptManager.getInstance(MyFreepostageActivity.this).closeProgressDialog();
			}
			@Override
			public void onRuning(EAResponse response) {
			}
			@Override
			public void onFailure(EAResponse response) {
				// A parse failure only closes the dialog, without the retry toast that an HTTP
				// failure shows.
				PromptManager.getInstance(MyFreepostageActivity.this).closeProgressDialog();
			}
			@Override
			public void onFinish() {
			}
		},false);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// no adapter exists when every coupon has a status that is not listed
		if(couponList.size() > 0 && adpater != null){
			Dialog dialog = adpater.getDialog();
			if(null != dialog){
				dialog.dismiss();
			}
		}
	}

}
