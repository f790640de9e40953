/*
 * Shows a half-screen payment chooser, lets the user pick a pay mode, and starts that payment. On
 * activity creation it sorts the order's pay list, draws one row per supported mode, and hides the
 * later rows behind an extra "other pay types" row. A tapped row is routed by its pay type to one
 * of four paths: an in-place SMS-code payment, a separate card or phone-bill activity, a
 * background channel payment, or the host activity's bind and quick fragments. Results come back
 * through listener callbacks, onActivityResult, a one-shot resubmit in onResume, and a broadcast
 * receiver. Each of these ends in submitOrder or onPayFinished on the host HalfCashierAcitivity.
 * The row last tapped (selectedItemView), price and the row under countdown (checkCodeItemView)
 * are shared fields read across these paths.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.lepaysdk.AnalyticsTracker;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.activity.CreditCardPayActivity;
import com.letv.lepaysdk.activity.DebitCardPayActivity;
import com.letv.lepaysdk.activity.HalfCashierAcitivity;
import com.letv.lepaysdk.activity.PhoneBillPayPreActivity;
import com.letv.lepaysdk.config.UnionPayConfig;
import com.letv.lepaysdk.model.LeOrderInfo;
import com.letv.lepaysdk.model.PayCard;
import com.letv.lepaysdk.model.PayChannel;
import com.letv.lepaysdk.model.PayResult;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.utils.AsyncUtils;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.PhoneUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtil;
import com.letv.lepaysdk.view.ClearEditText;
import com.letv.lepaysdk.view.ConfirmDialog;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.WaitingDialog;
import com.letv.tracker2.enums.EventType;
import com.unionpay.UPPayAssistEx;
import com.letv.lepaysdk.fragment.HalfPayFragment.PayCallback;
import com.letv.lepaysdk.network.CardRequestClient;
import com.letv.lepaysdk.network.CardRequestClient.CreateCardListener;
import com.letv.lepaysdk.network.CardRequestClient.SubmitListener;
import com.letv.lepaysdk.network.ChannelManager;
import com.letv.lepaysdk.network.ChannelManager.ChannelIconListener;
import com.letv.lepaysdk.network.ChannelManager.ChannelInfoListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HalfCNCashierFragment extends BaseFragment {
    HalfCashierAcitivity cashierActivity;
    /**
     * Created fresh by startCountDown after each successful card rebind; onDestroy cancels it when
     * non-null so ticks stop writing to row views after the fragment is gone.
     */
    private CheckCodeTimer countDownTimer;
    /**
     * Built by initCardClient at the end of onActivityCreated; used for bindCard and for the
     * SMS-code and signed payment requests.
     */
    LePayHelper cardClient;
    /**
     * Performs pay() for the pay types handled by runPayTaskAsync; its create-card failure
     * listener only logs the error code.
     */
    CardRequestClient cardManager;
    ChannelManager channelManager;
    public PayCallback callback;

    private View contentView;
    /**
     * Row view of the last tapped pay mode; submitSmsCode, submitVerifyCode and buildPayCard read
     * it, so they expect a row to have been tapped first.
     */
    View selectedItemView;
    /**
     * Row whose get-code button is under countdown; set when bindCard succeeds and set back to
     * null when the timer finishes.
     */
    View checkCodeItemView;

    TextView titleView;
    private TextView cancelView;

    LinearLayout payChannelList;

    LinearLayout tradeAreaLayout;

    /**
     * Starts as "0", is replaced by the trade price in onActivityCreated and possibly by an
     * autorenew price in loadPayItems; every submitOrder and onPayFinished call here passes it on.
     */
    String price = "0";
    LoadingDialog loadingDialog;
    private String currencyUnit;
    private TextView noTitleView;
    private LinearLayout cancelLayout;//取消按钮
    private LinearLayout continuousMonthLayout;//连续包月区域
    private RelativeLayout payMoneyLayout;//支付金额布局
    int itemIndex = 0;
    /**
     * Field read by the onResume resubmit, the waiting dialog and the requestCode 85 result;
     * several methods declare local or parameter variables with the same name that shadow it.
     */
    String orderNo;
    /**
     * Passed as the token argument of payWithSmsCode in requestPayment.
     */
    String channelToken;
    String tradeId;
    private String merchantBusinessId;
    private TextView merchantNoView;
    private TextView moneyView;

    private LePayHelper requestClient;
    /**
     * Set by runPayTask when a channel serial arrives; the Alipay receiver submits this order
     * number when it is non-empty and otherwise reports success directly.
     */
    String alipayOrderNo;
    /**
     * The receiver unregisters itself at the end of every onReceive, so each registration handles
     * a single broadcast.
     */
    AlipayResultReceiver payReceiver = new AlipayResultReceiver();

    private TextView payProtocolView;
    /**
     * One-shot flag checked in onResume; it is cleared before submitOrder is called so a later
     * resume does not submit a second time.
     */
    boolean pendingResubmit = false;

    @Override
    public int getLayoutId() {
        // The layout, like every view id and string here, is resolved by name through ResourceUtil
        // instead of through generated resource constants.
        return ResourceUtil.getLayoutId(getActivity(), "lepay_fragment_cn_cashier_half");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a HalfCashierAcitivity; any other host throws
        // ClassCastException here.
        cashierActivity = (HalfCashierAcitivity) getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Price is read first so that loadPayItems can show it or replace it with an autorenew
        // price.
        price = tradeInfo.getPrice();
        LogUtils.debug("onActivityCreated");
        // Passing true selects collapsed mode, where only the first rows are visible and an
        // "other" row may be appended.
        loadPayItems(true);
        initData2();
        initTitle();
        setListeners();
        initListeners();
        // The card client is created last; only user taps reach requestChangeCard and the SMS
        // payments that use it.
        initCardClient();
    }

    private void initData2() {
        cardManager = new CardRequestClient();
        channelManager = ChannelManager.getInstance(getActivity());
        // The LePayHelper used by runPayTask for channel payments, keyed by the same context key
        // as cardClient.
        requestClient = new LePayHelper(cashierActivity, lepayContextKey);
    }

    @Override
    public void initInflater() {
        super.initInflater();
        contentView = findView(ResourceUtil.getId(cashierActivity, "lepay_cashier_sview"));
        //头部
        titleView = (TextView) findView(ResourceUtil
                .getId(cashierActivity, "lepay_actionbar_main_title"));
        //金额
        moneyView = (TextView) findView(ResourceUtil
                .getId(cashierActivity, "lepay_cashier_moeny"));
        //商户号
        merchantNoView = (TextView) findView(ResourceUtil
                .getId(cashierActivity, "lepay_cashier_trade_no"));
        //取消
        cancelView = (TextView) findView(ResourceUtil
                .getId(cashierActivity, "lepay_pay_cancel"));
        //支付方式布局
        payChannelList = (LinearLayout) findView(ResourceUtil
                .getId(cashierActivity, "lepay_cashier_paytype_list"));
        tradeAreaLayout = (LinearLayout) findView(ResourceUtil.getId(cashierActivity, "lepay_cashier_trade_area"));

        //标题
        noTitleView = (TextView) findView(ResourceUtil.getId(cashierActivity, "lepay_no_title"));
        //取消
        cancelLayout = (LinearLayout) findView(ResourceUtil.getId(cashierActivity, "lepay_ll_cancel"));
        // 连续包月
        continuousMonthLayout = (LinearLayout) findView(ResourceUtil
                .getId(cashierActivity, "lepay_ll_isContinuousmonth"));
        //支付金额布局
        payMoneyLayout = (RelativeLayout) findView(ResourceUtil.getId(cashierActivity, "lepay_rl_paymoney"));
        payProtocolView = (TextView) findView(ResourceUtil.getId(cashierActivity, "lepay_tv_pay_protocol"));
        payProtocolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Dialog created here is shown by requestChangeCard and dismissed unconditionally in
        // onDestroy.
        loadingDialog = new LoadingDialog(cashierActivity);
    }

    //头部初始化判断连续包月是否显示
    private void initTitle() {
        //头部
        if (!TextUtils.isEmpty(payConfig.lepaymentCenterTitle)) {
            // A custom title from payConfig takes precedence over the default string resource.
            titleView.setText(payConfig.lepaymentCenterTitle);
        } else {
            titleView.setText(getString(ResourceUtil.getStringId(cashierActivity, "lepay_leshi_pay")));
        }

        String merchant_no = tradeInfo.getMerchant_no();
        // A null or empty merchant number is shown as an empty string instead of "null".
        merchantNoView.setText(TextUtils.isEmpty(merchant_no) ? "" : merchant_no);
        // Kept in a field for the onResume resubmit and the waiting dialog's submitOrder calls.
        merchantBusinessId = tradeInfo.getMerchant_business_id();

        //连续包月时显示包月区域
        if ("1".equals(tradeInfo.getIsContinuousmonth())) {
            //显示
            continuousMonthLayout.setVisibility(View.VISIBLE);
        } else {
            //隐藏
            continuousMonthLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) payMoneyLayout.getLayoutParams();
        }

    }

    private void initListeners() {
        //取消键跳转
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is delegated entirely to the host activity, which receives the context
                // key.
                cashierActivity.payCancel(lepayContextKey);
            }
        });
    }

    //放回方法参数为-1,则提示"请选择支付类型"
    private void onItemSelected(int selectedIndex) {
        // selectedIndex is the row tag, an index into the pay list; because getSortedPaylist sorts
        // tradeInfo's list in place, tradeInfo.getPaylist().get(index) returns the same entry the
        // row was built from.
        LogUtils.debug("onItemSelectedClick position: " + selectedIndex);
        if (selectedIndex == -1) {
            Toast.makeText(cashierActivity, "请选择支付类型", Toast.LENGTH_SHORT).show();
        } else {
            // These locals shadow the orderNo and tradeId fields, so the paths below receive the
            // trade-info values, not the fields.
            String orderNo = tradeInfo.getLepay_order_no();
            String tradeId = tradeInfo.getMerchant_business_id();
            // paymodes is not declared in this class; the assignment stores the chosen mode in the
            // inherited field.
            paymodes = tradeInfo.getPaylist().get(selectedIndex);
            String payType = paymodes.getPay_type();
            String channel = paymodes.getChannel_id();
            // Dispatch compares pay_type as a string; pay_type "3" with card_type "2" goes to
            // doNothing, and any other card type goes to the SMS-code payment using the code typed
            // in the selected row.
            if ("3".equals(payType)) {
                if ("2".equals(paymodes.getCard_type())) {
                    doNothing();
                } else {
                    submitSmsCode(paymodes);
                }
            } else if ("31".equals(payType)) {
                startCreditCardPay(paymodes);
            } else if ("32".equals(payType)) {
                startDebitCardPay(paymodes);
            } else if ("33".equals(payType)) {
            } else if ("68".equals(payType) || "168".equals(payType)) {
                startPhoneBillPay(paymodes);
            } else if ("1".equals(payType) || payType.equals("46")) {
                // Pay types "1", "46", "2" and "115" all go to the background payment through
                // cardManager without a confirmation step.
                runPayTaskAsync(paymodes, orderNo, tradeId);
            } else if (payType.equals("47")) {
                // Pay type "47" asks for confirmation first; only the positive button starts
                // runPayTaskAsync.
                showConfirmDialog(paymodes, orderNo, tradeId);
            } else if ("2".equals(payType)) {
                runPayTaskAsync(paymodes, orderNo, tradeId);
            } else if ("4".equals(payType)) {
                startFragmentPay(paymodes);
            } else if ("115".equals(payType)) {
                runPayTaskAsync(paymodes, orderNo, tradeId);
            } else if ("56".equals(paymodes.getChannel_id())) {
                runPayTask(paymodes.getChannel_id(), orderNo, tradeId);
            } else if ("57".equals(paymodes.getChannel_id())) {
                showConfirmDialog(paymodes, orderNo, tradeId);
            } else if ("178".equals(payType)) {
                // Types "178" and "177" hand the mode to the host activity, which shows its bind
                // or quick fragment.
                submitToActivity(paymodes);
            } else if ("177".equals(payType)) {
                submitToActivityAlt(paymodes);
            } else {
                //nonsupport
                ToastUtil.show(getActivity(), getString(ResourceUtil.getStringId(getActivity(), "lepay_activity_nonsupport_paymode")));
                LogUtils.warn("执行其他");
            }
        }
    }

    /**
     * 根据Display进行排序
     */
    private List<Paymodes> getSortedPaylist() {
        // Collections.sort reorders tradeInfo's own list, so later index lookups through
        // tradeInfo.getPaylist() see the sorted order.
        List<Paymodes> paylist = tradeInfo.getPaylist();
        Collections.sort(paylist, new PaymodesDisplayComparator());
        return paylist;
    }

    /**
     * 加载支付渠道
     */
    private void loadPayItems(final boolean isPaysupportact) {
        // hasMoreItems is overwritten for every supported row: true when index is 3 or more, false
        // otherwise. Its final value therefore comes from the last supported entry; with five
        // supported entries it ends true and the "other" row is added.
        boolean hasMoreItems = false;
        // Currency prefix placed before every amount shown in moneyView.
        currencyUnit = getString(ResourceUtil.getStringId(cashierActivity, "lepay_all_currency"));
        List<Paymodes> paylist = getSortedPaylist();
        int size = paylist.size();
        LogUtils.debug("size: " + size);
        for (int index = 0; index < size; index++) {
            //处理单项
            final Paymodes item = paylist.get(index);
            // Unsupported modes are skipped but keep their index, so row tags still match
            // positions in the sorted list.
            if (!Paymodes.isSupportPayType_half(item.getPay_type(), item.getCard_type())) {
                continue;
            }
            // Inflated against payChannelList to get its layout params but not attached; addView
            // at the end of the loop attaches it.
            final View itemView = inflater.inflate(
                    ResourceUtil.getLayoutId(cashierActivity, "lepay_cashier_paychannel_listitem"),
                    payChannelList, false);
            final ImageView itemIcon = (ImageView) itemView.findViewById(ResourceUtil
                    .getId(cashierActivity, "lepay_paychannel_item_icon"));
            TextView itemTitle = (TextView) itemView.findViewById(ResourceUtil
                    .getId(cashierActivity, "lepay_paychannel_item_title"));
            TextView itemCardNo = (TextView) itemView.findViewById(ResourceUtil
                    .getId(cashierActivity, "lepay_paychannel_item_cardno"));
            TextView itemDesc = (TextView) itemView.findViewById(ResourceUtil
                    .getId(cashierActivity, "lepay_paychannel_item_desc"));
            CheckBox item_checkBox = (CheckBox) itemView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_paychannel_item_checkbox"));

            final TextView split = (TextView) itemView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_paychannel_item_spilt"));
            final ImageView img = (ImageView) itemView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_paychannel_item_img"));
            // The arrow image replaces the checkbox on every row; the checkbox stays hidden and
            // only its tag and checked state are set.
            img.setVisibility(View.VISIBLE);
            item_checkBox.setVisibility(View.GONE);

            final String type = item.getPay_type();
            // Types "3" and "177" show the bound phone number, formatted by PhoneUtils, in the SMS
            // tip view.
            if ("3".equals(type) || "177".equals(type)) {
                final TextView send = (TextView) itemView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_paychannel_item_sendMessage_tips2"));
                send.setText(PhoneUtils.formatPhone(item.getPhone_no()));
            }
            final Button btn = (Button) itemView.findViewById(ResourceUtil
                    .getId(cashierActivity, "lepay_paychannel_item_bt_checkcode"));
            String text = btn.getText().toString();

            // The card sent by requestChangeCard is built from selectedItemView, the row most
            // recently tapped through its background, not from the row this button belongs to.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestChangeCard();
                }
            });

            item_checkBox.setChecked(false);
            item_checkBox.setBackgroundResource(ResourceUtil.getDrawableId(cashierActivity,
                    "lepay_icon_extension"));

            // The row tag is read back by buildPayCard as an index into the sorted pay list.
            itemView.setTag(Integer.valueOf(index));
            item_checkBox.setTag(Boolean.FALSE);

            itemView.setVisibility(View.VISIBLE);
            final RelativeLayout sendMessage_more_layout = (RelativeLayout) itemView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_paychannel_item_sendMessage_more_layout"));
            TextView sendMessage_more_text = (TextView) itemView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_paychannel_item_sendMessage_tips2"));

            RelativeLayout playtype_background = (RelativeLayout) itemView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_cashier_paytype_layout"));
            // The background carries the same index; its click handler passes it to
            // onItemSelected.
            playtype_background.setTag(Integer.valueOf(index));
            //点击事件
            playtype_background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.debug("onItemSelectedClick: " + isPaysupportact + "   " + type);
                    // The row is recorded before dispatch because the SMS-code path reads the code
                    // field from selectedItemView.
                    selectedItemView = itemView;
                    onItemSelected((Integer) view.getTag());
                }
            });
            // The icon is fetched off the main thread, and the result is posted back with
            // runOnUiThread because views may only be changed there; a null bitmap leaves the icon
            // view as it was inflated.
            AsyncUtils.execute(new Runnable() {
                @Override
                public void run() {
                    channelManager.loadIcon(cashierActivity, item.getIcon_url(), new ChannelIconListener() {
                        @Override
                        public void onIconLoaded(String channelId, final Bitmap icon) {
                            cashierActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //加载成功
                                    if (icon != null) {
                                        itemIcon.setVisibility(View.VISIBLE);
                                        itemIcon.setImageBitmap(icon);
                                    }
                                }
                            });
                        }
                    });
                }
            });
            String payType = item.getPay_type();

            String name = item.getName();
            // For type "4" the name is split on spaces: "Bank 1234" shows "Bank" as the title and
            // "1234" as the card number.
            if ("4".equals(payType)) {
                if (!TextUtils.isEmpty(name)) {
                    String[] arr = name.split(" ");
                    itemTitle.setText(arr[0]);
                    itemCardNo.setText(arr[1]);
                    itemCardNo.setVisibility(View.VISIBLE);
                }
            } else {
                itemTitle.setText(TextUtils.isEmpty(name) ? "" : name);
                itemCardNo.setVisibility(View.GONE);
            }
            String title = item.getTitle();
            // A title with visible characters is preferred; a blank or whitespace-only title falls
            // back to the description.
            if (!TextUtils.isEmpty(title) && title.trim().length() > 0) {
                itemDesc.setText(title);
            } else {
                itemDesc.setText(item.getDesc());
            }
            // In collapsed mode entries from index 3 on are hidden and flag that more modes exist;
            // in expanded mode (false) every row is visible.
            if (isPaysupportact && index >= 3) {
                hasMoreItems = true;
                itemView.setVisibility(View.GONE);
                item_checkBox.setTag(Boolean.TRUE);
            } else {
                // size counts every entry, including skipped ones; with four entries, index 2 is
                // hidden, and with exactly three it stays visible.
                if (isPaysupportact && index == 2 && size > 3) {
                    itemView.setVisibility(View.GONE);
                    item_checkBox.setTag(Boolean.TRUE);
                } else if (isPaysupportact && index == 2 && size == 3) {
                    itemView.setVisibility(View.VISIBLE);
                    item_checkBox.setTag(Boolean.TRUE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                    item_checkBox.setTag(Boolean.TRUE);
                }
                hasMoreItems = false;
            }

            // Hidden rows are still added, so the child count includes them.
            payChannelList.addView(itemView);
        }
        // The top-sorted entry decides the first row's checkbox: pay type "3" gets the unchecked
        // drawable, any other type is checked.
        if (payChannelList.getChildCount() > 0) {
            View itemView = payChannelList.getChildAt(0);
            CheckBox cb = (CheckBox) itemView.findViewById(ResourceUtil.getId(getActivity(),
                    "lepay_paychannel_item_checkbox"));
            Paymodes pay = paylist.get(0);
            if (pay.getPay_type().equals("3")) {
                cb.setChecked(false);
                cb.setBackgroundResource(ResourceUtil.getDrawableId(cashierActivity, "lepay_checkbox_unchecked"));
            } else {
                cb.setChecked(true);
            }
            String ifPay = tradeInfo.getIsContinuousmonth();
            // For a continuous-month order whose top mode is "68" or "168", the autorenew price
            // replaces price. For example, a trade price of 30 with an autorenew price of 25 shows
            // the unit plus 25, and 25 is what later submits send.
            if (ifPay != null && ifPay.equals("1") && (pay.getPay_type().equals("68") || "168".equals(pay.getPay_type()))) {
                String autorenew_price = pay.getAutorenew_price();
                price = TextUtils.isEmpty(autorenew_price) ? tradeInfo.getPrice() : autorenew_price;
                moneyView.setText(currencyUnit + price);
            } else {
                // An empty price is displayed as the unit plus "0", but the price field itself is
                // left unchanged.
                moneyView.setText(!TextUtils.isEmpty(price) ? (currencyUnit + price) : (currencyUnit + "0"));
            }
        }

        // Collapsed mode with more modes appends the "other" row; collapsed mode without them only
        // shows the trade area; expanded mode hides the trade area, which onDestroy later reads to
        // pick its analytics event.
        if (hasMoreItems) {
            tradeAreaLayout.setVisibility(View.VISIBLE);
            View moreItemView = createOtherItem();
            payChannelList.addView(moreItemView);
        } else if (isPaysupportact) {
            tradeAreaLayout.setVisibility(View.VISIBLE);
        } else {
            tradeAreaLayout.setVisibility(View.GONE);
        }

    }

    //---加载“其他支付方式”视图
    private View createOtherItem() {
        //填充器填充其他支付方式的布局
        View moreItemView = View.inflate(cashierActivity, ResourceUtil.getLayoutId(cashierActivity, "lepay_cashier_paychannel_other"), null);
        ImageView itemIcon = (ImageView) moreItemView.findViewById(ResourceUtil
                .getId(cashierActivity, "lepay_paychannel_item_icon"));
        TextView itemTitle = (TextView) moreItemView.findViewById(ResourceUtil
                .getId(cashierActivity, "lepay_paychannel_item_title"));

        ImageView itemSelectorIcon = (ImageView) moreItemView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_cashier_paytype_other_selector_icon"));
        // The "other" row uses the extension arrow and the "more" icon, with its title from a
        // string resource.
        itemSelectorIcon.setImageResource(ResourceUtil.getDrawableId(cashierActivity, "lepay_icon_extension"));
        itemIcon.setImageResource(ResourceUtil.getDrawableId(cashierActivity, "lepay_icon_more"));
        itemTitle.setText(ResourceUtil.getStringId(cashierActivity, "lepay_ohters_paytype"));
        final String title = itemTitle.getText().toString();
        moreItemView.setTag(Boolean.FALSE);

        // A tap clears every row and rebuilds the list in expanded mode, so all supported modes
        // appear and no "other" row is added; the list is re-sorted and the icon loads run again.
        moreItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //展开全部支付方式
                payChannelList.removeAllViews();
                loadPayItems(false);
            }
        });

        return moreItemView;
    }

    //连续包月的布局
    private View createContinuousMonthItem() {
        //1.加载View
        View continuousView = View.inflate(cashierActivity, ResourceUtil.getLayoutId(cashierActivity, "lepay_cashier_paychannel_continuousmonth"), null);
        //2.关联组件
        TextView explantion = (TextView) continuousView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_continuous_month_tx"));
        //3.事件监听
        explantion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return continuousView;
    }

    private void setListeners() {
        // Card creation failures are only logged; no message is shown to the user.
        cardManager.setListener(new CreateCardListener() {
            @Override
            public void onCreateFailed(int errorcode) {
                LogUtils.debug("onCreateFailed: errorcode=" + errorcode);
            }
        });


        channelManager.setChannelListener(new ChannelInfoListener() {
            @Override
            public void onChannelLoaded(List<PayChannel> channel) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug("onResume");
        // Logged as an activity start on every resume; onDestroy logs the matching end as "6.0" or
        // "7.0" depending on the trade area's visibility.
        AnalyticsTracker.getInstance().trackEvent("6.0", EventType.acStart);
        if (pendingResubmit) {
            pendingResubmit = false;
            // The final argument 4 is passed through to submitOrder; a FAILT result clears
            // orderNo, and a failed submit is ignored.
            cashierActivity.submitOrder(orderNo, merchantBusinessId, tradeId, false, price, new SubmitListener() {
                @Override
                public void onSubmitEnd(LeOrderInfo orderInfo, PayResult result) {
                    if (result.getPayState() == ELePayState.FAILT) {
                        orderNo = "";
                    }
                }

                @Override
                public void onSubmitFailed(int errCode) {

                }
            }, 4);
        }
    }

    //返回方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug("onActivityResult resultCode: " + resultCode + " requestCode:" + requestCode);
        // Result code 19 reports success whatever the request code; because Activity.RESULT_OK is
        // -1, at most one of the two blocks runs.
        if (resultCode == 19) {
            cashierActivity.onPayFinished(lepayContextKey, ELePayState.OK, price, null);
        }
        if (resultCode == Activity.RESULT_OK) {
            // Request code 85 is confirmed by submitting the order again; any other request code
            // with RESULT_OK is reported as success directly.
            if (requestCode == 85) {
                cashierActivity.submitOrder(orderNo, merchantBusinessId, null, false, price, null);
            } else {
                cashierActivity.onPayFinished(lepayContextKey, ELePayState.OK, price, null);
            }
        }
    }

    /**
     * cardManager.pay runs on a background thread and its result is posted to the UI thread. OK
     * finishes the payment; any other state submits the returned order, passing tradeId in the
     * merchant-id slot, where onItemSelected supplied the merchant business id.
     */
    final void runPayTaskAsync(final Paymodes pay, final String orderNo, final String tradeId) {
        AsyncUtils.execute(new Runnable() {
            @Override
            public void run() {
                cardManager.pay(pay, orderNo, tradeId, new SubmitListener() {
                    @Override
                    public void onSubmitEnd(final LeOrderInfo orderInfo, final PayResult result) {
                        cashierActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (result.getPayState() == ELePayState.OK) {
                                    cashierActivity.onPayFinished(lepayContextKey,
                                            result.getPayState(), price, null);
                                } else {
                                    cashierActivity.submitOrder(orderInfo.getOrderNo(), tradeId, null, false, price, null);
                                }
                            }
                        });
                    }

                    @Override
                    public void onSubmitFailed(int errCode) {

                    }
                });
            }
        });
    }

    //查找软件是否安装
    public boolean isAppInstalled(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();
        // A null package list leaves pName empty, so the method returns false.
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        // The check is an exact match on package name over every installed package.
        return pName.contains(packageName);
    }

    //等待支付结果对话框
    public void showWaitingDialog() {
        // The waiting dialog's texts are set in code here, overriding whatever the layout defines.
        View view = View.inflate(cashierActivity, ResourceUtil.getLayoutId(cashierActivity, "lepay_pay_waiting"), null);
        TextView state = (TextView) view.findViewById(ResourceUtil.getId(cashierActivity, "lepay_tv_state"));
        TextView stateDesc = (TextView) view.findViewById(ResourceUtil.getId(cashierActivity, "lepay_tv_stateDes"));
        TextView ok = (TextView) view.findViewById(ResourceUtil.getId(cashierActivity, "lepay_tv_ok"));
        state.setText("您将收到一条确认支付短信，" + "\n" + "请回复验证码完成支付！");
        stateDesc.setText("支付前请不要关闭窗口");
        ok.setText("查看支付结果");
        WaitingDialog.AlertDialogBuilder waitingBuilder = new WaitingDialog.AlertDialogBuilder(cashierActivity);
        waitingBuilder.setContentView(view);
        // The dialog is created before the button listener so the listener can capture and dismiss
        // it.
        final WaitingDialog waitingDialog = waitingBuilder.create();
        //确认按钮
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitingDialog.dismiss();
                // Checking the result submits the order: OK finishes the payment, any other state
                // clears orderNo, and a failed submit does nothing.
                cashierActivity.submitOrder(orderNo, merchantBusinessId, tradeId, false, price, new SubmitListener() {
                    @Override
                    public void onSubmitEnd(LeOrderInfo orderInfo, PayResult result) {
                        if (result.getPayState() == ELePayState.OK) {
                            cashierActivity.onPayFinished(lepayContextKey, result.getPayState(), price, null);
                        } else {
                            orderNo = "";
                        }
                    }

                    @Override
                    public void onSubmitFailed(int errCode) {

                    }
                });
            }
        });
        // setupViews runs after the content view is set and the dialog is created; the title view
        // is read afterwards and hidden.
        waitingBuilder.setupViews();
        waitingDialog.setCanceledOnTouchOutside(false);
        View titleView = waitingBuilder.getTitleView();
        titleView.setVisibility(View.GONE);
        waitingDialog.show();
    }

    //使用短信验证码支付
    void submitSmsCode(Paymodes paymodes) {
        // Copies the field into a final local; a null selectedItemView, meaning no row tapped yet,
        // throws here.
        final View selectedItemView = HalfCNCashierFragment.this.selectedItemView;
        ClearEditText codeText = (ClearEditText) selectedItemView.findViewById(ResourceUtil.getId(getActivity(), "lepay_paychannel_item_edit"));
        String vcode = codeText.getText().toString();
        // An empty code only shows a toast; nothing is sent.
        if (vcode.length() == 0) {
            ToastUtil.show(cashierActivity, "请输入验证码");
        } else {
            // The typed code goes in the smsCode slot, which payWithCode hands to requestPayment
            // as vcode.
            payWithCode(paymodes, vcode, null);
        }
    }

    //提交验证码
    void submitVerifyCode(final Paymodes paymodes) {
        final View selectedItemView = HalfCNCashierFragment.this.selectedItemView;
        ClearEditText codeText = (ClearEditText) selectedItemView.findViewById(ResourceUtil.getId(getActivity(), "lepay_paychannel_item_edit"));
        String vcode = codeText.getText().toString();
        if (vcode.length() == 0) {
            ToastUtil.show(cashierActivity, "请输入验证码");
        } else {
            // Here the typed code goes in the bcmSign slot, and smsCode is null.
            payWithCode(paymodes, null, vcode);
        }
    }

    void initCardClient() {
        cardClient = new LePayHelper(cashierActivity, lepayContextKey);
    }

    //构建PayCard对象
    PayCard buildPayCard() {
        // The row tag indexes the re-sorted list; re-sorting an already sorted list does not
        // reorder it, so the tag still picks the mode the row was built from.
        Paymodes pay = getSortedPaylist().get((Integer) selectedItemView.getTag());
        String orderNo = tradeInfo.getLepay_order_no();
        String merchantId = tradeInfo.getMerchant_business_id();
        PayCard payCard = new PayCard();
        payCard.setLepay_order_no(orderNo);
        payCard.setMerchant_business_id(merchantId);
        payCard.setCardno(pay.getCard_no());
        payCard.setPhone(pay.getPhone_no());
        payCard.setBind_id(pay.getBind_id());
        payCard.setChannel_id(pay.getChannel_id());
        payCard.setChange("1");
        return payCard;
    }

    //请求改变银行卡信息
    void requestChangeCard() {
        final PayCard payCard = buildPayCard();
        // The loading dialog stays up until bindCard answers; arg1 of 0 starts the countdown on
        // the selected row, and any other value only dismisses the dialog.
        loadingDialog.show();
        cardClient.bindCard(payCard, new LePayHelper.ResultListener() {
            @Override
            public void onResult(android.os.Message message) {
                loadingDialog.dismiss();
                if (message.arg1 == 0) {
                    checkCodeItemView = selectedItemView;
                    startCountDown();
                }
            }
        });
    }

    void payWithCode(Paymodes pay, String smsCode, String bcmSign) {
        final String orderNo = tradeInfo.getLepay_order_no();
        final String merchantId = tradeInfo.getMerchant_business_id();
        final String phoneNo = pay.getPhone_no();
        // The host panel is made visible before the network request starts.
        cashierActivity.setPanelVisible(true);

        requestPayment(orderNo, merchantId, phoneNo, smsCode, bcmSign);
    }


    //验证码支付请求
    void requestPayment(final String orderNo, final String merchantId, final String phoneNo, String vcode, String bcmSign) {
        // Success (arg1 0) confirms by submitting the order; failure ends with FAILT and the
        // server's error message from the message bundle.
        cardClient.payWithSmsCode(orderNo, merchantId, phoneNo, vcode, channelToken, new LePayHelper.ResultListener() {
            @Override
            public void onResult(android.os.Message message) {
                if (message.arg1 == 0) {
                    cashierActivity.submitOrder(orderNo, merchantId, null, false, price, null);
                } else {
                    cashierActivity.onPayFinished(lepayContextKey, ELePayState.FAILT,
                            message.getData().getString(Result.ResultConstant.errormsg), null);
                }
            }
        });

    }


    //携带签名参数的支付请求
    void requestPaymentAlt(String orderNo, String merchantId, String phoneNo, String vcode, String bcmSign) {
        // Same success and failure handling as requestPayment, but the request goes through
        // payRequest, which carries bcmSign.
        cardClient.payRequest(orderNo, merchantId, phoneNo, vcode, bcmSign, new LePayHelper.ResultListener() {
            @Override
            public void onResult(android.os.Message message) {
                if (message.arg1 == 0) {
                    cashierActivity.submitOrder(orderNo, merchantId, null, false, price, null);
                } else {
                    cashierActivity.onPayFinished(lepayContextKey, ELePayState.FAILT,
                            message.getData().getString(Result.ResultConstant.errormsg), null);
                }
            }
        });
    }

    //信用卡支付
    void startCreditCardPay(Paymodes pay) {
        Intent intent = new Intent(cashierActivity, CreditCardPayActivity.class);
        intent.putExtra("PaymodesTAG", pay);
        intent.putExtra("TradeinfoTAG", tradeInfo);
        intent.putExtra("lepay_context", lepayContextKey);
        // Started from the activity, so the result goes to the activity's onActivityResult rather
        // than directly to this fragment's.
        getActivity().startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_CreditCard);
    }

    //储蓄卡支付
    void startDebitCardPay(Paymodes pay) {
        Intent intent = new Intent(cashierActivity, DebitCardPayActivity.class);
        intent.putExtra("PaymodesTAG", pay);
        intent.putExtra("TradeinfoTAG", tradeInfo);
        intent.putExtra("lepay_context", lepayContextKey);
        getActivity().startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_DebitCard);
    }

    void startFragmentPay(Paymodes pay) {
        // Same extras as the card activities plus "PayTypeTAG" = "4", hosted in
        // FragmentContainerActivity.
        Intent intent = new Intent(cashierActivity, FragmentContainerActivity.class);
        intent.putExtra("PaymodesTAG", pay);
        intent.putExtra("TradeinfoTAG", tradeInfo);
        intent.putExtra("PayTypeTAG", "4");
        intent.putExtra("lepay_context", lepayContextKey);
        getActivity().startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_HBFQCashier);
    }

    //银联支付
    void startUnionPay(String serial) {
        // An empty or null serial only shows an error toast; otherwise the UnionPay plugin starts
        // with the serial and the mode from UnionPayConfig.
        if (TextUtils.isEmpty(serial)) {
            ToastUtil.show(cashierActivity, "支付异常");
        } else {
            UPPayAssistEx.startPay(cashierActivity, null, null, serial, UnionPayConfig.MODE);
        }
    }

    //话费支付
    void startPhoneBillPay(Paymodes pay) {
        Intent intent = new Intent(cashierActivity, PhoneBillPayPreActivity.class);
        intent.putExtra("PaymodesTAG", pay);
        intent.putExtra("TradeinfoTAG", tradeInfo);
        intent.putExtra("lepay_context", lepayContextKey);
        intent.putExtra("lepay_config", payConfig);
        // Unlike the card flows, this uses the fragment's own startActivityForResult, so the
        // result arrives at this fragment's onActivityResult; payConfig is passed as an extra too.
        startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_HUAFei);
    }

    //开始倒计时
    void startCountDown() {
        // Counts down 60 seconds with a tick each second; onTick uses integer division, so 59800
        // ms remaining shows as 59 followed by the seconds suffix.
        countDownTimer = new CheckCodeTimer(60 * 1000, 1000);
        countDownTimer.start();
    }

    private class CheckCodeTimer extends CountDownTimer {

        public CheckCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            try {
                // Restores the get-code button and tips on the row, then clears checkCodeItemView;
                // the catch swallows any exception, including a NullPointerException when no row
                // is set.
                Button btn = (Button) checkCodeItemView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_paychannel_item_bt_checkcode"));
                btn.setEnabled(true);
                btn.setClickable(true);
                btn.setText(ResourceUtil.getStringId(cashierActivity, "lepay_creditCards_getcheckcode"));
                btn.setBackgroundResource(ResourceUtil.getDrawableId(cashierActivity, "lepay_count_sms"));
                TextView send1 = (TextView) checkCodeItemView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_paychannel_item_sendMessage_tips1"));
                send1.setText("请向手机");
                TextView send3 = (TextView) checkCodeItemView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_paychannel_item_sendMessage_tips3"));
                send3.setText("发送短信，点击获取验证码");
                checkCodeItemView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Each tick disables the button, greys it out and rewrites the tips; exceptions
                // are printed rather than thrown, so a missing view does not stop the timer.
                Button btn = (Button) checkCodeItemView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_paychannel_item_bt_checkcode"));
                btn.setEnabled(false);
                btn.setBackgroundResource(ResourceUtil.getDrawableId(cashierActivity, "lepay_count_sms_gray"));
                btn.setText(millisUntilFinished / 1000 + getResources().getString(ResourceUtil.getStringId(cashierActivity, "tip_seconds_later")));
                btn.setClickable(false);
                TextView send1 = (TextView) checkCodeItemView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_paychannel_item_sendMessage_tips1"));
                send1.setText("已向手机");
                TextView send3 = (TextView) checkCodeItemView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_paychannel_item_sendMessage_tips3"));
                send3.setText("发送短信，请输入验证码");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("onDestroy");
        // A gone trade area (expanded mode) ends the "7.0" event; otherwise the "6.0" event
        // started in onResume is ended.
        if (tradeAreaLayout.getVisibility() == View.GONE) {
            AnalyticsTracker.getInstance().trackEvent("7.0", EventType.acEnd);
        } else {
            AnalyticsTracker.getInstance().trackEvent("6.0", EventType.acEnd);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // loadingDialog is dismissed unconditionally, so initInflater must have created it before
        // destruction.
        loadingDialog.dismiss();
    }

    class AlipayResultReceiver extends BroadcastReceiver {

        private AlipayResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is handled. A "success" status submits alipayOrderNo when it is set
            // and otherwise reports success. Any other status shows the failure result screen.
            if (intent.getAction().equals("cn.lepaysdk.alipay.action.broadcast")) {
                String tradeStatus = intent.getStringExtra("alipay_trade_status");
                if (tradeStatus.equals("success")) {
                    if (!TextUtils.isEmpty(alipayOrderNo)) {
                        String merchantId = tradeInfo.getMerchant_business_id();
                        ((HalfCashierAcitivity) getActivity()).submitOrder(alipayOrderNo, merchantId, null, false, price, null);
                    } else {
                        ((HalfCashierAcitivity) getActivity()).onPayFinished(lepayContextKey, ELePayState.OK, price, null);
                    }
                } else {
                    ((HalfCashierAcitivity) getActivity()).showPayResult("支付失败", HalfPayResultFragment.PayResultState.payFailt);

                }
            }
            // Unregistering happens after any broadcast, matching action or not, so
            // re-registration is needed to receive another.
            getActivity().unregisterReceiver(this);
        }
    }

    /**
     * Same off-thread icon load as in loadPayItems, but the icon view is looked up inside the
     * given view at delivery time.
     */
    void loadChannelIcon(final String iconUrl, final View view) {
        AsyncUtils.execute(new Runnable() {
            @Override
            public void run() {
                channelManager.loadIcon(cashierActivity, iconUrl, new ChannelIconListener() {
                    @Override
                    public void onIconLoaded(String channelId, final Bitmap icon) {
                        cashierActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (icon != null) {
                                    ImageView itemIcon = (ImageView) view.findViewById(ResourceUtil
                                            .getId(cashierActivity, "lepay_paychannel_item_icon"));
                                    itemIcon.setVisibility(View.VISIBLE);
                                    itemIcon.setImageBitmap(icon);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    //按渠道拉起支付
    private void runPayTask(final String channelId, final String orderNo, final String tradeId) {
        AsyncUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The channel request runs in the background. A received serial stores orderNo as
                // alipayOrderNo and starts UnionPay with it. A pay-result message shows the
                // failure screen with that text.
                requestClient.requestChannelPay(orderNo, tradeId, channelId, new LePayHelper.SerialCallback() {
                    @Override
                    public void onSerialReceived(String serial) {
                        alipayOrderNo = orderNo;
                        startUnionPay(serial);
                    }

                    @Override
                    public void onPayResult(String message) {
                        cashierActivity.showPayResult(message, HalfPayResultFragment.PayResultState.payFailt);
                    }
                });
            }
        });
    }

    private void showConfirmDialog(final Paymodes pay, final String orderNo, final String tradeId) {
        // The negative button only dismisses; the positive button dismisses and then starts
        // runPayTaskAsync with the captured mode and ids.
        final ConfirmDialog confirm = new ConfirmDialog(getActivity());
        confirm.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.dismiss();
            }
        });
        confirm.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.dismiss();
                runPayTaskAsync(pay, orderNo, tradeId);
            }
        });
        confirm.show();
    }

    //获取收银台回调信息
    public void setCallback(PayCallback callback) {
        // Stores the callback in the public field; nothing in this class invokes it.
        this.callback = callback;
    }

    /**
     * A raw Comparator, so compare casts both arguments to Paymodes and throws ClassCastException
     * for other types.
     */
    public static class PaymodesDisplayComparator implements Comparator {
        @Override
        public int compare(Object obj0, Object obj1) {
            return compareDisplay((Paymodes) obj0, (Paymodes) obj1);
        }

        public int compareDisplay(Paymodes pay0, Paymodes pay1) {
            // Negating compareTo puts larger display values first; display values 1, 3, 2 sort as
            // 3, 2, 1.
            return -(pay0.getDisplay().compareTo(pay1.getDisplay()));
        }
    }

    void doNothing() {
    }

    /**
     * Reached for pay type "178"; the host activity shows its bind fragment for this mode.
     */
    void submitToActivity(Paymodes paymodes) {
        ((HalfCashierAcitivity) getActivity()).showBindFragment(paymodes);
    }

    /**
     * Reached for pay type "177"; the host activity shows its quick-pay fragment for this mode.
     */
    void submitToActivityAlt(Paymodes paymodes) {
        ((HalfCashierAcitivity) getActivity()).showQuickFragment(paymodes);


    }
}
