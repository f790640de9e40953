package com.letv.letvshop.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.YongLeActivity;
import com.letv.letvshop.activity.YongLeCityActivity;
import com.letv.letvshop.activity.YongLeProDetailActivity;
import com.letv.letvshop.bean.entity.SortModelBean;
import com.letv.letvshop.activity.YongLeTicketActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.entity.YPLProDetailBean;
import com.letv.letvshop.entity.YongLeTicketTimeBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import stub.shopserver.EventServer;

/**
 * The older event screens. Nothing in the running app opens them, so each is started by its
 * Intent as the manifest declares it (the ticket screen with the detail bean under "data", as
 * the event detail screen's buy button passes it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class EventScreensTest {
    private EventServer server;

    @Before
    public void start() throws Exception {
        server = new EventServer(80, 443);
        stub.shopserver.PortWait.start(server);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theEventsScreenShowsOneDotPerBannerAndTurnsToATappedCategory() throws Exception {
        server.addBanner("http://img.shop.example/e1.png", "http://www.shop.example/e1");
        server.addBanner("http://img.shop.example/e2.png", "http://www.shop.example/e2");
        server.addBanner("http://img.shop.example/e3.png", "http://www.shop.example/e3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YongLeActivity.class);
        YongLeActivity screen = Robolectric.buildActivity(YongLeActivity.class, intent).setup().get();
        final ViewGroup dots = (ViewGroup) screen.findViewById(R.id.layout_movielist_top_oval);
        waitFor(() -> dots.getChildCount() == 3);

        // a category tab, and one from the drop-down grid, turn the category pager to that category
        ViewPager categories = (ViewPager) screen.findViewById(R.id.yongle_viewPag);
        AdapterView<?> tabs = (AdapterView<?>) screen.findViewById(R.id.yongle_horizontial_listview);
        tabs.performItemClick(null, 2, 2);
        assertEquals(2, categories.getCurrentItem());
        screen.findViewById(R.id.yongle_drop_down).performClick();
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.yongle_pop_window);
        grid.performItemClick(null, 5, 5);
        assertEquals(5, categories.getCurrentItem());
    }

    @Test
    public void theCityButtonOpensTheEventCitiesAndThePickComesBack() throws Exception {
        YongLeActivity events = Robolectric.buildActivity(YongLeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YongLeActivity.class)).setup().get();
        events.findViewById(R.id.lsrb_title_right_btn).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(events).getNextStartedActivityForResult();
        assertEquals(YongLeCityActivity.class.getName(), asked.intent.getComponent().getClassName());
        YongLeCityActivity screen = Robolectric.buildActivity(YongLeCityActivity.class, asked.intent).setup().get();
        final ListView cities = (ListView) screen.findViewById(R.id.country_lvcountry);
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 6);
        assertEquals("上海", ((SortModelBean) cities.getAdapter().getItem(0)).getName());
        assertEquals("成都", ((SortModelBean) cities.getAdapter().getItem(3)).getName());

        cities.performItemClick(null, 3, 3);
        assertEquals(YongLeCityActivity.resultCode, shadowOf(screen).getResultCode());
        shadowOf(events).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("成都", ((TextView) events.findViewById(R.id.lstv_right_name)).getText().toString());
    }

    @Test
    public void theShowDetailsBuyButtonSaysBuyAndOpensTheTicketScreen() {
        YongLeProDetailActivity screen = Robolectric.buildActivity(YongLeProDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YongLeProDetailActivity.class)).setup().get();
        Button buy = (Button) screen.findViewById(R.id.yongle_pro_detail_buy);
        assertEquals(screen.getString(R.string.buy_it_now), buy.getText().toString()); // 立即购买, not 确定
        // nothing loads the show's description: its line says there are no details
        assertEquals("该商品暂无详情", ((TextView) screen.findViewById(R.id.yongle_pro_detail_tv)).getText().toString());
        buy.performClick();
        assertEquals(YongLeTicketActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static YongLeTicketTimeBean price(String price, boolean enabled) {
        YongLeTicketTimeBean bean = new YongLeTicketTimeBean();
        bean.setPrice(price);
        bean.setPriceStatus(enabled ? "1" : "0");
        bean.setIsEnabled(enabled);
        return bean;
    }

    @Test
    public void picksATicketPriceAndCount() {
        YongLeTicketTimeBean show = new YongLeTicketTimeBean();
        show.setpTime("2026-12-20 19:30");
        ArrayList<YongLeTicketTimeBean> prices = new ArrayList<>();
        prices.add(price("180", true));
        prices.add(price("380", false));
        prices.add(price("580", true));
        show.setTicketTimeBeans(prices);
        ArrayList<YongLeTicketTimeBean> shows = new ArrayList<>();
        shows.add(show);
        YPLProDetailBean data = new YPLProDetailBean();
        data.setTicketTimeBeans(shows);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YongLeTicketActivity.class);
        intent.putExtra("bundle", bundle);
        YongLeTicketActivity screen = Robolectric.buildActivity(YongLeTicketActivity.class, intent).setup().get();

        GridView grid = (GridView) screen.findViewById(R.id.yongle_ticket_price_grid);
        assertEquals(3, grid.getAdapter().getCount());
        // a sold-out price cannot be chosen; the price after it can
        grid.performItemClick(null, 1, 1);
        assertFalse(prices.get(1).isSelect());
        grid.performItemClick(null, 2, 2);
        assertEquals(true, prices.get(2).isSelect());
        assertFalse(prices.get(0).isSelect());

        screen.findViewById(R.id.yongle_ticket_plus).performClick();
        assertEquals("2", ((TextView) screen.findViewById(R.id.yongle_ticket_quantity)).getText().toString());
    }
}
