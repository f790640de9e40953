package com.zalvozo.netlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.zalvozo.netlibrary.callback.LMHttpCallback;
import com.zalvozo.netlibrary.model.LMHttpEncrypt;
import com.zalvozo.netlibrary.request.LMRequest;
import com.zalvozo.netlibrary.response.LMResponse;
import com.zalvozo.toolslibrary.LMBaseParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LMHttpClientTest {

    private HttpServer server;
    private volatile String receivedBody;
    private volatile String receivedAgent;

    @Before
    public void setUp() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        LMBaseParams.getInstance().init(RuntimeEnvironment.getApplication(), false);
        Thread.setDefaultUncaughtExceptionHandler(previous); // the crash manager would end the test JVM
        LMHttpClient.initBaseHttpConfig(RuntimeEnvironment.getApplication(), false);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api", exchange -> {
            receivedAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            receivedBody = read(exchange.getRequestBody());
            byte[] bytes = "{\"status\":200}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Waits for one answer of the client. */
    private static class Answer extends LMHttpCallback {
        final CountDownLatch done = new CountDownLatch(1);
        volatile boolean success;
        volatile String body;
        volatile Exception error;

        @Override
        public void onResponse(LMResponse response) {
            success = response.isSuccess();
            body = response.getResponseBody();
            done.countDown();
        }

        @Override
        public void onFailure(Exception error) {
            this.error = error;
            done.countDown();
        }
    }

    @Test
    public void postSendsParamsWithDeviceHeadAndUserAgentAndHandsBackTheAnswer() throws Exception {
        LMRequest request = new LMRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/api");
        request.addRequestParam("skuNo", "123");
        Answer answer = new Answer();

        LMHttpClient.createLMHttpClient().post(request, answer);

        assertTrue(answer.done.await(10, TimeUnit.SECONDS));
        assertTrue(answer.success);
        assertEquals("{\"status\":200}", answer.body);
        assertTrue(receivedBody, receivedBody.startsWith("params="));
        JSONObject sent = JSON.parseObject(receivedBody.substring("params=".length()));
        assertEquals("123", sent.getJSONObject("mobileBody").getString("skuNo"));
        assertEquals("Android", sent.getJSONObject("mobileHead").getJSONObject("equipment").getString("devOsType"));
        assertTrue(receivedAgent, receivedAgent.startsWith("DemoStore;"));
    }

    @Test
    public void encryptedPostCarriesTheJsonAesSealedUnderTheClientKey() throws Exception {
        LMHttpClient client = LMHttpClient.createLMHttpClient();
        client.setEncryptObject("0123456789abcdef", "fedcba9876543210");
        LMRequest request = new LMRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/api");
        request.setEncrypt(true);
        request.addRequestParam("orderId", "77");
        Answer answer = new Answer();

        client.post(request, answer);

        assertTrue(answer.done.await(10, TimeUnit.SECONDS));
        String sealed = receivedBody.substring("params=".length());
        assertTrue(sealed, !sealed.startsWith("{"));
        String opened = new LMHttpEncrypt("0123456789abcdef", "fedcba9876543210").decrypt(sealed);
        assertEquals("77", JSON.parseObject(opened).getJSONObject("mobileBody").getString("orderId"));
    }

    @Test
    public void downloadProgressReachesNoLaterRequest() throws Exception {
        final AtomicInteger progress = new AtomicInteger();
        Answer download = new Answer() {
            @Override
            public void onLoadProgress(long resultLength, long totalLength) {
                progress.incrementAndGet();
            }
        };
        LMHttpClient client = LMHttpClient.createLMHttpClient();

        client.getFile(new LMRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/api"), download);
        assertTrue(download.done.await(10, TimeUnit.SECONDS));
        int reported = progress.get();
        Answer plain = new Answer();
        client.get(new LMRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/api"), plain);

        assertTrue(plain.done.await(10, TimeUnit.SECONDS));
        assertEquals("{\"status\":200}", plain.body);
        assertEquals(reported, progress.get());
    }

    @Test
    public void unreachableServerEndsInOnFailure() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        Answer answer = new Answer();

        LMHttpClient.createLMHttpClient().get(new LMRequest("http://127.0.0.1:" + closedPort + "/api"), answer);

        assertTrue(answer.done.await(10, TimeUnit.SECONDS));
        assertNotNull(answer.error);
        assertNull(answer.body);
    }
}
