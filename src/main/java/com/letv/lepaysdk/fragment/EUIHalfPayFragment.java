package com.letv.lepaysdk.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.PayDataProvider;
import com.letv.lepaysdk.PayManager;
import com.letv.lepaysdk.PayResultNotifier;
import com.letv.lepaysdk.R;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.ResponseData;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.OrderNetwork;
import com.letv.lepaysdk.network.PayApi;
import com.letv.lepaysdk.network.PayNetworkClient;
import com.letv.lepaysdk.utils.AsyncUtils;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.NetworkUtils2;
import com.letv.lepaysdk.utils.ToastUtils;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.WaitingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * SDK半屏页(不带 Activity,可放入外部容器)
 */
public class EUIHalfPayFragment extends Fragment implements View.OnClickListener {

    protected String merchantNo;

    protected OrderNetwork orderNetwork;

    protected PayNetworkClient payNetwork;

    protected TradeInfo tradeInfo;

    protected PayDataProvider tradeCache;

    protected PayApi tradeService;

    String pendingOrder;

    private LePayConfig config;

    Paymodes selectedPaymode;

    LoadingDialog progressView;

    String price = "0";

    CardPayment.CardRequestClient statusCallback;

    AlipayResultReceiver alipayReceiver = new AlipayResultReceiver();

    PayChannel.ChannelManager eventHelper;

    private String errorMessage;

    private String payInfo;

    private TextView titleView;

    private TextView descView;

    private TextView orderNoView;

    private TextView moneyView;

    private ListView payTypeList;

    private ImageView payTypeIcon;

    ImageView logoImage;

    TextView payNowButton;

    private TextView cancelButton;

    private TextView payListButton;

    private TextView promptView;

    private TextView activeView;

    private LinearLayout payNowLayout;

    private LinearLayout payLayout;

    private View topLine;

    private TextView headerTitle;

    private View networkErrorLayout;

    private View bottomLine;

    private TextView cancelButton2;

    private TextView orderNoLabel;

    private TextView moneyLabel;

    private TextView networkErrorView;

    private View payListLayout;

    private View titleLayout;

    private GifImageView loadingGif;

    enum LoadNetState {loading,showPay,showList,netError}

