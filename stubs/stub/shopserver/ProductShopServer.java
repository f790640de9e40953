/*
 * Stands in for the shop's product-page servers beside ShopServer (same catalogue, same cart):
 * the product detail gains what the native product screen reads (its property choices, one per
 * SKU of a product with several, its review summary, and its add-on and extended-warranty groups:
 * catalog.json's followGroups name them by spuNo, each with the followProducts it offers, and a
 * product with groups is a suite, proType "2"), and it answers the product screen's own paths: the hot
 * data (price and shelf state; a bundle's price is its SKU's with the add-ons' and warranties' chosen),
 * the instalment plans and the recommended suites (none).
 * Reviews: addComment.json keeps a review (skuNo, content, productScore, a photo review's userImg,
 * its photos' addresses joined by commas, listed one to an entry of showList, and empty score; content must not be empty), getHotCommetTag.json offers the review tags, and a
 * product's detail carries the count, the average score (of those scored) and the reviews of its SKUs. The instalment plans list is empty. Rush sales: addRush puts a product's SKUs on a
 * rush (its detail then has proType "4"), and getRushInfo.json answers the rush's times (in
 * milliseconds, with the server's current time) and its SKUs. getComment.json lists a product's
 * reviews by tab (type 1 all, 2 good: score 4-5, 3 middle: 2-3, 4 poor: 1, 5 with photos; 10 a page,
 * newest first) with the head's counts, average and tags chosen. A rush's state
 * (queryLocalRushList.json, status 1): 1 before its start, 2 running, 3 over (no reservations are
 * taken: AMTSTATUSNAME 3). The rush cart (rush.json, GET) puts the SKU (with its add-ons/warranties,
 * "sku_follow..") of a running rush into the cart of the user whose sign-in cookie the request
 * carries (signIn tells the stand-in whose it is, as the sign-in server would): status 1, or 10
 * before the rush starts. Flash sales: addFlashSale groups rushes under a sale id and title; the
 * sale (api.php?c=rushs&id=, GET; no id: the last sale added) lists each rush's product, and
 * activity/rushList.json its products as one group. Every other path goes to ShopServer as it is.
 */
