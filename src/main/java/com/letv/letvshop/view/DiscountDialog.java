/*
 * Lets the user apply a coupon, gift cards and a HappyBeans points balance against an order's
 * remaining balance, then submit the payment. onCreate shows the starting amounts and asks
 * CleaningHttp for the coupon list, the gift card list and the bean balance. The answers come back
 * through WelfareListener callbacks, which store the beans and update the rows. Tapping the coupon
 * or gift row opens a selection activity, and its result is passed back through updateCoupon or
 * updateGift. Those two methods recompute coupon_price and gift_price, request the bean balance
 * again against the new deduction, and recompute payAmount. The pay button sends the chosen
 * coupon, cards, points and amount to payBalanceDue.
 */
package com.letv.letvshop.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.CleaningGiftActivty;
import com.letv.letvshop.activity.CouponSelectActivity;
import com.letv.letvshop.bean.entity.OrderProductBean;
import com.letv.letvshop.entity.HappyBeans;
import com.letv.letvshop.entity.OrderCouponBean;
import com.letv.letvshop.entity.OrderGiftCardBean;
import com.letv.letvshop.listener.WelfareListener;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.CleaningHttp;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.slipDialog.BaseSlipDialog;

import java.util.ArrayList;

/**
 * Keeps the choices between callbacks: coupon_price and gift_price are the deductions from
 * leftAmount, and payAmount is what is left after them and any bean money.
 */
public class DiscountDialog extends BaseSlipDialog implements View.OnClickListener {

    private ImageView close;
    private TextView left;
    private TextView freight;
    private TextView deposit;
    private TextView dposit;
    private TextView coupon_num;
    private TextView coupon;
    private TextView coupon_price_tv;
    private TextView gift_num;
    private TextView gift;
    private TextView gift_price_tv;
    private TextView ledou_num;
    private TextView ledou_price;
    private LinearLayout ledou_price_layout;
    private TextView check_left;
    private ToggleButton ledou;
    private LinearLayout dposit_layout, coupon_layout, coupon_price_layout, gift_layout,gift_price_layout;
    private Button pay_btn;
    private Activity context;
    private ArrayList<OrderProductBean> productList = new ArrayList<>();
    /**
     * Only leftAmount is normalised in the constructor; the other amounts are formatted only when
     * they are shown.
     */
    private String leftAmount, freightAmount, advanceAmount, discountAmount;
    private OrderCouponBean couponBean;
    private OrderGiftCardBean orderGiftCardBean;
    private HappyBeans happyBean;

    /**
     * The coupon sent with the payment; updateCoupon clears it and then adds at most one entry.
     */
    private ArrayList<OrderCouponBean> tempCouponList = new ArrayList<>();
    /**
     * The gift cards sent with the payment; updateGift replaces the list and updateCoupon empties
     * it.
     */
    private ArrayList<OrderGiftCardBean> listChoice = new ArrayList<>();

    /**
     * The points sent with the payment; an empty string means the bean toggle is off.
     */
    private String ledouCount = "";
    /**
     * The amount still to pay, as a string. It can go below zero, and the screen and the pay
     * button then treat it as 0.
     */
    private String payAmount;
    private String isOffset;
    public static boolean isBindCoupon = false;

    /**
     * The coupon deduction. It is 0 until a coupon is applied, and updateCoupon caps it at
     * leftAmount minus freightAmount.
     */
    private double coupon_price = 0;
    private double gift_price = 0;
    private String orderid = "";


    /**
     * Only stores the arguments; the views don't exist until onCreate, which is where each value
     * is first put on screen.
     */
    public DiscountDialog(Activity context, String orderid, ArrayList<OrderProductBean> productList, String leftAmount,
                          String freightAmount, String advanceAmount, String discountAmount, String isOffset) {
        super(context);
        this.context = context;
        this.orderid = orderid;
        this.productList = productList;
        this.leftAmount = Maths.doubleStrFormat(leftAmount);
        this.freightAmount = freightAmount;
        this.advanceAmount = advanceAmount;
        this.discountAmount = discountAmount;
        this.isOffset = isOffset;


    }

