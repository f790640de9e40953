/*
 * Shows a cashier screen for three payment channel types, matched exactly as "PAYPAL", "YANDEX"
 * and "QIWI_WALLET", and takes the buyer from picking a channel through to the hand-off and the
 * result dialog. onCreate parses the order and the channel list from the JSON argument and keeps
 * only those three types; initViews then builds one selectable row per channel and wires the
 * continue button and the action bar. The continue button calls payByChannel, which checks the
 * chosen channel's own inputs and POSTs its URL parameters; on success, startAbroadPay opens the
 * payment activity. That activity's result comes back through onActivityResult into showPayResult,
 * which either passes the result straight to the host activity or shows a status dialog. The row
 * and sub-option selections are held in two shared index fields that the click and check listeners
 * keep in step.
 */
package com.letv.lepaysdk.fragment;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.lepaysdk.AnalyticsTracker;
import com.letv.lepaysdk.ELePayCountry;
import com.letv.lepaysdk.ELePayState;
import com.letv.lepaysdk.LePayConfig;
import com.letv.lepaysdk.activity.AbroadPayActivity;
import com.letv.lepaysdk.activity.HKCashierAcitivity;
import com.letv.lepaysdk.model.Channel;
import com.letv.lepaysdk.model.OrderInfo;
import com.letv.lepaysdk.model.Payment;
import com.letv.lepaysdk.network.CommonReq;
import com.letv.lepaysdk.network.ExecResult;
import com.letv.lepaysdk.utils.AsyncCallBack;
import com.letv.lepaysdk.utils.AsyncUtils;
import com.letv.lepaysdk.utils.FileUtils;
import com.letv.lepaysdk.utils.JsonUtils;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.PhoneUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.WaitingDialog;
import com.letv.tracker2.enums.EventType;

import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：俄罗斯收银台(Russian cashier)
 */
public class RUCashierFragment extends BaseFragment {
    /**
     * Public intent-extra key under which startAbroadPay passes the screen title to the payment
     * activity.
     */
    public static final String titleKey = "titleTAG";
    /**
     * Same key is used for the fragment argument holding the raw JSON and for the extra that
     * forwards that JSON to the payment activity.
     */
    private static final String DATA_KEY = "TAG_DATA";
    private static final String CONFIG_KEY = "TAG_CONFIG";
    private static final String LANG_KEY = "TAG_LANG";
    /**
     * Root view saved in onCreateView; findView reads through it, so view lookups only work after
     * onCreateView has run.
     */
    private View rootView4;
    private LayoutInflater inflater3;
    private LePayConfig payConfig3;
    /**
     * Host activity, cast in onCreate; the cast fails if the fragment is attached to any other
     * activity class.
     */
    HKCashierAcitivity cashierActivity;
    /**
     * Parsed from the "orderInfo" field of the argument JSON; initViews dereferences it without a
     * null check, so the argument must carry a valid order.
     */
    OrderInfo orderInfo;
    /**
     * After onCreate, holds only channels whose pay type appears in payTypes, and its positions
     * match the child positions in typeContainer.
     */
    List<Channel> channels;
    LoadingDialog loadingDialog;
    LinearLayout typeContainer, continueLayout;
    //记录当前的选中项
    int selectedChannelIndex = -1;
    /**
     * The position in this list picks each row's layout and the switch case in payByChannel: 0
     * shows an image, 1 shows sub-options, 2 takes a phone number.
     */
    List<String> payTypes = Arrays.asList("PAYPAL", "YANDEX", "QIWI_WALLET");
    /**
     * Index of the chosen Yandex sub-option within that channel's payment list, or -1 when none is
     * chosen; payByChannel refuses to go on for Yandex while it is -1.
     */
    int selectedPaymentIndex = -1;
    /**
     * Phone field from the QIWI row; it stays null when no QIWI channel is shown, and if several
     * QIWI rows exist the last one built wins.
     */
    private EditText phoneEdit;
    /**
     * Final amount reported by the payment activity in its "price" extra; used for taxed orders
     * and reformatted to two decimals in showPayResult.
     */
    String payPrice;
    /**
     * Kept whole so startAbroadPay can forward the same order and channel JSON to the payment
     * activity.
     */
    private String dataJson;

