package com.letv.letvshop.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.letv.letvshop.util.ZalvozoLoginUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import stub.shopserver.AfterSalesServer;

/** The shop stand-in on this machine (80/443, reached through the hosts file), a signed-in user, waits. */
final class OrderScreens {
    static final String USER = "u17";
    private static final OkHttpClient HTTP = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();

    private OrderScreens() {
    }

    /** On 80/443 as the hosts file needs; waits (up to 2 min) while another run holds the ports. */
    static AfterSalesServer startServer() throws Exception {
        return stub.shopserver.PortWait.start(new AfterSalesServer(80, 443));
    }

    /** Signed in as u17: the cookie the login keeps, read into the user as the app's start does. */
    static void signIn(Context context) {
        // valid for a day from now (token date in ms, timeout in s)
        String cookie = "{\"status\":200,\"result\":[{\"COOKIE_USER_ID\":\"" + USER + "\",\"COOKIE_S_LINKDATA\":\"sso_tk=t17\","
                + "\"COOKIE_TOKEN_DATE\":\"" + System.currentTimeMillis() + "\",\"COOKIE_TIMEOUT\":\"86400\"}]}";
        ZalvozoLoginUtil.saveLocalSharePrefCookieInfo(context, cookie);
        ZalvozoLoginUtil.parseCookieToUser(cookie);
    }

    /** A request to the stand-in as the app sends it, as user u17. */
    static JSONObject post(String path, String mobileBody) throws Exception {
        String all = "{\"mobileHead\":{\"client\":{\"userId\":\"" + USER + "\"}},\"mobileBody\":" + mobileBody + "}";
        Request request = new Request.Builder().url("http://127.0.0.1:80" + path)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "params=" + all)).build();
        try (okhttp3.Response response = HTTP.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** An unpaid order of one product, as checkout makes it; its id. */
    static String placeOrder() throws Exception {
        String addressId = post("/api/new/newAddress.json", "{\"receiver\":\"Wang\",\"mobile\":\"13800000001\","
                + "\"province_id\":\"1\",\"city_id\":\"101\",\"district_id\":\"10101\",\"address_detail\":\"2 Road\"}")
                .getJSONObject("result").getString("addressId");
        post("/api/insert/addCart.json", "{\"pids\":\"1001|1\",\"needCartDetail\":\"0\"}");
        return post("/api/insert/v2/generateOrder.json", "{\"addressId\":\"" + addressId + "\"}")
                .getJSONObject("result").getString("orderId");
    }

    /** An Intent carrying the bundle as AboutJump.intoActivity does. */
    /** A list's rows, headers and footers aside (-1 before it has an adapter). */
    static int rows(ListView view) {
        return view.getAdapter() == null ? -1
                : view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    static View row(ListView list, int row) {
        return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
    }

    static Intent jump(Context context, Class<?> screen, Bundle bundle) {
        return new Intent(context, screen).putExtra("bundle", bundle);
    }
}
