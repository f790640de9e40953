/*
 * Shows the logistics entries of a refund that arrives in the launching bundle as a serialized
 * object under the key "logistic". The list, container and detail views are injected by annotation
 * from the layout set in setLayout. initView sets which blocks of that layout are visible, and
 * initData binds the refund's logistics list to the list view.
 */
package com.letv.letvshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easy.android.framework.annotation.EAInjectView;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.MyLogsticsAdapter;
import com.letv.letvshop.entity.LogisticsItem;
import com.letv.letvshop.entity.RefundDetail;

import java.util.List;

public class RefundLogiticsActivity extends BaseActivity {
    private List<LogisticsItem> logisticList;
    @EAInjectView(id = R.id.logstics_listview)
    private ListView logsticsListView;

    @EAInjectView(id = R.id.logisticsofview_ll)
    private LinearLayout logisticsofview_ll;

    @EAInjectView(id = R.id.logstics_detail_ly)
    private LinearLayout logsticsLy;
    private RefundDetail refundDetail;

    @Override
    protected void setLayout() {
        setContentView(R.layout.logisticsofview);
    }

    @Override
    protected void initView() {
        // The layout is shared, so the outer container is shown and the detail block hidden,
        // leaving only the list.
        logisticsofview_ll.setVisibility(View.VISIBLE);
        logsticsLy.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        Bundle bundle = getBundle();
        // Each step is null-checked, so a missing bundle, missing refund, or null or empty list
        // leaves the list view with no adapter instead of throwing.
        if (null != bundle) {
            refundDetail = (RefundDetail) bundle.getSerializable("logistic");
            if (null != refundDetail) {
                logisticList = refundDetail.getLogisticList();
                if (null != logisticList && logisticList.size() > 0) {
                    logsticsListView.setAdapter(new MyLogsticsAdapter(this, logisticList,
                            R.layout.item_logsticsofviewtwo));
                }
            }
        }
    }

    @Override
    protected void setListener() {

    }
}
