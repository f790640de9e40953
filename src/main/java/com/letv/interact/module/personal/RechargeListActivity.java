/*
 * Shows the user's recharge records in a pull-to-refresh list. On first load, and on every
 * pull-down, it shows the refresh indicator and builds a RechargeRequestTask. The results come
 * back through a RechargeListCallback that holds this activity, not through a return value.
 * Load-more does nothing. rechargeList is the list handed to RechargeAdapter. ensureFooterView
 * uses listView, so it needs initView to have run.
 */
package com.letv.interact.module.personal;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.letv.interact.R;
import com.letv.interact.common.utils.DisplayUtils;
import com.letv.interact.common.view.PullRefresh.PullRefreshListener;
import com.letv.interact.common.view.PullRefresh.PullToRefreshListView;
import com.letv.interact.common.view.base.BaseActivity;
import com.letv.interact.api.RechargeRequestTask;

import java.util.ArrayList;
import java.util.List;

public class RechargeListActivity extends BaseActivity implements PullRefreshListener {

    PullToRefreshListView refreshListView;
    private ListView listView;
    RechargeAdapter adapter;
    List rechargeList = new ArrayList();

    /**
     * Checking the footer count first means repeated calls add the footer row only once.
     */
    final void ensureFooterView() {
        if (listView.getFooterViewsCount() == 0) {
            View footerView = getLayoutInflater().inflate(R.layout.le_hd_activity_recharge_list_foot_layout, null);
            listView.addFooterView(footerView);
        }
    }

    private void fetchRechargeList() {
        // Building the task is all that happens here. The outcome is delivered later to
        // RechargeListCallback.
        new RechargeRequestTask(this, new RechargeListCallback(this));
    }

    @Override
    public void onRefresh() {
        fetchRechargeList();
    }

    /**
     * Left empty, so reaching the end of the list never requests more rows.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.le_hd_activity_recharge_list_layout;
    }

    @Override
    protected void initView() {
        ImageButton back = (ImageButton) findViewById(R.id.le_activity_recharge_ib_back);
        back.setOnClickListener(new RechargeBackClickListener(this));

        refreshListView = (PullToRefreshListView) findViewById(R.id.activity_recharge_list_layout_lv);
        refreshListView.setPullToRefreshListener(this);
        // The plain ListView inside the refresh wrapper gets the divider and adapter.
        listView = (ListView) refreshListView.getRefreshableView();
        listView.setDivider(new ColorDrawable(0xffE3E3E3));
        listView.setDividerHeight(DisplayUtils.dpToPx(0.0F));
        adapter = new RechargeAdapter(this, rechargeList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The indicator is started before the request so the first open shows loading at once.
        refreshListView.startRefreshing();
        fetchRechargeList();
    }
}
