/*
 * Runs a half-screen cashier. It reads a URL-style pay string and an optional config from the
 * fragment arguments, asks the server for the trade, and shows the first payment channel with a
 * list of the others. It then hands the payment to a channel, confirms the outcome with the
 * server, and ends the host activity with a result. onActivityCreated sets things up in a fixed
 * order: merchant number, views, services, helpers, callbacks, then the trade request. Every
 * network or channel answer comes back through a static callback class that holds the fragment and
 * drops the answer once the host is gone or finishing. loadNetState, pendingOrder, tradeInfo,
 * selectedPaymode, price and retryCount are shared across the pay, broadcast and status-check
 * paths.
 */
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

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.LePayManager;
import com.letv.lepaysdk.PayResultNotifier;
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
 * SDK半屏页(不带 Activity,可放入外部容器)
 */
public class EUIHalfPayFragment extends Fragment implements View.OnClickListener {

    /**
     * Taken from the merchant_no key of payInfo by parseMerchantNo. It keys the per-merchant
     * managers and the trade cache, and goes into every result notice.
     */
    protected String merchantNo;

    /**
     * Used only for the trade request in fetchTradeInfo; payNetwork handles the payment checks and
     * the result sheet.
     */
    protected LePayHelper orderNetwork;

    protected LePayHelper payNetwork;

    /**
     * Holds the instance read back from tradeCache after a successful trade answer. It stays null
     * until then, and the click and callback paths that read it depend on a trade having loaded.
     */
    protected TradeInfo tradeInfo;

    /**
     * Per-merchant store that handlePayResult writes the trade into and reads it back from.
     */
    protected TradeManager tradeCache;

    /**
     * Per-merchant network manager; it only receives the trade's sign in this class.
     */
    protected NetworkManager tradeService;

    /**
     * Lepay order number of the payment last handed to a channel, set by SubmitPaymentTask. When
     * it is non-empty, a success broadcast starts a server check instead of showing success
     * directly.
     */
    String pendingOrder;

    /**
     * Optional. When it is null or hasShowPaySuccess is false, finishWithSuccess ends the host at
     * once without opening the result sheet.
     */
    private LePayConfig config;

    /**
     * Channel currently shown and paid with. showPayMode sets it; it stays null while the trade
     * has no channels, and SubmitPaymentTask then does nothing.
     */
    Paymodes selectedPaymode;

    /**
     * Shown by queryOrderStatus and cancelled by CardRequestCallback when the answer arrives.
     */
    LoadingDialog progressView;

    /**
     * Starts as "0" and is replaced with the trade's price each time showPayMode runs. It is the
     * content reported on success.
     */
    String price = "0";

    /**
     * Order-status client whose callback is attached in registerCallbacks.
     */
    CardRequestClient statusCallback;

    /**
     * Registered on the host for each plugin payment; it unregisters itself after the first
     * broadcast it receives.
     */
    AlipayResultReceiver alipayReceiver = new AlipayResultReceiver();

    /**
     * Wallet channel helper. Its callback is ChannelCallback, and the wallet path of
     * SubmitPaymentTask starts the payment through it.
     */
    ChannelManager eventHelper;

    /**
     * Text shown on the error screen, and the content of the FAILT result when the second cancel
     * button is pressed.
     */
    private String errorMessage;

    /**
     * Raw pay string from the lepayinfo argument. It is parsed as URL-style pairs for merchant_no,
     * locale and language, and sent unchanged in the trade request.
     */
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

    /**
     * Four screens: loading spinner, one channel with its pay button, the channel list, and the
     * network error with retry and cancel.
     */
    enum LoadNetState {loading,showPay,showList,netError}

    /**
     * Remembered so that onConfigurationChanged can redraw the same screen and the cancel button
     * can decide whether to go back, retry or cancel.
     */
    private LoadNetState loadNetState = LoadNetState.loading;

    public String getPayInfo() {
        return payInfo;
    }

    /**
     * A value set before onActivityCreated is replaced when the arguments carry lepayinfo. The
     * retry on the error screen sends whatever value is held at that moment.
     */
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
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

        // Only logs when the host is missing or finishing; the returned activity is not used here.
        getHostActivity();

