/*
 * Binds gift cards to list rows, showing each card's remaining amount, face value and usable date
 * range, and for cards whose own flag is set, the amount deducted. A row click passes the position
 * and the card's current flag to a CleaningListener, which decides what changes; the adapter never
 * toggles a card itself. The adapter-wide flag switches between a selectable mode, where the
 * choose button is shown and clicks are reported, and a display-only mode.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.entity.OrderGiftCardBean;
import com.letv.letvshop.listener.CleaningListener;
import com.letv.letvshop.util.Maths;

import java.util.ArrayList;
import java.util.List;

public class CleaningGiftAdapter extends BaseAdapter {

    private List<OrderGiftCardBean> couponList = new ArrayList<>();

    private Activity context;
    /**
     * True means selectable mode. It is read again on each click, so changing it affects existing
     * rows at once, while button visibility and padding change only on the next bind.
     */
    private boolean flag = true;
    private CleaningListener listener;

    public CleaningGiftAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself and does not redraw the view; a null list makes getCount throw.
     */
    public void setData(List<OrderGiftCardBean> couponList) {
        this.couponList = couponList;

    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setCleaningListener(CleaningListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {

        return couponList.size();
    }

    @Override
    public Object getItem(int position) {

        return couponList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and their child views cached in the tag, so every field below
        // must be set on every bind or recycled rows show stale values.
        if (view == null) {
            view = View.inflate(context, R.layout.my_giftcard_item, null);
            holder = new ViewHolder();

            holder.choose_giftcard = (Button) view.findViewById(R.id.choose_giftcard);
            holder.cardPrice = (TextView) view.findViewById(R.id.card_price);
            holder.cardName = (TextView)  view.findViewById(R.id.card_productname);
            holder.card_deduction = (LinearLayout) view.findViewById(R.id.card_deduction_layout);
            holder.cardDetucaiton = (TextView) view.findViewById(R.id.card_deduction);
            holder.cardDenomination = (TextView) view.findViewById(R.id.card_denomination);
            holder.cardDate = (TextView) view.findViewById(R.id.card_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final OrderGiftCardBean bean = couponList.get(position);

        // Selectable rows get zero left padding and show the button; display-only rows hide it and
        // get giftcard_8 padding on the left instead.
        if (flag) {
            holder.choose_giftcard.setVisibility(View.VISIBLE);
            view.setPadding(0, 0, (int) context.getResources().getDimension(R.dimen.giftcard_10), (int) context.getResources().getDimension(R.dimen.giftcard_8));
        } else {
            holder.choose_giftcard.setVisibility(View.GONE);
            view.setPadding( (int) context.getResources().getDimension(R.dimen.giftcard_8), 0, (int) context.getResources().getDimension(R.dimen.giftcard_10), (int) context.getResources().getDimension(R.dimen.giftcard_8));
        }

        holder.cardPrice.setText(Maths.doubleStrFormat(bean.getLaveAmount()));
        holder.cardName.setText(bean.getCardName());
        holder.cardName.setVisibility(View.GONE);
        holder.cardDetucaiton.setText(Maths.doubleStrFormat(bean.getUsedAmount()));
        holder.cardDenomination.setText(context.getString(R.string.order_details_deposit_price, Maths.doubleStrFormat(bean.getCardcash())));
        // Joins the two dates with a hyphen, e.g. start A and end B give A-B.
        holder.cardDate.setText(bean.getUseStartDate() + "-" + bean.getUseEndDate());


        // The card's own flag drives both the button's selected state and whether the deduction
        // row is shown.
        if (couponList.get(position).isFlag()) {
            holder.choose_giftcard.setSelected(true);
            holder.card_deduction.setVisibility(View.VISIBLE);
        } else {
            holder.choose_giftcard.setSelected(false);
            holder.card_deduction.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the card's flag as it is at click time. Nothing here changes it, so the
                // row only updates after the listener alters the data and the list is redrawn.
                if (flag && listener != null) {
                    listener.position(position, couponList.get(position).isFlag());
                }
            }
        });

        return view;
    }

    public class ViewHolder {
        private TextView cardPrice;
        private TextView cardName;
        private Button choose_giftcard;
        private LinearLayout card_deduction;
        private TextView cardDetucaiton;
        private TextView cardDenomination;
        private TextView cardDate;

    }
}
