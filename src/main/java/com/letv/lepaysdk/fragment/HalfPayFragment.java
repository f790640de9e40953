/*
 * Shows a bottom-anchored payment sheet as a DialogFragment. It loads the order described by the
 * "lepayinfo" argument, shows the first payment channel, lets the user pick another channel from a
 * list, and starts the payment. The loaded order is stored in a TradeManager under the
 * "lepay_context" key and read back into tradeInfo, which every later step reads. Payment goes
 * through ChannelManager when the Alipay app is installed, or through PluginActivity otherwise.
 * Results arrive through a broadcast receiver, a ChannelManager callback or the waiting dialog,
 * and each of these can lead to an order-status query whose answer goes to the PayCallback.
 */
package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.lepaysdk.ActionConstants;
import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.R;
import com.letv.lepaysdk.TradeManager;
import com.letv.lepaysdk.activity.PluginActivity;
import com.letv.lepaysdk.model.AliPayInfo;
import com.letv.lepaysdk.model.MerchantOrderStatus;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.CardRequestClient;
import com.letv.lepaysdk.network.ChannelManager;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.network.NetworkManager;
import com.letv.lepaysdk.network.PayException;
import com.letv.lepaysdk.utils.AppInfo;
import com.letv.lepaysdk.utils.AsyncUtils;
import com.letv.lepaysdk.utils.Future;
import com.letv.lepaysdk.utils.FutureListener;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ToastUtil;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.WaitingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * One onClick handles the pay-now, pay-list, cancel and second cancel views, which it tells apart
 * by object identity.
 */
