/*
 * Sends the shopping-cart operations (query, delete, select, change quantity, add, change
 * insurance) to the cart web API. Each public method shows a progress dialog (getServerCart only
 * when isDialog is true) and fills the encrypted body map of a new LetvShopAcyncHttpClient. It
 * then posts, and on HTTP success passes the raw JSON to a private method. That method registers a
 * parser command on the application and runs it with doCommand. The parsed result goes to
 * IBribery.goldData. All operations except the insurance update parse with ParserViewCart into a
 * ViewCartBean; the insurance update uses ParserAddExtension and yields a BaseList.
 */
package com.letv.letvshop.model;

import android.content.Context;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.command.ParserAddExtension;
import com.letv.letvshop.command.ParserViewCart;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.ViewCartBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.xscrollview.XScrollView;
import com.letv.letvshop.widgets.PromptManager;
import com.umeng.analytics.AnalyticsConfig;

import java.util.Map;

/**
 * Holds only the context and the latest client, so one instance can issue any number of cart
 * requests.
 */
public class ShopingCartModel {


    /**
     * Used for dialogs, toasts, string resources, preferences and the application that dispatches
     * parser commands.
     */
    private Context context;
    /**
     * Reassigned by every request method, so it holds only the latest request's client. Nothing
     * else in the class reads it after postMethod.
     */
    LetvShopAcyncHttpClient client;


    public ShopingCartModel(Context context) {
        this.context = context;
    }


    /**
     * 获取服务器购物车数据
     */

    public void getServerCart(final String needMerge, final String deviceid, final XScrollView xScrollView, final Boolean isDialog, final IBribery iBribery) {
        // Unboxes isDialog, so a null value throws NullPointerException. This is the only request
        // where the progress dialog is optional.
        if (isDialog) {
            PromptManager.getInstance(context).showProgressDialog();
        }
        // A new client is built per request from the current user cookie, so a login change
        // between calls takes effect on the next request.
        client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);

        // The entries put into this map reach the request only through the client that returned
        // it. postMethod is called without the map.
        Map<String, String> bMap = client.getEncryBodyMap();
        bMap.put("arrivalId", AppApplication.ARRIVAL_ID);
        bMap.put("toPay", "0");
        bMap.put("needInvoice", "0");
        // Here deviceid comes from the caller. The other requests read "zalvozo_uuid" from
        // preferences.
        bMap.put("deviceid", deviceid);


        bMap.put("needMerge", "0");

