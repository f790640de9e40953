/*
 * Draws logistics events as a vertical timeline on top of CommonAdapter. For each row, convert
 * uses the row's position in the list to pick the dot drawable and which connector lines around it
 * show. The first row gets the current-event dot, the last row ends the line, and rows in between
 * show both connectors.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.adapter.base.CommonAdapter;
import com.letv.letvshop.entity.LogisticsItem;
import com.letv.letvshop.util.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyLogsticsAdapter extends CommonAdapter<LogisticsItem> {

    private List<LogisticsItem> loglist = new ArrayList<LogisticsItem>();

    public MyLogsticsAdapter(Activity context, List<LogisticsItem> datas, int layoutId) {
        super(context, datas, layoutId);
        // Same list as the one given to the superclass, used only to find the index of the last
        // row.
        this.loglist = datas;
    }

    @Override
    public void convert(CommonViewHolder holder, LogisticsItem t) {
        ImageView logsticsImg = (ImageView) holder.getView(R.id.logsticstwo_image);
        ImageView logsticsImg1 = (ImageView) holder.getView(R.id.logistic_image_line1);
        ImageView logsticsImg2 = (ImageView) holder.getView(R.id.logistic_image_line2);
        TextView logsticsInfo = (TextView) holder.getView(R.id.logsticstwo_info_tv);
        TextView logsticsDate = (TextView) holder.getView(R.id.logsticstwo_date_tv);
        TextView logstics_bottom_line = (TextView) holder.getView(R.id.logsticstwo_buttom_line);
        // Index of the last row; five events give 4.
        int len = loglist.size() - 1;
        // A null item leaves the row's views as they were.
        if (t != null) {
            // The last-row case is checked before the first-row case. With a single event, len is
            // 0 and the row falls to the first-row branch: current dot, no upper line, lower line
            // shown.
            if(holder.getPosition() == len && loglist.size() > 1){
                logsticsImg1.setVisibility(View.VISIBLE);
                logsticsImg2.setVisibility(View.INVISIBLE);
                logsticsImg.setBackgroundResource(R.drawable.logistic_bg_yuan);
            }else if (holder.getPosition() == 0) {
                logsticsImg1.setVisibility(View.INVISIBLE);
                logsticsImg.setBackgroundResource(R.drawable.logistic_bgcur_new);
                logsticsImg2.setVisibility(View.VISIBLE);
            } else {
                logsticsImg.setBackgroundResource(R.drawable.logistic_bg_new);
                logsticsImg2.setVisibility(View.VISIBLE);
                logsticsImg1.setVisibility(View.VISIBLE);
            }

            // The bottom divider is hidden only on the last row, which with one event is row 0.
            if (holder.getPosition() == len) {
                logstics_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                logstics_bottom_line.setVisibility(View.VISIBLE);
            }
            logsticsInfo.setText(t.getDescription());
            logsticsDate.setText(t.getOperateTime());
        }

    }
}
