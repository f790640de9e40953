package stub.shopserver;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The search answers as the result screens ask for them: sorted, filtered, with their filter groups. */
public class SearchServerTest {
    private final SearchServer server;

    public SearchServerTest() throws Exception {
        server = new SearchServer(0, 0);
    }

    /** A request body shaped as LetvShopAcyncHttpClient sends it (portType 27, not encrypted). */
    private JSONObject post(String path, String... keyValues) {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put(keyValues[i], keyValues[i + 1]);
        }
        JSONObject all = new JSONObject();
        all.put("mobileHead", new JSONObject());
        all.put("mobileBody", body);
        return JSON.parseObject(server.answer(path, null, "params=" + all)).getJSONObject("result");
    }

    private static List<String> names(JSONObject result) {
        List<String> names = new ArrayList<>();
        for (Object o : result.getJSONArray("productList")) {
            names.add(((JSONObject) o).getString("productName"));
        }
        return names;
    }

    @Test
    public void searchSortsByPriceAndOffersCategoryAndPriceFilters() {
        JSONObject result = post("/api/query/v3/search.json", "inputWord", "phone", "orderBy", "2", "sortBy", "2");
        assertEquals(Arrays.asList("Phone One 64GB", "Phone One 32GB", "In-ear Headphones"), names(result));
        assertEquals("2", result.getJSONArray("productList").getJSONObject(0).getString("productUrlAppType"));

        JSONObject filter = result.getJSONObject("filter");
        JSONArray categories = filter.getJSONArray("categoryList");
        assertEquals(2, categories.size());
        assertEquals("Phones", categories.getJSONObject(0).getString("categoryName"));
        assertEquals("2", categories.getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("hitCount"));
        JSONArray bands = filter.getJSONArray("property").getJSONObject(0).getJSONArray("propertyItemList");
        assertEquals(2, bands.size());
        assertEquals("1000-2999", bands.getJSONObject(1).getString("itemId"));

        assertEquals(Arrays.asList("In-ear Headphones", "Phone One 32GB", "Phone One 64GB"),
                names(post("/api/query/v3/search.json", "inputWord", "phone", "orderBy", "2", "sortBy", "1")));
    }

    @Test
    public void aPriceBandOrACategoryPathNarrowsTheList() {
        assertEquals(Arrays.asList("Phone One 32GB", "Phone One 64GB"),
                names(post("/api/query/v3/search.json", "inputWord", "phone", "filter", "price:1000-2999")));
        assertEquals(Arrays.asList("Phone One 32GB", "Phone One 64GB"),
                names(post("/api/query/v3/search.json", "inputWord", "phone", "categoryId", "1^11")));
        assertEquals("3", post("/api/query/getThirdCategoryList.json", "categoryId", "1")
                .getJSONObject("category").getJSONArray("children").getJSONObject(0).getString("linkType"));
    }
}
