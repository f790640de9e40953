/*
 * Hosts a React Native order-detail page inside a native screen and carries out the native work
 * that the JS page asks for. JS sends JSON messages to handleNative, and handleNative either opens
 * another screen, starts a payment, downloads the invoice or runs one of two server flows:
 * cancelling the order or confirming receipt. Each server flow posts with the shared client,
 * decrypts the reply and parses it through a command it registers first; on success it sets a
 * result for the caller and sends an event back to JS. onResume reads the launch bundle into the
 * order fields, which handleNativeResult later returns to JS. onResume also registers this
 * activity as the "React_Order" callback, and onDestroy removes that registration.
 */
package com.letv.letvshop.reactnative.order;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.CleaningGiftActivty;
import com.letv.letvshop.activity.CouponSelectActivity;
import com.letv.letvshop.activity.LogisticsOfViewActivity;
import com.letv.letvshop.activity.MemberRechargeActivity;
import com.letv.letvshop.activity.MovieDetailsActivity;
import com.letv.letvshop.activity.OnlineCustomActivity;
import com.letv.letvshop.activity.OrderInvoiceActivity;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.OrderProductBean;
import com.letv.letvshop.command.ParserCancelOrder;
import com.letv.letvshop.command.ParserCancelOrderReson;
import com.letv.letvshop.command.ParserConfirmReceipt;
import com.letv.letvshop.entity.AddressManagementItem;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.CancelOrder;
import com.letv.letvshop.entity.CancelOrderReson;
import com.letv.letvshop.entity.InvoiceInfoBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.listener.PayListener;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.reactnative.address.ReactJSAddUpdateAddressActivity;
import com.letv.letvshop.reactnative.address.ReactJSAddressActivity;
import com.letv.letvshop.reactnative.env.ReactNativeEnv;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.reactnative.util.ReactJSEventBus;
import com.letv.letvshop.reactnative.util.ReactNativeCallback;
import com.letv.letvshop.util.CleaningHttp;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.PayTools;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.view.DiscountDialog;
import com.letv.letvshop.view.slipDialog.WheelSlipDialog;
import com.letv.letvshop.view.slipDialog.onCheckListener;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页面
 */
public class ReactJsOrderDetailActivity extends BaseActivity implements ReactNativeCallback, DefaultHardwareBackBtnHandler {
    /**
     * Injected from the ac_orderdetail layout that setLayout installs, so it is only usable after
     * setContentView has run; onCreate mounts the JS component into it.
     */
    @EAInjectView(id = R.id.orderdetail_reactview)
    private ReactRootView mReactRootView;
    /**
     * Static, so the id is shared by every instance and outlives this screen. onResume overwrites
     * it from the bundle, and the cancel, confirm, pay, track and download steps all read it.
     */
    public static String orderId;
    /**
     * orderSource, ispay, balanceTimer and isOffset are copied from the launch bundle in onResume
     * and passed to JS by handleNativeResult; isOffset also goes into each DiscountDialog.
     */
    private String orderSource;
    private boolean ispay;
    private String balanceTimer;
    private String isOffset;
    /**
     * Built again on each payBalance message that needs a discount choice; onResume and the coupon
     * and gift branches of onActivityResult call into whichever dialog was built last.
     */
    private DiscountDialog discountDialog;//优惠对话框
    /**
     * One client serves every request on this screen: its encrypted body map carries the
     * parameters and getDecrypt unwraps each reply before it is parsed.
     */
    private LetvShopAcyncHttpClient client;
    /**
     * Holds the reasons from the latest reason query; CallBackCOR turns the position picked in the
     * wheel dialog back into an entry of this list, so the order must match the items array built
     * from it.
     */
    private List<CancelOrderReson> cancelResonList;//取消订单原因集合
    /**
     * "1" for recharging one's own account and "2" for another's; it is set just before
     * MemberRechargeActivity is opened.
     */
    private String rechargeType;
    /**
     * Result code set after a successful cancel. Inside onActivityResult, the parameter of the
     * same name hides this field.
     */
    public static int resultCode = 400;
    // returned with the order id after a confirmed receipt; the order list marks that order done
    public static int resultConfirmCode = 500;
    /**
     * Taken from ReactNativeEnv rather than created here, so onPause, onResume and onDestroy only
     * forward lifecycle events to it.
     */
    private ReactInstanceManager mReactInstanceManager = null;

