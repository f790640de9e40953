/*
 * Loads and shows the cinemas for the city saved in shared preferences, fetching again only when
 * the fragment is visible and that city has changed. changeRightBtn picks one of two modes and
 * calls getCinemaSearchInfo, whose HTTP response goes through searchJson to a parser command and
 * then to movieListHandler. If the saved city is the located city, the request carries coordinates
 * and pages of 20 are appended to the pull-to-load list. Otherwise one response is sorted into
 * area sections in the pinned list. Request, parse or status failures, and a city with no id, all
 * end in getdisplay's empty view.
 */
package com.letv.letvshop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.CinemaDetailsActivity;
import com.letv.letvshop.activity.CinemaSearchActivity;
import com.letv.letvshop.activity.MovieListTabActivity;
import com.letv.letvshop.adapter.CinemaListAdapter;
import com.letv.letvshop.adapter.NearCinemaListAdapter;
import com.letv.letvshop.bean.entity.MovieBean;
import com.letv.letvshop.command.ParserCinema;
import com.letv.letvshop.db.CityDBHelper;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.modelImpl.IFootModel;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.LocationInfoUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PinnedSectionListView;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CinemaListFragment extends BaseFragment {

    private XListView xListView;
    private ArrayList<MovieBean> CinemaList;
    private CinemaListAdapter cinemaListAdapter;
    private PinnedSectionListView listView;
    private View emptyView;
    /**
     * Page last requested, starting at 1; load-more raises it before the request and a failed
     * load-more lowers it again.
     */
    private int pageNo;
    /**
     * City whose cinemas were last requested; changeRightBtn compares against it so a repeat visit
     * with the same city makes no new request.
     */
    private String currentCity;
    /**
     * True when the current city is the device's located city; it selects the paged list and
     * decides how searchJson treats the result.
     */
    private boolean islocation;
    /**
     * Sent as empty strings whenever the current city is not the located city.
     */
    private String longitude = "";
    private String latitude = "";
    private String cityId;
    private ImageView back;
    private Button search;
    /**
     * Last hidden flag from onHiddenChanged, kept so the call from onResume also does nothing
     * while the fragment is hidden.
     */
    private boolean tempHidden;
    private Button nulldata_btn;
    private TextView nulldata_text;
    private ImageView nulldata_image;
    private Button map;
    private View noDataView;

    @Override
    protected View setLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_cinema_list, null);
        return mRootView;
    }

    @Override
    protected void initView() {
        listView = (PinnedSectionListView) mRootView.findViewById(R.id.cat_cinema_listview);
        listView.setDividerHeight(0);
        xListView = (XListView) mRootView.findViewById(R.id.cinema_listview);
        // Both pulls start off; searchJson enables load-more only after a full page arrives in
        // located mode.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        emptyView = mRootView.findViewById(R.id.cat_cinema_empty);
        nulldata_btn = (Button) mRootView.findViewById(R.id.nulldata_btn);
        nulldata_text = (TextView) mRootView.findViewById(R.id.nulldata_text);
        nulldata_image = (ImageView) mRootView.findViewById(R.id.nulldata_image);
        nulldata_btn.setVisibility(View.GONE);
        nulldata_text.setText(getString(R.string.cinema_no));
        nulldata_image.setBackgroundResource(R.drawable.cinema_nodata);
        back = (ImageView) mRootView.findViewById(R.id.fragment_cinema_list_img);
        search = (Button) mRootView.findViewById(R.id.fragment_cinema_list_search);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        back.setOnClickListener(listener);
        search.setOnClickListener(listener);

        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request; onFailure in getCinemaSearchInfo
                // lowers it so the same page can be asked for again.
                pageNo++;
                getCinemaSearchInfo(cityId, pageNo);
            }
        });
    }

    //城市切换后，刷新影院信息
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.tempHidden = hidden;
        changeRightBtn();
    }

    @Override
    public void onResume() {
        super.onResume();
        changeRightBtn();
    }

    private void changeRightBtn() {
        // The host activity must be a MovieListTabActivity, or this cast throws.
        MovieListTabActivity activity = (MovieListTabActivity) getActivity();
        IFootModel iFootModel = activity.getIFootModel();
        // Refreshes only when not hidden and the activity's foot model reports state 2.
        if (!tempHidden && iFootModel.getCurrentFootState() == 2) {
            String queryCity;
            // With no saved city name, the placeholder string is used as the city name, which the
            // city database is then queried with.
            if (TextUtils.isEmpty(SharedPrefUtils.readStringFromSP(getActivity(), "cityName"))) {
                queryCity = getActivity().getResources().getString(R.string.movielist_getlocation);
            } else {
                queryCity = SharedPrefUtils.readStringFromSP(getActivity(), "cityName");
            }

            // An unchanged city returns without a request, so switching back to this fragment
            // keeps the list already shown.
            if (!queryCity.equals(currentCity)) {
                currentCity = queryCity;
                CityDBHelper cityDBHelper = new CityDBHelper(getActivity());
                // An empty id here makes getCinemaSearchInfo show the empty view without any
                // request.
                cityId = cityDBHelper.query(currentCity);
                //判断定位是否完成，
                if (TextTools.isNotNULL(LocationInfoUtil.getInstance(getActivity()).getCityName()) && currentCity.equals(
                        LocationInfoUtil.getInstance(getActivity()).getCityName())) {
                    islocation = true;
                    // A new list and adapter each time the located city becomes current, so pages
                    // from an earlier load are not mixed in.
                    CinemaList = new ArrayList<MovieBean>();
                    cinemaListAdapter = new CinemaListAdapter(getActivity());
                    cinemaListAdapter.setList(CinemaList);
                    xListView.setAdapter(cinemaListAdapter);
                    latitude = LocationInfoUtil.getInstance(getActivity()).getLatitude();
                    longitude = LocationInfoUtil.getInstance(getActivity()).getLongitude();
                } else {
                    latitude = "";
                    longitude = "";
                    islocation = false;
                }
                // A city change always restarts paging from page 1.
                pageNo = 1;
                getCinemaSearchInfo(cityId, pageNo);
            }
        }
    }

    public void getCinemaSearchInfo(String value, final int pageNum) {
        // The blocking progress dialog is shown only for the first page; later pages load under
        // the list's load-more footer.
        if (1 == pageNum) {
            PromptManager.getInstance(getActivity()).showProgressDialog();
        }
        if (TextUtils.isEmpty(value)) {
            getdisplay();
            PromptManager.getInstance(getActivity()).closeProgressDialog();
        } else {
            LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
            Map<String, String> bodyMap = client.getEncryBodyMap();
            bodyMap.put("cityId", value);
            bodyMap.put("longitude", longitude);
            bodyMap.put("latitude", latitude);
            // Must stay in step with the check for fewer than 20 results in searchJson, which
            // decides whether more pages exist.
            bodyMap.put("pageSize", "20");
            bodyMap.put("pageNum", "" + pageNum);
            client.postMethod("https://cinema-api.example/api/query/v2/getCinemaList.json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String content) {
                    searchJson(content);
                    PromptManager.getInstance(getActivity()).closeProgressDialog();
                    super.onSuccess(content);
                }

                @Override
                public void onFailure(Throwable error) {
                    // Example: load-more moves pageNo from 1 to 2 and the request fails, so pageNo
                    // goes back to 1 and the next load-more asks for page 2 again; the equality
                    // check leaves pageNo alone if it has since moved on.
                    if (pageNum > 1) {
                        if (pageNo == pageNum) {
                            pageNo--;
                        }
                        xListView.stopLoadMore();
                    }
                    getdisplay();
                    PromptManager.getInstance(getActivity()).closeProgressDialog();
                    super.onFailure(error);
                }
            });
        }
    }

    private void searchJson(String strJson) {
        // The response can arrive after the fragment has left its activity; returning here avoids
        // using a null activity below.
        if (getActivity() == null) {
            return;
        }
        ((EAApplication) getActivity().getApplicationContext()).registerCommand("ParserCinema", ParserCinema.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        ((EAApplication) getActivity().getApplicationContext()).doCommand("ParserCinema", request,
                new EAIResponseListener() {

                    @Override
                    public void onSuccess(EAResponse response) {
                        @SuppressWarnings("unchecked")
                        BaseList baseList = (BaseList) response.getData();
                        // Any status other than 200 shows the empty view and leaves the current
                        // list as it is.
                        if (baseList.getMsgInfo().getStatus() != 200) {
                            getdisplay();
                        } else {
                            ArrayList<MovieBean> movieSearch = (ArrayList) baseList.getEntityList();

                            if (islocation) {
                                // Pages are appended to the shared list, and the click listener
                                // set in movieListHandler indexes that same list, so it also sees
                                // later pages.
                                CinemaList.addAll(movieSearch);
                                if (1 == pageNo) {
                                    listView.setVisibility(View.GONE);
                                    xListView.setVisibility(View.VISIBLE);
                                }
                                // A page shorter than 20, including an empty one, is taken as the
                                // last page and load-more is turned off.
                                if (movieSearch.size() < 20) {
                                    xListView.setPullLoadEnable(false);
                                    xListView.loadNoMoreData();
                                } else {
                                    xListView.setPullLoadEnable(true);
                                }
                                xListView.stopLoadMore();
                                movieListHandler(CinemaList, true);
                            } else {
                                // Outside the located city there is no paging: each response
                                // replaces the pinned list with a new adapter.
                                xListView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                movieListHandler(movieSearch, false);
                            }
                        }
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
                        getdisplay();
                    }

                }, false, false);
    }

    private void getdisplay() {
        listView.setVisibility(View.VISIBLE);
        listView.setEmptyView(emptyView);
    }

    /**
     * The islocation parameter hides the field of the same name; searchJson passes the field's
     * value.
     */
    private void movieListHandler(final List<MovieBean> movieSearch, boolean islocation) {
        if(islocation)
        {
            cinemaListAdapter.setList(CinemaList);
            cinemaListAdapter.notifyDataSetChanged();
            xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // the list has a header row, so positions start at 1
                    MovieBean movieBean = movieSearch.get(position - 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("cinemaId", movieBean.getCinemaId());
                    intoActivity(CinemaDetailsActivity.class, bundle);
                }
            });
        }
        else
        {
            // Sorting by numeric area id puts cinemas of the same area next to each other, which
            // the header loop below depends on.
            Collections.sort(movieSearch, new Comparator<MovieBean>() {
                @Override
                public int compare(MovieBean lhs, MovieBean rhs) {
                    int lhsInt = Maths.string2Int(lhs.getAreaId());
                    int rhsInt = Maths.string2Int(rhs.getAreaId());
                    return Integer.compare(lhsInt, rhsInt);
                }
            });
            // insert a section title before the first cinema of each area
            int tempId=0;
            // The size is read again on each pass because headers are inserted. Example with areas
            // 3, 3, 5 as A, B, C: i=0 adds a header and gives [H3, A, B, C]; i=1 sees A again with
            // no change; i=3 adds H5 before C, giving [H3, A, B, H5, C].
            for(int i=0;i<movieSearch.size();i++)
            {
                MovieBean bean = movieSearch.get(i);
                int areaId = Maths.string2Int(bean.getAreaId());
                // A header is added only for an id greater than the last one, so cinemas whose
                // area id is not above 0 get no header.
                if (areaId > tempId)
                {
                    tempId = areaId;
                    MovieBean cinema = new MovieBean();
                    cinema.itemType = 2;
                    // The header's title is the getCinemaDistance value of the first cinema in its
                    // area.
                    cinema.setCinemaName(bean.getCinemaDistance());
                    movieSearch.add(i, cinema);
                }
            }

            final NearCinemaListAdapter nearAdapter = new NearCinemaListAdapter(getActivity(), movieSearch);
            listView.setAdapter(nearAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows whose view type is not 0, such as the inserted area headers, do not
                    // open the details screen.
                    int viewType = nearAdapter.getItemViewType(position);
                    if (viewType == 0) {
                        // The position indexes movieSearch directly because the headers are
                        // elements of that list.
                        MovieBean movieBean = movieSearch.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("cinemaId", movieBean.getCinemaId());
                        intoActivity(CinemaDetailsActivity.class, bundle);
                    }
                }
            });
        }
    }

    /**
     * Shared click handler: the back image finishes the host activity, and the search button opens
     * the cinema search screen.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fragment_cinema_list_img:
                    getActivity().finish();
                    break;
                case R.id.fragment_cinema_list_search:
                    intoActivity(CinemaSearchActivity.class);
                    break;
            }
        }
    };
}
