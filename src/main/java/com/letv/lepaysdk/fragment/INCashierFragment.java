/*
 * Builds an in-app checkout screen from a JSON string of order data and payment channels, lets the
 * user pick one channel and fill its fields, then starts payment through CardPayApi for that
 * channel's type. onCreate parses the order, the token and the channels, keeping only the four
 * supported pay types. initViews inflates one row per channel and wires field validators that
 * report through the shared currentHolder; a row click stores pendingChannelIndex, which the
 * continue button reads to pick a pay path. Each path ends in an in-place WebView,
 * LepayCyberPayWebActivity (answered in onActivityResult), the Paytm SDK, or the showPayResult
 * dialog, whose button reports to the hosting activity and broadcasts the state. onCreate must run
 * before the view is built, because it sets activity, layoutInflater, orderInfo and payConfig2.
 */
package com.letv.lepaysdk.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.activity.HKCashierAcitivity;
import com.letv.lepaysdk.activity.LepayCyberPayWebActivity;
import com.letv.lepaysdk.model.LepayChannel;
import com.letv.lepaysdk.model.LepayIndiaBankInfo;
import com.letv.lepaysdk.model.OrderInfo;
import com.letv.lepaysdk.network.CardPayApi;
import com.letv.lepaysdk.network.JsonResponse;
import com.letv.lepaysdk.utils.AsyncUtils;
import com.letv.lepaysdk.utils.JsonUtils;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.PhoneUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LepayChooseBankView;
import com.letv.lepaysdk.view.LepayIndiaNetBankingImagView;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.WaitingDialog;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields context and lepayContextKey are used here without being declared, so they come from
 * BaseFragment; findView and getLayoutId are its overrides used by the view setup.
 */
public class INCashierFragment extends BaseFragment {

    /**
     * Pay type strings as they arrive in each channel's payType; the same values select the row
     * layout branch, the continue-button branch and the filter in onCreate.
     */
    private final static String NEW_CARD_PAY_KEY = "NEW_CARD_PAY";
    private final static String BIND_CARD_PAY_KEY = "BIND_CARD_PAY";
    private final static String NET_BANK_PAY_KEY = "NET_BANK_PAY";
    private final static String WALLET_PAY_KEY = "WALLET_PAY";
    /**
     * Sent as the wallet name by payWithWallet; the wallet tiles the user taps do not change this
     * value.
     */
    private final static String PAYTM_WALLET_KEY = "PaytmWallet";
    public static final String TITLE_TAG = "titleTAG";
    private static final String TAG_DATA_KEY = "TAG_DATA";
    private static final String TAG_CONFIG_KEY = "TAG_CONFIG";
    private static final String TAG_LANG_KEY = "TAG_LANG";
    /**
     * Set by casting getActivity() in onCreate, so this fragment only works inside
     * HKCashierAcitivity; any other host throws ClassCastException there.
     */
    HKCashierAcitivity activity;
    Button continueButton;
    LinearLayout channelContainer;
    View footerView;
    /**
     * Footer checkbox; every branch that touches it sets it to checked, so it starts checked
     * whichever row is selected.
     */
    CheckBox debitCheckBox;
    /**
     * Holds only the channels kept by the onCreate filter, in input order; rows are added to
     * channelContainer at the same index, so an index into this list also names the matching row
     * view.
     */
    ArrayList<LepayChannel> channels = new ArrayList<LepayChannel>();
    private String dataJson;
    private OrderInfo orderInfo;
    /**
     * Read without a null check in initViews and initOrderInfo, so the arguments must carry a
     * LePayConfig under TAG_CONFIG_KEY.
     */
    LePayConfig payConfig2;
    /**
     * Card payments and openWebPay replace this with a new LoadingDialog, while net banking and
     * wallet payments show whatever instance it holds; every dismiss acts on the instance current
     * at callback time.
     */
    Dialog loadingDialog;
    /**
     * Non-null only while the in-place bank page is live; handleWebPayResult and the 60-second
     * timeout each set it to null, so whichever runs first reports the result and the other does
     * nothing.
     */
    WebView webView;
    private View rootView3;
    private LayoutInflater layoutInflater;
    /**
     * Filled from the boardCashier_dialog array resource; every label and result message is read
     * from it by index through getDialogText.
     */
    private String[] dialogTexts;
    private ProgressBar progressBar;
    String pendingPayType;
    /**
     * Index of the selected row in both channels and channelContainer; the continue button reads
     * it, and it is 0 after the view is built.
     */
    int pendingChannelIndex;
    /**
     * Holder of the NEW_CARD_PAY row; all show/hide error helpers, queryCardBin and payWithNewCard
     * read it, so it is null when no such row exists. With several NEW_CARD_PAY channels, the last
     * one built wins.
     */
    ChannelViewHolder currentHolder;
    /**
     * Bank sent by payWithNetBanking; set to the first top bank when the row is built, then
     * changed by tile taps and by the bank chooser.
     */
    LepayIndiaBankInfo selectedBank;
    /**
     * The single chooser view of the fragment layout; it is looked up when a net banking row has a
     * select-bank list, and both of that row's more-bank controls open it.
     */
    LepayChooseBankView bankChooser;
    /**
     * Every wallet tile that has an image, across all wallet rows; a tap clears the select state
     * on all of them before marking the tapped one.
     */
    ArrayList<LepayIndiaNetBankingImagView> walletImageViews = new ArrayList<LepayIndiaNetBankingImagView>();
    int selectedPosition = 0;

    /**
     * Payment session token sent with every CardPayApi call; taken from the top-level token field,
     * else from orderInfo.
     */
    String token;
    /**
     * 列表里支持的渠道
     */
    private List<String> supportedPayTypes = Arrays.asList(NEW_CARD_PAY_KEY, BIND_CARD_PAY_KEY, NET_BANK_PAY_KEY, WALLET_PAY_KEY);

