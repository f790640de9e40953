/*
 * Drives the order-confirmation flow. It loads the cart and address list, queries freight,
 * coupons, gift cards, free-postage coupons, loyalty points and delivery reach over the shop's
 * HTTP APIs, computes the amount to pay, and submits the order. Most calls follow one path: fill
 * the encrypted body map of a fresh LetvShopAcyncHttpClient kept in a field, post it, decrypt the
 * reply with that same client, run it through a parser command registered on the EAApplication,
 * and report to an IBribery through goldData or shitData. getCartViewData fills viewCartBean and
 * productList, which the payload builders read, and setClidkedAddress sets the address that
 * freight, reach and submit use. The invoice, coupon and price steps fill OrderSumbitField, which
 * getOrderSubmit sends, so the cart must load and an address be chosen before the later calls.
 */
package com.letv.letvshop.model;

import android.content.Context;
import android.text.TextUtils;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.OrderClearingActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.command.ParserAddressManagement;
import com.letv.letvshop.command.ParserBindCoupon;
import com.letv.letvshop.command.ParserCouponList;
import com.letv.letvshop.command.ParserFreepostageBean;
import com.letv.letvshop.command.ParserFreight;
import com.letv.letvshop.command.ParserGenerateOrder;
import com.letv.letvshop.command.ParserHappyBeans;
import com.letv.letvshop.command.ParserOrderGiftCardList;
import com.letv.letvshop.command.ParserViewCart;
import com.letv.letvshop.command.parserIsReach;
import com.letv.letvshop.entity.AddressManagementItem;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.BindCouponBean;
import com.letv.letvshop.entity.FreightItem;
import com.letv.letvshop.entity.GenerateOrderBean;
import com.letv.letvshop.entity.HappyBeans;
import com.letv.letvshop.entity.IsReachInfo;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.entity.OrderGiftCardBean;
import com.letv.letvshop.entity.ViewCartBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.ErrorCodeUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;
import com.umeng.analytics.AnalyticsConfig;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is bound to a Context, which it uses for progress dialogs, toasts and the
 * application's command registry. Its fields carry the cart and the chosen options from one
 * asynchronous call to the next.
 */
public class OrderModel {
    private Context context;
    /**
     * Holds the top-level cart items from the last successful cart parse and stays null until
     * then. Every payload builder and getProductIsReach iterate over it, so they need
     * getCartViewData to have succeeded first.
     */
    private List<ViewCartBean> productList;
    /**
     * isCanUseSpeedUp sets this to true when it passes a suite item, and no code in this class
     * sets it back to false.
     */
    public boolean isUseSpeedUp = false;
    /**
     * Each request kind keeps its client in its own field because the matching parser calls
     * getDecrypt on that field. The field must therefore still hold the client that sent the
     * request when the reply is parsed.
     */
    LetvShopAcyncHttpClient viewCartClient;
    LetvShopAcyncHttpClient addressListClient;
    LetvShopAcyncHttpClient freightClient;
    /**
     * freightArray, couponArray, happyBeansArray, giftCardArray and couponListArray are each
     * created anew by their builder on every call. The *ProductInfo and CardInfo helpers then
     * append to the field itself rather than to a parameter.
     */
    JSONArray freightArray = null;
    LetvShopAcyncHttpClient couponListClient;
    JSONArray couponArray = null;
    LetvShopAcyncHttpClient bindCouponClient;
    LetvShopAcyncHttpClient checkCOuponClient;
    LetvShopAcyncHttpClient happyBeansClient;
    LetvShopAcyncHttpClient orderSumbitClient;
    LetvShopAcyncHttpClient productIsReachClient;

    private JSONArray giftCardArray = null;
    LetvShopAcyncHttpClient giftCardListClient;

    /**
     * Holds the full, untruncated invoice title last passed to getInvoiceName, so that
     * getDefaultInvoceText can show it again.
     */
    private String invoiceInput;
    private JSONArray happyBeansArray;
    /**
     * Holds the chosen delivery address and stays null until setClidkedAddress is called.
     * getFeight and getProductIsReach read its region ids directly, while getOrderSubmit returns
     * early when it is null.
     */
    private AddressManagementItem address;
    private OrderSumbitField sumbitField;
    /**
     * Starts as an empty ViewCartBean so the price and coupon methods have an object before the
     * cart loads. A successful cart reply replaces it with the parsed bean.
     */
    private ViewCartBean viewCartBean;

    JSONArray couponListArray = null;

    /**
     * Holds the values sent with the order submit, filled step by step. getInvoiceName writes the
     * invoice fields, setClidkedCoupon the coupon fields, and orderClearPrice the shipping method,
     * points and pay amount. Every field has a default (empty strings, points "0", payAmount
     * "0.00"), so a step that never ran still sends a value.
     */
    public class OrderSumbitField {
        private String shippingMethodId = "";
        private String invoiceTitle = "";
        private String invoiceType = "";
        private String couponNo = "";
        private String couponBatchId = "";
        private String energyUserId = "";
        private String points = "0";
        private String payAmount = "0.00";

    }

    /**
     * Both holder objects are created up front, so the setters and price methods can write into
     * them before any network reply arrives.
     */
    public OrderModel(Context context) {
        this.context = context;
        sumbitField = new OrderSumbitField();
        viewCartBean = new ViewCartBean();
    }

