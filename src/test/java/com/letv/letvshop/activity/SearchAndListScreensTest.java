package com.letv.letvshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.letv.letvshop.UIlayout.FilterDialogView;

import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.HomeInitInfoBean;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.SearchProduct;
import com.letv.letvshop.lemallhttp.ZalvozoNetCore;
import com.letv.letvshop.model.home_model.HomeModel;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.util.HomeInitInfoUtil;
import com.letv.letvshop.util.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import stub.shopserver.SearchServer;
import stub.shopserver.ShopServer;

/**
 * Search, category and product-list screens, opened with the extras their callers pass, against the
 * shop server stand-in (reached by host name through the hosts file and trust store of the surefire argLine).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.letv.letvshop.app.AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, which the stand-in speaks
public class SearchAndListScreensTest {

    private static ShopServer server;
    /** Path and body of every request the app sends, in order. */
    private static final List<String[]> SENT = new ArrayList<>();
    private static final okhttp3.Interceptor RECORDER = chain -> {
        okio.Buffer body = new okio.Buffer();
        if (chain.request().body() != null) {
            chain.request().body().writeTo(body);
        }
        synchronized (SENT) {
            SENT.add(new String[]{chain.request().url().encodedPath(), body.readUtf8()});
        }
        return chain.proceed(chain.request());
    };

    @BeforeClass
    public static void startServer() throws Exception {
        stub.shopserver.PortWait.saveHandler();
        server = stub.shopserver.PortWait.start(new SearchServer(80, 443));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Every request the app sends is recorded on its way out. */
    @org.junit.After
    public void restoreVerifier() {
        stub.shopserver.PortWait.restoreHandler();
        stub.shopserver.PortWait.restoreHostNames();
    }

    @Before
    public void recordRequests() {
        stub.shopserver.PortWait.restoreHandler();
        stub.shopserver.PortWait.checkHostNames();
        ZalvozoNetCore.getInstance().initBaseOKHttpClient();
        ZalvozoNetCore.getInstance().addCustomNetInterceptor(RECORDER);
        synchronized (SENT) {
            SENT.clear();
        }
    }

    private static Intent open(Class<? extends Activity> screen, Bundle bundle) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", bundle);
    }

    /** What the search box's caller passes: the module and, from the category tab, no default word. */
    private static Bundle searchFromCategoryTab() {
        Bundle b = new Bundle();
        b.putString("moduleName", "A5-7");
        return b;
    }

    /** What SearchActivity passes to the result list for a typed word. */
    private static Bundle searchFor(String word) {
        Bundle b = new Bundle();
        b.putString("moduleName", "A5-7");
        b.putString("widgetid", "A1-1-2");
        b.putString("searchWord", word);
        b.putString("searchTerm", word);
        b.putString("position", "0");
        return b;
    }

    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            names.add(item instanceof SearchProduct ? ((SearchProduct) item).getProductName() : String.valueOf(item));
        }
        return names;
    }

    @Test
    public void searchPageShowsDefaultWordAndHotWords_emptyBoxSearchesTheDefaultWord() throws Exception {
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, open(SearchActivity.class, searchFromCategoryTab())).setup().get();
        EditText box = page.findViewById(R.id.search_frame_text);
        ViewGroup hot = page.findViewById(R.id.search_hot_content);
        waitFor("default word and hot words", () -> "phone".equals(String.valueOf(box.getHint())) && hot.getChildCount() == 3);
        assertEquals("tv", ((RadioButton) hot.getChildAt(1)).getText().toString());

        // nothing typed: the search key looks for the default word shown as the hint
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ClassifyResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("phone", next.getBundleExtra("bundle").getString("searchWord"));
    }

    @Test
    public void typingAWordListsSuggestionsAndTappingOneOpensItsResults() throws Exception {
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, open(SearchActivity.class, searchFromCategoryTab())).setup().get();
        EditText box = page.findViewById(R.id.search_frame_text);
        ListView suggestions = page.findViewById(R.id.search_link_list);
        box.setText("Phone");
        waitFor("suggestions", () -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertTrue(names(suggestions.getAdapter()).contains("Phone One 64GB"));

        Object second = suggestions.getAdapter().getItem(1);
        suggestions.getAdapter().getView(1, null, suggestions).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        Bundle sent = next.getBundleExtra("bundle");
        assertEquals(second, sent.getString("searchWord"));
        assertEquals("Phone", sent.getString("searchTerm"));
        assertEquals("A1-S", sent.getString("widgetid"));
    }

    @Test
    public void searchResultsListTheMatchingProductsAndRememberTheWord() throws Exception {
        ClassifyResultActivity list = Robolectric.buildActivity(ClassifyResultActivity.class, open(ClassifyResultActivity.class, searchFor("phone"))).setup().get();
        GridView grid = list.findViewById(R.id.result_gridview);
        waitFor("results", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // every product whose name holds the word, headphones included
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(names(grid.getAdapter()).containsAll(java.util.Arrays.asList("Phone One 32GB", "Phone One 64GB", "In-ear Headphones")));
        assertTrue(SharedPrefUtils.readStringFromSP(list, "search").startsWith("phone_"));
        // the answer carries filter groups: the filter button shows
        assertEquals(View.VISIBLE, list.findViewById(R.id.search_title_canel).getVisibility());
    }

    @Test
    public void tappingAProductInTheResultsOpensItsPage() throws Exception {
        ClassifyResultActivity list = Robolectric.buildActivity(ClassifyResultActivity.class, open(ClassifyResultActivity.class, searchFor("tv"))).setup().get();
        GridView grid = list.findViewById(R.id.result_gridview);
        waitFor("results", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ReactJSProductInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", ((Advertise) next.getBundleExtra("bundle").getSerializable("advs")).getLink());
    }

    @Test
    public void aPriceBandPickedInTheFilterDialogNarrowsTheResults() throws Exception {
        ClassifyResultActivity list = Robolectric.buildActivity(ClassifyResultActivity.class, open(ClassifyResultActivity.class, searchFor("phone"))).setup().get();
        GridView grid = list.findViewById(R.id.result_gridview);
        waitFor("results", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        list.findViewById(R.id.search_title_canel).performClick();
        FilterDialogView dialog = (FilterDialogView) ShadowDialog.getLatestDialog();
        ListView groups = dialog.findViewById(R.id.filter_listview);
        // first level: the category group, then the price group; second level: "all", then the bands
        groups.getAdapter().getView(1, null, groups).findViewById(R.id.search_item).performClick();
        groups.getAdapter().getView(2, null, groups).findViewById(R.id.search_item).performClick();
        dialog.findViewById(R.id.lsrb_title_right_btn).performClick();
        waitFor("filtered results", () -> "price:1000-2999".equals(lastSearch().getString("filter")) && grid.getAdapter().getCount() == 2);
        assertEquals(java.util.Arrays.asList("Phone One 32GB", "Phone One 64GB"), names(grid.getAdapter()));
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyNoticeAndRecommendations_tappingOneOpensTheProduct() throws Exception {
        ClassifyResultActivity list = Robolectric.buildActivity(ClassifyResultActivity.class, open(ClassifyResultActivity.class, searchFor("washing machine"))).setup().get();
        GridView grid = list.findViewById(R.id.result_gridview);
        waitFor("recommendations", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        // row 0 is the no-result notice, then every recommended product
        assertEquals(5, grid.getAdapter().getCount());
        View notice = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, notice.findViewById(R.id.search_no_data_panel).getVisibility());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.search_recommend_panel).getVisibility());

        View first = grid.getAdapter().getView(1, null, grid);
        assertEquals("Phone One 32GB", ((TextView) first.findViewById(R.id.recomment_item_name)).getText().toString());
        first.findViewById(R.id.recomment_item_click).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ReactJSProductInfoActivity.class.getName(), next.getComponent().getClassName());
        Advertise product = (Advertise) next.getBundleExtra("bundle").getSerializable("advs");
        assertEquals("S100", product.getLink());
        assertEquals("1001", product.getSkuNo());
    }

    @Test
    public void aCategoryOpensItsSubcategoriesAndAListingOfItsProducts() throws Exception {
        Advertise phones = new Advertise();
        phones.setId("1");
        phones.setName("Phones");
        Bundle third = new Bundle();
        third.putSerializable("advs", phones);
        ClassifyThirdActivity sub = Robolectric.buildActivity(ClassifyThirdActivity.class, open(ClassifyThirdActivity.class, third)).setup().get();
        GridView tiles = sub.findViewById(R.id.classify_third_gridview);
        waitFor("subcategories", () -> tiles.getAdapter() != null && tiles.getAdapter().getCount() > 0);
        Advertise smartphones = (Advertise) tiles.getAdapter().getItem(0);
        assertEquals("Smartphones", smartphones.getName());

        // a leaf category (linkType 3) opens its product listing
        tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.item_classify_rl).performClick();
        Intent listing = shadowOf(sub).getNextStartedActivity();
        assertEquals(ClassifyResultActivity.class.getName(), listing.getComponent().getClassName());
        assertEquals(3, listing.getBundleExtra("bundle").getInt("categoryIdType"));
        ClassifyResultActivity list = Robolectric.buildActivity(ClassifyResultActivity.class, listing).setup().get();
        GridView grid = list.findViewById(R.id.result_gridview);
        waitFor("listing", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals(java.util.Arrays.asList("Phone One 32GB", "Phone One 64GB"), names(grid.getAdapter()));
    }

    @Test
    public void sortTabsAskForTheirOrderAndPriceTogglesUpAndDown() throws Exception {
        ClassifyResultActivity list = Robolectric.buildActivity(ClassifyResultActivity.class, open(ClassifyResultActivity.class, searchFor("phone"))).setup().get();
        GridView grid = list.findViewById(R.id.result_gridview);
        waitFor("results", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);

        list.findViewById(R.id.classboxPrice).performClick();
        assertTrue(list.findViewById(R.id.classboxPricetext).isSelected());
        waitFor("price ascending", () -> "2".equals(lastSearch().getString("orderBy")));
        assertEquals("1", lastSearch().getString("sortBy"));
        list.findViewById(R.id.classboxPrice).performClick();
        waitFor("price descending", () -> "2".equals(lastSearch().getString("sortBy")));
        waitFor("dearest first", () -> "Phone One 64GB".equals(names(grid.getAdapter()).get(0)));

        list.findViewById(R.id.boxacquiescence).performClick();
        assertTrue(list.findViewById(R.id.boxacquiescencetext).isSelected());
        assertTrue(!list.findViewById(R.id.classboxPricetext).isSelected());
        waitFor("newest first", () -> "1".equals(lastSearch().getString("orderBy")));
        assertEquals("phone", lastSearch().getString("inputWord"));
        waitFor("results after sorting", () -> grid.getAdapter().getCount() == 3);
    }

    /** The home model's first load, while the custom-screen setting is still empty, asks for the standard screen's carousel and headline. */
    @Test
    public void homeFirstLoadWithNoScreenSettingAsksForTheStandardTopAndHeadline() throws Exception {
        HomeInitInfoUtil.getInstance().setHomeInitInfoBean(new HomeInitInfoBean());   // home init named no isPaScreen
        SearchActivity host = Robolectric.buildActivity(SearchActivity.class, open(SearchActivity.class, searchFromCategoryTab())).setup().get();
        final boolean[] answered = new boolean[1];
        new HomeModel(host).getHomeAdvertise(new IBribery() {
            @Override
            public void goldData(Object data) {
                answered[0] = true;
            }
        });
        waitFor("home ads", () -> answered[0]);
        String body = "";
        synchronized (SENT) {
            for (String[] sent : SENT) {
                body = sent[0].endsWith("/getAdvAndIcon.json") ? sent[1] : body;
            }
        }
        assertTrue(body, body.contains("ad_home_index_top4") && body.contains("home_two"));
    }

    /** The body of the last search request the app sent. */
    private static com.alibaba.fastjson.JSONObject lastSearch() {
        synchronized (SENT) {
            for (int i = SENT.size() - 1; i >= 0; i--) {
                if (SENT.get(i)[0].endsWith("/search.json")) {
                    String body = SENT.get(i)[1];
                    return com.alibaba.fastjson.JSON.parseObject(body.substring(body.indexOf('{'))).getJSONObject("mobileBody");
                }
            }
        }
        return new com.alibaba.fastjson.JSONObject();
    }
}
