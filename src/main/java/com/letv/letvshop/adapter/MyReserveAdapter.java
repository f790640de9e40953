/*
 * Shows reserve (rush-purchase) entries as rows that expand to reveal a nested list of contents.
 * The expanded flag lives on each ReserveItem through isShow/setShow, so getView can rebuild the
 * right look when a row is recycled. The click listener toggles the same views directly and flips
 * the flag, without calling notifyDataSetChanged. Only the last row gets the extra bottom line and
 * bottom padding when it is expanded.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.ReserveItem;
import com.letv.letvshop.view.MyListView;

import java.util.List;

public class MyReserveAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<ReserveItem> reservelist;

    /**
     * The adapter keeps the given list itself, not a copy, so getCount and getView always read its
     * current contents.
     */
    public MyReserveAdapter(Context context, List<ReserveItem> reservelist) {
        this.context=context;
        this.reservelist = reservelist;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return reservelist.size();
    }

    @Override
    public Object getItem(int position) {
        return reservelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder and all AdaptiveEngine sizing run only when a new row is inflated; recycled
        // rows keep the sizes already applied and just fetch the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_myreserve, null);
            find(convertView, holder);
            //inflate布局后调整屏幕宽高
            AdaptiveEngine.padingAdaptive(35, 0, 35, 0, holder.chile_ll);
            AdaptiveEngine.padingAdaptive(35, 0, 35, 0, holder.parentRelative);
            AdaptiveEngine.marginNew(1080, 0, 30, 0, 0, holder.itme_line_one);
            AdaptiveEngine.heightAdaptive(640, 88.0, holder.parentRelative);
            AdaptiveEngine.heightAdaptive(640, 20.0, holder.myreserve_img);
            AdaptiveEngine.widthAdaptive(640, 20.0, holder.myreserve_img);
            AdaptiveEngine.margin640(0, 20, 0, 20, holder.myreserve_tv);
            AdaptiveEngine.textSize640(24, holder.myreserve_going, holder.myreserve_rushTime);
            AdaptiveEngine.textSize640(22, holder.myreserve_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These finals are captured by the click listener built below for this particular
        // position.
        final ReserveItem reItem = reservelist.get(position);
        // The listener needs a final reference, and holder is assigned in two branches, so it is
        // copied here.
        final ViewHolder holder1 = holder;
        // Index of the last row: with 5 items len is 4, so only position 4 can show itme_line_two
        // and the 20 bottom padding.
        final int len = reservelist.size() - 1;
        //设置进行状态显示
        if (reItem.getState() == 1) {
            holder.myreserve_going.setVisibility(View.VISIBLE);
        } else {
            holder.myreserve_going.setVisibility(View.GONE);
        }
        //给抢购名称赋值
        if (null != reItem) {
            holder.myreserve_rushTime.setText(reItem.getRushName()+context.getString(R.string.reserve_buy));
        }
        // Bring the row's expanded look in line with the item's isShow state.
        boolean expanded = reItem.isShow();
        holder.itme_line_two.setVisibility(expanded && len == position ? View.VISIBLE : View.GONE);
        AdaptiveEngine.padingAdaptive(35, 0, 35, expanded && len == position ? 20 : 0, holder.chile_ll);
        holder.chile_ll.setVisibility(expanded ? View.VISIBLE : View.GONE);
        holder.myreserve_img.setBackgroundResource(expanded ? R.drawable.arrow_right_gray_img1 : R.drawable.arrow_right_gray_img);
        // The child adapter is only built for expanded rows; a collapsed row keeps whatever
        // adapter it had, but it is hidden.
        if (expanded) {
            holder.myreserve_listname.setAdapter(new MyReserveContentAdapter(context,reItem.getList()));
        }

        // A fresh listener is attached on every bind, so it always refers to the item and holder
        // of the current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch mirrors the bind logic above, then stores the new state on the item
                // so later getView calls reproduce it.
                if (reItem.isShow()) {
                    if (len == position) {
                        holder1.itme_line_two.setVisibility(View.GONE);
                        AdaptiveEngine.padingAdaptive(35, 0, 35, 0, holder1.chile_ll);
                    }
                    holder1.chile_ll.setVisibility(View.GONE);
                    holder1.myreserve_img.setBackgroundResource(R.drawable.arrow_right_gray_img);
                    reItem.setShow(false);
                } else {
                    if (len == position) {
                        holder1.itme_line_two.setVisibility(View.VISIBLE);
                        AdaptiveEngine.padingAdaptive(35, 0, 35, 20, holder1.chile_ll);
                    }
                    holder1.chile_ll.setVisibility(View.VISIBLE);
                    // A new content adapter is created on every expand from the item's current
                    // list.
                    holder1.myreserve_listname.setAdapter(new MyReserveContentAdapter(context,reItem.getList()));
                    holder1.myreserve_img.setBackgroundResource(R.drawable.arrow_right_gray_img1);
                    reItem.setShow(true);
                }
            }
        });
        return convertView;
    }

    /**
     * 初始化控件
     */
    private void find(View convertView, ViewHolder holder) {
        holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.parent_ll);
        holder.parentRelative = (RelativeLayout) convertView.findViewById(R.id.parent_rl);
        holder.myreserve_going = (TextView) convertView.findViewById(R.id.myreserve_going);
        holder.myreserve_rushTime = (TextView) convertView.findViewById(R.id.myreserve_rushTime);
        holder.myreserve_img = (ImageView) convertView.findViewById(R.id.myreserve_img);
        holder.chile_ll = (RelativeLayout) convertView.findViewById(R.id.chile_ll);
        holder.myreserve_tv = (TextView) convertView.findViewById(R.id.myreserve_tv);
        holder.myreserve_listname = (MyListView) convertView.findViewById(R.id.myreserve_listname);
        holder.itme_line_one = convertView.findViewById(R.id.itme_line_one);
        holder.itme_line_two = convertView.findViewById(R.id.itme_line_two);
    }

    /**
     * Cached child views of one row, stored as the row's tag.
     */
    public final class ViewHolder {
        private LinearLayout parentLayout;
        private RelativeLayout parentRelative;
        private TextView myreserve_going;
        private TextView myreserve_rushTime;
        private ImageView myreserve_img;
        private RelativeLayout chile_ll;
        private MyListView myreserve_listname;
        private TextView myreserve_tv;
        private View itme_line_one,itme_line_two;
    }
}
