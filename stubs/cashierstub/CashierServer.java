package cashierstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the cashier (pay) server the lepaysdk talks to. Not the real billing: it answers
 * on 127.0.0.1 only, lists the channels of any order (Alipay, WeChat pay, UnionPay, each card its user
 * bound through CardServer as a quick-pay (3) and a UnionPay bound-card (177) channel, installments,
 * phone bill, credit card; none for an order a test names with {@link #setNoChannels(String)}), takes
 * every channel request and reports every order unpaid; only a test's own call to
 * {@link #setPaid(String)} or a bound card paid with its SMS code makes an order paid: getverifycode
 * makes a random code for the card's phone and the order (a test reads it with
 * {@link #smsCode(String)}), verifycode pays the order with that code and refuses any other (3005);
 * a channel request naming a bound card (bind_id) gives the token and phone by which getverifycode
 * makes the code for that card and order; CardServer's card payment does the same for its cards.
 * Phone bill (pay type 68): showcontent gives the note of the product's last order, mobilefeechannel
 * the SMS-code channel (phone type 2) of the order its sign names, with a code made for the number and
 * the order; /mobilepay/verifycode without a code makes a new one, with a code pays as verifycode does.
 * The regional cashiers (HK/US/IN/RU, {@code /<region>/app/showcashier/}) get the order named by
 * their token (the merchant's trade info) with the region's channels; a channel's pay address
 * takes the order's form (POST) and its page (GET: the order last posted there, else the one in its
 * query) sends the browser on to
 * {@code trade_result=success&price=...} for a paid order, {@code trade_result=fail} otherwise.
 * The HK/US channels list first each card the order's user bound through CardServer, as a saved card
 * (cardFast), whose pay address takes the card's bind_id and its security code (cvv, refused without
 * one) and answers the trade result the same way.
 * The India channels list the cards the order's user saved (a new card paid with save_card true,
 * shown by its bin); the India card requests pay a bound card only when the order is paid; net
 * banking sends the order to the bank's page (which ends as a pay page does), the wallet request
 * gives the Paytm order's fields. Other paths answer code 1.
 * The SDK reaches it through the "lepay.hosts" setting (see NetworkManager), e.g.
 * {@code pay-cn.example=127.0.0.1:PORT}.
 */
public class CashierServer {

    private final HttpServer server;
    private final Set<String> paid = new HashSet<String>();
    private final Set<String> noChannels = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, String> requests = new HashMap<String, String>();
    /** Pay page (path) -> the cashier order last posted to it; order token -> cashier order. */
    private final Map<String, String> pages = new HashMap<String, String>();
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, String> prices = new HashMap<String, String>();
    /** Cashier order -> the phone of the bound card paying it and the SMS code sent there. */
    private final Map<String, String[]> smsCodes = new HashMap<String, String[]>();
    /** Token of a bound card chosen on /pay/app/ -> the cashier order and the card's phone. */
    private final Map<String, String[]> cardTokens = new HashMap<String, String[]>();
    private final java.util.Random random = new java.util.Random();
    /** Cashier order -> its user; India order -> the bin of the new card it saves. */
    private final Map<String, String> users = new HashMap<String, String>();
    private final Map<String, String> savedCards = new java.util.LinkedHashMap<String, String>();
    /** CN cashier order -> the order as /app/showcashier gave it. */
    private final Map<String, JSONObject> trades = new java.util.LinkedHashMap<String, JSONObject>();
    /** The card binding and fast-pay password paths (see CardServer). */
    public final CardServer cards = new CardServer(this);

    public CashierServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value to put in the "lepay.hosts" setting for this server. */
    public String hostsSetting(String... hosts) {
        StringBuilder sb = new StringBuilder();
        for (String host : hosts) {
            if (sb.length() > 0) sb.append(',');
            sb.append(host).append("=127.0.0.1:").append(getPort());
        }
        return sb.toString();
    }

    /** A test's own call: from now on the order (cashier order number) is reported paid. */
    public synchronized void setPaid(String lepayOrderNo) {
        paid.add(lepayOrderNo);
    }

    /** Makes the CN cashier list no channel for an order (its paylist empty). */
    public void setNoChannels(String lepayOrderNo) {
        noChannels.add(lepayOrderNo);
    }

    /** The SMS code sent to a phone to pay an order with its bound card, or null. */
    public synchronized String smsCode(String phone) {
        for (String[] sent : smsCodes.values()) {
            if (phone.equals(sent[0])) return sent[1];
        }
        return null;
    }

    /** The query string of the last request to a path, or null. */
    public synchronized String lastQuery(String path) {
        return requests.get(path);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        boolean post = "POST".equals(exchange.getRequestMethod());
        if (post) {
            query = new String(readAll(exchange.getRequestBody()), "UTF-8");
        }
        Map<String, String> params = parse(query);
        synchronized (this) {
            requests.put(path, query);
        }
        JSONObject body = new JSONObject();
        try {
            java.util.regex.Matcher regional = java.util.regex.Pattern.compile("/(hk|us|india|ru)/(app/showcashier/?|pay/\\w+)")
                    .matcher(path);
            if (regional.matches() && regional.group(2).startsWith("app")) {
                body.put("code", 0).put("msg", "").put("data", regionalOrder(regional.group(1), parse(params.get("token"))));
            } else if (regional.matches() && !post) {
                String no;
                synchronized (this) {
                    no = pages.containsKey(path) ? pages.get(path) : params.get("lepay_order_no");
                }
                boolean isPaid = isPaid(no);
                exchange.getResponseHeaders().set("Location", "https://" + HOSTS.get(regional.group(1)) + path
                        + "/return?trade_result=" + (isPaid ? "success&price=" + prices.get(no) : "fail"));
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            } else if (regional.matches() && path.endsWith("/fast")) {
                String no = params.get("lepay_order_no");
                String user;
                synchronized (this) {
                    user = users.get(no);
                }
                if (CardServer.find(cards.boundCards(user), params.get("bind_id"), null, null) == null
                        || params.get("cvv") == null || params.get("cvv").isEmpty()) {
                    body.put("code", 3007).put("msg", "请填写安全码");
                } else {
                    body.put("code", 0).put("msg", "").put("data", new JSONObject()
                            .put("trade_result", isPaid(no) ? "success" : "fail").put("price", prices.get(no)));
                }
            } else if (regional.matches()) {
                String no = params.get("lepay_order_no");
                String cyber = "/" + regional.group(1) + "/pay/cyber";
                synchronized (this) {
                    pages.put(path, no);
                    pages.put(cyber, no);
                }
                body.put("code", 0).put("msg", "").put("data", new JSONObject().put("lepay_order_no", no)
                        .put("url", "https://" + HOSTS.get(regional.group(1)) + cyber).put("cardType", "001")
                        .put("orderData", new JSONObject().put("lepay_order_no", no)).toString());
            } else if (path.equals("/india/card/querybin")) {
                body.put("code", 0).put("msg", "").put("data", new JSONObject().put("category", "DEBITCARD"));
            } else if (path.equals("/india/card/pay")) {
                String no;
                synchronized (this) {
                    no = tokens.get(params.get("token"));
                }
                if (isPaid(no)) {
                    body.put("code", 0).put("msg", "").put("data", new JSONObject()
                            .put("tradeInfo", new JSONObject().put("postForm", "")));
                } else {
                    body.put("code", 4001).put("msg", "未支付");
                }
            } else if (path.equals("/india/card/newpay")) {
                String no;
                synchronized (this) {
                    no = tokens.get(params.get("token"));
                    pages.put("/india/pay/cyber", no);
                    if ("true".equals(params.get("save_card"))) savedCards.put(no, params.get("bin"));
                }
                body.put("code", 0).put("msg", "").put("data", new JSONObject()
                        .put("tradeInfo", new JSONObject().put("postForm", ""))
                        .put("bcmParam", new JSONObject().put("postUrl", "https://" + HOSTS.get("india") + "/india/pay/cyber")
                                .put("postParams", new JSONObject().put("lepay_order_no", no))));
            } else if (path.equals("/india/netbanking/pay")) {
                String no;
                synchronized (this) {
                    no = tokens.get(params.get("token"));
                    pages.put("/india/pay/netbanking", no);
                }
                body.put("code", 0).put("msg", "").put("data", new JSONObject()
                        .put("bankingUrl", "https://" + HOSTS.get("india") + "/india/pay/netbanking")
                        .put("postParams", new JSONObject().put("lepay_order_no", no).put("bank_code", params.get("bank_code"))));
            } else if (path.equals("/india/wallet/pay")) {
                String no;
                synchronized (this) {
                    no = tokens.get(params.get("token"));
                }
                body.put("code", 0).put("msg", "").put("data", new JSONObject().put("postParams", new JSONObject()
                        .put("REQUEST_TYPE", "DEFAULT").put("ORDER_ID", no).put("TXN_AMOUNT", prices.get(no))
                        .put("CHANNEL_ID", "WAP").put("CALLBACK_URL", "https://" + HOSTS.get("india") + "/india/pay/paytm")));
            } else if (path.equals("/app/showcashier")) {
                body.put("code", 0).put("msg", "").put("data", order(params));
            } else if (path.equals("/pay/app/querystat")) {
                String no = params.get("lepay_payment_no");
                boolean isPaid = isPaid(no);
                body.put("code", 0).put("msg", "").put("data", new JSONObject()
                        .put("lepay_payment_no", no)
                        .put("trade_status", isPaid ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY")
                        .put("order_status", isPaid ? "2" : "1")
                        .put("trade_desc", isPaid ? "已支付" : "未支付"));
            } else if (path.equals("/api/pay/getverifycode")) {
                String[] card;
                synchronized (this) {
                    card = params.containsKey("token") ? cardTokens.get(params.get("token"))
                            : new String[] {params.get("lepay_order_no"), params.get("phone")};
                    if (card != null) {
                        smsCodes.put(card[0], new String[] {card[1], String.format("%06d", random.nextInt(1000000))});
                    }
                }
                if (card == null) {
                    body.put("code", 3004).put("msg", "请先选择银行卡");
                } else {
                    body.put("code", 0).put("msg", "").put("data", new JSONObject().put("sign", "stub-sms-sign"));
                }
            } else if (path.equals("/mobilepay/showcontent")) {
                JSONObject trade = trade("product_id", params.get("product_id"));
                if (trade == null) {
                    body.put("code", 3006).put("msg", "订单不存在");
                } else {
                    body.put("code", 0).put("msg", "").put("data", new JSONObject().put("content", "话费支付："
                            + trade.optString("product_name") + " " + trade.optString("price") + "元，从所填手机号的话费中扣除"));
                }
            } else if (path.equals("/mobilepay/mobilefeechannel")
                    || path.equals("/mobilepay/verifycode") && !params.containsKey("verifycode")) {
                boolean open = path.endsWith("channel");
                JSONObject trade = open ? trade("sign", params.get("sign")) : trade("lepay_order_no", params.get("lepay_payment_no"));
                String no = trade == null ? null : trade.getString("lepay_order_no");
                String phone;
                synchronized (this) {
                    phone = open ? params.get("phone") : smsCodes.containsKey(no) ? smsCodes.get(no)[0] : null;
                    if (trade != null && phone != null && !paid.contains(no)) {
                        smsCodes.put(no, new String[] {phone, String.format("%06d", random.nextInt(1000000))});
                    } else {
                        no = null;
                    }
                }
                if (no == null) {
                    body.put("code", 3006).put("msg", "订单不存在或已支付");
                } else {
                    body.put("code", 0).put("msg", "").put("data", new JSONObject().put("phone_type", "2")
                            .put("channel_id", "68").put("lepay_payment_no", no).put("phone", phone));
                }
            } else if (path.equals("/api/pay/verifycode") || path.equals("/mobilepay/verifycode")) {
                String no = params.get("lepay_order_no");
                String[] sent;
                synchronized (this) {
                    sent = smsCodes.get(no);
                }
                if (sent == null || !sent[1].equals(params.get("verifycode"))) {
                    body.put("code", 3005).put("msg", "验证码错误");
                } else {
                    synchronized (this) {
                        smsCodes.remove(no);
                    }
                    setPaid(no);
                    body.put("code", 0).put("msg", "").put("data", new JSONObject().put("lepay_payment_no", no));
                }
            } else if (path.equals("/api/getcardinfo")) {
                body.put("code", 0).put("msg", "").put("data", new JSONObject()
                        .put("lepay_payment_no", params.get("lepay_order_no")));
            } else if (path.startsWith("/pay/app/")) {
                String no = params.get("lepay_order_no");
                JSONObject data = new JSONObject().put("lepay_payment_no", no)
                        .put("channel_id", path.substring("/pay/app/".length()))
                        .put("serial", "STUB-" + no);
                String user;
                synchronized (this) {
                    user = users.get(no);
                }
                for (CardServer.Card card : cards.boundCards(user)) {
                    if (card.bindId.equals(params.get("bind_id"))) {
                        String token = "ST" + random.nextInt(1000000000);
                        synchronized (this) {
                            cardTokens.put(token, new String[] {no, card.phone});
                        }
                        data.put("token", token).put("phone", card.phone);
                    }
                }
                body.put("code", 0).put("msg", "").put("data", data);
            } else if (cards.handles(path)) {
                body = cards.answer(path, params);
            } else {
                body.put("code", 1).put("msg", "unsupported");
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] bytes = body.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The last CN cashier order whose field has the value, or null. */
    private synchronized JSONObject trade(String key, String value) {
        JSONObject found = null;
        for (JSONObject trade : trades.values()) {
            if (trade.optString(key).equals(value)) found = trade;
        }
        return found;
    }

    private synchronized boolean isPaid(String lepayOrderNo) {
        return paid.contains(lepayOrderNo);
    }

    /** The hosts of the regional cashiers (RU is served from the CN host). */
    static final Map<String, String> HOSTS = new HashMap<String, String>();
    static {
        HOSTS.put("hk", "pay-hk.example");
        HOSTS.put("us", "pay-us.example");
        HOSTS.put("india", "pay-in.example");
        HOSTS.put("ru", "pay-cn.example");
    }

    /** The regional cashier page of the order in the trade info: the order and the region's channels. */
    private JSONObject regionalOrder(String region, Map<String, String> p) throws Exception {
        String outTradeNo = p.containsKey("out_trade_no") ? p.get("out_trade_no") : "0";
        String no = "LP" + outTradeNo;
        String token = "TK" + outTradeNo;
        synchronized (this) {
            tokens.put(token, no);
            prices.put(no, p.get("price"));
            users.put(no, p.get("user_id"));
        }
        String base = "https://" + HOSTS.get(region) + "/" + region + "/pay/";
        String form = "?lepay_order_no=" + no + "&merchant_business_id=" + p.get("merchant_business_id");
        JSONArray channels = new JSONArray();
        if (region.equals("india")) {
            synchronized (this) {
                for (Map.Entry<String, String> saved : savedCards.entrySet()) {
                    String user = users.get(saved.getKey());
                    if (isPaid(saved.getKey()) && user != null && user.equals(p.get("user_id"))) {
                        channels.put(new JSONObject().put("payType", "BIND_CARD_PAY").put("channelId", 41).put("name", "Debit Card")
                                .put("cardNum", saved.getValue() + " ****").put("bindId", "B-" + saved.getKey()));
                    }
                }
            }
            channels.put(new JSONObject().put("payType", "NEW_CARD_PAY").put("channelId", 42).put("name", "Credit / Debit Card"))
                    .put(new JSONObject().put("payType", "NET_BANK_PAY").put("channelId", 43).put("name", "Net Banking")
                            .put("topBanks", new JSONArray().put(new JSONObject().put("bankCode", "HDFC").put("bankName", "HDFC Bank")))
                            .put("selectBanks", new JSONArray().put(new JSONObject().put("bankCode", "SBI").put("bankName", "State Bank of India"))))
                    .put(new JSONObject().put("payType", "WALLET_PAY").put("channelId", 44).put("name", "Wallet")
                            .put("wallet", new JSONArray().put(new JSONObject().put("walletCode", "PaytmWallet").put("walletName", "Paytm").put("channelId", 44))));
        } else if (region.equals("ru")) {
            channels.put(abroadChannel("PAYPAL", 51, "PayPal").put("url", base + "paypal" + form))
                    .put(abroadChannel("QIWI_WALLET", 52, "QIWI Wallet").put("url", base + "qiwi" + form));
        } else {
            for (CardServer.Card card : cards.boundCards(p.get("user_id"))) {
                channels.put(abroadChannel("cardFast", 33, card.bank[1]).put("url", base + "fast" + form)
                        .put("bindId", card.bindId).put("cardNum", card.cardNo));
            }
            channels.put(abroadChannel("paypal", 31, "PayPal").put("url", base + "paypal" + form))
                    .put(abroadChannel("cardBind", 32, "Credit / Debit Card").put("url", base + "card" + form));
        }
        JSONObject orderInfo = new JSONObject()
                .put("lepay_order_no", no)
                .put("merchant_business_id", p.get("merchant_business_id"))
                .put("orderId", outTradeNo)
                .put("orderDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()))
                .put("price", p.get("price"))
                .put("currency", CURRENCIES.get(region))
                .put("token", token);
        return new JSONObject().put("orderInfo", orderInfo).put("channels", channels).put("token", token);
    }

    /** A channel of the HK/US/RU cashier with every field the SDK reads. */
    private static JSONObject abroadChannel(String payType, int channelId, String name) throws Exception {
        return new JSONObject().put("payType", payType).put("channelId", channelId).put("name", name)
                .put("appImg2x", "").put("appImg3x", "").put("bindId", "").put("method", payType).put("cardType", 0)
                .put("cardNum", "").put("sub", "false").put("appSmallImg", new JSONArray()).put("payment", new JSONArray());
    }

    static final Map<String, String> CURRENCIES = new HashMap<String, String>();
    static {
        CURRENCIES.put("hk", "HK$");
        CURRENCIES.put("us", "US$");
        CURRENCIES.put("india", "₹");
        CURRENCIES.put("ru", "₽");
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private JSONObject order(Map<String, String> p) throws Exception {
        String outTradeNo = p.containsKey("out_trade_no") ? p.get("out_trade_no") : "0";
        synchronized (this) {
            users.put("LP" + outTradeNo, p.get("user_id"));
        }
        JSONArray list = new JSONArray()
                .put(channel("1", "1", "支付宝").put("pid", "2088000000000001").put("seller_id", "pay@cashier.example"))
                .put(channel("2", "2", "微信支付"))
                .put(channel("178", "178", "银联支付"));
        for (CardServer.Card card : cards.boundCards(p.get("user_id"))) {
            for (String type : new String[] {"3", "177"}) {
                list.put(channel(type, type, card.bank[1] + (card.bank[2].equals("1") ? "信用卡" : "储蓄卡"))
                        .put("card_type", card.bank[2]).put("phone_no", card.phone).put("bind_id", card.bindId)
                        .put("card_no", card.cardNo.substring(0, 4) + "****" + card.cardNo.substring(card.cardNo.length() - 4)));
            }
        }
        list.put(channel("4", "4", "花呗分期 分期付款").put("data", new JSONArray()
                        .put(new JSONObject().put("num", "3").put("account", "4.17").put("sum", "12.50")
                                .put("rateAccount", "0").put("desc", ""))
                        .put(new JSONObject().put("num", "6").put("account", "2.20").put("sum", "13.20")
                                .put("rateAccount", "0.12").put("desc", ""))))
                .put(channel("68", "68", "话费支付"))
                .put(channel("31", "31", "信用卡支付"));
        JSONObject trade = new JSONObject()
                .put("lepay_order_no", "LP" + outTradeNo)
                .put("merchant_business_id", p.get("merchant_business_id"))
                .put("merchant_no", p.get("merchant_no"))
                .put("price", p.get("price"))
                .put("product_id", p.get("product_id"))
                .put("product_name", p.get("product_name"))
                .put("product_desc", p.get("product_desc"))
                .put("user_id", p.get("user_id"))
                .put("sign", "stub-sign-" + outTradeNo)
                .put("orderstatus", 0)
                .put("paylist", noChannels.contains("LP" + outTradeNo) ? new JSONArray() : list);
        synchronized (this) {
            trades.put("LP" + outTradeNo, trade);
        }
        return trade;
    }

    private static JSONObject channel(String payType, String channelId, String name) throws Exception {
        return new JSONObject().put("pay_type", payType).put("channel_id", channelId).put("name", name)
                .put("display", "1").put("card_type", "0").put("desc", "").put("icon_url", "");
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<String, String>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            try {
                map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (Exception e) {
                map.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        return map;
    }
}
