package com.easy.android.framework.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.client.HttpResponseException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AsyncHttpResponseHandlerTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ok", exchange -> reply(exchange, 200, "{\"status\":200}"));
        server.createContext("/broken", exchange -> reply(exchange, 500, "down"));
        server.start();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static class Recorder extends AsyncHttpResponseHandler {
        final List<String> calls = new ArrayList<>();
        String content;
        Throwable error;

        @Override
        public void onSuccess(String content) {
            calls.add("success");
            this.content = content;
        }

        @Override
        public void onFailure(Throwable error) {
            calls.add("failure");
            this.error = error;
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    }

    private Recorder call(String path) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build();
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + path).build();
        Recorder recorder = new Recorder();
        recorder.onResponse(client.newCall(request).execute());
        return recorder;
    }

    @Test
    public void okResponseBodyReachesOnSuccessString() throws Exception {
        Recorder recorder = call("/ok");

        assertEquals("[success, finish]", recorder.calls.toString());
        assertEquals("{\"status\":200}", recorder.content);
    }

    @Test
    public void errorStatusGoesToOnFailureWithTheStatus() throws Exception {
        Recorder recorder = call("/broken");

        assertEquals("[failure, finish]", recorder.calls.toString());
        assertNull(recorder.content);
        assertTrue(recorder.error instanceof HttpResponseException);
        assertEquals(500, ((HttpResponseException) recorder.error).getStatusCode());
    }
}
