package com.letv.letvshop.lemallhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.client.HttpResponseException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The lower half of the request path: the shop's shared OkHttp builder (its SSL setup and
 * default interceptor) carries a request to a local server, and the framework's response
 * handler hands the reply to onSuccess, or an error status to onFailure.
 */
@RunWith(RobolectricTestRunner.class)
public class ZalvozoNetCoreTest {

    private HttpServer server;
    private volatile String userAgent;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
                boolean missing = exchange.getRequestURI().getPath().endsWith("/missing");
                byte[] body = (missing ? "{\"status\":404}" : "{\"status\":200,\"result\":\"ok\"}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(missing ? 404 : 200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static class Recorder extends AsyncHttpResponseHandler {
        String success;
        Throwable failure;
        boolean finished;

        @Override
        public void onSuccess(String content) {
            success = content;
        }

        @Override
        public void onFailure(Throwable error) {
            failure = error;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    private Response call(String path) throws IOException {
        ZalvozoNetCore.getInstance().initBaseOKHttpClient();
        return ZalvozoNetCore.getInstance().getOKHttpClientBuilder().build()
                .newCall(new Request.Builder().url(url(path)).build()).execute();
    }

    @Test
    public void serverReplyReachesOnSuccess() throws IOException {
        Recorder handler = new Recorder();
        handler.onResponse(call("/shop/api"));
        assertEquals("{\"status\":200,\"result\":\"ok\"}", handler.success);
        assertNull(handler.failure);
        assertTrue(handler.finished);
        // the shop's interceptor names the app on every request
        assertTrue(userAgent, userAgent.startsWith("LetvShop;"));
    }

    @Test
    public void errorStatusReachesOnFailure() throws IOException {
        Recorder handler = new Recorder();
        handler.onResponse(call("/shop/missing"));
        assertNull(handler.success);
        assertEquals(404, ((HttpResponseException) handler.failure).getStatusCode());
        assertTrue(handler.finished);
    }
}
