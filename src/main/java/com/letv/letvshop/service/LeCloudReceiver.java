/*
 * Connects the live-streaming interaction screens to the shop through broadcasts. Depending on the
 * action, it opens product detail, the cart, the channel list or a live page, adds items to the
 * cart, or broadcasts the cart count back. It also shows, hides or closes a small floating video
 * view. That view is kept in a static field shared by every receiver instance; it is created
 * lazily and set to null when closed, so the next broadcast builds a new one. `context` and
 * `addShopCarUtil` are replaced on each broadcast, so async callbacks use the ones from the latest
 * call. Reply broadcasts are limited to this app's package.
 */
package com.letv.letvshop.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easy.android.framework.util.EALogger;
import com.lecloud.interact.module.channel.ChannelActivity;
import com.lecloud.interact.module.live.LeLiveActivity;
import com.letv.letvshop.activity.ShopMainActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.NewAddShopCarUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.leCloud.SmallLeCloud;

import org.json.JSONException;
import org.json.JSONObject;

public class LeCloudReceiver extends BroadcastReceiver {
    private NewAddShopCarUtil addShopCarUtil;
    private Context context;
    /**
     * Quantity used when adding by SKU; it is always 1 here, giving a pid such as "SKU|1".
     */
    private int number=1;
    /**
     * Static, so one floating view outlives individual receiver instances.
     */
    private static SmallLeCloud smallLeCloud;
    //系统的通知
    private String SYSTEM_REASON = "reason";
    private String SYSTEM_HOME_KEY = "homekey";
    private String SYSTEM_HOME_KEY_LONG = "recentapps";


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        addShopCarUtil=new NewAddShopCarUtil(context);
        // Created before the switch so every branch that uses the view finds it non-null.
        if (smallLeCloud == null) {
            smallLeCloud = new SmallLeCloud(context);
        }
        // Actions not listed below are ignored.
        switch (intent.getAction()) {
            case "com.zalvozo.action.productdetail.close":
                smallLeCloud.finishView();
                // Set to null so the next broadcast creates a new view instead of reusing the
                // closed one.
                smallLeCloud = null;
                getShopCarNumber();
                break;
            case "cn.letv.interact.intent.openShoppingCart":
                openCart(intent);
                break;
            case "cn.letv.interact.intent.shoppingCartNumber":
                getShopCarNumber();
                break;
            case "cn.letv.interact.intent.openDetails":
                openProductDetail(intent);
                break;
            case "cn.letv.interact.intent.addShoppingCart":
                Bundle bundle=intent.getExtras();
                if(bundle!=null){
                    String id=bundle.getString("id");
                    String skuNo=bundle.getString("skuNo");
                    String pids=bundle.getString("pids");
                    // With a SKU, the item is added as type "1" with pid "SKU|1"; without one, it
                    // is added as type "2" with the raw `pids` string.
                    if(TextTools.isNotNULL(skuNo)){
                        String pid=skuNo+"|"+number;
                        addShopCartUtil("1",pid);
                    }else{
                        addShopCartUtil("2",pids);
                    }
                }
                break;
            case "com.zalvozo.action.base.hidelecloud":
                smallLeCloud.hideView();
                break;
            case "com.zalvozo.action.base.visiblelecloud":
                smallLeCloud.visibleView();
                break;
            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    // Pressing Home hides the floating view; the recent-apps reason falls through
                    // with no action.
                    smallLeCloud.hideView();
                    //表示按了home键,程序到了后台
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //表示长按home键,显示最近使用的程序列表
                }
                break;
            case "com.zalvozo.action.home.openlecloudlist":
                smallLeCloud.finishView();
                Bundle bd = new Bundle();
                bd.putBoolean("showPersonal", false);//不显示个人直播列表
                Intent channelIntent = new Intent(context, ChannelActivity.class);
                // `FLAG_ACTIVITY_NEW_TASK` is needed because activities here are started from a
                // receiver context, not from an activity.
                channelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                channelIntent.putExtras(bd);
                context.startActivity(channelIntent);
                // After the screen is opened, the current user's login details are broadcast to
                // it.
                getLoginInfo();
                break;
            case "com.zalvozo.action.home.openlecloud":
                smallLeCloud.finishView();
                String programId = intent.getStringExtra("programId");
                Intent liveIntent = new Intent(context, LeLiveActivity.class);
                Bundle pbd = new Bundle();
                pbd.putString("programId", programId);
                liveIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                liveIntent.putExtras(pbd);
                context.startActivity(liveIntent);
                getLoginInfo();
                break;
        }
    }
    //广播当前登录用户的信息
    private void getLoginInfo(){
        Intent i = new Intent("cn.letv.interact.intent.loginResult");
        i.setPackage(context.getPackageName());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("loginUserId", AppApplication.user.getCOOKIE_USER_ID());
        i.putExtra("loginNickname",  AppApplication.user.getCOOKIE_NICKNAME());
        i.putExtra("loginUserIconUrl",  "http://avatar.example/cover.jpg");
        i.putExtra("loginIdentifyIconUrl",  "http://avatar.example/cover.jpg");
        i.putExtra("loginSEX",  "");
        context.sendBroadcast(i);
    }

    //打开商品详情
    private void openProductDetail(Intent intent){
        Bundle paramBundle = intent.getExtras();//传过来的参数集合
        Intent intent_to_nextAct = new Intent();
        // Without extras, no view is created and no screen is opened.
        if (paramBundle != null) {
            String spuNo=paramBundle.getString("spuNo");
            String skuNo=paramBundle.getString("skuNo");
            String suiteNo=paramBundle.getString("suiteNo");
            String programId=paramBundle.getString("programId");
            String pids=paramBundle.getString("pids");
            // The floating view is recreated for the program before the detail screen is shown
            // over it.
            smallLeCloud.createView(programId);
            Advertise advs= new Advertise();
            // A product with `spuNo` uses it as the link together with `skuNo`. A suite uses
            // `suiteNo` as the link, and its `pids` have "_" replaced by "^", so "11_22" becomes
            // "11^22".
            if(TextTools.isNotNULL(spuNo)){
                advs.setLink(spuNo);
                advs.setSkuNo(skuNo);
            }else{
                advs.setLink(suiteNo);
                String suiteEncode=pids.replaceAll("_","^");
                advs.setSkuNo(suiteEncode);

            }
            Bundle productBundle = new Bundle();
            productBundle.putSerializable("advs", advs);
            // Tells the detail screen not to show its own live-stream icon.
            productBundle.putBoolean("hideLeCloudIcon",true);
            intent_to_nextAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent_to_nextAct.putExtra("bundle", productBundle);
            intent_to_nextAct.setClass(context, ReactJSProductInfoActivity.class);
            context.startActivity(intent_to_nextAct);
        }
    }
    //打开购物车
    private void openCart(Intent intent){
        Bundle paramBundle = intent.getExtras();
        if (paramBundle != null) {
            String programId=paramBundle.getString("programId");
            smallLeCloud.createView(programId);
        }
        Intent intent_to_nextAct = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("page", 3);
        intent_to_nextAct.putExtras(bundle);
        intent_to_nextAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent_to_nextAct.setClass(context, ShopMainActivity.class);
        intent_to_nextAct.putExtra("bundle", bundle);
        context.startActivity(intent_to_nextAct);
    }
    //加入购物车
    private void addShopCartUtil(String productType, String pid) {
        // The callback's result is a JSON string. A non-200 status shows its message; status 200
        // shows the message and then refreshes the cart count. Toasts are posted to the main
        // looper so they run on the UI thread whatever thread calls back.
        addShopCarUtil.addCart(productType, pid, new IBribery() {
            @Override
            public void goldData(Object successObj) {
                if (successObj != null) {
                    final String info = (String) successObj;
                    if (TextTools.isNotNULL(info)) {
                        try {
                            final JSONObject object = new JSONObject(info);
                            if (200 != object.optInt("status")) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonUtil.showToast(AppApplication.getContext(), object.optString("message"));
                                    }
                                });
                            } else {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonUtil.showToast(AppApplication.getContext(), object.optString("message"));
                                        getShopCarNumber();
                                    }
                                });
                                EALogger.i("加入购物车",object.optInt("status") + "88888888888888888888888");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            @Override
            public void shitData(Object failObj) {
                super.shitData(failObj);
            }
        });
    }

    /**
     * Asks for the cart count. On status 200 it broadcasts `cartItemCount` from "result" as the
     * string extra "number"; any other status shows the server message directly in a toast.
     */
    private void getShopCarNumber() {
        addShopCarUtil.queryCartNum(new IBribery() {
            @Override
            public void goldData(Object successObj) {
                if (successObj != null) {
                    String info = (String) successObj;
                    if (TextTools.isNotNULL(info)) {
                        try {
                            final JSONObject object = new JSONObject(info);
                            if (200 == object.optInt("status")) {
                                JSONObject json = object.optJSONObject("result");
                                String cartCount = json.optString("cartItemCount");
                                Intent intent = new Intent();
                                intent.setAction("cn.letv.interact.intent.shoppingCartNumberResult");
                                intent.setPackage(context.getPackageName());
                                Bundle pbd = new Bundle();
                                // `optString` returns an empty string when the count is missing,
                                // so "number" may be empty.
                                pbd.putString("number", "" + cartCount);
                                intent.putExtras(pbd);
                                context.sendBroadcast(intent);
                            } else{
                                CommonUtil.showToast(context, object.optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void shitData(Object failObj) {
                super.shitData(failObj);
            }
        });
    }

}