    /**
     * 获取购物车数据
     */
    public void getCartViewData(final IBribery iBribery) {
        // The client goes into viewCartClient before posting because ParserCartViewData decrypts
        // the reply through that field. The progress dialog opened next is closed here only on
        // failure or on an error status.
        viewCartClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(),
                true, 27);
        PromptManager.getInstance(context).showProgressDialog();
        // The map returned by getEncryBodyMap is filled in place and sent by postMethod. The
        // arrival id comes from the application-wide AppApplication.ARRIVAL_ID.
        Map<String, String> map = viewCartClient.getEncryBodyMap();
        map.put("arrivalId", AppApplication.ARRIVAL_ID);
        map.put("toPay", "1");
        map.put("needInvoice", "1");
        map.put("needMerge", "0");
        viewCartClient.postMethod("https://mcart.shop.example/api/query/viewCart.json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        ParserCartViewData(content, iBribery);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // On a transport failure the dialog is closed and a toast is shown, but
                        // iBribery is not called, so the caller receives no callback in this case.
                        PromptManager.getInstance(context).closeProgressDialog();
                        CommonUtil
                                .showToast(
                                        context,
                                        AppApplication.getContext().getString(
                                                R.string.homet_ordermodel));
                    }
                });
    }

    /**
     * 订单确认页面json解析
     */
    private void ParserCartViewData(String strJson, final IBribery iBribery) {
        ((EAApplication) context.getApplicationContext()).registerCommand(
                "ParserViewCart", ParserViewCart.class);
        // The command key is registered right before doCommand so the framework can resolve
        // ParserViewCart. The parser receives the decrypted text, not the raw reply.
        EARequest request = new EARequest();
        request.setData(viewCartClient.getDecrypt(strJson));
        ((EAApplication) context.getApplicationContext()).doCommand(
                "ParserViewCart", request, new EAIResponseListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(EAResponse response) {
                        ViewCartBean cartBean = (ViewCartBean) response.getData();
                        // A status other than 200 inside the parsed bean means the server rejected
                        // the request. The dialog is closed, ErrorCodeUtil builds the toast text
                        // from the status and message, and shitData receives an empty string.
                        if (200 != cartBean.getStatus()) {
                            PromptManager.getInstance(context)
                                    .closeProgressDialog();
                            CommonUtil.showToast(
                                    context,
                                    new ErrorCodeUtil().getMessage(cartBean
                                            .getStatus(), cartBean
                                            .getMessage()));
                            iBribery.shitData("");
                        } else {
                            // On success the dialog stays open; the freight, coupon and gift-card
                            // parsers close it later. Replacing viewCartBean and productList here
                            // is what lets the builders and price methods run.
                            viewCartBean = cartBean;
                            productList = viewCartBean.getProductList();
                            iBribery.goldData(viewCartBean);

                        }
                    }



                    @Override
                    public void onRuning(EAResponse response) {
                    }

                    @Override
                    public void onFailure(EAResponse response) {
                        // A parser failure only closes the dialog; iBribery gets no callback.
                        PromptManager.getInstance(context)
                                .closeProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                    }
                }, false, false);

    }

    /**
     * Only stores the reference and fetches nothing. It must run before getFeight,
     * getProductIsReach or getOrderSubmit, which all read the address.
     */
    public void setClidkedAddress(AddressManagementItem item) {
        address = item;
    }


    /**
     * 获取收货地址列表
     */
    public void getAddress(final IBribery iBribery) {
        // No dialog is opened here, but the failure paths still close any dialog that an earlier
        // step left open.
        addressListClient = new LetvShopAcyncHttpClient(CookieUtil
                .getuCookie(), true, 27);
        addressListClient.postMethod("https://maddress.shop.example/api/query/getAddressList.json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        parersonAddress(content, iBribery);
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A transport failure sends shitData an empty string, the same signal as a
                        // rejected status in the parser.
                        iBribery.shitData("");
                        PromptManager.getInstance(context).closeProgressDialog();
                        super.onFailure(error);
                    }
                });
    }

    private void parersonAddress(String strJson, final IBribery iBribery) {
        ((EAApplication) context.getApplicationContext()).registerCommand(
                "ParserAddressManagement", ParserAddressManagement.class);
        EARequest request = new EARequest();
        request.setData(addressListClient.getDecrypt(strJson));
        ((EAApplication) context.getApplicationContext()).doCommand(
                "ParserAddressManagement", request, new EAIResponseListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(EAResponse response) {
                        BaseList baseList = (BaseList) response.getData();
                        // There are three outcomes. A non-200 status gives a toast and
                        // shitData(""), a non-empty list goes to goldData, and an empty list gives
                        // shitData("0"), so the caller can tell "no addresses yet" apart from an
                        // error.
                        if (baseList.getMsgInfo().getStatus() != 200) {
                            CommonUtil.showToast(context, baseList.getMsgInfo()
                                    .getMessage());
                            iBribery.shitData("");
                        } else if (baseList != null
                                && baseList.getEntityList().size() > 0) {
                            List<AddressManagementItem> addressList = (List<AddressManagementItem>) baseList
                                    .getEntityList();
                            iBribery.goldData(addressList);
                        } else {
                            iBribery.shitData("0");
                        }
                    }

                    @Override
                    public void onRuning(EAResponse response) {
                    }

                    @Override
                    public void onFailure(EAResponse response) {
                        PromptManager.getInstance(context)
                                .closeProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                    }
                }, false, false);

    }

    // ----------发票部分开始----------
    public String getInvoiceName(String invoiceType, String invoiceName,
                                 String input) {
        // Stores the full title and the type for submit before shortening the copy used for
        // display. Example: type "1", name "Personal" and input "ABCDEFGH" return
        // "Personal(ABCDE...)". Type "3" or a blank input returns the name unchanged.
        invoiceInput = input;
        sumbitField.invoiceTitle = input;
        sumbitField.invoiceType = invoiceType;
        // Only the display label is shortened. Input longer than five characters becomes its first
        // five plus "...", so "ABCDEF" shows as "ABCDE..." while invoiceTitle keeps all six
        // characters.
        if (input.length() > 5) {
            input = input.substring(0, 5) + "...";
        }
        invoiceName = invoiceType.equals("3") || !TextTools.isNotNULL(input) ? invoiceName
                : invoiceName + "(" + input + ")";
        return invoiceName;
    }

    /**
     * Picks the text for the invoice input. Type "3" gives an empty string, type "2" gives the
     * last typed title when one exists, and anything else, including a type that was never set,
     * gives the self-hint string resource.
     */
    public String getDefaultInvoceText() {
        String input;
        if ("3".equals(sumbitField.invoiceType)) {
            input = "";
        } else if ("2".equals(sumbitField.invoiceType)
                && !TextUtils.isEmpty(invoiceInput)) {
            input = invoiceInput;
        } else {
            input = AppApplication.getContext().getString(
                    R.string.orders_invoice_self_hint);
        }
        return input;
    }

    // ----------发票部分结束----------

    /**
     * 购物车中全部为套装商品（类型3）时才可使用加速配送
     */
    public boolean isCanUseSpeedUp() {
        // Returns false at the first item whose type is not "3". Each suite item passed sets
        // isUseSpeedUp to true, so an all-suite cart returns true. An empty product list skips the
        // loop and returns whatever isUseSpeedUp already holds.
        for (int i = 0; i < viewCartBean.getProductList().size(); i++) {
            if (!"3".equals(viewCartBean.getProductList().get(i)
                    .getProductType())) {
                return false;
            }
            isUseSpeedUp = true;
        }
        return isUseSpeedUp;
    }

    /**
     * 包装运费参数
     */
    private JSONArray mosaicFreight() {
        // A suite item (type "3") expands into one entry per component. Each entry carries the
        // suite number, the suite's pid as selectNo, the component's own main and virtual flags,
        // the suite's purchase count and the component's quantity per suite. Any other item
        // becomes a single entry marked main with countInGroup "1". A suite with no components
        // adds nothing.
        freightArray = new JSONArray();
        for (int i = 0; i < productList.size(); i++) {
            ViewCartBean skuListBean = productList.get(i);
            if ("3".equals(skuListBean.getProductType())) {
                List<ViewCartBean> followSkuList = skuListBean
                        .getFollowProductList();
                if (followSkuList != null && followSkuList.size() > 0) {
                    for (int j = 0; j < followSkuList.size(); j++) {
                        JSONObject followObject = new JSONObject();
                        ViewCartBean followBean = followSkuList.get(j);
                        String promotionId = "";
                        // Only the component flagged as main carries the suite's promotion id; the
                        // other components send an empty promotionId.
                        if ("1".equals(followBean.getFollowIsMain())) {
                            promotionId = skuListBean.getPromotionId();
                        }
                        freightProductInfo(followObject,
                                followBean.getFollowskuNo(),
                                skuListBean.getSuiteNo(),
                                skuListBean.getPid(),
                                followBean.getFollowIsMain(),
                                followBean.getFollowisVirtual(),
                                skuListBean.getPurchaseCount(),
                                followBean.getFollowbuyNum(),
                                followBean.getFollowprice(), promotionId);
                    }
                }
            } else {
                JSONObject object = new JSONObject();
                // Non-suite items send their pid as productId and leave the suite and selection
                // ids empty.
                freightProductInfo(object, skuListBean.getPid(), "", "",
                        "1", skuListBean.getIsVirtual(), skuListBean
                                .getPurchaseCount(), "1", skuListBean
                                .getFinalPrice(), skuListBean
                                .getPromotionId());
            }
        }

        return freightArray;
    }

    /**
     * Appends to the freightArray field rather than to a local, so mosaicFreight must reset the
     * field before the first call. If a put throws, the error is printed and that entry is not
     * added.
     */
    private void freightProductInfo(JSONObject object, String skuNo,
                                    String suiteNo, String selectNo, String isMain,
                                    String isVirtual, String purchaseCount, String buyNum,
                                    String price, String promotionid) {
        try {
            object.put("productId", skuNo);
            object.put("suiteId", suiteNo);
            object.put("selectNo", selectNo);
            object.put("isMain", isMain);
            object.put("isVirtual", isVirtual);
            object.put("count", purchaseCount);
            object.put("countInGroup", buyNum);
            object.put("price", price);
            object.put("promotionId", promotionid);
            freightArray.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取运费
     */
    public void getFeight(String isNeedSpeedup, final IBribery iBribery) {
        // isNeedSpeedup is passed through unchanged as needSpeedUp. Province, city and district
        // come from the chosen address, so setClidkedAddress must have run first.
        freightClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(),
                true, 27);
        Map<String, String> map = freightClient.getEncryBodyMap();
        JSONObject itemobject = freightClient.getEncryBodyArray("itemList");
        map.put("needSpeedUp", isNeedSpeedup);
        map.put("provinceId", address.getProvinceId());
        map.put("cityId", address.getCityId());
        map.put("districtId", address.getDistrictId());
        try {
            // The item list is attached under itemList through the object returned by
            // getEncryBodyArray. Any exception while building or attaching it, including one from
            // mosaicFreight, is printed, and the post still goes out.
            itemobject.put("itemList", mosaicFreight());
        } catch (Exception e) {
            e.printStackTrace();
        }

        freightClient.postMethod("https://maddress.shop.example/api/query/getFreightMoney.json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        FreightParserJson(content, iBribery);
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A transport failure shows the freight toast and closes the dialog but
                        // gives no callback.
                        CommonUtil.showToast(context, AppApplication
                                .getContext().getString(
                                        R.string.ordermodel_freight));
                        PromptManager.getInstance(context)
                                .closeProgressDialog();
                        super.onFailure(error);
                    }
                });
    }

    private void FreightParserJson(String bean, final IBribery iBribery) {
        ((EAApplication) context.getApplicationContext()).registerCommand(
                "ParserFreight", ParserFreight.class);
        EARequest request = new EARequest();
        request.setData(freightClient.getDecrypt(bean));
        ((EAApplication) context.getApplicationContext()).doCommand(
                "ParserFreight", request, new EAIResponseListener() {

                    @Override
                    public void onSuccess(EAResponse response) {
                        // The dialog closes before the status check, so it closes whether the
                        // quote was accepted or not. A non-200 status yields shitData("0").
                        PromptManager.getInstance(context)
                                .closeProgressDialog();
                        FreightItem freightbean = (FreightItem) response
                                .getData();
                        if (freightbean.getStatus() != 200) {
                            iBribery.shitData("0");
                        } else if (freightbean != null) {
                            iBribery.goldData(freightbean);
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onRuning(EAResponse response) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(EAResponse response) {
                        PromptManager.getInstance(context)
                                .closeProgressDialog();
                    }
                }, false, false);

    }

    /**
     * 包装优惠券参数
     */
    private JSONArray mosaicCouponList() {
        // Builds the product list used by both the coupon and gift-card queries. Suites expand
        // into components whose productNum is the component quantity times the suite count: buyNum
        // "3" with purchaseCount "2" gives "6". Type "8" items add a movie id and name, and other
        // items send skuNo rather than pid.
        couponArray = new JSONArray();
        for (int i = 0; i < productList.size(); i++) {
            ViewCartBean itembean = productList.get(i);
            if ("3".equals(itembean.getProductType())) {
                List<ViewCartBean> followSkuList = itembean
                        .getFollowProductList();
                if (followSkuList != null && followSkuList.size() > 0) {
                    for (int j = 0; j < followSkuList.size(); j++) {
                        JSONObject followObject = new JSONObject();
                        ViewCartBean followBean = followSkuList.get(j);
                        String purchaseCount = Maths.multiply(
                                followBean.getFollowbuyNum(), itembean
                                        .getPurchaseCount());
                        couponProductInfo(followObject,
                                followBean.getFollowskuNo(),
                                followBean.getFollowspuNo(),
                                followBean.getFollowCategoryOne(),
                                followBean.getFollowCategoryTwo(),
                                followBean.getFollowCategoryThree(),
                                purchaseCount, itembean.getSuiteNo(),
                                itembean.getPid(),
                                followBean.getFollowprice(), "", "");
                    }
                }
            } else if ("8".equals(itembean.getProductType())) {
                // Type "8" items send pid as skuNo and are the only entries with movieId and
                // movieName filled.
                JSONObject ticketObject = new JSONObject();
                couponProductInfo(ticketObject, itembean.getPid(),
                        itembean.getSpuNo(), itembean.getCategoryOne(),
                        itembean.getCategoryTwo(), itembean.getCategoryThree(),
                        itembean.getPurchaseCount(), "", "",
                        itembean.getFinalPrice(), itembean.getMovieId(),
                        itembean.getMovieName());

            } else {
                JSONObject singleObject = new JSONObject();
                couponProductInfo(singleObject, itembean.getSkuNo(),
                        itembean.getSpuNo(), itembean.getCategoryOne(),
                        itembean.getCategoryTwo(), itembean.getCategoryThree(),
                        itembean.getPurchaseCount(), "", "",
                        itembean.getFinalPrice(), "", "");

            }

        }
        return couponArray;
    }

    /**
     * Follows the same append-to-field pattern as freightProductInfo, here on couponArray. The
     * argument named single is written under the key price.
     */
    private void couponProductInfo(JSONObject object, String skuNo,
                                   String spuNo, String categroyOne, String categroyTwo,
                                   String categroyThree, String productNum, String suiteNo,
                                   String selectNo, String single, String movieId,
                                   String movieName) {
        try {
            object.put("skuNo", skuNo);
            object.put("spuNo", spuNo);
            object.put("category1", categroyOne);
            object.put("category2", categroyTwo);
            object.put("category3", categroyThree);
            object.put("productNum", productNum);
            object.put("selectNo", selectNo);
            object.put("suiteNo", suiteNo);
            object.put("price", single);
            object.put("movieId", movieId);
            object.put("movieName", movieName);
            couponArray.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取优惠券
     */
    public void getCouponList(final IBribery iBribery) {
        // cash is the cart's sum price and channel is AppApplication.ORDER_WAY. The product list
        // comes from mosaicCouponList, so the cart must be loaded first.
        couponListClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(),
                true, 27);
        Map<String, String> map = couponListClient.getEncryBodyMap();
        JSONObject itemobject = couponListClient
                .getEncryBodyArray("productList");
        map.put("cash", viewCartBean.getSumPrice());
        map.put("channel", AppApplication.ORDER_WAY);
        try {
            itemobject.put("productList", mosaicCouponList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        couponListClient.postMethod("https://mcoupon.shop.example/api/query/getAvailableCoupon.json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        couponParserJson(content, iBribery);
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        PromptManager.getInstance(context)
                                .closeProgressDialog();
                        // A transport failure still calls goldData, passing a new, empty
                        // OrderCouponBean, so the success callback is reached on every path and
                        // the caller has to recognise the empty bean.
                        OrderCouponBean bean = new OrderCouponBean();
                        iBribery.goldData(bean);
                        super.onFailure(error);
                    }
                });
    }

    private void couponParserJson(String strJson, final IBribery iBribery) {
        ((EAApplication) context.getApplicationContext()).registerCommand(
                "ParserCouponList", ParserCouponList.class);
        EARequest request = new EARequest();
        request.setData(couponListClient.getDecrypt(strJson));
        ((EAApplication) context.getApplicationContext()).doCommand(
                "ParserCouponList", request, new EAIResponseListener() {

                    @Override
                    public void onSuccess(EAResponse response) {
                        PromptManager.getInstance(context)
                                .closeProgressDialog();
                        OrderCouponBean couponBean = (OrderCouponBean) response
                                .getData();
                        int status = couponBean.getStatus();
                        // A non-200 status shows a toast but still passes the bean to goldData,
                        // whereas most other requests here report errors through shitData.
                        if (status != 200) {
                            CommonUtil.showToast(
                                    context,
                                    new ErrorCodeUtil().getMessage(status,
                                            couponBean.getMessage()));
                            iBribery.goldData(couponBean);
                        } else {
                            // When the reply carries a usable amount, it is written into
                            // viewCartBean.orderCouponCashPrice, which orderClearPrice later
                            // subtracts from the total.
                            if (couponBean.getOrderCouponBean() != null
                                    && TextTools.isNotNULL(couponBean
                                    .getOrderCouponBean().getCanUseAmount())) {
                                viewCartBean.orderCouponCashPrice = couponBean
                                        .getOrderCouponBean().getCanUseAmount();
                            }
                            iBribery.goldData(couponBean);
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onRuning(EAResponse response) {
                    }

                    @Override
                    public void onFailure(EAResponse response) {
                        PromptManager.getInstance(context)
                                .closeProgressDialog();
                        OrderCouponBean bean = new OrderCouponBean();
                        iBribery.goldData(bean);
                    }

                    @Override
                    public void onFinish() {
                    }
                }, false, false);
    }

    /**
     * 获取可用免邮券（已绑定未使用）
     */
    public void getFreepostageList(final IBribery iBribery) {
        // Unlike the other requests, this one uses the single-argument client and a GET with plain
        // RequestParams, and it hands the reply to the parser without getDecrypt. It asks for the
        // logged-in user's first page of at most 100 entries, ordered by use_end_date.
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie());
        RequestParams params = new RequestParams();
        params.put("userId", AppApplication.user.getCOOKIE_USER_ID());
        params.put("status", "2");
        params.put("order", "use_end_date");
        params.put("pageNum", "1");
        params.put("showNum", "100");
        client.getMethod("https://coupon.shop.example/rest/freeFreight/v1/getFreeFreightListByUserID4UserCenter.json",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        ((EAApplication) context.getApplicationContext()).registerCommand(
                                "ParserFreepostageBean", ParserFreepostageBean.class);
                        EARequest request = new EARequest();
                        request.setData(content);
                        ((EAApplication) context.getApplicationContext()).doCommand(
                                "ParserFreepostageBean", request, new EAIResponseListener() {
                                    @Override
                                    public void onSuccess(EAResponse response) {
                                        // goldData receives the parsed entity list. A parser
                                        // failure or a transport failure sends goldData(null), so
                                        // null means the list could not be loaded.
                                        iBribery.goldData(((BaseList) response.getData()).getEntityList());
                                    }

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onRuning(EAResponse response) {
                                    }

                                    @Override
                                    public void onFailure(EAResponse response) {
                                        iBribery.goldData(null);
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                }, false, false);
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        iBribery.goldData(null);
                        super.onFailure(error);
                    }
                });
    }

    /**
     * 获取可用礼品卡
     */
    public void getGiftCardList(final IBribery iBribery) {
        // Sends the same cash, channel and mosaicCouponList product list as getCouponList, but to
        // the gift-card endpoint. Each call rebuilds couponArray, so running both queries replaces
        // that field's contents each time.
        giftCardListClient = new LetvShopAcyncHttpClient(CookieUtil
                .getuCookie(), true, 27);
        Map<String, String> map = giftCardListClient.getEncryBodyMap();
        JSONObject itemobject = giftCardListClient
                .getEncryBodyArray("productList");
        map.put("cash", viewCartBean.getSumPrice());
        map.put("channel", AppApplication.ORDER_WAY);
        try {
            itemobject.put("productList", mosaicCouponList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        giftCardListClient.postMethod("https://mcoupon.shop.example/api/query/getAvailableGiftCard.json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        giftCardParserJson(content, iBribery);
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        PromptManager.getInstance(context)
                                .closeProgressDialog();
                        OrderGiftCardBean bean = new OrderGiftCardBean();
                        iBribery.goldData(bean);
                        super.onFailure(error);
                    }
                });
    }

    private void giftCardParserJson(String strJson, final IBribery iBribery) {
        ((EAApplication) context.getApplicationContext()).registerCommand(
                "ParserOrderGiftCardList", ParserOrderGiftCardList.class);
        EARequest request = new EARequest();
        request.setData(giftCardListClient.getDecrypt(strJson));
        ((EAApplication) context.getApplicationContext()).doCommand(
                "ParserOrderGiftCardList", request, new EAIResponseListener() {

                    @Override
                    public void onSuccess(EAResponse response) {
                        PromptManager.getInstance(context)
                                .closeProgressDialog();
                        OrderGiftCardBean giftCardBean = (OrderGiftCardBean) response
                                .getData();
                        int status = giftCardBean.getStatus();
                        // Both branches pass the bean to goldData; a non-200 status only adds a
                        // toast.
                        if (status != 200) {
                            CommonUtil.showToast(
                                    context,
                                    new ErrorCodeUtil().getMessage(status,
                                            giftCardBean.getMessage()));
                            iBribery.goldData(giftCardBean);
                        } else {
                            iBribery.goldData(giftCardBean);
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onRuning(EAResponse response) {
                    }

                    @Override
                    public void onFailure(EAResponse response) {
                        PromptManager.getInstance(context)
                                .closeProgressDialog();
                        OrderGiftCardBean bean = new OrderGiftCardBean();
                        iBribery.goldData(bean);
                    }

                    @Override
                    public void onFinish() {
                    }
                }, false, false);
    }

    /**
     * 绑定优惠券
     */
    public void getBindCoupon(final IBribery iBribery, String code) {
        // The typed code is sent as cardNo. No dialog is opened, and a transport failure gives
        // shitData("").
        bindCouponClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(),
                true, 27);
        Map<String, String> map = bindCouponClient.getEncryBodyMap();
        map.put("cardNo", code);
        bindCouponClient.postMethod("https://mcoupon.shop.example/api/update/bindCoupon.json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        bingCouponParerson(content, iBribery);
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        iBribery.shitData("");
                        super.onFailure(error);
                    }
                });

    }

    private void bingCouponParerson(String strJson, final IBribery iBribery) {
        ((EAApplication) context.getApplicationContext()).registerCommand(
                "ParserBindCoupon", ParserBindCoupon.class);
        EARequest request = new EARequest();
        request.setData(bindCouponClient.getDecrypt(strJson));
        ((EAApplication) context.getApplicationContext()).doCommand(
                "ParserBindCoupon", request, new EAIResponseListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(EAResponse response) {
                        BindCouponBean bindCouponBean = (BindCouponBean) response
                                .getData();
                        int status = bindCouponBean.getStatus();
                        // A non-200 status gives shitData("") plus a toast built by ErrorCodeUtil.
                        // A parser failure produces no callback at all.
                        if (status != 200) {
                            iBribery.shitData("");
                            CommonUtil.showToast(
                                    context,
                                    new ErrorCodeUtil().getMessage(status,
                                            bindCouponBean.getMessage()));
                        } else {
                            iBribery.goldData(bindCouponBean);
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
                }, false, false);
    }

    /**
     * The static OrderClearingActivity.couponId decides the branch, not the bean passed in. A
     * non-blank id copies the bean's card number, batch id and usable amount into the submit
     * fields and the cart bean. Otherwise the coupon fields are cleared and the coupon discount is
     * reset to "0.00".
     */
    public void setClidkedCoupon(OrderCouponBean couponBean) {
        if (viewCartBean != null) {
            if (TextTools.isNotNULL(OrderClearingActivity.couponId)) {
                couponBean.setCardName(couponBean.getCardName());
                sumbitField.couponNo = couponBean.getCardNo();
                sumbitField.couponBatchId = couponBean.getCouponBatchId();
                viewCartBean.orderCouponCashPrice = couponBean
                        .getCanUseAmount();
            } else {
                sumbitField.couponNo = "";
                viewCartBean.orderCouponCashPrice = "0.00";
                sumbitField.couponBatchId = "";
            }
        }
    }

    /**
     * 包装乐点参数
     */
    public JSONArray mosaicHappyBeansList() {
        // Builds the product list for the point query. Suites expand into components whose
        // productNum is the suite count times the component quantity, with the suite number as
        // suitNo. Other items send pid with an empty suitNo. Unlike the coupon list, entries carry
        // no third category, selectNo or movie fields.
        happyBeansArray = new JSONArray();
        for (int i = 0; i < productList.size(); i++) {
            ViewCartBean itembean = productList.get(i);
            if ("3".equals(itembean.getProductType())) {
                List<ViewCartBean> followSkuList = itembean
                        .getFollowProductList();
                if (followSkuList != null && followSkuList.size() > 0) {
                    for (int j = 0; j < followSkuList.size(); j++) {
                        JSONObject followObject = new JSONObject();
                        ViewCartBean followBean = followSkuList.get(j);
                        String productnum = Maths.multiply(itembean
                                .getPurchaseCount(), followBean.getFollowbuyNum());
                        happybeansProductInfo(followObject,
                                followBean.getFollowskuNo(),
                                followBean.getFollowspuNo(),
                                itembean.getSuiteNo(),
                                followBean.getFollowCategoryOne(),
                                followBean.getFollowCategoryTwo(), productnum,
                                followBean.getFollowprice());
                    }
                }
            } else {
                JSONObject singleObject = new JSONObject();
                happybeansProductInfo(singleObject, itembean.getPid(),
                        itembean.getSpuNo(), "", itembean.getCategoryOne(),
                        itembean.getCategoryTwo(), itembean.getPurchaseCount(),
                        itembean.getFinalPrice());
            }
        }
        return happyBeansArray;
    }

    /**
     * Appends each entry to the happyBeansArray field, which mosaicHappyBeansList resets before
     * the loop.
     */
    private void happybeansProductInfo(JSONObject object, String skuNo,
                                       String spuNo, String suitNo, String category1, String category2,
                                       String productNum, String price) {
        try {
            object.put("skuNo", skuNo);
            object.put("spuNo", spuNo);
            object.put("suitNo", suitNo);
            object.put("category1", category1);
            object.put("category2", category2);
            object.put("productNum", productNum);
            object.put("price", price);
            happyBeansArray.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户乐点信息
     */
    public void getUserHappybeans(String orderAmount, String couponAmount,
                                  final IBribery iBribery) {
        // orderAmount and couponAmount are forwarded exactly as given; nothing in this class
        // computes them for this call. A transport failure produces neither a callback nor a
        // toast.
        happyBeansClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(),
                true, 27);
        Map<String, String> map = happyBeansClient.getEncryBodyMap();
        JSONObject happyBeansObject = happyBeansClient
                .getEncryBodyArray("productList");
        map.put("orderAmount", orderAmount);
        map.put("couponAmount", couponAmount);
        try {
            happyBeansObject.put("productList", mosaicHappyBeansList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        happyBeansClient.postMethod("https://mcoupon.shop.example/api/query/v2/getAvailablePoint.json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        ParsonUserHappybeans(content, iBribery);
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                });
    }

    private void ParsonUserHappybeans(String strJson, final IBribery iBribery) {
        ((EAApplication) context.getApplicationContext()).registerCommand(
                "ParserHappyBeans", ParserHappyBeans.class);
        EARequest request = new EARequest();
        request.setData(happyBeansClient.getDecrypt(strJson));
        ((EAApplication) context.getApplicationContext()).doCommand(
                "ParserHappyBeans", request, new EAIResponseListener() {

                    @Override
                    public void onSuccess(EAResponse response) {
                        HappyBeans happybeans = (HappyBeans) response.getData();
                        // Status is compared as a string here, unlike the integer checks
                        // elsewhere. "200" goes to goldData, the code "203001001" passes the whole
                        // bean to shitData, and any other status only shows the server message.
                        if ("200".equals(happybeans.getStatus())) {
                            iBribery.goldData(happybeans);
                        } else {
                            if ("203001001".equals(happybeans.getStatus())) {
                                iBribery.shitData(happybeans);
                            } else {
                                CommonUtil.showToast(context,
                                        happybeans.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onStart() {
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
                }, false, false);
    }

    /**
     * 计算最终支付总价
     */
    public void getAllPrice(final IBribery iBribery) {
        // Recomputes the total on the shared cart bean and returns it through goldData. Along the
        // way, orderClearPrice also writes the shipping method, points and pay amount into the
        // submit fields.
        if (viewCartBean != null) {
            viewCartBean = orderClearPrice(viewCartBean);
            iBribery.goldData(viewCartBean);
        }

    }

    /**
     * Starts from the cart sum and applies, in order, the coupon discount, the gift-card discount,
     * freight and the point deduction. A discount that is not below the running amount sets it to
     * "0" instead of making it negative. Example: sum 100.00, coupon 20, gift card 30, freight 10
     * and points 5 give 80, then 50, then 60, then 55. With a coupon of 120 the amount drops to
     * "0" before freight is added.
     */
    public ViewCartBean orderClearPrice(ViewCartBean detail) {
        String orderpaymoney = detail.getSumPrice();
        if (!TextUtils.isEmpty(detail.orderCouponCashPrice)) {
            if (Maths.lessThan(detail.orderCouponCashPrice, orderpaymoney)) {
                orderpaymoney = Maths.subtract(orderpaymoney,
                        detail.orderCouponCashPrice);
            } else {
                orderpaymoney = "0";
            }
        }
        if (!TextUtils.isEmpty(detail.orderGiftcardPrice)) {
            if (Maths.lessThan(detail.orderGiftcardPrice, orderpaymoney)) {
                orderpaymoney = Maths.subtract(orderpaymoney,
                        detail.orderGiftcardPrice);
            } else {
                orderpaymoney = "0";
            }
        }
        // The static choseSpeed flag picks both the shipping method id sent with the order and
        // which freight is added. A null freight is written back as "0", so later reads find a
        // value.
        if (OrderClearingActivity.choseSpeed) {
            sumbitField.shippingMethodId = detail.speedShippingMethodId;
            detail.orderSpeedUpFreightPrice = detail.orderSpeedUpFreightPrice == null ? "0"
                    : detail.orderSpeedUpFreightPrice;
            orderpaymoney = Maths.add(orderpaymoney,
                    detail.orderSpeedUpFreightPrice);
        } else {
            sumbitField.shippingMethodId = detail.shippingMethodId;
            detail.orderFreightPrice = detail.orderFreightPrice == null ? "0"
                    : detail.orderFreightPrice;
            orderpaymoney = Maths
                    .add(orderpaymoney, detail.orderFreightPrice);
        }
        // The point amount is subtracted only when the static isUseHappyBeans flag is set, and
        // unlike the two discounts above it is not floored at zero.
        if (OrderClearingActivity.isUseHappyBeans) {
            orderpaymoney = Maths
                    .subtract(orderpaymoney, detail.orderHappyBeansPrice);
        }
        detail.orderPayPrice = orderpaymoney;
        // points is copied from orderHappyBeansNum whether or not the isUseHappyBeans flag is set.
        sumbitField.points = detail.orderHappyBeansNum;
        sumbitField.payAmount = detail.orderPayPrice;
        return detail;
    }

    /**
     * 获取商品是否支持配送的接口
     */
    public void getProductIsReach(final IBribery iBribery) {
        // Builds a SKU list in which each id is followed by a comma. Suites add every component's
        // SKU and other items add their pid, so a plain item "A" followed by a suite of "B" and
        // "C" gives "A,B,C,". An empty cart sends an empty string.
        String productId = "";
        for (int i = 0; i < productList.size(); i++) {
            ViewCartBean skuListBean = productList.get(i);
            if ("3".equals(skuListBean.getProductType())) {
                List<ViewCartBean> followSkuList = skuListBean
                        .getFollowProductList();
                if (followSkuList != null && followSkuList.size() > 0) {
                    for (int j = 0; j < followSkuList.size(); j++) {
                        ViewCartBean followBean = followSkuList.get(j);
                        productId = productId + followBean.getFollowskuNo()
                                + ",";
                    }
                }
            } else {
                productId = productId + skuListBean.getPid() + ",";

            }
        }
        productIsReachClient = new LetvShopAcyncHttpClient(CookieUtil
                .getuCookie(), true, 27);
        Map<String, String> map = productIsReachClient.getEncryBodyMap();
        map.put("skuNos", productId);
        // The chosen address's district id is sent as arrivalId, so setClidkedAddress must have
        // run first.
        map.put("arrivalId", address.getDistrictId());
        productIsReachClient.postMethod("https://maddress.shop.example/api/query/getArrivalInfo.json",
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String content) {
                        parserProductIsReach(content, iBribery);
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                    }
                });

    }

    private void parserProductIsReach(String strJson, final IBribery iBribery) {
        ((EAApplication) context.getApplicationContext()).registerCommand(
                "parserIsReach", parserIsReach.class);
        EARequest request = new EARequest();
        request.setData(productIsReachClient.getDecrypt(strJson));
        ((EAApplication) context.getApplicationContext()).doCommand(
                "parserIsReach", request, new EAIResponseListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(EAResponse response) {
                        IsReachInfo isReachInfo = (IsReachInfo) response
                                .getData();
                        // A non-200 status gives a toast and shitData(""). A transport or parser
                        // failure gives no callback.
                        if (isReachInfo.getStatus() != 200) {
                            CommonUtil.showToast(context,
                                    isReachInfo.getMessage());
                            iBribery.shitData("");
                        } else if (isReachInfo != null) {
                            iBribery.goldData(isReachInfo);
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
                }, false, false);

    }

    /**
     * 包装提交订单参数—提交礼品卡的参数
     */
    private JSONArray mosaicCardArray(List<OrderGiftCardBean> giftCardList) {
        // Adds one object per selected gift card, holding its card number and batch id; an empty
        // list yields an empty array.
        giftCardArray = new JSONArray();
        for (int i = 0; i < giftCardList.size(); i++) {
            JSONObject giftCardObject = new JSONObject();
            CardInfo(giftCardObject, giftCardList.get(i));
        }
        return giftCardArray;
    }

    private void CardInfo(JSONObject object, OrderGiftCardBean giftCardBean) {
        try {
            object.put("cardNo", giftCardBean.getCardNo());
            object.put("batchId", giftCardBean.getCardBatchId());
            giftCardArray.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 包装提交订单参数—提交优惠券的参数
     */
    private JSONArray couponJson(OrderCouponBean couponBean) {
        // Produces at most one entry: the bean's card number and batch id when the number is
        // non-blank, otherwise an empty array, so "no coupon" is sent as an empty couponList.
        couponListArray = new JSONArray();
        if (TextTools.isNotNULL(couponBean.getCardNo())) {
            JSONObject couponObject = new JSONObject();
            try {
                couponObject.put("cardNo", couponBean.getCardNo());
                couponObject.put("batchId", couponBean.getCouponBatchId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            couponListArray.put(couponObject);
        }
        return couponListArray;

    }

    /**
     * 提交订单
     */
    public void getOrderSubmit(OrderCouponBean couponBean,
                               List<OrderGiftCardBean> giftCardList, String validCode,
                               final IBribery iBribery) {
        // The dialog is shown before the address check, and the early return below closes it.
        PromptManager.getInstance(context).showProgressDialog();
        // The receiver's name and mobile are read from the address, so without one submit cannot
        // proceed. In that case a toast is shown and shitData receives the IBribery itself.
        if (address == null || sumbitField == null) {
            CommonUtil.showToast(context,
                    AppApplication.getContext().getString(
                            R.string.ordermodel_address));
            PromptManager.getInstance(context).closeProgressDialog();
            iBribery.shitData(iBribery);
            return;
        }
        orderSumbitClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(),
                true, 27);
        Map<String, String> map = orderSumbitClient.getEncryBodyMap();
        Map<String, JSONArray> bodyJsonArrays = orderSumbitClient
                .getEncryBodyArrays();
        // addressId comes from the static OrderClearingActivity.addressId, while name and mobile
        // come from the address field, so both must refer to the same address. payAmount and
        // points are whatever the last orderClearPrice run wrote.
        map.put("addressId", OrderClearingActivity.addressId);
        map.put("shippingMethodId", sumbitField.shippingMethodId);
        map.put("invoiceTitle", sumbitField.invoiceTitle);
        map.put("invoiceType", sumbitField.invoiceType);
        map.put("points", sumbitField.points);
        map.put("payAmount", sumbitField.payAmount);
        map.put("username", address.getReceiverName());
        map.put("mobile", address.getMobile());
        map.put("validCode", validCode);
        map.put("associateId", AppApplication.channelID);
        // appCpsid joins a fixed prefix with the channel that AnalyticsConfig reports for this
        // context.
        map.put("appCpsid", "yd_app_android_sj_"
                + AnalyticsConfig.getChannel(context));
        // The coupon and gift-card arrays go through getEncryBodyArrays, which is separate from
        // the string map filled above.
        bodyJsonArrays.put("couponList", couponJson(couponBean));
        bodyJsonArrays.put("giftCardList", mosaicCardArray(giftCardList));
        orderSumbitClient.postMethod("https://morder.shop.example/api/insert/v2/generateOrder.json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        orderSubmitParerson(content, iBribery);
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        PromptManager.getInstance(context)
                                .closeProgressDialog();
                        // Failures hand shitData a new, empty GenerateOrderBean, so the caller
                        // receives a bean on this side as well.
                        GenerateOrderBean orderBean = new GenerateOrderBean();
                        iBribery.shitData(orderBean);

                        super.onFailure(error);
                    }
                });
    }

    private void orderSubmitParerson(String strJson, final IBribery iBribery) {
        ((EAApplication) context.getApplicationContext()).registerCommand(
                "ParserOrderStatus", ParserGenerateOrder.class);
        // The parser is registered under the key "ParserOrderStatus" while the class is
        // ParserGenerateOrder; the doCommand call below must use the same key.
        EARequest request = new EARequest();
        request.setData(orderSumbitClient.getDecrypt(strJson));
        ((EAApplication) context.getApplicationContext()).doCommand(
                "ParserOrderStatus", request, new EAIResponseListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(EAResponse response) {
                        PromptManager.getInstance(context)
                                .closeProgressDialog();
                        GenerateOrderBean orderStatus = (GenerateOrderBean) response
                                .getData();
                        // A null result gives no callback. Otherwise status 200 goes to goldData,
                        // and any other status goes to shitData together with the bean.
                        if (orderStatus != null) {
                            if (orderStatus.getStatus() != 200) {
                                PromptManager.getInstance(context)
                                        .closeProgressDialog();
                                iBribery.shitData(orderStatus);
                            } else {
                                iBribery.goldData(orderStatus);
                            }

                        }

                    }

                    @Override
                    public void onRuning(EAResponse response) {
                    }

                    @Override
                    public void onFailure(EAResponse response) {
                        PromptManager.getInstance(context)
                                .closeProgressDialog();
                        GenerateOrderBean orderBean = new GenerateOrderBean();
                        iBribery.shitData(orderBean);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish closes the dialog too, in addition to the close calls in the
                        // success and failure branches.
                        PromptManager.getInstance(context)
                                .closeProgressDialog();
                    }
                }, false, false);
    }

}
