/*
 * Shows a single order's details and offers the actions its state allows: paying (or paying the
 * balance), cancelling with a reason, confirming receipt, viewing logistics and downloading an
 * electronic invoice. Each time the screen resumes with an extras bundle, the order is fetched
 * again through an encrypted POST that runs after the logon model's callback. The decrypted reply
 * is parsed by a registered command into an OrderDetail, which then fills the views. Buttons start
 * further request-and-parse chains that share the HTTP client and the static order_id. Cancelling
 * ends the activity with a result that carries the order id.
 */
package com.letv.letvshop.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.OrderdetailsListAdpater;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.LogisticsBean;
import com.letv.letvshop.bean.entity.OrderProductBean;
import com.letv.letvshop.command.ParserCancelOrder;
import com.letv.letvshop.command.ParserCancelOrderReson;
import com.letv.letvshop.command.ParserConfirmReceipt;
import com.letv.letvshop.command.ParserOrderDetail;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.CancelOrder;
import com.letv.letvshop.entity.CancelOrderReson;
import com.letv.letvshop.entity.OrderDetail;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.listener.PayListener;
import com.letv.letvshop.model.home_model.Timer4Home;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.TitleBarModel;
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
import com.letv.letvshop.view.slipDialog.WheelSlipDialog;
import com.letv.letvshop.view.slipDialog.onCheckListener;
import com.letv.letvshop.widgets.PromptManager;
import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Desc:订单详情
 */
public class OrderDetailsActivity extends BaseActivity {
    /**
     * Static, so it outlives this instance and is shared with the click listeners, CallBackCOR and
     * the cancel result; onResume overwrites it each time a bundle is present.
     */
    public static String order_id;
    /**
     * Result code passed to setResult after a cancel succeeds; the caller's onActivityResult
     * compares against this value.
     */
    public static int resultCode = 400;
    @EAInjectView(id = R.id.orderdetails_order_list)
    private MyListView orderdetailsList;
    @EAInjectView(id = R.id.orderdetail_logstics_ly)
    private LinearLayout orderLogsticsLy;
    @EAInjectView(id = R.id.orderdetail_cancleBtn)
    private Button cacleBtn;
    @EAInjectView(id = R.id.orderdetail_payBtn)
    private Button payBtn;
    @EAInjectView(id = R.id.orderdetail_sureBtn)
    private Button sureBtn;
    @EAInjectView(id = R.id.orderdetail_orderstate)
    private TextView orderStateTv;
    @EAInjectView(id = R.id.orderdetail_countDown_ly)
    private LinearLayout countDownLy;
    @EAInjectView(id = R.id.orderdetail_logistic_info)
    private TextView logisticInfo;
    @EAInjectView(id = R.id.detail_order_number)
    private TextView orderNumberTitle;
    @EAInjectView(id = R.id.orderId_tv)
    private TextView orderIdTv;
    @EAInjectView(id = R.id.orderdetail_creatat)
    private TextView creatatTv;
    @EAInjectView(id = R.id.orderdetail_receiver)
    private TextView receiverTv;
    @EAInjectView(id = R.id.orderdetail_address)
    private TextView addressTv;
    @EAInjectView(id = R.id.orderdetail_mobile)
    private TextView mobileTv;
    @EAInjectView(id = R.id.orderdetail_deposit)
    private TextView deposit;
    @EAInjectView(id = R.id.orderdetail_left)
    private TextView left;
    @EAInjectView(id = R.id.orderdetail_paymentname)
    private TextView paymentnameTv;
    @EAInjectView(id = R.id.orderdetail_shippingname)
    private TextView shippingnameTv;
    @EAInjectView(id = R.id.ordertail_invoicetitle)
    private TextView invoicetitleTv;
    @EAInjectView(id = R.id.ordertail_invoicetype)
    private TextView invoicetypeTv;
    @EAInjectView(id = R.id.orderdetail_invoiceDownload)
    private Button invoiceDownloadBt;
    @EAInjectView(id = R.id.ordertail_invoicecontent)
    private TextView invoicecontentTv;
    @EAInjectView(id = R.id.ordertail_productamount)
    private TextView productamountTv;
    @EAInjectView(id = R.id.ordertail_shippingfee)
    private TextView shippingfeeTv;
    @EAInjectView(id = R.id.orderdetail_discountprice)
    private TextView discountpriceTv;
    @EAInjectView(id = R.id.orderdetail_orderamount)
    private TextView orderAmountTv;
    @EAInjectView(id = R.id.order_number)
    private TextView orderNumTv;
    @EAInjectView(id = R.id.orderdetail_paymentname_rl)
    private LinearLayout paymethodLy;
    @EAInjectView(id = R.id.ly)
    private RelativeLayout view;
    @EAInjectView(id = R.id.orderdetail_discountprice_rl)
    private RelativeLayout coupon_rl;

    @EAInjectView(id = R.id.orderdetail_discountprice_rl)
    private RelativeLayout discountprice_rl;
    @EAInjectView(id = R.id.order_sex_text4)
    private TextView hour;
    @EAInjectView(id = R.id.order_sex_text6)
    private TextView minute;
    @EAInjectView(id = R.id.order_sex_text8)
    private TextView second;
    @EAInjectView(id = R.id.orderdetail_isVistural)
    private LinearLayout isVisturalLy;
    @EAInjectView(id = R.id.orderdetail_address_rl)
    private RelativeLayout addressRL;
    @EAInjectView(id = R.id.pay_amounts)
    private TextView payAmounts;
    @EAInjectView(id = R.id.pay_amount)
    private TextView payAmount;
    @EAInjectView(id = R.id.ordertail_happybeans)
    private TextView happybeansPrice;
    @EAInjectView(id = R.id.ordertail_happybeans_rl)
    private RelativeLayout happybeansRL;
    @EAInjectView(id = R.id.ordertail_energysubsides)
    private TextView energysubsidesPriceTv;
    @EAInjectView(id = R.id.ordertail_energysubsides_rl)
    private RelativeLayout energySubsideRL;
    @EAInjectView(id = R.id.orderdetail_deposit_rl)
    private RelativeLayout deposit_rl;
    @EAInjectView(id = R.id.orderdetail_left_rl)
    private RelativeLayout left_rl;
    @EAInjectView(id = R.id.orderdetail_orderamount_rl)
    private RelativeLayout orderamount_rl;

