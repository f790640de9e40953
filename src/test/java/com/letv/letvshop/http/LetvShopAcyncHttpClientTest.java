package com.letv.letvshop.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.lemallhttp.fileutils.ZalvozoFileHttpCallback;
import com.letv.letvshop.util.CookieUtil;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.client.HttpResponseException;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The request path as the screens use it: LetvShopAcyncHttpClient → lemallhttp → OkHttp (the
 * shop's shared builder) → the framework's response handler → the caller's handler on the main
 * thread, against a local server that answers each path with a fixed reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LetvShopAcyncHttpClientTest {
    private HttpServer server;
    private volatile String userAgent;
    private volatile String body;
    private volatile String query;

    @BeforeClass
    public static void saveHandler() {
        stub.shopserver.PortWait.saveHandler();
    }

    @AfterClass
    public static void restoreHandler() {
        stub.shopserver.PortWait.restoreHandler();
    }

    @Before
    public void startServer() throws Exception {
        stub.shopserver.PortWait.restoreHandler();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            body = read(exchange.getRequestBody());
            query = exchange.getRequestURI().getRawQuery();
            String path = exchange.getRequestURI().getPath();
            int code = path.endsWith("/missing") ? 404 : 200;
            byte[] reply = (path.endsWith("/expired") ? "{\"status\":51}" : "{\"status\":" + code + ",\"result\":\"ok\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        stub.shopserver.PortWait.restoreHandler();
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static class Recorder extends AsyncHttpResponseHandler {
        String success;
        Throwable failure;
        int failures;
        boolean onMainThread;
        boolean finished;

        @Override
        public void onSuccess(String content) {
            success = content;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailure(Throwable error) {
            failure = error;
            failures++;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    /** Posts as the cart model does (its client and body map), waiting (bounded) for the caller's handler. */
    private Recorder post(String path) throws InterruptedException {
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        client.getEncryBodyMap().put("pids", "1001|1");
        Recorder handler = new Recorder();
        client.postMethod("http://127.0.0.1:" + server.getAddress().getPort() + path, handler);
        return await(handler);
    }

    /** Gets through the client, waiting (bounded) for the caller's handler. */
    private Recorder get(LetvShopAcyncHttpClient client, String path, RequestParams params) throws InterruptedException {
        Recorder handler = new Recorder();
        client.getMethod("http://127.0.0.1:" + server.getAddress().getPort() + path, params, handler);
        return await(handler);
    }

    /** Waits (bounded) for the caller's handler. */
    private Recorder await(Recorder handler) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (handler.success == null && handler.failure == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return handler;
    }

    @Test
    public void getWithoutParamsAfterOneWithParamsSendsNoQuery() throws Exception {
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("page", "2");
        get(client, "/shop/list", params);
        assertTrue(query, query.startsWith("page=2"));

        // A signed-in user's cookie data may follow; the earlier page must not.
        Recorder handler = get(client, "/shop/detail", null);
        assertEquals("{\"status\":200,\"result\":\"ok\"}", handler.success);
        assertTrue(query, query == null || !query.contains("page="));
    }

    @Test
    public void offlineRequestsAreToldOnlyToTheirOwnHandlers() throws Exception {
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient();
        Recorder earlier = get(client, "/shop/list", null);
        shadowOf((ConnectivityManager) AppApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/shop/file";
        boolean[] fileFailed = new boolean[1];
        client.getFile(url, url, null, new ZalvozoFileHttpCallback() {
            public void onResponse(okhttp3.Response response) {
            }

            public void onFailure(okhttp3.Call call, Exception e) {
                fileFailed[0] = true;
            }

            public void inProgress(long progress, long total) {
            }
        });
        Recorder post = new Recorder();
        client.postMethod(url, post);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fileFailed[0]);
        assertEquals(1, post.failures);
        assertEquals(0, earlier.failures);
    }

    @Test
    public void serverReplyReachesOnSuccess() throws Exception {
        Recorder handler = post("/shop/api");
        assertEquals("{\"status\":200,\"result\":\"ok\"}", handler.success);
        assertNull(handler.failure);
        assertTrue(handler.onMainThread);
        assertTrue(handler.finished);
        // the body map went out as the "params" form field, and the shop's interceptor named the app
        assertTrue(body, body.startsWith("params={") && body.contains("\"mobileBody\":{\"pids\":\"1001|1\"}"));
        assertTrue(userAgent, userAgent.startsWith("LetvShop;"));
    }

    @Test
    public void errorStatusReachesOnFailure() throws Exception {
        Recorder handler = post("/shop/missing");
        assertNull(handler.success);
        assertEquals(404, ((HttpResponseException) handler.failure).getStatusCode());
        assertTrue(handler.onMainThread);
    }

    @Test
    public void lostLoginStatusBecomesAFailure() throws Exception {
        Recorder handler = post("/shop/expired");
        assertNull(handler.success);
        assertEquals(AppApplication.getContext().getString(R.string.logong_lose), handler.failure.getMessage());
    }
}
