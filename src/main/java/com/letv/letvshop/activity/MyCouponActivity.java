/*
 * Shows coupons fetched from the server on two pages of a tabbed ViewPager: one page for coupons
 * whose STATUS is "2" and one for "3" or "4". onCreate detaches the two page layouts from the
 * inflated screen and hands them to MyCouponPageAdapter, which also listens for page changes; the
 * tab indicator follows the pager. Every onResume requests the list again and jumps back to the
 * first page. The JSON reply runs through the registered ParserCoupon command, and its BaseList
 * result is split into the two lists. Each list is shown through its own MyCouponListAdapter, or
 * replaced by an empty-state image and text.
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

import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.MyCouponListAdapter;
import com.letv.letvshop.adapter.MyCouponPageAdapter;
import com.letv.letvshop.command.ParserCoupon;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.CouponItem;
import com.letv.letvshop.widgets.PromptManager;
import com.easy.android.framework.component.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity {

    @EAInjectView(id = R.id.bind_coupon_ly)
    LinearLayout bindCouponLy;
    @EAInjectView(id = R.id.failure_coupon_ly)
    private LinearLayout failureCouponLy;
    @EAInjectView(id = R.id.coupon_news)
    private ViewPager viewPager;
    @EAInjectView(id = R.id.coupon_indicator)
    private TabPageIndicator indicator;
    @EAInjectView(id = R.id.havebindcoupon_listview)
    ListView haveBindCoupon_list;
    @EAInjectView(id = R.id.failurecoupon_listview)
    ListView failureCoupon_list;
    /**
     * Holds whichever adapter parserJson created last. When both lists are non-empty this is the
     * failure-list adapter, and it is the one whose dialog onStop dismisses.
     */
    MyCouponListAdapter adpater;
    @EAInjectView(id = R.id.no_coupon)
    TextView no_coupon;
    @EAInjectView(id = R.id.image_one)
    ImageView image_one;
    @EAInjectView(id = R.id.image_two)
    ImageView image_two;
    @EAInjectView(id = R.id.goto_bindcoupon)
    private TextView goto_bindcoupon;
    @EAInjectView(id = R.id.no_coupon1)
    TextView no_coupon1;
    @EAInjectView(id = R.id.mycoupon_rl)
    private RelativeLayout mycoupon_rl;

    /**
     * couponList starts empty, so onStop's size check is false until a reply arrives. The two
     * split lists stay null until the first successful parse.
     */
    List<CouponItem> couponList = new ArrayList<>();
    List<CouponItem> bindCouponList;
    List<CouponItem> failureCouponList;

    @Override
    protected void setLayout() {
        setContentView(R.layout.mycoupon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page adapter places these layouts inside the pager, and a view that already has a
        // parent cannot be added to another ViewGroup, so they are detached first.
        romeveParent(bindCouponLy, failureCouponLy);
        MyCouponPageAdapter adapter = new MyCouponPageAdapter(this, bindCouponLy, failureCouponLy);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(adapter);
        indicator.setViewPager(viewPager);
        AdaptiveEngine.textSize640(30, new TextView[]{});
        AdaptiveEngine.heightAdaptive(1080, 274.0, new View[]{});
        AdaptiveEngine.widthAdaptive(1080, 300.0, new View[]{});
        bindCouponLy.setVisibility(View.VISIBLE);
        mycoupon_rl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again each time the screen comes back to the foreground, so changes
        // made elsewhere, such as in BindCouponActivity, show up on return.
        myCoupon();
        if (viewPager != null) {
            viewPager.setCurrentItem(0);//复位，每次都跳到第一个页面
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both checks are needed: the dialog is only looked up after a parse has filled couponList
        // and created an adapter.
        if (couponList.size() > 0 && adpater != null) {
            Dialog dialog = adpater.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.mycoupon_title));
    }

    @Override
    protected void initData() {
        AdaptiveEngine.heightAdaptive(640, 72.0, new View[]{});
        AdaptiveEngine.heightAdaptive(1080, 150.0, new View[]{});
        AdaptiveEngine.textSizeAdaptive(1080, 48, new TextView[]{});
    }

    /**
     * Each view must currently have a parent, because getParent is cast and used without a null
     * check. The views are removed in the order given.
     */
    private void romeveParent(View... views) {
        for (View view : views) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    protected void setListener() {
        goto_bindcoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Tells BindCouponActivity, through the "goto" extra, that it was opened from this
                // screen.
                bundle.putString("goto", "Coupon");
                intoActivity(BindCouponActivity.class, bundle);
            }
        });
    }

    public void myCoupon() {
        // This dialog is closed either in the HTTP onFailure or when the ParserCoupon command
        // succeeds.
        PromptManager.getInstance(this).showProgressDialog();
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(true);
        RequestParams params = new RequestParams();
        // The query values are the same on every call. Results are requested ordered by
        // use_end_date.
        params.put("status", "9");
        params.put("type", "0");
        params.put("order", "use_end_date");
        client.getMethod("https://payment.shop.example/api/web/query/getAccCouponsListByUserID.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // The reply is handed to the parser before the base handler's onSuccess runs.
                parserJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                PromptManager.getInstance(MyCouponActivity.this).closeProgressDialog();
                super.onFailure(error);
            }
        });
    }

    /**
     * 处理jsonData
     */
    @SuppressWarnings("unchecked")
    protected void parserJson(String jsonData) {
        // The command is registered under the same name on every parse, just before it is run.
        getEAApplication().registerCommand("ParserCoupon", ParserCoupon.class);
        EARequest request = new EARequest();
        request.setData(jsonData);
        doCommand("ParserCoupon", request, new EAIResponseListener() {
            public void onSuccess(EAResponse response) {
                PromptManager.getInstance(MyCouponActivity.this).closeProgressDialog();
                BaseList data = (BaseList) response.getData();
                // Only a message status of 1 rebuilds the lists. Any other status shows the
                // server's message and leaves the current lists and views as they were.
                if (data.getMsgInfo().getStatus() == 1) {
                    couponList = (List<CouponItem>) data.getEntityList();
                    bindCouponList = new ArrayList<CouponItem>();
                    failureCouponList = new ArrayList<CouponItem>();
                    // Coupons are sorted by STATUS: for statuses "2", "3", "7", one goes to the
                    // bind list, one goes to the failure list, and the "7" coupon is dropped from
                    // both.
                    for (int i = 0; i < couponList.size(); i++) {
                        String couponStatus = couponList.get(i).getSTATUS();
                        if ("2".equals(couponStatus)) {
                            bindCouponList.add(couponList.get(i));
                        } else if ("4".equals(couponStatus) || "3".equals(couponStatus)) {
                            failureCouponList.add(couponList.get(i));
                        }
                    }
                    // A non-empty bind list replaces the placeholder with the list. An empty one
                    // shows the default coupon picture and the no-coupon text instead.
                    if (bindCouponList.size() != 0) {
                        adpater = new MyCouponListAdapter(MyCouponActivity.this, bindCouponList, "bind");
                        haveBindCoupon_list.setAdapter(adpater);
                        no_coupon.setVisibility(View.GONE);
                        image_one.setVisibility(View.GONE);
                        haveBindCoupon_list.setVisibility(View.VISIBLE);
                        bindCouponLy.setVisibility(View.VISIBLE);
                    } else {
                        image_one.setVisibility(View.VISIBLE);
                        no_coupon.setVisibility(View.VISIBLE);
                        image_one.setBackgroundResource(R.drawable.pic_my_coupon_defult);
                        haveBindCoupon_list.setVisibility(View.GONE);
                    }
                    // The failure page follows the same rule, but with its own placeholder image
                    // and text and without setting a background image.
                    if (failureCouponList.size() != 0) {
                        adpater = new MyCouponListAdapter(MyCouponActivity.this, failureCouponList, "failure");
                        failureCoupon_list.setAdapter(adpater);
                        image_two.setVisibility(View.GONE);
                        no_coupon1.setVisibility(View.GONE);
                        failureCoupon_list.setVisibility(View.VISIBLE);
                    } else {
                        image_two.setVisibility(View.VISIBLE);
                        no_coupon1.setVisibility(View.VISIBLE);
                        failureCoupon_list.setVisibility(View.GONE);
                    }
                } else {
                    CommonUtil.showToast(MyCouponActivity.this, data.getMsgInfo().getMessage());
                }
            }

            public void onStart() {
            }

            public void onRuning(EAResponse response) {
            }

            public void onFinish() {
            }

            public void onFailure(EAResponse response) {
            }

        }, false);
    }


}
