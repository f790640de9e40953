/*
 * Shows the user's point balance, how many points expire and when, and a paged list of point
 * records fetched one page at a time. getMyLeBean posts the current pageNum through a newly built
 * encrypting client, and parserLeBeanJson decrypts the reply with that same client and runs the
 * ParserLeBean command, whose result updates the views. Pages pile up in listLebean. onResume
 * wires a pull-from-bottom gesture that increments pageNum and requests again only while isRefresh
 * is set, and a reply with an empty page clears that flag.
 */
package com.letv.letvshop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.LeBeanDetailAdapter;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.command.ParserLeBean;
import com.letv.letvshop.entity.LeBeanDetailItem;
import com.letv.letvshop.entity.LeBeanItem;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.LeBeanCountView;
import com.letv.letvshop.view.MyListView;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.shared.widget.pulltorefresh.ILoadingLayout;
import com.letv.shared.widget.pulltorefresh.PullToRefreshBase;
import com.letv.shared.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 乐豆
 */
public class LeBeanActivity extends BaseActivity {
    @EAInjectView(id = R.id.lebean_count)
    private LeBeanCountView leBeanCount;
    @EAInjectView(id = R.id.expire_time)
    private TextView expireTime;
    @EAInjectView(id = R.id.pullToRefreshScrollView)
    private PullToRefreshScrollView pullToRefreshScrollView;
    @EAInjectView(id = R.id.lebean_empty)
    private LinearLayout lebean_empty;
    @EAInjectView(id = R.id.lebean_pulltorefresh)
    private MyListView listview;
    @EAInjectView(id = R.id.lebean_time_detail)
    private TextView lebeanDetail;
    @EAInjectView(id = R.id.lebean_end_time)
    private LinearLayout lebean_end_time;
    @EAInjectView(id = R.id.lebean_before_rl)
    private RelativeLayout lebean_before_rl;
    @EAInjectView(id = R.id.lebean_bottom_line)
    private View lebean_bottom_line;
    @EAInjectView(id=R.id.lebean_ll)
    private LinearLayout lebean_ll;
    /**
     * Loading-layout proxy for the bottom pull indicator; it is assigned in onResume and
     * relabelled by the parse callback.
     */
    private ILoadingLayout proxy;
    /**
     * Page to request next; it starts at 1 and only the pull handler increments it, so each pull
     * asks for the following page.
     */
    private int pageNum = 1;
    /**
     * True only after a reply whose page held records; while false a pull requests nothing, which
     * includes any pull before the first reply.
     */
    private boolean isRefresh=false;
    /**
     * Replaced on every request; parserLeBeanJson decrypts with whichever client was built last.
     */
    private LetvShopAcyncHttpClient client;
    /**
     * Records from every page received so far; new pages are appended and the list is never
     * cleared, so it grows with each successful pull.
     */
    private List<LeBeanDetailItem> listLebean = new ArrayList<LeBeanDetailItem>();

    @Override
    protected void setLayout() {
        setContentView(R.layout.le_bean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested at creation; later pages come only from the pull handler set
        // up in onResume.
        getMyLeBean();
    }


    @Override
    protected void initView() {
        titleUtil.setTitle(R.string.lebean_mybean);
        titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.lebean_explain));
        titleUtil.setRightBtnListener(true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ModelManager.getInstance().getWebKitModel().showWebPage(LeBeanActivity.this, 18, "https://member-api.example/api/service/getMemberDesc.do?type=4");
                    }
                });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        lebean_before_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail row opens LeBeanDetailActivity, which keeps its own page count and
                // record list.
                intoActivity(LeBeanDetailActivity.class);
            }
        });
    }

    /**
     * 获取个人乐豆信息
     */
    public  void getMyLeBean(){
        // The dialog stays up until a parse success or one of the two failure callbacks closes it.
        PromptManager.getInstance(this).showProgressDialog();
        client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> bMap = client.getEncryBodyMap();
        // The page number goes into the body as a string, e.g. "2" after one successful pull.
        bMap.put("pageNum", "" + this.pageNum);
        client.postMethod("https://coupon-api.example/api/query/getMyPoint.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {

                // Parsing goes through the command framework, and the progress dialog is closed
                // there rather than here.
                parserLeBeanJson(content);

                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure only closes the dialog; pageNum keeps any increment made by
                // the pull, so the next pull asks for the page after it.
                PromptManager.getInstance(LeBeanActivity.this).closeProgressDialog();
                super.onFailure(error);
            }
        });
    }
