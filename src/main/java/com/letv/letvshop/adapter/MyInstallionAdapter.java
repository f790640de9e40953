/*
 * Fills a list with installation records, one row per InstallionItem, showing its status, service
 * date, product name and type. The list passed in is kept by reference, so the caller and the
 * adapter share it. Rows are built once and reused through a view holder.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.entity.InstallionItem;

import java.util.ArrayList;
import java.util.List;

public class MyInstallionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater myinstallionFlater;
    /**
     * The constructor replaces this empty list with its argument, which must not be null because
     * getCount calls size on it.
     */
    private List<InstallionItem> installionList = new ArrayList<InstallionItem>();

    /**
     * The list reference is stored as given; later changes to it show after notifyDataSetChanged.
     */
    public MyInstallionAdapter(Context context, List<InstallionItem> installionList) {
        this.context = context;
        this.installionList = installionList;
        this.myinstallionFlater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return installionList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated, its views found and its holder tagged once. Recycled rows take
        // the holder from the tag.
        if (convertView == null) {
            convertView = myinstallionFlater.inflate(R.layout.item_myinstallion, null);
            viewHolder = new ViewHolder();
            viewHolder.itemInfoLy = (LinearLayout) convertView.findViewById(R.id.item_info_ly);
            viewHolder.reserveStateTitle = (TextView) convertView.findViewById(R.id.installion_reserver_state_title);
            viewHolder.reserveStateTv = (TextView) convertView.findViewById(R.id.installion_reserver_state);
            viewHolder.reserveTimeTitle = (TextView) convertView.findViewById(R.id.installion_reserver_time_title);
            viewHolder.reserveTimeTV = (TextView) convertView.findViewById(R.id.installion_reserver_time);
            viewHolder.reserveNameTitle = (TextView) convertView.findViewById(R.id.installion_reserver_name_title);
            viewHolder.reserveNameTv = (TextView) convertView.findViewById(R.id.installion_reserver_name);
            viewHolder.reserveTypeTitle = (TextView) convertView.findViewById(R.id.installion_reserver_type_title);
            viewHolder.reserveTypeTv = (TextView) convertView.findViewById(R.id.installion_type_name);
            viewHolder.JTim = (ImageView) convertView.findViewById(R.id.jiantou_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the four value views change per row; the title labels, the row layout and the arrow
        // icon stay as the layout defines them.
        viewHolder.reserveStateTv.setText(installionList.get(position).getReturn_status());
        viewHolder.reserveTimeTV.setText(installionList.get(position).getService_date());
        viewHolder.reserveNameTv.setText(installionList.get(position).getProduct_name());
        viewHolder.reserveTypeTv.setText(installionList.get(position).getReturn_type());
        return convertView;
    }

    /**
     * Caches a row's views; the title fields are filled but only the value fields are written in
     * getView.
     */
    public final class ViewHolder {
        private LinearLayout itemInfoLy;//所有项总的布局
        private TextView reserveStateTitle;//预约状态title
        private TextView reserveStateTv;//预约状态
        private TextView reserveTimeTitle;//预约时间title
        private TextView reserveTimeTV;//预约时间
        private TextView reserveNameTitle;//产品名称title
        private TextView reserveNameTv;//产品名称
        private TextView reserveTypeTitle;//安装类型title
        private TextView reserveTypeTv;//安装类型name
        private ImageView JTim;
    }
}
