/*
 * Shows the screen after an order is paid or submitted. It reads the order id, amount and a
 * jumpFrom code from the launching Intent, fills in the order summary and picks the title by
 * whether the amount is non-zero. Two share-model requests run from initData: their callbacks fill
 * the coupon fields that decide whether the award banner shows, and the share text, picture and
 * link used by the share buttons. On leaving, finish routes by jumpFrom to the main screen or the
 * order list, or simply closes.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.Preferentialutl;
import com.letv.letvshop.entity.ServerShare;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.reactnative.order.ReactJsOrderListActivity;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.model.TitleBarModel;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the first preferential entry. "0" hides the award banner and "1" may show it; it
     * is also forwarded with activityId to every share-with-gift call.
     */
    private String giveCoupon;
    private String activityId;
    private LetvShopAcyncHttpClient client;
    // 分享的图片
    private String Share_pic = "";
    // 分享的信息
    private String Share_name = "";
    // 分享的url
    private String Share_url = "";
    @EAInjectView(id = R.id.paysuccessappointment_bt_iv)
    private ImageView paysuccessappointment_bt_iv;
    @EAInjectView(id = R.id.share_letfLine)
    private View share_letfLine;
    @EAInjectView(id = R.id.share_rightLine)
    private View share_rightLine;

    @EAInjectView(id = R.id.share_text)
    private TextView share_text;
    @EAInjectView(id = R.id.success_img)
    private ImageView success_img;
    @EAInjectView(id = R.id.success_hint_tv)
    private TextView success_hint_tv;
    @EAInjectView(id = R.id.paysuccessaward_tv)
    private TextView paysuccessaward_tv;
    @EAInjectView(id = R.id.paysucsinaShare_bt)
    private ImageButton sucsinaShare_bt;
    //微信
    @EAInjectView(id = R.id.paysucmicroLetterShare_bt)
    private ImageButton sucmicroLetterShare_bt;
    //微信朋友圈
    @EAInjectView(id = R.id.paysucfridentsShare_bt)
    private ImageButton sucfridentsShare_bt;
    @EAInjectView(id = R.id.orderdetail_ll)
    private LinearLayout orderdetail_ll;
    @EAInjectView(id = R.id.lstv_orders_paysucess_id)
    private TextView lstv_orders_paysucess_id;//订单号
    @EAInjectView(id = R.id.lstv_orders_paysucess_money)
    private TextView lstv_orders_paysucess_money;//订单金额
    @EAInjectView(id = R.id.lstv_orders_paysucess_paymethod)
    private TextView lstv_orders_paysucess_paymethod;//支付方式
    @EAInjectView(id = R.id.line_textly)
    private LinearLayout line_textly;
    @EAInjectView(id = R.id.paysucsinaShare_tv)
    private TextView sucsinaShare_tv;
    @EAInjectView(id = R.id.paysucmicroLetterShare_tv)
    private TextView sucmicroLetterShare_tv;
    @EAInjectView(id = R.id.paysucfridentsShare_tv)
    private TextView sucfridentsShare_tv;
    @EAInjectView(id = R.id.text_line)
    private View text_line;

    @EAInjectView(id = R.id.paysucsharetotext_ll)
    private LinearLayout sucsharetotext_ll;

    @EAInjectView(id = R.id.inlaypaysuccess_bt)
    private LinearLayout inlaypaysuccess_bt;

    @EAInjectView(id = R.id.paysucshareto_ll)
    private LinearLayout sucshareto_ll;
    /**
     * Starts from the Intent extra. The finish override treats 2 as return to the main screen on
     * page 3, 4 as open the order list, and any other value as a plain close.
     */
    private int jumpFrom;
    private  String order_id;
    private String on_amount;
    private String couponTitle;
    private String couponDesc;
    @Override
    public void PhoneAdaptive() {
        super.PhoneAdaptive();
        // The top image keeps a fixed aspect ratio from the screen width, for example 1080 / 3.176
        // = 340.05, truncated by the int cast to 340 pixels high.
        success_img.getLayoutParams().height = (int) (AppApplication.ScreenWidth / 3.176);//设置顶部图片的自适应
        AdaptiveEngine.heightAdaptive(1080, 120, success_hint_tv);
        AdaptiveEngine.widthAdaptive(1080, 750, success_hint_tv);
        AdaptiveEngine.textSizeAdaptive(1080,40,success_hint_tv);

        AdaptiveEngine.heightAdaptive(1080, 135, inlaypaysuccess_bt);
        AdaptiveEngine.widthAdaptive(1080, 800, inlaypaysuccess_bt);
        AdaptiveEngine.marginNew(1080, 0, 96, 0, 0, inlaypaysuccess_bt);
        AdaptiveEngine.heightAdaptive(1080, 90, paysuccessappointment_bt_iv);
        AdaptiveEngine.widthAdaptive(1080, 90, paysuccessappointment_bt_iv);
        AdaptiveEngine.marginNew(1080, 0, 0, 20, 0, paysuccessappointment_bt_iv);
        AdaptiveEngine.padingAdaptive(0, 42, 0, 42, paysuccessaward_tv);
        AdaptiveEngine.marginAdaptive(1080, 100, 30, 100, 0, paysuccessaward_tv);
        AdaptiveEngine.textSizeAdaptive(1080,40,paysuccessaward_tv);
        //线自适应
        AdaptiveEngine.marginAdaptive(1080, 0, 75, 0, 75, line_textly);//页面中间线
        AdaptiveEngine.marginAdaptive(1080, 60, 0, 24, 0, share_letfLine);
        AdaptiveEngine.marginAdaptive(1080, 24, 0, 24, 0, share_text);
        AdaptiveEngine.textSizeAdaptive(1080,40, share_text);
        AdaptiveEngine.marginAdaptive(1080, 24, 0, 60, 0, share_rightLine);

        // The id row gets 64 on top and the payment-method row 64 at the bottom, while inner gaps
        // are 23, so the three order rows form one evenly spaced block.
        AdaptiveEngine.marginAdaptive(1080, 66, 64, 0, 23, lstv_orders_paysucess_id);//页面订单信息自适应大小



        AdaptiveEngine.marginAdaptive(1080, 66, 23, 0, 23, lstv_orders_paysucess_money);
        AdaptiveEngine.marginAdaptive(1080, 66, 23, 0, 64, lstv_orders_paysucess_paymethod);

        AdaptiveEngine.textSizeAdaptive(1080,50,lstv_orders_paysucess_id,lstv_orders_paysucess_money,lstv_orders_paysucess_paymethod);

    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.paysuccess);
    }

    @Override
    protected void initView() {
        // In this mode the share rows, the divider and the award banner are hidden and
        // inlaypaysuccess_bt is shown, which onClick handles with a plain WeChat share.
        if(ModelManager.getInstance().isLetvInlay()){
            sucshareto_ll.setVisibility(View.GONE);
            sucsharetotext_ll.setVisibility(View.GONE);
            line_textly.setVisibility(View.GONE);
            success_hint_tv.setVisibility(View.GONE);
            paysuccessaward_tv.setVisibility(View.GONE);
            inlaypaysuccess_bt.setVisibility(View.VISIBLE);
        }
        // Closing through the back button still goes through the finish override, so the jumpFrom
        // routing applies here too.
        titleUtil.setLeftBinListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                PaySuccessActivity.this.finish();
            }
        });
        titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.myorder_title));
        titleUtil.setRightBtnListener(true, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Overriding jumpFrom before finishing makes the finish override open the order
                // list whatever value the Intent supplied.
                jumpFrom = 4;//关闭页面时跳转到我的订单
                PaySuccessActivity.this.finish();
            }
        });// 查看订单
    }

    @Override
    protected void initData() {
        // A null result hides both banner views. Otherwise only the first list entry is read, and
        // the banner becomes visible only when giveCoupon is "1" and couponTitle is non-empty. A
        // giveCoupon other than "0" or "1" leaves visibility as the layout set it.
        ModelManager.getInstance().getShareModel().showPreferential(this, "1", "", new IBribery() {

            @Override
            public void goldData(Object t) {

                if (t == null) {
                    success_hint_tv.setVisibility(View.GONE);
                    paysuccessaward_tv.setVisibility(View.GONE);

                } else {
                    giveCoupon = ((List<Preferentialutl>) t).get(0).getGiveCoupon();
                    activityId = ((List<Preferentialutl>) t).get(0).getActivityId();
                    couponTitle = ((List<Preferentialutl>) t).get(0).getCouponTitle();
                    couponDesc = ((List<Preferentialutl>) t).get(0).getCouponDesc();

                    if ("0".equals(giveCoupon)) {
                        success_hint_tv.setVisibility(View.GONE);
                        paysuccessaward_tv.setVisibility(View.GONE);
                    } else if ("1".equals(giveCoupon)) {//是否赠送代金券
                        if (TextUtils.isEmpty(couponTitle)) {
                            success_hint_tv.setVisibility(View.GONE);
                            paysuccessaward_tv.setVisibility(View.GONE);
                        } else {
                            success_hint_tv.setVisibility(View.VISIBLE);
                            paysuccessaward_tv.setVisibility(View.VISIBLE);
                            success_hint_tv.setText(couponTitle);
                            paysuccessaward_tv.setText(couponDesc);
                        }

                    }
                }
            }
        });
        // Caches the share content, picture and link from the first returned entry. Until this
        // callback runs, Share_name stays empty and every share button tap is ignored by the
        // guards in onClick.
        ModelManager.getInstance().getShareModel().showSharePage(this, true, "payok", "", new IBribery() {

            @Override
            public void goldData(Object t) {

                Share_name = ((List<ServerShare>) t).get(0).getShareContent();
                Share_pic = ((List<ServerShare>) t).get(0).getShare_pic();
                Share_url = ((List<ServerShare>) t).get(0).getShare_url();

            }
        });
        // Without extras, order_id and on_amount stay null, jumpFrom keeps its default 0 so finish
        // just closes, and no title is set here.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            order_id = bundle.getString("order_id");
            on_amount = bundle.getString("on_amount");
            jumpFrom = bundle.getInt("jumpFrom");
            lstv_orders_paysucess_id.setText(getString(R.string.orders_id, order_id));
            // Maths.setHtmlText fills the amount row from a string resource with on_amount as its
            // argument.
            Maths.setHtmlText(lstv_orders_paysucess_money, R.string.paysuccess_orders_money, on_amount);
            // A non-zero amount gets the payment-success title; otherwise the order-submitted
            // title is used instead.
            if (Maths.isNotZero(on_amount)) {
                setTitle(getString(R.string.paysuccess_title));
            } else {
                setTitle(getString(R.string.order_submit_succeed));
            }
        }

    }

    /**
     * All four buttons share the single onClick below, which switches on the view id.
     */
    @Override
    protected void setListener() {
        sucsinaShare_bt.setOnClickListener(this);
        sucmicroLetterShare_bt.setOnClickListener(this);
        sucfridentsShare_bt.setOnClickListener(this);
        inlaypaysuccess_bt.setOnClickListener(this);
    }

    @Override
    public void finish() {
        // jumpFrom 2 passes page 3 in the bundle to ShopMainActivity so the main screen opens on
        // that page.
        if (jumpFrom == 2) {//退出页面之后回到首页
            Bundle bundle = new Bundle();
            bundle.putInt("page", 3);
            intoActivity(ShopMainActivity.class, bundle, true);
        } else if (jumpFrom == 4) {
            intoActivity(ReactJsOrderListActivity.class);
        } else {
            super.finish();
        }
        super.finish();

    }

    @Override
    public void onClick(View v) {
        // The three gift-share cases differ only in the SHARE_MEDIA target (Sina Weibo, WeChat
        // chat, WeChat Moments). Each passes giveCoupon and activityId so the share model can tie
        // the share to the coupon activity.
        switch (v.getId()) {
            //点击新浪微博的按钮
            case R.id.paysucsinaShare_bt:
                if (!TextUtils.isEmpty(Share_name)) {
                    ModelManager.getInstance().getShareModel()
                            .showShareSendGift(this, SHARE_MEDIA.SINA, "", Share_name, Share_pic, Share_url, giveCoupon, activityId);
                }
                break;
            //点击微信的按钮
            case R.id.paysucmicroLetterShare_bt:
                if (!TextUtils.isEmpty(Share_name)) {
                    ModelManager
                            .getInstance()
                            .getShareModel()
                            .showShareSendGift(this, SHARE_MEDIA.WEIXIN, "", Share_name, Share_pic, Share_url, giveCoupon, activityId);
                }
                break;
            //点击微信朋友圈的按钮
            case R.id.paysucfridentsShare_bt:
                if (!TextUtils.isEmpty(Share_name)) {
                    ModelManager
                            .getInstance()
                            .getShareModel()
                            .showShareSendGift(this, SHARE_MEDIA.WEIXIN_CIRCLE, "", Share_name, Share_pic, Share_url, giveCoupon, activityId);

                }
                break;
            case R.id.inlaypaysuccess_bt:
                // The inlay button uses the plain share call to WeChat. It passes Share_name both
                // as the content and as the last argument, sends an empty string in place of the
                // picture, and sends no coupon data.
                if (!TextUtils.isEmpty(Share_name)) {
                    ModelManager
                            .getInstance()
                            .getShareModel()
                            .showShare(this, SHARE_MEDIA.WEIXIN, Share_name, "", Share_url, Share_name);

                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share SDK so that share screens opened from this
        // activity can report their outcome back to it.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }
}
