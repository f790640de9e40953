/*
 * Stands in for the older product page's server (app.shop.example/api.php?c=products&a=...&pid=,
 * GET, the product's skuNo as pid) beside ProductShopServer (same catalogue, cart and reviews), in
 * the shapes the page's own parsers read (ProductDetail, ProductOverView, ProductStatus,
 * CommentCountBean, CommentBean):
 * - detail: the SKU's name, price, picture and limits; delivered in 1 to 3 days; no suite.
 * - overview: its name as title, one detail tab ("Details"), no rush or booking buttons, its share data.
 * - stock: on sale (showStatus 6) while catalog.json's stock is above 0, else sold out (8).
 * - memberPrice: no member price (discount "0", the product's own price).
 * - commentCount / comments: the reviews ProductShopServer keeps for the SKU (score 4-5 good, 3 middle,
 *   1-2 poor; type 1 all, 2 good, 3 middle, 4 poor, 5 with pictures: none has pictures), paged by
 *   page and pageSize.
 * - movieName: no film ("" id and name): the catalogue sells no film derivatives.
 * Every other path goes to ProductShopServer as it is.
 */
package stub.shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class OldProductServer extends ProductShopServer {

    /** catalog.json's stock by skuNo. */
    private final Map<String, Integer> stock = new HashMap<>();

    public OldProductServer(int httpPort, int httpsPort) throws IOException {
        super(httpPort, httpsPort);
        JSONObject catalog = JSON.parseObject(new String(java.nio.file.Files.readAllBytes(
                new java.io.File(DIR, "catalog.json").toPath()), java.nio.charset.StandardCharsets.UTF_8));
        for (Object o : catalog.getJSONArray("products")) {
            stock.put(((JSONObject) o).getString("skuNo"), ((JSONObject) o).getIntValue("stock"));
        }
    }

    @Override
    String answer(String path, String rawQuery, String body) {
        Map<String, String> q = query(rawQuery);
        if (!"/api.php".equals(path) || !"products".equals(q.get("c"))) {
            return super.answer(path, rawQuery, body);
        }
        String pid = q.getOrDefault("pid", "");
        JSONObject request = new JSONObject();
        JSONObject detailBody = new JSONObject();
        detailBody.put("proNo", "");
        detailBody.put("skuNo", pid);
        request.put("mobileBody", detailBody);
        JSONObject detail = JSON.parseObject(super.answer(DETAIL, null, "params=" + request.toJSONString()));
        if (detail.getIntValue("status") != 200) {
            return detail.toJSONString();
        }
        JSONObject sku = detail.getJSONObject("result").getJSONArray("skuList").getJSONObject(0);
        JSONArray reviews = detail.getJSONObject("result").getJSONObject("commentInfo").getJSONArray("headCommentList");
        String a = q.getOrDefault("a", "");
        switch (a) {
            case "detail": {
                JSONObject p = new JSONObject();
                p.put("PID", pid);
                p.put("PRODUCT_NAME", sku.getString("skuName"));
                p.put("PRICE", sku.getString("finalPrice"));
                p.put("SALE_PRICE", sku.getString("salePrice"));
                p.put("TYPE", "1");
                p.put("MIN_BUY_NUM", sku.getString("minBuyNum"));
                p.put("MAX_BUY_NUM", sku.getString("maxBuyNum"));
                p.put("IMAGE_SRC", sku.getJSONArray("imgList").getString(0));
                p.put("isSuiteData", 0);
                JSONObject cycle = new JSONObject();
                cycle.put("BEGIN_DAY", 1);
                cycle.put("END_DAY", 3);
                p.put("ARRIVAL_CYCLE", new JSONArray(java.util.Collections.<Object>singletonList(cycle)));
                JSONArray photos = new JSONArray();
                for (Object img : sku.getJSONArray("imgList")) {
                    JSONObject photo = new JSONObject();
                    photo.put("SOURCE", img);
                    photos.add(photo);
                }
                p.put("PHOTOS", photos);
                return ok(list(p));
            }
            case "overview": {
                JSONObject p = new JSONObject();
                p.put("title", sku.getString("skuName"));
                p.put("btn_status", 0);
                p.put("book_btn_status", 0);
                p.put("share_title", sku.getString("skuName"));
                p.put("share_pic", sku.getJSONArray("imgList").getString(0));
                p.put("share_url", "http://m.shop.example/product/" + pid + ".html");
                JSONObject tab = new JSONObject();
                tab.put("title", "Details");
                p.put("extra_info", list(tab));
                JSONObject result = new JSONObject();
                result.put("product", p);
                return ok(result);
            }
            case "stock": {
                JSONObject s = new JSONObject();
                s.put("type", "0");
                s.put("IS_ADVANCE_BOOKING", 0);
                s.put("isSales", 1);
                s.put("showStatus", stock.getOrDefault(pid, 0) > 0 ? 6 : 8);
                return ok(list(s));
            }
            case "memberPrice": {
                JSONObject m = new JSONObject();
                m.put("name", "");
                m.put("level", 0);
                m.put("discount", "0");
                m.put("price", sku.getString("finalPrice"));
                m.put("originalPrice", sku.getString("finalPrice"));
                return ok(m);
            }
            case "commentCount": {
                int good = 0;
                int middle = 0;
                int poor = 0;
                for (Object o : reviews) {
                    int score = ((JSONObject) o).getIntValue("commentScore");
                    good += score >= 4 ? 1 : 0;
                    middle += score == 3 ? 1 : 0;
                    poor += score <= 2 ? 1 : 0;
                }
                JSONObject c = new JSONObject();
                c.put("commentNum", String.valueOf(reviews.size()));
                c.put("goodNum", String.valueOf(good));
                c.put("middleNum", String.valueOf(middle));
                c.put("poorNum", String.valueOf(poor));
                c.put("disPlayNum", "0");
                return ok(list(c));
            }
            case "comments": {
                String type = q.getOrDefault("type", "1");
                JSONArray shown = new JSONArray();
                for (int i = 0; i < reviews.size(); i++) {
                    JSONObject r = reviews.getJSONObject(i);
                    int score = r.getIntValue("commentScore");
                    if (("2".equals(type) && score < 4) || ("3".equals(type) && score != 3)
                            || ("4".equals(type) && score > 2) || "5".equals(type)) {
                        continue;
                    }
                    JSONObject c = new JSONObject();
                    c.put("commentId", String.valueOf(i + 1));
                    c.put("pid", pid);
                    c.put("userName", r.getString("userName"));
                    c.put("content", r.getString("commentContent"));
                    c.put("score", r.getString("commentScore"));
                    c.put("createAt", "");
                    c.put("isHead", "0");
                    c.put("replyContent", "");
                    c.put("userImg", "");
                    c.put("displayList", new JSONArray());
                    shown.add(c);
                }
                int size = Math.max(1, Integer.parseInt(q.getOrDefault("pageSize", "10")));
                int from = Math.min(shown.size(), (Math.max(1, Integer.parseInt(q.getOrDefault("page", "1"))) - 1) * size);
                JSONObject c = new JSONObject();
                c.put("allCount", String.valueOf(shown.size()));
                c.put("commentInfo", new JSONArray(shown.subList(from, Math.min(shown.size(), from + size))));
                return ok(list(c));
            }
            case "movieName": {
                JSONObject m = new JSONObject();
                m.put("movieId", "");
                m.put("movieName", "");
                return ok(m);
            }
            default: {
                JSONObject reply = new JSONObject();
                reply.put("status", 404);
                reply.put("message", "not served: a=" + a);
                return reply.toJSONString();
            }
        }
    }

    private static JSONArray list(Object o) {
        JSONArray a = new JSONArray();
        a.add(o);
        return a;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq)), URLDecoder.decode(pair.substring(eq + 1)));
            }
        }
        return m;
    }

    private static String ok(Object result) {
        JSONObject reply = new JSONObject();
        reply.put("status", 200);
        reply.put("message", "success");
        reply.put("result", result);
        return reply.toJSONString();
    }
}
