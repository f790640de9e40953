/*
 * Hosts a React Native order-list screen and links it to native pages and services. onCreate
 * starts the React root view on a shared instance manager and reads an initial status flag from
 * the launching intent, and the lifecycle methods pass resume, pause, back and destroy events on
 * to that manager. Each resume registers this activity as the native callback and sends the flag
 * to JS. JS then sends JSON messages to handleNative, whose body fills orderBean or bean before a
 * type switch opens detail, logistics, payment, recharge or review pages, the shop home, or a
 * confirm-receipt request. handleNativeResult answers JS queries for the flag through a callback,
 * and a finished balance payment or confirmed receipt sends the flag to JS again.
 */
package com.letv.letvshop.reactnative.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.CleaningGiftActivty;
import com.letv.letvshop.activity.CommentActivity;
import com.letv.letvshop.activity.CouponSelectActivity;
import com.letv.letvshop.activity.LogisticsOfViewActivity;
import com.letv.letvshop.activity.MemberRechargeActivity;
import com.letv.letvshop.activity.MyEvaluationActivity;
import com.letv.letvshop.activity.ShopMainActivity;
import com.letv.letvshop.activity.SunSigleActivity;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.bean.entity.OrderProductBean;
import com.letv.letvshop.command.ParserConfirmReceipt;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.EvaluationItem;
import com.letv.letvshop.entity.MyOrderList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.listener.PayListener;
import com.letv.letvshop.reactnative.env.ReactNativeEnv;
import com.letv.letvshop.reactnative.util.ReactJSEventBus;
import com.letv.letvshop.reactnative.util.ReactNativeCallback;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.CleaningHttp;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.PayTools;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.view.DiscountDialog;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RN载体的订单列表模块ACT
 *
 */
public class ReactJsOrderListActivity extends BaseActivity implements ReactNativeCallback, DefaultHardwareBackBtnHandler {
    protected FragmentManager mFragmentManager;
    /**
     * 承载ReactView头
     */
    @EAInjectView(id = R.id.orderlist_reactview)
    private ReactRootView mReactRootView;

    /**
     * ReactView管理类
     */
    private ReactInstanceManager mReactInstanceManager = null;

    /**
     * 折扣弹框
     */
    private DiscountDialog discountDialog;

    /**
     * 网络请求
     */
    private LetvShopAcyncHttpClient client;

    /**
     * RN接收的订单列表信息
     */
    private MyOrderList orderBean;

    // 当前充值:1,其他充值:2
    private String rechargeType;

    /**
     * 评价订单实体Bean
     */
    private EvaluationItem bean;

    /**
     * 订单列表状态标识
     */
    private int flag = 0;

