/*
 * Stands in for the shop's product-page servers beside ShopServer (same catalogue, same cart):
 * the product detail gains what the native product screen reads (its property choices, one per
 * SKU of a product with several, its review summary, and its add-on and extended-warranty groups:
 * catalog.json's followGroups name them by spuNo, each with the followProducts it offers, and a
 * product with groups is a suite, proType "2"), and it answers the product screen's own paths: the hot
 * data (price and shelf state), the instalment plans and the recommended suites (none).
 * Reviews: addComment.json keeps a review (skuNo, content, productScore; content must not be
 * empty), getHotCommetTag.json offers the review tags, and a product's detail carries the count,
 * the average score and the reviews of its SKUs. The instalment plans list is empty. Rush sales: addRush puts a product's SKUs on a
 * rush (its detail then has proType "4"), and getRushInfo.json answers the rush's times (in
 * milliseconds, with the server's current time) and its SKUs. Every other path goes to ShopServer
 * as it is.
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

public class ProductShopServer extends ShopServer {

    static final String DETAIL = "/api/query/v2/getProDetail.json";

    /** The reviews written, each with its skuNo, content and productScore. */
    private final List<JSONObject> reviews = new ArrayList<>();
    /** The rushes: rushId, spuNo, rushStartTime, rushEndTime. */
    private final List<JSONObject> rushes = new ArrayList<>();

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
        case "/api/query/getHotCommetTag.json":
            JSONArray tags = new JSONArray();
            tags.add(tag("1", "Good value"));
            tags.add(tag("2", "Fast delivery"));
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
            return refused.toJSONString();
        }
        reviews.add(review);
        return ok(new JSONObject());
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
        for (JSONObject review : reviews) {
            for (int i = 0; i < skus.size(); i++) {
                if (skus.getJSONObject(i).getString("skuNo").equals(review.getString("skuNo"))) {
                    JSONObject shown = new JSONObject();
                    shown.put("userName", "user");
                    shown.put("commentContent", review.getString("content"));
                    shown.put("commentScore", review.getString("productScore"));
                    shown.put("property", skus.getJSONObject(i).getString("skuName"));
                    written.add(shown);
                    sum = sum.add(new BigDecimal(review.getString("productScore")));
                }
            }
        }
        JSONObject comments = new JSONObject();
        comments.put("totalCount", String.valueOf(written.size()));
        comments.put("averageScore", written.isEmpty() ? "" : sum.divide(BigDecimal.valueOf(written.size()), 1, RoundingMode.HALF_UP).toString());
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
        return all.toJSONString();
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

    /** Price and shelf state of "proNo^skuNo" (the SKU after the first "^"). */
    private String hotData(String rawQuery, String body) {
        String[] ids = mobileBody(body).getString("proNo").split("\\^");
        JSONObject request = new JSONObject();
        JSONObject detailBody = new JSONObject();
        detailBody.put("proNo", "");
        detailBody.put("skuNo", ids.length > 1 ? ids[1] : "");
        request.put("mobileBody", detailBody);
        JSONObject detail = JSON.parseObject(super.answer(DETAIL, rawQuery, "params=" + request.toJSONString()));
        if (detail.getIntValue("status") != 200) {
            return detail.toJSONString();
        }
        JSONObject sku = detail.getJSONObject("result").getJSONArray("skuList").getJSONObject(0);
        JSONObject hot = new JSONObject();
        hot.put("price", sku.getString("finalPrice"));
        hot.put("originalPrice", sku.getString("salePrice"));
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
        return reply.toJSONString();
    }
}