        Bundle data = null;
        // Without arguments nothing below runs: views stay unbound and no request is sent, so
        // later click and callback paths depend on arguments having been supplied.
        data = getArguments();
        if (data != null) {
            if (data.containsKey("lepayinfo"))
                payInfo = data.getString("lepayinfo");
            if (data.containsKey("lepay_config"))
                config = (LePayConfig) data.getSerializable("lepay_config");

            // Order matters. merchantNo must be parsed before initServices looks up the managers
            // by it. Views must be bound and helpers built before registerCallbacks and the trade
            // request, whose answers write to both.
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

        // Only logs the host state again; nothing is reattached on resume.
        getHostActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("EUIHalfPayFragment", "onConfigurationChanged");
        Log.e("EUIHalfPayFragment", "loadNetState: " + loadNetState);
        // Redraws the remembered screen, which also reloads every label from resources, so a
        // locale or orientation change picks up the current strings.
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

    /**
     * Returns getActivity() even when it is null or finishing. Callers that dereference the result
     * directly need a live host.
     */
    Activity getHostActivity() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            LogUtils.e("activity is null or finish or destroyed");
            // 宿主不可用时由回调自行忽略
        }
        return activity;
    }

    /**
     * Used by every asynchronous callback as its first check, so answers that arrive after the
     * host closes are dropped.
     */
    private boolean isHostGone() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    @Override
    public void onClick(View v) {
        if (v == payNowButton) {
            // Disables the button and re-enables it after 1000 ms through
            // ReenablePayButtonRunnable, so a double tap within that second starts only one
            // payment.
            payNowButton.setClickable(false);
            new Handler().postDelayed(new ReenablePayButtonRunnable(this), 1000);
            // The trade's lepay order number is what SubmitPaymentTask stores as pendingOrder and
            // passes to the channel.
            String orderNo = tradeInfo.getLepay_order_no();
            String merchantBusinessId = tradeInfo.getMerchant_business_id();
            submitPayment(selectedPaymode, orderNo, merchantBusinessId);
        } else if (v == payListButton) {
            // Shows the channel list; the cancel button then reads as back.
            updateViewState(LoadNetState.showList);
        } else if (v == cancelButton) {
            // The same button means back on the list screen, retry on the error screen, and cancel
            // payment on every other screen.
            if (LoadNetState.showList.equals(loadNetState)) {
                updateViewState(LoadNetState.showPay);
            } else if (LoadNetState.netError.equals(loadNetState)) {
                if (payInfo != null) {
                    // The retry only resends the trade request. No loading state is set, so the
                    // error screen stays up until handlePayResult redraws it.
                    fetchTradeInfo(payInfo);
                }
            } else {
                // The CANCEL state goes both to the notifier and into the activity result, with
                // the same content text, before the host finishes.
                PayResultNotifier.getInstance(getHostActivity()).notifyResult(merchantNo, ELePayState.CANCEL, "cancel()");
                Intent resultIntent = new Intent();
                resultIntent.putExtra("ePayStatus", ELePayState.CANCEL);
                resultIntent.putExtra("content", "cancel()");
                getHostActivity().setResult(Activity.RESULT_CANCELED, resultIntent);
                getHostActivity().finish();
            }
        } else if (v == cancelButton2) {
            // This button is visible only on the error screen. It ends the host with FAILT and the
            // current error text.
            PayResultNotifier.getInstance(getHostActivity()).notifyResult(merchantNo, ELePayState.FAILT, errorMessage);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("ePayStatus", ELePayState.FAILT);
            resultIntent.putExtra("content", errorMessage);
            getHostActivity().setResult(Activity.RESULT_CANCELED, resultIntent);
            getHostActivity().finish();
        }
    }

    void parseMerchantNo() {
        // extractUrlMaps splits payInfo into key/value pairs, and keysToValues picks merchant_no
        // out of them.
        Map<String, String> extras = NetworkUtils.extractUrlMaps(payInfo);
        merchantNo = NetworkUtils.keysToValues(extras, "merchant_no");
    }

    void loadTradeInfo() {
        // Sends the trade request with the payInfo read from the arguments.
        fetchTradeInfo(payInfo);
    }

    void initServices() {
        LePayManager manager = LePayManager.getInstance();
        // initManager has to run first, because the two getters look up the network and trade
        // managers by merchantNo.
        manager.initManager(getHostActivity(), merchantNo);
        tradeService = manager.getmNetworkManager(merchantNo);
        tradeCache = manager.getmTradeManager(merchantNo);

        // Two separate helpers: one for the trade request, one for payment checks and the result
        // sheet.
        orderNetwork = new LePayHelper(getHostActivity(), merchantNo);
        payNetwork = new LePayHelper(getHostActivity(), merchantNo);
    }

    void bindViews(View view) {
        // Every id must exist in the layout, because the listener calls below dereference the
        // looked-up views.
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

        // All four buttons go to onClick, which tells them apart by comparing the view.
        payNowButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        payListButton.setOnClickListener(this);
        cancelButton2.setOnClickListener(this);

        // A list row click calls showPayMode with the row's position.
        payTypeList.setOnItemClickListener(new PayListItemClickListener(this));
    }

    /**
     * Fills the pay screen for the channel at position. For example, with three channels position
     * 1 selects the second and rebuilds the list with all three. With no channels, position 0 is
     * not below count 0, so the channel block is hidden and only the number and amount show.
     */
    void showPayMode(int position) {
        if (tradeInfo != null) {
            // Switches to the pay screen first, so choosing from the list also returns there.
            updateViewState(LoadNetState.showPay);
            orderNoView.setText(tradeInfo.getMerchant_no());
            price = tradeInfo.getPrice();
            // Prefixes the yuan sign to the raw price string from the trade.
            moneyView.setText("￥" + price);

            List<Paymodes> paylist = tradeInfo.getPaylist();
            int count = paylist == null ? 0 : paylist.size();
            // A position at or past the end of the list hides the channel block and skips the
            // already-paid check.
            if(position >= count){
                payListLayout.setVisibility(View.GONE);
            } else {
                payListLayout.setVisibility(View.VISIBLE);

                if (null != paylist && count > 0) {
                    selectedPaymode = paylist.get(position);
                    // The logo loads off the main thread. LogoLoadTask captures selectedPaymode
                    // and logoImage as they are now.
                    AsyncUtils.execute(new LogoLoadTask(this));
                    titleView.setText(selectedPaymode.getName());
                    descView.setText(selectedPaymode.getDesc());
                    descView.setVisibility(View.GONE);
                    // Pay type "1" picks the Alipay watermark with the blue prompt and "2" the
                    // WeChat one with green. Any other value falls back to the Alipay look.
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
                    // Provisional text; the title/desc choice below overwrites it.
                    promptView.setText(selectedPaymode.getDesc());

                    // The adapter is rebuilt from the same list on every selection.
                    payTypeList.setAdapter(new PayModeAdapter(paylist));

                    // Prompt priority is a non-blank title, then a non-empty desc, then hidden.
                    // For example, a title of "  " trims to empty, so the desc is shown.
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

                    // The badge appears only for a subtitle with non-whitespace text; otherwise it
                    // is hidden.
                    String subtitle = selectedPaymode.getSubtitle();
                    if (!TextUtils.isEmpty(subtitle) && subtitle.trim().length() > 0) {
                        activeView.setText(subtitle);
                        activeView.setVisibility(View.VISIBLE);
                    }else{
                        activeView.setVisibility(View.GONE);
                    }
                }
                // Runs after the screen is filled, on every selection.
                handleAlreadyPaid();
            }
        }
    }

    /**
     * Records the screen and sets the visibility of the blocks each branch names. Views a branch
     * does not name keep their last state; for example, the loading branch leaves topLine,
     * payNowButton and the cancel text as they were.
     */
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

            // On the error screen the first button reads retry and the second cancel, which
            // onClick maps to fetchTradeInfo and to the FAILT result.
            cancelButton.setText(getResources().getString(R.string.lepay_half_pay_reTry));
            cancelButton2.setText(getResources().getString(R.string.lepay_half_pay_cancel));
            networkErrorView.setText(errorMessage);
        }

        // Labels common to all screens are reloaded from resources on every call, whatever the
        // screen.
        payNowButton.setText(getResources().getString(R.string.lepay_half_pay_pawnow));
        moneyLabel.setText(getResources().getString(R.string.lepay_half_pay_payMoney));
        orderNoLabel.setText(getResources().getString(R.string.lepay_half_pay_orderNo));
        payListButton.setText(getResources().getString(R.string.lepay_half_ohters_paytype));
    }

    private void fetchTradeInfo(String payInfo) {
        // The parsed pairs travel with the callback, so the answer can stamp merchant_no, locale
        // and language onto the trade.
        Map<String, String> extras = NetworkUtils.extractUrlMaps(payInfo);
        orderNetwork.queryTradeInfo(payInfo, new TradeInfoCallback(this, extras));
    }

    private void handlePayResult(Message msg, Map<String, String> extras) {
        // arg1 -1 or no message means a network error: a toast, the error text, and the error
        // screen.
        if (msg == null || msg.arg1 == -1) {
            ToastUtil.show(getHostActivity(), getString(R.string.lepay_half_networkerror));
            errorMessage = getString(R.string.lepay_half_networkerror);
            updateViewState(LoadNetState.netError);
        } else if (msg.arg1 == 0) {
            // arg1 0 is the success code; the trade arrives in msg.obj.
            TradeInfo trade = (TradeInfo) msg.obj;
            if (trade != null) {
                updateViewState(LoadNetState.showPay);
                // This local shadows the field, though both come from payInfo's merchant_no; the
                // field is set through parseMerchantNo.
                String merchantNo = NetworkUtils.keysToValues(extras, "merchant_no");
                String locale = NetworkUtils.keysToValues(extras, "locale");
                String language = NetworkUtils.keysToValues(extras, "language");
                trade.setMerchant_no(merchantNo);
                trade.setLocale(locale);
                trade.setLanguage(language);
                // The trade is cached under the field's merchant number and read back, so
                // tradeInfo is the cached instance. The sign is handed to tradeService.
                tradeCache.putTradeInfo(this.merchantNo, trade);
                tradeService.setSign(trade.getSign());

                tradeInfo = tradeCache.getTradeInfo(this.merchantNo);
                // Always starts with the first channel.
                showPayMode(0);
            } else {
                // A success code without a trade only toasts. The screen keeps its state, which is
                // loading on the first request.
                ToastUtil.show(getHostActivity(), getString(R.string.lepay_half_paramerror));
            }
        } else {
            // Any other code shows the server's errormsg, or the network-error text when that is
            // empty.
            String error = msg.getData().getString(Result.ResultConstant.errormsg);
            errorMessage = TextUtils.isEmpty(error) ? getString(R.string.lepay_half_networkerror) : error;
            updateViewState(LoadNetState.netError);
        }
    }

    private void initHelpers() {
        // Must run before registerCallbacks, which attaches callbacks to statusCallback and
        // eventHelper.
        statusCallback = new CardRequestClient();
        eventHelper = ChannelManager.getInstance(getHostActivity());
        progressView = new LoadingDialog(getHostActivity());
    }

    private void submitPayment(final Paymodes paymode, final String orderNo, final String merchantBusinessId) {
        // The channel hand-off runs in the background; SubmitPaymentTask posts its UI work back to
        // the main thread.
        AsyncUtils.execute(new SubmitPaymentTask(this, paymode, orderNo, merchantBusinessId));
    }

    /**
     * 检测包名 packageName 的 app 是否已安装
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        // Collects every installed package name and checks membership. The result is false when
        // the list is null or the name is absent.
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
        // Status answers go to CardRequestCallback and wallet answers to ChannelCallback; both
        // need the helpers from initHelpers.
        statusCallback.setCallback(new CardRequestCallback(this));
        eventHelper.setCallback(new ChannelCallback(this));
    }

    public void showWaitingDialog() {
        // Builds the dialog shown after a wallet payment starts, with fixed prompt texts.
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
        // The listener is attached before the dialog shows. A tap dismisses the dialog and queries
        // the order status with the trade's notify URL.
        okTextView.setOnClickListener(new WaitingDialogClickListener(this, waitingDialog));
        builder.setupViews();
        // Touches outside the dialog do not close it.
        waitingDialog.setCanceledOnTouchOutside(false);
        builder.getTitleView().setVisibility(View.GONE);

        waitingDialog.show();
    }

    void checkPayStatus(String orderNo, String merchantBusinessId, String payId, boolean cancellable) {
        // The cancellable flag reaches PaymentCheckCallback as isRetry and decides whether an arg1
        // -1 answer gets one more attempt.
        payNetwork.queryPayOrder(orderNo, merchantBusinessId, null,
                new PaymentCheckCallback(this, orderNo, merchantBusinessId, payId, cancellable));
    }

    void checkPayStatusDelayed(final String orderNo, final String merchantBusinessId, final String payId, final boolean cancellable) {
        // Waits 3000 ms on the fragment's handler; DelayedCheckRunnable drops the check if the
        // host is gone by then.
        DelayedCheckRunnable checkRunnable = new DelayedCheckRunnable(this, orderNo, merchantBusinessId, payId, cancellable);
        handler.postDelayed(checkRunnable, 3000);
    }

    /**
     * Bound to the looper of the thread that creates the fragment.
     */
    final Handler handler = new Handler();

    /**
     * Reset to 0 when a success broadcast starts a check, and increased by PaymentCheckCallback
     * before each delayed retry.
     */
    int retryCount = 0;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void notifyPayResult(final String price, final HalfPayResultFragment.PayResultState payResultState) {
        // Opens the result sheet through payNetwork. The first argument is passed along as given:
        // a price, an error text or null. NotifyCallback ends the host on the user's answer.
        payNetwork.showPayResult(merchantNo, price, payResultState, new NotifyCallback(this));
    }

    void finishWithSuccess() {
        // With the success sheet enabled, the host ends only through NotifyCallback. Otherwise OK
        // and the price go to the notifier and the activity result at once.
        if (config != null && config.hasShowPaySuccess) {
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
        // An order status of 1 opens the success sheet with a fixed text in place of a price.
        if (tradeInfo.getOrderstatus() == 1) {
            notifyPayResult("订单已支付，请勿重复支付", HalfPayResultFragment.PayResultState.paySuccess);
            return;
        }
    }

    /**
     * Adapter over the trade's channels. Each row repeats the pay screen's rules for the
     * watermark, prompt and badge.
     */
    class PayModeAdapter extends BaseAdapter {

        List<Paymodes> paymodes = new ArrayList<Paymodes>();

        private LayoutInflater infalter;

        public PayModeAdapter(List<Paymodes> list) {
            // Keeps the caller's list itself; showPayMode only builds an adapter from a non-empty
            // paylist.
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
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call without reusing convertView, so each logo task
            // targets that row's own image view.
            View root = infalter.inflate(R.layout.lepay_half_pay_item, null);
            TextView titleView = (TextView) root.findViewById(R.id.lepay_tv_title);
            TextView descView = (TextView) root.findViewById(R.id.lepay_tv_dec);
            ImageView logoView = (ImageView) root.findViewById(R.id.lepay_iv_logo);
            ImageView payTypeView = (ImageView) root.findViewById(R.id.lepay_iv_paytype);
            TextView promptView = (TextView) root.findViewById(R.id.lepay_tv_prompt);
            TextView activeView = (TextView) root.findViewById(R.id.lepay_tv_active);

            Paymodes paymodes = (Paymodes) getItem(position);
            if (paymodes != null) {
                // Each row starts its own background logo load.
                AsyncUtils.execute(new ItemLogoLoadTask(this, paymodes, logoView));
                titleView.setText(paymodes.getName());
                descView.setText(paymodes.getDesc());
                descView.setVisibility(View.GONE);
                String payType = paymodes.getPay_type();
                // Same pay-type mapping as showPayMode: "1" Alipay and blue, "2" WeChat and green,
                // anything else the Alipay look.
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

                // Same prompt priority: non-blank title, then non-empty desc, then hidden.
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

                // Badge shown only for a subtitle with non-whitespace text.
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
            // Ignored when the host is gone or the action differs; either way the receiver
            // unregisters itself below.
            if (!isHostGone() && data.getAction().equals("cn.lepaysdk.alipay.action.broadcast")) {
                String result = data.getStringExtra("alipay_trade_status");
                // On "success", a pending order gets a server check with isRetry false, which
                // allows one delayed retry; without one, the success sheet opens with the current
                // price.
                if (result.equals("success")) {
                    if (!TextUtils.isEmpty(pendingOrder)) {
                        String orderNo = tradeInfo.getMerchant_business_id();
                        retryCount = 0;
                        // pendingOrder is passed as both the order number and the pay id, with the
                        // trade's merchant business id between them.
                        checkPayStatus(pendingOrder, orderNo, pendingOrder, false);
                    } else {
                        notifyPayResult(price, HalfPayResultFragment.PayResultState.paySuccess);
                    }
                } else {
                    // Any status other than "success" opens the failure sheet with no text.
                    notifyPayResult(null, HalfPayResultFragment.PayResultState.payFailt);
                }
            }
            // Unregisters after every broadcast it receives, so SubmitPaymentTask registers it
            // again for each plugin payment.
            Activity activity = getActivity();
            if (activity != null) {
                activity.unregisterReceiver(this);
            }
        }
    }

    // ---- listeners and tasks of the half screen (each holds the fragment it works for) ----

    /** Makes the pay button usable again a moment after a press (against double payments). */
    static class ReenablePayButtonRunnable implements Runnable {
        final EUIHalfPayFragment fragment;

        ReenablePayButtonRunnable(EUIHalfPayFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Runs on the thread whose handler onClick created, the main thread for a button
            // click.
            fragment.payNowButton.setClickable(true);
        }
    }

    /** A channel chosen in the list: it becomes the one shown and paid with. */
    static class PayListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        final EUIHalfPayFragment fragment;

        PayListItemClickListener(EUIHalfPayFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
            // Choosing a row shows that channel and switches back to the pay screen.
            fragment.showPayMode(position);
        }
    }

    /** Loads a channel's logo in the background and shows it in its image view. */
    static class ItemLogoLoadTask implements Runnable {
        final Paymodes paymode;
        final ImageView imageView;

        ItemLogoLoadTask(PayModeAdapter adapter, Paymodes paymode, ImageView imageView) {
            this.paymode = paymode;
            this.imageView = imageView;
        }

        @Override
        public void run() {
            // The image loads on the background thread. The bitmap is posted to the view so it is
            // set on its UI thread, and a null bitmap leaves the view unchanged.
            final android.graphics.Bitmap bitmap = NetworkUtils.loadImage(paymode.getIcon_url(), imageView.getContext());
            if (bitmap != null) {
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }
    }

    /** The logo of the channel shown. */
    static class LogoLoadTask extends ItemLogoLoadTask {
        LogoLoadTask(EUIHalfPayFragment fragment) {
            // Captures selectedPaymode and logoImage when constructed, so a later selection does
            // not change which logo this task loads.
            super(null, fragment.selectedPaymode, fragment.logoImage);
        }
    }

    /** The cashier server's answer to the order request. */
    static class TradeInfoCallback implements LePayHelper.ResultListener {
        final EUIHalfPayFragment fragment;
        final Map<String, String> extras;

        TradeInfoCallback(EUIHalfPayFragment fragment, Map<String, String> extras) {
            this.fragment = fragment;
            this.extras = extras;
        }

        @Override
        public void onResult(Message message) {
            // Answers that arrive after the host closes are dropped before any view is touched.
            if (fragment.isHostGone()) {
                return;
            }
            fragment.handlePayResult(message, extras);
        }
    }

    /**
     * Hands the payment to its channel (background): Alipay's wallet when it is installed (the
     * waiting dialog asks for the result), else the pay plugin screen, which answers through the
     * Alipay result broadcast.
     */
    static class SubmitPaymentTask implements Runnable {
        final EUIHalfPayFragment fragment;
        final Paymodes paymode;
        final String orderNo;
        final String merchantBusinessId;

        SubmitPaymentTask(EUIHalfPayFragment fragment, Paymodes paymode, String orderNo, String merchantBusinessId) {
            this.fragment = fragment;
            this.paymode = paymode;
            this.orderNo = orderNo;
            this.merchantBusinessId = merchantBusinessId;
        }

        @Override
        public void run() {
            // Runs on a background thread, so every UI step below goes through runOnUiThread.
            final Activity activity = fragment.getActivity();
            // With no host or no channel selected, nothing happens and pendingOrder keeps its
            // previous value.
            if (activity == null || paymode == null) {
                return;
            }
            // Set before routing, so the broadcast receiver and queryOrderStatus both see this
            // order.
            fragment.pendingOrder = orderNo;
            String payType = paymode.getPay_type();
            // Built up front, though the wallet path returns before using it.
            Intent intent = new Intent(activity, PluginActivity.class);
            intent.putExtra(Constants.Intent.PAY_TYPE, payType);
            try {
                if (Constants.PAY_TYPE_ALIPAY.equals(payType)) {
                    // Wallet path: no receiver is registered and no activity is started. The
                    // result comes through ChannelCallback or the waiting dialog's button.
                    if (fragment.isPackageInstalled(activity, ChannelManager.ALIPAY)) {
                        fragment.eventHelper.startPay(ChannelManager.ALIPAY);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fragment.showWaitingDialog();
                            }
                        });
                        return;
                    }
                    // Without the wallet, Alipay goes through the plugin screen with the channel's
                    // pid, seller id and the order number.
                    intent.putExtra(Constants.Intent.ALIPAY_PID, paymode.getPid());
                    intent.putExtra(Constants.Intent.ALIPAY_SELLER_ID, paymode.getSeller_id());
                    intent.putExtra(Constants.Intent.ALIPAY_TRADE_NO, orderNo);
                } else {
                    // Every other pay type gets the order numbers, the paytoken query URL and the
                    // channel's extra parameters.
                    intent.putExtra(Constants.Intent.CNPAY_LEPAY_ORDER_NO, orderNo);
                    intent.putExtra(Constants.Intent.CNPAY_MERCHANT_BIZ_ORDER_ID, merchantBusinessId);
                    intent.putExtra(Constants.Intent.CNPAY_QUERY_PAYTOKEN_URL, paymode.getQuery_paytoken_url());
                    intent.putExtra(Constants.Intent.CNPAY_EXT_PARAMS, paymode.getExt_params());
                }
                // Registered just before the plugin starts so its broadcast is caught.
                activity.registerReceiver(fragment.alipayReceiver,
                        new android.content.IntentFilter("cn.lepaysdk.alipay.action.broadcast"));
                activity.startActivityForResult(intent, 0);
            } catch (PayException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(activity, activity.getString(R.string.lepay_half_paramerror));
                    }
                });
            }
        }
    }

    /** Asks the cashier server for the state of the order being paid. */
    final void queryOrderStatus(String notifyUrl) {
        // Sends pendingOrder, the app id for this merchant and the trade's two order numbers. The
        // progress dialog stays up until CardRequestCallback cancels it.
        statusCallback.queryOrderStatus(pendingOrder, AppInfo.getAppId(getHostActivity(), merchantNo),
                tradeInfo.getLepay_order_no(), tradeInfo.getMerchant_business_id(), notifyUrl, merchantNo);
        progressView.show();
    }

    /** The state of the order: paid ends the payment, any other state shows it failed. */
    static class CardRequestCallback implements LePayHelper.ResultListener {
        final EUIHalfPayFragment fragment;

        CardRequestCallback(EUIHalfPayFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(Message message) {
            if (fragment.isHostGone()) {
                return;
            }
            // The progress dialog from queryOrderStatus closes on every answer that reaches this
            // point.
            fragment.progressView.cancel();
            // Success needs both arg1 0 and an order status of "2"; anything else falls through to
            // the failure path.
            if (message.arg1 == 0 && "2".equals(((MerchantOrderStatus) message.obj).getOrder_status())) {
                fragment.finishWithSuccess();
                return;
            }
            String text;
            // For example, arg1 0 with status "3" gives lepay_error_traderefund, and an unknown
            // status gives lepay_error_traderesult. A non-zero arg1 uses the server's errormsg,
            // and the check below replaces an empty one.
            if (message.arg1 != 0) {
                text = message.getData().getString(Result.ResultConstant.errormsg);
            } else {
                String orderStatus = ((MerchantOrderStatus) message.obj).getOrder_status();
                text = fragment.getString("1".equals(orderStatus) ? R.string.lepay_error_traderecord
                        : "3".equals(orderStatus) ? R.string.lepay_error_traderefund
                        : Constants.TRADE_CLOSED.equals(orderStatus) ? R.string.lepay_error_tradeclose
                        : R.string.lepay_error_traderesult);
            }
            if (TextUtils.isEmpty(text)) {
                text = fragment.getString(R.string.lepay_error_traderesult);
            }
            // Failure is reported twice: as a toast and as the failure sheet with the same text.
            ToastUtil.show(fragment.getActivity(), text);
            fragment.notifyPayResult(text, HalfPayResultFragment.PayResultState.payFailt);
        }
    }

    /** What the Alipay wallet reports: the server is asked for the order's state. */
    static class ChannelCallback implements ChannelManager.AliPayCallback {
        final EUIHalfPayFragment fragment;

        ChannelCallback(EUIHalfPayFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(AliPayInfo info) {
            if (fragment.isHostGone()) {
                return;
            }
            // The wallet's own notify URL is used for the status query.
            fragment.queryOrderStatus(info.getNotifyUrl());
        }
    }

    /** "See the result" in the waiting dialog: asks the server. */
    static class WaitingDialogClickListener implements View.OnClickListener {
        final EUIHalfPayFragment fragment;
        final com.letv.lepaysdk.view.WaitingDialog dialog;

        WaitingDialogClickListener(EUIHalfPayFragment fragment, com.letv.lepaysdk.view.WaitingDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            // The dialog path uses the trade's notify URL instead of the wallet's.
            fragment.queryOrderStatus(fragment.tradeInfo.getNotify_url());
        }
    }

    /**
     * The server's word on the payment: paid ends it; a request that did not get through is sent
     * once more 3 s later (isRetry false), otherwise the payment shows failed.
     */
    static class PaymentCheckCallback implements LePayHelper.ResultListener {
        final EUIHalfPayFragment fragment;
        final String orderNo;
        final String merchantBusinessId;
        final String payId;
        final boolean isRetry;

        PaymentCheckCallback(EUIHalfPayFragment fragment, String orderNo, String merchantBusinessId, String payId,
                             boolean isRetry) {
            this.fragment = fragment;
            this.orderNo = orderNo;
            this.merchantBusinessId = merchantBusinessId;
            this.payId = payId;
            this.isRetry = isRetry;
        }

        @Override
        public void onResult(Message message) {
            if (fragment.isHostGone()) {
                return;
            }
            // Trace: the broadcast check has isRetry false, so a first -1 raises retryCount to 1
            // and checks again after 3 s with true. A second -1 then falls to the failure sheet,
            // and any other non-zero code fails at once.
            if (message.arg1 == 0) {
                fragment.finishWithSuccess();
            } else if (message.arg1 == -1 && !isRetry) {
                fragment.retryCount++;
                fragment.checkPayStatusDelayed(orderNo, merchantBusinessId, payId, true);
            } else {
                String text = message.getData().getString(Result.ResultConstant.errormsg);
                fragment.notifyPayResult(TextUtils.isEmpty(text) ? fragment.getString(R.string.lepay_half_networkerror)
                        : text, HalfPayResultFragment.PayResultState.payFailt);
            }
        }
    }

    /**
     * Performs a delayed status check. It rechecks the host when it finally runs, since up to 3 s
     * may have passed.
     */
    static class DelayedCheckRunnable implements Runnable {
        final EUIHalfPayFragment fragment;
        final String orderNo;
        final String merchantBusinessId;
        final String payId;
        final boolean isRetry;

        DelayedCheckRunnable(EUIHalfPayFragment fragment, String orderNo, String merchantBusinessId, String payId,
                             boolean isRetry) {
            this.fragment = fragment;
            this.orderNo = orderNo;
            this.merchantBusinessId = merchantBusinessId;
            this.payId = payId;
            this.isRetry = isRetry;
        }

        @Override
        public void run() {
            if (fragment.isHostGone()) {
                return;
            }
            // Passes isRetry through, so the check it starts cannot schedule a further retry when
            // it was true.
            fragment.checkPayStatus(orderNo, merchantBusinessId, payId, isRetry);
        }
    }

    /**
     * The result sheet's answer: paid (OK) and cancel end the cashier with their state for the
     * app; "pay again" leaves the cashier open.
     */
    static class NotifyCallback implements HalfPayResultFragment.PayResultListener {
        final EUIHalfPayFragment fragment;

        NotifyCallback(EUIHalfPayFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(String payMoney) {
            // The amount the sheet reports back becomes the OK content.
            finish(ELePayState.OK, Activity.RESULT_OK, payMoney);
        }

        @Override
        public void onFailure(String payMoney) {
        }

        @Override
        public void onCancel() {
            // Cancelling on the sheet reports FAILT with the pay-failed text, not CANCEL.
            finish(ELePayState.FAILT, Activity.RESULT_CANCELED, fragment.getString(R.string.lepay_half_pay_payFailt));
        }

        /**
         * Same ending as the cancel path in onClick: the notifier, an activity result carrying
         * ePayStatus and content extras, then finish.
         */
        void finish(ELePayState state, int resultCode, String content) {
            Activity activity = fragment.getHostActivity();
            PayResultNotifier.getInstance(activity).notifyResult(fragment.merchantNo, state, content);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("ePayStatus", state);
            resultIntent.putExtra("content", content);
            // The result code is RESULT_OK only for onSuccess; the cancel path passes
            // RESULT_CANCELED.
            activity.setResult(resultCode, resultIntent);
            activity.finish();
        }
    }
}