    /**
     * Starts the React app in the injected root view and takes the initial status flag from the
     * intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager comes from ReactNativeEnv rather than being built here, so the lifecycle
        // calls below act on that shared instance.
        mReactInstanceManager = ReactNativeEnv.getReactInstanceManager();
        // Passing null starts the component with no initial props, so JS learns the flag only
        // through the status event in onResume or a requestOrderType query.
        mReactRootView.startReactApplication(mReactInstanceManager,
                "zalvozo_react_android_orderlist", null);
        mFragmentManager = getSupportFragmentManager();
        // The flag is read only when the intent carries a "bundle" extra that holds a "flag" key;
        // otherwise it stays 0.
        if (getIntent().getBundleExtra("bundle") != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle.containsKey("flag")) {
                flag = bundle.getInt("flag");
            }
        }
    }

    /**
     * Runs on every return to the screen, including coming back from the detail, payment, recharge
     * and review pages opened below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new client is built on each resume with the current user cookie, so confirmReceipt
        // always posts with the cookie as it stood at the last resume.
        client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        if (mReactInstanceManager != null) {
            // The callback is registered only while a manager exists, so without one handleNative
            // and handleNativeResult receive nothing from JS.
            mReactInstanceManager.onHostResume(this, this);
            ReactNativeEnv.getInstance().registerLMNativeCallback("React_OrderList", this);
        }
        // The current flag is pushed to JS on every resume, for example {"flag":2}; a JSON failure
        // is only printed and does not stop the coupon check below.
        try {
            JSONObject orderStatus = new JSONObject();
            orderStatus.put("flag", flag);
            ReactJSEventBus.getInstance().sendParams2JS("React_Order_List_Order_Status", orderStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //绑定优惠券返回，刷新优惠券
        if (DiscountDialog.isBindCoupon) {
            DiscountDialog.isBindCoupon = false;
            if (discountDialog != null) {
                discountDialog.refreshCoupon();
            }
        }
    }

    /**
     * Catches the back key on its down action, tells JS the pager is closing, then finishes.
     * Returning true consumes the key here, so neither the super call nor the React manager
     * handles this press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ReactJSEventBus.getInstance().sendParams2JS("Event_finishOrderListPager", new JSONObject());
                System.gc();
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pairs with onHostResume in onResume so the React host tracks this activity as paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    /**
     * The Activity's own handling runs first, and only then is the press passed on to the React
     * manager.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        }
    }

    /**
     * The host is destroyed before the root view is unmounted, and each step is skipped when its
     * object is null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
    }

    /**
     * Supplies the layout that holds the orderlist_reactview root view injected into
     * mReactRootView.
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.ac_rn_myorderlist);
    }

    @Override
    protected void initView() {
        titleUtil.setTitle(getString(R.string.myorderlist_title));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {

    }

    /**
     *  实现默认的返回键监听方法
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Answers JS requests that expect a reply. Only the "requestOrderType" type is handled: the
     * callback receives a JSON string such as {"flag":0}. Any other type, empty params or a
     * missing callback gives no reply, and parse errors are only printed.
     */
    @Override
    public void handleNativeResult(String params, com.facebook.react.bridge.Callback callback) {
        if (TextTools.isNotNULL(params)) {
            try {
                JSONObject object = new JSONObject(params);
                String type = object.optString("type");
                if (TextTools.isNotNULL(type)) {
                    switch (type) {
                        case "requestOrderType":
                            if (callback != null) {
                                JSONObject responseData = new JSONObject();
                                responseData.put("flag", flag);
                                callback.invoke(responseData.toString());
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Main dispatcher for one-way JS messages. "orderlistFlag" stores the body as the new flag.
     * Any other type first reads the body object: orderGoToType "order" rebuilds orderBean and
     * "eva" rebuilds bean. The type switch then acts on whichever of those beans was built last,
     * whether by this message or an earlier one. Any exception in the whole sequence is caught and
     * printed, and no page opens.
     */
    @Override
    public void handleNative(String params) {
        if (TextTools.isNotNULL(params)) {
            try {
                JSONObject paramsObject = new JSONObject(params);
                String type = paramsObject.optString("type");

                if (type.equals("orderlistFlag")) {
                    // optInt gives 0 when "body" is missing or not numeric, which resets the flag
                    // to 0.
                    flag = paramsObject.optInt("body");
                } else {
                    JSONObject jumpBody = paramsObject.optJSONObject("body");
                    if (jumpBody != null) {
                        String orderGoToType = jumpBody.optString("orderGoToType");
                        // Copies every field the later cases need into a fresh MyOrderList,
                        // replacing any earlier order, so detail, logistics, pay and balance
                        // always act on the last order JS described.
                        if ("order".equals(orderGoToType)) {
                            orderBean = new MyOrderList();
                            orderBean.setOrder_id(jumpBody.optString("orderId"));
                            orderBean.setOrderSource(jumpBody.optString("orderSource"));
                            orderBean.setIsSelectDiscount(jumpBody.optString("isSelectDiscount"));
                            orderBean.setPayStartTime(jumpBody.optString("payStartTime"));
                            orderBean.setPayEndTime(jumpBody.optString("payEndTime"));
                            orderBean.setSysCurrTime(jumpBody.optString("sysCurrTime"));
                            // 商品列表
                            ArrayList<OrderProductBean> productList = new ArrayList<>();
                            // Each array entry becomes one OrderProductBean, in array order, and
                            // that list is later passed to DiscountDialog and CleaningHttp in the
                            // balance case.
                            JSONArray productArray = jumpBody.optJSONArray("productList");
                            for (int i = 0; i < productArray.length(); i++) {
                                JSONObject product = productArray.optJSONObject(i);
                                OrderProductBean orderProductBean = new OrderProductBean();
                                orderProductBean.setProductId(product.optString("productId"));
                                orderProductBean.setProductName(product.optString("productName"));
                                orderProductBean.setPromotionId(product.optString("promotionId"));
                                orderProductBean.setProductImgSrc(product.optString("productImgSrc"));
                                orderProductBean.setSkuNo(product.optString("skuNo"));
                                orderProductBean.setSpuNo(product.optString("spuNo"));
                                orderProductBean.setCategory1(product.optString("category1"));
                                orderProductBean.setCategory2(product.optString("category2"));
                                orderProductBean.setCategory3(product.optString("category3"));
                                orderProductBean.setSuiteNo(product.optString("suiteNo"));
                                orderProductBean.setSelectNo(product.optString("selectNo"));
                                orderProductBean.setProductNum(product.optString("productNum"));
                                orderProductBean.setPrice(product.optString("price"));
                                orderProductBean.setMovieId(product.optString("movieId"));
                                orderProductBean.setMovieName(product.optString("movieName"));
                                productList.add(orderProductBean);
                            }
                            orderBean.setProductList(productList);
                            orderBean.setLeftAmount(jumpBody.optString("leftAmount"));
                            orderBean.setShipmentFee(jumpBody.optString("shipmentFee"));

                            orderBean.setAdvanceAmount(jumpBody.optString("advanceAmount"));
                            orderBean.setDiscountAmount(jumpBody.optString("discountAmount"));
                            // A missing isOffset key leaves it as an empty string.
                            orderBean.setIsOffset(jumpBody.optString("isOffset"));


                        }else if ("eva".equals(orderGoToType)){

                            // Holds the fields that the "comment" and "show" cases copy into their
                            // bundles; a new EvaluationItem replaces the previous one each time an
                            // "eva" body arrives.
                            bean = new EvaluationItem();

                            bean.setORDER_ID(jumpBody.optString("orderId"));
                            bean.setPRODUCT_ID(jumpBody.optString("productId"));
                            bean.setPRODUCT_NAME(jumpBody.optString("productName"));
                            bean.setCREATE_AT(jumpBody.optString("createAt"));
                            bean.setIMAGESRC(jumpBody.optString("imageSrc"));
                            bean.setPROMOTION_ID(jumpBody.optString("promotionId"));


                        }
                    }
                    // The type selects the action. Every case except "evaluate" and "goToShop"
                    // reads orderBean or bean, so it depends on an "order" or "eva" body having
                    // been received before it or in the same message.
                    switch (type) {
                        case "orderDetail":
                            // Keys "isSelectDiscount " and "itemCount " end in a
                            // space, so they match only body keys that carry the same trailing
                            // space; a key without it yields an empty string here.
                            String isOffset = jumpBody.optString("isOffset");
                            // A missing or non-numeric balanceTimer gives 0 and is passed on as
                            // the string "0".
                            String balanceTimer = String.valueOf(jumpBody.optInt("balanceTimer", 0));
                            String isSelectDiscount= jumpBody.optString("isSelectDiscount ");
                            String itemCount = jumpBody.optString("itemCount ");

                            Bundle orderDetailBundle = new Bundle();
                            orderDetailBundle.putString("OrderID", orderBean.getOrder_id());
                            orderDetailBundle.putString("number", itemCount);
                            orderDetailBundle.putString("orderSource", orderBean.getOrderSource());

                            // isPay is set only when all three times are non-empty. With these
                            // strings parsed as ints, current time 150, start 100 and end 200
                            // gives true, while 100 or 200 gives false because both comparisons
                            // are strict. When a time is empty, isPay keeps the bean's existing
                            // value. A value that is not an int throws, and the outer catch stops
                            // the jump.
                            if(TextTools.isNotNULL(orderBean.getSysCurrTime()) && TextTools.isNotNULL(orderBean.getPayStartTime())
                                    && TextTools.isNotNULL(orderBean.getPayEndTime())){
                                if(Integer.valueOf(orderBean.getSysCurrTime())> Integer.valueOf(orderBean.getPayStartTime()) && Integer.valueOf(orderBean.getSysCurrTime())<Integer.valueOf(orderBean.getPayEndTime())){
                                    orderBean.setIsPay(true);
                                }else{
                                    orderBean.setIsPay(false);
                                }

                            }
                            orderDetailBundle.putBoolean("isPay", orderBean.isPay());
                            orderDetailBundle.putString("balanceTimer", balanceTimer);
                            orderDetailBundle.putString("isOffset", isOffset);
                            new AboutJump(ReactJsOrderListActivity.this).intoActivity(ReactJsOrderDetailActivity.class, orderDetailBundle);
                            break;
                        // Opens the logistics page with only the order id and its source.
                        case "logistics":
                            Bundle bundle = new Bundle();
                            bundle.putString("OrderID", orderBean.getOrder_id());
                            bundle.putString("orderSource", orderBean.getOrderSource());
                            new AboutJump(ReactJsOrderListActivity.this).intoActivity(LogisticsOfViewActivity.class, bundle);
                            break;
                        // Payment, deposit and the non-discount branch of balance all make the
                        // same PayTools.getOrderDetail call, with this activity and the argument
                        // 2.
                        case "pay":
                            PayTools.getOrderDetail(orderBean.getOrder_id(), this,2);
                            break;
                        case "deposit":
                            PayTools.getOrderDetail(orderBean.getOrder_id(), this,2);
                            break;
                        // When isSelectDiscount is "0", a discount dialog built from the stored
                        // order is shown and a pay listener is attached. Any other value,
                        // including an empty one, shows a progress dialog and requests the order
                        // detail directly; onlyFinish closes that progress dialog.
                        case "balance":
                            if ("0".equals(orderBean.getIsSelectDiscount())) {
                                discountDialog = new DiscountDialog(ReactJsOrderListActivity.this, orderBean.getOrder_id(), orderBean.getProductList(),
                                        orderBean.getLeftAmount(), orderBean.getShipmentFee(), orderBean.getAdvanceAmount(), orderBean.getDiscountAmount(),
                                        orderBean.getIsOffset());
                                // discountDialog is kept in a field so that onResume and
                                // onActivityResult can later refresh or update the same dialog.
                                discountDialog.show();
                                CleaningHttp.getInstance(ReactJsOrderListActivity.this,orderBean.getProductList()).setPayListener(new PayListener() {

                                    @Override
                                    public void orderId(String orderid, boolean isSelection) {
                                        try {
                                            discountDialog.dismiss();
                                            JSONObject orderStatus = new JSONObject();
                                            orderStatus.put("flag", flag);
                                            ReactJSEventBus.getInstance().sendParams2JS("React_Order_List_Order_Status", orderStatus);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            } else {
                                PromptManager.getInstance(this).showProgressDialog();
                                PayTools.getOrderDetail(orderBean.getOrder_id(), this,2);
                            }
                            break;
                        // Receipt is confirmed only after the user accepts the dialog; see
                        // confirmDialog.
                        case "confirm_receipt":
                            confirmDialog();
                            break;
                        case "recharge_other":
                            /**
                             * 其他充值
                             */
                            rechargeType = "2";
                            Bundle otherRechargeBundle = new Bundle();
                            otherRechargeBundle.putString("orderId", orderBean.getOrder_id());
                            otherRechargeBundle.putString("rechargeType", rechargeType);
                            intoActivity(MemberRechargeActivity.class, otherRechargeBundle);

                            break;
                        case "recharge_current":
                            /**
                             * 当前账号充值
                             */
                            rechargeType = "1";
                            Bundle currentRechargeBundle = new Bundle();
                            currentRechargeBundle.putString("orderId", orderBean.getOrder_id());
                            currentRechargeBundle.putString("rechargeType", rechargeType);
                            intoActivity(MemberRechargeActivity.class, currentRechargeBundle);
                            break;
                        case "evaluate":
                            //	跳转至我的评价列表页
                            new AboutJump(ReactJsOrderListActivity.this).intoActivity(MyEvaluationActivity.class);
                            break;
                        case "comment":
                            // 我要评价
                            Bundle evabundle = new Bundle();
                            evabundle.putString("orderId", bean.getORDER_ID());
                            evabundle.putString("productId", bean.getPRODUCT_ID());
                            evabundle.putString("productName", bean.getPRODUCT_NAME());
                            evabundle.putString("productTime", bean.getCREATE_AT());
                            evabundle.putString("imageSrc", bean.getIMAGESRC());
                            evabundle.putString("promtion", bean.getPROMOTION_ID());
                            intoActivity(CommentActivity.class, evabundle);

                            break;
                        case "show":
                            // 去晒单
                            Bundle showbundle = new Bundle();
                            showbundle.putString("orderId", bean.getORDER_ID());
                            showbundle.putString("productId", bean.getPRODUCT_ID());
                            showbundle.putString("productName", bean.getPRODUCT_NAME());
                            showbundle.putString("productTime", bean.getCREATE_AT());
                            showbundle.putString("imageSrc", bean.getIMAGESRC());
                            showbundle.putString("promtion", bean.getPROMOTION_ID());
                            intoActivity(SunSigleActivity.class, showbundle);

                            break;
                        case "goToShop":
                            //跳转到商城首页
                            onlyFinish();
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                            Bundle goToShopBundle = new Bundle();
                            goToShopBundle.putInt("page", 2);
                            intoActivity(ShopMainActivity.class, goToShopBundle, true);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 确认收货弹框
     */
    private void confirmDialog() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
        builder.setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.receive_goods_operate_are_you_sure)).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).setPositiveButton(getString(R.string.affirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                confirmReceipt();
            }
        });
        CustomAlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 确认收货
     */
    private void confirmReceipt() {

        Map<String, String> map = client.getEncryBodyMap();
        map.put("orderId", orderBean.getOrder_id());
        client.postMethod(
                "https://order-api.shop.example/api/update/confirmOrder.json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        confirmReceiptparserJson(content);
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }

                });
    }

    /**
     * 解析 收货
     */
    private void confirmReceiptparserJson(String content) {
        getEAApplication().registerCommand("ParserConfirmReceipt", ParserConfirmReceipt.class);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(content));
        doCommand("ParserConfirmReceipt", request, new EAIResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EAResponse response) {
                BaseList baseList = (BaseList) response.getData();
                if (baseList.getMsgInfo().getStatus() != 200) {
                    // 提示信息
                    CommonUtil.showToast(ReactJsOrderListActivity.this, baseList.getMsgInfo().getMessage());
                } else {
                    // 成功
                    try {
                        JSONObject orderStatus = new JSONObject();
                        orderStatus.put("flag", flag);
                        ReactJSEventBus.getInstance().sendParams2JS("React_Order_List_Order_Status", orderStatus);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommonUtil.showToast(ReactJsOrderListActivity.this, getString(R.string.submit_succeed_not_change_see_later));

                }
            }

            @Override
            public void onRuning(EAResponse response) {
            }

            @Override
            public void onFailure(EAResponse response) {
            }

            @Override
            public void onFinish() {
            }
        }, false);
    }

    /**
     * The dialog's child pages are matched by resultCode alone, not requestCode. A coupon result
     * goes to updateCoupon and a gift result to updateGift, and only when data is not null. This
     * relies on discountDialog having been created by the balance case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == CouponSelectActivity.resultCode && data != null) {
            discountDialog.updateCoupon(data);
        } else if (resultCode == CleaningGiftActivty.resultCode && data != null) {
            discountDialog.updateGift(data);
        }

    }

    /**
     * Closes any progress dialog left open by the balance path before finishing. It calls
     * super.finish(), so the JS finish event sent by onKeyDown is not sent on this path.
     */
    @Override
    public void onlyFinish() {
        PromptManager.getInstance(this).closeProgressDialog();
        super.finish();
    }
}
