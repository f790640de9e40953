/*
 * Runs a checkout screen for one order. onCreate parses the order and channel JSON from the
 * arguments and keeps only four pay types, and initViews builds one selectable row per remaining
 * channel. Continue then routes by the selected row's pay type: "paypalFast" posts through
 * TradeResultTask after a confirm dialog, "cardFast" sends the entered code through BindCardTask,
 * "cardBind" validates a new card and then posts it from a hidden WebView watched for a
 * trade_result address, and "paypal" opens AbroadPayActivity, whose result returns through
 * onActivityResult. Every path ends in showPayResult, which either reports straight to the host
 * activity or shows a result dialog. The flows share selectedIndex, cardBindHolder, cardType,
 * webView, loadingDialog and price, and onCreate must have run before initViews.
 */
package com.letv.lepaysdk.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.activity.AbroadPayActivity;
import com.letv.lepaysdk.activity.HKCashierAcitivity;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.model.OrderInfo;
import com.letv.lepaysdk.utils.AsyncUtils;
import com.letv.lepaysdk.utils.JsonUtils;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.PhoneUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.UrlImageGetter;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.WaitingDialog;
import com.letv.lepaysdk.view.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listeners and background tasks are static nested classes that hold an explicit fragment
 * reference, so they read and write the fragment's package-private fields directly instead of
 * through accessors.
 */
public class HKCashierFragment extends BaseFragment {
   
    /**
     * Public key for the title extra placed on the AbroadPayActivity intent.
     */
    public static final String TITLE_TAG = "titleTAG";
    /**
     * DATA_KEY and CONFIG_KEY serve as argument keys here and are reused as extra keys on the
     * AbroadPayActivity intent, so both screens see the same names.
     */
    private static final String DATA_KEY = "TAG_DATA";
    private static final String CONFIG_KEY = "TAG_CONFIG";
    private static final String LANG_KEY = "TAG_LANG";

    /**
     * Host activity, cast in onCreate; nearly every resource lookup below goes through it, so it
     * must be set before initViews or getLayoutId run.
     */
    HKCashierAcitivity activity;
    View footerView;
    Button continueButton;
    /**
     * Created non-cancelable in onCreate. submitCardPayment replaces it with a fresh instance, and
     * openPaymentUrl and queryChannel recreate it if it is null, so the instance that gets
     * dismissed is always whatever this field holds at that moment.
     */
    Dialog loadingDialog;
    /**
     * Amount shown and reported on success. It is filled from the "price" extra of an activity
     * result or from the "price" field of a trade result, and showPayResult reformats it to two
     * decimals.
     */
    String price;
    private View rootView2;
    /**
     * Localized strings loaded in initViews. getDialogString indexes into this array with fixed
     * positions from 0 to 17, so it must not be called before initViews.
     */
    private String[] dialogStrings;
    private LayoutInflater inflater2;
    private ProgressBar progressBar;
    /**
     * Index shared by channels and channelContainer's children. They line up because onCreate
     * keeps only the same four pay types that the row loop accepts, so channel i always becomes
     * row i.
     */
    int selectedIndex;
    String channelParam;
    String dataJson;
    List<Channel> channels;
    OrderInfo orderInfo;
    WebView webView;
    LePayConfig config;
    LinearLayout channelContainer;
    /**
     * The automatic-debit box inside the footer; its checked state enables or disables Continue.
     */
    CheckBox debuctCheckBox;
    /**
     * Whitelist applied in onCreate; a channel whose pay type is not listed gets no row and cannot
     * be selected.
     */
    private List<String> supportedPayTypes = Arrays.asList("paypal",
            "paypalFast", "cardBind", "cardFast");
    /**
     * Holder of the "cardBind" row, or null when the order offers no such channel. The error
     * helpers and checkCard dereference it, so they may only run for a cardBind selection.
     */
    CardItemHolder cardBindHolder;
    /**
     * Card type returned by QueryChannelTask; submitCardPayment posts it as the card_type field.
     */
    String cardType;

