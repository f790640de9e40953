/*
 * Binds a list of orders to rows that each show the order number, status, a nested list of product
 * names and images, an amount and up to two action buttons. getView inflates a fresh row on each
 * call, fills a nested product adapter that collapses to three items behind an expandable footer,
 * and then picks labels, amounts, countdown digits and button states from the order's button type
 * string. Taps on a row or its products open the order detail screen, while the action button
 * starts payment, the discount dialog, the evaluation screen or the logistics screen. Confirming
 * receipt posts an encrypted request and hands the decrypted reply to a registered parser command,
 * which reports the result in a toast.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.LogisticsOfViewActivity;
import com.letv.letvshop.activity.MyEvaluationActivity;
import com.letv.letvshop.app.ConfigImageLoader;
import com.letv.letvshop.bean.entity.OrderProductBean;
import com.letv.letvshop.command.ParserConfirmReceipt;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MyOrderList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.listener.PayListener;
import com.letv.letvshop.reactnative.order.ReactJsOrderDetailActivity;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.CleaningHttp;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.PayTools;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.view.DiscountDialog;
import com.letv.letvshop.view.MyListView;
import com.letv.letvshop.widgets.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MyOrderlistAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Backing list for the rows. setOrderLists replaces it by reference, so later changes the
     * caller makes to its own list show up here after the next notifyDataSetChanged.
     */
    private List<MyOrderList> orderallList = new ArrayList();
    private LayoutInflater myorderFlater;
    private DisplayImageOptions options;
    /**
     * Created only when the pay button is tapped on a balance-payment order that has no discount
     * chosen yet. It stays null until then, so the activity's coupon and gift results can only be
     * forwarded after such a tap.
     */
    private DiscountDialog discountDialog;
    /**
     * Replaced on every receipt confirmation. The parser reads it later to decrypt the reply, so
     * it must still hold the client that sent the request.
     */
    private LetvShopAcyncHttpClient client;
    private PayListener payListener;

    /**
     * Builds the inflater and the shared image options once, because every row inflation and
     * nested product row uses them.
     */
    public MyOrderlistAdapter(Activity activity) {
        this.activity = activity;
        myorderFlater = LayoutInflater.from(activity);
        LoaderBitmap();
    }

    /**
     * Swaps in the new list and redraws at once. Passing null makes the next getCount throw.
     */
    public void setOrderLists(final List<MyOrderList> list) {
        orderallList = list;
        notifyDataSetChanged();

    }

    /**
     * Empties the list in place without notifying the view. The caller must call
     * notifyDataSetChanged or setOrderLists afterward, or the ListView still thinks it has the old
     * row count.
     */
    public void clear() {
        orderallList.clear();
    }

    /**
     * Forwards a coupon result to the open discount dialog. It has no null check, unlike
     * refreshCoupon, so it may only run after a pay tap has created the dialog.
     */
    public void updateCoupon(Intent data) {

        discountDialog.updateCoupon(data);

    }

    /**
     * Null-guarded, so it is safe to call before any discount dialog exists; it then does nothing.
     */
    public void refreshCoupon() {
        if (discountDialog != null) {
            discountDialog.refreshCoupon();
        }
    }

    public void refreshGift() {
        if (discountDialog != null) {
            discountDialog.refreshGift();
        }
    }

    /**
     * Same precondition as updateCoupon: discountDialog must already exist, or this throws
     * NullPointerException.
     */
    public void updateGift(Intent data) {
        discountDialog.updateGift(data);
    }

    @Override
    public int getCount() {
        return orderallList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null and id 0 for every row, so callers cannot get the order from AdapterView
        // callbacks. The row listeners get their order through ItemClick instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // 不复用convertView,每次重新创建条目视图
        if (true) {
            view = myorderFlater.inflate(R.layout.item_myorder, null);
            holder = new ViewHolder();
            holder.item_myorder_line = view.findViewById(R.id.item_myorder_line);
            holder.orderStatusRL = (RelativeLayout) view.findViewById(R.id.itemorderlist_orderStatus_rl);
            holder.orderIdTitle = (TextView) view.findViewById(R.id.itemorderlist_orderId_title);
            holder.orderId = (TextView) view.findViewById(R.id.itemorderlist_orderId);
            holder.orderStatus = (TextView) view.findViewById(R.id.itemorderlist_orderStatus);
            holder.orderDetailShi = (TextView) view.findViewById(R.id.orderdetail_product_shi);
            holder.actualLayout = (LinearLayout) view.findViewById(R.id.item_myorder_actual_layout);
            holder.actualAmount = (TextView) view.findViewById(R.id.item_myorder_actual_amount);
            holder.orderDetailNUM = (TextView) view.findViewById(R.id.orderdetail_product_num);
            holder.orderDetailPRICE = (TextView) view.findViewById(R.id.orderdetail_product_price);
            holder.relativelayout = (RelativeLayout) view.findViewById(R.id.relativelayout);
            holder.countdown = (LinearLayout) view.findViewById(R.id.item_myorder_countdown);
            holder.day_layout = (LinearLayout) view.findViewById(R.id.item_myorder_day_layout);
            holder.day = (TextView) view.findViewById(R.id.item_myorder_day);
            holder.hour = (TextView) view.findViewById(R.id.item_myorder_hour);
            holder.min = (TextView) view.findViewById(R.id.item_myorder_min);
            holder.sec = (TextView) view.findViewById(R.id.item_myorder_sec);
            holder.prompt = (TextView) view.findViewById(R.id.item_myorder_prompt);
            holder.orderButtonRL = (LinearLayout) view.findViewById(R.id.itemorderlist_button_rl);
            holder.orderBtn = (Button) view.findViewById(R.id.itemorderlist_button);
            holder.sureorderBtn = (Button) view.findViewById(R.id.itemorderlist_surebutton);
            holder.orderList = (MyListView) view.findViewById(R.id.orderlist_item_list);
            holder.orderlist_item_btn_up_line = view.findViewById(R.id.orderlist_item_btn_up_line);
            // The numbers are sizes for a fixed design width, which AdaptiveEngine scales to the
            // screen. Changing one resizes only that view.
            AdaptiveEngine.height640(70, holder.orderStatusRL);
            AdaptiveEngine.margin640(30, 30, 0, 10, holder.orderIdTitle);
            AdaptiveEngine.margin640(0, 30, 0, 10, holder.orderId);
            AdaptiveEngine.margin640(0, 30, 40, 10, holder.orderStatus);
            AdaptiveEngine.textSize640(24, holder.orderIdTitle, holder.orderId,
                    holder.orderStatus);
            AdaptiveEngine.textSize640(20, holder.orderDetailNUM);
            AdaptiveEngine.margin640(0, 0, 40, 0, holder.orderDetailNUM);
            AdaptiveEngine.margin640(0, 0, 40, 0, holder.orderDetailPRICE);
            AdaptiveEngine.height640(74, holder.orderButtonRL);
            AdaptiveEngine.height640(50, holder.orderBtn);
            AdaptiveEngine.width640(120, holder.orderBtn);
            AdaptiveEngine.margin640(0, 12, 40, 12, holder.orderBtn);
            AdaptiveEngine.textSize640(22, holder.orderBtn);
            AdaptiveEngine.height640(50, holder.sureorderBtn);
            AdaptiveEngine.width640(120, holder.sureorderBtn);
            AdaptiveEngine.margin640(0, 12, 40, 12, holder.sureorderBtn);
            AdaptiveEngine.textSize640(22, holder.sureorderBtn);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final MyOrderList orderBean = orderallList.get(i);
        // One listener instance handles both a tap on the whole row and a tap on any product
        // inside it, so both open the same detail screen.
        ItemClick itemClick = new ItemClick(orderBean);
        view.setOnClickListener(itemClick);
        holder.orderList.setOnItemClickListener(itemClick);

        holder.orderIdTitle.setText(orderBean.getOrderTypeText() + " : ");
        holder.orderId.setText(orderBean.getOrder_id());
        // When the status text is null or empty the layout's default text stays, since this row
        // was freshly inflated.
        if (TextTools.isNotNULL(orderBean.getOrder_status_text())) {
            holder.orderStatus.setText(orderBean.getOrder_status_text());
        }


        //订单中的商品列表
        final ArrayList<OrderProductBean> productList = orderBean.getProductList();
        // With no products the nested list gets no adapter and stays empty, and no footer is
        // built.
        if (productList != null && productList.size() > 0) {
            // Each bind makes a new product adapter and footer. The footer handler below keeps
            // them in its closure so it can change only this row's list.
            final OrderItemAdpater itemAdpater = new OrderItemAdpater();
            final View footer_view = LayoutInflater.from(activity).inflate(R.layout.footer_view, null);
            final TextView tv = (TextView) footer_view.findViewById(R.id.footer_view_tv);
            final ImageView image = (ImageView) footer_view.findViewById(R.id.footer_view_image);
            footer_view.setBackgroundResource(R.color.white);
            // The expanded state is stored on the order bean, not the view, so a row keeps its
            // state when it is rebuilt after scrolling. Expanded: all products and a collapse
            // label with an up arrow.
            if (orderBean.isOpen()) {
                itemAdpater.setData(productList);
                // The footer is added only when none exists yet, so the nested list never stacks
                // two footers.
                if (holder.orderList.getFooterViewsCount() == 0) {
                    holder.orderList.addFooterView(footer_view);
                }
                tv.setText(activity.getString(R.string.delivery_person_no));
                image.setImageResource(R.drawable.uparrow);
            } else {
                // Collapsed with more than three products: show the first three and a footer
                // naming the rest. For 5 products, subList(0, 3) shows items 0 to 2 and the label
                // gets 5 - 3 = 2. With three or fewer, no footer is added.
                if (productList.size() > 3) {
                    holder.orderlist_item_btn_up_line.setVisibility(View.GONE);
                    // subList is a view backed by productList, so it reflects the order's own list
                    // and is not a copy.
                    itemAdpater.setData(productList.subList(0, 3));
                    if (holder.orderList.getFooterViewsCount() == 0) {
                        holder.orderList.addFooterView(footer_view);
                    }
                    tv.setText(activity.getString(R.string.order_list_look_all, productList.size() - 3 + ""));
                } else {
                    itemAdpater.setData(productList);
                }
            }
            // Toggles the bean's open flag and swaps the adapter data in place. With three or
            // fewer products, collapsing only clears the flag; the list and label stay as they are
            // until the next bind.
            footer_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderBean.isOpen()) {
                        orderBean.setOpen(false);
                        if (productList.size() > 3) {
                            itemAdpater.setData(productList.subList(0, 3));
                            itemAdpater.notifyDataSetChanged();
                            tv.setText(activity.getString(R.string.order_list_look_all, productList.size() - 3 + ""));
                            image.setImageResource(R.drawable.downarrow);
                        }
                    } else {
                        orderBean.setOpen(true);
                        itemAdpater.setData(productList);
                        itemAdpater.notifyDataSetChanged();
                        tv.setText(activity.getString(R.string.delivery_person_no));
                        image.setImageResource(R.drawable.uparrow);
                    }
                }
            });
            // The adapter is set after the footer is added, because older ListView versions accept
            // footers only before setAdapter.
            holder.orderList.setAdapter(itemAdpater);
        }
        holder.prompt.setText(activity.getString(R.string.my_order_prompt));
        // The piece count appears only above 10 items; otherwise the view keeps its layout
        // visibility.
        if (orderBean.getProduct_num() > 10) {
            holder.orderDetailNUM.setVisibility(View.VISIBLE);
            holder.orderDetailNUM.setText(activity.getString(R.string.gong) + orderBean.getProduct_num() + activity.getString(R.string.piece_goods));
        }
        holder.orderDetailShi.setText(activity.getString(R.string.item_myorder_money));
        // Shows the paid amount by default. Cases 1, 6, 7 and 8 overwrite this label and amount
        // with the deposit or balance figures.
        holder.orderDetailPRICE.setText(Maths.doubleStrFormat(orderBean.getActualAmount()));
        String btntype = orderBean.getBtnType();
        // Both blocks start hidden, and only the cases that need them turn them back on.
        holder.actualLayout.setVisibility(View.GONE);
        holder.countdown.setVisibility(View.GONE);
        // btntype must not be null, because a switch on a null String throws NullPointerException.
        // Values with no case leave the row at the defaults set above.
        switch (btntype) {
            case "1"://待付款处理,包括尾款待付款情况
                // Status "0" marks an order that is still payable. Inside that, the order type
                // code splits balance payment from normal payment.
                if (TextTools.isNotNULL(orderBean.getOrder_status_id()) && orderBean.getOrder_status_id().equals("0")) {
                    // Balance branch: the price line shows the remaining balance, and actualLayout
                    // shows the deposit already paid.
                    if (TextTools.isNotNULL(orderBean.getOrderType()) && orderBean.getOrderType().equals("M018000")) {
                        holder.orderBtn.setText(activity.getString(R.string.pay_at_retainage));
                        holder.orderDetailShi.setText(activity.getString(R.string.pay_at_left_amount));
                        holder.orderDetailPRICE.setText(Maths.doubleStrFormat(orderBean.getLeftAmount()));
                        holder.actualLayout.setVisibility(View.VISIBLE);
                        holder.actualAmount.setText(Maths.doubleStrFormat(orderBean.getAdvanceAmount()));
                        holder.orderDetailNUM.setVisibility(View.GONE);


                        // The remaining time must have exactly four colon-separated parts,
                        // day:hour:minute:second. For "01:05:30:09" the day shows 01, then 05, 30
                        // and 09. A day part of "00" hides the day block. Any other shape hides
                        // the button row and the countdown.
                        if (TextTools.isNotNULL(orderBean.getRaminTime()) && orderBean.getRaminTime().split(":").length == 4) {
                            holder.orderBtn.setVisibility(View.VISIBLE);
                            holder.countdown.setVisibility(View.VISIBLE);
                            holder.orderButtonRL.setVisibility(View.VISIBLE);
                            if (orderBean.getRaminTime().split(":")[0].equals("00")) {
                                holder.day_layout.setVisibility(View.GONE);
                            } else {
                                holder.day_layout.setVisibility(View.VISIBLE);
                                holder.day.setText(orderBean.getRaminTime().split(":")[0]);
                            }
                            holder.hour.setText(orderBean.getRaminTime().split(":")[1]);
                            holder.min.setText(orderBean.getRaminTime().split(":")[2]);
                            holder.sec.setText(orderBean.getRaminTime().split(":")[3]);
                        } else {
                            holder.orderButtonRL.setVisibility(View.GONE);
                            holder.countdown.setVisibility(View.GONE);
                            holder.orderBtn.setVisibility(View.GONE);
                        }
                        // 尾款是否可以支付
                        if (orderBean.isPay()) {
                            holder.orderBtn.setEnabled(true);
                            holder.orderBtn.setBackgroundResource(R.drawable.red_shape_normal);
                            holder.orderBtn.setTextColor(activity.getResources().getColor(R.color.white));
                            holder.prompt.setText(activity.getString(R.string.my_order_prompt));
                        } else {
                            holder.orderBtn.setEnabled(false);
                            holder.orderBtn.setTextColor(activity.getResources().getColor(R.color.gray_c));
                            holder.orderBtn.setBackgroundResource(R.drawable.shape_gray_normal);
                            holder.prompt.setText(activity.getString(R.string.my_order_prompt2));
                        }
                    } else {
                        // Normal payment reads the countdown from the bean's char array, which
                        // needs at least 7 digits: one for the day, then two each for hour, minute
                        // and second. For "1052309" it shows day 1, hour 05, min 23 and sec 09. A
                        // leading '0' hides the day block.
                        if (TextTools.isNotNULL(orderBean.getRemainPaySecond()) && orderBean.time.length >= 7) {
                            holder.countdown.setVisibility(View.VISIBLE);
                            holder.day_layout.setVisibility(View.VISIBLE);
                            if (orderBean.time[0] == '0') {
                                holder.day_layout.setVisibility(View.GONE);
                            } else {
                                holder.day.setText("" + orderBean.time[0]);
                            }

                            holder.hour.setText("" + orderBean.time[1] + orderBean.time[2]);
                            holder.min.setText("" + orderBean.time[3] + orderBean.time[4]);
                            holder.sec.setText("" + orderBean.time[5] + orderBean.time[6]);
                        }
                        holder.orderBtn.setVisibility(View.VISIBLE);
                        holder.orderBtn.setText(activity.getString(R.string.pay_at_once));
                        holder.orderButtonRL.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.orderBtn.setText(activity.getString(R.string.pay_at_once));
                    holder.orderButtonRL.setVisibility(View.VISIBLE);
                }
                holder.item_myorder_line.setVisibility(View.VISIBLE);
                holder.sureorderBtn.setVisibility(View.GONE);

                break;
            case "2":
                // Type 2 has no action: the button row and its separator line are hidden.
                holder.orderButtonRL.setVisibility(View.GONE);
                holder.orderBtn.setVisibility(View.GONE);
                holder.item_myorder_line.setVisibility(View.GONE);
                break;
            case "3"://评价和晒单处理
                // Evaluation is offered only when getIsVirtual() returns "0"; for other values the
                // row keeps the layout defaults.
                if ("0".equals(orderBean.getIsVirtual())) {
                    holder.orderBtn.setText(activity.getString(R.string.evaluate_and_share_order));
                    holder.orderBtn.setVisibility(View.VISIBLE);
                    holder.orderBtn.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.orderButtonRL.setVisibility(View.VISIBLE);
                    holder.item_myorder_line.setVisibility(View.VISIBLE);
                    holder.sureorderBtn.setVisibility(View.GONE);
                    holder.orderBtn.setBackgroundResource(R.drawable.red_shape_normal);
                }
                break;
            case "4"://查看物流处理
                // Logistics gets a grey outlined button, unlike the red buttons used for payment
                // and evaluation.
                if ("0".equals(orderBean.getIsVirtual())) {
                    holder.orderBtn.setText(activity.getString(R.string.check_logistics));
                    holder.orderBtn.setTextColor(activity.getResources().getColor(R.color.gray_9));
                    holder.orderButtonRL.setVisibility(View.VISIBLE);
                    holder.orderBtn.setVisibility(View.VISIBLE);
                    holder.item_myorder_line.setVisibility(View.VISIBLE);
                    holder.orderBtn.setBackgroundResource(R.drawable.product_details_gray_btn_shape_normal);
                    holder.sureorderBtn.setVisibility(View.GONE);
                }
                break;
            case "5"://查看物流处理
                if ("0".equals(orderBean.getIsVirtual())) {
                    holder.orderBtn.setText(activity.getString(R.string.check_logistics));
                    holder.orderBtn.setVisibility(View.VISIBLE);
                    holder.orderBtn.setTextColor(activity.getResources().getColor(R.color.gray_9));
                    holder.orderButtonRL.setVisibility(View.VISIBLE);
                    holder.item_myorder_line.setVisibility(View.VISIBLE);
                    holder.orderBtn.setBackgroundResource(R.drawable.product_details_gray_btn_shape_normal);
                    // Type 5 adds a second button that asks for confirmation before posting the
                    // receipt. Cancel only closes the dialog. Confirm closes it and then sends the
                    // request for this order's id.
                    holder.sureorderBtn.setVisibility(View.VISIBLE);
                    holder.sureorderBtn.setText(activity.getString(R.string.affirm_take_goods));
                    holder.sureorderBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
                            builder.setTitle(activity.getString(R.string.hint))
                                    .setMessage(activity.getString(R.string.warn_content))
                                    .setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton(activity.getString(R.string.affirm), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            confiremReceipt(orderBean.getOrder_id());
                                        }
                                    });

                            CustomAlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });

                }


                break;
            case "6"://支付定金处理
                // Deposit payment shows the deposit amount in place of the paid amount. The button
                // stays visible only when isPay is true and the remaining time has four
                // colon-separated parts. Otherwise the button, its row and the countdown are
                // hidden.
                holder.orderBtn.setText(activity.getString(R.string.pay_at_deposit));
                holder.orderBtn.setVisibility(View.VISIBLE);
                holder.orderBtn.setTextColor(activity.getResources().getColor(R.color.white));
                holder.orderBtn.setBackgroundResource(R.drawable.red_shape_normal);
                holder.orderButtonRL.setVisibility(View.VISIBLE);
                holder.item_myorder_line.setVisibility(View.VISIBLE);
                holder.orderDetailShi.setText(activity.getString(R.string.pay_at_advance_amount));

                holder.orderDetailPRICE.setText(Maths.doubleStrFormat(orderBean.getAdvanceAmount()));
                holder.sureorderBtn.setVisibility(View.GONE);

                if (orderBean.isPay()) {
                    if (TextTools.isNotNULL(orderBean.getRaminTime()) && orderBean.getRaminTime().split(":").length == 4) {

                        holder.orderBtn.setEnabled(true);
                        holder.orderBtn.setBackgroundResource(R.drawable.red_shape_normal);
                        holder.orderBtn.setTextColor(activity.getResources().getColor(R.color.white));
                        holder.countdown.setVisibility(View.VISIBLE);
                        // Same day:hour:minute:second parsing as the balance branch. "00:02:10:05"
                        // hides the day block and shows 02, 10 and 05.
                        if (orderBean.getRaminTime().split(":")[0].equals("00")) {
                            holder.day_layout.setVisibility(View.GONE);
                        } else {
                            holder.day_layout.setVisibility(View.VISIBLE);
                            holder.day.setText(orderBean.getRaminTime().split(":")[0]);
                        }
                        holder.hour.setText(orderBean.getRaminTime().split(":")[1]);
                        holder.min.setText(orderBean.getRaminTime().split(":")[2]);
                        holder.sec.setText(orderBean.getRaminTime().split(":")[3]);
                        holder.prompt.setText(activity.getString(R.string.my_order_prompt));
                    } else {
                        holder.countdown.setVisibility(View.GONE);
                        holder.orderBtn.setVisibility(View.GONE);
                        holder.orderButtonRL.setVisibility(View.GONE);
                    }
                } else {
                    holder.countdown.setVisibility(View.GONE);
                    holder.orderBtn.setVisibility(View.GONE);
                    holder.orderButtonRL.setVisibility(View.GONE);
                }
                break;
            case "7":
                // Types 7 and 8 show amounts with no button. 7 shows the deposit; 8 shows the
                // balance due, plus the deposit in actualLayout.
                holder.orderDetailPRICE.setText(Maths.doubleStrFormat(orderBean.getAdvanceAmount()));
                holder.orderDetailShi.setText(activity.getString(R.string.pay_at_advance_amount));
                holder.orderButtonRL.setVisibility(View.GONE);
                break;
            case "8":
                holder.orderDetailNUM.setVisibility(View.GONE);
                holder.orderButtonRL.setVisibility(View.GONE);
                holder.orderDetailShi.setText(activity.getString(R.string.pay_at_left_amount));
                holder.orderDetailPRICE.setText(Maths.doubleStrFormat(orderBean.getLeftAmount()));
                holder.actualLayout.setVisibility(View.VISIBLE);
                holder.actualAmount.setText(Maths.doubleStrFormat(orderBean.getAdvanceAmount()));
                break;

        }

        // The tap handler reads the button type from the bean again, so it always follows the
        // current data, not the labels set above.
        holder.orderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                if ("1".equals(orderBean.getBtnType())) {//立即付款
                    //判断是否为待付尾款的定金商品订单
                    if (TextTools.isNotNULL(orderBean.getOrder_status_id()) && orderBean.getOrder_status_id().equals("0") && TextTools.isNotNULL(orderBean.getOrderType()) && orderBean.getOrderType().equals("M018000")) {
                        // getIsSelectDiscount must be non-null, or equals throws. "0" means no
                        // discount has been chosen yet, so the discount dialog opens instead of
                        // paying directly.
                        if (orderBean.getIsSelectDiscount().equals("0") && orderBean.getIsSelectDiscount().equals("0")) {
                            // The dialog is kept in a field so updateCoupon, updateGift and the
                            // refresh methods can reach it while it is open.
                            discountDialog = new DiscountDialog(activity, orderBean.getOrder_id(), orderBean.getProductList(), orderBean.getLeftAmount(), orderBean.getShipmentFee(), orderBean.getAdvanceAmount(), orderBean.getDiscountAmount(), orderBean.getIsOffset());
                            discountDialog.show();
                            // The pay callback finds the first order with the returned id and
                            // marks its discount as chosen. The next tap on that order then goes
                            // straight to payment. It then redraws the list and closes the dialog.
                            CleaningHttp.getInstance(activity, orderBean.getProductList()).setPayListener(new PayListener() {
                                @Override
                                public void orderId(String orderid, boolean isOnline) {
                                    for (int i = 0; i < orderallList.size(); i++) {

                                        if (orderallList.get(i).getOrder_id().equals(orderid)) {
                                            orderallList.get(i).setIsSelectDiscount("1");
                                            break;
                                        }
                                    }
                                    notifyDataSetChanged();
                                    discountDialog.dismiss();
                                }
                            });

                        } else {
                            //已选择过优惠,直接进行立即付款
                            PromptManager.getInstance(activity).showProgressDialog();
                            // Shows a progress dialog and requests the order detail needed to
                            // start payment. Deposit payment below uses the same call.
                            PayTools.getOrderDetail(orderBean.getOrder_id(), activity, 2);
                        }

                    } else {
                        //没有定金商品的订单,进行立即付款
                        PromptManager.getInstance(activity).showProgressDialog();
                        PayTools.getOrderDetail(orderBean.getOrder_id(), activity, 2);
                    }
                } else if ("3".equals(orderBean.getBtnType())) {//评价晒单
                    new AboutJump(activity).intoActivity(MyEvaluationActivity.class);
                } else if ("6".equals(orderBean.getBtnType())) {//支付定金
                    PromptManager.getInstance(activity).showProgressDialog();
                    PayTools.getOrderDetail(orderBean.getOrder_id(), activity, 2);
                } else {//查看物流
                    bundle.putString("OrderID", orderBean.getOrder_id());
                    bundle.putString("orderSource", orderBean.getOrderSource());
                    new AboutJump(activity).intoActivity(LogisticsOfViewActivity.class, bundle);
                }
            }
        });
        return view;
    }

    /**
     * Image options shared by every nested product row. The same placeholder is used while
     * loading, for an empty URI and on failure. Images are cached in memory and on disk. RGB_565
     * uses 2 bytes per pixel instead of 4, and IN_SAMPLE_INT shrinks images by whole-number
     * factors.
     */
    private void LoaderBitmap() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.letv_loadding)
                .showImageForEmptyUri(R.drawable.letv_loadding)
                .showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    /**
     * Holds the views found once per inflation, so binding code needs no repeated findViewById
     * calls.
     */
    public final class ViewHolder {
        TextView orderIdTitle;//订单号标题
        TextView orderId;//订单号
        TextView orderStatus;//订单状态
        MyListView orderList;//订单商品列表
        RelativeLayout orderStatusRL;
        LinearLayout countdown;
        RelativeLayout relativelayout;
        LinearLayout day_layout;
        TextView day;
        TextView hour;
        TextView min;
        TextView sec;
        TextView prompt;
        TextView orderDetailShi;
        TextView orderDetailNUM;
        TextView orderDetailPRICE;
        Button orderBtn;
        Button sureorderBtn;
        LinearLayout orderButtonRL, actualLayout;
        TextView actualAmount;
        View orderlist_item_btn_up_line;
        View item_myorder_line;
    }


    /**
     * Puts the order id into the client's encrypted body and posts it. Only a successful reply is
     * parsed; a failure goes only to the base handler and shows nothing to the user.
     */
    private void confiremReceipt(final String orderId) {
        client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        client.getEncryBodyMap().put("orderId", orderId);
        client.postMethod("http://order.shop.example/api/update/confirmOrder.json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {//返回成功时,拦截数据
                // The reply is parsed before the base handler runs, so the result toast comes from
                // the parser command.
                confirmReceiptparserJson(content);
                super.onSuccess(content);
            }


            @Override
            public void onFailure(Throwable error) {//返回失败信息
                super.onFailure(error);
            }


        });
    }

    /**
     * Registers the parser under a fixed name on every call and then dispatches the decrypted body
     * to it. Both calls must use the same name string. The reply must also come from the client
     * stored in the field, because that client decrypts it.
     */
    private void confirmReceiptparserJson(String strJson) {
        ((EAApplication) activity.getApplicationContext()).registerCommand("ParserConfirmReceipt", ParserConfirmReceipt.class);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(strJson));
        //分发命令
        ((EAApplication) activity.getApplicationContext()).doCommand("ParserConfirmReceipt", request, new EAIResponseListener() {
            @Override
            public void onSuccess(EAResponse response) {
                // The parser's data is cast to BaseList. Status 200 shows a fixed success message;
                // any other status shows the server's own message.
                BaseList baseList = (BaseList) response.getData();
                if (baseList.getMsgInfo().getStatus() != 200) {
                    CommonUtil.showToast(activity, baseList.getMsgInfo().getMessage());
                } else {
                    CommonUtil.showToast(activity, activity.getString(R.string.submit_succeed_not_change_see_later));
                }
            }

            @Override
            public void onStart() {


            }

            @Override
            public void onRuning(EAResponse response) {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(EAResponse response) {
            }
        }, false, false);
    }

    /**
     * Turns a count of seconds into four zero-padded strings: day, hour, minute, second. The day
     * is never computed, so it is always "00". For 3725: hour = 3725 / 3600 = 1, remainder 125,
     * minute = 125 / 60 = 2, second = 125 % 60 = 5, giving "00","01","02","05". For 125 the result
     * is "00","00","02","05".
     */
    private String[] timeConvert(String time) {
        String[] timeArray = new String[4];
        long second = 0;
        long minute = 0;
        long hour = 0;
        long day = 0;
        try {
            long temp = Long.parseLong(time);
            second = temp;
            temp = second % 3600;
            if (second > 3600) {//如果秒数大于一小时
                hour = second / 3600;
                if (temp != 0) {

                    if (temp > 60) {
                        minute = temp / 60;
                        if (temp % 60 != 0) {
                            second = temp % 60;
                        }
                    } else {
                        second = temp;
                    }
                }
            } else {
                minute = second / 60;
                if (second % 60 != 0) {
                    second = second % 60;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        timeArray[0] = String.valueOf(day);
        timeArray[1] = String.valueOf(hour);
        timeArray[2] = String.valueOf(minute);
        timeArray[3] = String.valueOf(second);

        // Only one-character values get a leading zero. Values of two or more digits keep their
        // length.
        if (timeArray[0].length() == 1) {
            timeArray[0] = "0" + timeArray[0];
        }
        if (timeArray[1].length() == 1) {
            timeArray[1] = "0" + timeArray[1];
        }
        if (timeArray[2].length() == 1) {
            timeArray[2] = "0" + timeArray[2];
        }
        if (timeArray[3].length() == 1) {
            timeArray[3] = "0" + timeArray[3];
        }

        return timeArray;
    }


    /**
     * Opens the order detail screen for the order captured at construction. One instance is
     * created per bind, so each row's taps stay tied to its own order.
     */
    class ItemClick implements View.OnClickListener, AdapterView.OnItemClickListener {

        public ItemClick(MyOrderList orderBean) {
            this.orderBean = orderBean;

        }


        private MyOrderList orderBean;

        @Override
        public void onClick(View view) {
            normalJump();
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            normalJump();
        }

        /**
         * Passes the id, the product count as a string, the source, the remaining time and the
         * offset flag. isPay is forced to false when there is no remaining time, or when the time
         * is exactly "0"; otherwise the bean's own flag is sent. For example, isPay true with time
         * "0" sends false, and isPay true with "00:01:00:00" sends true.
         */
        private void normalJump() {
            String order_id = orderBean.getOrder_id();
            int number = orderBean.getProduct_num();
            String orderSource = orderBean.getOrderSource();
            Bundle bundle = new Bundle();
            bundle.putString("OrderID", order_id);
            bundle.putString("number", number + "");
            bundle.putString("orderSource", orderSource);
            if (!TextTools.isNotNULL(orderBean.getRaminTime())) {
                bundle.putBoolean("isPay", false);
            } else {
                if (orderBean.isPay() && orderBean.getRaminTime().equals("0")) {
                    bundle.putBoolean("isPay", false);
                } else {
                    bundle.putBoolean("isPay", orderBean.isPay());
                }
            }
            bundle.putString("raminTime", orderBean.getRaminTime());
            bundle.putString("isOffset", orderBean.getIsOffset());
            new AboutJump(activity).intoActivity(ReactJsOrderDetailActivity.class, bundle);

        }
    }


    /**
     * Caches the image and name views of one nested product row.
     */
    static class Viewholder2 {
        ImageView itemImage;
        TextView itemText;
    }

    /**
     * Adapter for an order's product list inside a row. Unlike the outer adapter it reuses
     * convertView. Its data is swapped by setData, and the caller must call notifyDataSetChanged
     * afterward.
     */
    private class OrderItemAdpater extends BaseAdapter {
        private List<OrderProductBean> orderProductBeen = new ArrayList<>();


        @Override
        public int getCount() {
            return orderProductBeen.size();
        }

        @Override
        public OrderProductBean getItem(int position) {
            return orderProductBeen.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * One holder field shared by every getView call. It is reassigned on each call, so it is
         * valid only during that call.
         */
        Viewholder2 holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = myorderFlater.inflate(R.layout.item_orderdetails_simple, null);
                holder = new Viewholder2();
                holder.itemImage = (ImageView) convertView.findViewById(R.id.orderdetails_image);
                holder.itemText = (TextView) convertView.findViewById(R.id.orderdetails_actionname);

                convertView.setTag(holder);
            } else {
                holder = (Viewholder2) convertView.getTag();
            }

            OrderProductBean item = getItem(position);
            holder.itemText.setText(item.getProductName());
            // The image address goes through Maths.MatchImgUrl first, then loads into the row's
            // image view with the shared placeholder and caching options.
            ConfigImageLoader.getImageLoader().displayImage(Maths.MatchImgUrl(item.getProductImgSrc()), holder.itemImage, options);
            return convertView;
        }


        /**
         * Keeps the given list by reference with no copy, so a subList passed in still reads from
         * the order's full product list.
         */
        public void setData(List<OrderProductBean> orderProductBeen) {
            this.orderProductBeen = orderProductBeen;
        }
    }
}