    @EAInjectView(id = R.id.btn_ly)
    private LinearLayout btnRl;
    @EAInjectView(id = R.id.pay_amount_title)
    private TextView amount_title;
    @EAInjectView(id = R.id.timer_ly)
    private LinearLayout timerLy;
    @EAInjectView(id = R.id.ordered_time)
    private TextView TimerTv;
    /**
     * Label and arrow inside footer_view, kept as fields so the footer's click handler can rewrite
     * them when it expands or collapses the list.
     */
    private TextView tv;
    private ImageView image;
    /**
     * Never read in this class; the shown data comes from the orderDetail field instead.
     */
    private List<OrderDetail> list = new ArrayList<OrderDetail>();
    private OrderdetailsListAdpater orderdetailsListAdpater;
    /**
     * Filled by ParserCancelOrderReason; CallBackCOR indexes it by the wheel position, so its
     * order must match the items array shown in the wheel.
     */
    private List<CancelOrderReson> cancelResonList;
    /**
     * Created in initView with the user cookie; its encrypted body map and getDecrypt are used for
     * detail, cancel-reason and cancel requests, but not for confirm-receipt.
     */
    private LetvShopAcyncHttpClient client;
    /**
     * Remaining-time flag from the bundle; "0" hides the button bar for deposit and balance
     * payments in getOrderstatusView.
     */
    private String raminTime = "";
    public LogisticsBean logisticbean = new LogisticsBean();
    private DiscountDialog discountDialog;
    private String orderSource;
    /**
     * Bundle flag "isPay"; when false the balance-payment button is greyed and disabled, and for
     * btnType "6" it hides the deposit-pay bar.
     */
    private boolean ispay;
    /**
     * Created lazily by setTitleAndTime and reused for later countdowns.
     */
    private Timer4Home homeTimer;
    /**
     * Bundle value passed to DiscountDialog; when it is "1" and the discount amount is non-zero,
     * an offset note is appended to the deposit text.
     */
    private String isOffset;
    private View footer_view;
    /**
     * False while the list shows only the first three products, true while it shows all of them;
     * flipped by the footer click.
     */
    private boolean partsFlag = false;
    /**
     * Set by each successful detail parse; the pay button, getData and the footer handler all read
     * it, so they assume a detail has already loaded.
     */
    private OrderDetail orderDetail;
    /**
     * Static flag set to true once the discount dialog's pay listener reports an order; nothing in
     * this class resets it.
     */
    public static boolean isSubmitPay = false;

    @Override
    protected void setLayout() {
        // The footer is inflated with a null parent and stays detached; it is only added to the
        // list when an order has more than three products.
        setContentView(R.layout.orderdetails);
        footer_view = LayoutInflater.from(this).inflate(R.layout.footer_view, null);
        tv = (TextView) footer_view.findViewById(R.id.footer_view_tv);
        image = (ImageView) footer_view.findViewById(R.id.footer_view_image);
        footer_view.setBackgroundResource(R.color.white);
    }

