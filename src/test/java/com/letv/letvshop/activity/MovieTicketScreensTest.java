package com.letv.letvshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.shopserver.PortWait.waitFor;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.MapView;
import com.letv.letvshop.R;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.db.CityDBHelper;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.util.CityListUtil;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.view.slipDialog.onCheckListener;

import org.junit.After;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stub.shopserver.FilmServer;

/**
 * The movie ticket screens, opened as the app opens them, against the shop server stand-in with
 * the film paths (FilmServer; its host names mapped to this machine by the hosts file in the pom).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MovieTicketScreensTest {
    private static FilmServer server;
    private static int userSeq;
    private String user;
    private final OkHttpClient http = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();

    @BeforeClass
    public static void startServer() throws Exception {
        stub.shopserver.PortWait.saveHandler();
        server = stub.shopserver.PortWait.start(new FilmServer(80, 443));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        stub.shopserver.PortWait.restoreHandler();
        stub.shopserver.PortWait.checkHostNames();
        user = "s20user" + (++userSeq);
        AppApplication.user.setLoginstate(true);
        AppApplication.user.setCOOKIE_USER_ID(user);
        // signed in as the app keeps it: the saved cookie that the logon page reads before it runs the callback
        com.letv.letvshop.util.ZalvozoLoginUtil.saveLocalSharePrefCookieInfo(RuntimeEnvironment.getApplication(),
                "{\"status\":\"200\",\"result\":[{\"COOKIE_USER_ID\":\"" + user + "\"}]}");
        // the city the movie screens keep (CityListUtil fills this table from getCityList)
        ContentValues row = new ContentValues();
        row.put("city_name", "Beijing");
        row.put("city_id", "1");
        new CityDBHelper(RuntimeEnvironment.getApplication()).insert(row);
        SharedPrefUtils.writeStringToSP(RuntimeEnvironment.getApplication(), "cityName", "Beijing");
    }

    @After
    public void restoreVerifier() {
        stub.shopserver.PortWait.restoreHandler();
        stub.shopserver.PortWait.restoreHostNames();
    }

    /** A request of the stand-in's own, as the app's client shapes it (setup). */
    private JSONObject film(String path, Object... keyValues) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        JSONObject client = new JSONObject();
        client.put("userId", "someone-else");
        JSONObject head = new JSONObject();
        head.put("client", client);
        JSONObject all = new JSONObject();
        all.put("mobileHead", head);
        all.put("mobileBody", body);
        Request request = new Request.Builder().url("http://localhost:" + server.httpPort() + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "params=" + all)).build();
        try (okhttp3.Response response = http.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** The rows of a list, without the header and footer rows a pull-down list adds. */
    private static int rows(ListView list) {
        if (list.getAdapter() == null) {
            return -1;
        }
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount()
                : list.getAdapter().getCount();
    }

    private static Intent with(Bundle bundle) {
        return new Intent().putExtra("bundle", bundle);
    }

    /** The x of a view's left edge in the window. */
    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    /** The y of a view's top edge in the window. */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** Two views with a size of their own, the first wholly left of the second. */
    private static boolean leftOf(View first, View second) {
        return first.getWidth() > 0 && first.getHeight() > 0 && second.getWidth() > 0 && second.getHeight() > 0
                && left(first) + first.getWidth() <= left(second);
    }

    /** At phone size the tabs lie above the list, and a row's poster, name (stars under it) and buy button stand side by side; on the 影院 tab back and search share the title row. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void hotAndUpcomingMoviesOfTheCity() throws Exception {
        // as the home page's movie entry opens it (MallJump)
        MovieListTabActivity tabs = Robolectric.buildActivity(MovieListTabActivity.class).setup().get();
        ListView movies = (ListView) tabs.findViewById(R.id.movie_listview);
        waitFor("the hot movies", () -> rows(movies) == 2);
        waitFor("the rows laid out", () -> movies.getChildCount() > movies.getHeaderViewsCount());
        View group = tabs.findViewById(R.id.fragment_movielist_tab_radioGroup);
        int[] tabsAt = new int[2], listAt = new int[2];
        group.getLocationInWindow(tabsAt);
        movies.getLocationInWindow(listAt);
        assertTrue(group.getHeight() > 0 && tabsAt[1] + group.getHeight() <= listAt[1]);
        View row = movies.getChildAt(movies.getHeaderViewsCount());
        View poster = row.findViewById(R.id.movielist_top_img), name = row.findViewById(R.id.movie_name);
        View stars = row.findViewById(R.id.movie_ratingbar), buy = row.findViewById(R.id.buy_movie_btn);
        assertTrue(poster.getWidth() > 0 && name.getWidth() > 0 && buy.getWidth() > 0 && buy.getHeight() > 0);
        assertTrue(left(poster) + poster.getWidth() <= left(name) && left(name) + name.getWidth() <= left(buy));
        assertTrue(left(stars) + stars.getWidth() <= left(buy));
        ((RadioButton) tabs.findViewById(R.id.fragment_movielist_tab_upcoming)).setChecked(true);
        waitFor("the upcoming movies", () -> rows(movies) == 1);
        View coming = movies.getAdapter().getView(movies.getHeaderViewsCount(), null, movies);
        assertEquals(tabs.getString(R.string.buy_movie_text2), // the coming movie is on presale
                ((TextView) coming.findViewById(R.id.buy_movie_btn)).getText().toString());
        // the 影院 tab: back and search in one row above the cinemas of the city's areas
        tabs.findViewById(R.id.foot_tab_cinema).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView cinemas = (ListView) tabs.findViewById(R.id.cat_cinema_listview);
        waitFor("the cinemas by area", () -> cinemas.getChildCount() == 4);
        View back = tabs.findViewById(R.id.fragment_cinema_list_img), search = tabs.findViewById(R.id.fragment_cinema_list_search);
        assertTrue(leftOf(back, search) && top(back) == top(search) && top(search) + search.getHeight() <= top(cinemas));
    }

    /** At phone size a touch on 查看更多 (its own place, clear of the filter bar) opens the whole synopsis, not the date filter. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void movieDetailsListTheCinemasShowingIt() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("movieId", "m1");
        bundle.putString("movie", "1"); // whole-city mode: no location lookup
        MovieDetailsActivity details = Robolectric.buildActivity(MovieDetailsActivity.class, with(bundle)).setup().get();
        TextView name = (TextView) details.findViewById(R.id.film_name);
        ListView cinemas = (ListView) details.findViewById(R.id.cinema_lv);
        waitFor("the movie", () -> "Hot Movie One".equals(name.getText().toString()));
        waitFor("the cinemas", () -> rows(cinemas) == 2);
        waitFor("the cinema rows laid out", () -> cinemas.getChildCount() == 2);
        View city = details.findViewById(R.id.lstv_right_name); // the title bar's city, at its right end, apart from the title
        assertTrue(city.isShown() && left(city) > details.getWindow().getDecorView().getWidth() / 2);
        View cinema = cinemas.getChildAt(0); // its name and price on one line, its address and distance under them
        assertTrue(leftOf(cinema.findViewById(R.id.movie_house_tv), cinema.findViewById(R.id.movie_price_tv)));
        assertTrue(leftOf(cinema.findViewById(R.id.movie_house_address_tv), cinema.findViewById(R.id.me_movie_distance_tv)));
        TextView seeAll = (TextView) details.findViewById(R.id.see_all_tv);
        waitFor("查看更多 under the four-line synopsis", () -> seeAll.isShown());
        stub.shopserver.PortWait.tap(seeAll);
        assertEquals(details.getString(R.string.pack_up), seeAll.getText().toString());
        assertFalse(((PopupWindow) ReflectionHelpers.getField(details, "popupWindow")).isShowing());
    }

    /** Opened to locate the user: a location fix in the city shown asks the cinemas near it again, once the city list is in. */
    @Test
    public void locationFixInTheCityShownAsksTheNearCinemas() throws Exception {
        String nearby = "/api/query/v3/getNearbyCinemaList.json";
        java.util.List<String> asked = new ArrayList<>();
        okhttp3.Interceptor recorder = chain -> {
            synchronized (asked) {
                asked.add(chain.request().url().encodedPath());
            }
            return chain.proceed(chain.request());
        };
        com.letv.letvshop.lemallhttp.ZalvozoNetCore.getInstance().initBaseOKHttpClient();
        com.letv.letvshop.lemallhttp.ZalvozoNetCore.getInstance().addCustomNetInterceptor(recorder);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("movieId", "m1"); // no "movie": the screen locates the user and loads the city list
            MovieDetailsActivity details = Robolectric.buildActivity(MovieDetailsActivity.class, with(bundle)).setup().get();
            ListView cinemas = (ListView) details.findViewById(R.id.cinema_lv);
            waitFor("the cinemas", () -> rows(cinemas) == 2);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("letv.zalvozo.location").putExtra("msg", "1")); // located in Beijing
            waitFor("the near cinemas asked again", () -> {
                synchronized (asked) {
                    return asked.contains("/api/query/getCityList.json") && java.util.Collections.frequency(asked, nearby) == 2;
                }
            });
        } finally {
            com.letv.letvshop.lemallhttp.ZalvozoNetCore.getInstance().getOKHttpClientBuilder().networkInterceptors().remove(recorder);
        }
    }

    /** A city list with a new timestamp is written to the city table, and the thread writing it ends. */
    @Test
    public void newCityListIsWrittenAndItsWriterEnds() throws Exception {
        ReflectionHelpers.setStaticField(CityListUtil.class, "cityListUtil", null); // it keeps its first screen
        CityListUtil.getInstance(Robolectric.buildActivity(android.app.Activity.class).setup().get()).getCityList();
        CityDBHelper cities = new CityDBHelper(RuntimeEnvironment.getApplication());
        waitFor("Shanghai written", () -> "2".equals(cities.query("Shanghai")));
        waitFor("the writer ended", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().endsWith("CityListUtil$CityThread")));
    }

    /** The screens hear of a new city list once it is in the city table, where they look up the city's id. */
    @Test
    public void cityListListenerFindsTheNewCities() throws Exception {
        ReflectionHelpers.setStaticField(CityListUtil.class, "cityListUtil", null);
        CityListUtil util = CityListUtil.getInstance(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        CityDBHelper cities = new CityDBHelper(RuntimeEnvironment.getApplication());
        String[] shanghai = {"not heard"};
        util.setCityListListener(() -> shanghai[0] = cities.query("Shanghai"));
        util.getCityList();
        waitFor("the city list heard", () -> !"not heard".equals(shanghai[0]));
        assertEquals("2", shanghai[0]);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void seatsChosenReachTheConfirmScreenAndTheServer() throws Exception {
        // a cinema's sessions, as the cinema list opens the cinema
        Bundle cinema = new Bundle();
        cinema.putString("cinemaId", "101");
        cinema.putString("movieId", "m1");
        CinemaDetailsActivity details = Robolectric.buildActivity(CinemaDetailsActivity.class, with(cinema)).setup().get();
        ListView sessions = (ListView) details.findViewById(R.id.cinemadetails_screening);
        waitFor("the sessions", () -> rows(sessions) == 1);
        waitFor("the session row laid out", () -> sessions.getChildCount() == 1);
        assertTrue(leftOf(details.findViewById(R.id.cinemadetails_name), details.findViewById(R.id.cinema_btn)));
        assertTrue(leftOf(details.findViewById(R.id.session_startime), details.findViewById(R.id.session_newprice)));
        android.view.View session = sessions.getAdapter().getView(0, null, sessions);
        assertTrue(((TextView) session.findViewById(R.id.session_oldprice)).getText().toString().matches("¥\\d+\\.\\d\\d"));
        assertTrue(((TextView) session.findViewById(R.id.session_endtime)).getText().toString().endsWith("散场"));
        session.performClick();
        Intent toSeats = shadowOf(details).getNextStartedActivity();
        assertEquals("101-m1", toSeats.getBundleExtra("bundle").getString("seqid"));

        // the seat page reports the seat the user taps as a letv:// link
        SeatselectionActivity seats = Robolectric.buildActivity(SeatselectionActivity.class, toSeats).setup().get();
        WebView page = (WebView) seats.findViewById(R.id.Seatweb);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "letv://sno-1_2&2/green/1=2=1_2");
        seats.findViewById(R.id.ConfirmSeatbut).performClick();
        Intent toConfirm = shadowOf(seats).getNextStartedActivity();
        assertEquals("1_2", toConfirm.getBundleExtra("bundle").getString("sno"));

        ConfirmSeatActivity confirm = Robolectric.buildActivity(ConfirmSeatActivity.class, toConfirm).setup().get();
        assertEquals("Hot Movie One", ((TextView) confirm.findViewById(R.id.movie_name_tv)).getText().toString());
        assertEquals("1排2座", ((TextView) confirm.findViewById(R.id.movie_seat_tv)).getText().toString());
        ((EditText) confirm.findViewById(R.id.confirm_seat_phone_et)).setText("13800138000");
        confirm.findViewById(R.id.confirm_seat_add_shoppingcar).performClick();
        waitFor("the ticket", confirm::isFinishing);
        assertTrue(server.taken("101-m1").contains("1_2"));
        assertEquals("1_2", server.tickets(user).get(0).getString("seatInfo"));
    }

    @Test
    public void aSeatTakenMeanwhileOffersSeatSelectionAgain() throws Exception {
        film("/api/insert/addFilmTicket.json", "seqid", "101-m1", "seatInfo", "3_3");
        Bundle bundle = new Bundle();
        bundle.putString("movieId", "m1");
        bundle.putString("movieName", "Hot Movie One");
        bundle.putString("seqid", "101-m1");
        bundle.putString("seat", "3 3");
        bundle.putString("sno", "3_3");
        bundle.putString("price", "40.00");
        ConfirmSeatActivity confirm = Robolectric.buildActivity(ConfirmSeatActivity.class, with(bundle)).setup().get();
        EditText phone = (EditText) confirm.findViewById(R.id.confirm_seat_phone_et);

        // no phone number: nothing is sent
        confirm.findViewById(R.id.confirm_seat_add_shoppingcar).performClick();
        assertEquals(confirm.getString(R.string.comment_not_mobile), ShadowToast.getTextOfLatestToast());

        phone.setText("13800138000");
        confirm.findViewById(R.id.confirm_seat_add_shoppingcar).performClick();
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.tickets(user).size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void cinemaSearchFindsTheCityCinemasByName() throws Exception {
        // as the cinema list's search button opens it
        CinemaSearchActivity search = Robolectric.buildActivity(CinemaSearchActivity.class).setup().get();
        ListView found = (ListView) search.findViewById(R.id.cinema_search_listview);
        ((EditText) search.findViewById(R.id.cinema_search_et)).setText("River");
        search.findViewById(R.id.cinema_search_btn).performClick();
        waitFor("the cinema found", () -> rows(found) == 1);
        View field = search.findViewById(R.id.cinema_search_et), button = search.findViewById(R.id.cinema_search_btn);
        assertTrue(leftOf(field, button) && top(field) + field.getHeight() <= top(found));
        assertEquals("River Cinema", ((com.letv.letvshop.bean.entity.MovieBean) found.getAdapter().getItem(0)).getCinemaName());
    }

    @Test
    public void pickUpCinemaIsChosenProvinceCityCinema() throws Exception {
        // as the product's "pick up at a cinema" opens it (for a result)
        PickUpCinemaDialogActivity pick = Robolectric.buildActivity(PickUpCinemaDialogActivity.class).setup().get();
        java.lang.reflect.Field field = PickUpCinemaDialogActivity.class.getDeclaredField("callbackObj");
        field.setAccessible(true);
        waitFor("the provinces", () -> {
            try {
                return field.get(pick) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        onCheckListener wheel = (onCheckListener) field.get(pick);
        wheel.userCheck(0, 3); // the province
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        wheel.userCheck(0, 4); // the city: its pick-up cinemas come next
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        wheel.userCheck(1, 5); // the second cinema
        waitFor("the choice", pick::isFinishing);
        assertEquals(26, shadowOf(pick).getResultCode());
        assertEquals("102", shadowOf(pick).getResultIntent().getStringExtra(PickUpCinemaDialogActivity.TYPE_CENIMA_ID));
    }

    @Test
    public void cinemaOnTheMapOpensItsDetails() throws Exception {
        // as the cinema details' map row opens it
        ArrayList<Advertise> coords = new ArrayList<Advertise>();
        Advertise point = new Advertise();
        point.setId("101");
        point.setName("Star Cinema");
        point.setType("116.40"); // longitude
        point.setLink("39.90"); // latitude
        coords.add(point);
        Bundle bundle = new Bundle();
        bundle.putSerializable("coords", coords);
        MapActivity.SINGEL = 0;
        MapActivity map = Robolectric.buildActivity(MapActivity.class, with(bundle)).setup().get();
        assertEquals(1, ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().size());
        assertEquals("Star Cinema", ((TextView) map.findViewById(R.id.move_title)).getText().toString());
        assertEquals(View.VISIBLE, map.findViewById(R.id.move_info).getVisibility());
        map.findViewById(R.id.move_info).performClick();
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(CinemaDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getBundleExtra("bundle").getString("cinemaId"));
    }
}