    /**
     * Packs the raw JSON, the config and the language into the fragment arguments, so they are
     * read again in onCreate after the system recreates the fragment; the language goes under the
     * key lepay_context.
     */
    public static INCashierFragment newInstance(String data, LePayConfig payconfig, String lang) {
        INCashierFragment cashierFragment = new INCashierFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_DATA_KEY, data);
        bundle.putSerializable(TAG_CONFIG_KEY, payconfig);
        bundle.putString("lepay_context", lang);
        cashierFragment.setArguments(bundle);
        return cashierFragment;
    }

    /**
     * Parses the arguments before any view exists: orderInfo from the nested orderInfo string, the
     * supported channels, the token and the config. It then creates the shared loading dialog,
     * which cannot be dismissed by the user.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Ta", "onCreate");
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(TAG_DATA_KEY)) {
                dataJson = bundle.getString(TAG_DATA_KEY);
                if (!TextUtils.isEmpty(dataJson)) {
                    // The orderInfo member is read as a string and parsed separately by
                    // OrderInfo.fromJson.
                    String orderInfoJson = JsonUtils.getValue(dataJson, String.class, "orderInfo");
                    orderInfo = OrderInfo.fromJson(orderInfoJson);
                    try {
                        JSONObject data = new JSONObject(dataJson);
                        final JSONArray channelsArray = data.optJSONArray("channels");
                        if (channelsArray != null && channelsArray.length() > 0) {
                            for (int i = 0; i < channelsArray.length(); i++) {
                                final JSONObject channelJsonObject = channelsArray.optJSONObject(i);
                                final LepayChannel mChannel = new LepayChannel(channelJsonObject);
                                // Drops channels whose payType is empty or not supported. Example:
                                // payTypes [NEW_CARD_PAY, X, NET_BANK_PAY] keep two channels at
                                // indexes 0 and 1, so later indexes refer to this filtered list,
                                // not to the JSON array.
                                if (mChannel != null && !TextUtils.isEmpty(mChannel.getPayType()) && supportedPayTypes.contains(mChannel.getPayType())) {
                                    channels.add(mChannel);
                                }
                            }
                        }
                        // optString returns an empty string for a missing key, which sends control
                        // to the orderInfo fallback; orderInfo must then be non-null.
                        token = data.optString("token");
                        if (TextUtils.isEmpty(token)) {
                            token = orderInfo.getToken();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (bundle.containsKey(TAG_CONFIG_KEY)) {
                payConfig2 = (LePayConfig) bundle.getSerializable(TAG_CONFIG_KEY);
            }

        }

        // Taken here rather than in onAttach; getLayoutId, initViews and every ResourceUtil lookup
        // depend on it, and onCreate runs before onCreateView.
        activity = (HKCashierAcitivity) getActivity();
        layoutInflater = LayoutInflater.from(activity);
        // Net banking and wallet payments show this dialog; because it cannot be cancelled, only a
        // pay callback, the page-finished hook or the timeout can close it.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because findView searches it; findView is valid only after this
        // assignment.
        rootView3 = inflater.inflate(getLayoutId(), container, false);
        return rootView3;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public View findView(int viewId) {
        return rootView3.findViewById(viewId);
    }

    /**
     * Binds the order header, builds one row per channel with type-specific widgets and listeners,
     * selects the first row, then wires the continue button and the action bar. It needs orderInfo
     * and payConfig2 from onCreate to be non-null.
     */
    public void initViews() {
        // getDialogText indexes this array; the indices used in this class go up to 13, so the
        // resource must have at least 14 entries.
        dialogTexts = getResources().getStringArray(ResourceUtil.getArrayId(activity, "boardCashier_dialog"));
        progressBar = (ProgressBar) findView(ResourceUtil.getId(activity, "pb_progress"));
        channelContainer = (LinearLayout) findView(ResourceUtil.getId(activity, "ll_in_types"));
        footerView = findView(ResourceUtil.getId(activity, "in_footer"));
        // The footer is hidden until a channel row decides; only a subscription BIND_CARD_PAY row
        // shows it.
        footerView.setVisibility(View.GONE);
        TextView orderIdTipTextView = (TextView) findView(ResourceUtil.getId(activity, "tv_tip_order_id"));
        TextView orderDateViewTipTextView = (TextView) findView(ResourceUtil.getId(activity, "tv_tip_order_date"));
        TextView orderIdTextView = (TextView) findView(ResourceUtil.getId(activity, "tv_order_id"));
        TextView orderDateTextView = (TextView) findView(ResourceUtil.getId(activity, "tv_order_date"));
        debitCheckBox = (CheckBox) footerView.findViewById(ResourceUtil.getId(activity, "cb_debuct"));
        debitCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton disbursableCB, boolean isChecked) {
                    }
                });
        findView(ResourceUtil.getId(activity, "tv_debuct")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView tipTotalTextView = (TextView) findView(ResourceUtil.getId(activity, "tv_tip_total"));
        TextView totalPriceTextView = (TextView) findView(ResourceUtil.getId(activity, "tv_price"));
        TextView totalAmountTextView = (TextView) findView(ResourceUtil.getId(activity, "tv_price_no"));
        // orderInfo is dereferenced without a check; a failed parse in onCreate throws here.
        orderIdTextView.setText(orderInfo.getOrderId());
        orderDateTextView.setText(orderInfo.getOrderDate());
        initOrderInfo();

        continueButton = (Button) findView(ResourceUtil.getId(activity, "btn_continue"));
        // getDialogText(4) is the button label; indices 0 to 3 label the title and order header.
        continueButton.setText(getDialogText(4));
        String amount = orderInfo.getPrice();
        // The variable named price holds the currency and amount holds the price; an empty price
        // shows 0.00 and an empty currency shows nothing.
        String price = orderInfo.getCurrency();
        totalPriceTextView.setText(TextUtils.isEmpty(price) ? "" : price);
        totalAmountTextView.setText(TextUtils.isEmpty(amount) ? "0.00" : amount);

        // For each channel: inflate a row, reset shared widgets to a neutral state, configure by
        // pay type, attach selection and icon loading, then insert the row at the same index.
        if (channels != null && channels.size() != 0) {
            int length = channels.size();
            for (int i = 0; i < length; i++) {
                LepayChannel channel = channels.get(i);
                Log.e("tag", "channel= " + channel.getPayType());

                // Inflated with attachToRoot false so that the explicit addView at the loop's end
                // places it at index i.
                final View itemLayout = layoutInflater.inflate(ResourceUtil.getLayoutId(activity, "lepay_aboard_in_item_card"), channelContainer, false);
                // One holder per row; its fields are captured by this iteration's listeners, so
                // each row's callbacks touch only its own views.
                final ChannelViewHolder holder = new ChannelViewHolder(itemLayout);
                // Every row starts with name and number visible, fast-card and other-card blocks
                // hidden, tip hidden and unchecked; the type branches below turn on what they
                // need.
                holder.cardName.setVisibility(View.VISIBLE);
                holder.cardNumber.setVisibility(View.VISIBLE);
                holder.cyberFastLayout.setVisibility(View.GONE);
                if (holder.cyberOtherLayout != null) {
                    holder.cyberOtherLayout.setVisibility(View.GONE);
                }
                holder.tipText.setVisibility(View.INVISIBLE);
                holder.cyberFastLayout.setVisibility(View.GONE);
                holder.itemCheckBox.setChecked(false);

                // Bound card row: expiry label, CVV field behaviour, the fast-card block, and the
                // stored card's name and number.
                if (BIND_CARD_PAY_KEY.equals(channel.getPayType())) {
                    holder.codeValidThru.setText(channel.getExpireDate());
                    // Swaps the CVV caption between the empty and filled hint strings as the field
                    // goes from 0 characters to 1 or more.
                    holder.codeEdit.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String text = s.toString();
                            if (text.length() == 0) {
                                holder.codeLabel.setText(ResourceUtil.getStringId(activity, "lepay_hint_et_code"));
                            } else {
                                holder.codeLabel.setText(ResourceUtil.getStringId(activity, "lepay_hint_et_code2"));
                            }
                        }
                    });

                    // Focus only changes the underline drawable: lepay_icon_under1 while focused,
                    // lepay_icon_under otherwise.
                    holder.codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                holder.codeView.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(activity, "lepay_icon_under1")));
                            } else {
                                holder.codeView.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(activity, "lepay_icon_under")));
                            }
                        }
                    });

                    //card payType
                    holder.cyberFastLayout.setVisibility(View.VISIBLE);
                    // The number shown is whatever getCardNum returns; this row never collects a
                    // full card number.
                    holder.cardName.setText(channel.getName());
                    holder.cardNumber.setText(channel.getCardNum());
                } else if (NEW_CARD_PAY_KEY.equals(channel.getPayType())) {
                    // This row becomes the target of every validation helper; the helpers touch
                    // only this holder's views.
                    currentHolder = holder;
                    // Each supported-card logo gets its own ImageView sized from the template logo
                    // view, plus 15 px of width; for a 40 px template each logo is 55 px wide.
                    List<String> payLogo = channel.getAppSmallImg();
                    if (payLogo != null && payLogo.size() > 0) {
                        for (int i2 = 0; i2 < payLogo.size(); i2++) {
                            final String logoUrl = payLogo.get(i2);
                            if (!TextUtils.isEmpty(logoUrl)) {
                                final ImageView logoImage = new ImageView(activity);
                                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(holder.cyberCardLogo.getLayoutParams().width + 15, holder.cyberCardLogo.getLayoutParams().height);
                                logoImage.setLayoutParams(layoutParam);
                                // The download runs inside AsyncUtils.execute, and only the bitmap
                                // assignment is posted back to the UI thread; a failed load (null
                                // bitmap) leaves the view empty.
                                AsyncUtils.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Bitmap bitmap = NetworkUtils.loadImage(logoUrl, context);
                                        if (bitmap != null) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    logoImage.setImageBitmap(bitmap);
                                                }
                                            });
                                        }
                                    }
                                });
                                // Added right away with no image, so the row keeps its order of
                                // logos even if downloads finish out of order.
                                holder.supportCardLayout.addView(logoImage);
                            }

                        }
                    }

                    //card number
                    holder.cyberCardNumberEdit.addTextChangedListener(new TextWatcher() {
                        // Text before the current edit, recorded in beforeTextChanged.
                        String governText = "";

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            governText = s.toString();
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Groups digits in fours by inserting a space after the 4th, 8th and
                            // 12th digit, and asks for the card BIN when the formatted text
                            // reaches 17 characters.
                            String text = s.toString();

                            // Two characters or fewer, including an empty field after deletion,
                            // show the invalid-number message.
                            if (text.length() <= 2) {
                                showCardNumberInvalid();
                            } else if (text.length() == 17) {
                                // At 17 characters with three spaces there are 14 digits, inside
                                // 13 to 19, so the first six digits go to queryCardBin. Example:
                                // "1234 5678 9012 34" queries "123456".
                                if (!TextUtils.isEmpty(text.replace(" ", "")) && text.replace(" ", "").length() >= 13 && text.replace(" ", "").length() <= 19) {
                                    queryCardBin(text.replace(" ", ""));
                                    hideCardNumberError();
                                }
                            } else {
                                if (!TextUtils.isEmpty(text.replace(" ", ""))) {
                                    // This local shadows the field and holds the current text, so
                                    // the endsWith check looks at what the user has now, not at
                                    // the previous text.
                                    String governText = s.toString();
                                    String head;
                                    String tail;
                                    // Example: typing "12345" becomes "1234 5" with the cursor at
                                    // the end; setText runs this watcher again with 6 characters,
                                    // which matches no branch, so it does not loop.
                                    if (text.length() == 5) {
                                        if (!governText.endsWith(" ")) {
                                            head = text.substring(0, 4);
                                            tail = text.substring(4, 5);
                                            text = head + " " + tail;
                                            if (!text.equals(governText)) {
                                                holder.cyberCardNumberEdit.setText(text);
                                                holder.cyberCardNumberEdit.setSelection(text.length());

                                            }
                                        }
                                    } else if (text.length() == 10 && !governText.endsWith(" ")) {
                                        // Example: "1234 56789" becomes "1234 5678 9"; the
                                        // 9-character head already holds the first space.
                                        head = text.substring(0, 9);
                                        tail = text.substring(9, 10);
                                        text = head + " " + tail;
                                        if (!text.equals(governText)) {
                                            holder.cyberCardNumberEdit.setText(text);
                                            holder.cyberCardNumberEdit.setSelection(text.length());
                                        }
                                    } else if (text.length() == 15 && !governText.endsWith(" ")) {
                                        // Example: "1234 5678 90123" becomes "1234 5678 9012 3",
                                        // 16 characters; one more digit reaches 17 and triggers
                                        // the BIN query.
                                        head = text.substring(0, 14);
                                        tail = text.substring(14, 15);
                                        text = head + " " + tail;
                                        if (!text.equals(governText)) {
                                            holder.cyberCardNumberEdit.setText(text);
                                            holder.cyberCardNumberEdit.setSelection(text.length());
                                        }
                                    }
                                }
                            }
                        }
                    });

                    // card number focus change
                    holder.cyberCardNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Runs on both gaining and losing focus; spaces are stripped, so "1234
                            // 5678 9012 3" counts as 13 digits and is valid.
                            String number = holder.cyberCardNumberEdit.getText().toString().replace(" ", "");
                            if (!TextUtils.isEmpty(number)) {
                                if (number.length() < 13 || number.length() > 19) {
                                    showCardNumberInvalid();
                                } else {
                                    hideCardNumberError();
                                }
                            } else {
                                // An empty field shows the required message, which also reveals
                                // the supported-card logos row.
                                showCardNumberRequired();
                            }
                        }
                    });

                    // card name
                    holder.cyberCardNameEdit.addTextChangedListener(new TextWatcher() {
                        // Last text before the edit; the digit filter below restores it.
                        String governText = "";

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            governText = s.toString();
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            String card = s.toString();
                            if (!TextUtils.isEmpty(card)) {
                                // digits are not allowed in the card holder name
                                if (card.matches(".*\\d.*")) {
                                    // Putting back the previous text runs this watcher again with
                                    // digit-free text, which then takes the hideCardNameError
                                    // branch.
                                    holder.cyberCardNameEdit.setText(governText);
                                    holder.cyberCardNameEdit.setSelection(governText.length());
                                } else {
                                    hideCardNameError();
                                }
                            } else {
                                hideCardNameError();
                            }
                        }
                    });

                    // card name focus change
                    holder.cyberCardNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Runs on both gaining and losing focus; any character other than an
                            // ASCII letter or space, such as an accent or hyphen, shows the
                            // invalid-name message.
                            String card = holder.cyberCardNameEdit.getText().toString();
                            if (!TextUtils.isEmpty(card)) {
                                if (card.matches(".*[^A-Za-z ].*")) {
                                    showCardNameInvalid();
                                } else {
                                    hideCardNameError();
                                }
                            } else {
                                showCardNameRequired();
                            }
                        }
                    });

                    // card expiry date
                    holder.expiryDateEdit.addTextChangedListener(new TextWatcher() {
                        // Last text before the edit; used to tell a typed second digit from a
                        // deleted slash.
                        String governText = "";

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            governText = s.toString();

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Keeps the text in MM/YY form: adds a slash after two digits, reverts
                            // a third character that is not a slash, and checks month and
                            // two-digit year against the current date while typing.
                            String text = s.toString();
                            Calendar now = Calendar.getInstance();

                            // Adds the slash only when neither the previous nor the current text
                            // ends with one. Example: "0" then "09" becomes "09/" with the cursor
                            // at 3, while backspacing "09/" to "09" is left alone because the
                            // previous text ended with a slash.
                            if (text.length() == 2) {
                                if (!governText.endsWith("/") && !text.endsWith("/")) {
                                    holder.expiryDateEdit.setText(text + "/");
                                    holder.expiryDateEdit.setSelection(text.length() + 1);
                                    hideExpiryError();

                                }
                            } else if (text.length() > 2) {
                                // text.substring(3) is the year part; for "09/" it is empty and
                                // only resets the underline.
                                String monthStr = text.substring(0, 2);
                                String yearStr = text.substring(3);
                                try {
                                    // A non-numeric month makes Integer.valueOf throw; the catch
                                    // below only prints it.
                                    final int month = Integer.valueOf(monthStr);
                                    int monthOfNow = now.get(Calendar.MONTH) + 1;
                                    if (!(month >= 1 && month <= 12)) {
                                        showExpiryInvalid();
                                    } else if ("/".equals(text.substring(2, 3))) {
                                        if (yearStr.length() == 0) {
                                            holder.expiryDateView
                                                    .setBackgroundDrawable(getResources()
                                                            .getDrawable(ResourceUtil.getDrawableId(
                                                                    activity,
                                                                    "lepay_icon_under")));
                                        } else if (yearStr.length() == 2) {
                                            // The year is compared as two digits with the current
                                            // year mod 100; an equal year is valid here only when
                                            // the month is after the current one, so while typing
                                            // the current month counts as expired.
                                            final int yearOfNow = now.get(Calendar.YEAR) % 100;
                                            final int year = Integer.valueOf(yearStr);
                                            if (year < yearOfNow) {
                                                showExpiryInvalid();
                                            } else if (year > yearOfNow) {
                                                hideExpiryError();
                                            } else if (month <= monthOfNow) {

                                                showExpiryInvalid();
                                            } else {
                                                hideExpiryError();
                                            }
                                        }
                                    } else {
                                        // A third character that is not a slash is dropped by
                                        // restoring the first two characters of the previous text;
                                        // that setText runs this watcher again, and its length-2
                                        // branch adds the slash back.
                                        final String governSubstring = governText.substring(0, 2);
                                        holder.expiryDateEdit.setText(governSubstring);
                                        holder.expiryDateEdit.setSelection(governSubstring.length());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    // card expiry date focus change
                    holder.expiryDateEdit
                            .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    String text = holder.expiryDateEdit.getText()
                                            .toString();
                                    // Gaining focus only highlights the underline; validation runs
                                    // when focus is lost.
                                    if (hasFocus) {
                                        holder.expiryDateView
                                                .setBackgroundDrawable(getResources()
                                                        .getDrawable(ResourceUtil.getDrawableId(
                                                                activity,
                                                                "lepay_icon_under1")));
                                    } else {
                                        holder.expiryDateView
                                                .setBackgroundDrawable(getResources()
                                                        .getDrawable(ResourceUtil.getDrawableId(
                                                                activity,
                                                                "lepay_icon_under")));
                                        if (!TextUtils.isEmpty(text)) {
                                            // Fewer than 5 characters, such as "12/2", count as
                                            // incomplete and show the required message rather than
                                            // the invalid one.
                                            if (text.length() < 5) {
                                                showExpiryRequired();
                                            } else if (!"/".equals(text.substring(2, 3))) {
                                                showExpiryInvalid();
                                            } else {
                                                try {
                                                    int month = Integer.valueOf(text.substring(0, 2));
                                                    // text.substring(3) takes everything after the
                                                    // slash, so "12/345" parses as year 345, which is
                                                    // past any two-digit current year.
                                                    int year = Integer.valueOf(text.substring(3));
                                                    Calendar now = Calendar.getInstance();
                                                    int monthOfnow = now.get(Calendar.MONTH) + 1;
                                                    int yearOfNow = now.get(Calendar.YEAR) % 100;
                                                    if (month >= 1 && month <= 12) {
                                                        if (year < yearOfNow) {
                                                            showExpiryInvalid();
                                                        } else if (year == yearOfNow) {
                                                            // On focus loss the current month in the current
                                                            // year is accepted; only an earlier month is
                                                            // invalid.
                                                            if (month < monthOfnow) {
                                                                showExpiryInvalid();
                                                            } else {
                                                                hideExpiryError();
                                                            }
                                                        } else {
                                                            hideExpiryError();
                                                        }
                                                    } else {
                                                        showExpiryInvalid();
                                                    }
                                                } catch (NumberFormatException e) {
                                                    // Non-numeric month or year parts land here as
                                                    // invalid instead of being printed as in the text
                                                    // watcher.
                                                    showExpiryInvalid();
                                                }
                                            }
                                        } else {
                                            showExpiryRequired();
                                        }
                                    }
                                }
                            });

                    // card cvv
                    holder.cyberCodeEdit.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String text = s.toString();
                            // Same caption swap as on the bound card row: empty shows one hint
                            // string, one or more characters show the other.
                            if (text.length() == 0) {
                                holder.cyberCodeHint.setText(ResourceUtil.getStringId(activity, "lepay_hint_et_code"));
                            } else {
                                holder.cyberCodeHint.setText(ResourceUtil.getStringId(activity, "lepay_hint_et_code2"));
                            }
                        }
                    });

                    // card cvv focus change
                    holder.cyberCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Checked only on focus loss; anything other than exactly 3
                            // characters, including 4-digit codes and an empty field, shows the
                            // required message.
                            if (!hasFocus) {
                                String cvv = holder.cyberCodeEdit.getText()
                                        .toString();
                                if (!TextUtils.isEmpty(cvv)) {
                                    if (cvv.length() != 3) {
                                        showCvvRequired();
                                    } else {
                                        hideCvvError();
                                    }
                                } else {
                                    showCvvRequired();
                                }
                            }
                        }
                    });
                    // card name
                    holder.cardName.setText(channel.getName());
                    // card number
                    holder.cardNumber.setText(channel.getCardNum());

                    // save checkbox
                    holder.agreeCheckBox
                            .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                // Ticking the agreement checkbox hides this row's CVV field, image
                                // and error and applies the highlighted background; unticking
                                // shows them again with the plain background.
                                @Override
                                public void onCheckedChanged(CompoundButton logoteCB, boolean isChecked) {
                                    if (isChecked) {
                                        holder.cyberCodeView
                                                .setVisibility(View.GONE);
                                        holder.cyberCodeImage
                                                .setVisibility(View.GONE);
                                        holder.cyberCodeError
                                                .setVisibility(View.GONE);
                                        holder.itemContainer
                                                .setBackgroundColor(context
                                                        .getResources().getColor(
                                                                ResourceUtil
                                                                        .getColorId(
                                                                                context,
                                                                                "lepay_itemcolor2")));
                                    } else {
                                        holder.cyberCodeView
                                                .setVisibility(View.VISIBLE);
                                        holder.cyberCodeImage
                                                .setVisibility(View.VISIBLE);
                                        holder.cyberCodeError
                                                .setVisibility(View.VISIBLE);
                                        holder.itemContainer
                                                .setBackgroundColor(context
                                                        .getResources().getColor(
                                                                ResourceUtil
                                                                        .getColorId(context,
                                                                                "lepay_itemcolor")));
                                    }
                                }
                            });

                } else if (NET_BANK_PAY_KEY.equals(channel.getPayType())) {
                    // Net banking row: up to six top banks go into fixed tiles, and a select-bank
                    // list, when present, feeds the chooser and the seventh tile.
                    holder.cardName.setText(channel.getName());

                    // The first top bank is selected when the row is built, so selectedBank is set
                    // before the user taps anything.
                    final ArrayList<LepayIndiaBankInfo> topBanks = channel.getTopBanks();
                    if (topBanks != null) {
                        for (int j = 0; j < topBanks.size(); j++) {
                            final LepayIndiaBankInfo bankInfo = topBanks.get(j);
                            final LepayIndiaNetBankingImagView imageView;
                            // Index j picks a fixed tile: 0 to 5 map to bankImage1 to bankImage6;
                            // a seventh or later top bank gets no tile and is skipped.
                            switch (j) {
                                case 0:
                                    imageView = holder.bankImage1;
                                    imageView.setIsSelect(true);

                                    holder.selectedBankView = imageView;
                                    //默认选中第一个
                                    selectedBank = bankInfo;
                                    break;
                                case 1:
                                    imageView = holder.bankImage2;
                                    break;
                                case 2:
                                    imageView = holder.bankImage3;
                                    break;
                                case 3:
                                    imageView = holder.bankImage4;
                                    break;
                                case 4:
                                    imageView = holder.bankImage5;
                                    break;
                                case 5:
                                    imageView = holder.bankImage6;
                                    break;
                                default:
                                    imageView = null;
                                    break;
                            }

                            // Only banks with an image URL get an image and a tap handler; a bank
                            // at index 0 without a URL is still the default selectedBank.
                            if (!TextUtils.isEmpty(bankInfo.getImgUrl()) && imageView != null) {
                                imageView.setImageViewUrl(bankInfo.getImgUrl());
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping the selected tile does nothing; tapping another
                                        // clears the previous tile's mark, marks this one and
                                        // makes it the row's selection.
                                        if (!imageView.getIsSelect()) {
                                            holder.selectedBankView.setIsSelect(false);
                                            imageView.setIsSelect(true);
                                            holder.selectedBankView = imageView;
                                            selectedBank = bankInfo;
                                        }
                                    }
                                });
                            }
                        }
                    }
                    // Without a select-bank list the more-banking text and the seventh tile get no
                    // click handlers and bankChooser stays unset.
                    ArrayList<LepayIndiaBankInfo> selectBanks = channel.getSelectBanks();
                    if (selectBanks != null) {
                        holder.moreBankingText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bankChooser.show();
                            }
                        });
                        holder.bankImage7.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bankChooser.show();
                            }
                        });
                        // Looked up in the fragment layout, not in the row, and reassigned per net
                        // banking channel, so with several such channels the last one's list and
                        // callback are active.
                        bankChooser = (LepayChooseBankView) findView(ResourceUtil.getId(activity, "in_choosebankview"));
                        bankChooser.setBanks(selectBanks, new LepayChooseBankView.Callback() {
                            @Override
                            public void onBankSelected(LepayIndiaBankInfo bankInfo) {
                                // clear every selection, then select the view that shows the chosen bank
                                holder.bankImage1.setIsSelect(false);
                                holder.bankImage2.setIsSelect(false);
                                holder.bankImage3.setIsSelect(false);
                                holder.bankImage4.setIsSelect(false);
                                holder.bankImage5.setIsSelect(false);
                                holder.bankImage6.setIsSelect(false);
                                holder.bankImage7.setIsSelect(false);
                                holder.selectedBankView = null;
                                // The six fixed tiles in the same order as the top banks, so index
                                // j of topBanks matches topBankViews[j].
                                LepayIndiaNetBankingImagView[] topBankViews = {holder.bankImage1, holder.bankImage2,
                                        holder.bankImage3, holder.bankImage4, holder.bankImage5, holder.bankImage6};
                                if (topBanks != null) {
                                    // Stops at the shorter of the two lists. Example: choosing a
                                    // bank whose code equals topBanks[2] selects bankImage3; a
                                    // code with no match leaves selectedBankView null for the
                                    // fallback below.
                                    for (int j = 0; j < topBanks.size() && j < topBankViews.length; j++) {
                                        String code = topBanks.get(j).getBankCode();
                                        if (!TextUtils.isEmpty(code) && code.equals(bankInfo.getBankCode())) {
                                            topBankViews[j].setIsSelect(true);
                                            holder.selectedBankView = topBankViews[j];
                                            break;
                                        }
                                    }
                                }
                                // a bank outside the top list is shown in the last slot
                                if (holder.selectedBankView == null) {
                                    holder.bankImage7.setImageViewUrl(bankInfo.getImgUrl());
                                    holder.bankImage7.setIsSelect(true);
                                    holder.selectedBankView = holder.bankImage7;
                                }
                                selectedBank = bankInfo;
                            }
                        });
                    }
                } else if (WALLET_PAY_KEY.equals(channel.getPayType())) {
                    holder.cardName.setText(channel.getName());
                    // Wallets are laid out two per horizontal row. Example: 5 wallets make 3 rows,
                    // and the last row's second tile is made invisible so the first keeps half the
                    // width.
                    for (int j = 0; j < channel.getWallet().size(); j = j + 2) {
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                        final LepayIndiaNetBankingImagView imageView1 = new LepayIndiaNetBankingImagView(context);
                        final LepayIndiaNetBankingImagView imageView2 = new LepayIndiaNetBankingImagView(context);
                        // One params object is shared by both tiles: weight 1 with wrap_content
                        // width splits the row evenly, with 15 dp of right and bottom margin.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                        layoutParams.setMargins(0, 0, dpToPx(15), dpToPx(15));
                        imageView1.setLayoutParams(layoutParams);
                        linearLayout.addView(imageView1);

                        imageView2.setLayoutParams(layoutParams);
                        linearLayout.addView(imageView2);

                        holder.walletLayout.addView(linearLayout);
                        // Only tiles that receive an image join walletImageViews, so the hidden
                        // spare tile is never part of the selection.
                        imageView1.setImageViewUrl(channel.getWallet().get(j).getImgUrl());
                        imageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Selection among wallet tiles is kept only in each view's select
                                // state; clearing all tiles first keeps exactly one marked.
                                for (LepayIndiaNetBankingImagView imageView : walletImageViews) {
                                    imageView.setIsSelect(false);
                                }
                                imageView1.setIsSelect(true);
                            }
                        });
                        walletImageViews.add(imageView1);


                        if (j + 1 < channel.getWallet().size()) {
                            imageView2.setImageViewUrl(channel.getWallet().get(j + 1).getImgUrl());
                            imageView2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    for (LepayIndiaNetBankingImagView imageView : walletImageViews) {
                                        imageView.setIsSelect(false);
                                    }
                                    imageView2.setIsSelect(true);
                                }
                            });
                            walletImageViews.add(imageView2);
                        } else {
                            imageView2.setVisibility(View.INVISIBLE);
                        }
                        // The first wallet tile is marked when the row is built.
                        if (j == 0) {
                            imageView1.setIsSelect(true);
                        }
                    }
                }
                // Read once per row and captured for the click handler; only a subscription
                // channel of type BIND_CARD_PAY shows the footer.
                final boolean subscription = channel.getIsSub();
                final String payType = channel.getPayType();
                // Because each iteration sets the footer, after the loop it reflects the last
                // channel until a row click updates it.
                if (subscription && BIND_CARD_PAY_KEY.equals(payType)) {
                    // 显示disbursableFooter
                    footerView.setVisibility(View.VISIBLE);
                    debitCheckBox.setChecked(true);
                } else {
                    // 隐藏disbursableFooter
                    footerView.setVisibility(View.GONE);
                    debitCheckBox.setChecked(true);
                }
                // The loop index, captured so the click handler can store the row's position in
                // channels.
                final int position = i;
                // Selecting a row resets every row's background, check state and divider, then
                // highlights this one, updates the footer and records pendingChannelIndex.
                holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        for (int j = 0; j < channelContainer.getChildCount(); j++) {
                            View itemView = channelContainer.getChildAt(j);
                            if (itemView != null) {
                                // A new holder is built from each child to reach its views; the
                                // holder constructor also builds a fresh CVV info dialog and calls
                                // bankImage7.init() each time.
                                final ChannelViewHolder holderx = new ChannelViewHolder(itemView);
                                holderx.itemContainer
                                        .setBackgroundColor(context
                                                .getResources()
                                                .getColor(
                                                        ResourceUtil
                                                                .getColorId(context,
                                                                        "lepay_itemcolor")));
                                // Unchecking is silent, because the checkbox listener acts only on
                                // a true state.
                                holderx.itemCheckBox.setChecked(false);
                                // The last row hides its divider and the others show theirs,
                                // matching the state set when the rows were built.
                                if (j >= channelContainer.getChildCount() - 1) {
                                    holderx.lineView.setVisibility(View.GONE);
                                } else {
                                    holderx.lineView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        if (subscription && BIND_CARD_PAY_KEY.equals(payType)) {
                            // 显示disbursableFooter
                            footerView.setVisibility(View.VISIBLE);
                            debitCheckBox.setChecked(true);

                        } else {
                            // 隐藏disbursableFooter
                            footerView.setVisibility(View.GONE);
                            debitCheckBox.setChecked(true);
                        }
                        // This row was unchecked in the loop above, so checking it fires its
                        // checkbox listener, which also hides this row's CVV field, image and
                        // error.
                        holder.itemCheckBox.setChecked(true);
                        holder.itemContainer
                                .setBackgroundColor(context.getResources()
                                        .getColor(
                                                ResourceUtil
                                                        .getColorId(context,
                                                                "lepay_itemcolor2")));
                        // The selected row hides its own divider even when it is not last.
                        holder.lineView.setVisibility(View.GONE);
                        pendingPayType = payType;
                        // The continue button dispatches on this index; pendingPayType is written
                        // alongside it.
                        pendingChannelIndex = position;
                    }
                });
                // Divider state at build time: hidden on the last row only.
                if (i == channels.size() - 1) {
                    holder.lineView.setVisibility(View.GONE);
                } else {
                    holder.lineView.setVisibility(View.VISIBLE);
                }

                // Channel icon loaded off the UI thread and posted to the icon view; a null bitmap
                // leaves the default image.
                final String iconUrl = channel.getAppImg2x();
                AsyncUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = NetworkUtils.loadImage(iconUrl, context);
                        if (bitmap != null) {
                            holder.icon.post(new Runnable() {
                                @Override
                                public void run() {
                                    holder.icon.setImageBitmap(bitmap);

                                }
                            });
                        }
                    }
                });

                // Ticking a row's checkbox clicks the row's root view and also collapses the CVV
                // field and highlights the row; unticking does nothing.
                holder.itemCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton logoteCB, boolean isChecked) {
                        if (isChecked) {
                            itemLayout.performClick();
                            holder.cyberCodeView
                                    .setVisibility(View.GONE);
                            holder.cyberCodeImage
                                    .setVisibility(View.GONE);
                            holder.cyberCodeError
                                    .setVisibility(View.GONE);
                            holder.itemContainer
                                    .setBackgroundColor(context
                                            .getResources().getColor(
                                                    ResourceUtil
                                                            .getColorId(
                                                                    context,
                                                                    "lepay_itemcolor2")));
                        }
                    }
                });
                Log.i("test", "add:" + i);
                // Inserted at index i so that row order and channels order stay equal, which the
                // continue button relies on.
                channelContainer.addView(itemLayout, i);

            }

            // Clicking the first row's container selects it on screen, sets the footer and records
            // index 0, as if the user had tapped it.
            if (channelContainer.getChildCount() > 0) {
                View firstChild = channelContainer.getChildAt(0);
                if (firstChild != null) {
                    final ChannelViewHolder firstHolder = new ChannelViewHolder(firstChild);
                    firstHolder.itemContainer.performClick();
                }
                debitCheckBox.setChecked(true);
            }

            // Resets the index to the first row, the same value the click above stored.
            pendingChannelIndex = 0;
        }

        // Dispatches on the pay type of the selected channel; with no channels the tap does
        // nothing.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channels == null || channels.size() == 0) {
                    return;
                }
                LepayChannel channel = channels.get(pendingChannelIndex);
                if (BIND_CARD_PAY_KEY.equals(channel.getPayType())) {
                    // Builds a holder on the selected row to read the CVV typed into that row.
                    ChannelViewHolder holder = new ChannelViewHolder(channelContainer.getChildAt(pendingChannelIndex));
                    payWithBoundCard(channel, holder.codeEdit.getText().toString());
                } else if (NEW_CARD_PAY_KEY.equals(channel.getPayType())) {
                    payWithNewCard(channel);
                } else if (NET_BANK_PAY_KEY.equals(channel.getPayType())) {
                    payWithNetBanking(channel);
                } else if (WALLET_PAY_KEY.equals(channel.getPayType())) {
                    payWithWallet(channel);
                }
            }
        });

        final LePayActionBar actionBar = (LePayActionBar) findView(ResourceUtil.getId(getActivity(), "lepay_actionbar"));
        // A non-empty title in the config overrides the default title text at index 0.
        if (!TextUtils.isEmpty(payConfig2.lepaymentCenterTitle)) {
            actionBar.setTitle(payConfig2.lepaymentCenterTitle);
        } else {
            actionBar.setTitle(getDialogText(0));

        }
        // Both bar buttons close the activity and broadcast CANCEL; no result dialog is shown.
        actionBar.setLeftButtonOnClickListener(new LePayActionBar.ClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
                sendPayStateBroadcast(ELePayState.CANCEL);
            }
        });
        actionBar.setRightButtonOnClickListener(new LePayActionBar.ClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
                sendPayStateBroadcast(ELePayState.CANCEL);

            }
        });


        // Labels for the order number, order date and total come from the dialog text array.
        orderIdTipTextView.setText(getDialogText(1));
        orderDateViewTipTextView.setText(getDialogText(2));
        tipTotalTextView.setText(getDialogText(3));

    }

    /**
     * Like the invalid-number helper, but with the required text, and it also makes the
     * supported-card logos row visible.
     */
    final void showCardNumberRequired() {
        this.currentHolder.supportCardLayout.setVisibility(View.VISIBLE);
        this.currentHolder.cardNumberError.setText(ResourceUtil.getStringId(activity, "lepay_et_required"));
        this.currentHolder.cardNumberError.setVisibility(View.VISIBLE);
        this.currentHolder.cardNumberView.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_editerror")));
    }

    /**
     * Shows the invalid-number text and the error background on the card number field of
     * currentHolder.
     */
    final void showCardNumberInvalid() {
        this.currentHolder.cardNumberError.setText(ResourceUtil.getStringId(activity, "lepay_et_card_number_invaild"));
        this.currentHolder.cardNumberError.setVisibility(View.VISIBLE);
        this.currentHolder.cardNumberView.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_editerror")));
    }

    /**
     * Hides the number error and restores the normal field background; the logos row stays as it
     * is.
     */
    final void hideCardNumberError() {
        this.currentHolder.cardNumberError.setVisibility(View.GONE);
        this.currentHolder.cardNumberView.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_edittext")));
    }

    /**
     * Shows the invalid-name text with the error background on the card name field of
     * currentHolder.
     */
    private void showCardNameInvalid() {
        this.currentHolder.cardNameError.setText(ResourceUtil.getStringId(activity, "lepay_et_card_name_invaild"));
        this.currentHolder.cardNameError.setVisibility(View.VISIBLE);
        this.currentHolder.cardNameView.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_editerror")));
    }

    /**
     * Shows the required text with the error background on the card name field.
     */
    final void showCardNameRequired() {
        this.currentHolder.cardNameError.setText(ResourceUtil.getStringId(activity, "lepay_et_required"));
        this.currentHolder.cardNameError.setVisibility(View.VISIBLE);
        this.currentHolder.cardNameView.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_editerror")));
    }

    /**
     * Hides the name error and restores the normal field background.
     */
    final void hideCardNameError() {
        this.currentHolder.cardNameError.setVisibility(View.GONE);
        this.currentHolder.cardNameView.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_edittext")));
    }

    /**
     * Shows the required text with the error background on the expiry field.
     */
    final void showExpiryRequired() {
        this.currentHolder.expiryDateError.setText(ResourceUtil.getStringId(activity, "lepay_et_required"));
        this.currentHolder.expiryDateError.setVisibility(View.VISIBLE);
        this.currentHolder.expiryDateView.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_editerror")));
    }

    /**
     * Shows the invalid-date text with the error background on the expiry field.
     */
    final void showExpiryInvalid() {
        this.currentHolder.expiryDateError.setText(ResourceUtil.getStringId(activity, "lepay_et_expiry_date_invaild"));
        this.currentHolder.expiryDateView.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_editerror")));
        this.currentHolder.expiryDateError.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the expiry error and restores the normal field background.
     */
    final void hideExpiryError() {
        this.currentHolder.expiryDateError.setVisibility(View.GONE);
        this.currentHolder.expiryDateView.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_edittext")));
    }

    /**
     * Shows the required text with the error background on the CVV field; used both for an empty
     * field and for a wrong length.
     */
    final void showCvvRequired() {
        this.currentHolder.cyberCodeError.setText(ResourceUtil.getStringId(activity, "lepay_et_required"));
        this.currentHolder.cyberCodeError.setVisibility(View.VISIBLE);
        this.currentHolder.cyberCodeView.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_editerror")));
    }

    /**
     * Hides the CVV error and restores the normal field background.
     */
    final void hideCvvError() {
        this.currentHolder.cyberCodeError.setVisibility(View.GONE);
        this.currentHolder.cyberCodeView.setBackgroundDrawable(getResources().getDrawable(ResourceUtil.getDrawableId(activity, "lepay_bg_edittext")));
    }

    /**
     * Fills the product summary only when the config asks for it: one product gets the detailed
     * block, several get an image list with a total count; the multi-product block starts hidden.
     */
    private void initOrderInfo() {
        RelativeLayout oneOrderInfo = (RelativeLayout) findView(ResourceUtil.getId(activity, "lepay_cashier_one_orderinfo"));
        TextView productName = (TextView) findView(ResourceUtil.getId(activity, "lepay_cashier_product_name"));
        TextView productBrief = (TextView) findView(ResourceUtil.getId(activity, "lepay_cashier_product_desc"));
        TextView productCount = (TextView) findView(ResourceUtil.getId(activity, "lepay_cashier_one_product_count"));


        LinearLayout moreList = (LinearLayout) findView(ResourceUtil.getId(activity, "lepay_cashier_more_list"));
        RelativeLayout moreOrderInfo = (RelativeLayout) findView(ResourceUtil.getId(activity, "lepay_cashier_more_orderinfo"));
        moreOrderInfo.setVisibility(View.GONE);
        TextView allProductCount = (TextView) findView(ResourceUtil.getId(activity, "lepay_cashier_all_product_count"));
        final ImageView imgView = (ImageView) findView(ResourceUtil.getId(activity, "lepay_cashier_one_imgeview"));


        // When hasShowOrderInfo is false, the product blocks and the order-date row keep their
        // layout defaults, apart from the multi-product block hidden above.
        if (payConfig2.hasShowOrderInfo) {
            List<OrderInfo.Product> items = orderInfo.getProducts();
            if (items != null && items.size() > 0) {
                try {
                    if (items.size() == 1) {
                        OrderInfo.Product item = items.get(0);
                        final String imgSrc = item.getImageUrl();
                        final String countStr = item.getCount();
                        oneOrderInfo.setVisibility(View.VISIBLE);
                        AsyncUtils.execute(new Runnable() {
                            @Override
                            public void run() {
                                final Bitmap bitmap = NetworkUtils.loadImage(imgSrc, context);
                                if (bitmap != null) {
                                    imgView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            imgView.setImageBitmap(bitmap);
                                        }
                                    });
                                }
                            }
                        });
                        String name = item.getName();
                        String desc = item.getDesc();
                        productName.setText(TextUtils.isEmpty(name) ? "" : name);
                        productBrief.setText(TextUtils.isEmpty(desc) ? "" : desc);
                        // A non-numeric count throws, and the catch below only prints it; name and
                        // description are already set by then.
                        int count = Integer.parseInt(countStr);
                        // Count display: 1 hides the badge, 5 shows "x5", 150 shows "x" followed
                        // by an ellipsis.
                        if (count < 2) {
                            productCount.setVisibility(View.GONE);
                        } else {
                            String countDis;
                            if (count > 99) {
                                countDis = "…";
                            } else {
                                countDis = count + "";
                            }

                            productCount.setVisibility(View.VISIBLE);
                            productCount.setText("x" + countDis);
                        }

                    } else {
                        Boolean visible = false;
                        int hasCount = 0;
                        for (int i = 0; i < items.size(); i++) {
                            OrderInfo.Product item = items.get(i);
                            final String uri = item.getImageUrl();
                            final String count = item.getCount();
                            // Only products with an image URL get a row and add to the total.
                            // Example: counts 2, 1 and 3 with the second lacking an image give two
                            // rows and a total of 5.
                            if (!TextUtils.isEmpty(uri)) {
                                visible = true;
                                final View itemView = layoutInflater.inflate(ResourceUtil.getLayoutId(activity, "lepay_cashier_more_listitem"), moreList, false);
                                final ImageView itemImageView = (ImageView) itemView.findViewById(ResourceUtil.getId(activity, "lepay_cashier_more_listitem_imgeview"));
                                AsyncUtils.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Bitmap bitmap = NetworkUtils.loadImage(uri, context);
                                        if (bitmap != null) {
                                            itemImageView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    itemImageView.setImageBitmap(bitmap);
                                                }
                                            });
                                        }
                                    }
                                });
                                TextView countTextView = (TextView) itemView.findViewById(ResourceUtil.getId(activity, "lepay_cashier_more_listitem_product_count"));
                                // A non-numeric count stops the loop through the catch below,
                                // leaving the rows already added and the block still hidden.
                                int iCount = Integer.parseInt(count);
                                hasCount += iCount;
                                if (iCount < 2) {
                                    countTextView.setVisibility(View.GONE);
                                } else {
                                    countTextView.setVisibility(View.VISIBLE);
                                    String countDis;
                                    if (iCount > 99) {
                                        countDis = "…";
                                    } else {
                                        countDis = iCount + "";
                                    }
                                    countTextView.setText("x" + countDis);
                                }
                                moreList.addView(itemView);
                            }
                        }

                        // The block and total appear only if at least one product had an image.
                        if (visible) {
                            moreOrderInfo.setVisibility(View.VISIBLE);
                            allProductCount.setText(getString(ResourceUtil.getStringId(activity, "lepay_tip_count"), hasCount + ""));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The order-date row and its divider are hidden whenever products exist, even if a
                // parse failure was caught above; they are shown only for an empty product list.
                findView(ResourceUtil.getId(activity, "ll_order_date")).setVisibility(View.GONE);
                findView(ResourceUtil.getId(activity, "view_line_tip")).setVisibility(View.GONE);
            } else {
                findView(ResourceUtil.getId(activity, "ll_order_date")).setVisibility(View.VISIBLE);
                findView(ResourceUtil.getId(activity, "view_line_tip")).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the first six digits as the BIN; a shorter number is sent whole. Example:
     * "12345678901234" sends "123456".
     */
    private void queryCardBin(String cardNum) {
        String bin = cardNum.length() > 6 ? cardNum.substring(0, 6) : cardNum;
        CardPayApi.queryCardBin(bin, token, new CardPayApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The reply's category drives the screen: NETBANKING opens the bank page in place,
                // DEBITCARD swaps the logos row for the other-card block, and VALID_CARD or
                // VALID_CVV change the expiry or CVV hint.
                if ("NETBANKING".equals(data.optString("category"))) {
                    String bankingRequestUrl = data.optString("bankingUrl");
                    String bankingRequestData = "";
                    JSONObject postParams = data.optJSONObject("postParams");
                    // postParams must be present for NETBANKING; a missing object makes keys()
                    // throw.
                    Iterator<String> nameItr = postParams.keys();
                    while (nameItr.hasNext()) {
                        String key = nameItr.next().toString();
                        String value = null;
                        try {
                            value = postParams.getString(key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Each pair is appended with a leading ampersand and no URL encoding.
                        // Example: {a:1, b:2} gives "&a=1&b=2".
                        bankingRequestData = bankingRequestData + "&" + key + "=" + value;
                    }
                    openWebPay(bankingRequestUrl, bankingRequestData);
                } else if ("DEBITCARD".equals(data.optString("category"))) {
                    currentHolder.supportCardLayout
                            .setVisibility(View.GONE);
                    currentHolder.cyberOtherLayout
                            .setVisibility(View.VISIBLE);
                } else if ("VALID_CARD".equals(data.optString("category"))) {
                    currentHolder.expiryDateHint.setHint(ResourceUtil
                            .getStringId(activity, "lepay_et_date_hint3"));
                } else if ("VALID_CVV".equals(data.optString("category"))) {
                    currentHolder.cyberCodeHint
                            .setHint(ResourceUtil.getStringId(activity,
                                    "lepay_et_code_hint3"));
                }
            }

            // A failed BIN lookup leaves the form as it is.
            @Override
            public void onFailure(JsonResponse jsonResponse) {
            }
        });
    }

    /**
     * Finds every view a channel row may hold by resource name; each pay type uses its own subset.
     * Because it is an inner class it reads the fragment's activity, so it can only be built after
     * onCreate.
     */
    class ChannelViewHolder {
        LinearLayout itemContainer;
        ImageView icon;

        TextView cardName;
        TextView cardNumber;
        View lineView;
        CheckBox itemCheckBox;
        RelativeLayout cyberFastLayout;
        View codeView;
        EditText codeEdit;
        TextView codeLabel;
        ImageView infoIcon;
        TextView tipText;

        LinearLayout cyberOtherLayout;
        View cardNumberView;
        ImageView cyberCardLogo;
        EditText cyberCardNumberEdit;
        LinearLayout supportCardLayout;
        TextView cardNumberError;
        TextView cardNumberHint;

        View cardNameView;
        EditText cyberCardNameEdit;
        TextView cardNameError;
        TextView cardNameHint;
        View expiryDateView;
        EditText expiryDateEdit;
        TextView expiryDateError;
        TextView expiryDateHint;
        TextView codeValidThru;

        View cyberCodeView;
        EditText cyberCodeEdit;
        ImageView cyberCodeImage;
        TextView cyberCodeError;
        TextView cyberCodeHint;

        TextView agreeText;
        CheckBox agreeCheckBox;
        /**
         * The tile currently marked in this row's bank grid; tile taps and the chooser callback
         * replace it.
         */
        LepayIndiaNetBankingImagView selectedBankView;

        LinearLayout netBankingLayout;
        LepayIndiaNetBankingImagView bankImage1;
        LepayIndiaNetBankingImagView bankImage2;
        LepayIndiaNetBankingImagView bankImage3;
        LepayIndiaNetBankingImagView bankImage4;
        LepayIndiaNetBankingImagView bankImage5;
        LepayIndiaNetBankingImagView bankImage6;
        LepayIndiaNetBankingImagView bankImage7;
        TextView moreBankingText;

        LinearLayout walletLayout;

        public ChannelViewHolder(View itemView) {
            itemContainer = (LinearLayout) itemView.findViewById(ResourceUtil.getId(activity, "ll_in_item_container"));
            icon = (ImageView) itemView.findViewById(ResourceUtil.getId(activity, "iv_icon"));

            cardName = (TextView) itemView.findViewById(ResourceUtil.getId(activity, "tv_cardname"));
            cardNumber = (TextView) itemView.findViewById(ResourceUtil.getId(activity, "tv_cardnumber"));
            itemCheckBox = (CheckBox) itemView.findViewById(ResourceUtil.getId(activity, "cb_item"));
            cyberFastLayout = (RelativeLayout) itemView.findViewById(ResourceUtil.getId(activity, "rl_item_cyber_fast"));
            codeView = itemView.findViewById(ResourceUtil.getId(activity, "view_code"));
            codeEdit = (EditText) itemView.findViewById(ResourceUtil.getId(activity, "et_code"));
            // The CVV hint and caption start as the empty-field string; the text watchers switch
            // the caption once text is typed.
            codeEdit.setHint(ResourceUtil.getStringId(activity, "lepay_hint_et_code"));
            codeLabel = (TextView) itemView.findViewById(ResourceUtil.getId(activity, "tx_code"));
            codeLabel.setText(ResourceUtil.getStringId(activity, "lepay_hint_et_code"));
            infoIcon = (ImageView) itemView.findViewById(ResourceUtil.getId(activity, "iv_info"));
            tipText = (TextView) itemView.findViewById(ResourceUtil.getId(activity, "tv_tip"));
            lineView = itemView.findViewById(ResourceUtil.getId(activity, "view_line"));
            // Every holder builds its own CVV help dialog, opened from the info icon.
            WaitingDialog.AlertDialogBuilder builder = new WaitingDialog.AlertDialogBuilder(INCashierFragment.this.activity);
            builder.setContentView(LayoutInflater.from(INCashierFragment.this.activity).inflate(ResourceUtil.getLayoutId(INCashierFragment.this.activity, "lepay_dialog_code"), null));
            builder.setTitle(ResourceUtil.getStringId(INCashierFragment.this.activity, "lepay_cvv_dialog_title"));
            final WaitingDialog mDialog = builder.create();
            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.show();
                }
            });
            this.cyberOtherLayout = (LinearLayout) itemView.findViewById(ResourceUtil.getId(activity, "ll_item_cyber_other"));
            this.cardNumberView = itemView.findViewById(ResourceUtil.getId(activity, "view_cyber_card_number"));
            this.cyberCardLogo = (ImageView) itemView.findViewById(ResourceUtil.getId(activity, "img_cbyer_suport_card_logo"));
            this.cyberCardNumberEdit = (EditText) itemView.findViewById(ResourceUtil.getId(activity, "et_cyber_card_number"));
            this.supportCardLayout = (LinearLayout) itemView.findViewById(ResourceUtil.getId(activity, "ll_cbyer_suport_card"));
            this.cardNumberError = (TextView) itemView.findViewById(ResourceUtil.getId(activity, "tx_card_number_error"));
            this.cardNumberHint = (TextView) itemView.findViewById(ResourceUtil.getId(activity, "tx_card_number_hint"));
            this.cardNameView = itemView.findViewById(ResourceUtil.getId(activity, "view_cyber_card_name"));
            this.cyberCardNameEdit = (EditText) itemView.findViewById(ResourceUtil.getId(activity, "et_cyber_card_name"));
            this.cardNameError = (TextView) itemView.findViewById(ResourceUtil.getId(activity, "tx_card_name_error"));
            this.cardNameHint = (TextView) itemView.findViewById(ResourceUtil.getId(activity, "tx_card_name_hint"));
            this.expiryDateView = itemView.findViewById(ResourceUtil.getId(activity, "view_cyber_expiry_date"));
            this.expiryDateEdit = (EditText) itemView.findViewById(ResourceUtil.getId(activity, "et_cyber_expiry_date"));
            this.expiryDateError = (TextView) itemView.findViewById(ResourceUtil.getId(activity, "tx_cyber_expiry_date_error"));
            this.expiryDateHint = (TextView) itemView.findViewById(ResourceUtil.getId(activity, "tx_cyber_expiry_date_hint"));
            this.codeValidThru = (TextView) itemView.findViewById(ResourceUtil.getId(activity, "tx_code_valid_thru"));
            this.cyberCodeView = itemView.findViewById(ResourceUtil.getId(activity, "view_cyber_code"));
            this.cyberCodeEdit = (EditText) itemView.findViewById(ResourceUtil.getId(activity, "et_cyber_code"));
            this.cyberCodeImage = (ImageView) itemView.findViewById(ResourceUtil.getId(activity, "img_cyber_code"));
            this.cyberCodeError = (TextView) itemView.findViewById(ResourceUtil.getId(activity, "tx_cyber_code_error"));
            this.cyberCodeHint = (TextView) itemView.findViewById(ResourceUtil.getId(activity, "tx_cyber_code_hint"));
            this.agreeText = (TextView) itemView.findViewById(ResourceUtil.getId(activity, "tx_cyber_agee"));
            this.agreeCheckBox = (CheckBox) itemView.findViewById(ResourceUtil.getId(activity, "checkbox_cyber_agree"));
            this.netBankingLayout = (LinearLayout) itemView.findViewById(ResourceUtil.getId(activity, "ll_item_net_banking"));
            this.bankImage1 = (LepayIndiaNetBankingImagView) itemView.findViewById(ResourceUtil.getId(activity, "lepay_india_banking_image1"));
            this.bankImage2 = (LepayIndiaNetBankingImagView) itemView.findViewById(ResourceUtil.getId(activity, "lepay_india_banking_image2"));
            this.bankImage3 = (LepayIndiaNetBankingImagView) itemView.findViewById(ResourceUtil.getId(activity, "lepay_india_banking_image3"));
            this.bankImage4 = (LepayIndiaNetBankingImagView) itemView.findViewById(ResourceUtil.getId(activity, "lepay_india_banking_image4"));
            this.bankImage5 = (LepayIndiaNetBankingImagView) itemView.findViewById(ResourceUtil.getId(activity, "lepay_india_banking_image5"));
            this.bankImage6 = (LepayIndiaNetBankingImagView) itemView.findViewById(ResourceUtil.getId(activity, "lepay_india_banking_image6"));
            this.bankImage7 = (LepayIndiaNetBankingImagView) itemView.findViewById(ResourceUtil.getId(activity, "lepay_india_banking_image7"));
            // init() is called on every holder construction, including the temporary holders built
            // when a row is clicked.
            this.bankImage7.init();
            this.moreBankingText = (TextView) itemView.findViewById(ResourceUtil.getId(activity, "lepay_india_tv_moreBanking"));
            walletLayout = (LinearLayout) itemView.findViewById(ResourceUtil.getId(activity, "ll_item_wallet"));
        }
    }

    /**
     * 使用已支持渠道支付bindcard
     *
     * @param cvv
     */
    private void payWithBoundCard(final LepayChannel channel, String cvv) {
        // A fresh dialog replaces the shared one for this payment, so the callbacks below dismiss
        // this instance.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        String channelId = String.valueOf(channel.getChannelId());
        String token = this.token;
        String bindId = channel.getBindId();
        CardPayApi.payBoundCard(token, cvv, bindId, channelId, new CardPayApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                loadingDialog.dismiss();
                // tradeInfo must be present in the reply; a missing object makes the next line
                // throw.
                JSONObject tradeData = data.optJSONObject("tradeInfo");
                // A non-empty postForm means the payment continues in a web page: the form string
                // is posted as is to redirectUrl, and the outcome returns through
                // onActivityResult. An empty one is treated as paid and the success dialog shows
                // at once.
                if (!TextUtils.isEmpty(tradeData.optString("postForm"))) {
                    String requestData = "";
                    try {
                        requestData = tradeData.optString("postForm");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(activity, LepayCyberPayWebActivity.class);
                    intent.putExtra("TAG_CYBER_PAY_URL", data.optString("redirectUrl"));
                    intent.putExtra("TAG_CYBER_PAY_POSTDATA", requestData);
                    intent.putExtra("lepay_config", payConfig2);
                    startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_CyberPayWeb);
                } else {
                    showPayResult(ELePayState.OK, getDialogText(8), getDialogText(9),
                            getDialogText(10));
                }
            }

            @Override
            public void onFailure(JsonResponse jsonResponse) {
                loadingDialog.dismiss();
                // Every failure, whatever its code, shows the generic failure dialog built from
                // texts 6 and 7.
                showPayResult(ELePayState.FAILT, getDialogText(6), "", getDialogText(7));
            }
        });
    }

    /**
     * 使用新的卡支付
     */
    private void payWithNewCard(LepayChannel channel) {
        // Sends only the first six digits of the card number and the agreement flag; the full card
        // details are added to the web form later, in openCyberPayWebWithGBK.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        String cardNumber = this.currentHolder.cyberCardNumberEdit.getText().toString();
        String cardCode = cardNumber.replace(" ", "");
        if (cardCode.length() > 6) {
            cardCode = cardCode.substring(0, 6);
        }
        boolean agree = this.currentHolder.agreeCheckBox.isChecked();

        String newToken = this.token;
        String newChannelId = String.valueOf(channel.getChannelId());
        CardPayApi.payNewCard(newToken, cardCode, agree, newChannelId, new CardPayApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                loadingDialog.dismiss();
                JSONObject tradeData = data.optJSONObject("tradeInfo");
                // A non-empty postForm opens the web form with the card fields added on the
                // client; otherwise the bcmParam object carries a ready post URL and parameters.
                if (!TextUtils.isEmpty(tradeData.optString("postForm"))) {
                    openCyberPayWebWithGBK(data.optString("redirectUrl"), tradeData.optJSONObject("postForm"));
                } else {
                    openCyberPayPost(data.optJSONObject("bcmParam"));
                }
            }

            @Override
            public void onFailure(JsonResponse jsonResponse) {
                loadingDialog.dismiss();
                // Code 4201 still continues in the web page: the form from the reply is posted to
                // postUrl after dropping any empty ccnum, ccname, ccexpmon or ccvv. Example:
                // {ccnum:"", ccname:"A", ccvv:""} keeps only ccname; ccexpyr is not among the
                // checked keys.
                if (jsonResponse.code == 4201) {
                    JSONObject formInfo = jsonResponse.data.optJSONObject("postForm");
                    if (TextUtils.isEmpty(formInfo.optString("ccnum"))) {
                        formInfo.remove("ccnum");
                    }
                    if (TextUtils.isEmpty(formInfo.optString("ccname"))) {
                        formInfo.remove("ccname");
                    }
                    if (TextUtils.isEmpty(formInfo.optString("ccexpmon"))) {
                        formInfo.remove("ccexpmon");
                    }
                    if (TextUtils.isEmpty(formInfo.optString("ccvv"))) {
                        formInfo.remove("ccvv");
                    }
                    openCyberPayWeb(jsonResponse.data.optString("postUrl"),
                            formInfo);
                } else {
                    Log.e("tag", "code=" + jsonResponse.code + ", msg=" + jsonResponse.msg);
                    showPayResult(ELePayState.FAILT, getDialogText(6), "", getDialogText(7));
                }
            }
        });
    }

    /**
     * 使用网银支付：银行页面
     */
    private void payWithNetBanking(LepayChannel channel) {
        // Uses the shared dialog from onCreate; selectedBank must be set, which happens as soon as
        // the row has a top bank or the chooser returns one.
        loadingDialog.show();
        CardPayApi.payNetBanking(token, selectedBank.getBankCode(), String.valueOf(channel.getChannelId()), new CardPayApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                loadingDialog.dismiss();
                String bankingRequestData = "";
                // Same "&key=value" body as the NETBANKING BIN reply; the bank page is then posted
                // in place by openWebPay.
                JSONObject postParams = data.optJSONObject("postParams");
                Iterator<String> nameItr = postParams.keys();
                while (nameItr.hasNext()) {
                    String key = nameItr.next();
                    bankingRequestData = bankingRequestData + "&" + key + "=" + postParams.optString(key);
                }
                openWebPay(data.optString("bankingUrl"), bankingRequestData);
            }

            @Override
            public void onFailure(JsonResponse jsonResponse) {
                loadingDialog.dismiss();
                showPayResult(ELePayState.FAILT, getDialogText(6), "", getDialogText(7));
            }
        });
    }

    /**
     * 使用钱包支付：Paytm
     */
    private void payWithWallet(LepayChannel channel) {
        // Uses the shared dialog; a successful reply hands its data to the Paytm SDK, and any
        // failure shows the generic failure dialog.
        loadingDialog.show();
        CardPayApi.payWallet(token, PAYTM_WALLET_KEY, String.valueOf(channel.getChannelId()), new CardPayApi.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                loadingDialog.dismiss();
                startPaytmPayment(data);
            }

            @Override
            public void onFailure(JsonResponse jsonResponse) {
                loadingDialog.dismiss();
                showPayResult(ELePayState.FAILT, getDialogText(6), "", getDialogText(7));
            }
        });
    }

    /**
     * Posts a form to the bank inside a WebView laid over the activity, then waits for a redirect
     * URL carrying trade_result; after 60 seconds without one it reports the payment as pending.
     */
    private void openWebPay(String requestUrl, String requestParam) {
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Cache is cleared so each payment loads the bank page fresh.
        webView.clearCache(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content can only be set on API 21 and later; on older versions the WebView
            // default applies.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Result URLs are consumed here and never loaded; all other URLs load normally.
                if (handleWebPayResult(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // the bank's page is up: the user goes on in it
                loadingDialog.dismiss();
            }
        });

        // The body is the raw parameter string, leading ampersand included, as bytes in the
        // platform default charset.
        webView.postUrl(requestUrl, requestParam.getBytes());
        // Added over the whole activity content with match-parent size; clearing the field does
        // not take the view off screen.
        activity.addContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A new dialog is shown while the bank page loads; onPageFinished dismisses this instance.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCancelable(false);
        loadingDialog.show();


        // new Handler() binds to the calling thread's looper, so openWebPay must be called on a
        // thread with a looper, such as the UI thread.
        Handler handler = new Handler();
        // 60000 ms is one minute; a non-null webView means no result URL arrived in time, so the
        // page is stopped and the pending dialog shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // no trade result after a minute: report the payment as pending
                if (webView != null) {
                    webView.stopLoading();
                    webView = null;
                    loadingDialog.dismiss();
                    showPayResult(ELePayState.WAITTING, getDialogText(6), "", getDialogText(7));
                }
            }
        }, 60000L);
    }


    /**
     * Acts only on the first URL containing trade_result while the page is live. Example:
     * "...trade_result=success" reports OK, "...trade_result=fail" reports failure, and any other
     * trade_result value reports pending. The return value tells the WebView whether the URL was
     * consumed.
     */
    private boolean handleWebPayResult(String url) {
        boolean isHandle = false;
        if (url.contains("trade_result") && webView != null) {
            isHandle = true;
            webView.stopLoading();
            webView = null;
            loadingDialog.dismiss();
            if (url.contains("trade_result=success")) {
                // With hasShowPaySuccess the success dialog appears and its button reports to the
                // activity; otherwise the activity is told at once and no dialog is shown.
                if (payConfig2.hasShowPaySuccess) {
                    showPayResult(ELePayState.OK, getDialogText(8),
                            getDialogText(9), getDialogText(12));
                } else {
                    activity.handlePayResult(lepayContextKey, ELePayState.OK, orderInfo.getPrice(), false);
                }
            } else if (url.contains("trade_result=fail")) {
                showPayResult(ELePayState.FAILT, getDialogText(6), "", getDialogText(7));
            } else {
                showPayResult(ELePayState.WAITTING, getDialogText(6), "", getDialogText(7));
            }
        }
        return isHandle;
    }


    /**
     * Turns the JSON form into an "&key=value" body and posts it to postUrl in
     * LepayCyberPayWebActivity; the outcome returns as a result code to onActivityResult.
     */
    private void openCyberPayWeb(String postUrl, JSONObject postParams) {
        Iterator<String> nameItr = postParams.keys();
        String requestData = "";
        while (nameItr.hasNext()) {
            String key = nameItr.next().toString();
            String value = null;
            try {
                // getString on a key from keys() is expected to succeed; if it throws, the pair is
                // sent with the text null as its value.
                value = postParams.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            requestData = requestData + "&" + key + "=" + value;
        }

        Intent intent = new Intent(activity, LepayCyberPayWebActivity.class);
        intent.putExtra("TAG_CYBER_PAY_URL", postUrl);
        intent.putExtra("TAG_CYBER_PAY_POSTDATA", requestData);
        intent.putExtra("lepay_config", payConfig2);
        startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_CyberPayWeb);
    }

    /**
     * Adds the card fields typed by the user to the server's form and posts both in
     * LepayCyberPayWebActivity. The expiry "MM/YY" becomes ccexpmon MM and ccexpyr "20YY", and the
     * number is sent without spaces.
     */
    final void openCyberPayWebWithGBK(String postUrl, JSONObject postParams) {
        String cardNumber = currentHolder.cyberCardNumberEdit.getText().toString();
        String cardCode = cardNumber.replace(" ", "");
        final String expiryInfo = currentHolder.expiryDateEdit.getText().toString();
        final String[] expiryDate = expiryInfo.split("/");
        // Expiry text without a slash cancels the payment silently; the loading dialog was already
        // dismissed by the caller.
        if (expiryDate.length < 2) {
            return;
        }
        String expireDate = expiryDate[0] + "-20" + expiryDate[1];
        String securityCode = currentHolder.cyberCodeEdit.getText().toString();
        String cardName = currentHolder.cyberCardNameEdit.getText().toString();
        List<NameValuePair> bcmParam = new LinkedList<>();
        bcmParam.add(new BasicNameValuePair("ccnum", cardCode));
        bcmParam.add(new BasicNameValuePair("ccname", cardName));
        bcmParam.add(new BasicNameValuePair("ccvv", securityCode));
        bcmParam.add(new BasicNameValuePair("ccexpmon", expiryDate[0]));
        bcmParam.add(new BasicNameValuePair("ccexpyr", "20" + expiryDate[1]));
        String requestData = "";
        Iterator<String> nameItr = postParams.keys();
        while (nameItr.hasNext()) {
            String key = nameItr.next().toString();
            String value = null;
            try {
                value = postParams.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            requestData = requestData + "&" + key + "=" + value;
        }
        StringBuffer sb = new StringBuffer();
        // The card pairs are formatted by NetworkUtils.getUrlParams, and the server pairs follow
        // them, each with a leading ampersand.
        sb.append(NetworkUtils.getUrlParams(bcmParam));
        sb.append(requestData);
        LogUtils.d("ulr = " + postUrl);
        Intent intent = new Intent(activity, LepayCyberPayWebActivity.class);
        intent.putExtra("TAG_CYBER_PAY_URL", postUrl);
        intent.putExtra("TAG_CYBER_PAY_POSTDATA", sb.toString());
        intent.putExtra("lepay_config", payConfig2);
        startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_CyberPayWeb);
    }

    /**
     * Posts the prepared parameters of a bcmParam object to its postUrl. Here each pair ends with
     * an ampersand, for example "a=1&b=2&"; a null object does nothing, and the loading dialog is
     * already gone.
     */
    private void openCyberPayPost(JSONObject postParams) {
        if (postParams != null) {
            String postUrl = postParams.optString("postUrl");
            // The postParams member must exist when bcmParam does; a missing one makes keys()
            // throw.
            JSONObject bcmParam = postParams.optJSONObject("postParams");
            Iterator<String> nameItr = bcmParam.keys();
            String requestData = "";
            while (nameItr.hasNext()) {
                String key = nameItr.next().toString();
                String value = null;
                try {
                    value = bcmParam.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                requestData = requestData + key + "=" + value + "&";
            }
            LogUtils.d("ulr = " + postUrl);
            LogUtils.d("postData = " + requestData);
            Intent intent = new Intent(activity, LepayCyberPayWebActivity.class);
            intent.putExtra("TAG_CYBER_PAY_URL", postUrl);
            intent.putExtra("TAG_CYBER_PAY_POSTDATA", requestData);
            intent.putExtra("lepay_config", payConfig2);
            startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_CyberPayWeb);
        }

    }

    /**
     * Copies twelve named fields from postParams into a Paytm order and starts the SDK's
     * transaction UI; optString turns a missing field into an empty string, and a null postParams
     * throws.
     */
    private void startPaytmPayment(JSONObject data) {
        if (data != null) {
            JSONObject params = data.optJSONObject("postParams");
            final PaytmPGService Service = PaytmPGService.getStagingService();

            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("REQUEST_TYPE", params.optString("REQUEST_TYPE"));
            paramMap.put("MID", params.optString("MID"));
            paramMap.put("ORDER_ID", params.optString("ORDER_ID"));
            paramMap.put("CUST_ID", params.optString("CUST_ID"));
            paramMap.put("TXN_AMOUNT", params.optString("TXN_AMOUNT"));
            paramMap.put("CHANNEL_ID", params.optString("CHANNEL_ID"));
            paramMap.put("WEBSITE", params.optString("WEBSITE"));
            paramMap.put("INDUSTRY_TYPE_ID", params.optString("INDUSTRY_TYPE_ID"));
            paramMap.put("MOBILE_NO", params.optString("MOBILE_NO"));
            paramMap.put("EMAIL", params.optString("EMAIL"));
            paramMap.put("ORDER_DETAILS", params.optString("ORDER_DETAILS"));
            paramMap.put("CALLBACK_URL", params.optString("CALLBACK_URL"));
            //Setting the data in PaytmOrder object
            PaytmOrder Order = new PaytmOrder(paramMap);

            // The merchant object carries the two endpoints the SDK uses to generate and verify
            // checksums.
            final PaytmMerchant Merchant = new PaytmMerchant(
                    "https://pay.example/paytmChecksum/paytmCheckSumGenerator.jsp",
                    "https://pay.example/paytmChecksum/paytmCheckSumVerify.jsp");

            Service.initialize(Order, Merchant, null);
            // The transaction runs on the host activity; only the response and the two cancel
            // callbacks produce a result dialog, while the error callbacks just log.
            Service.startPaymentTransaction(getActivity(), true, true, new PaytmPaymentTransactionCallback() {
                @Override
                public void someUIErrorOccurred(String inErrorMessage) {
                    Log.e("Paytm SDK", "someUIErrorOccurred:" + inErrorMessage);
                }

                @Override
                public void onTransactionResponse(Bundle inResponse) {
                    Log.e("Paytm SDK", "onTransactionResponse:" + inResponse);
                    // Only a STATUS of TXN_SUCCESS counts as paid; any other status, including a
                    // missing one, is a failure.
                    showPaytmResult("TXN_SUCCESS".equals(inResponse.getString("STATUS")) ? ELePayState.OK : ELePayState.FAILT);
                }

                @Override
                public void networkNotAvailable() {
                    Log.e("Paytm SDK", "networkNotAvailable");
                }

                @Override
                public void clientAuthenticationFailed(String inErrorMessage) {
                    Log.e("Paytm SDK", "clientAuthenticationFailed:" + inErrorMessage);
                }

                @Override
                public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                    Log.e("Paytm SDK", "onErrorLoadingWebPage:" + inErrorMessage);
                }

                @Override
                public void onBackPressedCancelTransaction() {
                    Log.e("Paytm SDK", "onBackPressedCancelTransaction");
                    showPaytmResult(ELePayState.CANCEL);
                }

                @Override
                public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                    Log.e("Paytm SDK", "onTransactionCancel:" + inErrorMessage + ",response=" + inResponse);
                    showPaytmResult(ELePayState.CANCEL);
                }

            });
        }
    }

    /** Paytm's answer (any thread): the result dialog on the UI thread. */
    final void showPaytmResult(final ELePayState state) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success uses texts 8, 9 and 12; failure and cancel share the generic texts 6 and
                // 7.
                if (state == ELePayState.OK) {
                    showPayResult(state, getDialogText(8), getDialogText(9), getDialogText(12));
                } else {
                    showPayResult(state, getDialogText(6), "", getDialogText(7));
                }
            }
        });
    }

    /**
     * Throws ArrayIndexOutOfBoundsException when pos is past the end of the resource array, or
     * NullPointerException if called before initViews fills it.
     */
    final String getDialogText(int pos) {
        return dialogTexts[pos];
    }

    /**
     * Rounds to the nearest pixel. Example: density 1.5 gives 15 dp = 22.5 + 0.5, which becomes 23
     * px; density 2.0 gives 30 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * requestCode is not checked, so any child activity's result is read: 16 is treated as paid,
     * 17 as failed, and every other code, such as a plain back press, shows nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 16) {
            if (payConfig2.hasShowPaySuccess) {
                showPayResult(ELePayState.OK, getDialogText(8),
                        getDialogText(9), getDialogText(12));
            } else {
                activity.handlePayResult(lepayContextKey, ELePayState.OK, orderInfo.getPrice(), false);
            }
        } else if (resultCode == 17) {
            showPayResult(ELePayState.FAILT, getDialogText(6), "",
                    getDialogText(7));
        }
    }

    /**
     * Shows or hides the loading dialog and the inline progress bar together; dismiss is skipped
     * when the dialog is not showing.
     */
    private void showLoading(boolean show, boolean isScrollViewShow) {
        if (show) {
            loadingDialog.show();
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        // Called from onCreateView, which runs after onCreate has set activity.
        return ResourceUtil.getLayoutId(activity, "lepay_fragment_in_cashier");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the modal result dialog; content set from the arguments is replaced on OK by text 13,
     * highlighted with the currency and price. The button reports pay_type to the activity and
     * then broadcasts it.
     */
    final void showPayResult(final ELePayState pay_type, String title,
                             String content, String btnText) {
        View contentView = View.inflate(activity,
                ResourceUtil.getLayoutId(activity, "lepay_pay_status"), null);
        ImageView lepay_state_icon = (ImageView) contentView
                .findViewById(ResourceUtil.getId(activity, "lepay_state_icon"));
        TextView lepay_tv_state = (TextView) contentView
                .findViewById(ResourceUtil.getId(activity, "lepay_tv_state"));
        TextView lepay_tv_stateDes = (TextView) contentView
                .findViewById(ResourceUtil.getId(activity, "lepay_tv_stateDes"));
        TextView lepay_tv_ok = (TextView) contentView
                .findViewById(ResourceUtil.getId(activity, "lepay_tv_ok"));
        lepay_tv_state.setText(title);
        lepay_tv_stateDes.setText(content);
        lepay_tv_ok.setText(btnText);
        // OK and PAYED use the success icon; CANCEL, FAILT and WAITTING share the failure icon.
        switch (pay_type) {
            case OK:
                String price = orderInfo.getCurrency();
                lepay_tv_stateDes.setText(PhoneUtils.formatHighlight(activity, getDialogText(13),
                        (TextUtils.isEmpty(price) ? "" : price) + " " + orderInfo.getPrice(),
                        "c555555", null));
                lepay_state_icon.setImageResource(ResourceUtil.getDrawableId(activity, "lepay_icon_chenggong"));
                break;
            case CANCEL:
                lepay_state_icon.setImageResource(ResourceUtil.getDrawableId(activity, "lepay_icon_shibai"));
                break;
            case FAILT:
                lepay_state_icon.setImageResource(ResourceUtil.getDrawableId(activity, "lepay_icon_shibai"));
                break;
            case WAITTING:
                lepay_state_icon.setImageResource(ResourceUtil.getDrawableId(activity, "lepay_icon_shibai"));
                break;
            case PAYED:
                lepay_state_icon.setImageResource(ResourceUtil.getDrawableId(activity, "lepay_icon_chenggong"));
                break;
            default:
                break;
        }
        // Both key callbacks return false, leaving back-key and content-click handling to the
        // builder.
        final WaitingDialog.AlertDialogBuilder builder = new WaitingDialog.AlertDialogBuilder(activity);
        builder.setOnKeyListener(new WaitingDialog.AlertDialogBuilder.OnKeyListener() {
            @Override
            public boolean onClickContentView() {
                return false;
            }

            @Override
            public boolean onKeyDownBack() {
                return false;
            }
        });
        builder.setContentView(contentView);
        final WaitingDialog tipDialog = builder.create();

        lepay_tv_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tipDialog.dismiss();
                // The activity is told first, then the broadcast goes out; for OK the broadcast
                // state is PAYED, not OK.
                activity.handlePayResult(lepayContextKey, pay_type, orderInfo.getPrice(), false);

                switch (pay_type) {
                    case OK:
                        sendPayStateBroadcast(ELePayState.PAYED);
                        break;
                    case CANCEL:
                        sendPayStateBroadcast(ELePayState.CANCEL);
                        break;
                    case FAILT:
                        sendPayStateBroadcast(ELePayState.FAILT);
                        break;
                    case WAITTING:
                        sendPayStateBroadcast(ELePayState.WAITTING);
                        break;
                    default:
                        break;
                }
            }
        });
        // Touching outside does not dismiss the dialog, so the button is the path that reports the
        // result.
        tipDialog.setCanceledOnTouchOutside(false);
        builder.getTitleBar().setVisibility(View.GONE);
        tipDialog.show();
    }

    /**
     * The broadcast carries no extras; receivers filter on the action, which is the state's string
     * form.
     */
    void sendPayStateBroadcast(ELePayState state) {
        Intent intent = new Intent();
        intent.setAction(state.toString());
        activity.sendBroadcast(intent);
    }
}