    @Override
    protected void onResume() {
        // The bundle is read on every resume, so coming back to this screen reloads the order from
        // the server with the latest state.
        Bundle bundle = getBundle();
        if (bundle != null) {
            order_id = bundle.getString("OrderID");
            orderSource = bundle.getString("orderSource");
            ispay = bundle.getBoolean("isPay");
            raminTime = bundle.getString("raminTime");
            isOffset = bundle.getString("isOffset");
            // Runs before super.onResume, so the request starts before the base class's resume
            // logic.
            getOrderDetail(order_id, orderSource);
        }
        super.onResume();
        MobclickAgent.onPageStart("and.user.center.order");
        MobclickAgent.onResume(this);
        // These flags are set on MyorderListActivity and cleared here before the refresh, so each
        // flag triggers one coupon or gift refresh in the open discount dialog.
        if (MyorderListActivity.isBindCoupon) {
            MyorderListActivity.isBindCoupon = false;
            discountDialog.refreshCoupon();
        }
        if (MyorderListActivity.isBindGift) {
            MyorderListActivity.isBindGift = false;
            discountDialog.refreshGift();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so the analytics page duration covers only the time
        // in the foreground.
        MobclickAgent.onPageEnd("and.user.center.order");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Webtrekk session start and stop are tied to onStart and onStop, while the page view is
        // tracked on every start.
        Webtrekk.activityStart(this);

        Webtrekk.trackPage("and.user.center.order");
    }

    @Override
    public void onStop() {
        super.onStop();

        Webtrekk.activityStop(this);

    }

    @Override
    protected void initView() {
        // The cookie is read once here, so a login that happens later is not reflected in this
        // client's cookie argument.
        client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        setTitle(getString(R.string.orderdetail_title));
    }

    @Override
    protected void initData() {

        // The title bar's right button shows a customer-service text and opens
        // ConnectionCustomerActivity.
        titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.orderdetail_customer));
        titleUtil.setRightBtnListener(true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AboutJump(OrderDetailsActivity.this)
                        .intoActivity(ConnectionCustomerActivity.class);
            }

        });
    }

    @Override
    protected void setListener() {
        // An empty item listener; tapping a product row does nothing.
        orderdetailsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                    long id) {

            }
        });
        // Cancel first fetches the server's list of reasons; the cancel itself only runs after one
        // is picked in the wheel dialog.
        cacleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancleOrderReson();
            }
        });
        // Receipt is confirmed only after the user accepts the confirmation dialog; the negative
        // button just dismisses it.
        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
                        OrderDetailsActivity.this);
                builder.setTitle(getString(R.string.hint))
                        .setMessage(getString(R.string.receive_goods_operate_are_you_sure))
                        .setNegativeButton(getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton(getString(R.string.affirm),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        confiremReceipt(order_id);
                                    }
                                });
                CustomAlertDialog dialog = builder.create();
                dialog.show();

            }
        });
        // Two paths: a balance payment whose discount has not been chosen yet opens the discount
        // dialog, and everything else goes straight to PayTools.
        payBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All three must hold, for example btnType "1", orderTypeId "M018000" and
                // isSelectDiscount "0"; once the listener below sets isSelectDiscount to "1", the
                // next tap takes the else branch.
                if (orderDetail.getBtnType().equals("1")
                        && orderDetail.getOrderTypeId().equals("M018000")
                        && orderDetail.getIsSelectDiscount().equals("0")) {
                    // The dialog gets the product list rebuilt by getData plus the left, shipment,
                    // advance and discount amounts and the isOffset flag; onResume and
                    // onActivityResult later refresh or update this same instance.
                    discountDialog = new DiscountDialog(OrderDetailsActivity.this, order_id, getData(), orderDetail.getLeftAmount(),
                            orderDetail.getShipmentFee(), orderDetail.getAdvanceAmount(), orderDetail.getDiscountAmount(), isOffset);
                    discountDialog.show();
                    // The listener is set on a CleaningHttp singleton fetched with this activity
                    // and the product list, so the dialog's payment completion reaches it.
                    CleaningHttp.getInstance(OrderDetailsActivity.this, getData()).setPayListener(new PayListener() {
                        @Override
                        public void orderId(String orderid, boolean isOnline) {
                            orderDetail.setIsSelectDiscount("1");
                            discountDialog.dismiss();
                            isSubmitPay = true;
                        }
                    });

                } else {

                    // The progress dialog is shown here; closing it is left to PayTools, which
                    // receives this activity.
                    PromptManager.getInstance(OrderDetailsActivity.this).showProgressDialog();
                    PayTools.getOrderDetail(order_id, OrderDetailsActivity.this, 2);

                }
            }
        });
        // Opens the logistics screen with the order id and source; if logisticbean were null the
        // bundle would still be passed, but empty.
        orderLogsticsLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (logisticbean != null) {
                    bundle.putSerializable("OrderID", order_id);
                    bundle.putString("orderSource", orderSource);
                }
                intoActivity(LogisticsOfViewActivity.class, bundle);
            }
        });
        // toggles between the first three products and the full list
        footer_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter exists only after a detail with at least one product has loaded, so
                // taps before that do nothing.
                if (orderdetailsListAdpater != null) {
                    if (partsFlag) {
                        partsFlag = false;
                        // Collapsing re-checks the size; with 5 products it shows subList(0, 3),
                        // restores the "all N" label with the total count and the down arrow.
                        if (orderDetail.getProductList().size() > 3) {
                            orderdetailsListAdpater.setData(orderDetail.getProductList().subList(0, 3));
                            orderdetailsListAdpater.notifyDataSetChanged();
                            tv.setText(getString(R.string.refund_all, orderDetail.getTotalProductNum()));
                            image.setImageResource(R.drawable.downarrow);
                        }
                    } else {
                        // Expanding swaps in the full product list and shows the up arrow with the
                        // collapse label.
                        partsFlag = true;
                        orderdetailsListAdpater.setData(orderDetail.getProductList());
                        orderdetailsListAdpater.notifyDataSetChanged();
                        tv.setText(getString(R.string.delivery_person_no));
                        image.setImageResource(R.drawable.uparrow);
                    }

                }
            }
        });

    }

    /**
     * Copies each product of the loaded order into a new OrderProductBean for the discount dialog
     * and CleaningHttp; an order with no products gives an empty list.
     */
    private ArrayList<OrderProductBean> getData() {
        ArrayList<OrderProductBean> productList = new ArrayList<OrderProductBean>();
        for (int i = 0; i < orderDetail.getProductList().size(); i++) {
            OrderProductBean orderProductBean = new OrderProductBean();
            orderProductBean.setProductId(orderDetail.getProductList().get(i).getProductId());
            orderProductBean.setProductName(orderDetail.getProductList().get(i).getProductName());
            orderProductBean.setPromotionId(orderDetail.getProductList().get(i).getPromotionId());
            orderProductBean.setProductImgSrc(orderDetail.getProductList().get(i).getImgSrc());
            orderProductBean.setSkuNo(orderDetail.getProductList().get(i).getSkuNo());
            orderProductBean.setSpuNo(orderDetail.getProductList().get(i).getSpuNo());
            orderProductBean.setCategory1(orderDetail.getProductList().get(i).getCategory1());
            orderProductBean.setCategory2(orderDetail.getProductList().get(i).getCategory2());
            orderProductBean.setCategory3(orderDetail.getProductList().get(i).getCategory3());
            orderProductBean.setSuiteNo(orderDetail.getProductList().get(i).getSuiteNo());
            orderProductBean.setSelectNo(orderDetail.getProductList().get(i).getSelectNo());
            // Quantity becomes the bean's product number and the final price becomes its price, so
            // the payment side works with post-discount unit prices.
            orderProductBean.setProductNum(orderDetail.getProductList().get(i).getQuantity());
            orderProductBean.setPrice(orderDetail.getProductList().get(i).getFinalPrice());
            orderProductBean.setMovieId(orderDetail.getProductList().get(i).getMovieId());
            orderProductBean.setMovieName(orderDetail.getProductList().get(i).getMovieName());
            productList.add(orderProductBean);
        }
        return productList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the coupon and gift pickers are told apart by their result codes and
        // forwarded to the open discount dialog; a null intent is ignored.
        if (resultCode == CouponActivity.resultCode && data != null) {
            discountDialog.updateCoupon(data);
        } else if (resultCode == CleaningGiftActivty.resultCode && data != null) {
            discountDialog.updateGift(data);
        }
    }

    /**
     * Shows the progress dialog, then runs the request inside the logon model's callback, so it
     * only goes out once successRun fires.
     */
    private void getOrderDetail(final String OrderId, final String orderSource) {
        PromptManager.getInstance(this).showProgressDialog();
        ModelManager.getInstance().getLogonModel().showLogonPage(this, new ILogonCallBack() {
            @Override
            public void successRun() {
                // The order id and source are added to the client's encrypted body map before
                // posting.
                Map<String, String> map = client.getEncryBodyMap();
                map.put("orderId", OrderId);
                map.put("orderSource", orderSource);
                client.postMethod("http://orders.shop.example/api/query/v3/getOrderDetail.json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        orderDetailParserJson(content, OrderId);
                        // Parsing runs before the base handler's onSuccess; the parser closes the
                        // progress dialog, so both success and failure paths end with it closed.
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // On network failure the dialog is closed and a retry toast is shown; the
                        // screen keeps whatever it showed before.
                        PromptManager.getInstance(OrderDetailsActivity.this).closeProgressDialog();
                        CommonUtil.showToast(OrderDetailsActivity.this, getString(R.string.network_unusual_try_again_later));
                    }
                });
            }
        });

    }

    /**
     * Decrypts the reply, runs it through the registered ParserOrderDetail command and, if the
     * status is "200", fills every section of the screen from the resulting OrderDetail.
     */
    private void orderDetailParserJson(String strJson, final String OrderId) {
        // The command is registered under the same name just before doCommand dispatches by that
        // name.
        getEAApplication().registerCommand("ParserOrderDetail", ParserOrderDetail.class);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(strJson));
        doCommand("ParserOrderDetail", request, new EAIResponseListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(EAResponse response) {
                // Closed first, so it is dismissed whether the data is valid, an error status or
                // null.
                PromptManager.getInstance(OrderDetailsActivity.this).closeProgressDialog();

                orderDetail = (OrderDetail) response.getData();
                if (orderDetail != null) {
                    // Any status other than "200" shows the server's message and leaves the layout
                    // hidden; only a "200" reply makes the root layout visible.
                    if (!"200".equals(orderDetail.getStatus())) {
                        CommonUtil.showToast(OrderDetailsActivity.this, orderDetail.getMessage());
                    } else {
                        view.setVisibility(View.VISIBLE);
                        // Address and virtual-goods sections change only when isVirtual is
                        // present; values other than "0" or "1" leave them as they are.
                        if (TextTools.isNotNULL(orderDetail.getIsVirtual())) {
                            setisVirtualView(orderDetail.getIsVirtual());
                        }
                        // Sets the button bar, timer and amount rows from btnType first; the steps
                        // that follow can override its choices.
                        getOrderstatusView(orderDetail);
                        // Re-applied after getOrderstatusView, which may have shown the cancel
                        // button for btnType "1" or "6".
                        if ("1".equals(orderDetail.getContainsVirtual())) {
                            cacleBtn.setVisibility(View.GONE);
                        }
                        // The delivery description takes over the timer area only for physical
                        // orders that are not pay states "1" or "2" and not type "M050000"; the
                        // countdown row is hidden and the description text shown instead.
                        if (TextTools.isNotNULL(orderDetail.getGoodsSendDesc()) && !"1".equals(orderDetail.getBtnType())
                                && !"2".equals(orderDetail.getBtnType()) && !"M050000".equals(orderDetail.getOrderTypeId())
                                && "0".equals(orderDetail.getIsVirtual())) {
                            TimerTv.setText(orderDetail.getGoodsSendDesc());
                            countDownLy.setVisibility(View.GONE);
                            TimerTv.setVisibility(View.VISIBLE);
                            timerLy.setVisibility(View.VISIBLE);
                        }
                        // The count line joins two string resources around getTotalProductNum, for
                        // example "共" + 5 + "件商品" when the resources hold those texts.
                        orderNumTv.setText(getString(R.string.gong) + orderDetail.getTotalProductNum() + getString(R.string.piece_goods));
                        // With no products the adapter is not created and the list keeps its
                        // earlier state.
                        if (orderDetail.getProductList() != null && orderDetail.getProductList().size() > 0) {
                            orderdetailsListAdpater = new OrderdetailsListAdpater(orderDetail, OrderDetailsActivity.this);
                            // More than three products shows only the first three plus the footer;
                            // the footer count check stops a second footer being added when the
                            // order reloads on resume.
                            if (orderDetail.getProductList().size() > 3) {
                                orderdetailsListAdpater.setData(orderDetail.getProductList().subList(0, 3));
                                if (orderdetailsList.getFooterViewsCount() == 0) {
                                    orderdetailsList.addFooterView(footer_view);
                                }
                                // The footer label is formatted with the total product count, not
                                // the list size, so it reflects quantities as reported by the
                                // server.
                                tv.setText(getString(R.string.refund_all, orderDetail.getTotalProductNum()));
                            } else {
                                orderdetailsListAdpater.setData(orderDetail.getProductList());
                            }

                            orderdetailsList.setAdapter(orderdetailsListAdpater);
                        }
                        // The server may send the literal text "null"; such values are shown as
                        // empty instead of printed.
                        if (!"null".equals(orderDetail.getOrderStatusText())) {
                            orderStateTv.setText(orderDetail.getOrderStatusText());
                        } else {
                            orderStateTv.setText("");
                        }
                        logisticInfo.setText(orderDetail.getOrderTrack());
                        orderNumberTitle.setText(orderDetail.getOrderTypeText() + " : ");
                        orderIdTv.setText(orderDetail.getOrderId());
                        orderIdTv.setTextIsSelectable(true);//可以复制
                        creatatTv.setText(orderDetail.getOrderTime());
                        receiverTv.setText(orderDetail.getReceiverName());
                        addressTv.setText(orderDetail.getReceiverAddress());
                        mobileTv.setText(orderDetail.getReceiverMobile());
                        // Each money string is the currency prefix resource followed by the
                        // formatted amount; the span covers only the first character of the text
                        // so the symbol gets its own size.
                        SpannableString builder_deposit = new SpannableString(getString(R.string.cartrmb) + Maths.doubleStrFormat(orderDetail.getAdvanceAmount()));
                        builder_deposit.setSpan(new AbsoluteSizeSpan(28), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        deposit.setText(builder_deposit);
                        // The offset note needs isOffset "1" and a non-zero discount amount, so
                        // with a zero discount only the deposit figure is shown.
                        if (isOffset.equals("1") && Maths.isNotZero(orderDetail.getDiscountAmount())) {
                            deposit.append(getString(R.string.order_details_dikou,orderDetail.getDiscountAmount()));
                        }
                        SpannableString builder_left = new SpannableString(getString(R.string.cartrmb) + Maths.doubleStrFormat(orderDetail.getLeftAmount()));
                        builder_left.setSpan(new AbsoluteSizeSpan(28), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        left.setText(builder_left);
                        if (!"null".equals(orderDetail.getPaymentName())) {
                            paymentnameTv.setText(orderDetail.getPaymentName());
                        } else {
                            paymentnameTv.setText("");
                        }
                        shippingnameTv.setText(orderDetail.getShipmentName());
                        invoicetitleTv.setText(orderDetail.getInvoiceTitle());
                        // The invoice description is appended to the type text only when present,
                        // otherwise the type text is shown alone.
                        if (TextTools.isNotNULL(orderDetail.getInvoiceDesc())) {
                            invoicetypeTv.setText(orderDetail.getInvoiceTypeText() + orderDetail.getInvoiceDesc());
                        } else {
                            invoicetypeTv.setText(orderDetail.getInvoiceTypeText());
                        }
                        // The download button shows only for the value "1"; the click listener is
                        // set either way but is unreachable while the button is gone.
                        if (TextTools.isNotNULL(orderDetail.getIsShowDownLoadButton()) && "1".equals(orderDetail.getIsShowDownLoadButton())) {
                            invoiceDownloadBt.setVisibility(View.VISIBLE);
                        } else {
                            invoiceDownloadBt.setVisibility(View.GONE);
                        }
                        invoiceDownloadBt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The link carries only the order id; DownloadManager fetches it
                                // in the background and shows a notification when it completes.
                                final String url = "https://orders.shop.example/api/query/downloadEInvoice.pdf?orderId=" + orderDetail.getOrderId();
                                // the sign-in goes in the Cookie header, as the app's requests send it (NetUtil), not in the link
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                                // The stored cookie string has its '&' separators turned into ';',
                                // so "a=1&b=2" becomes "a=1;b=2", the form a Cookie header
                                // expects.
                                request.addRequestHeader("Cookie", AppApplication.user.getCOOKIE_S_LINKDATA().replace('&', ';'));
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                            }
                        });
                        if (TextTools.isNotNULL(orderDetail.getInvoiceContent())) {
                            invoicecontentTv.setText(orderDetail.getInvoiceContent());
                        } else {
                            invoicecontentTv.setText("");
                        }
                        SpannableString builder = new SpannableString(getString(R.string.cartrmb) + Maths.doubleStrFormat(orderDetail.getProductTotalPrice()));
                        builder.setSpan(new AbsoluteSizeSpan(28), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        productamountTv.setText(builder);
                        SpannableString builder_shippfree = new SpannableString(getString(R.string.cartrmb) + Maths.doubleStrFormat(orderDetail.getShipmentFee()));
                        builder_shippfree.setSpan(new AbsoluteSizeSpan(28), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        shippingfeeTv.setText(builder_shippfree);
                        // The shown discount is the sum of the discount price and the gift-card
                        // amount, both parsed as doubles; for example "10.00" and "5.5" give 15.5,
                        // which is turned back into a String and formatted.
                        SpannableString builder_discount = new SpannableString(getString(R.string.cartrmb_subtr) + Maths.doubleStrFormat(String.valueOf(Double.valueOf(orderDetail.getDiscountPrice()) + Double.valueOf(orderDetail.getGiftCardAmount()))));
                        // The subtraction prefix resource is styled over its first two characters,
                        // unlike the plain currency prefix, which is one.
                        builder_discount.setSpan(new AbsoluteSizeSpan(28), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        discountpriceTv.setText(builder_discount);
                        SpannableString builder_happybean = new SpannableString(getString(R.string.cartrmb_subtr) + Maths.doubleStrFormat(orderDetail.getPointFee()));
                        builder_happybean.setSpan(new AbsoluteSizeSpan(28), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        happybeansPrice.setText(builder_happybean);
                        // Only type "M120000" orders show the energy-subsidy row; all others hide
                        // it.
                        if ("M120000".equals(orderDetail.getOrderTypeId())) {
                            energySubsideRL.setVisibility(View.VISIBLE);
                            SpannableString builder_energysubsides = new SpannableString(getString(R.string.cartrmb_subtr) + Maths.doubleStrFormat(orderDetail.getEsAmount()));
                            builder_energysubsides.setSpan(new AbsoluteSizeSpan(28), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            energysubsidesPriceTv.setText(builder_energysubsides);
                        } else {
                            energySubsideRL.setVisibility(View.GONE);
                        }
                        SpannableString builder_orderamount = new SpannableString(getString(R.string.cartrmb) + Maths.doubleStrFormat(orderDetail.getOrderPrice()));
                        builder_orderamount.setSpan(new AbsoluteSizeSpan(28), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        orderAmountTv.setText(builder_orderamount);
                        // The pay amount and its currency label are sized for a 640-wide reference
                        // layout; payAmount's text itself was set in getOrderstatusView.
                        AdaptiveEngine.textSize640(25, payAmount);
                        AdaptiveEngine.textSize640(20, payAmounts);
                        payAmounts.setText(getString(R.string.cartrmb));
                    }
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
                PromptManager.getInstance(OrderDetailsActivity.this).closeProgressDialog();

            }
        }, false);
    }

    /**
     * Shows or hides the action buttons, timer and amount rows by btnType, sets the amount to pay,
     * and finally hides either the order-amount row or the deposit row by order type.
     */
    private void getOrderstatusView(OrderDetail orderDetail) {
        // Defaults the pay amount to the order price; cases "1" (balance) and "6" (deposit)
        // overwrite it with the left or advance amount.
        payAmount.setText(Maths.doubleStrFormat(orderDetail.getOrderPrice()));

        switch (orderDetail.getBtnType()) {
            case "1":
                // For "M018000" the button pays the balance; it is greyed out when the deposit has
                // not been paid and the whole bar hides when raminTime is "0".
                if (orderDetail.getOrderTypeId().equals("M018000")) {
                    btnRl.setVisibility(View.VISIBLE);
                    payBtn.setText(getString(R.string.pay_at_retainage));
                    cacleBtn.setVisibility(View.GONE);
                    payBtn.setVisibility(View.VISIBLE);
                    sureBtn.setVisibility(View.GONE);
                    timerLy.setVisibility(View.GONE);
                    deposit_rl.setVisibility(View.VISIBLE);
                    left_rl.setVisibility(View.VISIBLE);
                    amount_title.setText(getString(R.string.order_details_pay_left));
                    if (!ispay) {//没有支付定金
                        payBtn.setEnabled(false);
                        payBtn.setTextColor(getResources().getColor(R.color.gray_c));
                        payBtn.setBackgroundResource(R.drawable.shape_gray_normal);
                    }
                    payAmount.setText(Maths.doubleStrFormat(orderDetail.getLeftAmount()));
                    if (raminTime.equals("0")) {
                        btnRl.setVisibility(View.GONE);
                    }
                } else {
                    // For other pay-pending orders a countdown runs whenever the remaining seconds
                    // are not "0"; for example "1800" starts a 30-minute countdown.
                    if (!"0".equals(orderDetail.getRemainPaySecond())) {
                        timerLy.setVisibility(View.VISIBLE);
                        TimerTv.setText(getString(R.string.order_pay_end_time_have));
                        TimerTv.setVisibility(View.VISIBLE);
                        countDownLy.setVisibility(View.VISIBLE);
                        setTitleAndTime(orderDetail.getRemainPaySecond());
                    } else {
                        timerLy.setVisibility(View.GONE);
                    }
                    // Orders containing virtual goods cannot be cancelled here, so the cancel
                    // button is hidden.
                    if ("1".equals(orderDetail.getContainsVirtual())) {
                        cacleBtn.setVisibility(View.GONE);
                    } else {
                        cacleBtn.setVisibility(View.VISIBLE);
                    }
                    payBtn.setVisibility(View.VISIBLE);
                    sureBtn.setVisibility(View.GONE);
                    paymethodLy.setVisibility(View.GONE);
                    btnRl.setVisibility(View.VISIBLE);
                    deposit_rl.setVisibility(View.GONE);
                    left_rl.setVisibility(View.GONE);
                }
                break;
            // States "2" to "4" hide every button and the timer, differing only in whether the
            // payment-method row shows.
            case "2":
                btnRl.setVisibility(View.GONE);
                payBtn.setVisibility(View.GONE);
                cacleBtn.setVisibility(View.GONE);
                sureBtn.setVisibility(View.GONE);
                timerLy.setVisibility(View.GONE);
                paymethodLy.setVisibility(View.GONE);

                deposit_rl.setVisibility(View.GONE);
                left_rl.setVisibility(View.GONE);
                break;
            case "3":
                btnRl.setVisibility(View.GONE);
                payBtn.setVisibility(View.GONE);
                cacleBtn.setVisibility(View.GONE);
                sureBtn.setVisibility(View.GONE);
                timerLy.setVisibility(View.GONE);
                paymethodLy.setVisibility(View.VISIBLE);
                deposit_rl.setVisibility(View.GONE);
                left_rl.setVisibility(View.GONE);
                break;
            case "4":
                btnRl.setVisibility(View.GONE);
                payBtn.setVisibility(View.GONE);
                cacleBtn.setVisibility(View.GONE);
                sureBtn.setVisibility(View.GONE);
                paymethodLy.setVisibility(View.VISIBLE);
                timerLy.setVisibility(View.GONE);
                deposit_rl.setVisibility(View.GONE);
                left_rl.setVisibility(View.GONE);
                break;
            // Only state "5" shows the confirm-receipt button, together with the payment method.
            case "5":
                timerLy.setVisibility(View.GONE);
                payBtn.setVisibility(View.GONE);
                cacleBtn.setVisibility(View.GONE);
                sureBtn.setVisibility(View.VISIBLE);
                paymethodLy.setVisibility(View.VISIBLE);
                btnRl.setVisibility(View.VISIBLE);
                deposit_rl.setVisibility(View.GONE);
                left_rl.setVisibility(View.GONE);
                break;
            // Deposit stage: discount and bean rows hidden, deposit and balance rows shown; the
            // bar appears only if isPay is true and raminTime is not "0", with the advance amount
            // as the sum to pay.
            case "6":
                discountprice_rl.setVisibility(View.GONE);
                happybeansRL.setVisibility(View.GONE);
                deposit_rl.setVisibility(View.VISIBLE);
                left_rl.setVisibility(View.VISIBLE);
                cacleBtn.setVisibility(View.VISIBLE);
                payBtn.setVisibility(View.VISIBLE);
                sureBtn.setVisibility(View.GONE);
                paymethodLy.setVisibility(View.GONE);
                timerLy.setVisibility(View.GONE);
                if (ispay && !raminTime.equals("0")) {
                    payBtn.setText(getString(R.string.pay_at_deposit));
                    btnRl.setVisibility(View.VISIBLE);
                    payAmount.setText(Maths.doubleStrFormat(orderDetail.getAdvanceAmount()));
                } else {
                    btnRl.setVisibility(View.GONE);
                }
                break;
            // States "7" and "8" show the deposit and balance rows with no buttons; "7" also hides
            // the discount and bean rows.
            case "7":
                discountprice_rl.setVisibility(View.GONE);
                happybeansRL.setVisibility(View.GONE);
                timerLy.setVisibility(View.GONE);
                btnRl.setVisibility(View.GONE);
                deposit_rl.setVisibility(View.VISIBLE);
                left_rl.setVisibility(View.VISIBLE);
                break;
            case "8":
                btnRl.setVisibility(View.GONE);
                timerLy.setVisibility(View.GONE);
                deposit_rl.setVisibility(View.VISIBLE);
                left_rl.setVisibility(View.VISIBLE);
                break;

            // Any unknown btnType hides all buttons, the timer, the coupon, bean, deposit and
            // balance rows.
            default:
                btnRl.setVisibility(View.GONE);
                payBtn.setVisibility(View.GONE);
                cacleBtn.setVisibility(View.GONE);
                sureBtn.setVisibility(View.GONE);
                timerLy.setVisibility(View.GONE);
                paymethodLy.setVisibility(View.GONE);
                coupon_rl.setVisibility(View.GONE);
                happybeansRL.setVisibility(View.GONE);
                deposit_rl.setVisibility(View.GONE);
                left_rl.setVisibility(View.GONE);
                break;
        }
        // Runs after the switch and overrides it: a non-"M018000" order with btnType "6", "7" or
        // "8" ends with the deposit row hidden and only the balance row shown.
        if (orderDetail.getOrderTypeId().equals("M018000")) {
            orderamount_rl.setVisibility(View.GONE);
        } else {
            deposit_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Maps isVirtual "0" to showing the address and delivery sections and "1" to hiding them.
     */
    private void setisVirtualView(String isVirtual) {
        switch (isVirtual) {
            case "0":
                addressRL.setVisibility(View.VISIBLE);
                isVisturalLy.setVisibility(View.VISIBLE);
                break;
            case "1":
                addressRL.setVisibility(View.GONE);
                isVisturalLy.setVisibility(View.GONE);
                break;

            // Other values keep the current visibility.
            default:
                break;
        }

    }

    /**
     * Posts for the list of cancel reasons; the parser opens the wheel dialog and closes the
     * progress dialog on every outcome.
     */
    private void cancleOrderReson() {
        PromptManager.getInstance(this).showProgressDialog();
        client.postMethod("http://orders.shop.example/api/query/getCancelOrderReason.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                ParserCancelOrderReason(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                PromptManager.getInstance(OrderDetailsActivity.this).closeProgressDialog();
                super.onFailure(error);
            }
        });

    }

    /**
     * Decrypts and parses the reason list; a status other than 200 shows the server message,
     * otherwise the reasons' descriptions fill a wheel dialog.
     */
    private void ParserCancelOrderReason(String strJson) {
        getEAApplication().registerCommand("ParserCancelOrderReson",
                ParserCancelOrderReson.class);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(strJson));
        doCommand("ParserCancelOrderReson", request, new EAIResponseListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(EAResponse response) {
                CancelOrderReson cancelReson = (CancelOrderReson) response.getData();
                if (cancelReson.getStatus() != 200) {
                    PromptManager.getInstance(OrderDetailsActivity.this).closeProgressDialog();
                    CommonUtil.showToast(OrderDetailsActivity.this, cancelReson.getMessage());
                } else {
                    cancelResonList = cancelReson.getCancelResonList();
                    WheelSlipDialog cancelResonDialog = new WheelSlipDialog(
                            OrderDetailsActivity.this);
                    CallBackCOR callBack = new CallBackCOR();
                    // The items array matches cancelResonList index for index, which CallBackCOR
                    // relies on to map the picked position back to a reason code.
                    String[] items = new String[cancelResonList.size()];
                    for (int j = 0; j < cancelResonList.size(); j++) {
                        items[j] = cancelResonList.get(j).getReasonDesc();
                    }
                    // Shows the wheel with the reasons; picking one calls CallBackCOR.userCheck
                    // with its position.
                    cancelResonDialog.show(1, items, callBack);
                    PromptManager.getInstance(OrderDetailsActivity.this).closeProgressDialog();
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
                PromptManager.getInstance(OrderDetailsActivity.this).closeProgressDialog();

            }
        }, false);
    }

    // cancel order action
    private class CallBackCOR implements onCheckListener {

        /**
         * Looks up the picked reason by wheel position and sends its code with the static
         * order_id; an empty or missing list sends nothing.
         */
        @Override
        public void userCheck(int position, int callBackType) {
            if (cancelResonList != null && cancelResonList.size() > 0) {
                CancelOrderReson item = cancelResonList.get(position);
                cancelorder(order_id, item.getReasonCode());
            }
        }

    }

    /**
     * Posts the order id and reason code in the encrypted body map; the parser closes the progress
     * dialog, and so does the network-failure path.
     */
    private void cancelorder(String OrderId, String cancelReasonCode) {
        PromptManager.getInstance(this).showProgressDialog();
        Map<String, String> map = client.getEncryBodyMap();
        map.put("orderId", OrderId);
        map.put("cancelReasonCode", cancelReasonCode);
        client.postMethod("http://orders.shop.example/api/update/cancelOrder.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                cancelorderParserJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                PromptManager.getInstance(OrderDetailsActivity.this).closeProgressDialog();
                super.onFailure(error);
            }
        });


    }

    /**
     * Decrypts and parses the cancel reply; on status 200 it shows a message, returns the order id
     * to the caller and finishes this screen.
     */
    private void cancelorderParserJson(String strJson) {

        getEAApplication().registerCommand("ParserCancelOrder", ParserCancelOrder.class);
        EARequest request = new EARequest();
        request.setData(client.getDecrypt(strJson));
        doCommand("ParserCancelOrder", request, new EAIResponseListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(EAResponse response) {
                CancelOrder cancelOrder = (CancelOrder) response.getData();
                // A status other than 200 keeps the screen open and shows the server's message.
                if (cancelOrder.getStatus() != 200) {
                    PromptManager.getInstance(OrderDetailsActivity.this).closeProgressDialog();
                    CommonUtil.showToast(OrderDetailsActivity.this, cancelOrder.getMessage());
                } else {
                    if (cancelOrder != null) {
                        String code = cancelOrder.getCode();
                        String cancelResult = cancelOrder.getCancelResult();
                        // Code "2" shows a fixed "submitted, check later" text; any other code
                        // shows the server's cancelResult text.
                        if ("2".equals(code)) {
                            CommonUtil.showToast(OrderDetailsActivity.this, OrderDetailsActivity.this.getString(R.string.cancel_order_already_submit_see_later));
                        } else {
                            CommonUtil.showToast(OrderDetailsActivity.this, cancelResult);
                        }
                        // The caller receives the static resultCode (400 unless changed) with the
                        // order id under "orderid" in this activity's own intent.
                        setResult(resultCode, getIntent().putExtra("orderid", OrderDetailsActivity.order_id));
                        finish();
                        PromptManager.getInstance(OrderDetailsActivity.this).closeProgressDialog();
                    }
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
                PromptManager.getInstance(OrderDetailsActivity.this).closeProgressDialog();

            }
        }, false, false);
    }

    /**
     * Confirms receipt with a GET carrying order_id; a separate client built here is used, not the
     * field, and no progress dialog is shown.
     */
    private void confiremReceipt(String OrderId) {

        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(true);
        RequestParams params = new RequestParams();
        params.put("order_id", OrderId);
        client.getMethod("http://orders.shop.example/api/update/confirmOrder.json", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        confirmReceiptparserJson(content);
                        super.onSuccess(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        CommonUtil.showToast(OrderDetailsActivity.this,
                                getString(R.string.check_up_network));
                    }
                });
    }

    /**
     * Parses the confirm reply without decrypting it, unlike the other replies, and reports
     * success when the message status is 1.
     */
    private void confirmReceiptparserJson(String strJson) {

        getEAApplication().registerCommand("ParserConfirmReceipt",
                ParserConfirmReceipt.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        doCommand("ParserConfirmReceipt", request, new EAIResponseListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(EAResponse response) {
                BaseList baseList = (BaseList) response.getData();
                // Status 1 means accepted and shows a "submitted, may take time" toast; any other
                // value shows the server's message.
                if (baseList.getMsgInfo().getStatus() != 1) {
                    CommonUtil.showToast(OrderDetailsActivity.this, baseList.getMsgInfo().getMessage());
                } else {
                    CommonUtil.showToast(OrderDetailsActivity.this,
                            getString(R.string.submit_succeed_not_change_see_later));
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
        }, false);
    }

    /**
     * Starts the pay countdown from a number of seconds given as text; Long.parseLong throws on
     * text that is not a whole number.
     */
    private void setTitleAndTime(String endMills) {
        long time = Long.parseLong(endMills);
        if (homeTimer == null) {
            homeTimer = new Timer4Home();
        }
        // The timer takes four fields; the day slot gets a new TextView that is never added to the
        // layout, so only hour, minute and second are shown.
        TextView day = new TextView(this);
        // Seconds are turned into milliseconds here, so "90" becomes 90000.
        homeTimer.startTime(new TextView[]{day, hour, minute, second}, 1000 * time);
        homeTimer.closeTimerLy(timerLy);
    }

}