public class HalfPayFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Key read from the "lepay_context" argument. It selects this payment's managers in
     * LePayManager and the stored TradeInfo, and it is passed to every status query, so it must be
     * set before initServices runs.
     */
    protected String lepayContext;
    /**
     * Receives the order's sign once an order has loaded successfully.
     */
    protected NetworkManager payModeService;
    protected TradeManager tradeInfoStore;
    /**
     * Used only by requestOrder for the order query; payNetwork is a separate instance used by
     * sendPay.
     */
    protected LePayHelper orderNetwork;
    /**
     * selectedPaymode is set only in showPaymode and is what the pay-now button pays with; it
     * stays null until a mode has been shown.
     */
    protected LePayHelper payNetwork;Paymodes selectedPaymode;
    /**
     * The four screens updateViewState can show. onClick reads the current one to decide what the
     * cancel button does.
     */
    enum LoadNetState {
        loading, showPay, showList, netError;
    }

    private ImageView payTypeImage;
    private TextView titleText;
    private TextView descText;
    private TextView orderNoText;
    private TextView payNowButton;
    private TextView moneyText;
    private TextView cancelButton;
    private ListView payTypeList;
    /**
     * Starts as loading, although no view is changed until the first order response calls
     * updateViewState.
     */
    private LoadNetState loadState = LoadNetState.loading;
    private GifImageView loadingGif;
    private TextView halfTitleText;
    private LinearLayout payLayout;
    private LinearLayout payNowLayout;
    private TextView payListButton;
    private View topLine;
    private View bottomLine;
    private View networkErrorLayout;
    private View titleBar;
    private View payListLayout;
    private TextView networkErrorText;
    private TextView cancelButton2;
    private TextView activeText;
    private TextView promptText;
    /**
     * Raw order description from the arguments or setLepayInfo. requestOrder sends it to the order
     * query and also parses it for merchant_no, locale and language; a retry after a network error
     * sends it again.
     */
    private String lepayInfo;
    /**
     * Text for the network-error screen; the second cancel button also passes it to onPayError, so
     * it must be set before netError is shown.
     */
    private String errorMessage;

    /**
     * Status query client whose single callback, attached in registerCallbacks, turns an order
     * status into a PayCallback result.
     */
    CardRequestClient statusQuery;
    ChannelManager walletHelper;
    ImageView logoImage;
    protected TradeInfo tradeInfo;
    /**
     * Set from the order's lepay order number when pay-now is pressed and used by the later status
     * and pay queries; it is null before the first press.
     */
    String tradeNo;
    /**
     * Shown while a status query runs and cancelled in the status and pay-query callbacks.
     */
    LoadingDialog loadingView;
    PayCallback callback;
    /**
     * Registered by payAsync on every pay attempt; it unregisters itself after its first delivery.
     */
    PayResultReceiver payResultReceiver = new PayResultReceiver();

    class PayResultReceiver extends BroadcastReceiver {
        private PayResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is acted on, but the receiver unregisters itself below whatever
            // action arrived.
            if (intent.getAction().equals("cn.lepaysdk.alipay.action.broadcast")) {

                // A success with a non-empty tradeNo first runs the pay query in sendPay, which
                // queries status only if that succeeds. With an empty tradeNo the status is
                // queried directly. Any other status reports failure with a null message.
                if (intent.getStringExtra("alipay_trade_status").equals("success")) {
                    if (!TextUtils.isEmpty(tradeNo)) {
                        String businessId = tradeInfo.getMerchant_business_id();
                        // Resets the counter before a new sendPay chain, which may retry once.
                        retryCount = 0;
                        sendPay(tradeNo, businessId, tradeNo, false);
                    } else {
                        statusQuery.queryOrderStatus(tradeNo, AppInfo.getAppId(getActivity(), lepayContext),
                                tradeInfo.getLepay_order_no(), tradeInfo.getMerchant_business_id(),
                                tradeInfo.getNotify_url(), lepayContext);
                        loadingView.show();
                    }
                } else {
                    if (callback != null) {
                        callback.onPayFailed(null);
                    }
                }
            }


            // 取消注册BroadCastReceiver
            getActivity().unregisterReceiver(this);
        }
    }


    public String getLepayInfo() {
        return lepayInfo;
    }

    public void setLepayInfo(String lepayinfo) {
        this.lepayInfo = lepayinfo;
    }

    public PayCallback getCallback() {
        return callback;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    /**
     * Public no-argument constructor, so the framework can re-create the fragment; its inputs come
     * from arguments and setters.
     */
    public HalfPayFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(R.style.lepay_half_pay_Theme, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.util.Log.e("HalfPayFragment", "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        android.util.Log.e("HalfPayFragment", "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        android.util.Log.e("HalfPayFragment", "onActivityCreated");
        // Passes non-cancelable to the dialog, so the back key does not dismiss it; closing is
        // left to the buttons, which also notify the callback.
        this.setCancelable(false);
        Bundle data = getArguments();
        // Without arguments nothing is set up or requested, and the sheet stays as inflated.
        if (data != null) {
            if (data.containsKey("lepayinfo")) {
                lepayInfo = data.getString("lepayinfo");
            }
            if (data.containsKey("lepay_context")) {
                lepayContext = data.getString("lepay_context");
            }

            // Order matters. initServices creates the managers and helpers that loadOrder needs,
            // and initHelpers creates statusQuery and walletHelper. registerCallbacks then
            // attaches their listeners before any request can answer.
            initServices();
            initHelpers();
            registerCallbacks();
            loadOrder();
        }

    }

    /**
     * Kills the whole process with System.exit(0) when no activity is attached or it is finishing.
     * It runs on resume and before the dialog is built, because later code calls getActivity()
     * without null checks.
     */
    void checkActivityAlive() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            LogUtils.log("activity is null or finish or destroyed");
            System.exit(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        android.util.Log.e("HalfPayFragment", "onResume");
        checkActivityAlive();

    }

    @Override
    public void onStop() {
        super.onStop();
        android.util.Log.e("HalfPayFragment", "onStop");
    }

    /**
     * Entry point for the first order load; it sends the current lepayInfo.
     */
    void loadOrder() {
        requestOrder(lepayInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("onDestroy()");
        if (loadingGif != null) {
            loadingGif.clearAnimation();
        }
        // Broadcasts only while an activity is still attached, because sendFinishBroadcast sends
        // through getActivity().
        FragmentActivity activity = getActivity();
        LogUtils.log("" + activity);
        if (activity != null) {
            sendFinishBroadcast();
        }
    }

    /**
     * 发送此广播表示支付流程被销毁
     */
    private void sendFinishBroadcast() {
        Intent i = new Intent();
        i.setAction(ActionConstants.ACTION_PAY_FINISH);
        getActivity().sendBroadcast(i);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.util.Log.e("HalfPayFragment", "onCreateDialog");
        checkActivityAlive();
        // Views are looked up from this dialog right away, because updateViewState and showPaymode
        // use those fields when the asynchronous order response arrives.
        Dialog dialog = createHalfDialog();
        bindViews(dialog);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Records the order number in tradeNo for the later status queries, then pays with the
        // mode currently shown.
        if (v == payNowButton) {
            tradeNo = tradeInfo.getLepay_order_no();
            String businessId = tradeInfo.getMerchant_business_id();
            payAsync(selectedPaymode, tradeNo, businessId);

        } else if (v == payListButton) {
            updateViewState(LoadNetState.showList);
        } else if (v == cancelButton) {
            // The cancel button's meaning follows loadState. From the list it goes back to the pay
            // view. On a network error it retries the order load, matching its retry label.
            // Otherwise it closes the sheet and reports onCancel.
            if (LoadNetState.showList.equals(loadState)) {
                updateViewState(LoadNetState.showPay);
            } else if (LoadNetState.netError.equals(loadState)) {
                if (lepayInfo!=null){
                    requestOrder(lepayInfo);
                }
            } else {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        } else if (v == cancelButton2) {
            // This button is visible only in the netError state; it closes the sheet and reports
            // the stored error text.
            dismiss();
            if (callback != null) {
                callback.onPayError(errorMessage);
            }
        }
    }

    /**
     * Builds a title-less dialog anchored to the bottom of the screen, full width and 1/1.7 of the
     * display height.
     */
    private Dialog createHalfDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.lepay_half_pay_Theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lepay_half_pay_fragment);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        int height = window.getWindowManager().getDefaultDisplay().getHeight();
        Log.e("HalfPayFragment", "height: " + height);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.BOTTOM;
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // For example, a display height of 1920 px gives (int)(1920 / 1.7) = 1129 px; the cast
        // drops the fraction.
        attr.height = (int) (height / 1.7);
        window.setAttributes(attr);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    /**
     * Initialises the shared LePayManager for lepayContext and takes that context's NetworkManager
     * and TradeManager. It then creates two LePayHelper instances, one for the order query and one
     * for pay queries.
     */
    void initServices() {
        /** 获取PayApi对象 */
        LePayManager payManager = LePayManager.getInstance();
        payManager.initManager(getActivity(), lepayContext);
        payModeService = payManager.getmNetworkManager(lepayContext);
        /** 获取TradeStore对象用于存储订单对象 */
        tradeInfoStore = payManager.getmTradeManager(lepayContext);
        /** 接口请求 */
        orderNetwork = new LePayHelper(getActivity(), lepayContext);
        /** 支付请求 */
        payNetwork = new LePayHelper(getActivity(),lepayContext);
    }

    /**
     * Every field bound here is used later without null checks. A tapped list row calls
     * showPaymode with its position, which relies on the adapter holding tradeInfo's own pay list
     * in the same order.
     */
    void bindViews(Dialog dialog) {
        payTypeList = (ListView) dialog.findViewById(R.id.lepay_paytype_list);
        titleText = (TextView) dialog.findViewById(R.id.lepay_tv_title);
        descText = (TextView) dialog.findViewById(R.id.lepay_tv_dec);
        orderNoText = (TextView) dialog.findViewById(R.id.lepay_tv_orderno);
        moneyText = (TextView) dialog.findViewById(R.id.lepay_tv_money);
        payTypeImage = (ImageView) dialog.findViewById(R.id.lepay_iv_paytype);
        logoImage = (ImageView) dialog.findViewById(R.id.lepay_iv_logo);
        payNowButton = (TextView) dialog.findViewById(R.id.lepay_tv_paynow);
        cancelButton = (TextView) dialog.findViewById(R.id.lepay_tv_cancel);
        promptText = (TextView) dialog.findViewById(R.id.lepay_tv_prompt);
        loadingGif = (GifImageView) dialog.findViewById(R.id.lepay_gifImageView);
        payNowLayout = (LinearLayout) dialog.findViewById(R.id.lepay_paynow_ll);
        payListButton = (TextView) dialog.findViewById(R.id.lepay_tv_paylist);
        activeText = (TextView) dialog.findViewById(R.id.lepay_tv_active);
        payLayout = (LinearLayout) dialog.findViewById(R.id.lepay_pay_ll);
        halfTitleText = (TextView) dialog.findViewById(R.id.lepay_halfpay_title);
        topLine = dialog.findViewById(R.id.lepay_line_top);
        bottomLine = dialog.findViewById(R.id.lepay_line_bottom);
        networkErrorLayout = dialog.findViewById(R.id.lepay_networkerror_rl);
        titleBar = dialog.findViewById(R.id.lepay_title_fl2);
        payListLayout = dialog.findViewById(R.id.lepay_paylist_ll);
        networkErrorText = (TextView) dialog.findViewById(R.id.lepay_tv_networkerror);
        cancelButton2 = (TextView) dialog.findViewById(R.id.lepay_tv_cancel2);
        payNowButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        payListButton.setOnClickListener(this);
        cancelButton2.setOnClickListener(this);
        payTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                showPaymode(position);
            }
        });
    }

    /**
     * Backs the channel list with the list it is given, the order's pay list, so a row position is
     * also an index into tradeInfo.getPaylist().
     */
    class PayModeAdapter extends BaseAdapter {

        List<Paymodes> items = new ArrayList<Paymodes>();
        private LayoutInflater inflater;

        public PayModeAdapter(List<Paymodes> data) {
            items = data;
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call because convertView is not reused, so every
            // call also starts a new icon download.
            View view = inflater.inflate(R.layout.lepay_half_pay_item, null);
            TextView title = (TextView) view.findViewById(R.id.lepay_tv_title);
            TextView desc = (TextView) view.findViewById(R.id.lepay_tv_dec);
            ImageView logo = (ImageView) view.findViewById(R.id.lepay_iv_logo);
            ImageView payType = (ImageView) view.findViewById(R.id.lepay_iv_paytype);
            TextView prompt = (TextView) view.findViewById(R.id.lepay_tv_prompt);
            TextView active = (TextView) view.findViewById(R.id.lepay_tv_active);
            Paymodes paymodes = (Paymodes) getItem(position);
            if (paymodes != null) {
                AsyncUtils.execute(new BitmapFutureListener(paymodes,logo));
                title.setText(paymodes.getName());
                desc.setText(paymodes.getDesc());
                desc.setVisibility(View.GONE);
                String paytype = paymodes.getPay_type();
                // Pay type "1" and any unknown value get the alipay badge with a blue prompt
                // background; "2" gets the wechat badge with a green one.
                if ("1".equals(paytype)) {
                    payType.setImageResource(R.drawable.lepay_diwen_alipay);
                    prompt.setBackgroundResource(R.drawable.lepay_bg_blue_b);
                } else if ("2".equals(paytype)) {
                    payType.setImageResource(R.drawable.lepay_diwen_wechat);
                    prompt.setBackgroundResource(R.drawable.lepay_bg_green_b);
                } else {
                    payType.setImageResource(R.drawable.lepay_diwen_alipay);
                    prompt.setBackgroundResource(R.drawable.lepay_bg_blue_b);
                }
                String title1 = paymodes.getTitle();
                // The prompt shows a non-blank title, else a non-empty description, else it is
                // hidden. For example, title "  " with description "x" shows "x".
                if (!TextUtils.isEmpty(title1) && title1.trim().length() > 0) {
                    prompt.setText(title1);
                    prompt.setVisibility(View.VISIBLE);
                } else {
                    String promptStr = paymodes.getDesc();
                    if (!TextUtils.isEmpty(promptStr)) {
                        prompt.setText(promptStr);
                        prompt.setVisibility(View.VISIBLE);
                    } else {
                        prompt.setVisibility(View.GONE);
                    }

                }
                // The subtitle line is shown only for a non-blank subtitle.
                String subTitle = paymodes.getSubtitle();
                if (!TextUtils.isEmpty(subTitle) && subTitle.trim().length() > 0) {
                    active.setText(subTitle);
                    active.setVisibility(View.VISIBLE);
                } else {
                    active.setVisibility(View.GONE);
                }
            }
            return view;
        }

    }

    /**
     * Does nothing until an order has loaded. Otherwise it switches to showPay, fills the merchant
     * number and "￥"-prefixed price, and shows the mode at position.
     */
    void showPaymode(int position) {
        if (tradeInfo != null) {
            updateViewState(LoadNetState.showPay);
            orderNoText.setText(tradeInfo.getMerchant_no());
            moneyText.setText("￥"+tradeInfo.getPrice());
            List<Paymodes> modes = tradeInfo.getPaylist();
            int size = modes == null ? 0 : modes.size();
            // A position past the end hides the list area and the pay button. For example, a null
            // or empty pay list gives size 0, so position 0 leaves nothing to pay with.
            if (position>=size){
                payListLayout.setVisibility(View.GONE);
                payNowButton.setVisibility(View.GONE);
            }else{
                payListLayout.setVisibility(View.VISIBLE);
                if (modes != null) {
                    if (size>0){
                        selectedPaymode = modes.get(position);
                        // Starts an icon load for logoImage. The listener tags the view with this
                        // mode's URL, so a slower load for an earlier selection is discarded.
                        AsyncUtils.execute(new BitmapFutureListener(selectedPaymode,logoImage));

                        titleText.setText(selectedPaymode.getName());
                        descText.setText(selectedPaymode.getDesc());
                        descText.setVisibility(View.GONE);
                        String paytype = selectedPaymode.getPay_type();
                        if ("1".equals(paytype)) {
                            payTypeImage.setImageResource(R.drawable.lepay_diwen_alipay);
                            promptText.setBackgroundResource(R.drawable.lepay_bg_blue_b);
                        } else if ("2".equals(paytype)) {
                            payTypeImage.setImageResource(R.drawable.lepay_diwen_wechat);
                            promptText.setBackgroundResource(R.drawable.lepay_bg_green_b);
                        } else {
                            payTypeImage.setImageResource(R.drawable.lepay_diwen_alipay);
                            promptText.setBackgroundResource(R.drawable.lepay_bg_blue_b);
                        }
                        // Only a first value; the title/description rule below may replace it or
                        // hide the prompt.
                        promptText.setText(selectedPaymode.getDesc());
                        // A new adapter is built on every selection, from the same list instance.
                        PayModeAdapter payAdapter = new PayModeAdapter(modes);
                        payTypeList.setAdapter(payAdapter);

                        String title = selectedPaymode.getTitle();
                        if (!TextUtils.isEmpty(title) && title.trim().length() > 0) {
                            promptText.setText(title);
                            promptText.setVisibility(View.VISIBLE);
                        } else {
                            String prompt = selectedPaymode.getDesc();
                            if (!TextUtils.isEmpty(prompt)) {
                                promptText.setText(prompt);
                                promptText.setVisibility(View.VISIBLE);
                            } else {
                                promptText.setVisibility(View.GONE);
                            }
                        }
                        String subTitle = selectedPaymode.getSubtitle();
                        if (!TextUtils.isEmpty(subTitle) && subTitle.trim().length() > 0) {
                            activeText.setText(subTitle);
                            activeText.setVisibility(View.VISIBLE);
                        } else {
                            activeText.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
    /**
     * Records the state and then sets each view's visibility. loading does not touch payNowButton,
     * topLine or the cancel label, so they keep what an earlier state set.
     */
    void updateViewState(LoadNetState state) {
        loadState = state;
        if (LoadNetState.loading.equals(state)) {
            cancelButton.setTextColor(Color.parseColor("#000000"));
            halfTitleText.setText(R.string.lepay_half_paymentcenter);
            payNowLayout.setVisibility(View.GONE);
            payTypeList.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);
            loadingGif.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.GONE);
            cancelButton2.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else if (LoadNetState.showPay.equals(state)) {
            cancelButton.setTextColor(Color.parseColor("#000000"));
            halfTitleText.setText(R.string.lepay_half_paymentcenter);
            loadingGif.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            payNowLayout.setVisibility(View.VISIBLE);
            payTypeList.setVisibility(View.GONE);
            payNowButton.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.GONE);
            cancelButton.setText(R.string.lepay_half_pay_cancel);
            cancelButton2.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else if (LoadNetState.showList.equals(state)) {
            cancelButton.setTextColor(Color.parseColor("#000000"));
            halfTitleText.setText(R.string.lepay_half_select_paytype);
            loadingGif.setVisibility(View.GONE);
            payNowLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            payTypeList.setVisibility(View.VISIBLE);
            payNowButton.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.GONE);
            cancelButton.setText(R.string.lepay_half_pay_back);
            cancelButton2.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else if (LoadNetState.netError.equals(state)) {
            // Only netError turns the cancel text blue and labels it retry; the other states set
            // it back to black.
            cancelButton.setTextColor(Color.parseColor("#2395ee"));
            halfTitleText.setText(R.string.lepay_half_paymentcenter);
            payNowLayout.setVisibility(View.GONE);
            payTypeList.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            loadingGif.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
            payNowButton.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
            cancelButton2.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            cancelButton.setText(R.string.lepay_half_pay_reTry);
            // Shows whatever errorMessage currently holds, so callers set it first.
            networkErrorText.setText(errorMessage);
        }
    }

    /**
     * Parses lepayInfo into a map now, so its fields can be copied onto the TradeInfo when the
     * asynchronous reply arrives.
     */
    private void requestOrder(String lepayInfo) {
        final Map<String, String> info = NetworkUtils.extractUrlMaps(lepayInfo);
        orderNetwork.queryTradeInfo(lepayInfo, new LePayHelper.ResultListener() {
            @Override
            public void onResult(Message msg) {
                handleOrderResponse(msg, info);
            }
        });
    }


    private void handleOrderResponse(Message msg, Map<String, String> info) {
        // A missing message or arg1 of -1 means a network failure, and 0 means success; any other
        // value is a server error with its text in the data bundle.
        if (msg == null || msg.arg1 == -1) {
            ToastUtil.show(getActivity(), getString(R.string.lepay_half_networkerror));
            errorMessage = getString(R.string.lepay_half_networkerror);
            updateViewState(LoadNetState.netError);
        } else if (msg.arg1 == 0) {
            TradeInfo trade = (TradeInfo) msg.obj;
            // A success without a TradeInfo only shows a toast; the view state is left unchanged.
            if (trade == null) {
                ToastUtil.show(getActivity(), getString(R.string.lepay_half_paramerror));
            } else {
                updateViewState(LoadNetState.showPay);
                String merchant_no = NetworkUtils.keysToValues(info, "merchant_no");
                String locale = NetworkUtils.keysToValues(info, "locale");
                String language = NetworkUtils.keysToValues(info, "language");
                // These three values come from the parsed lepayInfo, not from the response.
                trade.setMerchant_no(merchant_no);
                trade.setLocale(locale);
                trade.setLanguage(language);
                /** 把解析出来的交易信息存储到缓存池，以后通过唯一Lepay通道编号获取 */
                tradeInfoStore.putTradeInfo(lepayContext, trade);
                payModeService.setSign(trade.getSign());
                // tradeInfo is whatever the store returns for lepayContext after the put, so later
                // steps read the stored copy.
                tradeInfo = tradeInfoStore.getTradeInfo(lepayContext);
                // The first channel is shown by default.
                showPaymode(0);
            }
        } else {
            String err = msg.getData().getString(Result.ResultConstant.errormsg);
            // An empty server message falls back to the network-error text.
            errorMessage = TextUtils.isEmpty(err) ? getString(R.string.lepay_half_networkerror) : err;
            updateViewState(LoadNetState.netError);
        }
    }

    /**
     * Must run before registerCallbacks, which attaches listeners to statusQuery and walletHelper.
     */
    private void initHelpers() {
        this.statusQuery = new CardRequestClient();
        this.walletHelper = ChannelManager.getInstance(getActivity());
        loadingView = new LoadingDialog(getActivity());
    }


    /**
     * Runs the payment start as AsyncUtils work. It registers payResultReceiver and builds a
     * PluginActivity intent carrying the pay type.
     */
    private void payAsync(final Paymodes paymode, final String tradeNo, final String businessId) {
        AsyncUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(getActivity(), PluginActivity.class);
                    // Registered again on every call; the receiver removes itself when it fires.
                    getActivity().registerReceiver(payResultReceiver, new IntentFilter("cn.lepaysdk.alipay.action.broadcast"));
                    String paytype = paymode.getPay_type();
                    intent.putExtra(Constants.Intent.PAY_TYPE, paymode.getPay_type());
                    // For the Alipay pay type, the payment goes through ChannelManager when the
                    // Alipay app is installed, followed by the waiting dialog. Without the app it
                    // goes to PluginActivity with the Alipay extras.
                    if (Constants.PAY_TYPE_ALIPAY.equals(paytype)) {
                        intent.putExtra(Constants.Intent.ALIPAY_PID, paymode.getPid());
                        intent.putExtra(Constants.Intent.ALIPAY_SELLER_ID, paymode.getSeller_id());
                        intent.putExtra(Constants.Intent.ALIPAY_TRADE_NO, tradeNo);
                        if (isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
                            /* 调用支付宝支付 */
                            walletHelper.startPay(ChannelManager.ALIPAY);

                            // Dialog work is posted to the UI thread because this runnable is not
                            // on it.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    showWaitingDialog();
                                }
                            });
                        } else {
                            getActivity().startActivityForResult(intent, 0);
                        }
                    } else {
                        // 调用快钱支付
                        intent.putExtra(Constants.Intent.CNPAY_LEPAY_ORDER_NO, tradeNo);
                        intent.putExtra(Constants.Intent.CNPAY_MERCHANT_BIZ_ORDER_ID, businessId);
                        intent.putExtra(Constants.Intent.CNPAY_QUERY_PAYTOKEN_URL, paymode.getQuery_paytoken_url());
                        intent.putExtra(Constants.Intent.CNPAY_EXT_PARAMS, paymode.getExt_params());
                        getActivity().startActivityForResult(intent, 0);
                    }
                } catch (PayException e) {
                    ToastUtil.show(getActivity(), getString(R.string.lepay_half_paramerror));
                }
            }
        });
    }

    /**
     * 判断指定包名的应用是否已安装
     */
    public boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }


    /**
     * Attaches the status-query listener and the ChannelManager listener; every later payment
     * result reaches the PayCallback through them.
     */
    private void registerCallbacks() {
        statusQuery.setCallback(new LePayHelper.ResultListener() {
            public void onResult(Message msg) {
                // The loading dialog is closed for any answer.
                loadingView.cancel();
                if (msg.arg1 == 0) {
                    MerchantOrderStatus mos = (MerchantOrderStatus) msg.obj;
                    String orderStatus = mos.getOrder_status();
                    String err;
                    // Only order status "2" is reported as success, with the order price. "1",
                    // "3", Constants.TRADE_CLOSED and any other value each show their own error
                    // text and report failure with it.
                    if ("1".equals(orderStatus)) {
                        err = getString(R.string.lepay_error_traderecord);
                        ToastUtil.show(HalfPayFragment.this.getActivity(), err);
                        if (callback != null) {
                            callback.onPayFailed(err);
                        }
                    } else if ("2".equals(orderStatus)) {
                        if (callback != null) {
                            callback.onPaySuccess(tradeInfo.getPrice());
                        }
                    } else if ("3".equals(orderStatus)) {
                        err = getString(R.string.lepay_error_traderefund);
                        ToastUtil.show(HalfPayFragment.this.getActivity(), err);
                        if (callback != null) {
                            callback.onPayFailed(err);
                        }
                    } else if (Constants.TRADE_CLOSED.equals(orderStatus)) {
                        err = getString(R.string.lepay_error_tradeclose);
                        ToastUtil.show(HalfPayFragment.this.getActivity(), err);
                        if (callback != null) {
                            callback.onPayFailed(err);
                        }
                    } else {
                        err = getString(R.string.lepay_error_traderesult);
                        ToastUtil.show(HalfPayFragment.this.getActivity(), err);
                        if (callback != null) {
                            callback.onPayFailed(err);
                        }
                    }
                } else {
                    // A non-zero arg1 reports the server's message, or the generic trade-result
                    // text when none is given.
                    String err;
                    if (msg != null) {
                        err = msg.getData().getString(Result.ResultConstant.errormsg);
                        if (TextUtils.isEmpty(err)) {
                            err = getString(R.string.lepay_error_traderesult);
                        }
                    } else {
                        err = getString(R.string.lepay_error_traderesult);
                    }
                    ToastUtil.show(HalfPayFragment.this.getActivity(), err);
                    if (callback != null) {
                        callback.onPayFailed(err);
                    }
                }
            }
        });
        // Success with RESULT_SYNC queries status, and a non-success result also queries status.
        // Success with any other isalipaytosp value does nothing here. These queries use the
        // notify URL from AliPayInfo rather than tradeInfo's.
        walletHelper.setCallback(new ChannelManager.AliPayCallback() {
            public void onResponse(AliPayInfo info) {
                if ("success".equals(info.getTrade_status())) {
                    /** 如果alipay_trade_status参数为success就进行请求后台 */
                    int isAlipayToSP = info.getIsalipaytosp();
                    if (isAlipayToSP == AliPayInfo.RESULT_SYNC) {
                        /** 如果是同步，通知SDK请求后台 */
                        statusQuery.queryOrderStatus(tradeNo, AppInfo.getAppId(getActivity(), lepayContext),
                                tradeInfo.getLepay_order_no(),tradeInfo.getMerchant_business_id(),info.getNotifyUrl(),
                                lepayContext);
                        loadingView.show();
                    }
                } else {
                    statusQuery.queryOrderStatus(tradeNo, AppInfo.getAppId(getActivity(), lepayContext),
                            tradeInfo.getLepay_order_no(),tradeInfo.getMerchant_business_id(),info.getNotifyUrl(),
                            lepayContext);
                    loadingView.show();
                }
            }
        });
    }

    /**
     * Shown after the hand-off to ChannelManager. The status query starts only when the user taps
     * the button, which also closes this dialog.
     */
    public void showWaitingDialog() {
        View view = View.inflate(getActivity(),R.layout.lepay_pay_waiting,null);
        TextView state = (TextView) view.findViewById(R.id.lepay_tv_state);
        TextView stateDes = (TextView) view.findViewById(R.id.lepay_tv_stateDes);
        TextView ok = (TextView) view.findViewById(R.id.lepay_tv_ok);
        state.setText("您将收到一条确认支付短信，\n请回复验证码完成支付！");
        stateDes.setText("支付前请不要关闭窗口");
        ok.setText("查看支付结果");
        final WaitingDialog.AlertDialogBuilder builder = new WaitingDialog.AlertDialogBuilder(
                getActivity());
        builder.setView(view);
        final WaitingDialog dialog = builder.create();
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                statusQuery.queryOrderStatus(tradeNo, AppInfo.getAppId(getActivity(), lepayContext), tradeInfo.getLepay_order_no(),tradeInfo.getMerchant_business_id(),
                        tradeInfo.getNotify_url(), lepayContext);
                loadingView.show();

            }
        });

        builder.setupViews();
        // Outside touches do not close it, so the status query is reached through the button.
        dialog.setCanceledOnTouchOutside(false);
        builder.getTitleView().setVisibility(View.GONE);
        dialog.show();
    }

    /**
     * Loads one mode's icon in the background and puts it on the ImageView only if the view's tag
     * still holds that mode's URL.
     */
    class BitmapFutureListener implements FutureListener<Bitmap>, Runnable {

        private Paymodes paymode;
        private ImageView imageView;
        public BitmapFutureListener(Paymodes _paymode,ImageView _imageView) {
            paymode = _paymode;
            imageView=_imageView;
            // The tag marks the latest request for this view, so results for earlier modes can be
            // recognised and dropped.
            imageView.setTag(paymode.getIcon_url());
        }

        /** Loads the channel's logo (in the background), then hands it on. */
        public void run() {
            final Bitmap bitmap = NetworkUtils.loadImage(paymode.getIcon_url(), imageView.getContext());
            onFutureDone(new Future<Bitmap>() {
                public Bitmap get() {
                    return bitmap;
                }
            });
        }

        /**
         * Drops the result if the tag has changed since the load started; a null bitmap leaves the
         * view as it was.
         */
        public void onFutureDone(final Future<Bitmap> future) {
            String tag = (String) imageView.getTag();
            if (tag != null && tag.equals(paymode.getIcon_url())) {
                Bitmap bitmap = future.get();
                if (bitmap != null) {

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (future.get() == null) {
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageResource(R.drawable.lepay_paymode_logo);
                            } else {
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageBitmap(future.get());
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * Runs the pay query for the order. On arg1 -1 the first attempt retries once through
     * sendPayDelayed with isRetry true, and a second -1 only shows a network toast. arg1 0 starts
     * the status query; any other value reports failure with the server's message or the
     * parameter-error text.
     */
    void sendPay(final String merchantBizOrderID, final String businessId, final String cnPayToken,
                 final boolean isRetry) {
        payNetwork.queryPayOrder(merchantBizOrderID, businessId, null,
                new LePayHelper.ResultListener() {
                    @Override
                    public void onResult(Message msg) {
                        if (msg.arg1 == -1) {
                            if (!isRetry) {
                                retryCount++;
                                sendPayDelayed(merchantBizOrderID, businessId, cnPayToken, true);
                            } else {
                                loadingView.cancel();
                                ToastUtil.show(getActivity(),
                                        getString(R.string.lepay_half_networkerror));
                            }
                        } else if (msg.arg1 == 0) {
                            loadingView.cancel();
                            statusQuery.queryOrderStatus(tradeNo, AppInfo.getAppId(getActivity(), lepayContext),
                                    tradeInfo.getLepay_order_no(),tradeInfo.getMerchant_business_id(),tradeInfo.getNotify_url(), lepayContext);
                            loadingView.show();
                        } else {
                            loadingView.cancel();
                            String err = msg.getData().getString(Result.ResultConstant.errormsg);
                            if (TextUtils.isEmpty(err)) {
                                err = getString(R.string.lepay_half_paramerror);
                            }
                            ToastUtil.show(getActivity(), err);
                            if (callback != null) {
                                callback.onPayFailed(err);
                            }
                        }
                    }
                });
    }
    /**
     * Counts delayed retries; the receiver resets it to 0 before starting a new sendPay chain.
     */
    int retryCount = 0;
    /**
     * Created with the fragment, so delayed retries run on the looper of the thread that built it.
     */
    final Handler handler = new Handler();
    void sendPayDelayed(final String merchantBizOrderID,
                        final String businessId, final String cnPayToken, final boolean isRetry) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                sendPay(merchantBizOrderID, businessId, cnPayToken, isRetry);
            }
        };
        // For example, a -1 at time 0 re-sends at about 3000 ms with isRetry true, so one chain
        // makes at most two pay queries.
        handler.postDelayed(runnable, 3000);
    }

    /**
     * Logs and swallows the IllegalArgumentException or IllegalStateException that super.dismiss()
     * can throw, so the callbacks after dismiss() in onClick still run.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            android.util.Log.e("Half", "IllegalArgumentException Error dismissing");
        } catch (IllegalStateException e) {
            android.util.Log.e("Half", "IllegalStateException Error dismissing");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Results delivered to the host. onPaySuccess gets the order price, onPayFailed gets error
     * text or null, onCancel means the user closed the sheet, and onPayError gets the last network
     * error text.
     */
    public interface PayCallback {
        void onPaySuccess(String str);

        void onPayFailed(String str);

        void onCancel();

        void onPayError(String str);
    }

}
