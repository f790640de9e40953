/*
 * Sends the product page's network requests (detail, recommendations, rush-buy info, credit info
 * and hot data) and passes each response body to a parser command on the host activity. On success
 * the raw JSON goes to a private parse method, which registers a command class under a string key,
 * wraps the content in an EARequest and runs doCommand. The listener hands the parsed response to
 * IBribery.goldData and signals the end through onProgress, or through shitData("") for credit and
 * hot data. requestRushBuy chains into requestRecommendProductInfo after its own parse is
 * dispatched.
 */
package com.letv.letvshop.engine;

import android.app.Activity;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.EAFragmentActivity;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.command.ParserFlowers;
import com.letv.letvshop.command.ParserProductDetail;
import com.letv.letvshop.command.ParserProductHot;
import com.letv.letvshop.command.ParserRecommendProduct;
import com.letv.letvshop.command.ParserRushInfo;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.widgets.PromptManager;

import java.util.Map;

public class ProductSkuConfigNetEngine {
    /**
     * The host activity must be an EAFragmentActivity whose application is an EAApplication,
     * because every parse method casts to both; otherwise a ClassCastException is thrown when a
     * response arrives.
     */
    private Activity mActivity;
    /**
     * Every request method except requestHotData reassigns this field, so it only ever refers to
     * the most recently created client.
     */
    LetvShopAcyncHttpClient client;
    /**
     * Hot-data requests use their own field, so they never replace the reference held in client.
     */
    private LetvShopAcyncHttpClient client4Hot;

