/*
 * Shows the coupons that can be applied to an order and lets the user pick at most one coupon of
 * type 1 and at most one of type 2. The chosen coupons live in the host CouponActivity's findBest
 * and findBestFree fields, so the activity and this adapter share the selection, and each bean's
 * own flag mirrors it for drawing. A tap updates both, rewrites the summary TextView given to the
 * constructor and redraws the list. Type 2 rows are drawn blue with a free label instead of a
 * price; all other types are drawn red with the price.
 */
package com.letv.letvshop.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.CouponActivity;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.OrderCouponBean;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

    private List<OrderCouponBean> couponList = new ArrayList<OrderCouponBean>();
    private CouponActivity context;
    private CouponActivity.Coupon pageState;
    private TextView selectedTextView;
    /**
     * When false, rows are drawn but taps change nothing.
     */
    private boolean currentState;
    /**
     * Format string filled with the selected type 1 coupon's cash; resStringFree is either
     * appended to it or used alone for a type 2 choice.
     */
    private String resString;
    private String resStringFree;

    public CouponAdapter(CouponActivity context, CouponActivity.Coupon pageState, TextView coupon_select) {
        this.context = context;
        this.pageState = pageState;
        this.selectedTextView = coupon_select;
        resString = context.getString(R.string.coupon_select_text);
        resStringFree = context.getString(R.string.coupon_select_text_free);
    }

    /**
     * Keeps the given list itself and does not redraw; a null list makes getCount throw.
     */
    public void setData(List<OrderCouponBean> couponList, boolean currentState) {
        this.couponList = couponList;
        this.currentState = currentState;
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public OrderCouponBean getItem(int i) {
        return couponList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // AdaptiveEngine sizing runs only on inflation, so a recycled row keeps the sizes it got
        // then.
        if (view == null) {
            view = View.inflate(context, R.layout.order_coupon_list_item, null);
            viewHolder = new ViewHolder(view);

            AdaptiveEngine.heightAdaptive(1080, 300.0, viewHolder.mycoupon_rl);
            AdaptiveEngine.padingAdaptive(0, 10, 0, 10, viewHolder.mycoupon_rl);
            AdaptiveEngine.marginNew(1080, 0, 0, 14, 0, viewHolder.coupon_rmb);
            AdaptiveEngine.marginNew(1080, 0, 10, 0, 0, viewHolder.coupon_priceTv);
            AdaptiveEngine.widthAdaptive(1080, 280.0, viewHolder.priceBindCoupon_ly);
            AdaptiveEngine.marginNew(1080, 40, 20, 0, 0, viewHolder.haveBindCoupon_ly);
            AdaptiveEngine.marginNew(1080, 0, 30, 0, 30, viewHolder.coupon_timeTv);
            AdaptiveEngine.textSizeAdaptive(1080, 44, viewHolder.coupon_titleTv);
            AdaptiveEngine.textSizeAdaptive(1080, 34, viewHolder.coupon_timeTv, viewHolder.order_coupon_content);
            AdaptiveEngine.textSizeAdaptive(1080, 30, viewHolder.coupon_noTv);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final OrderCouponBean couponBean = getItem(i);
        viewHolder.coupon_noTv.setText(context.getString(R.string.serial_number) + couponBean.getCardNo());
        viewHolder.coupon_titleTv.setText(couponBean.getCardName());
        viewHolder.coupon_timeTv.setText(couponBean.getUseEndDate());
        String cash;
        // Cash strings longer than seven characters are cut to five plus an ellipsis, e.g.
        // 12345678 becomes 12345..., while a seven-character string is shown whole.
        if (couponBean.getCash().length() > 7) {
            cash = couponBean.getCash().substring(0, 5) + "...";
        } else {
            cash = couponBean.getCash();
        }
        viewHolder.coupon_priceTv.setText(cash);


        // Only type 2 gets the blue styling; any other value, not only 1, takes the red branch.
        if (2 == couponBean.getTYPE()) {
            if (couponBean.isFlag()) {
                viewHolder.mycoupon_rl.setBackgroundResource(R.drawable.coupon_chosen_blue);
            } else {
                viewHolder.mycoupon_rl.setBackgroundResource(R.drawable.coupon_normal_blue);
            }
            viewHolder.coupon_priceTv.setVisibility(View.GONE);
            viewHolder.coupon_rmb.setVisibility(View.GONE);
            viewHolder.couponFree.setVisibility(View.VISIBLE);
        } else {
            if (couponBean.isFlag()) {
                viewHolder.mycoupon_rl.setBackgroundResource(R.drawable.coupon_chosen_red);
            } else {
                viewHolder.mycoupon_rl.setBackgroundResource(R.drawable.coupon_normal_red);
            }
            viewHolder.coupon_priceTv.setVisibility(View.VISIBLE);
            viewHolder.coupon_rmb.setVisibility(View.VISIBLE);
            viewHolder.couponFree.setVisibility(View.GONE);
        }

        viewHolder.mycoupon_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Within a type, all flags are cleared first so only one coupon of that type can
                // stay selected; the other type's flags are untouched.
                if (currentState) {
                    switch (couponBean.getTYPE()) {
                        case 1:
                            for (OrderCouponBean bean : couponList) {
                                if (1 == bean.getTYPE()) {
                                    bean.setFlag(false);
                                }
                            }

                            // Compares by reference, so tapping the coupon already held in
                            // findBest deselects it and leaves no type 1 coupon chosen. E.g. with
                            // A chosen, tapping B clears A and stores B; tapping B again clears B
                            // and sets findBest to null.
                            if (couponBean == context.findBest) {
                                couponBean.setFlag(false);
                                context.findBest = null;
                            } else {
                                couponBean.setFlag(true);
                                context.findBest = couponBean;
                            }
                            break;

                        case 2:
                            for (OrderCouponBean bean : couponList) {
                                if (2 == bean.getTYPE()) {
                                    bean.setFlag(false);
                                }
                            }


                            if (couponBean == context.findBestFree) {
                                couponBean.setFlag(false);
                                context.findBestFree = null;
                            } else {
                                couponBean.setFlag(true);
                                context.findBestFree = couponBean;
                            }
                            break;

                        // Other types change no selection, yet the summary and list are still
                        // refreshed below.
                        default:
                            break;
                    }

                    changeSelectText();

                    // Redraws every row so backgrounds follow the new flags.
                    notifyDataSetChanged();
                }
            }
        });
        return view;
    }


    /**
     * Builds the summary from the activity's two selections. Both set gives the formatted cash
     * text, a comma and the free text; only findBest gives the cash text; only findBestFree gives
     * the free text alone; neither hides the view. When both are present, the second block
     * rewrites the text set by the first, with the same result.
     */
    private void changeSelectText() {

        if (context.findBest != null) {
            selectedTextView.setVisibility(View.VISIBLE);
            selectedTextView.setText(String.format(resString, context.findBest.getCash()));

            if (context.findBestFree != null) {
                selectedTextView.setText(String.format(resString, context.findBest.getCash()) + "," + resStringFree);
            }
        }

        if (context.findBestFree != null) {
            selectedTextView.setVisibility(View.VISIBLE);
            selectedTextView.setText(resStringFree);

            if (context.findBest != null) {
                selectedTextView.setText(String.format(resString, context.findBest.getCash()) + "," + resStringFree);
            }
        }

        if (context.findBest == null && context.findBestFree == null) {
            selectedTextView.setVisibility(View.GONE);
        }
    }

    public class ViewHolder {

        private TextView coupon_rmb;
        private TextView coupon_priceTv;
        private TextView coupon_titleTv;
        private TextView order_coupon_content;
        private TextView coupon_noTv;
        private TextView coupon_timeTv;
        private RelativeLayout mycoupon_rl;
        private LinearLayout priceBindCoupon_ly;
        private LinearLayout haveBindCoupon_ly;
        private TextView couponFree;

        public ViewHolder(View converView) {
            coupon_rmb = (TextView) converView.findViewById(R.id.order_mycoupon_rmb);
            coupon_priceTv = (TextView) converView.findViewById(R.id.order_mycoupon_price);
            coupon_titleTv = (TextView) converView.findViewById(R.id.order_coupon_title);
            order_coupon_content = (TextView) converView.findViewById(R.id.order_coupon_content);
            coupon_noTv = (TextView) converView.findViewById(R.id.order_coupon_no);
            coupon_timeTv = (TextView) converView.findViewById(R.id.order_coupon_time);
            mycoupon_rl = (RelativeLayout) converView.findViewById(R.id.order_mycoupon_rl);
            haveBindCoupon_ly = (LinearLayout) converView.findViewById(R.id.order_haveBindCoupon_ly);
            priceBindCoupon_ly = (LinearLayout) converView.findViewById(R.id.order_priceBindCoupon_ly);
            couponFree = (TextView) converView.findViewById(R.id.mycoupon_free_text);
        }
    }


}
