/*
 * Backs a screening popup list that shows either play dates or districts, picked by an integer
 * type set through setList. Type 1 reads playDates, type 2 reads districts, and any other value,
 * including the initial 0, gives no rows. Each row shows the item's name, in red when its state
 * flag is true and gray otherwise.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.District;
import com.letv.letvshop.bean.entity.PlayDate;

import java.util.List;

public class ScreeningPopupWindowAdapter extends BaseAdapter {
    private List<District> districts;
    private List<PlayDate> playDates;
    private Activity activity;
    /**
     * Held in a field but used only within a single getView call; each call overwrites it.
     */
    private ViewHolder viewHolder;
    /**
     * Defaults to 0, so before setList is called getCount returns 0 and the still-null lists are
     * never read.
     */
    private int type;

    public ScreeningPopupWindowAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces both lists by reference and refreshes the view. Only the list matching type must be
     * non-null; for example, setList(2, districts, null) works because type 2 never reads
     * playDates.
     */
    public void setList(int type, List<District> districts, List<PlayDate> playDates) {
        this.type = type;
        this.districts = districts;
        this.playDates = playDates;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An unknown type yields 0 rows, and getItem returns null for it.
        int count = 0;
        switch (type) {
            case 1:
                count = playDates.size();
                break;
            case 2:
                count = districts.size();
                break;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        switch (type) {
            case 1:
                object = playDates.get(position);
                break;
            case 2:
                object = districts.get(position);
                break;
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.screening_popup_window_layout_item, null);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.screening_pop_item_layout);
            viewHolder.relativeLayout = (LinearLayout) convertView.findViewById(R.id.screening_pop_item_link);
            viewHolder.name = (TextView) convertView.findViewById(R.id.screening_pop_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Cleared first so an unknown type shows an empty name rather than the recycled row's
        // text.
        viewHolder.name.setText("");
        switch (type) {
            case 1:
                viewHolder.name.setText(playDates.get(position).getDateName());
                // The color is set in both branches because a recycled row may still be red from a
                // selected item.
                if (playDates.get(position).isState()) {
                    viewHolder.name.setTextColor(activity.getResources().getColor(R.color.red_f35353));
                } else {
                    viewHolder.name.setTextColor(activity.getResources().getColor(R.color.gray_333));
                }
                break;
            case 2:
                viewHolder.name.setText(districts.get(position).getDistrictName());
                if (districts.get(position).isState()) {
                    viewHolder.name.setTextColor(activity.getResources().getColor(R.color.red_f35353));
                } else {
                    viewHolder.name.setTextColor(activity.getResources().getColor(R.color.gray_333));
                }
                break;
        }
        return convertView;
    }

    public class ViewHolder {
        LinearLayout layout;
        LinearLayout relativeLayout;
        TextView name;
    }

}