    /**
     * Stores the JSON and config under the keys read back in onCreate; the context key goes under
     * a separate literal key that onCreate does not read.
     */
    public static RUCashierFragment newInstance(String data, LePayConfig payConfig, String key) {
        RUCashierFragment fragment = new RUCashierFragment();
        Bundle args = new Bundle();
        args.putString(DATA_KEY, data);
        args.putSerializable(CONFIG_KEY, payConfig);
        args.putString("lepay_context", key);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores config and JSON, then keeps only channels whose pay type matches an entry of
     * payTypes exactly (case-sensitive); for example types PAYPAL, CARD, QIWI_WALLET become a
     * two-item list. Also sets up the inflater and a non-cancelable loading dialog for later use.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(CONFIG_KEY)) {
                payConfig3 = (LePayConfig) args.getSerializable(CONFIG_KEY);
            }
            if (args.containsKey(DATA_KEY)) {
                dataJson = args.getString(DATA_KEY);
                if (!TextUtils.isEmpty(dataJson)) {
                    // orderInfo and channels are nested JSON strings inside the argument JSON, so
                    // each field is read as a string first and then parsed.
                    orderInfo = OrderInfo.fromJson(JsonUtils.getValue(dataJson, String.class, "orderInfo"));
                    String json = JsonUtils.getValue(dataJson, String.class, "channels");
                    Log.e("Ta", "tag:" + json);
                    channels = Channel.listFromJson(json);
                    // When the channel field is missing or does not parse to a list, channels
                    // stays null and initViews builds no rows.
                    if (channels != null) {
                        List<Channel> list = new ArrayList<Channel>();
                        for (Channel mode : channels) {
                            String payType = mode.getPayType();
                            if (payTypes.contains(payType)) {
                                list.add(mode);
                            }
                        }
                        channels = list;
                    }
                }
            }
        }
        // Must run before initViews, because every resource lookup and inflation below goes
        // through this activity.
        cashierActivity = (HKCashierAcitivity) getActivity();

        inflater3 = LayoutInflater.from(cashierActivity);
        loadingDialog = new LoadingDialog(cashierActivity);
        loadingDialog.setCancelable(false);
    }

    /**
     * Inflates the layout named by getLayoutId without attaching it, and keeps the root for
     * findView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        rootView4 = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("Ta", "onViewCreated");
        initViews();
    }

    /**
     * Resolves ids only inside this fragment's root view, not the whole activity window.
     */
    @Override
    public View findView(int id) {
        return rootView4.findViewById(id);
    }

    /**
     * Fills the order header, then inflates one row per channel into typeContainer and wires row
     * selection, the continue button and the two action bar buttons. Selection state lives in
     * selectedChannelIndex and selectedPaymentIndex, which the listeners below read and write.
     */
    public void initViews() {
        typeContainer = (LinearLayout) findView(ResourceUtil.getId(cashierActivity, "ll_types"));
        TextView tvTipOrderid = (TextView) findView(ResourceUtil.getId(cashierActivity, "tv_tip_order_id"));
        TextView tvTipDate = (TextView) findView(ResourceUtil.getId(cashierActivity, "tv_tip_order_date"));
        TextView tvOrderId = (TextView) findView(ResourceUtil.getId(cashierActivity, "tv_order_id"));
        TextView tvDate = (TextView) findView(ResourceUtil.getId(cashierActivity, "tv_order_date"));
        TextView tvPrice = (TextView) findView(ResourceUtil.getId(cashierActivity, "tv_ru_price"));

        tvOrderId.setText(orderInfo.getOrderId());
        tvDate.setText(orderInfo.getOrderDate());
        // Currency and price are joined with no separator, e.g. currency "RUB" and price "100"
        // show as "RUB100"; a missing currency shows the price alone.
        tvPrice.setText((TextUtils.isEmpty(orderInfo.getCurrency()) ? "" : orderInfo.getCurrency()) + orderInfo.getPrice());
        showOrderInfo();
        continueLayout = (LinearLayout) findView(ResourceUtil.getId(cashierActivity, "ll_ru_continue"));
        // With no channels, no rows are added, selectedChannelIndex stays -1, and the continue
        // button only shows the choose-a-type toast.
        if (channels != null && channels.size() != 0) {
            int len = channels.size();
            for (int index = 0; index < len; index++) {
                Channel mode = channels.get(index);
                Log.i("test", "mode:" + mode);
                if (mode == null) continue;
                //过滤,只显示俄罗斯支持的支付方式.
                if (!payTypes.contains(mode.getPayType())) continue;
                final View view = inflater3.inflate(
                        ResourceUtil.getLayoutId(cashierActivity, "lepay_ru_lv_item_card"), typeContainer, false);
                // The holder looks up every sub-view of the row once; each branch below then shows
                // or hides the parts that belong to its type.
                final CardItemHolder viewHolder = new CardItemHolder(view);
                viewHolder.paypalLayout.setVisibility(View.VISIBLE);
                viewHolder.cardName.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setChecked(false);
                final String payType = mode.getPayType();

                // Image-only row: the name is hidden and the larger (3x) channel image is read
                // from the local cache file for its URL.
                if (payTypes.get(0).equalsIgnoreCase(payType)) {
                    viewHolder.cardName.setVisibility(View.GONE);
                    final String iconUrl = mode.getAppImg3x();
                    // AsyncUtils runs loadData and hands the decoded bitmap to onSuccess, which
                    // puts it into the row's image view.
                    AsyncUtils.execute(new AsyncCallBack<Bitmap>() {
                        @Override
                        public Bitmap loadData() throws Exception {
                            return BitmapFactory.decodeStream(new FileInputStream(FileUtils.getCacheFile(iconUrl)));
                        }

                        @Override
                        public void onSuccess(Bitmap result) {
                            viewHolder.paypalIcon.setImageBitmap(result);
                        }

                    });


                } else if (payTypes.get(1).equalsIgnoreCase(payType)) {
                    // Yandex row: the image area is hidden, and each entry of the channel's
                    // payment list becomes one tappable sub-item inside yandexLayout.
                    viewHolder.paypalLayout.setVisibility(View.GONE);
                    viewHolder.cardName.setText(mode.getName());
                    final List<Payment> payments = mode.getPayment();
                    if (payments != null) {
                        final int paymentLen = payments.size();
                        for (int i = 0; i < paymentLen; i++) {
                            // Sub-items are added at index i, so a child's position in
                            // yandexLayout equals its index in payments, which is what
                            // selectedPaymentIndex points into.
                            View yandexView = inflater3.inflate(
                                    ResourceUtil.getLayoutId(cashierActivity, "lepay_ru_yandex_item"), viewHolder.yandexLayout,
                                    false);
                            final ImageView imageView = (ImageView) yandexView.findViewById(ResourceUtil.getId(cashierActivity, "iv_yandex_item"));
                            TextView textView = (TextView) yandexView.findViewById(ResourceUtil.getId(cashierActivity, "tv_yandex_item_tip"));
                            final Payment payment = payments.get(i);
                            // Yandex子支付方式的图标
                            AsyncUtils.execute(new AsyncCallBack<Bitmap>() {
                                @Override
                                public Bitmap loadData() throws Exception {
                                    return BitmapFactory.decodeStream(new FileInputStream(FileUtils.getCacheFile(payment.getImage())));
                                }

                                public void onSuccess(Bitmap result) {
                                    imageView.setImageBitmap(result);
                                }

                            });
                            textView.setText(payment.getName());
                            // Copied to a final local so the click listener records this
                            // sub-item's own position.
                            final int finalI = i;
                            // Tapping a sub-item records it and dims the others to 40% opacity;
                            // with three sub-items and a tap on the second, the alphas become 0.4,
                            // 1, 0.4. This does not select the row itself.
                            yandexView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //点击切换
                                    selectedPaymentIndex = finalI;
                                    //设置选中效果
                                    for (int childIndex = 0; childIndex < paymentLen; childIndex++) {
                                        View child = viewHolder.yandexLayout.getChildAt(childIndex);
                                        if (child instanceof LinearLayout) {
                                            child.setAlpha(childIndex == finalI ? 1F : 0.4F);
                                        }
                                    }
                                }
                            });
                            viewHolder.yandexLayout.addView(yandexView, i);
                        }
                    }

                } else if (payTypes.get(2).equalsIgnoreCase(payType)) {
                    viewHolder.paypalLayout.setVisibility(View.GONE);
                    // QIWI row: keeps a reference to this row's phone field so payByChannel can
                    // read and check it.
                    phoneEdit = viewHolder.phoneInput;
                    viewHolder.cardName.setText(mode.getName());
                    // Only the first payment entry is used, and only for its icon; an empty or
                    // absent list leaves the icon unchanged.
                    if (mode.getPayment() != null && mode.getPayment().size() > 0) {
                        final Payment payment = mode.getPayment().get(0);
                        AsyncUtils.execute(new AsyncCallBack<Bitmap>() {
                            @Override
                            public Bitmap loadData() throws Exception {
                                return BitmapFactory.decodeStream(new FileInputStream(FileUtils.getCacheFile(payment.getImage())));
                            }

                            @Override
                            public void onSuccess(Bitmap result) {
                                if (result != null) {
                                    viewHolder.passwordIcon.setImageBitmap(result);
                                }
                            }
                        });
                    }
                }
                // Position of this row in both channels and typeContainer, captured for the
                // listeners below.
                final int position = index;
                // Keeps exactly one row checked: the previous row is unchecked and its divider
                // shown again before this row is checked.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecking the old box fires its listener, and because
                        // selectedChannelIndex still equals that old row's position, the listener
                        // does not call performClick back on the old row; setting the index first
                        // would send the selection back to the old row.
                        if (selectedChannelIndex != -1 && selectedChannelIndex != position) {
                            View perView = typeContainer.getChildAt(selectedChannelIndex);
                            perView.findViewById(ResourceUtil.getId(cashierActivity, "view_line")).setVisibility(View.VISIBLE);
                            CheckBox perCheckBox = (CheckBox) perView.findViewById(ResourceUtil.getId(cashierActivity, "cb_item"));
                            perCheckBox.setChecked(false);
                        }
                        selectedChannelIndex = position;
                        viewHolder.checkBox.setChecked(true);
                    }
                });
                // The last row hides its divider; the others show one.
                if (index == channels.size() - 1) {
                    viewHolder.lineView.setVisibility(View.GONE);
                } else {
                    viewHolder.lineView.setVisibility(View.VISIBLE);
                }
                // Every row also loads its 2x channel image into the left icon, in addition to any
                // type-specific image above.
                final String iconUrl = mode.getAppImg2x();
                AsyncUtils.execute(new AsyncCallBack<Bitmap>() {
                    @Override
                    public Bitmap loadData() throws Exception {
                        return BitmapFactory.decodeStream(new FileInputStream(FileUtils.getCacheFile(iconUrl)));
                    }

                    @Override
                    public void onSuccess(Bitmap result) {
                        viewHolder.iconView.setImageBitmap(result);
                    }

                });
                //checkBox的监听也要监听容器的点击(让它一直成立)
                viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    // A tap on the checkbox itself is routed through the row's click handler, so
                    // the single-selection rule applies however the row is chosen.
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // When the row is already the selected one, performClick is skipped, which
                        // stops the row's own setChecked(true) from looping back through this
                        // listener.
                        if (selectedChannelIndex != position) {
                            view.performClick();
                        }
                        //对于特殊支付方式的点击
                        if (payTypes.get(1).equalsIgnoreCase(payType) && selectedPaymentIndex != -1) {
                            LinearLayout llYandex = viewHolder.yandexLayout;
                            int count = llYandex.getChildCount();
                            for (int childIndex = 0; childIndex < count; childIndex++) {
                                View child = llYandex.getChildAt(childIndex);
                                if (child instanceof LinearLayout) {
                                    child.setAlpha(childIndex == selectedPaymentIndex ? 1F : 0.4F);
                                }
                            }
                            // Unchecking the Yandex row, including when another row is picked,
                            // clears the sub-option, so returning to Yandex needs a fresh
                            // sub-option tap.
                            if (!isChecked) {
                                selectedPaymentIndex = -1;
                            }
                        }
                    }
                });
                typeContainer.addView(view, index);//这样子就是不管点击哪个View,都只有一个checkBox
            }
            // Clicking the first row runs the normal selection path, so its checkbox shows as
            // checked; the index is then set to 0 explicitly.
            if (typeContainer.getChildCount() != 0) {
                //默认选中第一个
                typeContainer.getChildAt(0).performClick();
                selectedChannelIndex = 0;
            }
        }
        //添加支付按钮
        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedChannelIndex indexes channels directly, which holds because rows were
                // added in channel order.
                if (selectedChannelIndex != -1) {
                    Channel mode = channels.get(selectedChannelIndex);

                    String payType = mode.getPayType();

                    // indexOf gives 0, 1 or 2 for every channel kept by the onCreate filter, and
                    // payByChannel treats any other value as no choice.
                    int index = payTypes.indexOf(payType);
                    payByChannel(mode, index);
                } else {
                    Toast.makeText(cashierActivity, getStringByKey("tv_ru_tip_choose_paytype"), Toast.LENGTH_SHORT).show();
                }
            }
        });
        LePayActionBar actionBar = (LePayActionBar) findView(ResourceUtil.getId(getActivity(), "lepay_actionbar"));
        // Back closes the host activity without sending a state broadcast.
        actionBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RUCashierFragment.this.getActivity().finish();
            }
        });
        // The right button broadcasts the OK state before closing the host activity.
        actionBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendStateBroadcast(ELePayState.OK);
                RUCashierFragment.this.getActivity().finish();

            }
        });
        // Set last, so these header labels use the order-number string resource and an empty date
        // label.
        tvTipOrderid.setText(ResourceUtil.getStringId(cashierActivity, "tv_lepay_ru_order_number"));
        tvTipDate.setText("");
        cashierActivity.hideSoft(rootView4);
    }


    /**
     * 订单信息
     */
    private void showOrderInfo() {

        // Runs only when the config asks for order info; US orders have their product list cleared
        // on the order itself. One product fills the single-product block, several fill an image
        // strip with a summed count, and the order-date row and its divider line are hidden
        // whenever products exist.
        RelativeLayout rl_more = (RelativeLayout) findView(ResourceUtil.getId(cashierActivity, "lepay_cashier_one_orderinfo"));
        TextView tv_name = (TextView) findView(ResourceUtil.getId(cashierActivity, "lepay_cashier_product_name"));
        TextView tv_desc = (TextView) findView(ResourceUtil.getId(cashierActivity, "lepay_cashier_product_desc"));
        TextView tv_count = (TextView) findView(ResourceUtil.getId(cashierActivity, "lepay_cashier_one_product_count"));
        LinearLayout list_more = (LinearLayout) findView(ResourceUtil.getId(cashierActivity, "lepay_cashier_more_list"));
        RelativeLayout rl_more_all = (RelativeLayout) findView(ResourceUtil.getId(cashierActivity, "lepay_cashier_more_orderinfo"));
        rl_more_all.setVisibility(View.GONE);
        TextView tv_mul_count = (TextView) findView(ResourceUtil.getId(cashierActivity, "lepay_cashier_all_product_count"));
        final ImageView oneimageView = (ImageView) findView(ResourceUtil.getId(cashierActivity, "lepay_cashier_one_imgeview"));
        // When the flag is off, nothing here changes, and the product and date areas keep their
        // layout defaults.
        if (payConfig3.hasShowOrderInfo) {
            List<OrderInfo.Product> proList = orderInfo.getProducts();
            //美国订单不显示商品信息
            if (payConfig3.eLePayCountry == ELePayCountry.US) {
                proList = null;
                orderInfo.setProducts(proList);
            }
            // Any parse or view error inside the try is printed and skipped, but the date row and
            // divider line below are still hidden.
            if (proList != null && proList.size() > 0) {
                try {
                    if (proList.size() == 1) {
                        //单个商品信息
                        OrderInfo.Product product = proList.get(0);
                        // 商品信息
                        final String purl = product.getImageUrl();
                        String numStr = product.getCount();
                        rl_more.setVisibility(View.VISIBLE);

                        AsyncUtils.execute(new AsyncCallBack<Bitmap>() {

                            @Override
                            public Bitmap loadData() throws Exception {
                                Bitmap bitmap = null;
                                bitmap = BitmapFactory.decodeStream(new FileInputStream(
                                        FileUtils.getCacheFile(purl)));
                                return bitmap;
                            }

                            @Override
                            public void onSuccess(Bitmap result) {
                                if (result != null) {
                                    oneimageView.setImageBitmap(result);
                                }
                            }
                        });

                        //处理商品名称和描述,可能没有
                        String name = product.getName();
                        String desc = product.getDesc();
                        tv_name.setText(TextUtils.isEmpty(name) ? "" : name);
                        tv_desc.setText(TextUtils.isEmpty(desc) ? "" : desc);
                        // Count is a string and is parsed here; a non-numeric value throws into
                        // the catch below and skips the rest of this block.
                        int count = Integer.parseInt(numStr);
                        if (count < 2) {
                            tv_count.setVisibility(View.GONE);
                        } else {
                            // Counts under 2 hide the badge; 2 to 99 show "x" plus the number,
                            // e.g. 7 gives "x7"; above 99 a fixed marker replaces the number.
                            String countStr = count > 99 ? "\u2026" : ("" + count);
                            tv_count.setVisibility(View.VISIBLE);
                            tv_count.setText("x" + countStr);
                        }

                    } else {
                        //多个商品信息图片
                        Boolean tips = false;
                        // Sum of counts for products that get an image in the strip; products
                        // without an image URL add nothing to it.
                        int proCountI = 0;
                        for (int i = 0; i < proList.size(); i++) {

                            OrderInfo.Product product = proList.get(i);
                            final String url = product.getImageUrl();
                            String numStr = product.getCount();
                            // Only products with an image URL get a strip item; if none have one,
                            // tips stays false and the whole multi-product block stays hidden.
                            if (!TextUtils.isEmpty(url)) {
                                tips = true;
                                //循环添加的子View
                                View itemView = inflater3.inflate(
                                        ResourceUtil.getLayoutId(cashierActivity, "lepay_cashier_more_listitem"),
                                        list_more, false);
                                final ImageView imageView = (ImageView) itemView
                                        .findViewById(ResourceUtil.getId(cashierActivity, "lepay_cashier_more_listitem_imgeview"));
                                AsyncUtils.execute(new AsyncCallBack<Bitmap>() {

                                    @Override
                                    public Bitmap loadData() throws Exception {
                                        Bitmap bitmap = null;
                                        bitmap = BitmapFactory.decodeStream(new FileInputStream(
                                                FileUtils.getCacheFile(url)));
                                        return bitmap;
                                    }

                                    @Override
                                    public void onSuccess(Bitmap result) {
                                        if (result != null) {
                                            imageView.setImageBitmap(result);
                                        }
                                    }
                                });
                                TextView tvCount = (TextView) itemView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_cashier_more_listitem_product_count"));
                                // Counts are summed for the total label, e.g. items of 2 and 3
                                // give a total of 5, and each item's own badge follows the same
                                // under-2 and over-99 rules as the single-product case.
                                int count = Integer.parseInt(numStr);
                                proCountI += count;
                                if (count < 2) {
                                    tvCount.setVisibility(View.GONE);
                                } else {
                                    tvCount.setVisibility(View.VISIBLE);
                                    String countStr = count > 99 ? "\u2026" : ("" + count);
                                    tvCount.setText("x" + countStr);
                                }


                                list_more.addView(itemView);
                            }
                        }
                        // The summed count fills the lepay_tip_count string pattern shown beside
                        // the strip.
                        if (tips) {
                            rl_more_all.setVisibility(View.VISIBLE);
                            tv_mul_count.setText(getString(ResourceUtil.getStringId(cashierActivity, "lepay_tip_count"), "" + proCountI));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                findView(ResourceUtil.getId(cashierActivity, "ll_order_date")).setVisibility(View.GONE);
                findView(ResourceUtil.getId(cashierActivity, "view_line_tip")).setVisibility(View.GONE);
            } else {
                findView(ResourceUtil.getId(cashierActivity, "ll_order_date")).setVisibility(View.VISIBLE);
                findView(ResourceUtil.getId(cashierActivity, "view_line_tip")).setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Picks the request URL by channel type: the channel URL for index 0 and 2, or the chosen
     * sub-option's URL for index 1. Splits the URL at "?" into an endpoint and a form body, POSTs
     * the body while the loading dialog is shown, and opens the payment activity only when the
     * call reports SUCCESS.
     */
    private void payByChannel(final Channel mode, int paymentIndex) {
        String url = null;
        String phoneNum = null;

        switch (paymentIndex) {
            case 0: {// PAYPAL
                url = mode.getUrl();
                break;
            }
            case 1: {// YANDEX
                // Yandex cannot continue until a sub-item has been tapped.
                if (selectedPaymentIndex == -1) {
                    Toast.makeText(cashierActivity, getStringByKey("tv_ru_tip_choose_paytype"), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<Payment> payments = mode.getPayment();
                Payment payment = payments.get(selectedPaymentIndex);
                url = payment.getUrl();
                break;
            }
            case 2: {// QIWI_WALLET
                url = mode.getUrl();
                // The phone must be exactly 10 characters after trimming; empty input and any
                // other length get the same error toast.
                phoneNum = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    Toast.makeText(cashierActivity, getStringByKey("tv_ru_tip_phone_error"), Toast.LENGTH_SHORT).show();
                    return;

                } else if (phoneNum.length() != 10) {
                    Toast.makeText(cashierActivity, getStringByKey("tv_ru_tip_phone_error"), Toast.LENGTH_SHORT).show();
                    return;
                }


                break;
            }
            default: {
                Toast.makeText(cashierActivity, getStringByKey("tv_ru_tip_choose_paytype"), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // A channel or sub-option without a URL is treated like a network error.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(cashierActivity, getStringByKey("tv_ru_network_error"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The URL must contain exactly one "?": "x/pay?a=1&b=2" gives endpoint "x/pay" and body
        // "a=1&b=2", while no "?" or a second one falls through to the error toast.
        String[] arr = url.split("\\?");
        if (arr.length == 2) {
            //进行打点
            AnalyticsTracker.getInstance().trackClickExtra("1.2", "3",
                    "\u4e0b\u4e00\u6b65", mode.getPayType(), mode.getName());
            final String postUrl = arr[0];
            String params = arr[1];
            final StringBuilder sb = new StringBuilder(params);
            // For QIWI the literal digit 7 is put before the entered number, so input 0123456789
            // adds "&phoneNumber=70123456789" to the body.
            if (paymentIndex == 2) {
                sb.append("&phoneNumber=7").append(phoneNum);
            }
            // Reuses the dialog created in onCreate and only builds a new one if the field is
            // null; reset is called before each show.
            if (loadingDialog != null) {
                loadingDialog.reset();
                loadingDialog.show();
            } else {
                loadingDialog = new LoadingDialog(cashierActivity);
                loadingDialog.reset();
                loadingDialog.show();
            }
            // loadData sends the POST through CommonReq and onSuccess inspects the returned array.
            AsyncUtils.execute(new AsyncCallBack<Object[]>() {
                private Object[] result;

                public Object[] loadData() {
                    result = CommonReq.postSetOfObject(cashierActivity, postUrl, sb.toString());
                    return result;
                }

                @Override
                public void onSuccess(Object[] result) {
                    // Success needs a two-element array whose first element is ExecResult.SUCCESS;
                    // a null array, another length or another status shows the network error
                    // toast.
                    if (result != null && result.length == 2 && ExecResult.SUCCESS == (ExecResult) result[0]) {
                        startAbroadPay(mode, postUrl);
                    } else {
                        Toast.makeText(cashierActivity, getStringByKey("tv_ru_network_error"), Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed on both branches, so the loading dialog never stays up after a
                    // reply.
                    loadingDialog.dismiss();
                }
            }, new Void[0]);

        } else {
            Toast.makeText(cashierActivity, getStringByKey("tv_ru_network_error"), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Passes the title, the original JSON, the config, the chosen channel and the POST endpoint to
     * the payment activity.
     */
    private void startAbroadPay(Channel channel, String postUrl) {
        Intent intent = new Intent(cashierActivity, AbroadPayActivity.class);
        intent.putExtra(titleKey, getString(ResourceUtil.getStringId(cashierActivity, "tv_lepay_title")));
        intent.putExtra(DATA_KEY, dataJson);
        intent.putExtra(CONFIG_KEY, payConfig3);

        intent.putExtra("TAG_CHANNEL", channel);
        intent.putExtra("TAG_POSTURL", postUrl);
        // Request code ReqeustCode_ABROADPay starts the payment screen. onActivityResult reacts
        // only to result codes 16 (success, with a "price" extra) and 17 (failure), and ignores others.
        startActivityForResult(intent, com.letv.lepaysdk.Constants.ApiReqeustCode.ReqeustCode_ABROADPay);
    }

    /**
     * Resolves a string resource by name through ResourceUtil, so the keys passed in must exist as
     * string resource names.
     */
    private String getStringByKey(String key) {
        return getString(ResourceUtil.getStringId(cashierActivity, key));
    }


    /**
     * Maps the payment activity's result code to a state, stores the reported price for success,
     * and hands off to showPayResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.error("Fragment onActivityResult");

        // The "price" extra is stored before showPayResult runs, because showPayResult reads
        // payPrice for taxed orders.
        if (resultCode == 16) {
            payPrice = data.getStringExtra("price");
            //成功
            showPayResult(ELePayState.OK, getStringByKey("tv_ru_tip_payment_success"), getStringByKey("tv_ru_network_error"), getStringByKey("tv_ru_btn_ok"));
        } else if (resultCode == 17) {
            showPayResult(ELePayState.FAILT, getStringByKey("tv_ru_tip_payment_unsuccess"), getStringByKey("tv_ru_tip_retry"), getStringByKey("tv_ru_tip_retry"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 支付结果
     */
    final void showPayResult(final ELePayState state, String title, String stateMes,
                             String btnMes) {
        // 是否显示支付成功的对话框
        if (!payConfig3.hasShowPaySuccess) {
            // 判断支付状态是否为已支付或支付成功
            if (state == ELePayState.OK || state == ELePayState.PAYED) {
                // When the success dialog is turned off, a success or already-paid state goes
                // straight to the host with no dialog: taxed orders report the paid amount from
                // the payment activity, others the order's own price.
                if (orderInfo != null && orderInfo.hasTax()) {
                    //成功后去获取了最终支付的费用:
                    cashierActivity.handlePayResult(lepayContextKey, state, payPrice, false);
                } else {
                    //成功后去获取了最终支付的费用:
                    cashierActivity.handlePayResult(lepayContextKey, state, orderInfo.getPrice(), false);
                }
                return;
            }
        }

        // 获取订单支付金额
        String price = orderInfo.getPrice();

        // Builds the status dialog: title, message and button text come from the caller, and the
        // OK branch replaces the message with the formatted total.
        View payStatusView = View.inflate(cashierActivity, ResourceUtil.getLayoutId(cashierActivity,
                "lepay_pay_status"), null);

        // 支付状态图标
        ImageView ivStatus = (ImageView) payStatusView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_state_icon"));
        // 支付状态
        TextView tvStatus = (TextView) payStatusView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_tv_state"));
        tvStatus.setText(title);

        // 支付金额
        TextView tvPrice = (TextView) payStatusView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_tv_stateDes"));
        //税
        TextView tvTax = (TextView) payStatusView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_tv_tax"));
        tvPrice.setText(stateMes);
        TextView tvOk = (TextView) payStatusView.findViewById(ResourceUtil.getId(cashierActivity, "lepay_tv_ok"));
        tvOk.setText(btnMes);
        //如果订单是Tax的情况
        if (orderInfo == null || !orderInfo.hasTax()) {
            // The tax line is shown only for orders that carry tax.
            tvTax.setVisibility(View.GONE);
        }

        // 支付失败时, 支付金额位置不显示
        switch (state) {
            case OK: {
                // For a taxed order with payPrice "12.5" and order price "10", the total shows
                // "12.50" and the tax line reads "10.00 + 2.50(tax)", each amount after the
                // currency symbol.
                DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
                try {
                    // If payPrice does not parse, the exception is printed and the unformatted
                    // value is shown instead.
                    payPrice = decimalFormat.format(Float.valueOf(payPrice.trim()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (orderInfo != null && orderInfo.hasTax()) {
                    //如果是成功显示支付的总额:
                    tvPrice.setText(PhoneUtils.formatHighlight(cashierActivity, getStringByKey("tv_ru_price_total"), (TextUtils.isEmpty(orderInfo.getCurrency()) ? "" : orderInfo.getCurrency()) + payPrice, "c555555", null));
                    //货币符号
                    String symbol = TextUtils.isEmpty(orderInfo.getCurrency()) ? "" : orderInfo.getCurrency();

                    StringBuilder sb = new StringBuilder("");
                    // Tax is the difference between the paid amount and the order price, computed
                    // in float and then formatted to two decimals.
                    float taxPrice = Float.valueOf(payPrice.trim()) - Float.valueOf(price.trim());
                    //显示税额
                    sb.append(symbol).append(decimalFormat.format(Float.valueOf(price.trim()))).append(" + ").append(symbol)
                            .append(decimalFormat.format(taxPrice)).append("(tax)");
                    tvTax.setText(sb.toString());


                } else {
                    // Untaxed orders show the order's own price, with a space between currency and
                    // amount.
                    tvPrice.setText(PhoneUtils.formatHighlight(cashierActivity, getStringByKey("tv_ru_price_total"), (TextUtils.isEmpty(orderInfo.getCurrency()) ? "" : orderInfo.getCurrency()) + " " + orderInfo.getPrice(), "c555555", null));
                }
                ivStatus.setImageResource(ResourceUtil.getDrawableId(cashierActivity, "lepay_icon_chenggong"));
                break;
            }
            case FAILT:
                tvPrice.setVisibility(View.GONE);
                ivStatus.setImageResource(ResourceUtil.getDrawableId(cashierActivity, "lepay_icon_shibai"));
                break;
            case CANCEL:
                ivStatus.setImageResource(ResourceUtil.getDrawableId(cashierActivity, "lepay_icon_shibai"));
                break;
            case WAITTING:
                ivStatus.setImageResource(ResourceUtil.getDrawableId(cashierActivity, "lepay_icon_shibai"));
                break;
            case PAYED:
                ivStatus.setImageResource(ResourceUtil.getDrawableId(cashierActivity, "lepay_icon_chenggong"));
                break;
        }

        // Back-press cancel broadcasts the state and closes the host activity.
        WaitingDialog.AlertDialogBuilder builder = new WaitingDialog.AlertDialogBuilder(cashierActivity);
        final String finalPrice = price;
        // Sends the state as a broadcast and finishes the host activity when the dialog is
        // canceled.
        builder.setCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 回调给接口调用者取消的状态
                sendStateBroadcast(state);
                cashierActivity.finish();

                if (!payConfig3.hasShowPaySuccess) {
                    if (state == ELePayState.OK) {
                        //成功后去获取了最终支付的费用:
                        cashierActivity.handlePayResult(lepayContextKey, state, finalPrice, false);
                    }
                }
            }
        });

        builder.setContentView(payStatusView);

        // The OK button is wired after create so its listener can dismiss this exact dialog
        // instance.
        final WaitingDialog tipDialog = builder.create();
        final String finalPrice1 = price;
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Failed and canceled states only close the dialog and leave the cashier open so
                // the buyer can choose again; other states broadcast and finish.
                tipDialog.dismiss();
                if (state == ELePayState.OK && !payConfig3.hasShowPaySuccess) {
                    //成功后去获取了最终支付的费用:
                    cashierActivity.handlePayResult(lepayContextKey, state, finalPrice1, false);
                    return;
                }
                // Success with the dialog turned off reports to the host and returns early, so the
                // broadcast-and-finish below runs only for the remaining states.
                if (state != ELePayState.FAILT && state != ELePayState.CANCEL) {
                    sendStateBroadcast(state);
                    cashierActivity.finish();
                    if (!payConfig3.hasShowPaySuccess) {
                        if (state == ELePayState.OK) {
                            //成功后去获取了最终支付的费用:
                            cashierActivity.handlePayResult(lepayContextKey, state, finalPrice1, false);
                        }
                    }
                }
            }
        });

        // Touches outside the dialog do not close it, so the result is only left through the
        // button or a back-press cancel.
        tipDialog.setCanceledOnTouchOutside(false);
        builder.getDividerView().setVisibility(View.GONE);
        tipDialog.show();
    }

    /**
     * 发送广播
     *
     * @param state
     */
    void sendStateBroadcast(ELePayState state) {
        // The broadcast has no extras; the enum's string form is the whole message, carried as the
        // intent action.
        Intent intent = new Intent();
        intent.setAction(state.toString());
        cashierActivity.sendBroadcast(intent);
    }

    /**
     * Uses cashierActivity, so it is only valid after onCreate has set it, which holds when
     * onCreateView calls it.
     */
    @Override
    public int getLayoutId() {
        return ResourceUtil.getLayoutId(cashierActivity, "lepay_fragment_ru_cashier");
    }

    /**
     * acStart here and acEnd in onPause bracket each visible span of this screen under the same
     * tracking code.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackEvent("1.2", EventType.acStart);

    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.getInstance().trackEvent("1.2", EventType.acEnd);

    }

    /**
     * Holds the sub-views of one inflated channel row, looked up once by resource name so the
     * build loop and its listeners can reach them.
     */
    class CardItemHolder {
        LinearLayout paytypeLayout;
        ImageView iconView;
        TextView cardName;
        CheckBox checkBox;
        LinearLayout paypalLayout;
        ImageView paypalIcon;
        TextView quickPayText;
        RelativeLayout moreLayout;
        RelativeLayout walletLayout;
        ImageView passwordIcon;
        EditText phoneInput;
        LinearLayout yandexLayout;
        View lineView;

        /**
         * Every id is resolved by name through ResourceUtil against the host activity, so the row
         * layout must define each of these names.
         */
        public CardItemHolder(View view) {
            paytypeLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(cashierActivity, "ll_item_paytype"));
            iconView = (ImageView) view.findViewById(ResourceUtil.getId(cashierActivity, "iv_icon"));
            cardName = (TextView) view.findViewById(ResourceUtil.getId(cashierActivity, "tv_cardname"));
            checkBox = (CheckBox) view.findViewById(ResourceUtil.getId(cashierActivity, "cb_item"));
            paypalLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(cashierActivity, "ll_paypal"));
            paypalIcon = (ImageView) view.findViewById(ResourceUtil.getId(cashierActivity, "iv_paypal"));
            quickPayText = (TextView) view.findViewById(ResourceUtil.getId(cashierActivity, "tv_quickpay"));
            moreLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(cashierActivity, "rl_more"));
            walletLayout = (RelativeLayout) view.findViewById(ResourceUtil.getId(cashierActivity, "rl_qw_wallet"));
            passwordIcon = (ImageView) view.findViewById(ResourceUtil.getId(cashierActivity, "iv_qw_password"));
            phoneInput = (EditText) view.findViewById(ResourceUtil.getId(cashierActivity, "et_qw_phone"));
            yandexLayout = (LinearLayout) view.findViewById(ResourceUtil.getId(cashierActivity, "ll_yandex"));
            lineView = view.findViewById(ResourceUtil.getId(cashierActivity, "view_line"));
        }
    }
}