    protected FragmentManager mFragmentManager;
    private Fragment mFragmentCurrent;

    /**
     * Public static, so these values live beyond this screen; the "invoice" message writes the two
     * invoice fields and "editAddressFail" clears addressId.
     */
    public static String invoiceId = "";//发票id
    public static String invoiceContent = "";//发票内容
    public static String addressId = "";//地址id

    private AddressManagementItem addressBean;
    private InvoiceInfoBean invoiceBean;//发票信息
    /**
     * Empty until the first payBalance message copies fee.isSelectDiscount into it, and later
     * messages do not overwrite it. Example: the fee says "0", so the dialog opens; the listener
     * reports isSelection true and sets this to "1", so the next payBalance goes straight to
     * PayTools.
     */
    private String isSelectDiscount = "";//是否已经取消选过优惠
    /**
     * Set only by the discount dialog's pay listener when a selection was made; it is static, so
     * the flag is shared by every instance.
     */
    public static boolean isSubmitPay = false;//该订单是否支付过的标志

    /**
     * Runs before view injection, so the React root view field depends on this layout containing
     * orderdetail_reactview.
     */
    @Override
    protected void setLayout() {
        setContentView(R.layout.ac_orderdetail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        mReactInstanceManager = ReactNativeEnv.getReactInstanceManager();
        // "zalvozo_react_android_order" must match the component name registered by the JS bundle,
        // or the root view stays empty.
        mReactRootView.startReactApplication(mReactInstanceManager, "zalvozo_react_android_order", null);

        mFragmentManager = getSupportFragmentManager();
        PromptManager.getInstance(this).showProgressDialog();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        titleUtil.setTitle(getString(R.string.orderdetail_title));
        titleUtil.setLeftBinListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishPage();
            }
        });
        titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.orderdetail_customer));
        titleUtil.setRightBtnListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ModelManager.getInstance().getLogonModel().showLogonPage(ReactJsOrderDetailActivity.this, new ILogonCallBack() {
                    @Override
                    public void successRun() {
                        intoActivity(OnlineCustomActivity.class);
                    }
                });
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finishPage();
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Tells JS that the detail page is closing before the activity finishes, so the JS side gets
     * the event while the bridge is still attached.
     */
    private void finishPage() {

        ReactJSEventBus.getInstance().sendParams2JS("Event_finishOrderDetailPager", new JSONObject());
        finish();
    }

    @Override
    public void handleNativeResult(String fromNative, Callback callback) {
        EALogger.i("reactjsOrderActivity", "handlerTopView");
        JSONObject jsonObject = null;
        try {
            if (callback != null) {
                jsonObject = new JSONObject();
                jsonObject.put("orderId", orderId);
                jsonObject.put("orderSource", orderSource);
                if (ispay) {
                    jsonObject.put("isPay", "1");
                } else {
                    jsonObject.put("isPay", "0");
                }
                jsonObject.put("balanceTimer", balanceTimer);
                jsonObject.put("isOffset", isOffset);
                EALogger.i("reactjsOrderActivity", "jsonObject==>" + jsonObject.toString());
                callback.invoke(jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void handleNative(String data) {
        if (TextTools.isNotNULL(data)) {
            try {
                JSONObject jumpParams = new JSONObject(data);
                String jumpType = jumpParams.optString("type");
                JSONObject jumpBody = jumpParams.optJSONObject("body");
                switch (jumpType) {

                    // JS sends this when its page has loaded, which closes the progress dialog
                    // opened in onCreate or by the address-update branch.
                    case "loading":
                        PromptManager.getInstance(this).closeProgressDialog();
                        break;
                    case "address":
                        Bundle bundleAddress = new Bundle();
                        bundleAddress.putString("source", "3");
                        intoActivity(ReactJSAddressActivity.class, bundleAddress);
                        break;
                    case "update_address_success":
                        // Shows the progress dialog again and tells JS the address changed; the
                        // dialog stays up until JS reports "loading".
                        PromptManager.getInstance(this).showProgressDialog();
                        JSONObject result = new JSONObject();
                        result.put("message", "update_address_success");
                        ReactJSEventBus.getInstance().sendParams2JS("React_Order_Detail_Update_Address_Success", result);
                        break;
                    case "track":
                        Bundle bundle_logistic = new Bundle();
                        bundle_logistic.putString("OrderID", orderId);
                        bundle_logistic.putString("orderSource", orderSource);
                        intoActivity(LogisticsOfViewActivity.class, bundle_logistic);
                        break;
                    case "cancel":
                        cancleOrderReson();
                        break;
                    case "confirm":
                        confirmDialog();
                        break;
                    case "pay":
                        PromptManager.getInstance(this).showProgressDialog();
                        PayTools.getOrderDetail(orderId, this, 3);
                        break;
                    case "invoice":
                        // The current invoice values are stored in the static fields before
                        // OrderInvoiceActivity starts; its answer comes back through
                        // onActivityResult under result code 2.
                        invoiceId = jumpParams.optString("invoiceId");
                        invoiceContent = jumpParams.optString("invoiceContent");
                        Intent intentInvoice = new Intent();
                        intentInvoice.setClass(this, OrderInvoiceActivity.class);
                        startActivityForResult(intentInvoice, 2);
                        break;
                    case "payDeposit": //支付定金
                        PromptManager.getInstance(this).showProgressDialog();
                        PayTools.getOrderDetail(orderId, this, 3);
                        break;
                    case "payBalance": //支付尾款
                        // Reads body.orderInfo.fee for the amounts and body.productList for the
                        // items. The discount dialog opens only while isSelectDiscount is "0"; any
                        // other value, including an empty one, goes straight to the payment
                        // request.
                        EALogger.i("支付尾款===================>", jumpBody.toString());
                        JSONObject orderInfo = jumpBody.optJSONObject("orderInfo");
                        JSONObject fee = orderInfo.optJSONObject("fee");
                        String balance = fee.optString("balance");
                        String shipment = fee.optString("shipment");
                        String deposit = fee.optString("deposit");
                        String deduction = fee.optString("deduction");
                        if (!TextTools.isNotNULL(isSelectDiscount)) {
                            isSelectDiscount = fee.optString("isSelectDiscount");//是否已经取消选过优惠
                        }
                        JSONArray productArray = jumpBody.optJSONArray("productList");
                        if ("0".equals(isSelectDiscount)) {//弹出优惠对话框
                            // The fee strings are passed on unchanged; getData converts the JSON
                            // product list into beans for the dialog.
                            discountDialog = new DiscountDialog(this, orderId, getData(productArray), balance, shipment, deposit, deduction, isOffset);
                            discountDialog.show();
                            // CleaningHttp is obtained from getInstance with the same product list
                            // that was built for the dialog.
                            // The listener only marks the order as paid-with-selection when
                            // isSelection is true, but it dismisses the dialog either way.
                            CleaningHttp.getInstance(this, getData(productArray)).setPayListener(new PayListener() {
                                @Override
                                public void orderId(String orderId, boolean isSelection) {
                                    if (isSelection) {
                                        isSelectDiscount = "1";
                                        isSubmitPay = true;

                                    }
                                    discountDialog.dismiss();
                                }
                            });
                        } else {
                            PromptManager.getInstance(this).showProgressDialog();
                            PayTools.getOrderDetail(orderId, this, 3);
                        }
                        break;
                    case "productDetail":
                        // A product of type "1" with a ticket opens the movie page with the ticket
                        // id. Any other product opens the product page, linked by suite number
                        // when there is one and by spu otherwise, with the sku passed as well.
                        Bundle bundle = new Bundle();
                        String productType = jumpBody.optString("type");
                        JSONObject ticket = jumpBody.optJSONObject("ticket");
                        if (productType.equals("1") && ticket != null) {
                            bundle.putString("movieId", ticket.optString("id"));
                            intoActivity(MovieDetailsActivity.class, bundle);
                        } else {
                            Advertise advs = new Advertise();
                            String suiteNo = jumpBody.optString("suite");
                            if (TextTools.isNotNULL(suiteNo)) {
                                advs.setLink(suiteNo);
                            } else {
                                advs.setLink(jumpBody.optString("spu"));
                            }
                            advs.setSkuNo(jumpBody.optString("sku"));
                            bundle.putSerializable("advs", advs);
                            intoActivity(ReactJSProductInfoActivity.class, bundle);
                        }
                        break;
                    case "dowanloadinvoice":
                        // The user's link-data cookie goes in the download's Cookie header, as the
                        // app's requests send it (NetUtil), not in the link, so AppApplication.user
                        // must be set before this runs.
                        String url = "https://order-api.example/api/query/downloadEInvoice.pdf?orderId=" + orderId;
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        // Replaces each '&' in the stored cookie string with ';', so "a=1&b=2" is
                        // sent as "a=1;b=2".
                        request.addRequestHeader("Cookie", AppApplication.user.getCOOKIE_S_LINKDATA().replace('&', ';'));
                        // The system DownloadManager keeps the download going after this screen
                        // closes and shows a notification when it completes.
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                        break;
                    case "AntiFraud":
                        ModelManager.getInstance().getWebKitModel().showWebPage(this, 10, "http://m.shop.example/articles/view/id-3464.html");
                        break;
                    // Clears the static address id so that a failed edit leaves no stale selection
                    // behind.
                    case "editAddressFail":
                        addressId = "";
                        break;
                    /**
                     * 支付中心
                     * */
                    case "bindToSelf":
                        // Both recharge cases open the same screen with the order id; only
                        // rechargeType differs, "1" here and "2" below.
                        rechargeType = "1";
                        Bundle currentRechargeBundle = new Bundle();
                        currentRechargeBundle.putString("orderId", orderId);
                        currentRechargeBundle.putString("rechargeType", rechargeType);
                        intoActivity(MemberRechargeActivity.class, currentRechargeBundle);
                        break;
                    case "bindToOthers":
                        rechargeType = "2";
                        Bundle otherRechargeBundle = new Bundle();
                        otherRechargeBundle.putString("orderId", orderId);
                        otherRechargeBundle.putString("rechargeType", rechargeType);
                        intoActivity(MemberRechargeActivity.class, otherRechargeBundle);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one OrderProductBean per JSON item, reading pic, sku, spu, ct1–ct3, suite, select,
     * quantity and finalPrice as strings; keys that are absent become empty strings through
     * optString. An empty array gives an empty list.
     */
    private ArrayList<OrderProductBean> getData(JSONArray productArray) {
        ArrayList<OrderProductBean> productList = new ArrayList<OrderProductBean>();
        for (int i = 0; i < productArray.length(); i++) {
            JSONObject product = productArray.optJSONObject(i);
            OrderProductBean orderProductBean = new OrderProductBean();
            orderProductBean.setProductId(product.optString(""));
            orderProductBean.setProductName("");
            orderProductBean.setPromotionId("");
            orderProductBean.setProductImgSrc(product.optString("pic"));
            orderProductBean.setSkuNo(product.optString("sku"));
            orderProductBean.setSpuNo(product.optString("spu"));
            orderProductBean.setCategory1(product.optString("ct1"));
            orderProductBean.setCategory2(product.optString("ct2"));
            orderProductBean.setCategory3(product.optString("ct3"));
            orderProductBean.setSuiteNo(product.optString("suite"));
            orderProductBean.setSelectNo(product.optString("select"));
            orderProductBean.setProductNum(product.optString("quantity"));
            orderProductBean.setPrice(product.optString("finalPrice"));
            // Only ticket products carry movie id and name; other beans leave those fields unset.
            JSONObject ticket = product.optJSONObject("ticket");
            if (ticket != null) {
                orderProductBean.setMovieId(ticket.optString("id"));
                orderProductBean.setMovieName(ticket.optString("name"));
            }
            productList.add(orderProductBean);
        }


        return productList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = getBundle();
        if (bundle != null) {
            orderId = bundle.getString("OrderID");
            EALogger.i("orderid--------->", ">>>>>>>>>>>" + orderId);
            orderSource = bundle.getString("orderSource");
            ispay = bundle.getBoolean("isPay");
            balanceTimer = bundle.getString("balanceTimer");
            isOffset = bundle.getString("isOffset");
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
            ReactNativeEnv.getInstance().setRNCallback("React_Order", this);
        }
        // DiscountDialog.isBindCoupon is a static flag. It is cleared before the refresh so each
        // binding refreshes the dialog once, and the refresh only happens if a discount dialog has
        // already been built.
        if (DiscountDialog.isBindCoupon) {
            DiscountDialog.isBindCoupon = false;
            if (discountDialog != null) {
                discountDialog.refreshCoupon();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        // Another order page may have registered "React_Order" since; only this page's own entry is cleared.
        if (ReactNativeEnv.getInstance().getLMNativeCallback("React_Order") == this) {
            ReactNativeEnv.getInstance().setRNCallback("React_Order", null);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            ReactJSEventBus.getInstance().sendParams2JS("React_OrderInfo", new JSONObject());
        } else if (resultCode == 2) {//发票返回
            // The invoice screen's result must carry a Serializable "invoice" extra; its content,
            // type and name are sent to JS as invoiceTitle, invoiceType and invoiceName.
            invoiceBean = (InvoiceInfoBean) data.getExtras().getSerializable("invoice");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("invoiceTitle", invoiceBean.getInvoiceContent());
                jsonObject.put("invoiceType", invoiceBean.getInvoiceType());
                jsonObject.put("invoiceName", invoiceBean.getInvoiceName());
                ReactJSEventBus.getInstance().sendParams2JS("React_OrderInvoice", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == CouponSelectActivity.resultCode && data != null) {
            // 优惠券选中
            discountDialog.updateCoupon(data);
        } else if (resultCode == CleaningGiftActivty.resultCode && data != null) {
            // 礼品
            discountDialog.updateGift(data);
        } else if (resultCode == ReactJSAddUpdateAddressActivity.resultCode) {
            ReactJSEventBus.getInstance().sendParams2JS("React_OrderInfo", new JSONObject());
        }
    }

    /**
     * First step of cancelling: shows progress and fetches the cancel reasons. A network failure
     * only closes the progress dialog; the parsing path closes it otherwise.
     */
    private void cancleOrderReson() {//取消订单原因
        PromptManager.getInstance(this).showProgressDialog();
        client.postMethod("https://order-api.example/api/query/getCancelOrderReason.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                ParserCancelOrderReason(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                PromptManager.getInstance(ReactJsOrderDetailActivity.this).closeProgressDialog();
                super.onFailure(error);
            }
        });
    }

    /**
     * Registers the parser class under the name doCommand uses, then runs it on the decrypted
     * reply; the command's response data is a CancelOrderReson.
     */
    private void ParserCancelOrderReason(String strJson) {
        getEAApplication().registerCommand("ParserCancelOrderReson", ParserCancelOrderReson.class);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(strJson));
        doCommand("ParserCancelOrderReson", request, new EAIResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EAResponse response) {
                CancelOrderReson cancelReson = (CancelOrderReson) response.getData();
                // A status other than 200 shows the server message and stops. With 200, each
                // reason's description becomes one wheel item, in list order.
                if (cancelReson.getStatus() != 200) {
                    PromptManager.getInstance(ReactJsOrderDetailActivity.this).closeProgressDialog();
                    CommonUtil.showToast(ReactJsOrderDetailActivity.this, cancelReson.getMessage());
                } else {
                    cancelResonList = cancelReson.getCancelResonList();
                    WheelSlipDialog cancelResonDialog = new WheelSlipDialog(ReactJsOrderDetailActivity.this);
                    CallBackCOR callBack = new CallBackCOR();
                    // With no reasons returned, no wheel dialog appears and only the progress
                    // dialog is closed.
                    if (cancelResonList != null && cancelResonList.size() > 0) {
                        String[] items = new String[cancelResonList.size()];
                        for (int j = 0; j < cancelResonList.size(); j++) {
                            items[j] = cancelResonList.get(j).getReasonDesc();
                        }
                        cancelResonDialog.show(1,
                                items, callBack);
                    }
                    PromptManager.getInstance(ReactJsOrderDetailActivity.this).closeProgressDialog();
                }

            }

            @Override
            public void onRuning(EAResponse response) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(EAResponse response) {
                PromptManager.getInstance(ReactJsOrderDetailActivity.this).closeProgressDialog();
            }
        }, false);
    }

    /**
     * Receives the wheel selection and cancels the current order with the reason code at that
     * position; whichCheck is not used.
     */
    private class CallBackCOR implements onCheckListener {

        @Override
        public void userCheck(int position, int whichCheck) {
            if (cancelResonList != null && cancelResonList.size() > 0) {
                CancelOrderReson item = cancelResonList.get(position);
                cancelorder(orderId, item.getReasonCode());
            }

        }
    }

    /**
     * Sends orderId and cancelReasonCode by writing them into the map returned by the client's
     * getEncryBodyMap; postMethod itself is given only the URL and the handler.
     */
    private void cancelorder(String OrderId, String cancelReasonCode) {//取消订单
        PromptManager.getInstance(this).showProgressDialog();
        Map<String, String> map = client.getEncryBodyMap();
        map.put("orderId", OrderId);
        map.put("cancelReasonCode", cancelReasonCode);
        client.postMethod("https://order-api.example/api/update/cancelOrder.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                cancelorderParserJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                PromptManager.getInstance(ReactJsOrderDetailActivity.this).closeProgressDialog();
                super.onFailure(error);
            }
        });
    }

    /**
     * Parses the cancel reply the same way the reason reply is parsed, with its own registered
     * command whose data is a CancelOrder.
     */
    private void cancelorderParserJson(String strJson) {
        getEAApplication().registerCommand("ParserCancelOrder", ParserCancelOrder.class);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(strJson));
        doCommand("ParserCancelOrder", request, new EAIResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EAResponse response) {
                CancelOrder cancelOrder = (CancelOrder) response.getData();
                // A status other than 200 shows the server message and sets no result, so the
                // caller's list is not told about the cancel.
                if (cancelOrder.getStatus() != 200) {
                    PromptManager.getInstance(ReactJsOrderDetailActivity.this).closeProgressDialog();
                    CommonUtil.showToast(ReactJsOrderDetailActivity.this, cancelOrder.getMessage());
                } else {
                    if (cancelOrder != null) {
                        String code = cancelOrder.getCode();
                        String cancelResult = cancelOrder.getMessage();
                        // Code "2" shows a fixed "submitted, check later" text instead of the
                        // server message; any other code shows the server message.
                        if ("2".equals(code)) {
                            CommonUtil.showToast(ReactJsOrderDetailActivity.this, getString(R.string.cancel_order_already_submit_see_later));
                        } else {
                            CommonUtil.showToast(ReactJsOrderDetailActivity.this, cancelResult);
                        }
                        // resultCode here is the static field (400), sent with the order id under
                        // "orderid" so the screen that opened this one can find the changed order.
                        setResult(resultCode, getIntent().putExtra("orderid", orderId));
                        PromptManager.getInstance(ReactJsOrderDetailActivity.this).closeProgressDialog();
                        try {
                            // Reuses the event and message sent after an address update, so the JS
                            // page receives the same signal it gets then.
                            JSONObject result = new JSONObject();
                            result.put("message", "update_address_success");
                            ReactJSEventBus.getInstance().sendParams2JS("React_Order_Detail_Update_Address_Success", result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onRuning(EAResponse response) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(EAResponse response) {
                PromptManager.getInstance(ReactJsOrderDetailActivity.this).closeProgressDialog();
            }
        }, false, false);

    }

    /**
     * Asks for confirmation first; only the positive button goes on to confirmReceipt, and
     * cancelling just closes the dialog.
     */
    private void confirmDialog() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
        builder.setTitle(getString(R.string.hint)).setMessage(
                getString(R.string.receive_goods_operate_are_you_sure)).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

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
     * Posts the order id through the client's body map. No progress dialog is shown, and a network
     * failure shows nothing.
     */
    private void confirmReceipt() {//确认收货
        Map<String, String> map = client.getEncryBodyMap();
        map.put("orderId", orderId);
        client.postMethod("https://order-api.example/api/update/confirmOrder.json", new AsyncHttpResponseHandler() {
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
     * The command's data is a BaseList, whose MsgInfo carries the status and message.
     */
    private void confirmReceiptparserJson(String strJson) {
        getEAApplication().registerCommand("ParserConfirmReceipt", ParserConfirmReceipt.class);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(strJson));
        doCommand("ParserConfirmReceipt", request, new EAIResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EAResponse response) {
                BaseList baseList = (BaseList) response.getData();
                // A status other than 200 only shows the server message; no result is set and JS
                // is not notified.
                if (baseList.getMsgInfo().getStatus() != 200) {
                    CommonUtil.showToast(ReactJsOrderDetailActivity.this, baseList.getMsgInfo().getMessage());
                } else {
                    CommonUtil.showToast(ReactJsOrderDetailActivity.this, getString(R.string.submit_succeed_not_change_see_later));
                    // Returns the order id under "orderid" with resultConfirmCode, then sends JS
                    // the same event as after a cancel.
                    setResult(resultConfirmCode, getIntent().putExtra("orderid", orderId));
                    try {
                        JSONObject result = new JSONObject();
                        result.put("message", "update_address_success");
                        ReactJSEventBus.getInstance().sendParams2JS("React_Order_Detail_Update_Address_Success", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onRuning(EAResponse response) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(EAResponse response) {

            }
        }, false);

    }
}
