/*
 * Stands in for the shop's servers (cart, address, order, coupon, product, classification, search,
 * home, app start-up / React Native bundle check) under the *.example host names the app's code
 * names. One HTTP and one HTTPS listener answer every host by path; the app reaches them through the
 * hosts file beside this class (-Djdk.net.hosts.file), never through edited URLs.
 *
 * Requests come as the app's LetvShopAcyncHttpClient sends them: a POST body "params=" followed by
 * {"mobileHead":{...},"mobileBody":{...}} (encrypted for portType 51; read here with the app's own
 * EncryptUtil and key, which is a placeholder, so such requests cannot be read and are refused), or
 * a GET with query parameters. Replies are {"status":200,"message":"success","result":...}, or
 * {"status":400,"message":why} for a refused request and 404 for a path not served, each object
 * written out in full (json(): no fastjson "$ref", which the app's org.json cannot follow).
 *
 * https: shopserver.p12 holds a self-signed certificate naming every host of the hosts file; trust.p12
 * holds that certificate alone, for a JVM trust store (-Djavax.net.ssl.trustStore, as pom.xml sets).
 *
 * The other screens' paths are added by subclasses, each extending the one before: AppLoginServer,
 * SharePushServer, FilmServer, LogonServer, EventServer, ContractServer, SearchServer,
 * ProductShopServer, OldProductServer, PartsServer, MemberServer, CheckoutServer, AfterSalesServer,
 * ServiceServer. The last, ServiceServer, is the whole stand-in: every path on one Shop.
 *
 * Start (the whole stand-in, ServiceServer): java -cp <classes and dependencies> stub.shopserver.ShopServer
 * [httpPort httpsPort] (80 and 443 by default), from the repository root (it reads stubs/stub/shopserver/).
 * It starts no account server stand-in beside it, so its sign-in exchange knows no token (status "8");
 * tests that start one hand it over with AppLoginServer.askTokensOf.
 */
