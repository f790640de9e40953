/*
 * Hosts a React Native checkout page and serves as its native bridge. JS sends JSON messages with
 * a type and a body to handleNative, which opens native screens for address, shipping speed,
 * invoice, coupons and gift cards, or drives the shared progress dialog. The results of those
 * screens come back through onActivityResult, which converts them into JSON and pushes them to JS
 * through ReactJSEventBus under named events. Lifecycle calls are forwarded to a shared
 * ReactInstanceManager, and onResume registers this activity as the "React_Order_Clearing"
 * callback. Order submission posts to the server and parses the reply through a registered
 * command, then shows a verification dialog, starts payment or opens the success screen. The cash
 * field carries state from a "coupon" message to the later coupon result.
 */
package com.letv.letvshop.reactnative.clearing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.CleaningGiftActivty;
import com.letv.letvshop.activity.CouponActivity;
import com.letv.letvshop.activity.CouponSelectActivity;
import com.letv.letvshop.activity.OrderClearingInvoiceActivity;
import com.letv.letvshop.activity.PaySuccessActivity;
import com.letv.letvshop.activity.SpeedUpChoseActivity;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.OrderProductBean;
import com.letv.letvshop.command.ParserGenerateOrder;
import com.letv.letvshop.entity.AddressManagementItem;
import com.letv.letvshop.entity.FreightItem;
import com.letv.letvshop.entity.GenerateOrderBean;
import com.letv.letvshop.entity.InvoiceInfoBean;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.entity.OrderGiftCardBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.reactnative.address.ReactJSAddUpdateAddressActivity;
import com.letv.letvshop.reactnative.address.ReactJSAddressActivity;
import com.letv.letvshop.reactnative.env.ReactNativeEnv;
import com.letv.letvshop.reactnative.util.ReactJSEventBus;
import com.letv.letvshop.reactnative.util.ReactNativeCallback;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.OrderClearingDataParser;
import com.letv.letvshop.util.PayTools;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.view.VerificationDialog;
import com.letv.letvshop.widgets.PromptManager;
import com.umeng.analytics.AnalyticsConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactJSOrderClearingActivity extends BaseActivity implements ReactNativeCallback, DefaultHardwareBackBtnHandler {

    /**
     * Filled by the framework's view injection from the layout set in setLayout. onCreate uses it
     * right after super.onCreate, so injection must already have run by then.
     */
    @EAInjectView(id = R.id.order_clearing_reactview)
    private ReactRootView mReactRootView;
    /**
     * Taken from ReactNativeEnv rather than built here. Every lifecycle hook null-checks it before
     * forwarding.
     */
    private ReactInstanceManager mReactInstanceManager = null;

    /**
     * Built only on the first "addaddress" message and reused afterwards, so repeated messages
     * from JS re-show one dialog instead of stacking new ones.
     */
    private CustomAlertDialog dialog = null;

    /**
     * Verification-code dialog builder. A 206002004 reply creates it, a 206002005 reply reuses it
     * to show an error and refresh the code, and its confirm button reads the typed code from it
     * for the resubmit.
     */
    VerificationDialog.Builder antiYellowCattleBuilder;
    /**
     * Set from the body of the most recent "coupon" message. The coupon result branch sends it as
     * the free-freight useAmount, so it is null until a "coupon" message has arrived.
     */
    private String cash;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance manager is fetched before the root view starts, because
        // startReactApplication needs it.
        mReactInstanceManager = ReactNativeEnv.getReactInstanceManager();

        // The module name must match a component registered on the JS side. Passing null supplies
        // no initial props to that component.
        mReactRootView.startReactApplication(mReactInstanceManager,"zalvozo_react_android_order_clearing",null);

        // Paired with the call in onDestroy, which passes true instead of false with the same
        // event id. Each call builds its suffix from the current time.
        AgnesUtil.getInstance(this).reportacEvent(false, "A9-1-2","A9-1-2-"+System.currentTimeMillis());

    }


    @Override
    protected void setLayout() {
        setContentView(R.layout.ac_order_clearing);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        titleUtil.setTitle(R.string.freepost_order);
    }

    @Override
    protected void setListener() {
        // The title-bar back button reports a click and calls finish() directly, so this path
        // never goes through onBackPressed or reaches the React instance.
        titleUtil.setLeftBinListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AgnesUtil.getInstance(ReactJSOrderClearingActivity.this).reportClickEvent("A9-1-1");
                finish();
            }
        });

    }

    /**
     * The React instance calls this when JS does not consume a back press. It goes straight to the
     * superclass handler, so it does not re-enter this class's onBackPressed and forward the event
     * to the manager again.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    //传递化参数到native
    @Override
    public void handleNativeResult(String result, Callback callback) {
    }

    //传递一般参入到native
    @Override
    public void handleNative(String message) {

        // Declared once and reassigned by each case that opens a screen with extras.
        Bundle bundle;

        // Messages that fail TextTools.isNotNULL are dropped, and JS gets no reply.
        if(TextTools.isNotNULL(message)){

            // Every case runs inside this try. A malformed message, or a missing body in a case
            // that reads body, ends in the catch below: the message is skipped and the activity
            // stays open.
            try{
                JSONObject json = new JSONObject(message);
                // optString returns "" for a missing type, and "" falls through to the no-op
                // default case.
                String type = json.optString("type");
                JSONObject body = json.optJSONObject("body");

                switch (type){

                    case "addaddress":

                        // The builder runs once. Later "addaddress" messages skip straight to the
                        // show check below.
                        if(dialog == null){
                        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
                        // The negative button reports a click and opens the add-address screen.
                        // The positive button reports a click and only dismisses.
                        builder.setMessage(R.string.clearing_dialog_addnewaddress)
                                .setNegativeButton(R.string.clearing_dialog_addnewaddress_pos,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                AgnesUtil.getInstance(ReactJSOrderClearingActivity.this).reportClickEvent("A9-11-2");
                                                intoActivity(ReactJSAddUpdateAddressActivity.class);
                                            }
                                        })
                                .setPositiveButton(R.string.clearing_dialog_addnewaddress_neg,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                AgnesUtil.getInstance(ReactJSOrderClearingActivity.this).reportClickEvent("A9-11-1");
                                                dialog.dismiss();
                                            }
                                        });

                        dialog = builder.create();
                        builder.setHideDialogTitle(true);
                         }

                        // This check keeps a second "addaddress" message from calling show on a
                        // dialog that is already visible.
                        if(!dialog.isShowing()){
                            dialog.show();
                        }

                        break;

                    case "address":

                        // Screens opened from these cases report back through onActivityResult,
                        // which picks its branch by resultCode, not requestCode.
                        AgnesUtil.getInstance(this).reportClickEvent("A9-3-1");
                        Bundle addressbundle = new Bundle();
                        addressbundle.putString("source","1");
                        intoActivity(ReactJSAddressActivity.class,addressbundle);
                        break;

                    case "express":

                        // The outer FreightItem always carries supportSpeed. Its list is set only
                        // when freightList is a non-empty array, so an empty or missing array
                        // leaves the list unset rather than empty.
                        FreightItem freightItem = new FreightItem();
                        List<FreightItem> freightList = new ArrayList<FreightItem>();

                         String supportSpeed = body.optString("supportSpeed");

                        freightItem.setSupportSpeed(supportSpeed);

                        JSONArray freightListArray = body.optJSONArray("freightList");
                        if(freightListArray != null && freightListArray.length() > 0){
                            for(int i = 0;i<freightListArray.length();i++){

                                // Each array entry becomes its own FreightItem holding five string
                                // fields, and absent keys become "". An entry that is not an
                                // object gives null here, and the optString calls then throw into
                                // the outer catch, aborting the whole message.
                                JSONObject freightObject = freightListArray.optJSONObject(i);


                                FreightItem freight = new FreightItem();

                                String freightPrice = freightObject.optString("freightPrice");
                                String freightDesc = freightObject.optString("freightDesc");
                                String freightMethodId = freightObject.optString("freightMethodId");
                                String freightName = freightObject.optString("freightName");
                                String isNormal = freightObject.optString("isNormal");

                                freight.setFreightPrice(freightPrice);
                                freight.setFreightDesc(freightDesc);
                                freight.setFreightMethodId(freightMethodId);
                                freight.setFreightName(freightName);
                                freight.setIsNormal(isNormal);

                                freightList.add(freight);
                            }

                            freightItem.setFreightList(freightList);
                        }

                        bundle = new Bundle();
                        // putSerializable requires FreightItem to be Serializable so it can travel
                        // in the bundle.
                        bundle.putSerializable("freightItem",freightItem);
                        intoActivity(SpeedUpChoseActivity.class,bundle);
                        break;

                    case "invoice":

                        AgnesUtil.getInstance(this).reportClickEvent("A9-5-1");
                        bundle = new Bundle();
                        // The current invoice type and content are passed as plain strings. The
                        // edited list comes back in the OrderClearingInvoiceActivity.resultCode
                        // branch.
                        bundle.putString("invoiceType",body.optString("invoiceType"));
                        bundle.putString("invoiceContent",body.optString("invoiceContent"));

                        intoActivity(OrderClearingInvoiceActivity.class,bundle);
                        break;

                    case "coupon_old":

                        // The "coupon_old" flow opens the selection screen. Its reply, a
                        // bestCoupon plus couponLength, is handled in the
                        // CouponSelectActivity.resultCode branch.
                        AgnesUtil.getInstance(this).reportClickEvent("A9-6-1");
                        bundle = new Bundle();
                        bundle.putString("key", body.optString("key"));
                        bundle.putString("selectCouponNo", body.optString("selectCouponNo"));
                        new AboutJump(this).intoActivity(CouponSelectActivity.class, bundle);
                        break;

                    case "coupon":

                        AgnesUtil.getInstance(this).reportClickEvent("A9-6-1");
                        // cash is stored in the field as well as the bundle. The CouponActivity
                        // result branch reads the field to fill the free-freight useAmount.
                        cash = body.optString("cash");
                        bundle = new Bundle();
                        bundle.putString("key", body.optString("key"));
                        bundle.putString("selectCouponNo", body.optString("selectCouponNo"));

                        bundle.putString("freeCoupon", body.optString("freeCoupon"));
                        bundle.putString("cash", body.optString("cash"));

                        new AboutJump(this).intoActivity(CouponActivity.class, bundle);
                        break;

                    case "giftcard":

                        bundle = new Bundle();
                        // listChoice is parsed twice, once into a comma-joined number string and
                        // once into beans. For example, entries with giftCardNo "A" and "B" give
                        // "A,B". A missing listChoice gives "" and an empty list, because both
                        // helpers catch the failure.
                        bundle.putString("selectGiftCardNo", getGiftCardNo(body.optJSONArray("listChoice")));
                        bundle.putSerializable("listChoice",getListChoice(body .optJSONArray("listChoice")));
                        bundle.putString("key",body.optString("key"));
                        new AboutJump(this).intoActivity(CleaningGiftActivty.class, bundle);
                        break;

                    case "giftcard_old":

                        // The list always holds exactly one coupon: getBestCoupon returns an empty
                        // bean when bestCoupon is absent, never null.
                        List<OrderCouponBean> tempCouponList = new ArrayList<OrderCouponBean>();
                        OrderCouponBean orderCoupon = getBestCoupon(body.optJSONObject("bestCoupon"));
                        tempCouponList.add(orderCoupon);

                        bundle = new Bundle();
                        bundle.putSerializable("orderGiftCardBean",  OrderClearingDataParser.giftCard(body.optJSONObject("orderGiftCard"), body.optJSONArray("listChoice")));
                        bundle.putSerializable("productList",  getData(body.optJSONArray("productList")));
                        // The gift card screen receives sumPrice under the name leftAmount.
                        // discountAmount and payAmount are fixed at "0" and 0 for this flow.
                        bundle.putString("leftAmount", body.optString("sumPrice"));
                        bundle.putSerializable("tempCouponList",(Serializable) tempCouponList);
                        bundle.putSerializable("discountAmount",  "0");
                        bundle.putDouble("payAmount",  0);
                        new AboutJump(this).intoActivity(CleaningGiftActivty.class, bundle);
                        break;

                    case "agreement":

                        AgnesUtil.getInstance(this).reportClickEvent("A9-9-1");
                        // Opens the agreement page through the shared web model.
                        ModelManager.getInstance().getWebKitModel().showWebPage(this,28,"https://mhome-go.zalvozo.com/api/service/getMemberDesc.do?type=7");
                        break;

                    case "submit":

                        // The first submit sends an empty validation code. Only the verification
                        // dialog's confirm button resubmits with a typed code.
                        getOrderSubmit(body.optString("key"),body.optString("username"),body.optString("mobile"),"");

                        break;

                    case "agnes":

                        // Lets JS report any click id through the native analytics helper.
                        AgnesUtil.getInstance(this).reportClickEvent(body.optString("agnes"));
                        break;

                    case "show":

                        // "show" and "close" let JS drive the shared progress dialog, because
                        // native code does not know when JS requests start or end.
                        PromptManager.getInstance(this).showProgressDialog();
                        break;

                    case "close":

                        PromptManager.getInstance(this).closeProgressDialog();
                        break;

                    case "finish":

                        // The progress dialog is closed before finish(), so it does not outlive
                        // this activity.
                        PromptManager.getInstance(this).closeProgressDialog();
                        finish();
                        break;


                    default:
                        break;

                }


           }catch (Exception e){
                e.printStackTrace();
            }


        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The callback is registered on every resume. When this page returns to the front, it
        // takes the "React_Order_Clearing" slot back from any page that registered later.
        if(mReactInstanceManager != null){
            mReactInstanceManager.onHostResume(this, this);
            ReactNativeEnv.getInstance().setRNCallback("React_Order_Clearing",this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(mReactInstanceManager != null){
            // Pause is forwarded only when a manager exists, matching the null check in onResume.
            mReactInstanceManager.onHostPause();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass handles the press first, and then the React instance is told. When JS
        // does not consume the event, the manager calls invokeDefaultOnBackPressed.
        super.onBackPressed();
        if(mReactInstanceManager != null){
            mReactInstanceManager.onBackPressed();
        }
    }

    /**
     * 数据转换
     */
    private ArrayList<OrderProductBean> getData(JSONArray jsonArray) {

        // Flattens productList into one OrderProductBean per purchasable SKU. Type "3" yields one
        // bean per followSkuList entry, type "8" yields one bean with movie fields, and any other
        // type yields one plain bean. For example, a type "3" item with three follow SKUs followed
        // by a plain item gives four beans.
        ArrayList<OrderProductBean> orderProductBeans = new ArrayList<OrderProductBean>();



        // A null or empty array returns an empty list, never null.
        if (jsonArray != null && jsonArray.length() > 0) {

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                // A null product, or a type "3" item without followSkuList, throws here. This
                // method does not catch it, so the exception reaches the catch in handleNative and
                // the gift card screen is not opened.
                JSONObject product = object.optJSONObject("product");
                OrderProductBean orderProductBean;
                // optString never returns null, so calling equals on its result cannot throw even
                // when productType is missing.
                if (object.optString("productType").equals("3")) {

                    JSONArray followArray = product.optJSONArray("followSkuList");
                    for (int j = 0; j < followArray.length(); j++) {
                        JSONObject follow = followArray.optJSONObject(j);
                        orderProductBean = new OrderProductBean();
                        orderProductBean.setSkuNo(follow.optString("skuNo"));
                        orderProductBean.setSpuNo(follow.optString("spuNo"));
                        orderProductBean.setCategory1(follow.optString("categoryOne"));
                        orderProductBean.setCategory2(follow.optString("categoryTwo"));
                        orderProductBean.setCategory3(follow.optString("categoryThree"));
                        // The per-SKU count is buyNum and purchaseCount combined through
                        // Maths.multiply. selectNo takes the item's pid, and suiteNo comes from
                        // the product.
                        String productnum = Maths.multiply(follow.optString("buyNum"),
                                object.optString("purchaseCount"));
                        orderProductBean.setProductNum(productnum);
                        orderProductBean.setSelectNo(object.optString("pid"));
                        orderProductBean.setSuiteNo(product.optString("suiteNo"));
                        orderProductBean.setPrice(follow.optString("price"));
                        orderProductBean.setMovieId("");
                        orderProductBean.setMovieName("");
                        orderProductBeans.add(orderProductBean);
                    }

                } else if (object.optString("productType").equals("8")) {// 电影票
                    orderProductBean = new OrderProductBean();
                    // Type "8" uses pid as the SKU number and takes its price from the outer
                    // item's finalPrice. The other branches read finalPrice or price from the
                    // product or follow entry instead.
                    orderProductBean.setSkuNo(object.optString("pid"));
                    orderProductBean.setSpuNo(product.optString("spuNo"));
                    orderProductBean.setCategory1(product.optString("categoryOne"));
                    orderProductBean.setCategory2(product.optString("categoryTwo"));
                    orderProductBean.setCategory3(product.optString("categoryThree"));
                    orderProductBean.setProductNum(object.optString("purchaseCount"));
                    orderProductBean.setSelectNo("");
                    orderProductBean.setSuiteNo("");
                    orderProductBean.setPrice(object.optString("finalPrice"));
                    orderProductBean.setMovieId(product.optString("movieId"));
                    orderProductBean.setMovieName(product.optString("movieName"));
                    orderProductBeans.add(orderProductBean);
                } else {
                    orderProductBean = new OrderProductBean();
                    orderProductBean.setSkuNo(product.optString("skuNo"));
                    orderProductBean.setSpuNo(product.optString("spuNo"));
                    orderProductBean.setCategory1(product.optString("categoryOne"));
                    orderProductBean.setCategory2(product.optString("categoryTwo"));
                    orderProductBean.setCategory3(product.optString("categoryThree"));
                    orderProductBean.setProductNum(object.optString("purchaseCount"));
                    orderProductBean.setSelectNo("");
                    orderProductBean.setSuiteNo("");
                    orderProductBean.setPrice(product.optString("finalPrice"));
                    orderProductBean.setMovieId("");
                    orderProductBean.setMovieName("");
                    orderProductBeans.add(orderProductBean);
                }
            }
        }

        return orderProductBeans;
    }

    /**
     * 最优优惠券的转换
     */
    private OrderCouponBean getBestCoupon(JSONObject object){

        // Always returns a bean. A null object gives a bean with no fields set, which lets callers
        // add the result without a null check.
        OrderCouponBean orderCoupon = new OrderCouponBean();

        if (object != null) {
            orderCoupon.setCouponBatchId(object
                    .optString("couponBatchId"));
            orderCoupon
                    .setUseStartDate(object.optString("useStartDate"));
            orderCoupon.setUseEndDate(object.optString("useEndDate"));
            orderCoupon.setCardNo(object.optString("cardNo"));
            orderCoupon.setUseQuota(object.optString("useQuota"));
            orderCoupon.setCardName(object.optString("cardName"));
            orderCoupon.setCash(object.optString("cash"));
            orderCoupon.setCardHead(object.optString("cardHead"));
            orderCoupon.setCanUseAmount(object.optString("canUseAmount"));
            orderCoupon.setCouponType(object.optString("couponType"));

        }

        return orderCoupon;

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are chosen by resultCode in order, and data is not checked for every branch. If
        // two screens' resultCode constants were equal, the earlier branch would win.
        super.onActivityResult(requestCode, resultCode, data);

        JSONObject json;
        if (resultCode == 1) {
            // 订单结算地址列表返回的数据
            try {

                // Only the event name reaches JS, with an empty payload, so JS must reload the
                // address itself.
                ReactJSEventBus.getInstance().sendParams2JS("React_Order_Clearing_Address", new JSONObject());

            }catch (Exception e){
                e.printStackTrace();
            }


        } else if (resultCode == OrderClearingInvoiceActivity.resultCode) {// 发票信息返回的数据
            ArrayList<InvoiceInfoBean> invoiceBean = (ArrayList<InvoiceInfoBean>) data.getExtras().getSerializable("invoice");

            try {

                json = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                // Builds invoiceList in the same order as the returned list, using explicit
                // indexes. Each entry has six fields.
                for (int i = 0; i < invoiceBean.size(); i++) {
                    InvoiceInfoBean invoiceInfoBean = invoiceBean.get(i);
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("invoiceType", invoiceInfoBean.getInvoiceType());
                    jsonObject.put("invoiceName", invoiceInfoBean.getInvoiceName());
                    jsonObject.put("invoiceDesc", invoiceInfoBean.getInvoiceDesc());
                    jsonObject.put("invoiceContent", invoiceInfoBean.getInvoiceContent());
                    jsonObject.put("isDefault", invoiceInfoBean.getIsDefault());
                    jsonObject.put("canBeEdit", invoiceInfoBean.getCanBeEdit());

                    jsonArray.put(i, jsonObject);
                }

                json.put("invoiceList",jsonArray);

                ReactJSEventBus.getInstance().sendParams2JS("React_Order_Clearing_Invoice", json);

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (resultCode == CouponActivity.resultCode && data != null) {// 优惠券优惠金额返回的数据

            AgnesUtil.getInstance(this).reportClickEvent("A9-6-5");
            try {
                Bundle bundle = data.getExtras();

                json = new JSONObject();
                JSONObject couponDetail = new JSONObject();
                JSONObject freeFreight = new JSONObject();


                // couponList is a one-element array when a coupon came back and an empty array
                // otherwise. JS therefore always receives both couponDetail and freeFreight keys,
                // even when nothing was chosen.
                if (bundle.getSerializable("coupon") != null) {

                    OrderCouponBean orderCouponBean = (OrderCouponBean) bundle
                            .getSerializable("coupon");

                    JSONArray jsonArray = new JSONArray();

                    JSONObject jsonObject = new JSONObject();

                    // The keys here are couponNo and couponBatchId, while the free-freight entry
                    // below uses cardNo and cardBatchId. Each name must match what the JS page
                    // reads.
                    jsonObject.put("couponNo", orderCouponBean.getCardNo());
                    jsonObject.put("couponBatchId", orderCouponBean.getCouponBatchId());
                    jsonObject.put("couponType", orderCouponBean.getCouponType());
                    jsonObject.put("useAmount", orderCouponBean.getCanUseAmount());

                    jsonArray.put(0, jsonObject);

                    couponDetail.put("couponList", jsonArray);

                } else {
                    JSONArray jsonArray = new JSONArray();
                    couponDetail.put("couponList", jsonArray);
                }

                if (bundle.getSerializable("freeCoupon") != null) {

                    OrderCouponBean orderCouponBean = (OrderCouponBean) bundle
                            .getSerializable("freeCoupon");
                    JSONArray jsonArray = new JSONArray();

                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("cardNo", orderCouponBean.getCardNo());
                    jsonObject.put("cardBatchId", orderCouponBean.getCouponBatchId());
                    // useAmount comes from the cash field saved by the last "coupon" message, not
                    // from the returned bean.
                    jsonObject.put("useAmount", cash);

                    jsonArray.put(0, jsonObject);

                    freeFreight.put("cardDetail", jsonArray);

                } else {
                    JSONArray jsonArray = new JSONArray();
                    freeFreight.put("cardDetail", jsonArray);
                }


                json.put("couponDetail", couponDetail);
                json.put("freeFreight", freeFreight);

                ReactJSEventBus.getInstance().sendParams2JS("React_Order_Clearing_Coupon", json);

            }catch (Exception e){
                e.printStackTrace();
            }

        } else if (resultCode == CleaningGiftActivty.resultCode && data != null) {// 礼品卡金额返回的数据

            json = new JSONObject();

            // When no listChoice extra comes back, the gift card event is still sent, carrying an
            // empty object.
            if (data.getSerializableExtra("listChoice") != null) {

                ArrayList<OrderGiftCardBean> listChoice = (ArrayList<OrderGiftCardBean>) data.getSerializableExtra("listChoice");
                try {
                    json.put("listChoice",getJsonData(listChoice));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }


            ReactJSEventBus.getInstance().sendParams2JS("React_Order_Clearing_GiftCard", json);

        } else if(resultCode == ReactJSAddUpdateAddressActivity.resultCode){

            // The add/update address screen raises the same event as the address list, so JS
            // reloads in both cases.
            ReactJSEventBus.getInstance().sendParams2JS("React_Order_Clearing_Address", new JSONObject());

        } else if (resultCode == CouponSelectActivity.resultCode && data != null) {

            AgnesUtil.getInstance(this).reportClickEvent("A9-6-5");
            // 优惠券选中返回的数据
            try {

                // Sends the chosen coupon under the same keys getBestCoupon reads, plus
                // couponLength, which defaults to 0 when the extra is absent.
                OrderCouponBean orderCouponBean = (OrderCouponBean) data.getSerializableExtra("bestCoupon");

                JSONObject result = new JSONObject();

                result.put("couponBatchId", orderCouponBean.getCouponBatchId());
                result.put("useStartDate", orderCouponBean.getUseStartDate());
                result.put("useEndDate", orderCouponBean.getUseEndDate());
                result.put("cardNo", orderCouponBean.getCardNo());
                result.put("useQuota", orderCouponBean.getUseQuota());
                result.put("cardName", orderCouponBean.getCardName());
                result.put("cash", orderCouponBean.getCash());
                result.put("cardHead", orderCouponBean.getCardHead());
                result.put("canUseAmount", orderCouponBean.getCanUseAmount());
                result.put("couponType", orderCouponBean.getCouponType());

                json = new JSONObject();

                json.put("bestCoupon", result);

                int couponLength = data.getIntExtra("couponLength", 0);

                json.put("couponLength", couponLength);

                ReactJSEventBus.getInstance().sendParams2JS("React_Order_Clearing_Coupon", json);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Writes each gift card under coupon-style keys, such as couponBatchId from cardBatchId and
     * cash from cardcash. A null list throws inside the try and yields an empty array. An error
     * partway through yields the entries built so far.
     */
    private  JSONArray getJsonData(ArrayList<OrderGiftCardBean> listChoice){

        JSONArray jsonArray = new JSONArray();

        try {
            for (int i = 0; i < listChoice.size(); i++) {
                OrderGiftCardBean orderGiftCardBean = listChoice.get(i);
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("couponBatchId", orderGiftCardBean.getCardBatchId());
                jsonObject.put("useStartDate", orderGiftCardBean.getUseStartDate());
                jsonObject.put("useEndDate", orderGiftCardBean.getUseEndDate());
                jsonObject.put("cardNo", orderGiftCardBean.getCardNo());

                jsonObject.put("useQuota", orderGiftCardBean.getUseQuota());
                jsonObject.put("cardName", orderGiftCardBean.getCardName());
                jsonObject.put("cash", orderGiftCardBean.getCardcash());
                jsonObject.put("cardHead", orderGiftCardBean.getCardHead());

                jsonObject.put("usedAmount", orderGiftCardBean.getUsedAmount());
                jsonObject.put("canUseAmount", orderGiftCardBean.getCanUseAmount());
                jsonObject.put("laveAmount", orderGiftCardBean.getLaveAmount());
                jsonObject.put("couponType", orderGiftCardBean.getCouponType());
                jsonObject.put("couponCategory", orderGiftCardBean.getCouponCategory());

                jsonArray.put(i,jsonObject);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return jsonArray;

    }


    /**
     * Joins giftCardNo values with commas, without a leading comma: the first value starts the
     * string and each later one is appended after ",". A null array, or a failure partway through,
     * returns whatever has been built so far, possibly "".
     */
    private String getGiftCardNo(JSONArray giftCardArray){

        String selectGiftCardNo = "";

        try {
            for (int i = 0; i < giftCardArray.length(); i++) {
                JSONObject jsonObject = giftCardArray.getJSONObject(i);
                if (TextTools.isNotNULL(selectGiftCardNo)) {
                    selectGiftCardNo = selectGiftCardNo + "," + jsonObject.optString("giftCardNo");
                } else {
                    selectGiftCardNo = jsonObject.optString("giftCardNo");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return selectGiftCardNo;

    }


    /**
     * Reads only giftCardBatchId, giftCardNo and useAmount into each bean, which is fewer fields
     * than getJsonData writes back. A null array returns an empty list, and an error partway
     * through returns the beans built so far.
     */
    private  ArrayList<OrderGiftCardBean> getListChoice(JSONArray giftCardArray){

        ArrayList<OrderGiftCardBean> availableCouponList = new ArrayList<OrderGiftCardBean>();

        try {
            for (int i = 0; i < giftCardArray.length(); i++) {
                JSONObject jsonObject = giftCardArray.getJSONObject(i);
                OrderGiftCardBean orderGiftCardBean = new OrderGiftCardBean();
                orderGiftCardBean.setCardBatchId(jsonObject.optString("giftCardBatchId"));
                orderGiftCardBean.setCardNo(jsonObject.optString("giftCardNo"));
                orderGiftCardBean.setUsedAmount(jsonObject.optString("useAmount"));
                availableCouponList.add(orderGiftCardBean);
        }

        }catch (Exception e){
            e.printStackTrace();
        }

        return availableCouponList;

    }

    /**
     * Wraps sixteen address fields under "result". As a side effect, it writes the province, city
     * and district ids into static fields on AppApplication.
     */
    private JSONObject getAddressData(AddressManagementItem addAddressItem) {

        JSONObject json = new JSONObject();

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("addressId", addAddressItem.getAddressId());
            jsonObject.put("receiverName", addAddressItem.getReceiverName());
            jsonObject.put("countryId", addAddressItem.getCountryId());
            jsonObject.put("countryName", addAddressItem.getCountryName());
            jsonObject.put("provinceId", addAddressItem.getProvinceId());
            jsonObject.put("provinceName", addAddressItem.getProvinceName());
            jsonObject.put("cityId", addAddressItem.getCityId());
            jsonObject.put("cityName", addAddressItem.getCityName());
            jsonObject.put("districtId", addAddressItem.getDistrictId());
            jsonObject.put("districtName", addAddressItem.getDistrictName());
            jsonObject.put("detailAddress", addAddressItem.getDetailAddress());
            jsonObject.put("mobile", addAddressItem.getMobile());
            jsonObject.put("phone", addAddressItem.getPhone());
            jsonObject.put("postcode", addAddressItem.getPostcode());
            jsonObject.put("isDefault", addAddressItem.getIsDefault());
            jsonObject.put("isSelected", addAddressItem.getIsSelected());

            json.put("result", jsonObject);

            // 存储选中地址的省、市、区ID
            AppApplication.PROVINCEID = addAddressItem.getProvinceId();
            // The statics are assigned only after every put has succeeded. A null item, or a
            // failing put, leaves them unchanged and returns an empty object.
            AppApplication.CITYID = addAddressItem.getCityId();
            AppApplication.ARRIVAL_ID = addAddressItem.getDistrictId();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // JS receives a "close" request before the root view is unmounted, while the bridge can
        // still deliver it.
        JSONObject json = new JSONObject();
        try{
            json.put("type","close");
        }catch (JSONException e){
            e.printStackTrace();
        }
        ReactJSEventBus.getInstance().sendParams2JS("REQUEST_CLOSE_INIT",json);
        // Closes the event opened in onCreate, this time passing true.
        AgnesUtil.getInstance(this).reportacEvent(true, "A9-1-2","A9-1-2-"+System.currentTimeMillis());
        // The view is unmounted before the manager is told the host is destroyed.
        if(mReactRootView != null){
            mReactRootView.unmountReactApplication();
        }
        if(mReactInstanceManager != null){
            mReactInstanceManager.onHostDestroy(this);
        }
        // Another checkout may have registered "React_Order_Clearing" since; only this page's own entry is cleared.
        if(ReactNativeEnv.getInstance().getLMNativeCallback("React_Order_Clearing") == this){
            ReactNativeEnv.getInstance().setRNCallback("React_Order_Clearing",null);
        }
    }


    /**
     * 提交订单
     */
    private void getOrderSubmit(final String key, final String loginname, final String phone, final String valiateCode) {
        // The progress dialog opened here is closed in the network failure callback or in the
        // parse callbacks.
        PromptManager.getInstance(ReactJSOrderClearingActivity.this).showProgressDialog();

        LetvShopAcyncHttpClient orderSubmitClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        // Parameters go into the map supplied by the client, so they are sent with that client's
        // request.
        Map<String, String> params = orderSubmitClient.getEncryBodyMap();

        params.put("key", key);
        // username and mobile are included only when non-empty. validCode is always sent and is ""
        // on the first attempt.
        if (TextTools.isNotNULL(loginname)) {
            params.put("username", loginname);
        }
        if (TextTools.isNotNULL(phone)) {
            params.put("mobile", phone);
        }

        params.put("validCode",valiateCode);// 验证码
        // The cpsid is a fixed prefix followed by the install channel read from AnalyticsConfig.
        params.put("appCpsid", "yd_app_android_sj_" + AnalyticsConfig.getChannel(this));// 统计cpsid

        orderSubmitClient.postMethod("https://morder-go.zalvozo.com/api/insert/v3/generateOrder.json", new AsyncHttpResponseHandler() {
            public void onSuccess(String result) {
                // The original key, username and phone are passed along so that a verification
                // retry can resubmit the same fields with a code.
                orderSubmitParerson(key,loginname,phone,result);
                super.onSuccess(result);
            }

            public void onFailure(Throwable error) {
                PromptManager.getInstance(ReactJSOrderClearingActivity.this).closeProgressDialog();
                // On a network failure, the same toast is shown as for a failed parse.
                CommonUtil.showToast(ReactJSOrderClearingActivity.this, getString(R.string.homet_ordermodel));
                super.onFailure(error);
            }
        });



    }

    /**
     * 提交订单信息的解析啊
     *
     * @param strJson 获取的数据
     */
    private void orderSubmitParerson(final String key,final String loginname,final String phone,String strJson) {
        ((EAApplication) getApplicationContext()).registerCommand("ParserOrderStatus", ParserGenerateOrder.class);
        // The raw response string is the request data for the ParserOrderStatus command, which is
        // registered again on every submit before it runs.
        EARequest request = new EARequest();
        request.setData(strJson);
        ((EAApplication) getApplicationContext()).doCommand("ParserOrderStatus", request, new EAIResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EAResponse response) {
                // 生成订单信息
                PromptManager.getInstance(ReactJSOrderClearingActivity.this).closeProgressDialog();
                GenerateOrderBean orderStatus = (GenerateOrderBean) response.getData();
                if (orderStatus != null) {
                    // Only status 200 counts as success. Every other status closes the progress
                    // dialog and follows one of four branches.
                    if (orderStatus.getStatus() != 200) {
                        PromptManager.getInstance(ReactJSOrderClearingActivity.this).closeProgressDialog();

                        if (206002004 == orderStatus.getStatus()) {
                            antiYellowCattleBuilder = new VerificationDialog.Builder(
                                    ReactJSOrderClearingActivity.this);
                            antiYellowCattleBuilder
                                    .setMessage(getString(R.string.prevent_scalpers_input_auth_message))
                                    .setNegativeButton(getString(R.string.cancel),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                    .setPositiveButton(getString(R.string.confirm),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Confirm resubmits the order with the code typed
                                                    // into the dialog. It reuses the same builder field,
                                                    // so a 206002005 reply updates this dialog.
                                                    getOrderSubmit(key, loginname, phone, antiYellowCattleBuilder.getMessa());
                                                }
                                            });
                            antiYellowCattleBuilder.create().show();
                        } else if (206002005 == orderStatus.getStatus()) {
                            // This branch relies on the builder created by an earlier 206002004
                            // reply. It shows an error text and refreshes the code in place rather
                            // than opening a new dialog.
                            antiYellowCattleBuilder.setMessag(
                                    getString(R.string.auth_code_error));
                            antiYellowCattleBuilder.rerushCode();

                        } else if (206002010 == orderStatus.getStatus()) {
                            CommonUtil.showToast(ReactJSOrderClearingActivity.this,
                                    orderStatus.getMessage());
                            // Status 206002010 shows the server message and closes the checkout.
                            // Any other non-200 status shows the message and keeps the page open.
                            finish();
                        } else {
                            CommonUtil.showToast(ReactJSOrderClearingActivity.this,
                                    orderStatus.getMessage());
                        }

                    } else {
                        // A non-zero onAmount hands the order id to PayTools for payment. A zero
                        // amount goes straight to the success screen with the order id and amount.
                        if (Maths.isNotZero(orderStatus.getOnAmount())) {
                            // 调用第三方支付
                            PayTools.getOrderDetail(orderStatus.getOrderId(),ReactJSOrderClearingActivity.this, 1);
                        } else {
                            // 生成订单跳转到支付成功界面
                            Bundle paysuccess_bundle = new Bundle();
                            paysuccess_bundle.putString("order_id",
                                    orderStatus.getOrderId());
                            paysuccess_bundle.putString("on_amount",
                                    orderStatus.getOnAmount());
                            Intent intent = new Intent();
                            intent.putExtras(paysuccess_bundle);
                            intent.setClass(ReactJSOrderClearingActivity.this,
                                    PaySuccessActivity.class);
                            startActivity(intent);
                            // The checkout is finished after the success screen is started, so
                            // going back does not return to a submitted order.
                            finish();
                        }
                    }
                }

            }

            @Override
            public void onRuning(EAResponse response) {
            }

            @Override
            public void onFailure(EAResponse response) {
                // A parse failure closes the progress dialog and shows the generic order error
                // toast.
                PromptManager.getInstance(ReactJSOrderClearingActivity.this).closeProgressDialog();
                CommonUtil.showToast(ReactJSOrderClearingActivity.this, getString(R.string.homet_ordermodel));
            }

            @Override
            public void onFinish() {
                // Runs after the command completes and closes the progress dialog again.
                PromptManager.getInstance(ReactJSOrderClearingActivity.this).closeProgressDialog();
                CommonUtil.showToast(ReactJSOrderClearingActivity.this, getString(R.string.homet_ordermodel));
            }

        }, false, false);

    }

}
