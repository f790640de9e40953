/*
 * Lists after-sales records in pages of ten, in a list that loads more on pull. setLayout builds
 * the views and asks for page 1; each load-more raises the shared pageNo field and asks for the
 * next page. The reply is parsed by a registered command, and its rows are appended to
 * marketBeans, which the adapter displays. A failed request or a non-200 status rolls pageNo back
 * so the same page is asked for again. An empty first result shows a placeholder whose button
 * opens the main screen, and a child activity returning result code 200 marks one row's logistics
 * flag.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.RefundQueryAdaper;
import com.letv.letvshop.bean.entity.MarketQueryBean;
import com.letv.letvshop.command.ParserRefundQuery;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.Map;

public class RefundQueryActivity extends BaseActivity {

    private XListView xListView;
    private RefundQueryAdaper refundAdaper;

    private LinearLayout noCommodity;
    private Button nulldata_btn;
    private TextView nulldata_text;
    private ImageView nulldata_image;
    /**
     * This list is handed to the adapter, so it must be changed in place; each successful page is
     * appended to it.
     */
    private ArrayList<MarketQueryBean> marketBeans = new ArrayList<MarketQueryBean>();

    /**
     * Holds the last page asked for; it grows on each load-more and is rolled back by one after a
     * failed load-more request.
     */
    private int pageNo = 1;

    @Override
    protected void setLayout() {
        setContentView(R.layout.refund_query_layout);
        noCommodity = (LinearLayout) findViewById(R.id.refund_query_noCommodity);
        nulldata_btn = (Button) findViewById(R.id.nulldata_btn);
        nulldata_btn.setText(R.string.cartf_goto);
        nulldata_text = (TextView) findViewById(R.id.nulldata_text);
        nulldata_text.setText(getString(R.string.refund_query_not_data));
        nulldata_image = (ImageView) findViewById(R.id.nulldata_image);
        nulldata_image.setBackgroundResource(R.drawable.default_order);

        xListView = (XListView) findViewById(R.id.refund_query_list);
        // Both pulls start off; load-more is switched on only after a full page of ten comes back.
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        refundAdaper = new RefundQueryAdaper(this, marketBeans);
        xListView.setAdapter(refundAdaper);

        // The first page is asked for while the layout is built, and only this page-1 call shows
        // the progress dialog.
        marketList(pageNo);

    }

    @Override
    protected void initView() {
        titleUtil.setTitle(R.string.refund_query);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        xListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // With pre-increment, pageNo 1 asks for page 2; if that request fails, pageNo
                // drops back to 1, so the next pull asks for page 2 again.
                marketList(++pageNo);
            }
        });

        nulldata_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("page", 2);
                intoActivity(ShopMainActivity.class, bundle, true);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child returns the row index in "position". If it is absent, the default of 0 updates
        // the first row, and the index must lie inside marketBeans.
        if (resultCode == 200) {
            if (null != refundAdaper && null != data && marketBeans.size() > 0) {
                marketBeans.get(data.getIntExtra("position", 0)).setIsLogistic("1");
                refundAdaper.notifyDataSetChanged();
            }
        }
    }

    /**
     * The parameter hides the field of the same name, so the failure handler reaches the field
     * through RefundQueryActivity.this.
     */
    private void marketList(int pageNo) {

        if (pageNo == 1) {
            PromptManager.getInstance(this).showProgressDialog();
        }
        LetvShopAcyncHttpClient httpClient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        String url = "https://refund.shop.example/api/query/v2/getPostMarketStatusList.json";
        Map<String, String> params = httpClient.getEncryBodyMap();
        params.put("pageNo", pageNo + "");
        // The page size of 10 has to match the "fewer than 10" test in marketListJson that detects
        // the last page.
        params.put("pageSize", 10 + "");

        httpClient.postMethod(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                EALogger.i("http", "获取售后订单状态列表查询:" + content);
                marketListJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                if (null != error) {
                    error.printStackTrace();
                }
                // On failure the load-more footer is stopped and the dialog is closed.
                if (RefundQueryActivity.this.pageNo > 1) {
                    RefundQueryActivity.this.pageNo--;
                }
                xListView.stopLoadMore();
                PromptManager.getInstance(RefundQueryActivity.this).closeProgressDialog();
                super.onFailure(error);
            }

        });
    }

    private void marketListJson(String json) {
        EAApplication easyApplication = (EAApplication) this.getApplication();
        // The command is registered under the same name that doCommand uses below, so the two
        // strings must stay identical.
        easyApplication.registerCommand("ParserRefundQuery", ParserRefundQuery.class);
        EARequest request = new EARequest();
        request.setData(json);
        EAIResponseListener listener = new EAIResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EAResponse response) {
                BaseList base = (BaseList) response.getData();
                // Any status other than 200 is treated as a failure: the server message is shown,
                // the page number is rolled back and the footer is stopped.
                if (base.getMsgInfo().getStatus() != 200) {
                    PromptManager.getInstance(RefundQueryActivity.this).closeProgressDialog();
                    CommonUtil.showToast(RefundQueryActivity.this, base.getMsgInfo().getMessage());
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    xListView.stopLoadMore();
                } else {
                    // The cast assumes the parser returns an ArrayList of MarketQueryBean.
                    ArrayList<MarketQueryBean> marketBeansTemp = (ArrayList<MarketQueryBean>) base.getEntityList();
                    marketBeans.addAll(marketBeansTemp);
                    // The list stays empty only if the first page brought no rows; an empty later
                    // page falls to the else branch and disables load-more there.
                    if (marketBeans.size() <= 0) {
                        noCommodity.setVisibility(View.VISIBLE);
                        xListView.setVisibility(View.GONE);
                    } else {
                        noCommodity.setVisibility(View.GONE);
                        refundAdaper.notifyDataSetChanged();
                        // A short page marks the end. With 23 records, the pages hold 10, 10 and
                        // 3, and on the third page 3 < 10 disables load-more.
                        if (marketBeansTemp.size() < 10) {
                            xListView.setPullLoadEnable(false);
                            xListView.loadNoMoreData();
                        } else {
                            xListView.setPullLoadEnable(true);
                        }
                        xListView.stopLoadMore();
                        xListView.setVisibility(View.VISIBLE);
                    }
                    PromptManager.getInstance(RefundQueryActivity.this).closeProgressDialog();
                }
            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onFailure(EAResponse response) {

            }

            @Override
            public void onFinish() {
                // The dialog is closed here as well as in onSuccess.
                PromptManager.getInstance(RefundQueryActivity.this).closeProgressDialog();
            }
        };
        doCommand("ParserRefundQuery", request, listener, false);
    }

}
