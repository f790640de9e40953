/*
 * Gathers the checkout's available coupons, happy beans and gift cards from remote services,
 * refreshes the selected coupons and gift cards, and posts the balance-due payment for an order.
 * Each public request method creates a fresh HTTP client, fills its encrypted body map and JSON
 * arrays, and posts. On success, most methods hand the raw reply to a private method that
 * registers a named parser command on the EAApplication, runs it, casts the parsed data and passes
 * it to a listener. Coupon, happy-bean and gift-card lists go to the WelfareListener, with null
 * when the request fails or the status is not 200; refresh results go to the CouponGiftListener,
 * and payBalanceDue reports to the PayListener. The activity, product list and listeners are
 * static and shared by every caller, so getInstance must run first, with the product list when the
 * request sends products.
 */
package com.letv.letvshop.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.activity.PaySuccessActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.bean.entity.CouponGiftBean;
import com.letv.letvshop.bean.entity.OrderProductBean;
import com.letv.letvshop.command.ParserCouponList;
import com.letv.letvshop.command.ParserHappyBeans;
import com.letv.letvshop.command.ParserOrderClearingGiftRefresh;
import com.letv.letvshop.command.ParserOrderGiftCardList;
import com.letv.letvshop.command.ParserOrderGiftRefresh;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.HappyBeans;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.entity.OrderGiftCardBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.listener.CouponGiftListener;
import com.letv.letvshop.listener.PayListener;
import com.letv.letvshop.listener.WelfareListener;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CleaningHttp {

    /**
     * Static, so it holds the activity from the most recent getInstance call. Every dialog, toast,
     * command registration and navigation below uses it, including callbacks that arrive after a
     * later getInstance has replaced it.
     */
    private static Activity activity;

    /**
     * Rebuilt by mosaicHappyBeansList on each call. happybeansProductInfo appends into this field,
     * so it must be reset before the loop starts, or products from an earlier request would be
     * sent again.
     */
    private JSONArray happyBeansArray;

    /**
     * The single shared instance handed out by both getInstance overloads, created lazily on the
     * first call.
     */
    private static CleaningHttp manager;

    /**
     * Order lines used to build every productList array. Only the two-argument getInstance
     * replaces it, so the one-argument overload keeps the list from the last two-argument call;
     * the initial empty list yields an empty JSON array.
     */
    private static ArrayList<OrderProductBean> productList = new ArrayList<>();

    public CleaningHttp() {}

    /**
     * Replaces the shared activity and product list on every call, even when the instance already
     * exists, so the newest caller's list is what the next request sends.
     */
    public static CleaningHttp getInstance(Activity act, ArrayList<OrderProductBean> list) {
        activity = act;
        productList = list;
        if (manager == null) {
            manager = new CleaningHttp();
        }
        return manager;
    }

    /**
     * Updates only the activity. This is enough for requests that build no product array: the
     * key-based coupon and gift-card queries, the 2.0 gift refresh and payBalanceDue.
     */
    public static CleaningHttp getInstance(Activity act) {
        activity = act;
        if (manager == null) {
            manager = new CleaningHttp();
        }
        return manager;
    }


    /**
     * Shared by every caller. It receives coupon, happy-bean and gift-card results, and each
     * callback checks it for null before calling it.
     */
    private static WelfareListener welfareListener;

    /**
     * 优惠券，欢乐豆回调封装
     * @param listener
     */
    public void setWelfareListener(WelfareListener listener) {
        welfareListener = listener;
    }

    /**
     * Read only by payBalanceDue, to report the order id from a successful payment reply.
     */
    private static PayListener payListener;

    public void setPayListener(PayListener listener) {
        payListener = listener;
    }

    /**
     * Receives the parsed CouponGiftBean from the two refresh requests, and only when the reply
     * status is 200.
     */
    private static CouponGiftListener couponGiftListener;

    public void setCouponGiftListener(CouponGiftListener listener) {
        couponGiftListener = listener;
    }

    /**
     * Target array for couponProductInfo. mosaicCouponList replaces it with a fresh array before
     * appending, so a second request does not carry products from the first.
     */
    JSONArray couponArray = null;

    /**
     * Builds one JSON object per product line, in list order. For example, two products give an
     * array of two objects, each with the eleven keys set in couponProductInfo.
     */
    private JSONArray mosaicCouponList() {
        couponArray = new JSONArray();
        for (int i = 0; i < productList.size(); i++) {
            final OrderProductBean product = productList.get(i);
            JSONObject singleObject = new JSONObject();
            couponProductInfo(singleObject, product.getSkuNo(), product.getSpuNo(), product.getCategory1(),
                    product.getCategory2(), product.getCategory3(), product.getSelectNo(), product.getSuiteNo(),
                    product.getProductNum(), product.getPrice(), product.getMovieId(), product.getMovieName());
        }
        return couponArray;
    }

    /**
     * 拼接couponProductInfo字段
     *
     * @param object
     * @param skuNo
     * @param spuNo
     * @param category1
     * @param category2
     * @param category3
     * @param selectNo
     * @param suiteNo
     * @param productNum
     * @param price
     * @param movieId
     * @param movieName
     */
    private void couponProductInfo(JSONObject object, String skuNo, String spuNo, String category1,
                                    String category2, String category3, String selectNo,
                                    String suiteNo, String productNum, String price, String movieId, String movieName) {
        // The append comes after every put, so if a put throws, that product's object is left out
        // of the array while later products are still processed.
        try {
            object.put("skuNo", skuNo);
            object.put("spuNo", spuNo);
            object.put("category1", category1);
            object.put("category2", category2);
            object.put("category3", category3);
            object.put("selectNo", selectNo);
            object.put("suiteNo", suiteNo);
            object.put("productNum", productNum);
            object.put("price", price);
            object.put("movieId", movieId);
            object.put("movieName", movieName);
            couponArray.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 从营销活动中获取优惠券
     *
     * @param leftAmount
     */
    public void getCouponList(String leftAmount) {
        // Shown here and closed either by couponParserJson when the reply is parsed or by
        // onFailure below.
        PromptManager.getInstance(activity).showProgressDialog();
        LetvShopAcyncHttpClient couponListClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> map = couponListClient.getEncryBodyMap();
        JSONObject itemobject = couponListClient.getEncryBodyArray("productList");
        // cash carries the caller's leftAmount unchanged. channel is the order-way constant from
        // AppApplication.
        map.put("cash", leftAmount);
        map.put("channel", AppApplication.ORDER_WAY);
        try {
            // Nests the product array under productList inside the object the client returned for
            // that key. A failure here is only logged, so the request is still sent.
            itemobject.put("productList", mosaicCouponList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        couponListClient.postMethod("https://coupon-api.example/api/query/getAvailableCoupon.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                couponParserJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // Closes the dialog and reports null, the same signal the parser sends for a
                // non-200 reply.
                PromptManager.getInstance(activity).closeProgressDialog();
                if (welfareListener != null) {
                    welfareListener.coupon(null);
                }
                super.onFailure(error);
            }
        });
    }


    /**
     * 只从优惠券平台中获取优惠券（传递用户选中的优惠券）
     *
     * @param key
     * @param selectCouponNo
     */
    public void getCouponList(String key, String selectCouponNo) {
        // Unlike the leftAmount overload, no product array is built; the body carries only key,
        // selectCouponNo and channel, so the product list need not be set.
        PromptManager.getInstance(activity).showProgressDialog();
        LetvShopAcyncHttpClient couponListClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> map = couponListClient.getEncryBodyMap();
        map.put("key", key);
        map.put("selectCouponNo", selectCouponNo);
        map.put("channel", AppApplication.ORDER_WAY);
        couponListClient.postMethod("https://coupon-api.example/api/query/v2/getAvailableCoupon.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                couponParserJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                PromptManager.getInstance(activity).closeProgressDialog();
                if (welfareListener != null) {
                    welfareListener.coupon(null);
                }
                super.onFailure(error);
            }
        });
    }

    /**
     * Registers ParserCouponList under its name on every call, then runs it on the raw reply. The
     * parsed OrderCouponBean arrives in the response data.
     */
    private void couponParserJson(String strJson) {
        ((EAApplication) activity.getApplicationContext()).registerCommand("ParserCouponList", ParserCouponList.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        ((EAApplication) activity.getApplicationContext()).doCommand("ParserCouponList", request, new EAIResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onSuccess(EAResponse response) {
                // Closed before the status is inspected, so both branches leave the dialog shut.
                PromptManager.getInstance(activity).closeProgressDialog();
                OrderCouponBean couponBean = (OrderCouponBean) response.getData();
                int status = couponBean.getStatus();
                // Any status other than 200 shows a message that ErrorCodeUtil builds from the
                // status and the server message, then reports null. For example, status 200 passes
                // the bean on, while status 500 shows a toast and sends null.
                if (status != 200) {//errorCode
                    CommonUtil.showToast(activity, new ErrorCodeUtil().getMessage(status, couponBean.getMessage()));
                    if (welfareListener != null) {
                        welfareListener.coupon(null);
                    }
                } else {
                    if (welfareListener != null) {
                        welfareListener.coupon(couponBean);
                    }
                    PromptManager.getInstance(activity).closeProgressDialog();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(EAResponse response) {

            }
        }, false, false);
    }


    /**
     * 拼接productHappyBeansInfo字段
     *
     * @param object
     * @param skuNo
     * @param spuNo
     * @param suitNo
     * @param category1
     * @param category2
     * @param productNum
     * @param price
     */
    private void happybeansProductInfo(JSONObject object, String skuNo, String spuNo, String suitNo,
                                       String category1, String category2, String productNum, String price) {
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
     * Same pattern as mosaicCouponList, but each object gets the seven keys of
     * happybeansProductInfo, with suitNo taken from getSuiteNo.
     */
    private JSONArray mosaicHappyBeansList() {
        happyBeansArray = new JSONArray();
        for (int i = 0; i < productList.size(); i++) {
            final OrderProductBean product = productList.get(i);
            JSONObject singleObject = new JSONObject();
            happybeansProductInfo(singleObject, product.getSkuNo(), product.getSpuNo(), product.getSuiteNo(),
                    product.getCategory1(), product.getCategory2(), product.getProductNum(), product.getPrice());
        }
        return happyBeansArray;
    }

    /**
     * 获取用户欢乐豆
     *
     * @param orderAmount
     */
    public void getUserHappybeans(String orderAmount, String freightAmount, String couponAmount) {
        // No progress dialog is shown for this request, and neither callback touches one.
        LetvShopAcyncHttpClient happyBeansClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> map = happyBeansClient.getEncryBodyMap();
        JSONObject happaybeansbject = happyBeansClient.getEncryBodyArray("productList");
        // The orderAmount that is sent is the Maths.subtract result of the order amount and the
        // freight amount, not the raw order amount.
        map.put("orderAmount", Maths.subtract(orderAmount, freightAmount));
        map.put("couponAmount", couponAmount);
        try {
            // Fills the productList key of the client's body object, so the product list must be
            // set through getInstance(act, list) beforehand.
            happaybeansbject.put("productList", mosaicHappyBeansList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        happyBeansClient.postMethod("https://coupon-api.example/api/query/v2/getAvailablePoint.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                ParsonUserHappybeans(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed request reports null, as a non-200 reply does.
                if (welfareListener != null) {
                    welfareListener.happyBeans(null);
                }
                super.onFailure(error);
            }
        });
    }

    /**
     * Runs ParserHappyBeans on the reply. Unlike the coupon parser, the status here is a string
     * compared with "200".
     */
    private void ParsonUserHappybeans(String strJson) {

        ((EAApplication) activity.getApplicationContext()).registerCommand("ParserHappyBeans", ParserHappyBeans.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        ((EAApplication) activity.getApplicationContext()).doCommand("ParserHappyBeans", request, new EAIResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onSuccess(EAResponse response) {
                HappyBeans happyBeans = (HappyBeans) response.getData();
                // There are three outcomes. "200" passes the bean on. "203001001" reports null
                // without a toast. Any other status, including null, shows the server message and
                // reports null.
                if (!"200".equals(happyBeans.getStatus())) {
                    if (!"203001001".equals(happyBeans.getStatus())) {
                        CommonUtil.showToast(activity, happyBeans.getMessage());
                    }
                    if (welfareListener != null) {
                        welfareListener.happyBeans(null);
                    }
                } else {
                    if (welfareListener != null) {
                        welfareListener.happyBeans(happyBeans);
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(EAResponse response) {

            }
        }, false, false);
    }


    /**
     * 获取用户礼品卡
     *
     * @param leftAmount
     */
    public void getGiftCardList(String leftAmount) {
        // This overload shows no progress dialog, yet giftCardParserJson still closes the shared
        // one when the reply is parsed.
        LetvShopAcyncHttpClient giftCardListClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> map = giftCardListClient.getEncryBodyMap();
        JSONObject itemobject = giftCardListClient.getEncryBodyArray("productList");
        map.put("cash", leftAmount);
        map.put("channel", AppApplication.ORDER_WAY);
        try {
            // Reuses mosaicCouponList, so gift-card queries send the same eleven-key product
            // objects as coupon queries.
            itemobject.put("productList", mosaicCouponList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        giftCardListClient.postMethod("https://coupon-api.example/api/query/getAvailableGiftCard.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                giftCardParserJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed request reports null to the gift callback.
                if (welfareListener != null) {
                    welfareListener.gift(null);
                }
            }
        });
    }


    /**
     * 只从优惠券平台中获取礼品卡（传递用户选中的礼品卡）
     *
     * @param key
     * @param selectGiftCardNo
     */
    public void getGiftCardList(String key, String selectGiftCardNo) {
        // Shown here and closed either by onFailure below or by giftCardParserJson.
        PromptManager.getInstance(activity).showProgressDialog();
        LetvShopAcyncHttpClient giftCardListClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> map = giftCardListClient.getEncryBodyMap();
        map.put("channel", AppApplication.ORDER_WAY);
        map.put("key", key);
        // selectGiftCardNo is sent only when TextTools.isNotNULL accepts it; otherwise the key is
        // left out of the body.
        if (TextTools.isNotNULL(selectGiftCardNo)) {
            map.put("selectGiftCardNo", selectGiftCardNo);
        }
        giftCardListClient.postMethod("https://coupon-api.example/api/query/v2/getAvailableGiftCard.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                giftCardParserJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                PromptManager.getInstance(activity).closeProgressDialog();
                if (welfareListener != null) {
                    welfareListener.gift(null);
                }
            }
        });
    }

    /**
     * Parses the reply with ParserOrderGiftCardList into an OrderGiftCardBean. Status handling
     * mirrors couponParserJson: ErrorCodeUtil text and null for non-200, and the bean for 200.
     */
    private void giftCardParserJson(String strJson) {

        ((EAApplication) activity.getApplicationContext()).registerCommand("ParserOrderGiftCardList", ParserOrderGiftCardList.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        ((EAApplication) activity.getApplicationContext()).doCommand("ParserOrderGiftCardList", request, new EAIResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onSuccess(EAResponse response) {
                PromptManager.getInstance(activity).closeProgressDialog();
                OrderGiftCardBean giftCardBean = (OrderGiftCardBean) response.getData();
                int status = giftCardBean.getStatus();
                if (status != 200) {//errorCode
                    CommonUtil.showToast(activity, new ErrorCodeUtil().getMessage(status, giftCardBean.getMessage()));
                    if (welfareListener != null) {
                        welfareListener.gift(null);
                    }
                } else if (welfareListener != null) {
                    welfareListener.gift(giftCardBean);
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(EAResponse response) {

            }
        }, false, false);
    }


    /**
     * Shared target for welfareArrayInfo, reset by couponArrayList before each build.
     */
    private JSONArray welfareArray;

    /**
     * 优惠券列表
     * @param list
     * @return
     */
    private JSONArray couponArrayList(ArrayList<OrderCouponBean> list) {
        welfareArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            final OrderCouponBean product = list.get(i);
            // Coupons whose card number fails TextTools.isNotNULL are skipped. For example, three
            // coupons of which one has no card number yield a two-entry array.
            if(TextTools.isNotNULL(product.getCardNo())){
                JSONObject singleObject = new JSONObject();
                welfareArrayInfo(singleObject, product.getCardNo(), product.getCouponBatchId());
            }
        }
        return welfareArray;
    }


    /**
     * 优惠券列表子项
     *
     * @param object
     * @param cardNo
     * @param couponBatchId
     */
    private void welfareArrayInfo(JSONObject object, String cardNo, String couponBatchId) {
        try {
            object.put("cardNo", cardNo);
            object.put("couponBatchId", couponBatchId);
            welfareArray.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Target array for the three-argument giftArrayInfo, reset by giftArrayList. giftArrayListV2
     * builds into its own local array instead.
     */
    private JSONArray giftArray;

    /**
     * Builds the 2.0 refresh list with giftCardNo, giftCardBatchId and useAmount for each card.
     * The local array shadows the field, so this build leaves giftArray untouched.
     */
    private JSONArray giftArrayListV2(ArrayList<OrderGiftCardBean> list) {
        JSONArray giftArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            final OrderGiftCardBean product = list.get(i);
            JSONObject singleObject = new JSONObject();
            giftArrayInfo(giftArray, singleObject, product.getCardNo(), product.getCardBatchId(), product.getCanUseAmount());
        }
        return giftArray;
    }

    /**
     * 礼品卡列表子项2.0
     *
     * @param giftArray
     * @param object
     * @param cardNo
     * @param couponBatchId
     * @param useAmount
     */
    private void giftArrayInfo(JSONArray giftArray, JSONObject object, String cardNo, String couponBatchId, String useAmount) {
        // Appends into the array passed in rather than a field, so the caller owns the result.
        try {
            object.put("giftCardNo", cardNo);
            object.put("giftCardBatchId", couponBatchId);
            object.put("useAmount", useAmount);
            giftArray.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 礼品卡列表
     *
     * @param list
     * @return
     */
    private JSONArray giftArrayList(ArrayList<OrderGiftCardBean> list) {
        // Each card becomes an object with cardNo and couponBatchId, the same keys used for coupon
        // entries, with the batch id taken from getCardBatchId. Unlike couponArrayList, no card is
        // filtered out.
        giftArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            final OrderGiftCardBean product = list.get(i);
            JSONObject singleObject = new JSONObject();
            // Resolves to the three-argument overload, which appends to the giftArray field reset
            // just above.
            giftArrayInfo(singleObject, product.getCardNo(), product.getCardBatchId());
        }
        return giftArray;
    }

    /**
     * 礼品卡列表子项
     *
     * @param object
     * @param cardNo
     * @param couponBatchId
     */
    private void giftArrayInfo(JSONObject object, String cardNo, String couponBatchId) {
        try {
            object.put("cardNo", cardNo);
            object.put("couponBatchId", couponBatchId);
            giftArray.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 支付余款
     *
     * @param couponList
     * @param giftCardList
     * @param orderId
     * @param payAmount
     * @param points
     */
    public void payBalanceDue(ArrayList<OrderCouponBean> couponList,
                             ArrayList<OrderGiftCardBean> giftCardList,
                             final String orderId, final String payAmount, final String points) {
        // Closed on a failed request or a non-200 reply; on a 200 reply the code here does not
        // close it.
        PromptManager.getInstance(activity).showProgressDialog();
        LetvShopAcyncHttpClient giftCardListClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> map = giftCardListClient.getEncryBodyMap();
        // Two JSON arrays, couponCardList and giftCardList, go in the client's array map alongside
        // the string fields. Both lists must be non-null, since their sizes are read here and
        // again in the success handler.
        Map<String, JSONArray> bodyJsonArrays = giftCardListClient.getEncryBodyArrays();
        bodyJsonArrays.put("couponCardList", couponArrayList(couponList));
        bodyJsonArrays.put("giftCardList", giftArrayList(giftCardList));
        map.put("orderId", orderId);
        map.put("payAmount", payAmount);
        map.put("points", points);
        giftCardListClient.postMethod("https://order-api.example/api/insert/payBalanceDue.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                JSONObject jo;
                try {
                    // The reply is parsed directly as JSON here rather than through a registered
                    // parser command.
                    jo = new JSONObject(content.toString());
                    /**
                     * 判断后台数据是否为正常返回
                     */
                    EALogger.i("http", "支付尾款数据返回值：" + content.toString());
                    // On a non-200 reply the raw server message is shown, not ErrorCodeUtil text,
                    // and no listener is called.
                    if (jo.optInt("status") != 200) {//errorCode
                        CommonUtil.showToast(activity, jo.optString("message"));
                        PromptManager.getInstance(activity).closeProgressDialog();
                    } else {
                        // When the reply has no result object, nothing runs beyond
                        // super.onSuccess.
                        if (jo.optJSONObject("result") != null && jo.optJSONObject("result").optString("cashAmount") != null) {
                            // When Maths.isNotZero rejects the cash amount, PaySuccessActivity
                            // opens with order_id and on_amount extras and this activity finishes.
                            // Otherwise PayTools.getOrderDetail is called with the returned order
                            // id and the value 2.
                            if (!Maths.isNotZero(jo.optJSONObject("result").optString("cashAmount"))) {
                                Bundle paysuccess_bundle = new Bundle();
                                paysuccess_bundle.putString("order_id", jo.optJSONObject("result").optString("orderId"));
                                paysuccess_bundle.putString("on_amount", jo.optJSONObject("result").optString("cashAmount"));
                                Intent intent = new Intent();
                                intent.putExtras(paysuccess_bundle);
                                intent.setClass(activity, PaySuccessActivity.class);
                                activity.startActivity(intent);
                                activity.finish();
                            } else {
                                PayTools.getOrderDetail(jo.optJSONObject("result").optString("orderId"), activity, 2);
                            }
                            // true only when a PayListener is set and at least one coupon, one
                            // gift card or a points value was supplied. For example, one gift card
                            // with empty points gives true; no coupons, no cards and points
                            // rejected by isNotNULL give false.
                            boolean isSelection = (payListener != null && (couponList.size() > 0 || giftCardList.size() > 0 || TextTools.isNotNULL(points))) ? true : false;
                            payListener.orderId(jo.optJSONObject("result").optString("orderId"), isSelection);
                        }
                        super.onSuccess(content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                PromptManager.getInstance(activity).closeProgressDialog();
            }
        });
    }


    /**
     * 使用2.0接口获取礼品卡
     *
     * @param key
     */
    public void getGiftCardList(String key, ArrayList<OrderGiftCardBean> list) {
        // The reply goes to the listener set when this request is sent, not to a later one.
        final CouponGiftListener listener = couponGiftListener;
        // Closed either by getGiftCardV2ListJson when the reply is parsed or by onFailure below.
        PromptManager.getInstance(activity).showProgressDialog();
        LetvShopAcyncHttpClient giftCardListClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> map = giftCardListClient.getEncryBodyMap();
        Map<String, JSONArray> bodyJsonArrays = giftCardListClient.getEncryBodyArrays();
        map.put("channel", AppApplication.ORDER_WAY);
        map.put("key", key);
        // giftCardJsonStr carries the 2.0 gift list with a useAmount per card. The list must be
        // non-null, because its size is read while building.
        bodyJsonArrays.put("giftCardJsonStr", giftArrayListV2(list));
        giftCardListClient.postMethod("https://coupon-api.example/api/query/v2/refreshCard.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                getGiftCardV2ListJson(content, listener);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                PromptManager.getInstance(activity).closeProgressDialog();
                super.onFailure(error);
            }
        });
    }

    /**
     * Runs ParserOrderClearingGiftRefresh. The result arrives wrapped in a BaseList whose MsgInfo
     * holds the status and message and whose data is a CouponGiftBean.
     */
    private void getGiftCardV2ListJson(String strJson, final CouponGiftListener listener) {
        ((EAApplication) activity.getApplicationContext()).registerCommand("ParserOrderClearingGiftRefresh", ParserOrderClearingGiftRefresh.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        ((EAApplication) activity.getApplicationContext()).doCommand("ParserOrderClearingGiftRefresh", request, new EAIResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onSuccess(EAResponse response) {
                PromptManager.getInstance(activity).closeProgressDialog();
                //返回baselist优化解析
                BaseList baseList = (BaseList) response.getData();
                // A non-200 status only shows a toast; the listener is not called at all, unlike
                // the welfare parsers, which report null.
                int status = baseList.getMsgInfo().getStatus();
                if (status != 200) {//errorCode
                    CommonUtil.showToast(activity, new ErrorCodeUtil().getMessage(status, baseList.getMsgInfo().getMessage()));
                } else {
                    CouponGiftBean couponGiftBean = (CouponGiftBean) baseList.getData();
                    if (listener != null) {
                        listener.couponGift(couponGiftBean);
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(EAResponse response) {

            }
        }, false, false);
    }


    /**
     * 刷新可用优惠券与礼品卡
     *
     */
    public void getGiftCardList(String orderId, String paidAmount, ArrayList<OrderCouponBean> couponList, ArrayList<OrderGiftCardBean> giftCardList) {
        final CouponGiftListener listener = couponGiftListener;
        // Closed either by getGiftCardListJson when the reply is parsed or by onFailure below.
        PromptManager.getInstance(activity).showProgressDialog();
        LetvShopAcyncHttpClient giftCardListClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> map = giftCardListClient.getEncryBodyMap();
        Map<String, JSONArray> bodyJsonArrays = giftCardListClient.getEncryBodyArrays();
        // paidAmount and channel are always sent; orderId is added only when TextTools.isNotNULL
        // accepts it.
        map.put("paidAmount", paidAmount);
        if (TextTools.isNotNULL(orderId)) {
            map.put("orderId", orderId);
        }
        map.put("channel", AppApplication.ORDER_WAY);
        // Three arrays go out together: the selected coupons filtered by card number, the selected
        // gift cards, and the shared product list, which must already be set through
        // getInstance(act, list).
        bodyJsonArrays.put("couponList", couponArrayList(couponList));
        bodyJsonArrays.put("giftCardList", giftArrayList(giftCardList));
        bodyJsonArrays.put("productList", mosaicCouponList());
        giftCardListClient.postMethod("https://coupon-api.example/api/query/refreshCard.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                getGiftCardListJson(content, listener);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                PromptManager.getInstance(activity).closeProgressDialog();
                super.onFailure(error);
            }
        });
    }

    /**
     * Same flow as getGiftCardV2ListJson but with ParserOrderGiftRefresh: close the dialog, check
     * the MsgInfo status, and pass the CouponGiftBean to the listener captured when the request
     * was sent, only on a status of 200.
     */
    private void getGiftCardListJson(String strJson, final CouponGiftListener listener) {
        ((EAApplication) activity.getApplicationContext()).registerCommand("ParserOrderGiftRefresh", ParserOrderGiftRefresh.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        ((EAApplication) activity.getApplicationContext()).doCommand("ParserOrderGiftRefresh", request, new EAIResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onSuccess(EAResponse response) {
                PromptManager.getInstance(activity).closeProgressDialog();
                BaseList baseList = (BaseList) response.getData();
                int status = baseList.getMsgInfo().getStatus();
                if (status != 200) {//errorCode
                    CommonUtil.showToast(activity, new ErrorCodeUtil().getMessage(status, baseList.getMsgInfo().getMessage()));
                } else {
                    CouponGiftBean couponGiftBean = (CouponGiftBean) baseList.getData();
                    if (listener != null) {
                        listener.couponGift(couponGiftBean);
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(EAResponse response) {

            }
        }, false, false);
    }


}
