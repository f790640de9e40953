/*
 * Drives a three-tab pager of coupon lists, where each tab has its own pull-to-refresh list, list
 * adapter and empty view. All of them are built once in the constructor, and the first tab is
 * fetched right away. When a tab is selected, its adapter is cleared, and the tab is fetched again
 * if the adapter then has no items. myeco posts a paged request, and parserJson runs the reply
 * through a registered parse command. The parsed page goes to the adapter that made the request,
 * and the matching empty view is shown or hidden. The server's titles also overwrite the tab
 * labels, and an outside listener is told.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.command.ParserMyEco;
import com.letv.letvshop.entity.MyEcoBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.listener.CouponTitleListener;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EcoPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private Context context;
    private LetvShopAcyncHttpClient client;
    private ArrayList<MyEcoBean> titleList = new ArrayList<MyEcoBean>();
    /**
     * ecoViewlist, listAdapters and emptylys are filled in the same loop, so index i in each
     * refers to the same tab; parserJson depends on this to find a tab's empty view from its
     * adapter.
     */
    private List<View> ecoViewlist = new ArrayList<View>();
    private String[] indicatorTitles;
    private String[] noecoInfos;
    /**
     * These single view fields are reassigned on each loop pass, so after construction they point
     * at the last tab's views.
     */
    private XListView ecoListView;
    private Button nulldata_btn; // 空butotn
    private TextView nulldata_text;
    private ImageView nulldata_image;
    private LinearLayout emptyLy; // 空视图
    List<MyEcoListAdapter> listAdapters = new ArrayList<MyEcoListAdapter>();
    List<LinearLayout> emptylys = new ArrayList<LinearLayout>();
    private int pageSize = 10;
    private int flag = 0; // 标记每个页卡的标号
    /**
     * Type sent with a request; it starts as "1" for the first tab and later comes from the
     * server's title entries.
     */
    private String ecoStatus = "1"; // 最新进来的标志
    private CouponTitleListener ecoTitleListener;// 监听当title为0改变是的状况
    public EcoPageAdapter(Context context) {
        this.context = context;
        indicatorTitles = new String[] { context.getString(R.string.eco_all), context.getString(R.string.eco_yidao), context.getString(R.string.eco_wj) };
        noecoInfos = new String[] { context.getString(R.string.no_canUseeco_info), context.getString(R.string.no_haveUseeco_info), context.getString(R.string.no_havedateeco_info) };
        // One page per tab label, so the pager always has as many pages as indicatorTitles has
        // entries.
        for (int i = 0; i < indicatorTitles.length; i++) {
            LinearLayout ecoPageView = (LinearLayout) View.inflate(context, R.layout.layout_myeco_xlistview_emptyview, null);
            ecoListView = (XListView) ecoPageView.findViewById(R.id.eco_listview);
            ecoListView.setPullRefreshEnable(true);
            // Load-more starts off; only pull-to-refresh is enabled at this point.
            ecoListView.setPullLoadEnable(false);
            ecoListView.setFocusable(true);
            final MyEcoListAdapter ecoAdapter = new MyEcoListAdapter(context, this);
            ecoAdapter.setXListView(ecoListView);
            ecoListView.setXListViewListener(ecoAdapter);
            ecoListView.setAdapter(ecoAdapter);
            listAdapters.add(ecoAdapter);
            emptyLy = (LinearLayout) ecoPageView.findViewById(R.id.empty_ly);
            nulldata_btn = (Button) emptyLy.findViewById(R.id.nulldata_btn);
            nulldata_text = (TextView) emptyLy.findViewById(R.id.nulldata_text);
            nulldata_image = (ImageView) emptyLy.findViewById(R.id.nulldata_image);
            nulldata_image.setBackgroundResource(R.drawable.default_groupon);
            nulldata_text.setText(noecoInfos[i]);
            ecoListView.setEmptyView(emptyLy);
            // The empty view starts hidden so it does not flash before the first reply arrives.
            emptyLy.setVisibility(View.GONE);
            ecoViewlist.add(ecoPageView);
            emptylys.add(emptyLy);
            nulldata_btn.setVisibility(View.GONE);
        }
        // 进入页面就默认加载第一页
        if (flag == 0) {
            // flag is still 0 here, so the first tab is requested on construction with page 1 and
            // pageSize 10.
            myeco(listAdapters.get(0),ecoStatus,1,pageSize);
        }

    }

    @Override
    public int getCount() {
        return ecoViewlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the instance stays in ecoViewlist, and instantiateItem attaches
        // that same object again.
        container.removeView(ecoViewlist.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = ecoViewlist.get(position);
        // 设置显示
        view.setVisibility(View.VISIBLE);
        // The page view itself is returned as the key, which is why isViewFromObject compares by
        // identity.
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return indicatorTitles[position];
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        EALogger.e("ViewPager", "选中状态");
        // titleList is empty until a reply has been parsed, so before that the tab keeps the
        // status it had.
        if (titleList.size() > i) {
            ecoStatus = titleList.get(i).getType();
        }
        flag = i;
        MyEcoListAdapter ecoAdapter = listAdapters.get(i);
        // The adapter is cleared before it is checked, so selecting a tab leads to a fresh page-1
        // request whenever clearing leaves it with zero items.
        ecoAdapter.setClearEcoList();
        if (ecoAdapter.getCount() == 0) {
            myeco(ecoAdapter,ecoStatus,1,pageSize);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        EALogger.e("ViewPager", "滚动中");
    }

    // 设置监听
    public void setecoTitleListener(CouponTitleListener ecoTitleListener) {
        this.ecoTitleListener = ecoTitleListener;
    }

    /**
     * The ecoStatus parameter shadows the field of the same name, so the request uses the value
     * passed in.
     */
    public void myeco(final MyEcoListAdapter ecoAdapter, final String ecoStatus, final int currentPage, int pageSize) {
        // A progress dialog is shown only for the first page; a load-more request relies on the
        // list footer instead.
        if (currentPage == 1) {
            PromptManager.getInstance(context).showProgressDialog();
        }

        // A new client is built for each request.
        client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> map = client.getEncryBodyMap();
        map.put("type", ecoStatus);
        map.put("pageNum", currentPage+"");
        map.put("pageSize", pageSize+"");
        client.postMethod("https://coupon.shop.example/api/query/getEcoCoupon.json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                EcoPageAdapter.this.parserJson(content, ecoAdapter, currentPage,ecoStatus);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                PromptManager.getInstance(context).closeProgressDialog();
                // On a network failure, page 1 stops the pull-refresh header and later pages stop
                // the load-more footer.
                if (currentPage == 1) {
                    ecoAdapter.setStopRefreshMore();
                } else {
                    ecoAdapter.setStopLoadMore();
                }
                super.onFailure(error);
            }
        });
    }

    /**
     * Runs on the network success path and closes the dialog that myeco opened.
     */
    protected void parserJson(String content, final MyEcoListAdapter ecoAdapter, final int currentPage,final String ecoStatus) {
        ((EAApplication) context.getApplicationContext()).registerCommand("ParserMyeco", ParserMyEco.class);
        EARequest request = new EARequest();
        request.setData(content);
        ((EAApplication) context.getApplicationContext()).doCommand("ParserMyeco", request, new EAIResponseListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(EAResponse response) {
                PromptManager.getInstance(context).closeProgressDialog();
                // Both indicators are stopped because the reply may be for either a refresh or a
                // load-more.
                ecoAdapter.setStopLoadMore();
                ecoAdapter.setStopRefreshMore();
                MyEcoBean myecoBean = (MyEcoBean) response.getData();
                // Any status other than 200 shows the server's message, and the list and titles
                // are left as they were.
                if (myecoBean.getStatus() != 200) {
                    String errorMsg = myecoBean.getMessage();
                    CommonUtil.showToast(context, errorMsg);

                } else {
                    List<MyEcoBean> myecoList = myecoBean.getMyEcoList();
                    // The empty view is chosen by the index of the adapter, the page the
                    // request was made for; an empty page keeps its status for a refresh.
                    if (currentPage == 1 && (myecoList == null || myecoList.size() <= 0)) {
                    	ecoAdapter.setecoList(new ArrayList<MyEcoBean>(), currentPage, ecoStatus);
                    	emptylys.get(listAdapters.indexOf(ecoAdapter)).setVisibility(View.VISIBLE);
                    }else{
						if (myecoList != null && myecoList.size() > 0) {
							// A page shorter than pageSize is treated as the last one: with
							// pageSize 10, a reply of 7 items turns load-more off.
							if (myecoList.size() < pageSize) {
								ecoAdapter.setLoadnoMoreData();
							}
							ecoAdapter.setecoList(myecoList, currentPage,ecoStatus);
							emptylys.get(listAdapters.indexOf(ecoAdapter)).setVisibility(View.GONE);
						}
                    }
                    // Server titles are copied into the tab labels by position; the listener is
                    // then called so the caller can redraw them.
                    titleList = myecoBean.getTitle();
                    for (int i = 0; i < titleList.size(); i++) {
                        indicatorTitles[i] = titleList.get(i).getName();
                    }
                    if (ecoTitleListener != null) { // 对外部调用接口
                        ecoTitleListener.notifyData();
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
                // A parse failure unwinds the same way as a network failure in myeco.
                PromptManager.getInstance(context).closeProgressDialog();
                if (currentPage == 1) {
                    ecoAdapter.setStopRefreshMore();
                } else {
                    ecoAdapter.setStopLoadMore();
                }
            }

        }, false, false);
    }

}