        client.postMethod("https://cart.shop.example/api/query/viewCart.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // Parsing is started before super.onSuccess, and its result reaches iBribery
                // through the command listener, not through this return.
                ServerCartJson(content, iBribery);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // On network failure, refreshing stops, goldData receives null and a network-error
                // toast is shown. Listeners must therefore treat null as no cart data.
                xScrollView.stopRefresh();
                iBribery.goldData(null);
                CommonUtil.showToast(context, context.getString(R.string.network_anomalies_please_check_your_network));
                super.onFailure(error);
            }
        });

    }

    /**
     * 获取服务器购物车数据JSON
     */

    private void ServerCartJson(String strJson, final IBribery iBribery) {
        ((EAApplication) context.getApplicationContext()).registerCommand("ParserViewCart", ParserViewCart.class);
        // The command is registered by name on every response before doCommand looks it up under
        // that same name. The name "ParserViewCart" and the class must stay paired.
        EARequest request = new EARequest();
        request.setData(strJson);
        ((EAApplication) context.getApplicationContext()).doCommand("ParserViewCart", request, new EAIResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onSuccess(EAResponse response) {
                // The cast throws ClassCastException if the parser returns anything other than a
                // ViewCartBean.
                ViewCartBean viewCartBean = (ViewCartBean) response.getData();

                iBribery.goldData(viewCartBean);

            }

            @Override
            public void onFailure(EAResponse response) {
                // A parse failure gives goldData null, the same signal as a network failure in
                // getServerCart.
                iBribery.goldData(null);
            }
        }, false, false);
    }

    /**
     * 删除某商品
     */

    public void getServerCutCart(final String cartItemId, final String purType, final IBribery iBribery) {

        // The dialog is shown unconditionally. It is closed on HTTP failure, and on parse success
        // or parse failure in ServerCutCartJson.
        PromptManager.getInstance(context).showProgressDialog();

        client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);

        Map<String, String> bMap = client.getEncryBodyMap();
        // The single cartItemId string is sent under the plural key cartItemIds as given. Several
        // ids must already be joined by the caller in whatever form the server accepts.
        bMap.put("cartItemIds", cartItemId);
        // Every changing request sends needCartDetail "1", and each reply is parsed with the same
        // ParserViewCart used for the cart query.
        bMap.put("needCartDetail", "1");
        // Sent as "" when no zalvozo_uuid is stored, so the key is always present in the body.
        bMap.put("deviceid", TextTools.isNotNULL(SharedPrefUtils.readStringFromSP(context, "zalvozo_uuid")) ? SharedPrefUtils.readStringFromSP(context, "zalvozo_uuid") : "");
        client.postMethod("https://cart.shop.example/api/delete/deleteCartItem.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                ServerCutCartJson(content, iBribery);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // On HTTP failure only the dialog closes. goldData is not called, so the listener
                // hears nothing.
                PromptManager.getInstance(context).closeProgressDialog();
                super.onFailure(error);
            }
        });

    }

    /**
     * 删除某商品JSON
     */

    private void ServerCutCartJson(String strJson, final IBribery iBribery) {
        ((EAApplication) context.getApplicationContext()).registerCommand("ParserViewCart", ParserViewCart.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        ((EAApplication) context.getApplicationContext()).doCommand("ParserViewCart", request, new EAIResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onSuccess(EAResponse response) {

                // Despite its name, this holds a ViewCartBean.
                ViewCartBean baseList = (ViewCartBean) response.getData();

                // The listener is notified before the dialog closes, so code in goldData runs
                // while the dialog is still showing.
                iBribery.goldData(baseList);
                PromptManager.getInstance(context).closeProgressDialog();
            }

            @Override
            public void onFailure(EAResponse response) {
                // A parse failure closes the dialog without calling goldData.
                PromptManager.getInstance(context).closeProgressDialog();


            }
        }, false, false);
    }


    /**
     * 改变商品选中状态
     */

    public void getCutCartStatus(final String cartItemId, final String selectAll, final String status, final IBribery iBribery) {

        // The dialog lifecycle is the same as for delete: it is closed by HTTP failure or by
        // either parse outcome in CutCartStatusJson.
        PromptManager.getInstance(context).showProgressDialog();

        client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);

        Map<String, String> bMap = client.getEncryBodyMap();
        // Singular key cartItemId here, while delete and quantity changes use cartItemIds.
        // selectAll and status are passed through as the caller's strings, unchecked.
        bMap.put("cartItemId", cartItemId);
        bMap.put("selectAll", selectAll);
        bMap.put("status", status);
        // The arrival id is read from the static AppApplication.ARRIVAL_ID at request time, so a
        // later change applies to the next request.
        bMap.put("arrivalId", AppApplication.ARRIVAL_ID);
        bMap.put("needCartDetail", "1");
        bMap.put("deviceid", TextTools.isNotNULL(SharedPrefUtils.readStringFromSP(context, "zalvozo_uuid")) ? SharedPrefUtils.readStringFromSP(context, "zalvozo_uuid") : "");
        client.postMethod("https://cart.shop.example/api/update/updateItemStatus.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                CutCartStatusJson(content, iBribery);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // HTTP failure closes the dialog and does not call goldData.
                PromptManager.getInstance(context).closeProgressDialog();

                super.onFailure(error);
            }
        });

    }

    /**
     * 改变商品选中状态 JSON
     */

    private void CutCartStatusJson(String strJson, final IBribery iBribery) {
        ((EAApplication) context.getApplicationContext()).registerCommand("ParserViewCart", ParserViewCart.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        ((EAApplication) context.getApplicationContext()).doCommand("ParserViewCart", request, new EAIResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onSuccess(EAResponse response) {
                ViewCartBean baseList = (ViewCartBean) response.getData();

                // Receives the cart as re-parsed from the reply, not a locally patched copy.
                iBribery.goldData(baseList);
                PromptManager.getInstance(context).closeProgressDialog();
            }

            @Override
            public void onFailure(EAResponse response) {
                PromptManager.getInstance(context).closeProgressDialog();


            }
        }, false, false);
    }

    /**
     * 修改某商品数量
     */

    public void getServerCartOver(final String cartItemId, final String purQuantity, final IBribery iBribery) {

        // Dialog shown here; closed by HTTP failure or by either parse outcome in
        // ServerCartOverJson.
        PromptManager.getInstance(context).showProgressDialog();

        client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);

        Map<String, String> bMap = client.getEncryBodyMap();
        bMap.put("cartItemIds", cartItemId);
        // purQuantity is sent as the caller's string with no local check. Zero, negative or
        // non-numeric values go to the server unchanged.
        bMap.put("purQuantity", purQuantity);
        bMap.put("arrivalId", AppApplication.ARRIVAL_ID);
        bMap.put("needCartDetail", "1");
        bMap.put("deviceid", TextTools.isNotNULL(SharedPrefUtils.readStringFromSP(context, "zalvozo_uuid")) ? SharedPrefUtils.readStringFromSP(context, "zalvozo_uuid") : "");


        client.postMethod("https://cart.shop.example/api/update/updateCartItem.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                ServerCartOverJson(content, cartItemId, purQuantity, iBribery);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                PromptManager.getInstance(context).closeProgressDialog();
                super.onFailure(error);
            }
        });


    }

    /**
     * 修改某商品数量JSON
     */

    private void ServerCartOverJson(String strJson, String cartItemId, String purQuantity, final IBribery iBribery) {
        ((EAApplication) context.getApplicationContext()).registerCommand("ParserViewCart", ParserViewCart.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        ((EAApplication) context.getApplicationContext()).doCommand("ParserViewCart", request, new EAIResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onSuccess(EAResponse response) {
                ViewCartBean baseList = (ViewCartBean) response.getData();

                // goldData runs first, then the dialog closes.
                iBribery.goldData(baseList);
                PromptManager.getInstance(context).closeProgressDialog();
            }

            @Override
            public void onFailure(EAResponse response) {
                PromptManager.getInstance(context).closeProgressDialog();


            }
        }, false, false);

    }

    /**
     * 添加商品
     */

    public void getAddShopCar(final String pids, final IBribery iBribery) {

        PromptManager.getInstance(context).showProgressDialog();
        client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> bMap = client.getEncryBodyMap();
        // The value is fixed at "4" here. This method has no parameter to change it.
        bMap.put("purType", "4"); //1 or 2有可能继续修改 3买了就有（专项礼品） 4分享模块专享
        bMap.put("pids", pids);
        bMap.put("needCartDetail", "1");
        bMap.put("deviceid", TextTools.isNotNULL(SharedPrefUtils.readStringFromSP(context, "zalvozo_uuid")) ? SharedPrefUtils.readStringFromSP(context, "zalvozo_uuid") : "");
        // The channel from AnalyticsConfig is appended to a fixed prefix. For example, channel
        // "abc" gives "yd_app_android_sj_abc", and a null channel gives "yd_app_android_sj_null"
        // through string concatenation.
        bMap.put("cpsid", "yd_app_android_sj_" + AnalyticsConfig.getChannel(context));

        // rs is chosen by the active push model: "6" when ModelManager reports the Letv inlay
        // model, otherwise "5".
        if (ModelManager.getInstance().isLetvInlay()) {
            bMap.put("rs", "6"); //那个渠道进来，1 网页（桌面），2，网页（非桌面），3 Android, 4 ios,5,pc客户端 6 机顶盒，7 平板
        } else {
            bMap.put("rs", "5"); //那个渠道进来，1 网页（桌面），2，网页（非桌面），3 Android, 4 ios,5,pc客户端 6 机顶盒，7 平板
        }


        client.postMethod("https://cart.shop.example/api/insert/addCart.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // The reply to an add is parsed with ParserViewCart like the other changes, so
                // goldData receives the whole cart.
                AddShopCarJson(content, iBribery);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                PromptManager.getInstance(context).closeProgressDialog();
                super.onFailure(error);
            }
        });
    }

    /**
     * 添加商品 JSON
     */

    private void AddShopCarJson(String strJson, final IBribery iBribery) {
        ((EAApplication) context.getApplicationContext()).registerCommand("ParserViewCart", ParserViewCart.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        ((EAApplication) context.getApplicationContext()).doCommand("ParserViewCart", request, new EAIResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onSuccess(EAResponse response) {
                ViewCartBean baseList = (ViewCartBean) response.getData();

                iBribery.goldData(baseList);
                PromptManager.getInstance(context).closeProgressDialog();
            }

            @Override
            public void onFailure(EAResponse response) {
                // A parse failure closes the dialog without calling goldData.
                PromptManager.getInstance(context).closeProgressDialog();


            }
        }, false, false);
    }

    /**
     * 修改保险
     */

    public void getaddcatr(final String promtionid, final String productid, final IBribery iBribery) {


        PromptManager.getInstance(context).showProgressDialog();
        client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> bMap = client.getEncryBodyMap();
        // The promtionid argument is sent under the key cartItemId.
        bMap.put("cartItemId", promtionid);

        // The productid argument is sent as pId.
        bMap.put("pId", productid);
        bMap.put("arrivalId", AppApplication.ARRIVAL_ID);
        bMap.put("needCartDetail", "1");
        bMap.put("deviceid", TextTools.isNotNULL(SharedPrefUtils.readStringFromSP(context, "zalvozo_uuid")) ? SharedPrefUtils.readStringFromSP(context, "zalvozo_uuid") : "");
        bMap.put("cpsid", "yd_app_android_sj_" + AnalyticsConfig.getChannel(context));

        // Same rs choice as in getAddShopCar: "6" for the Letv inlay model, otherwise "5".
        if (ModelManager.getInstance().isLetvInlay()) {
            bMap.put("rs", "6"); //那个渠道进来，1 网页（桌面），2，网页（非桌面），3 Android, 4 ios,5,pc客户端 6 机顶盒，7 平板
        } else {
            bMap.put("rs", "5"); //那个渠道进来，1 网页（桌面），2，网页（非桌面），3 Android, 4 ios,5,pc客户端 6 机顶盒，7 平板
        }

        client.postMethod("https://cart.shop.example/api/update/updateInsurance.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                addcatrJson(content, iBribery);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // HTTP failure closes the dialog; goldData is not called.
                PromptManager.getInstance(context).closeProgressDialog();
                super.onFailure(error);
            }
        });
    }

    /**
     * 修改保险 JSON
     */

    private void addcatrJson(String strJson, final IBribery iBribery) {
        ((EAApplication) context.getApplicationContext()).registerCommand("ParserAddExtension",
                ParserAddExtension.class);
        // This request uses ParserAddExtension, not ParserViewCart, so its command is registered
        // and dispatched under that name.
        EARequest request = new EARequest();
        request.setData(strJson);
        ((EAApplication) context.getApplicationContext()).doCommand("ParserAddExtension", request,
                new EAIResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onRuning(EAResponse response) {

                    }

                    @Override
                    public void onSuccess(EAResponse response) {
                        // The cast expects a BaseList. A listener shared with the other operations
                        // must accept both BaseList and ViewCartBean in goldData.
                        BaseList baseList = (BaseList) response.getData();

                        iBribery.goldData(baseList);
                    }

                    @Override
                    public void onFailure(EAResponse response) {
                        // A parse failure closes the dialog and does not call goldData.
                        PromptManager.getInstance(context).closeProgressDialog();


                    }
                }, false, false);
    }
}