    /**
     * Only stores the activity; no client is built and no request is sent until a request method
     * is called.
     */
    public ProductSkuConfigNetEngine(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 获取商品详情
     */
    public void requestProductDetailInfo(String proType, String proNo, String skuNo, final IBribery iBribery) {
        // The progress dialog is closed only in onSuccess; the failure path calls onProgress on
        // the callback and leaves closing it to the caller.
        PromptManager.getInstance(mActivity).showProgressDialog();
        // Built with the user cookie, while the recommendation, rush and credit requests pass
        // false in that position.
        client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        // The body map belongs to the client and is filled in place, so these entries are sent
        // with the post.
        Map<String, String> requestData = client.getEncryBodyMap();
        requestData.put("proNo", proNo);
        requestData.put("skuNo", skuNo);
        client.postMethod("https://catalog.shop.example/api/query/v2/getProDetail.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                EALogger.i("http", "获取商品详情信息:" + content);
                // Parsing is dispatched before the dialog closes; the parsed bean reaches the
                // caller later, through the command listener, not from this call.
                parseProductDetailInfo(content, iBribery);
                PromptManager.getInstance(mActivity).closeProgressDialog();
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // Network failure still calls onProgress, the same signal the parse listener sends
                // from onFinish, so the caller gets one end-of-load signal on either path.
                iBribery.onProgress();
                super.onFailure(error);
            }
        });
    }

    /**
     * 解析商品详情
     */
    private void parseProductDetailInfo(String content, final IBribery iBribery) {
        ((EAApplication) (mActivity.getApplication())).registerCommand("ParserProductDetail", ParserProductDetail.class);
        // The raw response string is the request's whole payload; the registered parser turns it
        // into the bean delivered to goldData.
        EARequest request = new EARequest();
        request.setData(content);
        ((EAFragmentActivity) mActivity).doCommand("ParserProductDetail", request, new EAIResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EAResponse response) {
                // The parsed result goes to the caller unchanged; the caller must tell the result
                // types apart, because several parsers deliver through this same method.
                iBribery.goldData(response);
            }

            @Override
            public void onRuning(EAResponse response) {

            }

            // A parse failure is not reported on its own; the caller only hears onProgress from
            // onFinish.
            @Override
            public void onFailure(EAResponse response) {
            }

            @Override
            public void onFinish() {
                // The end of parsing is signalled here, not in onSuccess, so the caller is
                // notified whether or not parsing produced a response.
                iBribery.onProgress();
            }
        }, false);
    }

    /**
     * 请求推荐商品信息
     */
    public void requestRecommendProductInfo(String spuNo, String skuNo, final IBribery iBribery) {
        EALogger.i("requestRecommendProductInfo", "获取推荐商品详情信息===>" + spuNo);
        PromptManager.getInstance(mActivity).showProgressDialog();
        // Sent without the user cookie, unlike the detail and hot-data requests.
        client = new LetvShopAcyncHttpClient(false, true, 27);
        Map<String, String> requestData = client.getEncryBodyMap();
        requestData.put("spuNo", spuNo);
        requestData.put("skuNo", skuNo);
        client.postMethod("https://catalog.shop.example/api/query/v3/recommendProduct.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                EALogger.i("requestRecommendProductInfo", "获取推荐商品详情信息:" + content);
                parseRecommendProductInfo(content, iBribery);
                PromptManager.getInstance(mActivity).closeProgressDialog();
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                iBribery.onProgress();
                super.onFailure(error);
            }
        });
    }

    /**
     * 解析推荐商品详情
     */
    private void parseRecommendProductInfo(String content, final IBribery iBribery) {
        ((EAApplication) (mActivity.getApplication())).registerCommand("ParserRecommendProduct", ParserRecommendProduct.class);
        EARequest request = new EARequest();
        request.setData(content);
        ((EAFragmentActivity) mActivity).doCommand("ParserRecommendProduct", request, new EAIResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EAResponse response) {
                iBribery.goldData(response);
            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onFailure(EAResponse response) {
            }

            @Override
            public void onFinish() {
                iBribery.onProgress();
            }
        }, false);
    }

    /**
     * 获取抢购活动信息
     */
    public void requestRushBuy(String rushInfo_Ids, final boolean isProductInfo, final String spuNO, final String skuNO, final IBribery iBribery) {
        // The dialog shown here is closed by the chained recommendation request's onSuccess, not
        // by this request's own handler.
        PromptManager.getInstance(mActivity).showProgressDialog();
        client = new LetvShopAcyncHttpClient(false, true, 27);
        Map<String, String> requestData = client.getEncryBodyMap();
        requestData.put("rushIds", rushInfo_Ids);
        // For example, isProductInfo true sends isStock "1" and false sends "0".
        requestData.put("isStock", isProductInfo ? "1" : "0");
        client.postMethod("https://activity.shop.example/api/query/getRushInfo.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                EALogger.i("requestRecommendProductInfo", "获取抢购活动信息:" + content);
                parseRushInfo(content, iBribery);
                // The recommendation request starts only after the rush response succeeds, so on
                // the success path the caller gets goldData and onProgress from both parsers. If
                // the rush request fails, no recommendation request is made.
                requestRecommendProductInfo(spuNO, skuNO, iBribery);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                iBribery.onProgress();
                super.onFailure(error);
            }
        });

    }

    /**
     * 解析抢购活动
     */
    private void parseRushInfo(String content, final IBribery iBribery) {
        ((EAApplication) (mActivity.getApplication())).registerCommand("RushInfoBean", ParserRushInfo.class);
        // The command was registered under the key "RushInfoBean", not under the parser's class
        // name; the doCommand call below must use that same string.
        EARequest request = new EARequest();
        request.setData(content);
        ((EAFragmentActivity) mActivity).doCommand("RushInfoBean", request, new EAIResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EAResponse response) {
                iBribery.goldData(response);
            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onFailure(EAResponse response) {

            }

            @Override
            public void onFinish() {
                iBribery.onProgress();
            }
        }, false);
    }

    /**
     * No progress dialog and no extra body fields are used; only the client's default body is
     * posted.
     */
    public void requestCreditInfo(final IBribery iBribery) {
        client = new LetvShopAcyncHttpClient(false, true, 27);
        client.postMethod("https://catalog.shop.example/api/query/getCreditInfo.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                EALogger.i("requestHuaBei", "获取花呗信息:" + content);
                parseCreditInfo(content, iBribery);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // Failure is reported through shitData("") rather than onProgress, the same call
                // this request's parse listener makes when it finishes.
                iBribery.shitData("");
                super.onFailure(error);
            }
        });
    }

    private void parseCreditInfo(String content, final IBribery iBribery) {
        ((EAApplication) (mActivity.getApplication())).registerCommand("ParserFlowers", ParserFlowers.class);
        EARequest request = new EARequest();
        request.setData(content);
        ((EAFragmentActivity) mActivity).doCommand("ParserFlowers", request, new EAIResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EAResponse response) {
                iBribery.goldData(response);
            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onFailure(EAResponse response) {

            }

            @Override
            public void onFinish() {
                // For credit and hot data, shitData("") plays the end-of-load role that onProgress
                // plays for the other requests.
                iBribery.shitData("");
            }
        }, false);
    }

    /**
     * 获取商品相关热数据
     */
    public void requestHotData(String proType, String proNo, final IBribery iBribery) {
        // Uses the user cookie, like the detail request.
        client4Hot = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> bodyMap = client4Hot.getEncryBodyMap();
        bodyMap.put("proType", proType);
        bodyMap.put("proNo", proNo);
        client4Hot.postMethod("https://catalog.shop.example/api/query/getHotData.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                EALogger.i("requestHotData", "获取商品相关热数据:" + content);
                parseHotData(content, iBribery);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                iBribery.shitData("");
                super.onFailure(error);
            }
        });
    }

    private void parseHotData(String content, final IBribery iBribery) {
        ((EAApplication) (mActivity.getApplication())).registerCommand("ParserProductHot", ParserProductHot.class);
        EARequest request = new EARequest();
        request.setData(content);
        ((EAFragmentActivity) mActivity).doCommand("ParserProductHot", request, new EAIResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EAResponse response) {
                // The hot-data bean goes to the same goldData method as the other parsers.
                iBribery.goldData(response);
            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onFailure(EAResponse response) {

            }

            @Override
            public void onFinish() {
                // Called whether or not parsing succeeded, matching the shitData("") call on
                // network failure.
                iBribery.shitData("");
            }
        }, false);
    }


}
