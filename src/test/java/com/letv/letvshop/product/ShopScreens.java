package com.letv.letvshop.product;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.letv.letvshop.bean.entity.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stub.shopserver.ProductShopServer;

/** What the product screen tests share: the shop server stand-in on this machine, and waiting for it. */
final class ShopScreens {
    private ShopScreens() {
    }

    /** The stand-in on the ports the app's URLs name (the hosts file maps their hosts here), with no user signed in. */
    static ProductShopServer startServer() throws Exception {
        User.getInstance().cleanUser(); // the user is static: a test run before may have signed one in
        ProductShopServer server = stub.shopserver.PortWait.start(new ProductShopServer(80, 443));
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        return server;
    }

    /** The cart the stand-in holds for a logged-out user (empty userId), as "sku|count" entries. */
    static String cart(ProductShopServer server) throws Exception {
        return cart(server, "");
    }

    /** The cart the stand-in holds for user, as "sku|count" entries. */
    static String cart(ProductShopServer server, String user) throws Exception {
        OkHttpClient http = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
        String body = "params={\"mobileHead\":{\"client\":{\"userId\":\"" + user + "\"}},\"mobileBody\":{}}";
        Request request = new Request.Builder().url("http://localhost:" + server.httpPort() + "/api/query/viewCart.json")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build();
        try (okhttp3.Response response = http.newCall(request).execute()) {
            JSONArray sellers = JSON.parseObject(response.body().string()).getJSONArray("result");
            StringBuilder out = new StringBuilder();
            if (!sellers.isEmpty()) {
                for (Object o : sellers.getJSONObject(0).getJSONArray("cartItemList")) {
                    JSONObject item = (JSONObject) o;
                    out.append(out.length() == 0 ? "" : ",").append(item.getString("pid")).append('|')
                            .append(item.getString("purchaseCount"));
                }
            }
            return out.toString();
        }
    }
}
