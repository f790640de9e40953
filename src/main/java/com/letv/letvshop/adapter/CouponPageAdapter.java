/*
 * Supplies a ViewPager with three coupon pages, each a pull-to-refresh XListView with its own
 * MyCouponListAdapter and empty view, and fetches their contents from the coupon service.
 * couponViewlist, listAdapters and emptylys are filled in the same order, so one index names a
 * page, its adapter and its empty view. A page load goes through myCoupon, which posts the query,
 * then parserJson, which runs the ParserMyCoupon command and hands the rows to the page's adapter
 * or shows its empty view. The constructor loads the first page and calls couponCount, whose
 * result replaces the page titles and tells couponTitleListener to redraw them. Selecting a page
 * maps it to a status value, clears its list and reloads it.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.letv.letvshop.activity.BindCouponActivity;
import com.letv.letvshop.command.ParserMyCoupon;
import com.letv.letvshop.command.ParserMyCouponGiftCardCount;
import com.letv.letvshop.entity.MyCouponBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.listener.CouponListener;
import com.letv.letvshop.listener.CouponTitleListener;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CouponPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private Context context;
    private List<View> couponViewlist = new ArrayList<View>();
    List<MyCouponListAdapter> listAdapters = new ArrayList<MyCouponListAdapter>();
    List<LinearLayout> emptylys = new ArrayList<LinearLayout>();
    /**
     * These view fields are overwritten on each pass of the constructor loop, so afterwards they
     * refer to the last page's views.
     */
    private XListView couponListView;
    private LinearLayout emptyLy;
    private Button nulldata_btn;
    private TextView nulldata_text;
    private ImageView nulldata_image;
    private String[] indicatorTitles;
    private CouponTitleListener couponTitleListener;
    private CouponListener couponListener;
    private String[] noCouponInfos;
    private LetvShopAcyncHttpClient client;
    private int pageSize = 10;
    /**
     * Index of the current page. A parse result updates the empty view of the page its request
     * was made for.
     */
    private int flag = 0;
    /**
     * Status value sent with the next page query; onPageSelected sets it from the page index.
     */
    private String couponStatus = "2";

    public CouponPageAdapter(final Context context) {
        this.context = context;
        indicatorTitles = new String[]{context.getString(R.string.coupon_nohave), context.getString(R.string.coupon_haveused), context.getString(R.string.coupon_shixiao)};
        noCouponInfos = new String[]{context.getString(R.string.no_canUsecoupon_info), context.getString(R.string.no_haveUsecoupon_info), context.getString(R.string.no_havedatecoupon_info)};
        // One page per title; noCouponInfos is indexed with the same m, so both arrays need the
        // same length.
        for (int m = 0; m < indicatorTitles.length; m++) {
            LinearLayout couponPageView = (LinearLayout) View.inflate(context, R.layout.layout_mycoupon_xlistview_emptyview, null);
            couponListView = (XListView) couponPageView.findViewById(R.id.coupon_listview);
            // 设置listView是否在手机屏幕反向滚动到头时自动刷新
            couponListView.setPullRefreshEnable(true);
            // 设置XListView是否在手机滚屏到最后一个Item的时候，自动读取更多
            couponListView.setPullLoadEnable(false);
            couponListView.setFocusable(true);

            // Each page gets its own list adapter, built with this pager adapter, and that adapter
            // also serves as the XListView's refresh and load listener.
            final MyCouponListAdapter couponAdapter = new MyCouponListAdapter(context, this);

            // 设置couponAdapter内listView
            couponAdapter.setXListView(couponListView);
            couponListView.setXListViewListener(couponAdapter);
            couponListView.setAdapter(couponAdapter);
            listAdapters.add(couponAdapter);

            emptyLy = (LinearLayout) couponPageView.findViewById(R.id.empty_ly);
            nulldata_btn = (Button) emptyLy.findViewById(R.id.nulldata_btn);
            nulldata_text = (TextView) emptyLy.findViewById(R.id.nulldata_text);
            nulldata_image = (ImageView) emptyLy.findViewById(R.id.nulldata_image);
            nulldata_image.setBackgroundResource(R.drawable.default_groupon);
            nulldata_text.setText(noCouponInfos[m]);
            nulldata_btn.setText(R.string.bindcoupon_youhui);
            // setEmptyView lets the list show this layout when it has no rows, but the layout
            // starts hidden here and parserJson makes it visible only after an empty first page.
            couponListView.setEmptyView(emptyLy);
            emptyLy.setVisibility(View.GONE);

            couponViewlist.add(couponPageView);
            emptylys.add(emptyLy);

            // The bind button is hidden, though its click handler still opens BindCouponActivity
            // if something shows it.
            nulldata_btn.setVisibility(View.GONE);
            nulldata_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, BindCouponActivity.class));
                }
            });
        }

        // flag is still 0 at this point, so the first page is loaded with status 2 on creation.
        if (flag == 0) {
            myCoupon(listAdapters.get(0), couponStatus, 1, pageSize);
        }

        couponCount();
    }


    @Override
    public int getCount() {
        return couponViewlist.size();
    }

    /**
     * instantiateItem returns the page view itself as the key, so identity comparison is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; it stays in couponViewlist with its list and adapter, so
        // returning to the page reuses them.
        container.removeView(couponViewlist.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = couponViewlist.get(position);
        view.setVisibility(View.VISIBLE);
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Reads indicatorTitles at call time, so after couponCount replaces the array, titles show
        // counts once the pager is told to redraw them.
        return indicatorTitles[position];
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        EALogger.e("ViewPager", "滚动中");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        EALogger.e("ViewPager", "选中状态");

        // Page 0 maps to status 2, page 1 to 3 and page 2 to 4; any other position keeps the
        // previous status.
        if (position == 0) {
            couponStatus = "2";
        } else if (position == 1) {
            couponStatus = "3";
        } else if (position == 2) {
            couponStatus = "4";
        }
        flag = position;
        // The page's rows are cleared, then refetched from page 1 only when the adapter reports no
        // rows, using couponStatus and flag for the new page.
        MyCouponListAdapter adapter = listAdapters.get(position);
        adapter.setClearCouponList();
        if (adapter.getCount() == 0) {
            myCoupon(adapter, couponStatus, 1, pageSize);
        }
    }

    public void setCouponListener(CouponListener couponListener) {
        this.couponListener = couponListener;
    }

    public void setCouponTitleListener(CouponTitleListener couponTitleListener) {
        this.couponTitleListener = couponTitleListener;
    }

    /**
     * The pageSize parameter shadows the field. Only currentPage 1 shows the progress dialog,
     * which parserJson or the failure handlers close.
     */
    public void myCoupon(final MyCouponListAdapter couponAdapter, final String couponStatus, final int currentPage, int pageSize) {
        if (currentPage == 1) {
            PromptManager.getInstance(context).showProgressDialog();
        }

        // A new client is built for each request and stored in the field, so the field holds only
        // the latest one.
        client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        // Query fields go into the client's body map: a fixed type, the status, and the page
        // number and size as decimal strings, e.g. page 2 and size 10 become "2" and "10".
        Map<String, String> map = client.getEncryBodyMap();
        map.put("type", "1");
        map.put("status", couponStatus);
        map.put("pageNum", currentPage + "");
        map.put("pageSize", pageSize + "");

        client.postMethod("https://coupon.shop.example/api/query/v2/getUserCouponList.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                parserJson(content, couponAdapter, currentPage, couponStatus);
                super.onSuccess(content);
            }

            // A failed request ends the refresh indicator for page 1 and the load-more indicator
            // for later pages.
            @Override
            public void onFailure(Throwable error) {
                PromptManager.getInstance(context).closeProgressDialog();
                if (currentPage == 1) {
                    couponAdapter.setStopRefreshMore();
                } else {
                    couponAdapter.setStopLoadMore();
                }
                super.onFailure(error);
            }
        });

    }

    /**
     * The command is registered under its name on every call, then run by that name with the raw
     * reply as request data.
     */
    protected void parserJson(String content, final MyCouponListAdapter couponAdapter, final int currentPage, final String couponStatus) {
        ((EAApplication) context.getApplicationContext()).registerCommand("ParserMyCoupon", ParserMyCoupon.class);

        EARequest request = new EARequest();
        request.setData(content);
        ((EAApplication) context.getApplicationContext()).doCommand("ParserMyCoupon", request, new EAIResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EAResponse eaResponse) {
                PromptManager.getInstance(context).closeProgressDialog();
                couponAdapter.setStopLoadMore();
                couponAdapter.setStopRefreshMore();
                MyCouponBean myCouponBean = (MyCouponBean) eaResponse.getData();
                // A status other than 200 only shows the server message; the list and empty view
                // are left as they were.
                if (myCouponBean.getStatus() != 200) {
                    CommonUtil.showToast(context, myCouponBean.getMessage());
                } else {
                    List<MyCouponBean> myCouponList = myCouponBean.getMyCouponList();

                    if (myCouponList != null && myCouponList.size() > 0) {
                        couponAdapter.setStopLoadMore();
                        couponAdapter.setStopRefreshMore();
                        // Rows, page number and status go to the page's own adapter;
                        // couponListener hears true whenever some rows arrived.
                        couponAdapter.setCouponList(myCouponList, currentPage, couponStatus);
                        if (couponListener != null) {
                            couponListener.visibility(true);
                        }

                    } else {
                        // An empty reply shows the empty view only for the first page, whose
                        // status the list keeps for a refresh. An empty later page just ends
                        // paging below.
                        if (currentPage == 1) {
                            couponAdapter.setCouponList(new ArrayList<MyCouponBean>(), currentPage, couponStatus);
                            emptylys.get(listAdapters.indexOf(couponAdapter)).setVisibility(View.VISIBLE);
                            if (couponListener != null) {
                                couponListener.visibility(false);
                            }
                        }
                    }

                    // A further page with fewer rows than pageSize ends paging. E.g. page 2
                    // returning 4 rows with pageSize 10 marks no more data, while a full page of
                    // 10 leaves load-more open. Page 1 never reaches this branch.
                    if (currentPage > 1 && (myCouponList == null || myCouponList.size() < pageSize)) {
                        couponAdapter.setStopLoadMore();
                        couponAdapter.setLoadnoMoreData();
                        emptylys.get(listAdapters.indexOf(couponAdapter)).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onRuning(EAResponse eaResponse) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(EAResponse eaResponse) {
                PromptManager.getInstance(context).closeProgressDialog();
                // A parse failure stops the same indicator as a network failure.
                if (currentPage == 1) {
                    couponAdapter.setStopRefreshMore();
                } else {
                    couponAdapter.setStopLoadMore();
                }
            }
        }, false, false);
    }


    /**
     * Uses its own local client and sends no body fields; it runs once, from the constructor.
     */
    private void couponCount() {
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        client.postMethod("https://coupon.shop.example/api/query/getCouponCount.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                parserCouponCountJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // A failure only closes the progress dialog; the plain titles stay.
                PromptManager.getInstance(context).closeProgressDialog();
                super.onFailure(error);
            }
        });
    }

    protected void parserCouponCountJson(String content) {
        ((EAApplication) context.getApplicationContext()).registerCommand("ParserMyCouponGiftCardCount", ParserMyCouponGiftCardCount.class);
        EARequest request = new EARequest();
        request.setData(content);
        ((EAApplication) context.getApplicationContext()).doCommand("ParserMyCouponGiftCardCount", request, new EAIResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EAResponse eaResponse) {
                MyCouponBean myCouponBean = (MyCouponBean) eaResponse.getData();
                if (myCouponBean.getStatus() != 200) {
                    CommonUtil.showToast(context, myCouponBean.getMessage());
                } else {
                    // Titles keep the page order and take the unused, used and expired counts as
                    // format arguments.
                    indicatorTitles = new String[]{context.getString(R.string.coupon_nohavenum, myCouponBean.getUnUseCount()), context.getString(R.string.coupon_haveused1, myCouponBean.getUseCount()), context.getString(R.string.coupon_shixiao1, myCouponBean.getExpiredCount())};
                    // The new array only appears once the listener redraws the titles; without a
                    // listener, the old titles stay on screen.
                    if(couponTitleListener != null){
                        couponTitleListener.notifyData();
                    }
                }
            }

            @Override
            public void onRuning(EAResponse eaResponse) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(EAResponse eaResponse) {
                PromptManager.getInstance(context).closeProgressDialog();
            }
        }, false, false);
    }
}
