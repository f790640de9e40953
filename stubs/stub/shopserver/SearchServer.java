/*
 * Stands in for the shop's search and category listing as the result screens use them: the shop
 * server with its search answers completed, through its package-level answer(path, query, body).
 * - search.json and getItemList.json: a category path "1^11" searches its last category; the list
 *   comes sorted by price when orderBy is "2" (sortBy "1" rising, "2" falling; other orders keep the
 *   catalogue's order), narrowed by a price-band filter ("price:<band>^"), and with the filter
 *   groups the filter dialog offers (the catalogue's categories that hold hits, and the price bands
 *   with their hit counts); each product opens the native product page (productUrlAppType "2").
 * - getThirdCategoryList.json: each sub-category opens its product listing (linkType "3").
 * Anything else goes to the shop server.
 */
package stub.shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SearchServer extends ContractServer {

    /** Price bands of the filter: id, name, lowest price, price it stays under. */
    private static final String[][] BANDS = {
            {"0-999", "Under 1000", "0", "1000"},
            {"1000-2999", "1000 to 2999", "1000", "3000"},
            {"3000-", "3000 and up", "3000", "1000000000"}};

    private final JSONArray categories;
    /** Catalogue products by sku (productId in the lists), for the categories they lie under. */
    private final java.util.Map<String, JSONObject> products = new java.util.HashMap<>();

    public SearchServer(int httpPort, int httpsPort) throws IOException {
        super(httpPort, httpsPort);
        JSONObject catalog = JSON.parseObject(new String(java.nio.file.Files.readAllBytes(
                new java.io.File(DIR, "catalog.json").toPath()), java.nio.charset.StandardCharsets.UTF_8));
        categories = catalog.getJSONArray("categories");
        for (Object o : catalog.getJSONArray("products")) {
            products.put(((JSONObject) o).getString("skuNo"), (JSONObject) o);
        }
    }

    @Override
    String answer(String path, String rawQuery, String body) {
        boolean search = path.endsWith("/search.json") || path.equals("/api/query/v3/getItemList.json");
        if (!search && !path.equals("/api/query/getThirdCategoryList.json")) {
            return super.answer(path, rawQuery, body);
        }
        JSONObject fields = search ? fields(body) : null;
        if (search && fields.getString("categoryId") != null && fields.getString("categoryId").contains("^")) {
            String path2 = fields.getString("categoryId");
            fields.put("categoryId", path2.substring(path2.lastIndexOf('^') + 1));
            body = "params=" + rebuilt(body, fields);
        }
        String reply = super.answer(path, rawQuery, body);
        JSONObject all = JSON.parseObject(reply);
        JSONObject result = all.getJSONObject("result");
        if (result == null) {
            return reply;
        }
        if (search) {
            complete(result, fields);
        } else if (path.equals("/api/query/getThirdCategoryList.json")) {
            for (Object o : result.getJSONObject("category").getJSONArray("children")) {
                ((JSONObject) o).put("linkType", "3");
            }
        }
        return json(all);
    }

    private void complete(JSONObject result, JSONObject fields) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : result.getJSONArray("productList")) {
            JSONObject p = (JSONObject) o;
            p.put("productUrlAppType", "2");
            list.add(p);
        }
        // the filter groups count the hits before the price band narrows them
        JSONObject filter = new JSONObject();
        filter.put("categoryList", categoryHits(list));
        JSONObject bands = new JSONObject();
        bands.put("propertyTypeId", "price");
        bands.put("propertyTypeName", "Price");
        JSONArray items = new JSONArray();
        for (String[] band : BANDS) {
            int hits = 0;
            for (JSONObject p : list) {
                hits += inBand(p, band) ? 1 : 0;
            }
            if (hits > 0) {
                JSONObject item = new JSONObject();
                item.put("itemId", band[0]);
                item.put("itemName", band[1]);
                item.put("hitCount", String.valueOf(hits));
                item.put("isSelected", "0");
                items.add(item);
            }
        }
        bands.put("propertyItemList", items);
        JSONArray property = new JSONArray();
        property.add(bands);
        filter.put("property", property);
        result.put("filter", filter);

        String band = "";
        for (String pair : fields.getString("filter") == null ? new String[0] : fields.getString("filter").split("\\^")) {
            if (pair.startsWith("price:")) {
                band = pair.substring("price:".length());
            }
        }
        List<JSONObject> kept = new ArrayList<>();
        for (JSONObject p : list) {
            for (String[] b : BANDS) {
                if ((band.isEmpty() || b[0].equals(band)) && inBand(p, b)) {
                    kept.add(p);
                    break;
                }
            }
        }
        if ("2".equals(fields.getString("orderBy"))) {
            final int sign = "2".equals(fields.getString("sortBy")) ? -1 : 1;
            kept.sort((a, b) -> sign * price(a).compareTo(price(b)));
        }
        result.put("productList", new JSONArray(new ArrayList<Object>(kept)));
    }

    /** The first-level categories holding hits, each with its sub-categories that hold hits. */
    private JSONArray categoryHits(List<JSONObject> list) {
        JSONArray out = new JSONArray();
        for (Object o : categories) {
            JSONObject c = (JSONObject) o;
            if (!"0".equals(c.getString("parentId"))) {
                continue;
            }
            JSONArray children = new JSONArray();
            for (Object o2 : categories) {
                JSONObject child = (JSONObject) o2;
                if (c.getString("categoryId").equals(child.getString("parentId"))) {
                    int hits = hits(list, "categoryTwo", child.getString("categoryId"));
                    if (hits > 0) {
                        children.add(entry(child, hits, c.getString("categoryId")));
                    }
                }
            }
            if (!children.isEmpty()) {
                JSONObject e = entry(c, hits(list, "categoryOne", c.getString("categoryId")), "0");
                e.put("children", children);
                out.add(e);
            }
        }
        return out;
    }

    private static JSONObject entry(JSONObject c, int hits, String parentId) {
        JSONObject e = new JSONObject();
        e.put("categoryId", c.getString("categoryId"));
        e.put("categoryName", c.getString("categoryName"));
        e.put("categoryIdType", "3");
        e.put("parentId", parentId);
        e.put("hitCount", String.valueOf(hits));
        e.put("isSelected", "0");
        return e;
    }

    /** How many listed products lie under the category (by the catalogue's level field). */
    private int hits(List<JSONObject> list, String level, String categoryId) {
        int hits = 0;
        for (JSONObject p : list) {
            JSONObject product = products.get(p.getString("productId"));
            hits += product != null && categoryId.equals(product.getString(level)) ? 1 : 0;
        }
        return hits;
    }

    private static boolean inBand(JSONObject p, String[] band) {
        BigDecimal price = price(p);
        return price.compareTo(new BigDecimal(band[2])) >= 0 && price.compareTo(new BigDecimal(band[3])) < 0;
    }

    private static BigDecimal price(JSONObject p) {
        try {
            return new BigDecimal(p.getString("finalPrice"));
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The request's mobileBody ("params={...}", unencrypted), or an empty object. */
    private static JSONObject fields(String body) {
        String params = body.startsWith("params=") ? body.substring("params=".length()) : body;
        try {
            JSONObject all = JSON.parseObject(params);
            JSONObject mobileBody = all == null ? null : all.getJSONObject("mobileBody");
            return mobileBody == null ? new JSONObject() : mobileBody;
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }

    private static String rebuilt(String body, JSONObject fields) {
        JSONObject all = JSON.parseObject(body.substring("params=".length()));
        all.put("mobileBody", fields);
        return json(all);
    }
}
