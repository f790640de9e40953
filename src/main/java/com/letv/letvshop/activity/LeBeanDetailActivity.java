/*
 * Lists the user's point records page by page in a pull-to-refresh list, using the same request,
 * decrypt and ParserLeBean flow as the balance screen but against a detail endpoint with dateType
 * fixed to "2". getMyLeBean posts the current pageNum with a newly built client, and
 * parserLeBeanJson decrypts the reply with that client and runs the parse command. The result is
 * appended to listLebean and bound to the list again. onResume installs the bottom-pull handler,
 * which requests the next page only while isRefresh is true.
 */
package com.letv.letvshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.shared.widget.pulltorefresh.ILoadingLayout;
import com.letv.shared.widget.pulltorefresh.PullToRefreshBase;
import com.letv.shared.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 乐豆详情
 */
public class LeBeanDetailActivity extends BaseActivity {
    @EAInjectView(id = R.id.lebean_detail_empty)
    private LinearLayout lebean_detail_empty;
    @EAInjectView(id = R.id.refreshListView)
    private PullToRefreshListView refreshListView;
    private ILoadingLayout proxy;
    /**
     * Starts true, so a pull made before the first reply already increments pageNum and requests
     * page 2.
     */
    private boolean isRefresh = true;
    /**
     * Next page to request; only the pull handler increments it.
     */
    private int pageNum = 1;
    /**
     * Records from every page received so far, appended in arrival order and never cleared.
     */
    private List<LeBeanDetailItem> listLebean = new ArrayList<LeBeanDetailItem>();
    /**
     * Rebuilt for each request; the parser decrypts with the most recent one.
     */
    LetvShopAcyncHttpClient client;

    @Override
    protected void setLayout() {
        setContentView(R.layout.le_bean_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Page 1 is requested at creation; later pages come only from the pull handler.
        getMyLeBean();

    }

    /**
     * 监听滚动
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on each resume; the bottom-side proxy fetched here is relabelled by the parse
        // callback.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        proxy = refreshListView.getLoadingLayoutProxy(false, true);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull increments pageNum and fetches only while the previous page was
                // non-empty; the indicator is then released right away rather than after the
                // reply.
                if (isRefresh) {
                    pageNum++;
                    getMyLeBean();
                }
                refreshListView.onRefreshComplete();

            }
        });
    }

    @Override
    protected void initView() {
        titleUtil.setTitle(R.string.lebean_detail);
        titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.lebean_explain));
        titleUtil.setRightBtnListener(true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ModelManager.getInstance().getWebKitModel().showWebPage(LeBeanDetailActivity.this, 18, "http://shop-app.example/api.php?c=home&a=article&id=387&format=html");
                    }
                });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {

    }

    /**
     * 获取乐豆明细列表信息
     */

    public void getMyLeBean() {
        // The dialog is closed by a parse success or by either failure callback.
        PromptManager.getInstance(this).showProgressDialog();
        client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> bMap = client.getEncryBodyMap();
        bMap.put("pageNum", "" + this.pageNum);
        // dateType is always sent as "2" next to the page number, e.g. pageNum "3" after two
        // successful pulls.
        bMap.put("dateType", "2");
        client.postMethod("https://coupon-api.example/api/query/getPointDetail.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {

                parserLeBeanJson(content);

                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // A network failure only closes the dialog; pageNum keeps any increment made by
                // the pull.
                PromptManager.getInstance(LeBeanDetailActivity.this).closeProgressDialog();
                super.onFailure(error);
            }
        });
    }

    /**
     * 解析数据
     */
    private void parserLeBeanJson(String strJson) {
        // The name is registered before doCommand dispatches to it, and this repeats for every
        // page.
        getEAApplication().registerCommand("ParserLeBean", ParserLeBean.class);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(strJson));
        doCommand("ParserLeBean", request, new EAIResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EAResponse response) {
                PromptManager.getInstance(LeBeanDetailActivity.this).closeProgressDialog();
                // Unlike the balance screen, no status field is checked here; the parsed list is
                // used directly.
                LeBeanItem leBeanItem = (LeBeanItem) response.getData();

                // A non-empty page is appended and keeps paging on; an empty page turns isRefresh
                // off so further pulls do nothing, and sets the labels to the no-data text.
                if (leBeanItem.getLeBeanList().size() > 0) {
                    listLebean.addAll(leBeanItem.getLeBeanList());
                }
                if (leBeanItem.getLeBeanList().size() > 0) {
                    isRefresh = true;
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    proxy.setPullLabel(getString(R.string.pull_to_refresh_from_bottom_pull_label));
                    proxy.setReleaseLabel(getString(R.string.pull_to_refresh_from_bottom_release_label));
                    proxy.setRefreshingLabel(getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
                } else {
                    isRefresh = false;
                    refreshListView.onRefreshComplete();
                    proxy.setPullLabel(getString(R.string.pull_to_refresh_no_data));
                    proxy.setReleaseLabel(getString(R.string.pull_to_refresh_no_data));
                    proxy.setRefreshingLabel(getString(R.string.pull_to_refresh_no_data));
                }

                // The empty view depends on the accumulated list, so an empty later page keeps the
                // earlier records on screen.
                if (listLebean.size() > 0) {
                    lebean_detail_empty.setVisibility(View.GONE);
                    refreshListView.setVisibility(View.VISIBLE);
                } else {
                    lebean_detail_empty.setVisibility(View.VISIBLE);
                    refreshListView.setVisibility(View.GONE);
                }
                // A fresh adapter over the full list is set each time, so the list redraws from
                // the top.
                LeBeanDetailAdapter leBeanDetailAdapter = new LeBeanDetailAdapter(LeBeanDetailActivity.this, listLebean, R.layout.item_lebean_detail);

                refreshListView.setAdapter(leBeanDetailAdapter);
                leBeanDetailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(EAResponse response) {
                // A parse failure closes the dialog and leaves the list and the paging state
                // untouched.
                PromptManager.getInstance(LeBeanDetailActivity.this).closeProgressDialog();
            }
        }, false, false);

    }
}