    @Override
    public View getLayout() {
        // Inflated with a null parent, because BaseSlipDialog attaches the returned view itself.
        return getLayoutInflater().inflate(R.layout.discount_dialog, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        close = (ImageView) findViewById(R.id.discount_dialog_close);
        left = (TextView) findViewById(R.id.discount_dialog_left);
        freight = (TextView) findViewById(R.id.discount_dialog_freight);
        deposit = (TextView) findViewById(R.id.discount_dialog_deposit);
        dposit = (TextView) findViewById(R.id.discount_dialog_dposit);
        coupon_num = (TextView) findViewById(R.id.discount_dialog_coupon_num);
        coupon = (TextView) findViewById(R.id.discount_dialog_coupon);
        coupon_price_tv = (TextView) findViewById(R.id.discount_dialog_coupon_price);
        gift_num = (TextView) findViewById(R.id.discount_dialog_gift_num);
        gift = (TextView) findViewById(R.id.discount_dialog_gift);
        gift_price_tv = (TextView) findViewById(R.id.discount_dialog_gift_price);
        ledou_num = (TextView) findViewById(R.id.discount_dialog_ledou_num);
        ledou_price = (TextView) findViewById(R.id.discount_dialog_ledou_num_price);
        ledou_price_layout = (LinearLayout) findViewById(R.id.discount_dialog_ledou_price_layout);
        check_left = (TextView) findViewById(R.id.discount_dialog_check_left);

        ledou = (ToggleButton) findViewById(R.id.discount_dialog_ledou);
        dposit_layout = (LinearLayout) findViewById(R.id.discount_dialog_dposit_layout);
        coupon_layout = (LinearLayout) findViewById(R.id.discount_dialog_coupon_layout);
        coupon_price_layout = (LinearLayout) findViewById(R.id.discount_dialog_coupon_price_layout);
        gift_layout = (LinearLayout) findViewById(R.id.discount_dialog_gift_layout);
        gift_price_layout = (LinearLayout)findViewById(R.id.discount_dialog_gift_price_layout);
        pay_btn = (Button) findViewById(R.id.discount_dialog_pay);
        coupon_layout.setOnClickListener(this);
        gift_layout.setOnClickListener(this);
        close.setOnClickListener(this);
        pay_btn.setOnClickListener(this);
        left.setText(Maths.doubleStrFormat(leftAmount));
        // Starts as leftAmount reparsed, so "100.00" becomes "100.0". After this only the bean
        // toggle and payAmount() change it.
        payAmount = String.valueOf(Double.valueOf(leftAmount));
        check_left.setText(Maths.doubleStrFormat(payAmount));
        freight.setText(Maths.doubleStrFormat(freightAmount));
        deposit.setText(Maths.doubleStrFormat(advanceAmount));
        dposit.setText(Maths.doubleStrFormat(discountAmount));

        // The price rows stay hidden until updateCoupon or updateGift actually applies a
        // deduction.
        coupon_price_layout.setVisibility(View.GONE);
        gift_price_layout.setVisibility(View.GONE);


        // The bean row starts as unused with its toggle hidden; the happyBeans callback shows them
        // once a nonzero balance arrives.
        ledou_num.setText(context.getString(R.string.unused));
        ledou_num.setTextColor(context.getResources().getColor(R.color.gray_999999));
        ledou_price_layout.setVisibility(View.GONE);
        ledou.setVisibility(View.GONE);

        // The discount row shows only when isOffset is "1" and discountAmount is nonzero. isOffset
        // must be non-null here.
        if (isOffset.equals("1") && Maths.isNotZero(discountAmount)) {
            dposit_layout.setVisibility(View.VISIBLE);
        } else {
            dposit_layout.setVisibility(View.GONE);
        }


        // Checking the toggle subtracts the bean money from payAmount and unchecking adds it back,
        // so the two branches must stay paired. Example: with payAmount 20.0 and money 25,
        // checking gives -5.0 and shows 0.00, and unchecking returns it to 20.0.
        ledou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked && happyBean != null) {
                    ledouCount = happyBean.getAvailablePoint();
                    payAmount = Maths.subtract(payAmount,
                            happyBean.getMoney());
                    //判断是否大于0

                    if (Maths.doubleFormat(Double.valueOf(payAmount)) > 0) {
                        check_left.setText(Maths.doubleStrFormat(payAmount));
                    } else {
                        check_left.setText(Maths.doubleStrFormat("0.00"));
                    }

                } else {
                    // The toggle is only visible after happyBeans has stored a non-null bean, so
                    // happyBean is set when the user unchecks it. This branch also runs when
                    // refresh() unchecks a checked toggle.
                    ledouCount = "";
                    payAmount = Maths.add(payAmount,
                            happyBean.getMoney());
                    if (Maths.doubleFormat(Double.valueOf(payAmount)) > 0) {
                        check_left.setText(Maths.doubleStrFormat(payAmount));
                    } else {
                        check_left.setText(Maths.doubleStrFormat("0.00"));
                    }
                }
            }
        });





        // The callbacks are registered before the three requests so their answers reach this
        // dialog. Beans are asked for with a deduction of "0" because nothing has been chosen yet.
        listener();
        CleaningHttp.getInstance(context, productList)
                .getCouponList(leftAmount);
        CleaningHttp.getInstance(context, productList)
                .getGiftCardList(leftAmount);
        CleaningHttp.getInstance(context, productList)
                .getUserHappybeans(leftAmount, freightAmount, "0");

    }

    private void listener() {
        CleaningHttp.getInstance(context, productList)
                .setWelfareListener(new WelfareListener() {
                    @Override
                    public void coupon(OrderCouponBean orderCouponBean) {
                        couponBean = orderCouponBean;
                        if (couponBean != null) {
                            // Each new coupon list resets the selected coupon to an empty bean,
                            // which is what a coupon tap passes on as "bestCoupon".
                            couponBean.setOrderCouponBean(new OrderCouponBean());
                        }
                        if (couponBean != null && couponBean.getOrderCouponList() != null && couponBean.getOrderCouponList().size() > 0) {
                            coupon_num.setText(context.getString(R.string.orderview_coupon, "" + couponBean.getOrderCouponList().size()));
                            coupon_num.setTextColor(context.getResources().getColor(R.color.orange_ff8e00));
                            // The row stays enabled in both branches, so the coupon screen can
                            // open even when no coupons are listed.
                            coupon_layout.setEnabled(true);
                            coupon.setText(context.getString(R.string.coupon_unuse)); //红包
                        } else {
                            coupon_num.setText(context.getString(R.string.unused));
                            coupon_num.setTextColor(context.getResources().getColor(R.color.gray_999999));
                            coupon_layout.setEnabled(true);

                            coupon.setText("");
                        }
                    }

                    @Override
                    public void gift(OrderGiftCardBean giftCardBean) {
                        // Stored even when null; a gift tap sends it to the gift screen as it is.
                        orderGiftCardBean = giftCardBean;

                        if (giftCardBean != null && giftCardBean.getOrderGiftCardBeanList() != null && giftCardBean.getOrderGiftCardBeanList().size() > 0) {
                            gift_num.setText(context.getString(R.string.orderview_coupon, "" + giftCardBean.getOrderGiftCardBeanList().size()));
                            gift_num.setTextColor(context.getResources().getColor(R.color.orange_ff8e00));
                            gift_layout.setEnabled(true);
                            gift.setText(context.getString(R.string.coupon_unuse)); //礼品卡
                            gift_price_layout.setVisibility(View.GONE);
                        } else {
                            gift_num.setText(context.getString(R.string.unused));
                            gift_num.setTextColor(context.getResources().getColor(R.color.gray_999999));
                            gift_layout.setEnabled(true);
                            gift_price_layout.setVisibility(View.GONE);
                            gift.setText("");

                        }
                    }

                    @Override
                    public void happyBeans(HappyBeans happyBeans) {
                        happyBean = happyBeans;
                        // The bean row is hidden when there is no bean, no point value or a point
                        // value of "0". Otherwise it shows the point count and the money with the
                        // toggle.
                        if (happyBean == null || !TextTools.isNotNULL(happyBeans.getAvailablePoint())
                                || happyBeans.getAvailablePoint().equals("0")) {
                            ledou_num
                                    .setText(context
                                            .getString(R.string.unused));
                            ledou_num.setTextColor(context.getResources()
                                    .getColor(R.color.gray_999999));
                            ledou_price_layout.setVisibility(View.GONE);
                            ledou.setVisibility(View.GONE);
                        } else {
                            ledou_num
                                    .setText(context
                                            .getString(R.string.coupon_shiyong2,
                                                    happyBeans.getAvailablePoint()));
                            ledou_price.setText(happyBeans.getMoney());
                            ledou_num.setTextColor(context.getResources().getColor(R.color.orange_ff8e00));
                            ledou_price_layout.setVisibility(View.VISIBLE);
                            ledou.setVisibility(View.VISIBLE);

                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.discount_dialog_close:
                dismiss();
                break;
            case R.id.discount_dialog_coupon_layout:
                // Until the coupon callback has run there is nothing to pass on, so the tap does
                // nothing.
                if (couponBean == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("bestCoupon", couponBean.getOrderCouponBean());
                bundle.putSerializable("productList", productList);
                bundle.putString("leftAmount", leftAmount);
                new AboutJump(context).intoActivity(CouponSelectActivity.class, bundle);

                break;
            case R.id.discount_dialog_gift_layout:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("orderGiftCardBean", orderGiftCardBean);
                bundle2.putSerializable("productList", productList);
                bundle2.putString("leftAmount", leftAmount);
                bundle2.putSerializable("tempCouponList", tempCouponList);
                bundle2.putSerializable("discountAmount", discountAmount);
                bundle2.putString("orderid", orderid);
                // The gift screen gets leftAmount minus only the coupon, with bean money left out
                // and a floor of 0. Example: leftAmount 100 with coupon 30 gives 70.0, and with
                // coupon 120 gives 0.
                if (Maths.doubleFormat(Double.valueOf(leftAmount)) - coupon_price > 0) {
                    bundle2.putDouble("payAmount", Maths.doubleFormat(Double.valueOf(leftAmount)) - coupon_price);
                } else {
                    bundle2.putDouble("payAmount", 0);
                }
                new AboutJump(context).intoActivity(CleaningGiftActivty.class, bundle2);

                break;
            case R.id.discount_dialog_pay:
                // A zero or negative payAmount is sent as "0". ledouCount is "" when the bean
                // toggle is off.
                if (Maths.doubleFormat(Double.valueOf(payAmount)) > 0) {
                    CleaningHttp.getInstance(context, productList).payBalanceDue(tempCouponList, listChoice, orderid, Maths.doubleStrFormat(payAmount), ledouCount);
                } else {
                    CleaningHttp.getInstance(context, productList).payBalanceDue(tempCouponList, listChoice, orderid, "0", ledouCount);
                }
                break;


        }
    }


    /**
     * Applies the coupon screen's result. A null Intent changes nothing.
     */
    public void updateCoupon(Intent data) {
        if (data != null) {

            OrderCouponBean temp = null;
            if (data.getSerializableExtra("bestCoupon") != null) {
                temp = (OrderCouponBean) data.getSerializableExtra("bestCoupon");
                // couponBean is non-null here because the coupon screen only opens after the
                // coupon callback has stored it.
                couponBean.setOrderCouponBean(temp);
            }
            // Every coupon-derived value is reset before temp is applied, so a result without
            // "bestCoupon" clears the earlier choice.
            tempCouponList.clear();
            coupon_price = 0;
            coupon.setText(context.getString(R.string.coupon_unuse));
            coupon_price_tv.setText("");
            coupon_price_layout.setVisibility(View.GONE);
            listChoice.clear();

            if (temp != null && temp.getCanUseAmount() != null) {
                coupon_price = Maths.doubleFormat(Double.valueOf(temp.getCanUseAmount()));
                coupon.setText(context.getString(R.string.my_order_balance_coupon));
                // The coupon cannot cover freight. Example: leftAmount 100, freight 10 and
                // canUseAmount 95 give coupon_price 90.
                if (Maths.doubleFormat(Double.valueOf(Maths.subtract(leftAmount, freightAmount))) < coupon_price) {
                    coupon_price = Double.parseDouble(Maths.subtract(leftAmount, freightAmount));
                }
                coupon_price_tv.setText(Maths.double2Str(coupon_price));
                coupon_price_layout.setVisibility(View.VISIBLE);
                tempCouponList.add(temp);
            }

            // A zero or missing couponLength shows the row as unused but leaves it enabled.
            if (data.getIntExtra("couponLength", 0) != 0) {
                coupon_num.setText(String.valueOf(data.getIntExtra("couponLength", 0)) + context.getString(R.string.orderview_coupon2));
                coupon_num.setTextColor(context.getResources().getColor(R.color.orange_ff8e00));
                coupon_layout.setEnabled(true);
            } else {
                coupon_num.setText(context.getString(R.string.unused));
                coupon_num.setTextColor(context.getResources().getColor(R.color.gray_999999));
                coupon_layout.setEnabled(true);
            }

            // A new coupon drops any gift card choice: the gift row goes back to its unselected
            // text, gift_price goes to 0 and the card list is requested again.
            if (orderGiftCardBean != null && orderGiftCardBean.getOrderGiftCardBeanList() != null && orderGiftCardBean.getOrderGiftCardBeanList().size() > 0) {
                gift.setText(context.getString(R.string.coupon_unuse)); //礼品卡
            } else {
                gift.setText("");
            }
            gift_price_layout.setVisibility(View.GONE);
            listChoice.clear();
            gift_price = 0;

            CleaningHttp.getInstance(context, productList).getGiftCardList(leftAmount);
            // refresh() must come before payAmount(). Its setChecked(false) can fire the toggle
            // listener and add bean money back into payAmount, and payAmount() then overwrites
            // that from leftAmount, coupon_price and gift_price.
            refresh();
            payAmount();

        }

    }

    /**
     * Applies the gift screen's result. data must not be null here, and a missing "listChoice"
     * counts as no cards chosen.
     */
    public void updateGift(Intent data) {
        listChoice.clear();
        listChoice = (ArrayList<OrderGiftCardBean>) data.getSerializableExtra("listChoice");
        if (listChoice == null) {
            listChoice = new ArrayList<>();
        }
        // A missing "price" extra counts as a deduction of 0.
        gift_price = Maths.doubleFormat(data.getDoubleExtra("price", 0.0));


        if (listChoice != null && listChoice.size() > 0) {
            gift.setText(context.getString(R.string.my_order_already_gift, "" + listChoice.size())); //礼品卡
            gift_price_tv.setText(Maths.doubleStrFormat("" + gift_price));
            gift_price_layout.setVisibility(View.VISIBLE);
        } else {
            gift.setText(context.getString(R.string.coupon_unuse)); //礼品卡

            gift_price_layout.setVisibility(View.GONE);


        }


        // The card list is replaced only when the result carries one and the gift callback has
        // already stored a bean.
        if(data.getSerializableExtra("availableCouponList") != null && orderGiftCardBean != null){
            orderGiftCardBean.setOrderGiftCardBeanList((ArrayList<OrderGiftCardBean>) data.getSerializableExtra("availableCouponList"));
        }


        // Each listed card whose cardNo matches a chosen card is flagged and given that card's
        // usedAmount. orderGiftCardBean carries these flags to the gift screen on the next tap.
        // Only matching entries are touched.
        for (int i = 0; orderGiftCardBean != null && orderGiftCardBean.getOrderGiftCardBeanList() != null
                && i < orderGiftCardBean.getOrderGiftCardBeanList().size(); i++) {

            for (int j = 0; j < listChoice.size(); j++) {
                if (listChoice.get(j).getCardNo().equals(orderGiftCardBean.getOrderGiftCardBeanList().get(i).getCardNo())) {
                    orderGiftCardBean.getOrderGiftCardBeanList().get(i).setIsFlag(true);
                    orderGiftCardBean.getOrderGiftCardBeanList().get(i).setUsedAmount(listChoice.get(j).getUsedAmount());
                }
            }
        }

        refresh();
        payAmount();

    }


    /**
     * Hides and unchecks the bean row before asking again, because the bean offer depends on the
     * new deduction. The happyBeans callback shows the row again if points remain.
     */
    private void refresh() {
        ledou_num.setText(context.getString(R.string.unused));
        ledou_price_layout.setVisibility(View.GONE);
        ledou.setVisibility(View.GONE);
        ledou_num.setTextColor(context.getResources().getColor(R.color.gray_999999));
        ledou.setChecked(false);
        listener();
        // The deduction sent is coupon plus gift. Example: coupon 30 and gift 20.5 send the string
        // for 50.5.
        CleaningHttp.getInstance(context, productList).getUserHappybeans(leftAmount, freightAmount, Maths.double2Str(Maths.doubleFormat(coupon_price + gift_price)));

    }

    /**
     * Sets payAmount to leftAmount minus coupon_price and gift_price, and sets aside any bean
     * money since refresh() unchecks the toggle. Example: left 100, coupon 30 and gift 80 show
     * 0.00 while payAmount keeps -10, which the pay button sends as "0".
     */
    private void payAmount(){
        if (Maths.doubleFormat(Double.valueOf(leftAmount)) <= Maths.doubleFormat(coupon_price + gift_price)) {
            check_left.setText(Maths.doubleStrFormat("0.00"));
            payAmount = Maths.doubleStrFormat(String.valueOf(Maths.doubleFormat(Double.valueOf(leftAmount) - (coupon_price + gift_price))));
        } else {
            check_left.setText(Maths.doubleStrFormat(Maths.double2Str(Maths.doubleFormat(Double.valueOf(leftAmount) - (coupon_price + gift_price)))));
            payAmount = Maths.doubleStrFormat(String.valueOf(Maths.doubleFormat(Double.valueOf(leftAmount) - (coupon_price + gift_price))));
        }
    }


    /**
     * Registers the callbacks again, then asks for the coupon list; the coupon callback resets the
     * selected coupon.
     */
    public void refreshCoupon() {
        listener();
        CleaningHttp.getInstance(context,productList).getCouponList(leftAmount);
    }

    /**
     * Registers the callbacks again, then asks for the gift card list; the gift callback hides the
     * gift price row but leaves gift_price and listChoice as they are.
     */
    public void refreshGift() {
        listener();
        CleaningHttp.getInstance(context,productList).getGiftCardList(leftAmount);
    }
}
