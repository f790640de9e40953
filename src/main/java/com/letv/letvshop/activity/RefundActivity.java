/*
 * Lists orders whose items can be returned or exchanged, ten per page, and reflects refunds made
 * from the item screens. setLayout wires the adapter to marketBeans and requests page 1.
 * marketList posts the page request, and marketListJson hands the reply to the registered
 * ParserMarketing command, whose entities are appended to marketBeans, the list the adapter reads.
 * pageNo is advanced before a load-more request and stepped back when the request or the server
 * reply fails, so the next attempt asks for the same page. A refund result lowers the item's
 * remaining count locally and then reloads everything from page 1.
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
import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.component.lepulldownlistview.XListView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.RefundAdaper;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.MarketBean;
import com.letv.letvshop.bean.entity.MarketItemBean;
import com.letv.letvshop.command.ParserMarketing;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.letvshop.model.TitleBarModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * 类描述：退换货
 */
public class RefundActivity extends BaseActivity {

    @EAInjectView(id = R.id.refund_list)
    private XListView refund_list;//退换货列表
    @EAInjectView(id = R.id.refund_layout_data)
    private LinearLayout data;//退款订单、退货记录有数据
    @EAInjectView(id = R.id.refund_layout_noCommodity)
    private LinearLayout noCommodity;//没有订单
    @EAInjectView(id = R.id.nulldata_text)
    private TextView nulldata_text;//没有退换货
    @EAInjectView(id = R.id.nulldata_btn)
    private Button nulldata_btn;//去商城首页转一转
    @EAInjectView(id = R.id.nulldata_image)
    private ImageView nulldata_image;//没有订单
    @EAInjectView(id = R.id.refund_record_layout)
    private LinearLayout record;//退换货记录

    /**
     * Backing list shared with refundAdaper; each change to it is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<MarketBean> marketBeans = new ArrayList<MarketBean>();//退换货列表bean

    private RefundAdaper refundAdaper;//退换货列表适配器

    /**
     * Page last requested, starting at 1. marketList's parameter of the same name shadows it, so
     * its failure path names the field explicitly.
     */
    private int pageNo = 1;//当前页码

    @Override
    protected void setLayout() {
        setContentView(R.layout.refund_layout);
        // 没有订单初始化
        nulldata_text.setText(getString(R.string.refund_not_data));
        nulldata_btn.setText(R.string.cartf_goto);
        nulldata_image.setBackgroundResource(R.drawable.default_order);

        //废弃上拉刷新、下拉加载
        refund_list.setPullRefreshEnable(false);
        // Load-more is switched on later by marketListJson, and only after a full page of ten
        // arrives.
        refund_list.setPullLoadEnable(false);
        refundAdaper = new RefundAdaper(this, marketBeans);
        refund_list.setAdapter(refundAdaper);
        // Page 1 clears the list and shows the progress dialog before requesting.
        marketList(pageNo);
    }