    private LoadNetState loadNetState = LoadNetState.loading;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    /**
     * 在onCreateView 之后调用
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lepay_half_pay_fragment, container, false);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("EUIHalfPayFragment", "onActivityCreated");

        getHostActivity();

        Bundle data = null;
        data = getArguments();
        if (data != null) {
            if (data.containsKey("lepayinfo"))
                payInfo = data.getString("lepayinfo");
            if (data.containsKey("lepay_config"))
                config = (LePayConfig) data.getSerializable("lepay_config");

            parseMerchantNo();

            bindViews(getView());
            initServices();
            initHelpers();
            registerCallbacks();
            loadTradeInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("EUIHalfPayFragment", "onResume");

        getHostActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("EUIHalfPayFragment", "onConfigurationChanged");
        Log.e("EUIHalfPayFragment", "loadNetState: " + loadNetState);
        updateViewState(loadNetState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    Activity getHostActivity() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            LogUtils.e("activity is null or finish or destroyed");
            // 宿主不可用时直接结束进程
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return activity;
    }

    @Override
    public void onClick(View v) {
        if (v == payNowButton) {
            payNowButton.setClickable(false);
            new Handler().postDelayed(new ReenablePayButtonRunnable(this), 1000);
            String orderNo = tradeInfo.getLepay_order_no();
            String merchantBusinessId = tradeInfo.getMerchant_business_id();
            submitPayment(selectedPaymode, orderNo, merchantBusinessId);
        } else if (v == payListButton) {
            updateViewState(LoadNetState.showList);
        } else if (v == cancelButton) {
            if (LoadNetState.showList.equals(loadNetState)) {
                updateViewState(LoadNetState.showPay);
            } else if (LoadNetState.netError.equals(loadNetState)) {
                if (payInfo != null) {
                    fetchTradeInfo(payInfo);
                }
            } else {
                PayResultNotifier.getInstance(getHostActivity()).notifyResult(merchantNo, ELePayState.CANCEL, "cancel()");
                Intent resultIntent = new Intent();
                resultIntent.putExtra("ePayStatus", ELePayState.CANCEL);
                resultIntent.putExtra("content", "cancel()");
                getHostActivity().setResult(Activity.RESULT_CANCELED, resultIntent);
                getHostActivity().finish();
            }
        } else if (v == cancelButton2) {
            PayResultNotifier.getInstance(getHostActivity()).notifyResult(merchantNo, ELePayState.FAILT, errorMessage);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("ePayStatus", ELePayState.FAILT);
            resultIntent.putExtra("content", errorMessage);
            getHostActivity().setResult(Activity.RESULT_CANCELED, resultIntent);
            getHostActivity().finish();
        }
    }

    void parseMerchantNo() {
        Map<String, String> entry = NetworkUtils2.parseParams(payInfo);
        merchantNo = NetworkUtils2.getParam(entry, "merchant_no");
    }

    void loadTradeInfo() {
        fetchTradeInfo(payInfo);
    }

    void initServices() {
        PayManager manager = PayManager.getInstance();
        manager.init(getHostActivity(), merchantNo);
        tradeService = manager.getPayApi(merchantNo);
        tradeCache = manager.getDataProvider(merchantNo);

        orderNetwork = new OrderNetwork(getHostActivity(), merchantNo);
        payNetwork = new PayNetworkClient(getHostActivity(), merchantNo);
    }

    void bindViews(View view) {
        payTypeList = (ListView) view.findViewById(R.id.lepay_paytype_list);
        titleView = (TextView) view.findViewById(R.id.lepay_tv_title);
        descView = (TextView) view.findViewById(R.id.lepay_tv_dec);
        orderNoView = (TextView) view.findViewById(R.id.lepay_tv_orderno);
        moneyView = (TextView) view.findViewById(R.id.lepay_tv_money);
        payTypeIcon = (ImageView) view.findViewById(R.id.lepay_iv_paytype);
        logoImage = (ImageView) view.findViewById(R.id.lepay_iv_logo);
        payNowButton = (TextView) view.findViewById(R.id.lepay_tv_paynow);
        cancelButton = (TextView) view.findViewById(R.id.lepay_tv_cancel);
        promptView = (TextView) view.findViewById(R.id.lepay_tv_prompt);
        loadingGif = (GifImageView) view.findViewById(R.id.lepay_gifImageView);
        payNowLayout = (LinearLayout) view.findViewById(R.id.lepay_paynow_ll);
        payListButton = (TextView) view.findViewById(R.id.lepay_tv_paylist);
        activeView = (TextView) view.findViewById(R.id.lepay_tv_active);
        payLayout = (LinearLayout) view.findViewById(R.id.lepay_pay_ll);
        headerTitle = (TextView) view.findViewById(R.id.lepay_halfpay_title);
        topLine = view.findViewById(R.id.lepay_line_top);
        bottomLine = view.findViewById(R.id.lepay_line_bottom);
        networkErrorLayout = view.findViewById(R.id.lepay_networkerror_rl);
        titleLayout = view.findViewById(R.id.lepay_title_fl2);
        payListLayout = view.findViewById(R.id.lepay_paylist_ll);
        networkErrorView = (TextView) view.findViewById(R.id.lepay_tv_networkerror);
        orderNoLabel = (TextView) view.findViewById(R.id.lepay_tv_orderno_label);
        moneyLabel = (TextView) view.findViewById(R.id.lepay_tv_money_label);
        cancelButton2 = (TextView) view.findViewById(R.id.lepay_tv_cancel2);

        payNowButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        payListButton.setOnClickListener(this);
        cancelButton2.setOnClickListener(this);

        payTypeList.setOnItemClickListener(new PayListItemClickListener(this));
    }

    void showPayMode(int position) {
        if (tradeInfo != null) {
            updateViewState(LoadNetState.showPay);
            orderNoView.setText(tradeInfo.getMerchant_no());
            price = tradeInfo.getPrice();
            moneyView.setText("￥" + price);

            List<Paymodes> paylist = tradeInfo.getPaylist();
            int count = paylist == null ? 0 : paylist.size();
            if(position >= count){
                payListLayout.setVisibility(View.GONE);
            } else {
                payListLayout.setVisibility(View.VISIBLE);

                if (null != paylist && count > 0) {
                    selectedPaymode = paylist.get(position);
                    AsyncUtils.execute(new LogoLoadTask(this));
                    titleView.setText(selectedPaymode.getName());
                    descView.setText(selectedPaymode.getDesc());
                    descView.setVisibility(View.GONE);
                    String payType = selectedPaymode.getPay_type();
                    if ("1".equals(payType)) {
                        payTypeIcon.setImageResource(R.drawable.lepay_diwen_alipay);
                        promptView.setBackgroundResource(R.drawable.lepay_bg_blue_b);
                    } else if("2".equals(payType)){
                        payTypeIcon.setImageResource(R.drawable.lepay_diwen_wechat);
                        promptView.setBackgroundResource(R.drawable.lepay_bg_green_b);
                    }else{
                        payTypeIcon.setImageResource(R.drawable.lepay_diwen_alipay);
                        promptView.setBackgroundResource(R.drawable.lepay_bg_blue_b);
                    }
                    promptView.setText(selectedPaymode.getDesc());

                    payTypeList.setAdapter(new PayModeAdapter(paylist));

                    String title = selectedPaymode.getTitle();
                    if (!TextUtils.isEmpty(title) && title.trim().length() > 0) {
                        promptView.setText(title);
                        promptView.setVisibility(View.VISIBLE);
                    } else {
                        String desc = selectedPaymode.getDesc();
                        if (!TextUtils.isEmpty(desc)) {
                            promptView.setText(desc);
                            promptView.setVisibility(View.VISIBLE);
                        } else {
                            promptView.setVisibility(View.GONE);
                        }
                    }

                    String subtitle = selectedPaymode.getSubtitle();
                    if (!TextUtils.isEmpty(subtitle) && subtitle.trim().length() > 0) {
                        activeView.setText(subtitle);
                        activeView.setVisibility(View.VISIBLE);
                    }else{
                        activeView.setVisibility(View.GONE);
                    }
                }
                handleAlreadyPaid();
            }
        }
    }

    void updateViewState(LoadNetState NetState) {
        loadNetState = NetState;
        if (LoadNetState.loading.equals(NetState)) {
            cancelButton.setTextColor(Color.parseColor("#000000"));
            headerTitle.setText(getResources().getString(R.string.lepay_half_paymentcenter));
            payNowLayout.setVisibility(View.INVISIBLE);
            payTypeList.setVisibility(View.GONE);
            payLayout.setVisibility(View.INVISIBLE);
            loadingGif.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.GONE);
            cancelButton2.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else if (LoadNetState.showPay.equals(NetState)) {
            cancelButton.setTextColor(Color.parseColor("#000000"));
            headerTitle.setText(getResources().getString(R.string.lepay_half_paymentcenter));
            loadingGif.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            payNowLayout.setVisibility(View.VISIBLE);
            payTypeList.setVisibility(View.GONE);
            payNowButton.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
            networkErrorLayout.setVisibility(View.GONE);
            cancelButton.setText(getResources().getString(R.string.lepay_half_pay_cancel));
            cancelButton2.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else if (LoadNetState.showList.equals(NetState)) {
            cancelButton.setTextColor(Color.parseColor("#000000"));
            headerTitle.setText(getResources().getString(R.string.lepay_half_select_paytype));
            loadingGif.setVisibility(View.GONE);
            payNowLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            payTypeList.setVisibility(View.VISIBLE);
            payNowButton.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.GONE);
            cancelButton.setText(getResources().getString(R.string.lepay_half_pay_back));
            cancelButton2.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else if (LoadNetState.netError.equals(NetState)) {
            cancelButton.setTextColor(Color.parseColor("#2395ee"));
            headerTitle.setText(getResources().getString(R.string.lepay_half_paymentcenter));
            payNowLayout.setVisibility(View.INVISIBLE);
            payTypeList.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            loadingGif.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
            payNowButton.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
            cancelButton2.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);

            cancelButton.setText(getResources().getString(R.string.lepay_half_pay_reTry));
            cancelButton2.setText(getResources().getString(R.string.lepay_half_pay_cancel));
            networkErrorView.setText(errorMessage);
        }

        payNowButton.setText(getResources().getString(R.string.lepay_half_pay_pawnow));
        moneyLabel.setText(getResources().getString(R.string.lepay_half_pay_payMoney));
        orderNoLabel.setText(getResources().getString(R.string.lepay_half_pay_orderNo));
        payListButton.setText(getResources().getString(R.string.lepay_half_ohters_paytype));
    }

    private void fetchTradeInfo(String payInfo) {
        Map<String, String> entry = NetworkUtils2.parseParams(payInfo);
        orderNetwork.requestTradeInfo(payInfo, new TradeInfoCallback(this, entry));
    }

    private void handlePayResult(Message msg, Map<String, String> entry) {
        if (msg == null || msg.arg1 == -1) {
            ToastUtils.show(getHostActivity(), getString(R.string.lepay_half_networkerror));
            errorMessage = getString(R.string.lepay_half_networkerror);
            updateViewState(LoadNetState.netError);
        } else if (msg.arg1 == 0) {
            TradeInfo trade = (TradeInfo) msg.obj;
            if (trade != null) {
                updateViewState(LoadNetState.showPay);
                String merchantNo = NetworkUtils2.getParam(entry, "merchant_no");
                String locale = NetworkUtils2.getParam(entry, "locale");
                String language = NetworkUtils2.getParam(entry, "language");
                trade.setMerchant_no(merchantNo);
                trade.setLocale(locale);
                trade.setLanguage(language);
                tradeCache.putTradeInfo(this.merchantNo, trade);
                tradeService.setSign(trade.getSign());

                tradeInfo = tradeCache.getTradeInfo(this.merchantNo);
                showPayMode(0);
            } else {
                ToastUtils.show(getHostActivity(), getString(R.string.lepay_half_paramerror));
            }
        } else {
            String error = msg.getData().getString(ResponseData.ErrorExtras.MESSAGE);
            errorMessage = TextUtils.isEmpty(error) ? getString(R.string.lepay_half_networkerror) : error;
            updateViewState(LoadNetState.netError);
        }
    }

    private void initHelpers() {
        statusCallback = new CardPayment.CardRequestClient();
        eventHelper = PayChannel.ChannelManager.getInstance(getHostActivity());
        progressView = new LoadingDialog(getHostActivity());
    }

    private void submitPayment(final Paymodes paymode, final String orderNo, final String merchantBusinessId) {
        AsyncUtils.execute(new SubmitPaymentTask(this, paymode, orderNo, merchantBusinessId));
    }

    /**
     * 检测包名 packageName 的 app 是否已安装
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }

        return packageNames.contains(packageName);
    }

    private void registerCallbacks() {
        statusCallback.setCallback(new CardRequestCallback(this));
        eventHelper.setCallback(new ChannelCallback(this));
    }

    public void showWaitingDialog() {
        View view = View.inflate(getHostActivity(), R.layout.lepay_pay_waiting, null);
        TextView stateTextView = (TextView) view.findViewById(R.id.lepay_tv_state);
        TextView stateDescTextView = (TextView) view.findViewById(R.id.lepay_tv_stateDes);
        TextView okTextView = (TextView) view.findViewById(R.id.lepay_tv_ok);

        String msg = "您将收到一条确认支付短信，\n请回复验证码完成支付！";
        stateTextView.setText(msg);
        stateDescTextView.setText("支付前请不要关闭窗口");
        okTextView.setText("查看支付结果");

        WaitingDialog.AlertDialogBuilder builder = new WaitingDialog.AlertDialogBuilder(getHostActivity());
        builder.setView(view);
        WaitingDialog waitingDialog = builder.create();
        okTextView.setOnClickListener(new WaitingDialogClickListener(this, waitingDialog));
        builder.setupButtons();
        waitingDialog.setCanceledOnTouchOutside(false);
        builder.getCancelButton().setVisibility(View.GONE);

        waitingDialog.show();
    }

    void checkPayStatus(String orderNo, String merchantBusinessId, String payId, boolean cancellable) {
        payNetwork.queryPayStatus(orderNo, merchantBusinessId, null,
                new PaymentCheckCallback(this, orderNo, merchantBusinessId, payId, cancellable));
    }

    void checkPayStatusDelayed(final String orderNo, final String merchantBusinessId, final String payId, final boolean cancellable) {
        DelayedCheckRunnable checkRunnable = new DelayedCheckRunnable(this, orderNo, merchantBusinessId, payId, cancellable);
        handler.postDelayed(checkRunnable, 3000);
    }

    final Handler handler = new Handler();

    int retryCount = 0;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void notifyPayResult(final String price, final HalfPayResultFragment.PayResultState payResultState) {
        payNetwork.reportPayResult(merchantNo, price, payResultState, new NotifyCallback(this));
    }

    void finishWithSuccess() {
        if (config.hasShowPaySuccess) {
            notifyPayResult(price, HalfPayResultFragment.PayResultState.paySuccess);
        } else {
            LogUtils.log("HalfPayResultFragment paySuccess: " + price);
            PayResultNotifier.getInstance(getHostActivity()).notifyResult(merchantNo, ELePayState.OK, price);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("ePayStatus", ELePayState.OK);
            resultIntent.putExtra("content", price);
            getHostActivity().setResult(Activity.RESULT_OK, resultIntent);
            getHostActivity().finish();
        }
    }

    void handleAlreadyPaid() {
        if (tradeInfo.getOrderstatus() == 1) {
            notifyPayResult("订单已支付，请勿重复支付", HalfPayResultFragment.PayResultState.paySuccess);
            return;
        }
    }

    class PayModeAdapter extends BaseAdapter {

        List<Paymodes> paymodes = new ArrayList<Paymodes>();

        private LayoutInflater infalter;

        public PayModeAdapter(List<Paymodes> list) {
            this.paymodes = list;
            infalter = LayoutInflater.from(getHostActivity());
        }

        @Override
        public int getCount() {
            return paymodes.size();
        }

        @Override
        public Object getItem(int position) {
            return paymodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View root = infalter.inflate(R.layout.lepay_half_pay_item, null);
            TextView titleView = (TextView) root.findViewById(R.id.lepay_tv_title);
            TextView descView = (TextView) root.findViewById(R.id.lepay_tv_dec);
            ImageView logoView = (ImageView) root.findViewById(R.id.lepay_iv_logo);
            ImageView payTypeView = (ImageView) root.findViewById(R.id.lepay_iv_paytype);
            TextView promptView = (TextView) root.findViewById(R.id.lepay_tv_prompt);
            TextView activeView = (TextView) root.findViewById(R.id.lepay_tv_active);

            Paymodes paymodes = (Paymodes) getItem(position);
            if (paymodes != null) {
                AsyncUtils.execute(new ItemLogoLoadTask(this, paymodes, logoView));
                titleView.setText(paymodes.getName());
                descView.setText(paymodes.getDesc());
                descView.setVisibility(View.GONE);
                String payType = paymodes.getPay_type();
                if ("1".equals(payType)) {
                    payTypeView.setImageResource(R.drawable.lepay_diwen_alipay);
                    promptView.setBackgroundResource(R.drawable.lepay_bg_blue_b);
                } else if ("2".equals(payType)){
                    payTypeView.setImageResource(R.drawable.lepay_diwen_wechat);
                    promptView.setBackgroundResource(R.drawable.lepay_bg_green_b);
                }else{
                    payTypeView.setImageResource(R.drawable.lepay_diwen_alipay);
                    promptView.setBackgroundResource(R.drawable.lepay_bg_blue_b);
                }

                String title = paymodes.getTitle();
                if (!TextUtils.isEmpty(title) && title.trim().length() > 0) {
                    promptView.setText(title);
                    promptView.setVisibility(View.VISIBLE);
                } else {
                    String desc = paymodes.getDesc();
                    if (!TextUtils.isEmpty(desc)) {
                        promptView.setText(desc);
                        promptView.setVisibility(View.VISIBLE);
                    } else {
                        promptView.setVisibility(View.GONE);
                    }
                }

                String subtitle = paymodes.getSubtitle();
                if (!TextUtils.isEmpty(subtitle) && subtitle.trim().length() > 0) {
                    activeView.setText(subtitle);
                    activeView.setVisibility(View.VISIBLE);
                }else{
                    activeView.setVisibility(View.GONE);
                }
            }
            return root;
        }
    }

    class AlipayResultReceiver extends BroadcastReceiver {

        private AlipayResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent data) {
            if (data.getAction().equals("cn.lepaysdk.alipay.action.broadcast")) {
                String result = data.getStringExtra("alipay_trade_status");
                if (result.equals("success")) {
                    if (!TextUtils.isEmpty(pendingOrder)) {
                        String orderNo = tradeInfo.getMerchant_business_id();
                        retryCount = 0;
                        checkPayStatus(pendingOrder, orderNo, pendingOrder, false);
                    } else {
                        notifyPayResult(price, HalfPayResultFragment.PayResultState.paySuccess);
                    }
                } else {
                    notifyPayResult(null, HalfPayResultFragment.PayResultState.payFailt);
                }
            }
            getHostActivity().unregisterReceiver(this);
        }
    }
}