package stub.shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.letv.letvshop.util.EncryptUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {

    /** The folder holding catalog.json, hosts and shopserver.p12. */
    public static final File DIR = new File(System.getProperty("shopserver.dir", "stubs/stub/shopserver"));

    final Shop shop;
    private final Map<String, Function<Shop.Req, Object>> routes = new HashMap<>();
    private final int httpPort;
    private final int httpsPort;
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService executor;

    public ShopServer(int httpPort, int httpsPort) throws IOException {
        this.httpPort = httpPort;
        this.httpsPort = httpsPort;
        shop = new Shop(new String(Files.readAllBytes(new File(DIR, "catalog.json").toPath()), StandardCharsets.UTF_8));
        Shop s = shop;
        // cart
        route(s::viewCart, "/api/query/viewCart.json");
        route(s::addCart, "/api/insert/addCart.json", "/cart/add.json");
        route(s::updateCartItem, "/api/update/updateCartItem.json");
        route(s::deleteCartItem, "/api/delete/deleteCartItem.json");
        route(s::updateItemStatus, "/api/update/updateItemStatus.json");
        route(s::itemCount, "/api/query/getItemCount.json");
        route(s::updateInsurance, "/api/update/updateInsurance.json");
        // addresses
        route(s::addressList, "/api/query/getAddressList.json");
        route(r -> s.saveAddress(r, false), "/api/new/newAddress.json");
        route(r -> s.saveAddress(r, true), "/api/update/updateAddress.json");
        route(s::deleteAddress, "/api/delete/delAddress.json");
        route(s::setDefaultAddress, "/api/update/setAddressDefault.json");
        route(s::childAreas, "/api/query/getChildArea.json");
        route(s::freight, "/api/query/getFreightMoney.json");
        // coupons
        route(s::bindCoupon, "/api/update/bindCoupon.json");
        route(s::couponCount, "/api/query/getCouponCount.json");
        route(s::userCoupons, "/api/query/v2/getUserCouponList.json");
        route(s::availableCoupons, "/api/query/getAvailableCoupon.json", "/api/query/v2/getAvailableCoupon.json");
        route(s::giftCards, "/api/query/getAvailableGiftCard.json", "/api/query/v2/getAvailableGiftCard.json");
        route(s::points, "/api/query/v2/getAvailablePoint.json");
        route(s::giftCardList, "/api/query/getGifCardList.json", "/api/query/getGiftCardCount.json");
        route(s::bindGiftCard, "/api/update/bingGiftCard.json");
        route(r -> s.notReviewed(r, null), "/api/query/getNoCommentProduct.json"); // nothing delivered here (AfterSalesServer's)
        // orders
        route(s::generateOrder, "/api/insert/v2/generateOrder.json");
        route(s::orderList, "/api/query/v2/getOrderList.json");
        route(s::orderDetail, "/api/query/v3/getOrderDetail.json");
        route(s::cancelOrder, "/api/update/cancelOrder.json");
        route(s::confirmOrder, "/api/update/confirmOrder.json");
        route(s::cancelReasons, "/api/query/getCancelOrderReason.json");
        route(s::orderCounts, "/api/query/v2getOrderNum.json");
        // catalogue, search, home
        route(s::productDetail, "/api/query/v2/getProDetail.json");
        route(s::chooseAttr, "/product/chooseAttr.json");
        route(s::search, "/api/query/v3/search.json", "/api/query/v2/search.json", "/api/query/v3/getItemList.json");
        route(s::recommend, "/api/query/getDefaultRecommend.json");
        route(s::thirdCategories, "/api/query/getThirdCategoryList.json");
        route(s::classifyHome, "/api/query/v3/getItemHome.json");
        route(s::hotWords, "/api/query/getHotWord.json");
        route(s::defaultWord, "/api/query/getDefaultWord.json");
        route(s::relatedWords, "/api/query/v2/getRelatedWord.json");
        route(s::homeAds, "/api/getAdvAndIcon.json");
        route(s::homeInit, "/api/service/getHomeInitInfo.json");
        route(s::logout, "/api/web/query/logout.json");
    }

    private void route(Function<Shop.Req, Object> handler, String... paths) {
        for (String p : paths) {
            routes.put(p, handler);
        }
    }

    public void start() throws Exception {
        executor = Executors.newFixedThreadPool(4);
        HttpHandler handler = this::handle;
        http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        http.createContext("/", handler);
        http.setExecutor(executor);
        https = HttpsServer.create(new InetSocketAddress(httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", handler);
        https.setExecutor(executor);
        http.start();
        https.start();
    }

    /** Also frees what a start that failed (a port in use) had taken. */
    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int httpsPort() {
        return https.getAddress().getPort();
    }

    /** The self-signed certificate in shopserver.p12 names every host of the hosts file. */
    private static SSLContext sslContext() throws Exception {
        char[] password = "shopserver".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "shopserver.p12"))) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void handle(HttpExchange ex) throws IOException {
        String reply;
        try {
            reply = answer(ex.getRequestURI().getRawPath(), ex.getRequestURI().getRawQuery(), readBody(ex));
        } catch (RuntimeException e) {
            reply = status(500, String.valueOf(e));
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The reply to one request, as JSON text. */
    String answer(String path, String rawQuery, String body) {
        Function<Shop.Req, Object> handler = routes.get(path);
        if (handler == null) {
            return status(404, "not served: " + path);
        }
        Map<String, Object> fields = new LinkedHashMap<>(form(rawQuery));
        String user = "";
        String params = body.startsWith("params=") ? body.substring("params=".length()) : body;
        if (body.startsWith("params=") || params.startsWith("{")) {
            if (params.trim().isEmpty()) {
                // what the app sends when its encryption (portType 51) under the placeholder key fails
                return status(400, "request body is empty");
            }
            if (!params.trim().startsWith("{")) {
                // portType 51: the app encrypts with its own EncryptUtil and key; read it the same way
                params = encryptUtil().decrypt(params);
                if (params.isEmpty()) {
                    return status(400, "request cannot be decrypted");
                }
            }
            JSONObject all = JSON.parseObject(params);
            JSONObject mobileBody = all.getJSONObject("mobileBody");
            if (mobileBody != null) {
                fields.putAll(mobileBody);
            }
            JSONObject client = all.getJSONObject("mobileHead") == null ? null
                    : all.getJSONObject("mobileHead").getJSONObject("client");
            if (client != null && client.getString("userId") != null) {
                user = client.getString("userId");
            }
        } else {
            fields.putAll(form(body));
        }
        try {
            JSONObject reply = new JSONObject();
            reply.put("status", 200);
            reply.put("message", "success");
            reply.put("result", handler.apply(new Shop.Req(fields, user)));
            return json(reply);
        } catch (Shop.Refused e) {
            return status(400, e.getMessage());
        }
    }

    /** The key and IV the app's LetvShopAcyncHttpClient gives EncryptUtil (placeholders). */
    private static EncryptUtil encryptUtil() {
        return new EncryptUtil(System.getProperty("shopserver.key", "YOUR_SECRET_KEY"),
                System.getProperty("shopserver.iv", "YOUR_SECRET_IV"));
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                // a pair that does not decode is left out
            }
        }
        return m;
    }

    private static String status(int status, String message) {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("message", message);
        return json(reply);
    }

    /**
     * A reply's JSON text with every object written out where it stands: the app reads replies with
     * org.json, which knows no fastjson "$ref" to an object written earlier in the same reply.
     */
    static String json(Object reply) {
        return JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
    }

    public static void main(String[] args) throws Exception {
        ShopServer server = new ServiceServer(args.length > 0 ? Integer.parseInt(args[0]) : 80,
                args.length > 1 ? Integer.parseInt(args[1]) : 443);
        server.start();
        System.out.println("shop server: http on " + server.httpPort() + ", https on " + server.httpsPort());
    }
}