    @Override
    protected void initView() {
        titleUtil.setTitle(R.string.refund_title);
        titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.refund_help));
        titleUtil.setRightBtnListener(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelManager.getInstance().getWebKitModel()
                        .showWebPage(RefundActivity.this, 38, "http://m.shop.example/zt/servies/index.html");
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

        refund_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
            }

            @Override
            public void onLoadMore() {
                //上拉加载
                marketList(++pageNo);
            }
        });

        //退换货记录
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoActivity(RefundQueryActivity.class);
            }
        });

        //去转转转
        nulldata_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("page", 2);
                //系统托盘栏切换到首页
                intoActivity(ShopMainActivity.class, bundle, true);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 200 carries the orderId and the item position within that order; position
        // defaults to 0 when absent.
        if (resultCode == 200) {
            if (data != null && marketBeans.size() > 0) {
                if (refundAdaper != null) {
                    for (int i = 0; i < marketBeans.size(); i++) {
                        if (marketBeans.get(i).getOrderId().equals(data.getStringExtra("orderId"))) {
                            // A remaining count of "1" means this refund used up the item, so its
                            // refund icons are cleared. Otherwise a numeric count is lowered by
                            // one, e.g. "3" becomes "2".
                            if (marketBeans.get(i).getMarketItemBean().get(data.getIntExtra("position", 0)).getLeftNum().equals("1")) {
                                marketBeans.get(i).getMarketItemBean().get(data.getIntExtra("position", 0)).getRefundIconBean().clear();
                            } else if (TextTools.isNotNULL(marketBeans.get(i).getMarketItemBean().get(data.getIntExtra("position", 0)).getLeftNum())) {
                                int item = Integer.valueOf(marketBeans.get(i).getMarketItemBean().get(data.getIntExtra("position", 0)).getLeftNum()) - 1;
                                marketBeans.get(i).getMarketItemBean().get(data.getIntExtra("position", 0)).setLeftNum("" + item);
                            }
                            refundAdaper.notifyDataSetChanged();
                        }
                    }
                    // The local change is shown at once and then replaced by a fresh page-1 load,
                    // which clears the list before refilling it.
                    pageNo = 1;
                    marketList(pageNo);
                }
            }
        }
    }

    /**
     * 请求退换货订单列表（每页10条）
     */
    private void marketList(int pageNo) {
        // A page-1 request is a full reload: old rows are removed from the screen before the reply
        // comes.
        if (pageNo == 1) {
            PromptManager.getInstance(RefundActivity.this).showProgressDialog();
            marketBeans.clear();
            refundAdaper.notifyDataSetChanged();
        }
        // A new client is built for each request, carrying the user's cookie.
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> encryMap = client.getEncryBodyMap();
        encryMap.put("pageNo", "" + pageNo);
        // Must stay in step with the 10 used in marketListJson to detect the last page.
        encryMap.put("pageSize", "10");
        client.postMethod("https://refund.shop.example/api/query/v2/getPostMarketList.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                EALogger.i("http", "获取返修、退换订单列表:" + content);
                //获取信息
                marketListJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // The error may be null, so it is only printed when present.
                if (error != null) {
                    error.printStackTrace();
                }
                CommonUtil.showToast(RefundActivity.this,getString(R.string.homet_ordermodel));
                PromptManager.getInstance(RefundActivity.this).closeProgressDialog();
                // Undoes the load-more increment, never going below page 1.
                if (RefundActivity.this.pageNo > 1) {
                    RefundActivity.this.pageNo--;
                }
                if (refund_list != null) {
                    refund_list.removeFooterView();
                }
                super.onFailure(error);
            }
        });
    }

    /**
     * 解析退换货订单列表
     */
    private void marketListJson(String content) {
        ((EAApplication) getApplication()).registerCommand("ParserMarketing", ParserMarketing.class);
        EARequest request = new EARequest();
        request.setData(content);
        doCommand("ParserMarketing", request, new EAIResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EAResponse response) {
                BaseList baseList = (BaseList) response.getData();
                // A non-200 status is handled like a network failure: the message is shown, the
                // page rolled back and the footer removed.
                if (baseList.getMsgInfo().getStatus() != 200) {
                    PromptManager.getInstance(RefundActivity.this).closeProgressDialog();
                    CommonUtil.showToast(RefundActivity.this,baseList.getMsgInfo().getMessage());
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    if (refund_list != null) {
                        refund_list.removeFooterView();
                    }
                } else {
                    ArrayList<MarketBean> marketBeansTemp = (ArrayList<MarketBean>) baseList.getEntityList();
                    marketBeans.addAll(marketBeansTemp);
                    // Only an empty combined list shows the empty view; an empty later page leaves
                    // the rows already shown.
                    if (marketBeans.size() <= 0) {
                        noCommodity.setVisibility(View.VISIBLE);
                        data.setVisibility(View.GONE);
                    } else {
                        noCommodity.setVisibility(View.GONE);
                        data.setVisibility(View.VISIBLE);

                        refundAdaper.notifyDataSetChanged();
                        // Fewer than ten items marks the last page. With 7 items, load-more is
                        // turned off and the end footer is added, once only thanks to the footer
                        // count check. Exactly ten keeps load-more on, and a following empty page
                        // then ends it the same way.
                        if (marketBeansTemp.size() < 10) {
                            refund_list.setPullLoadEnable(false);
                            refund_list.loadNoMoreData();
                            if (refund_list.getFooterViewsCount() == 0) {
                                View layout = LinearLayout.inflate(RefundActivity.this, R.layout.home_mall3_foot, null);
                                TextView tv = (TextView) layout.findViewById(R.id.home_mall3_foot_tv);
                                tv.setText(RefundActivity.this.getString(R.string.refund_bottom));
                                refund_list.addFooterView(layout);
                            }
                        } else {
                            refund_list.setPullLoadEnable(true);
                        }
                        // Ends the load-more spinner whichever way the last-page check went.
                        refund_list.stopLoadMore();
                        refund_list.setVisibility(View.VISIBLE);
                    }
                    PromptManager.getInstance(RefundActivity.this).closeProgressDialog();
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
                // Closes the progress dialog when the command finishes; onFailure above does not
                // close it itself.
                PromptManager.getInstance(RefundActivity.this).closeProgressDialog();
            }

        }, false);
    }

}
