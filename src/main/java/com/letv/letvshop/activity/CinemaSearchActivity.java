package com.letv.letvshop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.CinemaSearchAdapter;
import com.letv.letvshop.bean.entity.MovieBean;
import com.letv.letvshop.command.ParserCinema;
import com.letv.letvshop.db.CityDBHelper;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 影院搜索: finds cinemas by name. Opened from the movie details (bundle "movieList": the cinemas
 * showing that movie, "movieId") it searches those; opened from the cinema list it searches the
 * cinemas of the chosen city (v2/getCinemaList). A found cinema opens its details (CinemaSearchAdapter).
 */
public class CinemaSearchActivity extends BaseActivity {

    private EditText searchEt;
    private Button searchBtn;
    private ListView listView;
    private TextView emptyTv;
    private CinemaSearchAdapter adapter;
    private ArrayList<MovieBean> cinemas;
    private final List<MovieBean> found = new ArrayList<MovieBean>();

    @Override
    protected void setLayout() {
        setContentView(R.layout.ac_cinema_search);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        titleUtil.setTitle(R.string.cinema_search_title);
        searchEt = (EditText) findViewById(R.id.cinema_search_et);
        searchBtn = (Button) findViewById(R.id.cinema_search_btn);
        listView = (ListView) findViewById(R.id.cinema_search_listview);
        emptyTv = (TextView) findViewById(R.id.cinema_search_empty);
        adapter = new CinemaSearchAdapter(this);
        adapter.setSearchLists(found);
        listView.setAdapter(adapter);
        Bundle bundle = getBundle();
        if (bundle != null) {
            cinemas = (ArrayList<MovieBean>) bundle.getSerializable("movieList");
            adapter.setMovieId(bundle.getString("movieId"));
        }
    }

    @Override
    protected void setListener() {
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String word = searchEt.getText().toString().trim();
                if (TextUtils.isEmpty(word)) {
                    emptyTv.setText(R.string.cinema_search_hint);
                    emptyTv.setVisibility(View.VISIBLE);
                } else if (cinemas != null) {
                    show(word);
                } else {
                    loadCinemas(word);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void loadCinemas(final String word) {
        String cityId = new CityDBHelper(this).query(SharedPrefUtils.readStringFromSP(this, "cityName"));
        PromptManager.getInstance(this).showProgressDialog();
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> bodyMap = client.getEncryBodyMap();
        bodyMap.put("cityId", cityId == null ? "" : cityId);
        bodyMap.put("longitude", "");
        bodyMap.put("latitude", "");
        bodyMap.put("pageSize", "100");
        bodyMap.put("pageNum", "1");
        client.postMethod("https://cinema-api.example/api/query/v2/getCinemaList.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                PromptManager.getInstance(CinemaSearchActivity.this).closeProgressDialog();
                parse(content, word);
            }

            @Override
            public void onFailure(Throwable error) {
                PromptManager.getInstance(CinemaSearchActivity.this).closeProgressDialog();
                show(word);
            }
        });
    }

    private void parse(String content, final String word) {
        ((EAApplication) getApplicationContext()).registerCommand("ParserCinema", ParserCinema.class);
        EARequest request = new EARequest();
        request.setData(content);
        ((EAApplication) getApplicationContext()).doCommand("ParserCinema", request, new EAIResponseListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(EAResponse response) {
                BaseList baseList = (BaseList) response.getData();
                if (baseList.getMsgInfo().getStatus() == 200) {
                    cinemas = (ArrayList<MovieBean>) baseList.getEntityList();
                }
                show(word);
                cinemas = null;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onRuning(EAResponse response) {
            }

            @Override
            public void onFailure(EAResponse response) {
                show(word);
            }
        }, false, false);
    }

    /** Lists the cinemas whose name holds the word. */
    private void show(String word) {
        found.clear();
        if (cinemas != null) {
            for (MovieBean cinema : cinemas) {
                if (cinema.getCinemaName() != null && cinema.getCinemaName().contains(word)) {
                    found.add(cinema);
                }
            }
        }
        adapter.notifyDataSetChanged();
        emptyTv.setText(R.string.cinema_no);
        emptyTv.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