package stub.shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ProductShopServer extends SearchServer {

    static final String DETAIL = "/api/query/v2/getProDetail.json";

    /** The reviews written, each with its skuNo, content and productScore. */
    private final List<JSONObject> reviews = new ArrayList<>();
    /** The rushes: rushId, spuNo, rushStartTime, rushEndTime. */
    private final List<JSONObject> rushes = new ArrayList<>();
    /** The flash sales: saleId, title, rushIds. */
    private final List<JSONObject> sales = new ArrayList<>();
    /** The sign-in cookie (a user's COOKIE_S_LINKDATA, which the app appends to a GET's query) to the user id. */
    private final java.util.Map<String, String> sessions = new java.util.HashMap<>();
    private static final String[][] TAGS = {{"1", "Good value"}, {"2", "Fast delivery"}};

    /** catalog.json's followGroups and followProducts (by skuNo). */
    private final JSONArray followGroups;
    private final java.util.Map<String, JSONObject> followProducts = new java.util.HashMap<>();

    public ProductShopServer(int httpPort, int httpsPort) throws IOException {
        super(httpPort, httpsPort);
        JSONObject catalog = JSON.parseObject(new String(java.nio.file.Files.readAllBytes(
                new java.io.File(DIR, "catalog.json").toPath()), java.nio.charset.StandardCharsets.UTF_8));
        followGroups = catalog.getJSONArray("followGroups") == null ? new JSONArray() : catalog.getJSONArray("followGroups");
        for (Object o : catalog.getJSONArray("followProducts") == null ? new JSONArray() : catalog.getJSONArray("followProducts")) {
            followProducts.put(((JSONObject) o).getString("skuNo"), (JSONObject) o);
        }
    }

    /** Puts the SKUs of product spuNo on rush rushId from start to end (milliseconds since 1970). */
    public synchronized void addRush(String rushId, String spuNo, long start, long end) {
        JSONObject rush = new JSONObject();
        rush.put("rushId", rushId);
        rush.put("spuNo", spuNo);
        rush.put("rushStartTime", String.valueOf(start));
        rush.put("rushEndTime", String.valueOf(end));
        rushes.add(rush);
    }

    /** Groups rushes rushIds under flash sale saleId, shown with title. */
    public synchronized void addFlashSale(String saleId, String title, String... rushIds) {
        JSONObject sale = new JSONObject();
        sale.put("saleId", saleId);
        sale.put("title", title);
        sale.put("rushIds", java.util.Arrays.asList(rushIds));
        sales.add(sale);
    }

    /** The app's user holding sign-in cookie linkData (its COOKIE_S_LINKDATA) is user. */
    public synchronized void signIn(String linkData, String user) {
        sessions.put(linkData, user);
    }

    @Override
    String answer(String path, String rawQuery, String body) {
        switch (path) {
        case DETAIL:
            return detail(super.answer(path, rawQuery, body));
        case "/api/query/getHotData.json":
            return hotData(rawQuery, body);
        case "/api/query/getRushInfo.json":
            return rushInfo(rawQuery, body);
        case "/api/insert/addComment.json":
            return addReview(body);
        case "/api/query/getComment.json":
            return reviewList(mobileBody(body));
        case "/v4/api/web/rush.json":
            return rushCart(rawQuery);
        case "/api/web/query/queryLocalRushList.json":
            return rushStates(rawQuery);
        case "/activity/rushList.json":
            return saleProducts(mobileBody(body).getString("activityId"));
        case "/api.php":
            if ("rushs".equals(query(rawQuery, "c")) && query(rawQuery, "a").isEmpty()) {
                return flashSale(query(rawQuery, "id"));
            }
            return super.answer(path, rawQuery, body);
        case "/api/query/getHotCommetTag.json":
            JSONArray tags = new JSONArray();
            for (String[] t : TAGS) {
                tags.add(tag(t[0], t[1]));
            }
            JSONObject tagResult = new JSONObject();
            tagResult.put("tagNameList", tags);
            return ok(tagResult);
        case "/api/query/v3/recommendProduct.json":
            JSONObject recommended = new JSONObject();
            recommended.put("isMultiChoose", "0");
            recommended.put("recommentSuiteList", new JSONArray());
            return ok(recommended);
        case "/api/query/getCreditInfo.json":
            JSONObject credit = new JSONObject();
            credit.put("hbList", new JSONArray());
            return ok(credit);
        default:
            return super.answer(path, rawQuery, body);
        }
    }

    private static JSONObject tag(String id, String name) {
        JSONObject tag = new JSONObject();
        tag.put("tagId", id);
        tag.put("tagName", name);
        return tag;
    }

    private static JSONObject mobileBody(String body) {
        String params = body.startsWith("params=") ? body.substring("params=".length()) : body;
        JSONObject mobileBody = JSON.parseObject(params).getJSONObject("mobileBody");
        return mobileBody == null ? new JSONObject() : mobileBody;
    }

    private synchronized String addReview(String body) {
        JSONObject review = mobileBody(body);
        if (review.getString("content") == null || review.getString("content").trim().isEmpty()) {
            JSONObject refused = new JSONObject();
            refused.put("status", 400);
            refused.put("message", "content must not be empty");
            return json(refused);
        }
        review.put("commentTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        reviews.add(0, review);
        return ok(new JSONObject());
    }

    /** A query parameter's value ("" when absent). */
    private static String query(String rawQuery, String key) {
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith(key + "=")) {
                try {
                    return java.net.URLDecoder.decode(pair.substring(key.length() + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return "";
    }

    private static String statusReply(int status, String message) {
        JSONObject reply = new JSONObject();
        reply.put("status", status);
        reply.put("message", message);
        return json(reply);
    }

    /** The SKUs of product spuNo, as the product detail lists them. */
    private JSONArray skusOf(String spuNo) {
        JSONObject request = new JSONObject();
        JSONObject detailBody = new JSONObject();
        detailBody.put("proNo", spuNo);
        detailBody.put("skuNo", "");
        request.put("mobileBody", detailBody);
        JSONObject detail = JSON.parseObject(super.answer(DETAIL, null, "params=" + request.toJSONString()));
        return detail.getJSONObject("result") == null ? new JSONArray() : detail.getJSONObject("result").getJSONArray("skuList");
    }

    private static int score(JSONObject review) {
        String s = review.getString("productScore");
        return s == null || s.trim().isEmpty() ? 0 : Integer.parseInt(s.trim());
    }

    private static boolean inTab(JSONObject review, String type) {
        int score = score(review);
        String img = review.getString("userImg");
        switch (type) {
        case "2":
            return score >= 4;
        case "3":
            return score == 2 || score == 3;
        case "4":
            return score == 1;
        case "5":
            return img != null && !img.isEmpty();
        default:
            return true;
        }
    }

    /** The reviews of product spuNo on one tab and page, with the head: each tab's count, the average, the tags chosen. */
    private synchronized String reviewList(JSONObject request) {
        java.util.Set<String> skus = new java.util.HashSet<>();
        for (Object o : skusOf(request.getString("spuNo") == null ? "" : request.getString("spuNo"))) {
            skus.add(((JSONObject) o).getString("skuNo"));
        }
        String type = request.getString("type") == null ? "1" : request.getString("type");
        int page = request.getString("pageNo") == null ? 1 : Integer.parseInt(request.getString("pageNo"));
        int[] counts = new int[6];
        int[] tagCounts = new int[TAGS.length];
        int scored = 0;
        BigDecimal sum = BigDecimal.ZERO;
        JSONArray list = new JSONArray();
        for (JSONObject review : reviews) {
            if (!skus.contains(review.getString("skuNo"))) {
                continue;
            }
            for (int t = 1; t <= 5; t++) {
                counts[t] += inTab(review, String.valueOf(t)) ? 1 : 0;
            }
            for (int t = 0; t < TAGS.length; t++) {
                tagCounts[t] += java.util.Arrays.asList(String.valueOf(review.getString("userTab")).split(",")).contains(TAGS[t][0]) ? 1 : 0;
            }
            if (score(review) > 0) {
                scored++;
                sum = sum.add(BigDecimal.valueOf(score(review)));
            }
            if (inTab(review, type) && counts[Integer.parseInt(type)] > (page - 1) * 10 && counts[Integer.parseInt(type)] <= page * 10) {
                JSONObject shown = new JSONObject();
                shown.put("userName", "user");
                shown.put("userImg", "");
                shown.put("userScore", score(review) == 0 ? "" : String.valueOf(score(review)));
                shown.put("skuNo", review.getString("skuNo"));
                shown.put("commentContent", review.getString("content"));
                shown.put("commentTime", review.getString("commentTime"));
                shown.put("replyTime", "");
                shown.put("replyContent", "");
                JSONArray photos = new JSONArray();
                if (inTab(review, "5")) {
                    photos.addAll(java.util.Arrays.asList(review.getString("userImg").split(","))); // one address each
                }
                shown.put("showList", photos);
                list.add(shown);
            }
        }
        JSONArray tags = new JSONArray();
        for (int t = 0; t < TAGS.length; t++) {
            JSONObject tag = tag(TAGS[t][0], TAGS[t][1]);
            tag.put("tagNum", String.valueOf(tagCounts[t]));
            tags.add(tag);
        }
        JSONObject head = new JSONObject();
        head.put("totalCommentNum", String.valueOf(counts[1]));
        head.put("goodNum", String.valueOf(counts[2]));
        head.put("middleNum", String.valueOf(counts[3]));
        head.put("poorNum", String.valueOf(counts[4]));
        head.put("showNum", String.valueOf(counts[5]));
        head.put("commentScore", scored == 0 ? "" : sum.divide(BigDecimal.valueOf(scored), 1, RoundingMode.HALF_UP).toString());
        head.put("proportion", counts[1] == 0 ? "" : String.valueOf(counts[2] * 100 / counts[1]));
        head.put("tagList", tags);
        JSONObject result = new JSONObject();
        result.put("headComment", head);
        result.put("commentList", list);
        return ok(result);
    }

    private JSONObject rush(String rushId) {
        for (JSONObject rush : rushes) {
            if (rush.getString("rushId").equals(rushId)) {
                return rush;
            }
        }
        return null;
    }

    /** 1 before the rush starts, 2 while it runs, 3 once it is over. */
    private static int rushState(JSONObject rush, long now) {
        return now < rush.getLongValue("rushStartTime") ? 1 : now < rush.getLongValue("rushEndTime") ? 2 : 3;
    }

    /** The state of each rush of RUSH_ID (ids joined by ","). */
    private synchronized String rushStates(String rawQuery) {
        long now = System.currentTimeMillis();
        JSONArray list = new JSONArray();
        for (String id : query(rawQuery, "RUSH_ID").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            JSONObject rush = rush(id);
            JSONObject state = new JSONObject();
            state.put("RUSH_ID", id);
            if (rush == null) {
                state.put("ERRMSG", "no such rush");
                list.add(state);
                continue;
            }
            JSONObject start = new JSONObject();
            start.put("time", rush.getLongValue("rushStartTime"));
            state.put("RUSHSTATUSNAME", rushState(rush, now));
            state.put("AMTSTATUSNAME", 3);
            state.put("USER_STATUS", 0);
            state.put("SERVER_TIME", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(now)));
            state.put("ADDRESS_ID", "");
            state.put("PRODUCT_ID", rush.getString("spuNo"));
            state.put("AMT_STARTTIME", start);
            state.put("AMT_ENDTIME", start);
            state.put("RUSH_STARTTIME", start);
            list.add(state);
        }
        JSONObject reply = new JSONObject();
        reply.put("status", 1);
        reply.put("message", "success");
        reply.put("result", list);
        return json(reply);
    }

    /** Puts pid ("sku" or "sku_follow..") of running rush rushId into the cart of the signed-in user the query names. */
    private synchronized String rushCart(String rawQuery) {
        String user = null;
        for (java.util.Map.Entry<String, String> session : sessions.entrySet()) {
            if (("&" + rawQuery + "&").contains("&" + session.getKey() + "&")) {
                user = session.getValue();
            }
        }
        JSONObject rush = rush(query(rawQuery, "rushId"));
        String pid = query(rawQuery, "pid");
        if (user == null) {
            return statusReply(400, "sign in first");
        } else if (rush == null) {
            return statusReply(400, "no such rush: " + query(rawQuery, "rushId"));
        } else if (rushState(rush, System.currentTimeMillis()) == 1) {
            return statusReply(10, "the rush has not started");
        } else if (rushState(rush, System.currentTimeMillis()) == 3) {
            return statusReply(400, "the rush is over");
        }
        boolean onRush = false;
        for (Object o : skusOf(rush.getString("spuNo"))) {
            onRush |= ((JSONObject) o).getString("skuNo").equals(pid.split("_")[0]);
        }
        if (!onRush) {
            return statusReply(400, "not on this rush: " + pid);
        }
        JSONObject request = new JSONObject();
        JSONObject client = new JSONObject();
        client.put("userId", user);
        JSONObject head = new JSONObject();
        head.put("client", client);
        JSONObject cartBody = new JSONObject();
        cartBody.put("pids", (pid.contains("_") ? rush.getString("spuNo") + "_" : "") + pid + "|1");
        request.put("mobileHead", head);
        request.put("mobileBody", cartBody);
        JSONObject added = JSON.parseObject(super.answer("/api/insert/addCart.json", null, "params=" + request.toJSONString()));
        if (added.getIntValue("status") != 200) {
            return statusReply(400, added.getString("message"));
        }
        JSONObject reply = new JSONObject();
        reply.put("status", 1);
        reply.put("message", "in the cart");
        reply.put("result", "");
        return json(reply);
    }

    /** Flash sale saleId (the last one added when empty), or null. */
    private JSONObject sale(String saleId) {
        JSONObject found = null;
        for (JSONObject sale : sales) {
            if (saleId == null || saleId.isEmpty() || sale.getString("saleId").equals(saleId)) {
                found = sale;
            }
        }
        return found;
    }

    /** A flash sale and each of its rushes' product. */
    private synchronized String flashSale(String saleId) {
        JSONObject sale = sale(saleId);
        if (sale == null) {
            return statusReply(400, "no such flash sale: " + saleId);
        }
        JSONArray extra = new JSONArray();
        String image = "";
        for (Object id : sale.getJSONArray("rushIds")) {
            JSONObject rush = rush(String.valueOf(id));
            JSONObject sku = skusOf(rush.getString("spuNo")).getJSONObject(0);
            image = image.isEmpty() ? sku.getJSONArray("imgList").getString(0) : image;
            JSONObject e = new JSONObject();
            e.put("rush_id", rush.getString("rushId"));
            e.put("name", sku.getString("skuName"));
            e.put("zhu_pid", sku.getString("skuNo"));
            e.put("price", sku.getString("finalPrice"));
            e.put("pic", sku.getJSONArray("imgList").getString(0));
            e.put("info", "");
            e.put("rushInfo", "");
            extra.add(e);
        }
        JSONObject item = new JSONObject();
        item.put("id", sale.getString("saleId"));
        item.put("title", sale.getString("title"));
        item.put("status", "1");
        item.put("new_img", image);
        item.put("extra_info", extra);
        JSONObject reply = new JSONObject();
        reply.put("item", item);
        return json(reply);
    }

    /** A flash sale's products as one group: each with its rush, its spuNo as id. */
    private synchronized String saleProducts(String saleId) {
        JSONObject sale = sale(saleId);
        if (sale == null) {
            return statusReply(400, "no such flash sale: " + saleId);
        }
        JSONArray products = new JSONArray();
        for (Object id : sale.getJSONArray("rushIds")) {
            JSONObject rush = rush(String.valueOf(id));
            JSONObject sku = skusOf(rush.getString("spuNo")).getJSONObject(0);
            JSONObject e = new JSONObject();
            e.put("rushIds", rush.getString("rushId"));
            e.put("name", sku.getString("skuName"));
            e.put("id", rush.getString("spuNo"));
            e.put("imgUrl", sku.getJSONArray("imgList").getString(0));
            products.add(e);
        }
        JSONObject group = new JSONObject();
        group.put("categoryName", sale.getString("title"));
        group.put("categories", products);
        JSONArray result = new JSONArray();
        result.add(group);
        return ok(result);
    }

    /** Adds the fields the product screen reads to a product detail reply. */
    private synchronized String detail(String reply) {
        JSONObject all = JSON.parseObject(reply);
        JSONObject result = all.getJSONObject("result");
        if (result == null) {
            return reply;
        }
        JSONArray skus = result.getJSONArray("skuList");
        JSONArray written = new JSONArray();
        BigDecimal sum = BigDecimal.ZERO;
        int scored = 0;
        for (JSONObject review : reviews) {
            for (int i = 0; i < skus.size(); i++) {
                if (skus.getJSONObject(i).getString("skuNo").equals(review.getString("skuNo"))) {
                    JSONObject shown = new JSONObject();
                    shown.put("userName", "user");
                    shown.put("commentContent", review.getString("content"));
                    shown.put("commentScore", review.getString("productScore"));
                    shown.put("property", skus.getJSONObject(i).getString("skuName"));
                    written.add(shown);
                    scored += score(review) > 0 ? 1 : 0; // a photo review has none
                    sum = sum.add(BigDecimal.valueOf(score(review)));
                }
            }
        }
        JSONObject comments = new JSONObject();
        comments.put("totalCount", String.valueOf(written.size()));
        comments.put("averageScore", scored == 0 ? "" : sum.divide(BigDecimal.valueOf(scored), 1, RoundingMode.HALF_UP).toString());
        comments.put("headCommentList", written);
        result.put("commentInfo", comments);
        result.put("proSubName", "");
        result.put("proDetailUrl", "");
        JSONArray groups = followGroups(result.getString("proNo"));
        if (!groups.isEmpty()) {
            result.put("proType", "2");
        }
        for (JSONObject rush : rushes) {
            if (rush.getString("spuNo").equals(result.getString("proNo"))) {
                result.put("proType", "4");
            }
        }
        JSONArray properties = new JSONArray();
        if (skus.size() > 1) {
            JSONObject version = new JSONObject();
            version.put("propertyId", "1");
            version.put("propertyName", "Version");
            JSONArray items = new JSONArray();
            for (int i = 0; i < skus.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("itemId", skus.getJSONObject(i).getString("skuNo"));
                item.put("itemName", skus.getJSONObject(i).getString("skuName"));
                item.put("itemStatus", "1");
                items.add(item);
            }
            version.put("itemList", items);
            properties.add(version);
        }
        result.put("propertyList", properties);
        for (int i = 0; i < skus.size(); i++) {
            JSONObject sku = skus.getJSONObject(i);
            JSONArray chosen = new JSONArray();
            if (!properties.isEmpty()) {
                JSONObject p = new JSONObject();
                p.put("propertyId", "1");
                p.put("propertyName", "Version");
                p.put("propertyItemId", sku.getString("skuNo"));
                p.put("propertyItemName", sku.getString("skuName"));
                chosen.add(p);
            }
            sku.put("propertyList", chosen);
            sku.put("followSkuGroup", groups);
        }
        return json(all);
    }

    /** The add-on/warranty groups of product spuNo as the detail carries them (one unnamed tag each). */
    private JSONArray followGroups(String spuNo) {
        JSONArray groups = new JSONArray();
        for (Object o : followGroups) {
            JSONObject group = (JSONObject) o;
            if (!group.getString("spuNo").equals(spuNo)) {
                continue;
            }
            JSONArray items = new JSONArray();
            for (Object sku : group.getJSONArray("skus")) {
                JSONObject p = followProducts.get(String.valueOf(sku));
                JSONObject item = new JSONObject();
                item.put("skuNo", p.getString("skuNo"));
                item.put("skuName", p.getString("name"));
                item.put("skuDesc", "");
                item.put("price", p.getString("price"));
                item.put("isEffectMainSpuPrice", "0");
                item.put("effectAmount", "0");
                item.put("isLimit", "0");
                item.put("quantity", "1");
                JSONArray imgs = new JSONArray();
                imgs.add(p.getString("imgSrc"));
                item.put("imgList", imgs);
                item.put("isDefault", "0");
                items.add(item);
            }
            JSONObject tag = new JSONObject();
            tag.put("tagName", "");
            tag.put("followSkuList", items);
            JSONArray tags = new JSONArray();
            tags.add(tag);
            JSONObject shown = new JSONObject();
            shown.put("isRequired", group.getString("isRequired"));
            shown.put("groupTypeId", group.getString("groupTypeId"));
            shown.put("groupName", group.getString("groupName"));
            shown.put("groupDesc", "");
            shown.put("followSkuTagList", tags);
            groups.add(shown);
        }
        return groups;
    }

    private synchronized String rushInfo(String rawQuery, String body) {
        List<String> ids = java.util.Arrays.asList(mobileBody(body).getString("rushIds").split(","));
        JSONArray list = new JSONArray();
        for (JSONObject rush : rushes) {
            if (!ids.contains(rush.getString("rushId"))) {
                continue;
            }
            JSONObject request = new JSONObject();
            JSONObject detailBody = new JSONObject();
            detailBody.put("proNo", rush.getString("spuNo"));
            detailBody.put("skuNo", "");
            request.put("mobileBody", detailBody);
            JSONArray skus = new JSONArray();
            for (Object o : JSON.parseObject(super.answer(DETAIL, rawQuery, "params=" + request.toJSONString()))
                    .getJSONObject("result").getJSONArray("skuList")) {
                JSONObject sku = new JSONObject();
                sku.put("skuNo", ((JSONObject) o).getString("skuNo"));
                sku.put("stock", "10");
                sku.put("isSoldOut", "0");
                skus.add(sku);
            }
            JSONObject info = new JSONObject();
            info.put("rushId", rush.getString("rushId"));
            info.put("rushStartTime", rush.getString("rushStartTime"));
            info.put("rushEndTime", rush.getString("rushEndTime"));
            info.put("amtStartTime", rush.getString("rushStartTime"));
            info.put("amtEndTime", rush.getString("rushEndTime"));
            info.put("sysCurrTime", String.valueOf(System.currentTimeMillis()));
            info.put("suiteId", "");
            info.put("isSoldOut", "0");
            info.put("skuList", skus);
            list.add(info);
        }
        JSONObject result = new JSONObject();
        result.put("rushList", list);
        return ok(result);
    }

    /**
     * Price and shelf state of "proNo^skuNo" (the SKU after the first "^"), or of a bundle
     * "proNo^skuNo^follow,follow": the SKU's price with its add-ons' and warranties' added.
     */
    private String hotData(String rawQuery, String body) {
        String[] ids = mobileBody(body).getString("proNo").split("\\^");
        JSONObject request = new JSONObject();
        JSONObject detailBody = new JSONObject();
        detailBody.put("proNo", "");
        detailBody.put("skuNo", ids.length > 1 ? ids[1] : "");
        request.put("mobileBody", detailBody);
        JSONObject detail = JSON.parseObject(super.answer(DETAIL, rawQuery, "params=" + request.toJSONString()));
        if (detail.getIntValue("status") != 200) {
            return json(detail);
        }
        JSONObject sku = detail.getJSONObject("result").getJSONArray("skuList").getJSONObject(0);
        BigDecimal price = new BigDecimal(sku.getString("finalPrice"));
        BigDecimal original = new BigDecimal(sku.getString("salePrice"));
        for (String follow : ids.length > 2 ? ids[2].split(",") : new String[0]) {
            JSONObject f = followProducts.get(follow);
            if (f == null) {
                return statusReply(400, "no such add-on or warranty: " + follow);
            }
            price = price.add(new BigDecimal(f.getString("price")));
            original = original.add(new BigDecimal(f.getString("price")));
        }
        JSONObject hot = new JSONObject();
        hot.put("price", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
        hot.put("originalPrice", original.setScale(2, RoundingMode.HALF_UP).toPlainString());
        hot.put("isShelfOn", sku.getString("isShelfOn"));
        hot.put("maxPurchaseNum", sku.getString("maxBuyNum"));
        hot.put("productNo", sku.getString("skuNo"));
        hot.put("promotionTypeId", "");
        hot.put("promotionTypeText", "");
        return ok(hot);
    }

    private static String ok(Object result) {
        JSONObject reply = new JSONObject();
        reply.put("status", 200);
        reply.put("message", "success");
        reply.put("result", result);
        return json(reply);
    }
}