    /**
     * Packs the raw order JSON, the config and a context string into the arguments; the config
     * must be Serializable because it is stored with putSerializable.
     */
    public static HKCashierFragment newInstance(String data, LePayConfig config, String lepayContext) {
        HKCashierFragment fragment = new HKCashierFragment();
        Bundle args = new Bundle();
        args.putString(DATA_KEY, data);
        args.putSerializable(CONFIG_KEY, config);
        args.putString("lepay_context", lepayContext);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Parses the arguments into config, orderInfo and a filtered channels list. initViews later
     * dereferences orderInfo and config without checks, so both are expected to be present here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Ta", "onCreate");

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(CONFIG_KEY)) {
                config = (LePayConfig) bundle.getSerializable(CONFIG_KEY);
            }
            if (bundle.containsKey(DATA_KEY)) {
                dataJson = bundle.getString(DATA_KEY);
                if (!TextUtils.isEmpty(dataJson)) {
                    // The "orderInfo" value is itself a JSON string nested inside dataJson and is
                    // parsed a second time by OrderInfo.fromJson.
                    orderInfo = OrderInfo.fromJson(JsonUtils.getValue(dataJson, String.class, "orderInfo"));

                    String tag = JsonUtils.getValue(dataJson, String.class, "channels");
                    Log.e("Ta", "tag:" + tag);
                    // A null result from listFromJson leaves channels null; initViews and
                    // ContinueClickListener both treat null as "no channels".
                    channels = Channel.listFromJson(tag);
                    if (channels != null) {
                        // The filter keeps the original order and drops unknown types: for
                        // example, types ["paypal", "other", "cardBind"] become ["paypal",
                        // "cardBind"], so "cardBind" moves from position 2 to position 1.
                        List<Channel> list = new ArrayList<Channel>();

                        for (Channel mode : channels) {
                            String payType = mode.getPayType();
                            if (!supportedPayTypes.contains(payType)) {
                                continue;
                            } else {
                                list.add(mode);
                            }
                        }

                        channels = list;
                    }
                }
            }
        }
        // The host must be an HKCashierAcitivity; any other activity throws ClassCastException
        // here.
        activity = (HKCashierAcitivity) getActivity();
        inflater2 = LayoutInflater.from(activity);
        // The dialog is non-cancelable so the user cannot dismiss the spinner while a request is
        // still running.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCancelable(false);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in rootView2 because findView resolves every id against it.
        return (rootView2 = inflater.inflate(getLayoutId(), container, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("Ta", "onViewCreated");
        initViews();
    }


    /**
     * Looks ids up in the fragment's own root view. Called before onCreateView, rootView2 is still
     * null.
     */
    @Override
    public View findView(int resourceId) {
        return rootView2.findViewById(resourceId);
    }

    /**
     * Binds the order header, builds the channel rows, selects the first row, then sets the title,
     * tax note and certificate images. initOrderInfo and the row loop depend on orderInfo,
     * channels and activity from onCreate.
     */
    public void initViews() {
        this.dialogStrings = getResources().getStringArray(
                ResourceUtil.getArrayId(this.activity, "boardCashier_dialog"));
        progressBar = (ProgressBar) findView(ResourceUtil.getId(activity, "pb_progress"));
        TextView tv_tax = (TextView) findView(ResourceUtil.getId(activity, "tv_tax"));
        TextView tv_tax2 = (TextView) findView(ResourceUtil.getId(activity, "tv_tax2"));
        ImageView image = (ImageView) findView(ResourceUtil.getId(activity, "lepay_img_pci_us"));
        RelativeLayout rl_tax = (RelativeLayout) findView(ResourceUtil.getId(activity, "rl_tax"));
        TextView tv_price_tax = (TextView) findView(ResourceUtil.getId(activity, "tv_price_tax"));
        channelContainer = (LinearLayout) findView(ResourceUtil.getId(activity, "ll_types"));
        footerView = findView(ResourceUtil.getId(activity, "in_footer"));
        TextView tv_tip_order_id = (TextView) findView(ResourceUtil.getId(activity, "tv_tip_order_id"));
        TextView tv_tip_order_date = (TextView) findView(ResourceUtil.getId(activity, "tv_tip_order_date"));
        TextView tv_oder_id = (TextView) findView(ResourceUtil.getId(activity, "tv_order_id"));
        TextView tv_oder_date = (TextView) findView(ResourceUtil.getId(activity, "tv_order_date"));
        // The debit box is looked up inside the footer rather than the root, which
        // ChannelItemClickListener shows or hides as a whole.
        debuctCheckBox = (CheckBox) footerView.findViewById(ResourceUtil.getId(activity, "cb_debuct"));

        RelativeLayout lepay_pci_rl = (RelativeLayout) findView(ResourceUtil.getId(context, "lepay_hk_pci_rl"));

        debuctCheckBox.setOnCheckedChangeListener(new DebuctCheckedListener(this));

        findView(ResourceUtil.getId(activity, "tv_debuct")).setOnClickListener(new DebuctTextClickListener(this));

        TextView tv_tip_total = (TextView) findView(ResourceUtil.getId(activity, "tv_tip_total"));
        TextView tv_price = (TextView) findView(ResourceUtil.getId(activity, "tv_price"));
        TextView tv_price_no = (TextView) findView(ResourceUtil.getId(activity, "tv_price_no"));


        tv_oder_id.setText(orderInfo.getOrderId());
        tv_oder_date.setText(orderInfo.getOrderDate());
        // Fills the product summary, which may hide or show the order-date row set just above.
        initOrderInfo();
        continueButton = (Button) findView(ResourceUtil.getId(activity, "btn_continue"));
        // Index 4 is the idle Continue label; updateLoadingState switches it to 5 while loading
        // and to 12 for a real payment.
        continueButton.setText(getDialogString(4));
        String payment = orderInfo.getPrice();
        tv_price.setText(TextUtils.isEmpty(orderInfo.getCurrency()) ? "" : orderInfo.getCurrency());
        // An empty price falls back to "0.00 ", and the trailing space is kept in both cases.
        tv_price_no.setText(!TextUtils.isEmpty(payment) ? payment + " " : "0.00 ");

        // With no channels no rows are built, nothing is preselected and the debit box keeps its
        // layout default.
        if (channels != null && channels.size() != 0) {
            int size = channels.size();
            for (int i = 0; i < size; i++) {
                final Channel model = channels.get(i);
                Log.i("test", "mode:" + model);
                if (null != model) {
                    // Only the four supported pay types get a row; after onCreate's filter every
                    // channel passes, so row indices stay equal to channel indices.
                    if (model.getPayType().equals("paypalFast")
                            || model.getPayType().equals("paypal")
                            || model.getPayType().equals("cardFast")
                            || model.getPayType().equals("cardBind")) {
                    } else {
                        continue;
                    }
                } else
                    continue;
                // Inflated without attaching it; the row is inserted later at position i so its
                // index matches the channel's.
                final View itemView = inflater2.inflate(
                        ResourceUtil.getLayoutId(activity, "lepay_aboard_lv_item_card"), channelContainer, false);
                final CardItemHolder holder = new CardItemHolder(itemView);
                // Every row starts from one common visibility set, and the pay-type branches below
                // override only the parts they need.
                holder.paypalLayout.setVisibility(View.VISIBLE);
                holder.cardName.setVisibility(View.VISIBLE);
                holder.cardNumber.setVisibility(View.VISIBLE);
                holder.otherItemLayout.setVisibility(View.GONE);
                if (holder.cyberOtherLayout != null) {
                    holder.cyberOtherLayout.setVisibility(View.GONE);
                }
                holder.cyberPayLayout.setVisibility(View.VISIBLE);
                holder.paypalPayLayout.setVisibility(View.VISIBLE);
                holder.tipText.setVisibility(View.INVISIBLE);
                holder.cardsLayout.setVisibility(View.GONE);


                // Rows start unchecked; the first row is checked by the performClick after the
                // loop.
                holder.selectCheckBox.setChecked(false);
                // A saved PayPal row hides the card name and number, shows the account name and
                // email, and loads the first small image into the PayPal icon.
                if ("paypalFast".equals(model.getPayType())) {
                    holder.paypalPayLayout.setVisibility(View.VISIBLE);
                    holder.cyberPayLayout.setVisibility(View.GONE);

                    holder.cardName.setVisibility(View.GONE);
                    holder.cardNumber.setVisibility(View.GONE);

                    if (model.getAppSmallImg() != null && model.getAppSmallImg().size() != 0) {
                        String appImg = model.getAppSmallImg().get(0);

                        AsyncUtils.runAsync(new PaypalIconLoader(this, appImg, holder));
                    }

                    holder.quickPayText.setText(model.getName());
                    holder.emailText.setText(model.getEmail());
                } else if ("cardFast".equals(model.getPayType())) {
                    holder.codeEdit.addTextChangedListener(new CodeTextWatcher(this, holder));

                    holder.codeEdit.setOnFocusChangeListener(new CodeFocusListener(this, holder));
                    // The filter replaces any earlier filters, so filters[0] is always this
                    // LengthFilter for cardFast rows.
                    if (model.getCardType() == 23) {
                        holder.infoIcon.setImageResource(ResourceUtil.getDrawableId(
                                activity, "lepay_cvv_front"));
                        holder.codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    } else {
                        holder.infoIcon.setImageResource(ResourceUtil.getDrawableId(
                                activity, "lepay_cvv_back"));
                        holder.codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                    }

                    holder.cyberPayLayout.setVisibility(View.VISIBLE);
                    holder.paypalPayLayout.setVisibility(View.GONE);
                    holder.paypalLayout.setVisibility(View.GONE);
                    holder.cardName.setText(model.getName());
                    holder.cardNumber.setText(model.getCardNum());
                } else if ("cardBind".equals(model.getPayType())) {
                    cardBindHolder = holder;
                    holder.paypalLayout.setVisibility(View.GONE);
                    holder.cardName.setText(model.getName());
                    holder.cardNumber.setText(model.getCardNum());
                } else {
                    holder.paypalLayout.setVisibility(View.GONE);
                    holder.cardName.setText(model.getName());
                    holder.cardNumber.setText(model.getCardNum());
                }

                // The row's listener captures isSub and payType so a later tap needs no lookup in
                // channels.
                final boolean isSub = model.isSub();
                final String payType = model.getPayType();
                itemView.setOnClickListener(new ChannelItemClickListener(this, isSub, payType, i, holder));
                // The last row hides its divider; channels.size() equals the row count because no
                // channel is skipped.
                if (i == channels.size() - 1) {
                    holder.lineView.setVisibility(View.GONE);
                } else {
                    holder.lineView.setVisibility(View.VISIBLE);
                }
                String appImg2x = model.getAppImg2x();
                // The icon loads off the UI thread; an empty or null appImg2x is ignored inside
                // the task.
                AsyncUtils.runAsync(new ChannelIconLoader(this, appImg2x, holder));

                // Added after the earlier setChecked(false) so that reset does not trigger the
                // listener.
                holder.selectCheckBox.setOnCheckedChangeListener(new ChannelCheckedListener(this, itemView, holder, payType));

                Log.i("test", "add:" + i);
                channelContainer.addView(itemView, i);
            }

            // performClick runs ChannelItemClickListener for row 0, which checks row 0; the
            // checked listener then sees that the row index equals selectedIndex and does not
            // click again.
            channelContainer.getChildAt(0).performClick();
            // Checking the debit box enables Continue through DebuctCheckedListener.
            debuctCheckBox.setChecked(true);
            selectedIndex = 0;
        }
        // Attached even with no channels; the listener itself returns early in that case.
        continueButton.setOnClickListener(new ContinueClickListener(this));
        LePayActionBar lePayActionBar = (LePayActionBar) findView(ResourceUtil.getId(
                getActivity(), "lepay_actionbar"));
        // A custom title from config wins; otherwise the cashier uses dialog string 0, which is
        // also the title sent to AbroadPayActivity.
        if (!TextUtils.isEmpty(config.lepaymentCenterTitle)) {
            lePayActionBar.setTitle(config.lepaymentCenterTitle);
        } else {
            lePayActionBar.setTitle(getDialogString(0));
        }
        lePayActionBar.setLeftButtonOnClickListener(new ActionBarLeftListener(this));
        lePayActionBar.setRightButtonOnClickListener(new ActionBarRightListener(this));

        tv_tip_order_id.setText(getDialogString(1));
        tv_tip_order_date.setText(getDialogString(2));
        tv_tip_total.setText(getDialogString(3));

        activity.hideSoft(rootView2);
        // The note is parsed as HTML, and UrlImageGetter supplies any embedded images.
        tv_tax.setText(Html.fromHtml(getNoteText(), new UrlImageGetter(tv_tax, getActivity()), null));
        // for us and hk都用这个
        tv_tax2.setText("as Le Technology, Inc.");

        // Colors the "Please note:" prefix: its length is 12, so characters 0 to 11 become
        // #00AFEF. SPAN_EXCLUSIVE_INCLUSIVE also colors text inserted right after the prefix.
        SpannableStringBuilder builder = new SpannableStringBuilder(tv_tax.getText());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                Color.parseColor("#00AFEF"));
        int notelength = "Please note:".length();
        builder.setSpan(foregroundColorSpan, 0, notelength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_tax.setText(builder);

        // US orders show the tax row and the clickable certification image only when the order has
        // tax, and always hide the PCI block; any other country shows the PCI block.
        if (ELePayCountry.US.equals(config.eLePayCountry)) {
            if (orderInfo != null && orderInfo.hasTax()) {
                rl_tax.setVisibility(View.VISIBLE);
                tv_price_tax.setVisibility(View.VISIBLE);

                final String url = orderInfo.getCertificationUrl();
                image.setOnClickListener(new CertificationUsClickListener(this, url));
            }
            lepay_pci_rl.setVisibility(View.GONE);
        } else {
            lepay_pci_rl.setVisibility(View.VISIBLE);
        }
        // Runs last, after the PCI block's visibility has been decided; images load into both
        // country variants anyway.
        loadCertificateImages();
    }

    /**
     * Fixed English note; its first 12 characters are the prefix that initViews colors.
     */
    private String getNoteText() {
        return "Please note:The charge on your statement will appear";
    }


    /**
     * Required-number error for the new-card form. Unlike the invalid-number error, it also
     * reveals the supported-card layout.
     */
    private void showRequiredCardNumberError() {
        cardBindHolder.cyberSupportCardLayout.setVisibility(View.VISIBLE);
        cardBindHolder.cardNumberErrorText.setText(ResourceUtil
                .getStringId(activity, "lepay_et_required"));
        cardBindHolder.cardNumberErrorText.setVisibility(View.VISIBLE);

        cardBindHolder.cyberCardNumberView.setBackgroundDrawable(getResources()
                .getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_editerror")));
    }

    /**
     * Shows the invalid-number message and the red field background; the supported-card layout is
     * left as it is.
     */
    final void showInvalidCardNumberError() {
        cardBindHolder.cardNumberErrorText.setText(ResourceUtil
                .getStringId(activity, "lepay_et_card_number_invaild"));
        cardBindHolder.cardNumberErrorText.setVisibility(View.VISIBLE);

        cardBindHolder.cyberCardNumberView.setBackgroundDrawable(getResources()
                .getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_editerror")));
    }

    /**
     * Hides the message and restores the normal field background, which undoes either error.
     */
    private void hideCardNumberError() {
        cardBindHolder.cardNumberErrorText.setVisibility(View.GONE);

        cardBindHolder.cyberCardNumberView.setBackgroundDrawable(getResources()
                .getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_edittext")));
    }

    /**
     * The expiry field's errors mirror the card number's: one message view, with the background
     * switched between the error and normal drawables.
     */
    private void showRequiredExpiryError() {
        cardBindHolder.expiryErrorText.setText(ResourceUtil.getStringId(activity,
                "lepay_et_required"));
        cardBindHolder.expiryErrorText.setVisibility(View.VISIBLE);

        cardBindHolder.cyberExpiryView.setBackgroundDrawable(getResources()
                .getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_editerror")));
    }

    private void showInvalidExpiryError() {
        cardBindHolder.expiryErrorText.setText(ResourceUtil.getStringId(activity,
                "lepay_et_expiry_date_invaild"));

        cardBindHolder.cyberExpiryView.setBackgroundDrawable(getResources()
                .getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_editerror")));
        cardBindHolder.expiryErrorText.setVisibility(View.VISIBLE);
    }

    private void hideExpiryError() {
        cardBindHolder.expiryErrorText.setVisibility(View.GONE);

        cardBindHolder.cyberExpiryView.setBackgroundDrawable(getResources()
                .getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_edittext")));
    }

    /**
     * The security code has only a required check; there is no invalid-code variant.
     */
    private void showRequiredCodeError() {
        cardBindHolder.codeErrorText.setText(ResourceUtil.getStringId(activity,
                "lepay_et_required"));
        cardBindHolder.codeErrorText.setVisibility(View.VISIBLE);

        cardBindHolder.cyberCodeView.setBackgroundDrawable(getResources()
                .getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_editerror")));
    }

    private void hideCodeError() {
        cardBindHolder.codeErrorText.setVisibility(View.GONE);

        cardBindHolder.cyberCodeView.setBackgroundDrawable(getResources()
                .getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_edittext")));
    }

    /**
     * Shows either one product, a list of products, or nothing, depending on config and orderInfo.
     * The order-date row and tip line are hidden whenever a non-empty product list exists and
     * shown otherwise.
     */
    private void initOrderInfo() {
        RelativeLayout one_orderInfoView = (RelativeLayout) findView(ResourceUtil
                .getId(activity, "lepay_cashier_one_orderinfo"));
        TextView product_nameView = (TextView) findView(ResourceUtil
                .getId(activity, "lepay_cashier_product_name"));
        TextView product_descView = (TextView) findView(ResourceUtil
                .getId(activity, "lepay_cashier_product_desc"));
        TextView one_product_countView = (TextView) findView(ResourceUtil
                .getId(activity, "lepay_cashier_one_product_count"));
        LinearLayout more_listView = (LinearLayout) findView(ResourceUtil
                .getId(activity, "lepay_cashier_more_list"));
        RelativeLayout more_orderInfoView = (RelativeLayout) findView(ResourceUtil
                .getId(activity, "lepay_cashier_more_orderinfo"));
        more_orderInfoView.setVisibility(View.GONE);
        TextView all_product_countView = (TextView) findView(ResourceUtil
                .getId(activity, "lepay_cashier_all_product_count"));
        final ImageView one_imgeview = (ImageView) findView(ResourceUtil
                .getId(activity, "lepay_cashier_one_imgeview"));

        // When config.hasShowOrderInfo is false, none of the summary or date rows are touched and
        // they keep their layout defaults.
        if (config.hasShowOrderInfo) {

            List<OrderInfo.Product> hk_orderInfos = orderInfo
                    .getProducts();

            // US orders drop their product list, which also clears it on the shared orderInfo
            // object, so the order-date row is shown instead.
            if (config.eLePayCountry == ELePayCountry.US) {
                orderInfo.setProducts(null);
                hk_orderInfos = null;
            }

            if (hk_orderInfos != null && hk_orderInfos.size() > 0) {
                try {
                    if (hk_orderInfos.size() == 1) {
                        OrderInfo.Product productInfo = hk_orderInfos.get(0);
                        String iconUrl = productInfo.getImageUrl();
                        String number = productInfo.getCount();
                        one_orderInfoView.setVisibility(View.VISIBLE);

                        AsyncUtils.runAsync(new ProductIconLoader(this, iconUrl, one_imgeview));
                        product_nameView.setText(TextUtils.isEmpty(productInfo
                                .getName()) ? "" : productInfo.getName());
                        product_descView.setText(TextUtils.isEmpty(productInfo
                                .getDesc()) ? "" : productInfo.getDesc());
                        // Integer.parseInt throws on a null or non-numeric count; the catch below
                        // then skips the rest of the summary.
                        int count = Integer.parseInt(number);
                        if (count < 2) {
                            one_product_countView.setVisibility(View.GONE);
                        } else {
                            // Counts below 2 show no badge, counts from 2 to 99 show the number,
                            // and larger counts show an ellipsis: 1 shows nothing, 5 shows "x5",
                            // 150 shows "x…".
                            String product_count = count > 99 ? "…" : ""
                                    + count;
                            one_product_countView.setVisibility(View.VISIBLE);
                            one_product_countView.setText("x"
                                    + product_count);
                        }
                    } else {
                        // Only products with a non-empty icon URL get a row and add to the total;
                        // if none has one, the multi-product block stays hidden.
                        Boolean isValid = false;
                        int all_count = 0;
                        for (int i = 0; i < hk_orderInfos.size(); i++) {
                            OrderInfo.Product productInfo = hk_orderInfos.get(i);
                            String iconUrl = productInfo.getImageUrl();
                            String number = productInfo.getCount();
                            if (!TextUtils.isEmpty(iconUrl)) {
                                isValid = true;
                                View listItemView = inflater2.inflate(
                                        ResourceUtil.getLayoutId(activity, "lepay_cashier_more_listitem"),
                                        more_listView, false);
                                ImageView img_view = (ImageView) listItemView
                                        .findViewById(ResourceUtil
                                                .getId(activity,
                                                        "lepay_cashier_more_listitem_imgeview"));
                                AsyncUtils.runAsync(new ProductListIconLoader(this, iconUrl, img_view));

                                TextView product_countView = (TextView) listItemView.findViewById(ResourceUtil
                                        .getId(activity,
                                                "lepay_cashier_more_listitem_product_count"));
                                int count = Integer.parseInt(number);
                                // The total counts only products that got a row: counts 2 and 3
                                // with icons and 4 without one give 5.
                                all_count = all_count + count;
                                if (count < 2) {
                                    product_countView.setVisibility(View.GONE);
                                } else {
                                    product_countView.setVisibility(View.VISIBLE);
                                    String product_count = count > 99 ? "…" : "" + count;
                                    product_countView.setText("x"
                                            + product_count);
                                }
                                more_listView.addView(listItemView);
                            }
                        }
                        if (isValid) {
                            more_orderInfoView.setVisibility(View.VISIBLE);
                            // lepay_tip_count is a format string that takes the total as text.
                            all_product_countView.setText(getString(ResourceUtil.getStringId(activity,
                                    "lepay_tip_count"), all_count + ""));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even if parsing failed partway, so the date row is hidden whenever the
                // product list was non-empty.
                findView(ResourceUtil.getId(activity, "ll_order_date"))
                        .setVisibility(View.GONE);
                findView(ResourceUtil.getId(activity, "view_line_tip"))
                        .setVisibility(View.GONE);
            } else {
                findView(ResourceUtil.getId(activity, "ll_order_date"))
                        .setVisibility(View.VISIBLE);
                findView(ResourceUtil.getId(activity, "view_line_tip"))
                        .setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requires a URL with exactly one "?". For example, "base?a=1&b=2" posts body "a=1&b=2" to
     * "base". No "?" (one part) or a second "?" (three parts) shows an error toast instead.
     */
    private void openPaymentUrl(final Channel channel) {
        String url = channel.getUrl();
        String[] temp = url.split("\\?");

        if (temp.length == 2) {
            final String urlString = temp[0];
            StringBuilder sb = new StringBuilder();
            sb.append(temp[1]);
            final StringBuilder postData = sb;
            // The dialog shown here is dismissed in PaymentRequestTask.onSuccess.
            if (loadingDialog != null) {
                this.loadingDialog.show();
            } else {
                loadingDialog = new LoadingDialog(activity);
                this.loadingDialog.show();
            }
            // PaymentRequestTask posts the query as a form body and, if accepted, opens
            // AbroadPayActivity with urlString.
            AsyncUtils.execute(new PaymentRequestTask(this, urlString, postData, channel), new Void[0]);
        } else {
            Toast.makeText(activity, "數據異常", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The second parameter receives the posted base URL from PaymentRequestTask, not a title, and
     * is sent as "TAG_POSTURL". The title extra is always dialog string 0.
     */
    private void startAbroadPayActivity(Channel model, String title) {
        Intent intent = new Intent(activity, AbroadPayActivity.class);
        intent.putExtra(TITLE_TAG, getDialogString(0));
        intent.putExtra(DATA_KEY, dataJson);
        intent.putExtra(CONFIG_KEY, config);
        intent.putExtra("TAG_CHANNEL", model);
        intent.putExtra("TAG_POSTURL", title);
        // Request code ReqeustCode_ABROADPay is not checked in onActivityResult. Only the result
        // code decides the outcome.
        this.startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_ABROADPay);
    }


    /**
     * params is a channel's full URL; TradeResultTask splits it into the address and the body.
     */
    private void fetchData(String params) {
        AsyncUtils.execute(new FetchDataTask(this, params), new String[0]);
    }

    /**
     * Shows the spinner, then asks the server for the card processor's address; QueryChannelTask
     * dismisses the spinner and calls submitCardPayment on success.
     */
    private void queryChannel(Channel model) {
        if (loadingDialog != null) {
            this.loadingDialog.show();
        } else {
            loadingDialog = new LoadingDialog(activity);
            this.loadingDialog.show();
        }
        AsyncUtils.execute(new QueryChannelTask(this, model), new String[0]);
    }

    /**
     * Builds a form of card fields plus the server's order fields and posts it from a WebView that
     * is never shown. The trade result then arrives through TradeResultWebViewClient, or
     * PayTimeoutRunnable reports it as pending.
     */
    private void submitCardPayment(String url, JSONObject orderData) {
        String cardNumber = cardBindHolder.cyberCardNumberEdit.getText().toString();
        // Spaces are stripped from the card number: "1234 5678" becomes "12345678".
        cardNumber = cardNumber.replace(" ", "");
        String cardType = this.cardType;

        String expiry = cardBindHolder.cyberExpiryEdit.getText().toString();
        String[] codes = expiry.split("/");

        // An expiry without "/" returns quietly. checkCard already enforces MM/YY before this
        // point.
        if (codes.length < 2) {
            return;
        }
        // A two-digit year is widened by prefixing "20": "07/27" becomes "07-2027".
        String cardExpiryData = codes[0] + "-20" + codes[1];
        String codeString = cardBindHolder.cyberCodeEdit.getText().toString();
        String cardCode = codeString;

        List<NameValuePair> data = new LinkedList<NameValuePair>();
        data.add(new BasicNameValuePair("card_number", cardNumber));
        data.add(new BasicNameValuePair("card_type", cardType));
        data.add(new BasicNameValuePair("card_expiry_date", cardExpiryData));
        data.add(new BasicNameValuePair("card_cvn", cardCode));

        String headerData = "";
        // Each order field is appended as "&key=value" after the URL-encoded card fields. These
        // values are URL-encoded as UTF-8, and their order follows the JSONObject key iteration.
        Iterator<String> iterator = orderData.keys();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            String value = null;
            try {
                value = URLEncoder.encode(orderData.getString(key), "UTF-8");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            headerData += "&" + key + "=" + value;
        }

        // The card fields are encoded by getUrlParams, and headerData starts with "&", so the body
        // reads "card_number=…&card_type=…&card_expiry_date=…&card_cvn=…&key=value…".
        StringBuffer postData = new StringBuffer();
        postData.append(NetworkUtils.getUrlParams(data));
        postData.append(headerData);

        LogUtils.log("ulr = " + url);
        // A detached WebView with JavaScript enabled, because the processor's page must run its
        // scripts and redirect to the result address.
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.clearCache(true);
        // Mixed-content mode exists only from API 21; older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new TradeResultWebViewClient(this));

        // postUrl sends the body as a form POST; getBytes() uses the platform's default charset.
        webView.postUrl(url, postData.toString().getBytes());
        // Replaces the field with a new non-cancelable dialog, which handleTradeResult and
        // PayTimeoutRunnable later dismiss.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // 20 × 1000 = 20000 ms. The runnable does nothing if handleTradeResult has already cleared
        // webView.
        new Handler().postDelayed(new PayTimeoutRunnable(this), 20 * 1000);
    }


    /**
     * Returns true only for the first URL containing "trade_result" while a WebView is active;
     * clearing webView makes later calls and the timeout no-ops. "trade_result=success" maps to
     * OK, "trade_result=fail" to FAILT, and any other value to WAITTING.
     */
    private boolean handleTradeResult(String url) {
        boolean hasResult = false;
        if (url.contains("trade_result") && webView != null) {
            hasResult = true;
            webView.stopLoading();
            webView = null;
            loadingDialog.dismiss();
            if (url.contains("trade_result=success")) {
                showPayResult(ELePayState.OK, getDialogString(8), getDialogString(9), getDialogString(12));
            } else if (url.contains("trade_result=fail")) {
                showPayResult(ELePayState.FAILT, getDialogString(6), getDialogString(7), getDialogString(7));
            } else {
                showPayResult(ELePayState.WAITTING, getDialogString(6), getDialogString(7), getDialogString(7));
            }
        }
        return hasResult;
    }

    /**
     * This rebuilds the channel URL with "&bind_id=<id>&cvv=<code>" appended to its query and
     * fetches it through BindCardTask.
     */
    final void openBindCardUrl(final Channel channel, String code) {
        // Unlike openPaymentUrl, a URL without exactly one "?" is silently ignored here. Example:
        // "base?a=1" with bind id B and code 123 becomes "base?a=1&bind_id=B&cvv=123".
        // BindCardTask turns off the spinner shown here through updateLoadingState.
        String url = channel.getUrl();
        String[] temp = url.split("\\?");
        final String totalUrl;
        final String urlString;
        if (temp.length == 2) {
            urlString = temp[0];
            StringBuilder sb = new StringBuilder();
            sb.append(temp[1]);
            sb.append("&").append("bind_id=").append(channel.getBindId());
            sb.append("&").append("cvv=").append(code);
            StringBuilder sbTotal = new StringBuilder(urlString);
            sbTotal.append("?").append(sb.toString());
            totalUrl = sbTotal.toString();
            loadingDialog.show();
            AsyncUtils.execute(new BindCardTask(this, totalUrl), new Void[0]);
        }
    }

    /**
     * Positions used: 0 title, 1–3 header labels, 4 and 5 Continue labels, 6–9 result texts, 12
     * result button, 13 amount format, 15–17 PayPal dialog. Any position past the array's end
     * throws ArrayIndexOutOfBoundsException.
     */
    private String getDialogString(int id) {
        return this.dialogStrings[id];
    }

    /**
     * Only the result code matters. 16 reads the "price" extra (so data must be non-null) and
     * shows success, 17 shows failure, and any other code, including a plain back press, shows
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("Fragment onActivityResult");
        if (resultCode == 16) {
            price = data.getStringExtra("price");
            showPayResult(ELePayState.OK, getDialogString(8), getDialogString(9), getDialogString(12));
        } else if (resultCode == 17) {
            showPayResult(ELePayState.FAILT, getDialogString(6), getDialogString(7), getDialogString(7));
        }
    }

    /**
     * Drives both the loading dialog and the inline progress bar. realPay forces label 12;
     * otherwise the label is 5 while loading and 4 when idle.
     */
    private void updateLoadingState(boolean isLoading, boolean realPay) {
        if (isLoading) {
            loadingDialog.show();
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        if (realPay) {
            continueButton.setText(getDialogString(12));
        } else {
            continueButton.setText(getDialogString(isLoading ? 5 : 4));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * With config.hasShowPaySuccess off, an OK or PAYED result goes straight to the activity with
     * no dialog, carrying the taxed price when the order has tax and the order price otherwise.
     * Every other case builds the result dialog.
     */
    final void showPayResult(final ELePayState state, final String title, final String content, String strOk) {
        if (!config.hasShowPaySuccess && !config.hasShowPaySuccess) {
            if (state == ELePayState.OK || state == ELePayState.PAYED) {
                if (orderInfo != null && orderInfo.hasTax()) {
                    this.activity.handlePayResult(lepayContextKey, state, price, false);
                } else {
                    this.activity.handlePayResult(lepayContextKey, state, orderInfo.getPrice(), false);
                }
                return;
            }
        }
        // money is the pre-tax order price; price may include tax, and their difference is shown
        // as the fee.
        String money = orderInfo.getPrice();
        View layout = View.inflate(activity,
                ResourceUtil.getLayoutId(activity, "lepay_pay_status"), null);
        ImageView stateImg = (ImageView) layout
                .findViewById(ResourceUtil.getId(activity,
                        "lepay_state_icon"));
        TextView stateTitle = (TextView) layout.findViewById(ResourceUtil
                .getId(activity, "lepay_tv_state"));
        TextView stateDes = (TextView) layout.findViewById(ResourceUtil
                .getId(activity, "lepay_tv_stateDes"));
        TextView taxTv = (TextView) layout.findViewById(ResourceUtil.getId(activity, "lepay_tv_tax"));

        TextView tvOk = (TextView) layout.findViewById(ResourceUtil.getId(activity, "lepay_tv_ok"));
        stateTitle.setText(title);
        stateDes.setText(content);
        tvOk.setText(strOk);
        // The tax line stays visible only for orders with tax.
        if (orderInfo == null || !orderInfo.hasTax()) {
            taxTv.setVisibility(View.GONE);
        }
        switch (state) {
            case OK:
                // Two-decimal formatting: price "10.8" becomes "10.80". A null or unparsable price
                // is caught and left as it was.
                DecimalFormat df = new DecimalFormat("0.00");
                try {
                    price = df.format(Float.valueOf(price.trim()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (orderInfo != null && orderInfo.hasTax()) {
                    stateDes.setText(PhoneUtils.formatHighlight(activity, getDialogString(13),
                            (TextUtils.isEmpty(orderInfo.getCurrency()) ? "" : orderInfo.getCurrency()) + price, "c555555", null));
                    String currency = TextUtils.isEmpty(orderInfo.getCurrency()) ? "" : orderInfo.getCurrency();
                    StringBuilder sb = new StringBuilder("");

                    try {
                        // Fee is price minus money: price 10.80 and money 10.00 give "USD10.00 +
                        // USD0.80(tax)", with the currency directly before each amount. A parse
                        // failure hides the tax line.
                        float fee = Float.valueOf(price.trim()) - Float.valueOf(money.trim());
                        sb.append(currency).append(df.format(Float.valueOf(money.trim()))).append(" + ").append(currency).append(df.format(fee)).append("(tax)");
                        taxTv.setText(sb.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        taxTv.setVisibility(View.GONE);
                    }
                } else {
                    // Without tax, the amount is the currency, a space, then the order price as
                    // given, unformatted.
                    stateDes.setText(PhoneUtils.formatHighlight(activity, getDialogString(13),
                            (TextUtils.isEmpty(orderInfo.getCurrency()) ? "" : orderInfo.getCurrency()) + " " + orderInfo.getPrice(), "c555555", null));
                }
                stateImg.setImageResource(ResourceUtil.getDrawableId(activity,
                        "lepay_icon_chenggong"));
                break;
            case CANCEL:
                stateImg.setImageResource(ResourceUtil.getDrawableId(activity,
                        "lepay_icon_shibai"));
                break;
            case FAILT:
                // FAILT hides the description; CANCEL and WAITTING keep it and also use the
                // failure icon.
                stateDes.setVisibility(View.GONE);
                stateImg.setImageResource(ResourceUtil.getDrawableId(activity,
                        "lepay_icon_shibai"));
                break;
            case WAITTING:
                stateImg.setImageResource(ResourceUtil.getDrawableId(activity,
                        "lepay_icon_shibai"));
                break;
            case PAYED:
                stateImg.setImageResource(ResourceUtil.getDrawableId(activity,
                        "lepay_icon_chenggong"));
                break;
            default:
                break;
        }

        WaitingDialog.AlertDialogBuilder builder = new WaitingDialog.AlertDialogBuilder(activity);
        // Back closes the dialog through PayResultDialogListener, and the button goes through
        // PayResultOkClickListener; outside touches are ignored.
        builder.setCancelListener(new PayResultDialogListener(this, state, money));
        builder.setContentView(layout);
        WaitingDialog dialogNoAll = builder.create();
        tvOk.setOnClickListener(new PayResultOkClickListener(this, state, dialogNoAll, money));
        dialogNoAll.setCanceledOnTouchOutside(false);
        builder.getTitleView().setVisibility(View.GONE);
        dialogNoAll.show();
    }


    /**
     * Broadcasts an intent whose action is the state's toString() and which carries no extras, so
     * receivers must filter on that exact string.
     */
    void sendStateBroadcast(ELePayState status) {
        Intent intent = new Intent();
        intent.setAction(status.toString());
        activity.sendBroadcast(intent);
    }

    /**
     * THEME_DEVICE_DEFAULT_LIGHT needs API 11, which the annotation declares. Confirm leads to
     * PaypalConfirmClickListener and fetchData; cancel only closes the dialog.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void showPaypalConfirmDialog(final Channel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(ResourceUtil.getLayoutId(activity, "lepay_abroad_dialog_paypal"), null);
        builder.setView(view);

        TextView tvMessage = (TextView) view.findViewById(ResourceUtil.getId(activity, "tv_dialog_message"));
        tvMessage.setText(getDialogString(15));

        TextView tvEmail = (TextView) view.findViewById(ResourceUtil.getId(activity, "tv_dialog_email"));
        tvEmail.setText(model.getEmail());

        TextView tvConfirm = (TextView) view.findViewById(ResourceUtil.getId(activity, "tv_confirm"));
        tvConfirm.setText(getDialogString(16));

        TextView tvCancel = (TextView) view.findViewById(ResourceUtil.getId(activity, "tv_cancel"));
        tvCancel.setText(getDialogString(17));

        // create and show the alert dialog
        final AlertDialog paypalDialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        paypalDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        view.findViewById(ResourceUtil.getId(activity, "tv_cancel")).setOnClickListener(new PaypalCancelClickListener(this, paypalDialog));
        view.findViewById(ResourceUtil.getId(activity, "tv_confirm")).setOnClickListener(new PaypalConfirmClickListener(this, model, paypalDialog));

        paypalDialog.show();
    }

    /**
     * Depends on activity, which onCreate sets; the fragment lifecycle runs onCreate before
     * onCreateView calls this.
     */
    @Override
    public int getLayoutId() {
        return ResourceUtil.getLayoutId(activity, "lepay_fragment_hk_cashier");
    }

    /**
     * Each of pci_url and norton_url is loaded into both the US and HK image views, since only one
     * country block is visible. An empty URL skips both loads for that image.
     */
    void loadCertificateImages() {
        ImageView pci_image_us = (ImageView) findView(ResourceUtil.getId(
                context, "lepay_img_pci_us"));
        ImageView norton_image_us = (ImageView) findView(ResourceUtil.getId(
                context, "lepay_img_norhon_us"));
        ImageView pci_image_hk = (ImageView) findView(ResourceUtil.getId(
                context, "lepay_img_pci_hk"));
        ImageView norton_image_hk = (ImageView) findView(ResourceUtil
                .getId(context, "lepay_img_norhon_hk"));

        String pci_url = orderInfo.getPciUrl();
        String norton_url = orderInfo.getNortonUrl();

        if (!TextUtils.isEmpty(pci_url)) {
            AsyncUtils.runAsync(new PciUsIconLoader(this, pci_url, pci_image_us));

            AsyncUtils.runAsync(new PciHkIconLoader(this, pci_url, pci_image_hk));
        }

        if (!TextUtils.isEmpty(norton_url)) {
            AsyncUtils.runAsync(new NortonUsIconLoader(this, norton_url, norton_image_us));

            AsyncUtils.runAsync(new NortonHkIconLoader(this, norton_url, norton_image_hk));
        }
        final String certicationUrl = orderInfo.getCertificationUrl();
        // Only the HK PCI image gets the certificate link here; the US image's link is set in
        // initViews and only for US orders with tax.
        if (!TextUtils.isEmpty(certicationUrl)) {
            pci_image_hk.setOnClickListener(new CertificationHkClickListener(this, certicationUrl));
        }

    }

    /**
     * Inner class, because its lookups and the CVV dialog need the fragment's activity. One holder
     * is created per channel row.
     */
    class CardItemHolder {
        LinearLayout itemContainer;
        ImageView icon;
        TextView cardName;
        TextView cardNumber;
        CheckBox selectCheckBox;
        LinearLayout paypalLayout;
        ImageView paypalIcon;
        TextView quickPayText;
        RelativeLayout otherItemLayout;
        LinearLayout cyberPayLayout;

        View codeView;

        EditText codeEdit;
        TextView codeHint;
        ImageView infoIcon;
        RelativeLayout paypalPayLayout;

        TextView emailText;
        TextView tipText;
        View lineView;

        LinearLayout cardsLayout;
        LinearLayout oneLayout;
        LinearLayout twoLayout;
        ImageView oneIcon;
        ImageView twoIcon;
        ImageView threeIcon;
        ImageView fourIcon;


        //cyber
        LinearLayout cyberOtherLayout;
        View cyberCardNumberView;
        ImageView cyberCardLogo;
        EditText cyberCardNumberEdit;

        LinearLayout cyberSupportCardLayout;
        TextView cardNumberErrorText;
        TextView cardNumberHintText;


        View cyberExpiryView;
        EditText cyberExpiryEdit;
        TextView expiryErrorText;
        TextView expiryHintText;

        View cyberCodeView;
        EditText cyberCodeEdit;
        ImageView cyberCodeImage;
        TextView codeErrorText;
        TextView codeHintText;
        TextView agreeText;
        CheckBox cyberAgreeCheckBox;

        public CardItemHolder(View view) {
            itemContainer = (LinearLayout) view.findViewById(ResourceUtil.getId(activity, "ll_item_container"));
            icon = (ImageView) view.findViewById(ResourceUtil.getId(activity, "iv_icon"));
            cardName = (TextView) view.findViewById(ResourceUtil.getId(activity, "tv_cardname"));
            cardNumber = (TextView) view.findViewById(ResourceUtil.getId(activity, "tv_cardnumber"));
            selectCheckBox = (CheckBox) view.findViewById(ResourceUtil.getId(activity, "cb_item"));

            paypalLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(activity, "ll_paypal"));
            paypalIcon = (ImageView) view.findViewById(ResourceUtil.getId(activity, "iv_paypal"));
            quickPayText = (TextView) view.findViewById(ResourceUtil.getId(activity, "tv_quickpay"));
            otherItemLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(activity, "rl_item_other"));
            cyberPayLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(activity, "ll_cyberpay"));

            codeView = view.findViewById(ResourceUtil.getId(activity, "view_code"));
            codeEdit = (EditText) view.findViewById(ResourceUtil.getId(activity, "et_code"));
            // The edit hint and the label start with the same string; CodeTextWatcher switches the
            // label once text is entered.
            codeEdit.setHint(ResourceUtil.getStringId(activity, "lepay_hint_et_code"));
            codeHint = (TextView) view.findViewById(ResourceUtil.getId(activity, "tx_code"));
            codeHint.setText(ResourceUtil.getStringId(activity, "lepay_hint_et_code"));
            infoIcon = (ImageView) view.findViewById(ResourceUtil.getId(activity, "iv_info"));

            paypalPayLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(activity, "rl_paypalpay"));
            emailText = (TextView) view.findViewById(ResourceUtil.getId(activity, "et_email"));
            tipText = (TextView) view.findViewById(ResourceUtil.getId(activity, "tv_tip"));

            lineView = view.findViewById(ResourceUtil.getId(activity, "view_line"));
            cardsLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(activity, "ll_cards"));

            oneLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(activity, "ll_one"));
            twoLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(activity, "ll_two"));
            oneIcon = (ImageView) view.findViewById(ResourceUtil.getId(activity, "iv_one"));
            twoIcon = (ImageView) view.findViewById(ResourceUtil.getId(activity, "iv_two"));
            threeIcon = (ImageView) view.findViewById(ResourceUtil.getId(activity, "iv_three"));
            fourIcon = (ImageView) view.findViewById(ResourceUtil.getId(activity, "iv_four"));

            // init cvv dialog
            WaitingDialog.AlertDialogBuilder builder = new WaitingDialog.AlertDialogBuilder(activity);
            // The dialog's icon, title and content views are handed to CvvInfoClickListener, which
            // fills them on every tap.
            View layout = LayoutInflater.from(activity).inflate(
                    ResourceUtil.getLayoutId(activity, "lepay_dialog_code"), null);
            builder.setContentView(layout);
            builder.setTitle(ResourceUtil.getStringId(activity, "lepay_cvv_dialog_title"));
            ImageView dialogIcon = (ImageView) layout.findViewById(ResourceUtil
                    .getId(activity, "iv_card"));
            TextView dialogTitle = (TextView) layout.findViewById(ResourceUtil.getId(activity,
                    "tv_title"));
            TextView dialogContent = (TextView) layout.findViewById(ResourceUtil
                    .getId(activity, "tv_content"));

            // Each row builds its own help dialog once and reuses it for every tap on its info
            // icon.
            final WaitingDialog dialog = builder.create();
            // Inside this inner class, this is the holder and HKCashierFragment.this is the
            // fragment, matching the listener's parameter order.
            infoIcon.setOnClickListener(new CvvInfoClickListener(this, HKCashierFragment.this, dialog, dialogIcon, dialogTitle,
                    dialogContent));

            // cyber info
            cyberOtherLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(activity, "ll_item_cyber_other"));
            // The cyber fields are read only through cardBindHolder, that is, for the new-card
            // row.
            cyberCardNumberView = view.findViewById(ResourceUtil.getId(activity, "view_cyber_card_number"));
            cyberCardLogo = (ImageView) view.findViewById(ResourceUtil.getId(activity, "img_cbyer_suport_card_logo"));
            cyberCardNumberEdit = (EditText) view.findViewById(ResourceUtil.getId(activity, "et_cyber_card_number"));
            cyberSupportCardLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(activity, "ll_cbyer_suport_card"));
            cardNumberErrorText = (TextView) view.findViewById(ResourceUtil.getId(activity, "tx_card_number_error"));
            cardNumberHintText = (TextView) view.findViewById(ResourceUtil.getId(activity, "tx_card_number_hint"));
            cyberExpiryView = view.findViewById(ResourceUtil.getId(activity, "view_cyber_expiry_date"));
            cyberExpiryEdit = (EditText) view.findViewById(ResourceUtil.getId(activity, "et_cyber_expiry_date"));
            expiryErrorText = (TextView) view.findViewById(ResourceUtil.getId(activity, "tx_cyber_expiry_date_error"));
            expiryHintText = (TextView) view.findViewById(ResourceUtil.getId(activity, "tx_cyber_expiry_date_hint"));
            cyberCodeView = view.findViewById(ResourceUtil.getId(activity, "view_cyber_code"));
            cyberCodeEdit = (EditText) view.findViewById(ResourceUtil.getId(activity, "et_cyber_code"));
            cyberCodeImage = (ImageView) view.findViewById(ResourceUtil.getId(activity, "img_cyber_code"));
            codeErrorText = (TextView) view.findViewById(ResourceUtil.getId(activity, "tx_cyber_code_error"));
            codeHintText = (TextView) view.findViewById(ResourceUtil.getId(activity, "tx_cyber_code_hint"));
            agreeText = (TextView) view.findViewById(ResourceUtil.getId(activity, "tx_cyber_agee"));
            cyberAgreeCheckBox = (CheckBox) view.findViewById(ResourceUtil.getId(activity, "checkbox_cyber_agree"));
        }
    }

    /** Loads an image in the background and shows it in an image view. */
    static class ImageIntoViewTask implements Runnable {
        final HKCashierFragment fragment;
        final String url;
        final ImageView view;

        ImageIntoViewTask(HKCashierFragment fragment, String url, ImageView view) {
            this.fragment = fragment;
            this.url = url;
            this.view = view;
        }

        /**
         * Runs on a background thread from AsyncUtils.runAsync. A null view or empty URL does
         * nothing, and a null bitmap leaves the view unchanged; only setImageBitmap is sent back
         * to the UI thread.
         */
        @Override
        public void run() {
            if (view == null || TextUtils.isEmpty(url)) {
                return;
            }
            final android.graphics.Bitmap bitmap = NetworkUtils.loadImage(url, fragment.activity);
            if (bitmap != null) {
                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }
    }

    /**
     * Loads into the row's PayPal icon instead of a view passed in directly.
     */
    static class PaypalIconLoader extends ImageIntoViewTask {
        PaypalIconLoader(HKCashierFragment fragment, String url, CardItemHolder holder) {
            super(fragment, url, holder.paypalIcon);
        }
    }

    /**
     * Loads into the row's main channel icon.
     */
    static class ChannelIconLoader extends ImageIntoViewTask {
        ChannelIconLoader(HKCashierFragment fragment, String url, CardItemHolder holder) {
            super(fragment, url, holder.icon);
        }
    }

    /**
     * These loaders pass their view straight to the base task and behave exactly like it.
     */
    static class ProductIconLoader extends ImageIntoViewTask {
        ProductIconLoader(HKCashierFragment fragment, String url, ImageView view) {
            super(fragment, url, view);
        }
    }

    static class ProductListIconLoader extends ImageIntoViewTask {
        ProductListIconLoader(HKCashierFragment fragment, String url, ImageView view) {
            super(fragment, url, view);
        }
    }

    static class PciUsIconLoader extends ImageIntoViewTask {
        PciUsIconLoader(HKCashierFragment fragment, String url, ImageView view) {
            super(fragment, url, view);
        }
    }

    static class PciHkIconLoader extends ImageIntoViewTask {
        PciHkIconLoader(HKCashierFragment fragment, String url, ImageView view) {
            super(fragment, url, view);
        }
    }

    static class NortonUsIconLoader extends ImageIntoViewTask {
        NortonUsIconLoader(HKCashierFragment fragment, String url, ImageView view) {
            super(fragment, url, view);
        }
    }

    static class NortonHkIconLoader extends ImageIntoViewTask {
        NortonHkIconLoader(HKCashierFragment fragment, String url, ImageView view) {
            super(fragment, url, view);
        }
    }

    /** The certificate image: its page in the browser. */
    static class CertificationClickListener implements View.OnClickListener {
        final HKCashierFragment fragment;
        final String url;

        CertificationClickListener(HKCashierFragment fragment, String url) {
            this.fragment = fragment;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            // An empty URL does nothing. If no app handles the ACTION_VIEW intent, Android throws
            // ActivityNotFoundException.
            if (!TextUtils.isEmpty(url)) {
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
            }
        }
    }

    /**
     * The US and HK listeners behave identically and differ only in which image they are attached
     * to.
     */
    static class CertificationUsClickListener extends CertificationClickListener {
        CertificationUsClickListener(HKCashierFragment fragment, String url) {
            super(fragment, url);
        }
    }

    static class CertificationHkClickListener extends CertificationClickListener {
        CertificationHkClickListener(HKCashierFragment fragment, String url) {
            super(fragment, url);
        }
    }

    /** The subscription's automatic debit: the order can go on only while it is agreed to. */
    static class DebuctCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
        final HKCashierFragment fragment;

        DebuctCheckedListener(HKCashierFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
            // Directly toggles Continue's enabled state; nothing else re-enables it while the box
            // is unticked.
            fragment.continueButton.setEnabled(isChecked);
        }
    }

    /** A tap on the automatic debit's text ticks or unticks its box. */
    static class DebuctTextClickListener implements View.OnClickListener {
        final HKCashierFragment fragment;

        DebuctTextClickListener(HKCashierFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // toggle() fires DebuctCheckedListener, so tapping the text enables or disables
            // Continue too.
            fragment.debuctCheckBox.toggle();
        }
    }

    /** The security code's label: the hint while empty, the entered label after. */
    static class CodeTextWatcher implements android.text.TextWatcher {
        final HKCashierFragment fragment;
        final CardItemHolder holder;

        CodeTextWatcher(HKCashierFragment fragment, CardItemHolder holder) {
            this.fragment = fragment;
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            // The label shows lepay_hint_et_code while the field is empty and lepay_hint_et_code2
            // once it has text.
            holder.codeHint.setText(ResourceUtil.getStringId(fragment.activity,
                    s.length() == 0 ? "lepay_hint_et_code" : "lepay_hint_et_code2"));
        }
    }

    /** The security code's underline shows where the input is. */
    static class CodeFocusListener implements View.OnFocusChangeListener {
        final HKCashierFragment fragment;
        final CardItemHolder holder;

        CodeFocusListener(HKCashierFragment fragment, CardItemHolder holder) {
            this.fragment = fragment;
            this.holder = holder;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Swaps the underline drawable: lepay_icon_under1 while focused, lepay_icon_under
            // otherwise.
            holder.codeView.setBackgroundDrawable(fragment.getResources().getDrawable(ResourceUtil.getDrawableId(
                    fragment.activity, hasFocus ? "lepay_icon_under1" : "lepay_icon_under")));
        }
    }

    /** A channel row chosen: the others are unticked, the automatic debit shows for a subscription. */
    static class ChannelItemClickListener implements View.OnClickListener {
        final HKCashierFragment fragment;
        final boolean isSub;
        final String payType;
        final int position;
        final CardItemHolder holder;

        ChannelItemClickListener(HKCashierFragment fragment, boolean isSub, String payType, int position,
                                 CardItemHolder holder) {
            this.fragment = fragment;
            this.isSub = isSub;
            this.payType = payType;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // selectedIndex is set before the other rows are unticked, so their checked listeners
            // already see the new selection.
            fragment.selectedIndex = position;
            for (int j = 0; j < fragment.channelContainer.getChildCount(); j++) {
                View row = fragment.channelContainer.getChildAt(j);
                // Row views are compared by identity; v is always this row because the listener is
                // attached to itemView, and ChannelCheckedListener clicks that same view.
                if (row != v) {
                    ((CheckBox) row.findViewById(ResourceUtil.getId(fragment.activity, "cb_item"))).setChecked(false);
                }
            }
            // The footer shows only for a subscription ("isSub") "cardFast" channel; for every
            // other selection it hides, and the debit box keeps its last state.
            fragment.footerView.setVisibility(isSub && "cardFast".equals(payType) ? View.VISIBLE : View.GONE);
            // Unticking the other rows already folded any open new-card form through
            // ChannelCheckedListener; only the selected cardBind row is unfolded here.
            if ("cardBind".equals(payType) && holder.cyberOtherLayout != null) {
                holder.cyberOtherLayout.setVisibility(View.VISIBLE);
            }
            // Checked last: by now the row's index equals selectedIndex, so its checked listener
            // does not click again.
            holder.selectCheckBox.setChecked(true);
        }
    }

    /** Ticking a row's box chooses the row; unticking a new card's row folds its form. */
    static class ChannelCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
        final HKCashierFragment fragment;
        final View itemView;
        final CardItemHolder holder;
        final String payType;

        ChannelCheckedListener(HKCashierFragment fragment, View itemView, CardItemHolder holder, String payType) {
            this.fragment = fragment;
            this.itemView = itemView;
            this.holder = holder;
            this.payType = payType;
        }

        @Override
        public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
            // A tap on the box itself checks it first, and the index mismatch forwards that to a
            // row click. Unticking leaves selectedIndex as it was, so Continue still uses that
            // row.
            if (isChecked && fragment.channelContainer.indexOfChild(itemView) != fragment.selectedIndex) {
                itemView.performClick();
            } else if (!isChecked && "cardBind".equals(payType) && holder.cyberOtherLayout != null) {
                holder.cyberOtherLayout.setVisibility(View.GONE);
            }
        }
    }

    /** Continue: pays through the chosen channel (a new card's details, a saved card's code are checked first). */
    static class ContinueClickListener implements View.OnClickListener {
        final HKCashierFragment fragment;

        ContinueClickListener(HKCashierFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // With no channels Continue does nothing.
            if (fragment.channels == null || fragment.channels.isEmpty()) {
                return;
            }
            // Valid because channel i and row i always match.
            Channel channel = fragment.channels.get(fragment.selectedIndex);
            String payType = channel.getPayType();
            if ("paypalFast".equals(payType)) {
                fragment.showPaypalConfirmDialog(channel);
            } else if ("cardFast".equals(payType)) {
                View row = fragment.channelContainer.getChildAt(fragment.selectedIndex);
                String code = ((TextView) row.findViewById(ResourceUtil.getId(fragment.activity, "et_code")))
                        .getText().toString();
                TextView tip = (TextView) row.findViewById(ResourceUtil.getId(fragment.activity, "tv_tip"));
                tip.setText(ResourceUtil.getStringId(fragment.activity, "lepay_et_required"));
                // INVISIBLE rather than GONE keeps the tip's space so the row's height does not
                // jump.
                tip.setVisibility(code.length() == 0 ? View.VISIBLE : View.INVISIBLE);
                if (code.length() > 0) {
                    fragment.openBindCardUrl(channel, code);
                }
            } else if ("cardBind".equals(payType)) {
                // The server is queried only after every field passes.
                if (checkCard()) {
                    fragment.queryChannel(channel);
                }
            } else {
                fragment.openPaymentUrl(channel);
            }
        }

        /**
         * All three fields are checked every time, without stopping at the first error, so all
         * errors show together. The number counts characters after removing spaces: 12 is invalid,
         * 13 to 19 passes. Expiry must match MM/YY: "07/27" passes, "7/27" and "13/27" fail. The
         * code only needs to be non-empty.
         */
        private boolean checkCard() {
            CardItemHolder holder = fragment.cardBindHolder;
            boolean ok = true;
            String number = holder.cyberCardNumberEdit.getText().toString().replace(" ", "");
            if (number.length() == 0) {
                fragment.showRequiredCardNumberError();
                ok = false;
            } else if (number.length() < 13 || number.length() > 19) {
                fragment.showInvalidCardNumberError();
                ok = false;
            } else {
                fragment.hideCardNumberError();
            }
            String expiry = holder.cyberExpiryEdit.getText().toString();
            if (expiry.length() == 0) {
                fragment.showRequiredExpiryError();
                ok = false;
            } else if (!expiry.matches("(0[1-9]|1[0-2])/\\d{2}")) {
                fragment.showInvalidExpiryError();
                ok = false;
            } else {
                fragment.hideExpiryError();
            }
            if (holder.cyberCodeEdit.getText().length() == 0) {
                fragment.showRequiredCodeError();
                ok = false;
            } else {
                fragment.hideCodeError();
            }
            return ok;
        }
    }

    /** Back (and help): the user leaves the cashier. */
    static class ActionBarLeftListener implements View.OnClickListener {
        final HKCashierFragment fragment;

        ActionBarLeftListener(HKCashierFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // finish() only schedules the close, so the CANCEL broadcast that follows still goes
            // out through the same activity.
            fragment.activity.finish();
            fragment.sendStateBroadcast(ELePayState.CANCEL);
        }
    }

    /**
     * The right action-bar button behaves exactly like the left.
     */
    static class ActionBarRightListener extends ActionBarLeftListener {
        ActionBarRightListener(HKCashierFragment fragment) {
            super(fragment);
        }
    }

    /** Posts a channel's form to its address in the background. */
    abstract static class PostTask extends com.letv.lepaysdk.utils.AsyncCallBack<Object[]> {
        final HKCashierFragment fragment;
        final String url;
        final String body;

        PostTask(HKCashierFragment fragment, String url, String body) {
            this.fragment = fragment;
            this.url = url;
            this.body = body;
        }

        /**
         * Runs in the background through AsyncUtils.execute; the result then reaches a subclass's
         * onSuccess.
         */
        @Override
        public Object[] loadData() {
            return com.letv.lepaysdk.network.CommonReq.postSetOfObject(fragment.activity, url, body);
        }

        /**
         * Accepted means exactly two elements whose first is the SUCCESS constant, compared by
         * identity; the second element is then read as a String response body.
         */
        static boolean accepted(Object[] result) {
            return result != null && result.length == 2
                    && result[0] == com.letv.lepaysdk.network.ExecResult.SUCCESS;
        }
    }

    /** The server took the channel's form: its pay page opens. */
    static class PaymentRequestTask extends PostTask {
        final Channel channel;

        PaymentRequestTask(HKCashierFragment fragment, String url, StringBuilder postData, Channel channel) {
            super(fragment, url, postData.toString());
            this.channel = channel;
        }

        @Override
        public void onSuccess(Object[] result) {
            // Dismisses the dialog shown by openPaymentUrl, whatever the result. On acceptance the
            // response body is ignored and only the base URL moves on.
            fragment.loadingDialog.dismiss();
            if (accepted(result)) {
                fragment.startAbroadPayActivity(channel, url);
            } else {
                Toast.makeText(fragment.activity, "數據異常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** A payment the server settles at once (saved PayPal account, bound card): its trade result. */
    static class TradeResultTask extends PostTask {
        TradeResultTask(HKCashierFragment fragment, String url) {
            // Splits at the first "?": "base?a=1&b=2" posts "a=1&b=2" to "base", and a URL without
            // "?" is posted whole with an empty body.
            super(fragment, url.split("\\?")[0], url.contains("?") ? url.substring(url.indexOf('?') + 1) : "");
        }

        @Override
        public void onSuccess(Object[] result) {
            // Clears the spinner and progress bar and restores Continue label 4 before any result
            // is shown.
            fragment.updateLoadingState(false, false);
            // A rejected response is replaced by "{}", so the trade_result lookup finds nothing
            // and the check below treats it as a failure.
            String data = accepted(result) ? (String) result[1] : "{}";
            String tradeResult = JsonUtils.getValue(data, String.class, "trade_result");
            // Success stores the response's price for showPayResult. "fail" or a rejected response
            // gives FAILT, and an accepted response with any other or no trade_result gives
            // WAITTING.
            if ("success".equals(tradeResult)) {
                fragment.price = JsonUtils.getValue(data, String.class, "price");
                fragment.showPayResult(ELePayState.OK, fragment.getDialogString(8), fragment.getDialogString(9),
                        fragment.getDialogString(12));
            } else if ("fail".equals(tradeResult) || !accepted(result)) {
                fragment.showPayResult(ELePayState.FAILT, fragment.getDialogString(6), fragment.getDialogString(7),
                        fragment.getDialogString(7));
            } else {
                fragment.showPayResult(ELePayState.WAITTING, fragment.getDialogString(6),
                        fragment.getDialogString(7), fragment.getDialogString(7));
            }
        }
    }

    /**
     * Used by the PayPal confirm path through fetchData; its handling is the same as
     * BindCardTask's.
     */
    static class FetchDataTask extends TradeResultTask {
        FetchDataTask(HKCashierFragment fragment, String url) {
            super(fragment, url);
        }
    }

    /**
     * Used by the saved-card path through openBindCardUrl.
     */
    static class BindCardTask extends TradeResultTask {
        BindCardTask(HKCashierFragment fragment, String url) {
            super(fragment, url);
        }
    }

    /** A new card: the server gives the card processor's address and order fields to post it with. */
    static class QueryChannelTask extends PostTask {
        QueryChannelTask(HKCashierFragment fragment, Channel channel) {
            // Splits the channel URL at its first "?" the same way TradeResultTask does.
            super(fragment, channel.getUrl().split("\\?")[0],
                    channel.getUrl().contains("?") ? channel.getUrl().substring(channel.getUrl().indexOf('?') + 1) : "");
        }

        @Override
        public void onSuccess(Object[] result) {
            // Dismisses the dialog shown by queryChannel before anything else, so an error toast
            // appears without a spinner.
            fragment.loadingDialog.dismiss();
            JSONObject data = null;
            try {
                // Unparsable JSON is caught and leaves data null, which ends in the same toast as
                // a rejected response.
                data = accepted(result) ? new JSONObject((String) result[1]) : null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (data == null || data.optJSONObject("orderData") == null) {
                Toast.makeText(fragment.activity, "數據異常", Toast.LENGTH_SHORT).show();
                return;
            }
            // optString returns "" for a missing key, so a missing cardType or url is passed on as
            // empty text.
            fragment.cardType = data.optString("cardType");
            fragment.submitCardPayment(data.optString("url"), data.optJSONObject("orderData"));
        }
    }

    /** The card processor's page ends on an address with the trade result. */
    static class TradeResultWebViewClient extends android.webkit.WebViewClient {
        final HKCashierFragment fragment;

        TradeResultWebViewClient(HKCashierFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the result address. WebView calls this
            // for navigations after the initial post, such as the processor's redirect.
            return fragment.handleTradeResult(url) || super.shouldOverrideUrlLoading(view, url);
        }
    }

    /** No trade result in time: the payment is reported as pending. */
    static class PayTimeoutRunnable implements Runnable {
        final HKCashierFragment fragment;

        PayTimeoutRunnable(HKCashierFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // A null webView means handleTradeResult already reported the result, so the timer
            // does nothing.
            if (fragment.webView != null) {
                fragment.webView.stopLoading();
                fragment.webView = null;
                fragment.loadingDialog.dismiss();
                fragment.showPayResult(ELePayState.WAITTING, fragment.getDialogString(6),
                        fragment.getDialogString(7), fragment.getDialogString(7));
            }
        }
    }

    /** The result dialog closed by back: the cashier ends with its state. */
    static class PayResultDialogListener implements android.content.DialogInterface.OnCancelListener {
        final HKCashierFragment fragment;
        final ELePayState state;
        final String money;

        PayResultDialogListener(HKCashierFragment fragment, ELePayState state, String money) {
            this.fragment = fragment;
            this.state = state;
            this.money = money;
        }

        @Override
        public void onCancel(android.content.DialogInterface dialog) {
            // Broadcasts and closes for any state. handlePayResult also gets money, the pre-tax
            // order price.
            fragment.sendStateBroadcast(state);
            fragment.activity.finish();
            if (!fragment.config.hasShowPaySuccess && state == ELePayState.OK) {
                fragment.activity.handlePayResult(fragment.lepayContextKey, state, money, false);
            }
        }
    }

    /** The result dialog's button: a failed payment stays on the cashier to try again. */
    static class PayResultOkClickListener implements View.OnClickListener {
        final HKCashierFragment fragment;
        final ELePayState state;
        final Dialog dialog;
        final String money;

        PayResultOkClickListener(HKCashierFragment fragment, ELePayState state, Dialog dialog, String money) {
            this.fragment = fragment;
            this.state = state;
            this.dialog = dialog;
            this.money = money;
        }

        @Override
        public void onClick(View v) {
            // FAILT and CANCEL only close the dialog, leaving the cashier open for another
            // attempt. OK with success display off goes to handlePayResult, and every other state
            // is broadcast and closes the cashier.
            dialog.dismiss();
            if (state == ELePayState.OK && !fragment.config.hasShowPaySuccess) {
                fragment.activity.handlePayResult(fragment.lepayContextKey, state, money, false);
            } else if (state != ELePayState.FAILT && state != ELePayState.CANCEL) {
                fragment.sendStateBroadcast(state);
                fragment.activity.finish();
            }
        }
    }

    static class PaypalCancelClickListener implements View.OnClickListener {
        final HKCashierFragment fragment;
        final Dialog dialog;

        PaypalCancelClickListener(HKCashierFragment fragment, Dialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Only closes the dialog; the selection and every field stay unchanged.
            dialog.dismiss();
        }
    }

    /** Pays with the saved PayPal account. */
    static class PaypalConfirmClickListener implements View.OnClickListener {
        final HKCashierFragment fragment;
        final Channel channel;
        final Dialog dialog;

        PaypalConfirmClickListener(HKCashierFragment fragment, Channel channel, Dialog dialog) {
            this.fragment = fragment;
            this.channel = channel;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // Shows the loading state, then posts the channel URL through FetchDataTask, which
            // clears that state when it finishes.
            dialog.dismiss();
            fragment.updateLoadingState(true, false);
            fragment.fetchData(channel.getUrl());
        }
    }

    /** The security code's help: where the code is on this card (front for 4 digits, else back). */
    static class CvvInfoClickListener implements View.OnClickListener {
        final CardItemHolder holder;
        final HKCashierFragment fragment;
        final Dialog dialog;
        final ImageView icon;
        final TextView title;
        final TextView content;

        CvvInfoClickListener(CardItemHolder holder, HKCashierFragment fragment, Dialog dialog, ImageView icon,
                             TextView title, TextView content) {
            this.holder = holder;
            this.fragment = fragment;
            this.dialog = dialog;
            this.icon = icon;
            this.title = title;
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            // Relies on the filter set in initViews: a 4-character LengthFilter in first position
            // means front; no filter, as on non-cardFast rows, or any other limit means back.
            InputFilter[] filters = holder.codeEdit.getFilters();
            boolean front = filters.length > 0 && filters[0] instanceof InputFilter.LengthFilter
                    && ((InputFilter.LengthFilter) filters[0]).getMax() == 4;
            icon.setImageResource(ResourceUtil.getDrawableId(fragment.activity, front ? "lepay_cvv_front" : "lepay_cvv_back"));
            title.setText(ResourceUtil.getStringId(fragment.activity, front ? "lepay_cvv_front_title" : "lepay_cvv_back_title"));
            content.setText(ResourceUtil.getStringId(fragment.activity, front ? "lepay_cvv_front_desc" : "lepay_cvv_back_desc"));
            dialog.show();
        }
    }
}
