package com.zalvozo.commonlibrary.reactnative.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.letv.letvshop.util.SharedPrefUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalvozo.commonlibrary.config.LMConfig;
import com.zalvozo.commonlibrary.reactnative.model.LMReactJSBundleModel;
import com.zalvozo.netlibrary.LMHttpClient;
import com.zalvozo.toolslibrary.LMBaseParams;
import com.zalvozo.toolslibrary.tools.LMBribery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LMReactJSUpdateTest {

    private static final String BUNDLE_JS = "__d(function(){/* shop */});";

    private HttpServer server;
    private final AtomicInteger downloads = new AtomicInteger();
    private String base;

    @Before
    public void setUp() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        LMBaseParams.getInstance().init(RuntimeEnvironment.getApplication(), false);
        Thread.setDefaultUncaughtExceptionHandler(previous); // the crash manager would end the test JVM
        LMHttpClient.initBaseHttpConfig(RuntimeEnvironment.getApplication(), false);
        // the library's own bundle names and this test's files dir, whatever an earlier app in this JVM set
        LMConfig.getInstance().setReactJSBundleName("");
        LMConfig.getInstance().setReactJSBundleZIPName("");
        LMReactJSManager.getInstance().bundleModel = new LMReactJSBundleModel();

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/bundle.zip", exchange -> {
            downloads.incrementAndGet();
            reply(exchange, bundleZip());
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void serveVersion(final String version) {
        server.createContext("/check/" + version, exchange -> reply(exchange, ("{\"status\":200,\"result\":{\"jsFlag\":\"1\",\"jsVersion\":{"
                + "\"jsBundleUrl\":\"" + base + "/bundle.zip\",\"jsBundleVersion\":\"" + version + "\","
                + "\"jsBundleName\":\"shop\",\"jsBundleMD5\":\"\"}}}").getBytes(StandardCharsets.UTF_8)));
    }

    private static void reply(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.getRequestBody().close();
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A bundle zip as the update server gives it: the JS bundle and one asset. */
    private static byte[] bundleZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("index.android.jsbundle"));
            zip.write(BUNDLE_JS.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("drawable-mdpi/logo.png"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static class Result extends LMBribery {
        final CountDownLatch done = new CountDownLatch(1);
        volatile Object data;
        volatile Object error;

        @Override
        public void onSuccess(Object data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onFailure(Object error) {
            this.error = error;
            done.countDown();
        }
    }

    @Test
    public void newerServerBundleIsDownloadedUnzippedIntoTheReactDirAndItsVersionStored() throws Exception {
        serveVersion("5.0");
        Result result = new Result();

        LMReactJSManager manager = LMReactJSManager.getInstance();
        manager.checkReactJSUpdate(base + "/check/5.0", result);

        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertEquals(null, result.error);
        assertEquals(1, downloads.get());
        File bundle = new File(manager.getReactJSFileFullPathName());
        assertEquals(BUNDLE_JS, new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(bundle.getParentFile(), "drawable-mdpi/logo.png").isFile());
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("5.0", SharedPrefUtils.readStringFromSP(context, LMReactJSManager.getReactJSVersionKey()));
    }

    @Test
    public void serverVersionNotNewerThanTheStoredOneDownloadsNothing() throws Exception {
        serveVersion("4.0");
        LMReactJSManager manager = LMReactJSManager.getInstance();
        SharedPrefUtils.writeStringToSP(RuntimeEnvironment.getApplication(), LMReactJSManager.getReactJSVersionKey(), "9.0");
        Result result = new Result();

        manager.checkReactJSUpdate(base + "/check/4.0", result);

        assertTrue(result.done.await(10, TimeUnit.SECONDS));
        assertEquals("", result.data);
        assertEquals(0, downloads.get());
    }
}