//    解析个人乐豆信息
    private void parserLeBeanJson(String strJson) {
        // Registering on each call maps the command name to ParserLeBean before doCommand looks it
        // up.
        getEAApplication().registerCommand("ParserLeBean", ParserLeBean.class);
        EARequest request = new EARequest();
        // The reply is decrypted with the same client that built the encrypted request body.
        request.setData(client.getDecrypt(strJson));
        doCommand("ParserLeBean", request, new EAIResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EAResponse response) {
                // The content container is shown for any parsed reply, including one with a
                // non-200 status.
                lebean_ll.setVisibility(View.VISIBLE);
                PromptManager.getInstance(LeBeanActivity.this).closeProgressDialog();
                LeBeanItem leBeanItem = (LeBeanItem) response.getData();
                // Any status other than "200" shows the server message and leaves the balance, the
                // list and the paging state as they were.
                if (!leBeanItem.getStatus().equals("200")) {
                    CommonUtil.showToast(LeBeanActivity.this, leBeanItem.getMessage());
                } else {
                    if (leBeanItem.getLeBeanList().size() > 0) {
                        listLebean.addAll(leBeanItem.getLeBeanList());
                    }

                    // A total of "0" is set directly; any other value is animated up by the count
                    // view.
                    if (leBeanItem.getTotalPoint().equals("0")) {
                        leBeanCount.setText("0");
                    } else {
                        leBeanCount.showNumberWithAnimation(leBeanItem.getTotalPoint());
                    }
                    // The expiry line combines the date and the expiring amount; the red span
                    // assumes the amount sits just before one trailing character. For a
                    // 20-character string and an expiring point of "120", the span runs from index
                    // 16 to 19 exclusive, so the last character stays uncoloured.
                    String string = String.format(getString(R.string.lebean_explain_time), leBeanItem.getExpireDate(), leBeanItem.getExpiringPoint());
                    SpannableString spString = SpannableString.valueOf(string);
                    spString.setSpan(new ForegroundColorSpan(Color.RED), spString.length() - (leBeanItem.getExpiringPoint().length() + 1), spString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // With no expiry date the row is made invisible, which keeps its space in the
                    // layout.
                    if (!TextTools.isNotNULL(leBeanItem.getExpireDate())) {
                        lebean_end_time.setVisibility(View.INVISIBLE);
                    } else {
                        lebean_end_time.setVisibility(View.VISIBLE);
                        expireTime.setText(spString);
                    }

                    // A new adapter over the whole accumulated list is set for each page, so the
                    // list redraws from its first record.
                    LeBeanDetailAdapter leBeanDetailAdapter = new LeBeanDetailAdapter(LeBeanActivity.this, listLebean, R.layout.item_lebean_detail);
                    listview.setAdapter(leBeanDetailAdapter);
                    leBeanDetailAdapter.notifyDataSetChanged();
                    // A non-empty page keeps paging on and shows the pull-for-more labels; an
                    // empty page turns paging off and sets all three labels to the no-data text.
                    if (leBeanItem.getLeBeanList().size() > 0) {
                        isRefresh = true;
                        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        proxy.setPullLabel(getString(R.string.pull_to_refresh_from_bottom_pull_label));
                        proxy.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
                        proxy.setRefreshingLabel(getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
                    } else {
                        isRefresh = false;
                        pullToRefreshScrollView.onRefreshComplete();
                        proxy.setPullLabel(getString(R.string.pull_to_refresh_no_data));
                        proxy.setReleaseLabel(getString(R.string.pull_to_refresh_no_data));
                        proxy.setRefreshingLabel(getString(R.string.pull_to_refresh_no_data));
                    }
                    // Visibility follows the accumulated list, not the latest page: with no
                    // records at all, the empty view shows, the detail row is hidden and pulling
                    // is disabled.
                    if (listLebean.size() > 0) {
                        lebean_empty.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        lebean_before_rl.setVisibility(View.VISIBLE);
                        lebean_bottom_line.setVisibility(View.VISIBLE);
                        lebean_ll.setBackgroundColor(getResources().getColor(R.color.gray_EF));
                        lebeanDetail.setText(R.string.lebean_time_detail);
                    } else {
                        lebean_empty.setVisibility(View.VISIBLE);
                        lebean_before_rl.setVisibility(View.GONE);
                        listview.setVisibility(View.GONE);
                        lebean_bottom_line.setVisibility(View.GONE);
                        lebean_ll.setBackgroundColor(getResources().getColor(R.color.white));
                        lebeanDetail.setText(R.string.lebean_detail);
                        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }

                }
            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(EAResponse response) {
                // A parse failure only closes the dialog; the views and the paging state stay
                // unchanged.
                PromptManager.getInstance(LeBeanActivity.this).closeProgressDialog();
            }
        }, false, false);

    }

    /**
     * 监听列表滚动事件
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so pulling from the bottom is enabled again even if an empty
        // result disabled it.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The flags select only the end-side loading layout, the one shown for pulls from the
        // bottom.
        proxy = pullToRefreshScrollView.getLoadingLayoutProxy(false, true);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Each pull advances the page and requests it only while the last page had
                // records.
                if (isRefresh) {
                    pageNum++;
                    getMyLeBean();
                }
                // The indicator is released at once instead of waiting for the reply; the progress
                // dialog covers the wait.
                pullToRefreshScrollView.onRefreshComplete();

            }
        });
    }
}
