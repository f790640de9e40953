/*
 * Shows one product handed over in the launch bundle, lets the user pick extra bundled parts,
 * keeps a running total, and adds the chosen items to the cart. onCreate reads the bundle and
 * builds switch_id and switch_pr from parts whose IS_REQUIRED is 2 or 100. It then calls
 * getProtectData, which fills a multi-choice list with DiscountsdAdapters and a single-choice list
 * with DiscountsdAdapter, followed by textconten and Commodity. Both adapters write into shared
 * activity fields: pid and prices for the single choice, pids and price for the multi choice.
 * textconten recomputes the bottom total from these fields after every click. The buy button joins
 * switch_id, pid and pids into one "^"-terminated item string for getAddShopCar, and
 * AddShopCarJson opens the cart page when the reply status is 1.
 */
package com.letv.letvshop.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.ErrorCodeUtil;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.bean.response.ProductDetail;
import com.letv.letvshop.command.ParserServerInfo;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.view.MyListView;
import com.letv.letvshop.widgets.PromptManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 保障配件和活动
 */
public class PhoneAccessActivity extends BaseActivity {

    /**
     * Read from the bundle key "pid" only when state equals WRANNR.
     */
    private String Pid;
    private DisplayImageOptions options;
    /**
     * Replaced in onCreate by the serialized ProductDetail from the bundle. Both adapters read its
     * PID when they build item strings.
     */
    ProductDetail productDetail = new ProductDetail();
    /**
     * Set to productDetail.PID in onCreate.
     */
    String SUITEMAINPRODUCTID;

    @ViewInject(R.id.Commodityimage)

    private ImageView Commodityimage;

    @ViewInject(R.id.Commodityame)

    private LinearLayout Commodityame;
    @ViewInject(R.id.Commoditybut)
    private Button Commoditybut;

    @ViewInject(R.id.Commodityaddlily)
    private LinearLayout Commodityaddlily;

    @ViewInject(R.id.Commodtv)
    private LinearLayout Commodtv;
    @ViewInject(R.id.Commodityname)
    private TextView Commodityname;
    @ViewInject(R.id.CommoditytxtPrice)
    private TextView CommoditytxtPrice;
    @ViewInject(R.id.discounprices)
    private TextView discounprices;
    @EAInjectView(id = R.id.phone_list1)
    private MyListView phone_list1;
    @EAInjectView(id = R.id.phone_list2)
    private MyListView phone_list2;

    @ViewInject(R.id.CommodityContain)
    private LinearLayout CommodityContain;
    @ViewInject(R.id.phone_product_price)
    private TextView phoneProductTv;
    @ViewInject(R.id.phone_product_price_title)
    private TextView phoneProductTitleTv;
    @ViewInject(R.id.phone_text1)
    private TextView phone_text1;
    @ViewInject(R.id.phone_text2)
    private TextView phone_text2;
    @ViewInject(R.id.phone_warran_ly)
    private LinearLayout phone_warran_ly;
    @ViewInject(R.id.phone_accessories_ly)
    private LinearLayout phone_accessories_ly;
    @ViewInject(R.id.phone_car_rl)
    private RelativeLayout phone_car_rl;

    @ViewInject(R.id.phone_goshoppingcar)
    Button goShoppingcarBtn;
    // 填充页面
    public static int FILL = 2;
    // 活动页面
    public static int WRANNR = 1;

    /**
     * Bundle int compared against WRANNR and FILL to decide which extra onCreate reads.
     */
    public int state;

    // 传过来的extend
    public String extend;

    // 页面数据
    DiscountsdAdapter Adapter;
    DiscountsdAdapters Adapters;

    // 保障配件
    public List<ProductDetail.Parts> WarranAccessList;
    // 活动选择
    public List<ProductDetail.Parts> WarranWarranList;
    /**
     * Item strings of every checked multi-choice part, joined in pidmap iteration order. Empty
     * when nothing is checked.
     */
    public String pids = "";
    /**
     * Item string of the single selected option from DiscountsdAdapter, or empty after it is
     * deselected.
     */
    String pid;
    public String att_price = "0";
    /**
     * Starts true and is set true again whenever either list is shown. getProtectData hides the
     * cart bar only while it is false.
     */
    public boolean flag = true;
    /**
     * Price of the single-choice selection, or 0 when that selection is cleared.
     */
    double prices;
    /**
     * Sum of pricemap, the prices of the checked multi-choice parts.
     */
    double price;
    /**
     * Double copy of switch_price, the total of the IS_REQUIRED 2 and 100 parts. It is the first
     * addend in textconten.
     */
    double switch_pr;
    /**
     * Item string for the main product plus every IS_REQUIRED 2 part. It is always sent first when
     * buying.
     */
    String switch_id = "";
    /**
     * String running total that CommonUtil.sumPrice accumulates in onCreate, starting from "0.0".
     */
    String switch_price = "0.0";

    @Override
    protected void setLayout() {
        setContentView(R.layout.ac_phoneaccess);

    }

    @Override
    public void PhoneAdaptive() {
        // Only the calls that name Commodityname and Commodityimage pass a view. The calls with
        // empty arrays have no view to act on.
        AdaptiveEngine.textSize640(25, new TextView[]{});
        AdaptiveEngine.width640(250.0, Commodityname);
        AdaptiveEngine.textSize640(25, new TextView[]{});
        AdaptiveEngine.textSize640(20, new TextView[]{});
        AdaptiveEngine.textSize640(24, new TextView[]{});
        AdaptiveEngine.textSize640(24, new TextView[]{});
        AdaptiveEngine.width640(136.0, Commodityimage);
        AdaptiveEngine.height640(136.0, Commodityimage);
        AdaptiveEngine.textSize640(20, new TextView[]{});
        AdaptiveEngine.textSize640(28, new TextView[]{});
        AdaptiveEngine.padingAdaptive(35, 0, 0, 10, new View[]{});
        AdaptiveEngine.padingAdaptive(10, 0, 10, 0, new View[]{});
        AdaptiveEngine.widthAdaptive(1080, 380.0, new View[]{});
        AdaptiveEngine.textSize640(25, new TextView[]{});
        super.PhoneAdaptive();
    }

    @Override
    protected void initView() {

    }

    /***
     * 底部数据显示
     */
    public void textconten() {

        // Bottom total = required parts + multi-choice sum + single choice. For example, 99.0 +
        // 30.5 + 10.0 gives 139.5, which is shown as the currency string followed by "139.50".
        // Every click in either adapter ends by calling this.
        double pric = switch_pr + price + prices;
        String pr = new java.text.DecimalFormat("0.00").format(pric);
        if (".00".equals(pr)) {
            pr = "0.00";
        }
        phoneProductTv.setText(getString(R.string.cartrmb) + pr);
    }

    /***
     * 格式化为两位小数
     */
    public String textcontens(Double prices) {
        // Used by Commodity for the header price. For example, 12.5 is returned as "12.50".
        String pri = new java.text.DecimalFormat("0.00").format(prices);
        if (".00".equals(pri)) {
            pri = "0.00";
        }
        return pri;
    }

    /***
     * 将价格字符串格式化为两位小数
     */
    public String textcontene(String price) {
        // Double.valueOf throws NumberFormatException for non-numeric text and
        // NullPointerException for null, so each part's SALE_PRICE must be a number. For example,
        // "199" becomes "199.00".
        Double priceValue = Double.valueOf(price);
        String formatted = new java.text.DecimalFormat("0.00").format(priceValue);
        if (".00".equals(formatted)) {
            formatted = "0.00";
        }
        return formatted;
    }

    @Override
    protected void initData() {
        // Screen title comes from a string resource.
        titleUtil.setTitle(getString(R.string.phoneaccess_title));
    }

    /***
     * 图片配制
     */
    private void LoaderBitmap() {
        // Display options for the header image only; each adapter builds its own identical set.
        // The same placeholder covers loading, empty URI and failure. RGB_565 uses two bytes per
        // pixel instead of four. onCreate builds these before Commodity needs them.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.letv_loadding)
                .showImageForEmptyUri(R.drawable.letv_loadding)
                .showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    }

    /***
     * 商品图片和名字
     */
    private void Commodity() {
        // Fills the header with the product image, the name, and the required-parts total rather
        // than the product's own price. Below that it lists the parts that are always included.
        ImageLoader.getInstance().displayImage(
                CommonUtil.formatImageUrl(productDetail.IMAGE), Commodityimage,
                options);
        Commodityname.setText(productDetail.PRODUCT_NAME);
        // switch_pr is final by now because onCreate finishes its parts loop before calling this.
        CommoditytxtPrice.setText(textcontens(Double.valueOf(switch_pr)));
        AdaptiveEngine.padingAdaptive(5, 0, 0, 0,
                new View[]{});
        // The add-on block stays hidden unless at least one part has IS_REQUIRED 2 or 100. Each
        // such part adds one row inflated from item_adds.
        Commodityaddlily.setVisibility(View.GONE);

        List<ProductDetail.Parts> partsList = productDetail.partsList;
        // partsList is iterated directly, so it must not be null.
        for (int i = 0; i < partsList.size(); i++) {
            ProductDetail.Parts parts = partsList.get(i);
            if (2 == parts.IS_REQUIRED || 100 == parts.IS_REQUIRED) {
                Commodityaddlily.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(this);
                View addview = inflater.inflate(R.layout.item_adds, null);
                TextView phoneset1 = (TextView) addview.findViewById(R.id.addtext1);
                TextView phoneset2 = (TextView) addview.findViewById(R.id.addtext2);
                phoneset2.setVisibility(View.VISIBLE);
                AdaptiveEngine.textSize640(22, new TextView[]{});
                AdaptiveEngine.padingAdaptive(10, 0, 10, 0, new View[]{});
                // Row text is the part name, tab separators, then the quantity.
                phoneset1.setText(parts.PRODUCT_NAME + "\t\t" + "" + "\t"
                        + parts.QUANTITY);
                Commodityaddlily.addView(addview);
            }
        }
    }

    /**
     * 加载详情的数据－　保障和配件
     */
    public void getProtectData() {
        // Creates fresh lists on each call. Parts with IS_REQUIRED 1 go to phone_list1 as
        // multi-choice rows. Parts with IS_REQUIRED 3 go to phone_list2 as single-choice rows. Any
        // other code is not listed here.
        WarranAccessList = new ArrayList<ProductDetail.Parts>();
        WarranWarranList = new ArrayList<ProductDetail.Parts>();
        List<ProductDetail.Parts> partsList = productDetail.partsList;
        for (int i = 0; i < partsList.size(); i++) {
            ProductDetail.Parts parts = partsList.get(i);
            if (1 == parts.IS_REQUIRED) {
                // "".equals(...) returns false for null, so checking it before the null test
                // cannot throw. Parts with a null or empty name are skipped.
                if (!"".equals(parts.PRODUCT_NAME)
                        && parts.PRODUCT_NAME != null) {
                    WarranAccessList.add(parts);
                }

            } else if (3 == parts.IS_REQUIRED) {
                if (!"".equals(parts.PRODUCT_NAME)
                        && parts.PRODUCT_NAME != null) {
                    WarranWarranList.add(parts);
                }

            }
        }
        // A section with no usable parts is hidden entirely.
        if (WarranAccessList.size() == 0 || WarranAccessList == null) {
            phone_warran_ly.setVisibility(View.GONE);
        } else {
            flag = true;
            phone_warran_ly.setVisibility(View.VISIBLE);
            // Each setAdapter creates a new adapter, so the adapter's selection maps start empty.
            phone_list1.setAdapter(new DiscountsdAdapters(this, WarranAccessList));
        }
        if (WarranWarranList.size() == 0 || WarranWarranList == null) {
            phone_accessories_ly.setVisibility(View.GONE);
        } else {
            flag = true;
            phone_accessories_ly.setVisibility(View.VISIBLE);
            phone_list2.setAdapter(new DiscountsdAdapter(this, WarranWarranList));
        }

        // When flag is false, this shows a busy toast and hides the cart bar. Otherwise the cart
        // bar is shown.
        if (!flag && !flag) {
            CommonUtil.showToast(PhoneAccessActivity.this,
                    getString(R.string.server_busy_try_again_later));
            phone_car_rl.setVisibility(View.GONE);
        } else {
            phone_car_rl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bitmap options are built before anything that displays an image.
        super.onCreate(savedInstanceState);
        LoaderBitmap();
        Bundle bundle = getBundle();
        // Without a bundle none of the product fields, lists or totals are filled, and the total
        // text keeps its layout default.
        if (null != bundle) {
            state = bundle.getInt("state");
            if (state == WRANNR) {
                Pid = bundle.getString("pid");
            } else if (state == FILL) {
                extend = bundle.getString("suitId_ productId_shopCartExtend");
            }
            // productDetail is dereferenced on the next line, so the bundle must carry a non-null
            // "ProductDetail".
            productDetail = (ProductDetail) bundle.getSerializable("ProductDetail");

            SUITEMAINPRODUCTID = productDetail.PID;
            // Every item string has the form "0_<id>_<main PID>_<quantity>^". The main entry uses
            // SUITEMAINPRODUCTID as its id. The trailing "^" lets later pieces be appended with
            // plain concatenation.
            switch_id = "0_" + productDetail.SUITEMAINPRODUCTID + "_" + productDetail.PID + "_" +productDetail.quantity+ "^";
            List<ProductDetail.Parts> partsList = productDetail.partsList;
            for (int i = 0; i < partsList.size(); i++) {
                ProductDetail.Parts parts = partsList.get(i);
                // IS_REQUIRED 100 parts only add to the price; they add no item string.
                // IS_REQUIRED 2 parts add both an item string and a price. Each price is
                // SALE_PRICE times QUANTITY through CommonUtil.
                if (100 == parts.IS_REQUIRED) {
                    switch_price = CommonUtil.sumPrice(switch_price, CommonUtil.multiplyPrice(parts.SALE_PRICE, parts.QUANTITY));
                    switch_pr = Double.valueOf(switch_price);
                }
                if (2 == parts.IS_REQUIRED) {
                    switch_id += "0_" + parts.PID + "_"
                            + productDetail.PID + "_" + parts.QUANTITY + "^";
                    switch_price = CommonUtil.sumPrice(switch_price, CommonUtil.multiplyPrice(parts.SALE_PRICE, parts.QUANTITY));
                    switch_pr = Double.valueOf(switch_price);
                }
            }
            // 保障和配件赋值
            getProtectData();
            // 底部数据赋值
            textconten();
            // 购物车数据赋值
            Commodity();
        }

    }

    /**
     * 购买事件
     */
    @Override
    protected void setListener() {
        // The click joins the non-empty pieces in a fixed order: required items, the single
        // choice, then the multi choices. For example, "0_5_10_1^" + "0_31_10_1^" + "0_42_10_2^"
        // becomes one string.
        goShoppingcarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemids = "";
                if (!TextUtils.isEmpty(switch_id)) {
                    itemids = itemids + switch_id;
                }
                if (!TextUtils.isEmpty(pid)) {
                    itemids = itemids + pid;
                }
                if (!TextUtils.isEmpty(pids)) {
                    itemids = itemids + pids;
                }
                // extend is non-null only when state was FILL. getAddShopCar shows its progress
                // dialog only when extend is "1".
                getAddShopCar(itemids, extend);

            }
        });
    }

    /**
     * 实现类，继承自BaseAdapter，单选列表
     */
    public class DiscountsdAdapter extends BaseAdapter {

        /**
         * Single-choice list. Only one position can be selected at a time, and that selection
         * feeds the activity's pid and prices.
         */
        List<ProductDetail.Parts> list = new ArrayList<ProductDetail.Parts>();

        private Activity activity;
        /**
         * Adapter field that getView overwrites on every bind. When a click arrives, it refers to
         * the most recently bound row.
         */
        Holer holder;
        private DisplayImageOptions options;
        private View preshellItem;
        private LayoutInflater mInflater;
        private ImageLoader imageLoader;
        /**
         * Maps a position string to its checked flag. getView rebuilds the entry from Subscript
         * each time a row is bound.
         */
        HashMap<String, Boolean> state = new HashMap<>();
        /**
         * Position string of the selected row, or empty or null when none is selected.
         */
        String Subscript;

        public DiscountsdAdapter(Activity activity,
                                 List<ProductDetail.Parts> list) {

            this.list = list;
            this.activity = activity;
            mInflater = LayoutInflater.from(activity);
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.letv_loadding)
                    .showImageForEmptyUri(R.drawable.letv_loadding)
                    .showImageOnFail(R.drawable.letv_loadding)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
            imageLoader = ImageLoader.getInstance();

        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Rows are addressed only by position; getItem and getItemId carry no data.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // A recycled row reuses the holder stored in its tag. A new row is inflated from
            // item_adiscounts and tagged with a new holder.
            if (view != null) {
                preshellItem = view;
                holder = (Holer) preshellItem.getTag();
            } else {
                holder = new Holer();
                preshellItem = View.inflate(activity,
                        R.layout.item_adiscounts, null);
                holder.discountstxt2 = (TextView) preshellItem
                        .findViewById(R.id.discountstxt2);
                holder.discountstxtf = (TextView) preshellItem
                        .findViewById(R.id.discountstxtf);
                holder.adiscourl = (RelativeLayout) preshellItem
                        .findViewById(R.id.adiscourl);
                holder.discountstxt3 = (TextView) preshellItem
                        .findViewById(R.id.discountstxt3);
                holder.discountsrbtn = (RadioButton) preshellItem
                        .findViewById(R.id.discountsrbtn);
                holder.discountsimg = (LinearLayout) preshellItem
                        .findViewById(R.id.discountsimg);
                holder.adiscountslily = (LinearLayout) preshellItem
                        .findViewById(R.id.adiscountslily);
                holder.discountslly = (LinearLayout) preshellItem
                        .findViewById(R.id.discountslly);
                ViewUtils.inject(holder, preshellItem);
                preshellItem.setTag(holder);
            }
            // Sizes are applied on every bind, for recycled rows as well as new ones.
            AdaptiveEngine.width640(50.0, holder.discountsrbtn);
            AdaptiveEngine.height640(50.0, holder.discountsrbtn);
            AdaptiveEngine.height640(100.0, holder.adiscountslily);
            AdaptiveEngine.textSize640(25, new TextView[]{});
            AdaptiveEngine.padingAdaptive(5, 0, 0, 0, new View[]{});
            AdaptiveEngine.padingAdaptive(0, 0, 10, 0, new View[]{});
            AdaptiveEngine.textSize640(20, new TextView[]{});
            AdaptiveEngine.textSize640(25, new TextView[]{});
            AdaptiveEngine.width640(100.0, holder.discountsimg);
            AdaptiveEngine.height640(100.0, holder.discountsimg);
            AdaptiveEngine.width640(350.0, holder.discountslly);
            AdaptiveEngine.padingAdaptive(0, 10, 0, 10, new View[]{});

            final ProductDetail.Parts parts = list.get(i);

            holder.discountstxt2.setText(parts.PRODUCT_NAME);

            // textcontene throws if SALE_PRICE is not numeric.
            holder.discountstxtf.setText(textcontene(parts.SALE_PRICE));

            // 图片

            holder.discountsimg.setVisibility(View.VISIBLE);
            // Recycled rows still hold the previous row's image views. Clearing them first
            // prevents images from piling up.
            holder.discountsimg.removeAllViews();
            // 图片
            for (int k = 0; k < 1; k++) {
                // The enclosing loop runs exactly once, so each row gets one image.
                LayoutInflater inflater = LayoutInflater.from(activity);
                View view1 = inflater.inflate(R.layout.item_imags, null);
                ImageView image1 = (ImageView) view1
                        .findViewById(R.id.addimags);
                AdaptiveEngine.width640(90.0, image1);
                AdaptiveEngine.height640(100.0, image1);

                ImageLoader.getInstance().displayImage(
                        CommonUtil.formatImageUrl(parts.IMAGE_SRC), image1, options);

                holder.discountsimg.addView(view1);
            }
            // Clicking the row and clicking the radio button run the same toggle. When row i is
            // not selected, the toggle stores its item string and price, clears every flag, and
            // makes i the Subscript. When row i is already selected, it clears pid, prices and
            // Subscript. Both paths refresh the total and rebind the list.
            holder.adiscountslily.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The unboxing is safe once row i has been bound, because getView always puts
                    // a flag for its position before it returns.
                    if (!state.get(String.valueOf(i))) {
                        pid = "0_" + parts.PID + "_"
                                + productDetail.PID + "_" + parts.QUANTITY + "^";
                        prices = Double.valueOf(CommonUtil.multiplyPrice(parts.SALE_PRICE, parts.QUANTITY));
                        textconten();
                        // Subscript is assigned inside the loop, so it becomes i only when the map
                        // has at least one key. That holds once row i has been bound.
                        for (String key : state.keySet()) {
                            state.put(key, false);
                            Subscript = String.valueOf(i);
                        }
                        state.put(String.valueOf(i), holder.discountsrbtn.isChecked());
                        notifyDataSetChanged();
                    } else {
                        // Deselecting removes the single choice from the item string and from the
                        // total.
                        pid = "";
                        prices = 0 + Double.valueOf("0");
                        textconten();
                        Subscript = "";
                        notifyDataSetChanged();
                    }
                }

            });
            // Same toggle as the row click above. Keep both handlers in step when changing either
            // one.
            holder.discountsrbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (!state.get(String.valueOf(i))) {
                        pid = "0_" + parts.PID + "_"
                                + productDetail.PID + "_" + parts.QUANTITY + "^";
                        prices = Double.valueOf(CommonUtil.multiplyPrice(parts.SALE_PRICE, parts.QUANTITY));
                        textconten();
                        for (String key : state.keySet()) {
                            state.put(key, false);
                            Subscript = String.valueOf(i);
                        }
                        state.put(String.valueOf(i), holder.discountsrbtn.isChecked());
                        notifyDataSetChanged();
                    } else {
                        pid = "";
                        prices = 0 + Double.valueOf("0");
                        textconten();
                        Subscript = "";
                        notifyDataSetChanged();
                    }
                }
            });

            // Subscript is what decides the check state. If Subscript is "2", row 2 is checked and
            // every other bound row is unchecked.
            if (String.valueOf(i).equals(Subscript)) {
                state.put(String.valueOf(i), true);
            } else {
                state.put(String.valueOf(i), false);
            }
            // The null check covers a missing key, but the put just above makes the key present.
            holder.discountsrbtn.setChecked((state.get(String.valueOf(i)) != null && state.get(String.valueOf(i))) ? true : false);
            if (state.get(String.valueOf(i)) == null || !state.get(String.valueOf(i)))
                state.put(String.valueOf(i), false);
            return preshellItem;
        }

        /**
         * View holder stored in each row's tag so a recycled row skips the findViewById calls.
         */
        public class Holer {
            public TextView discountstxt1;
            // 商品名字
            public TextView discountstxt2;
            // 金额
            public TextView discountstxtf;
            // ＲＢ
            public RadioButton discountsrbtn;
            public TextView discountstxt3;
            // 图片
            public LinearLayout discountsimg;
            public RelativeLayout adiscourl;
            public LinearLayout adiscountslily;

            public LinearLayout discountslly;
        }
    }

    /**
     * 实现类，继承自BaseAdapter，多选列表
     */
    public class DiscountsdAdapters extends BaseAdapter {

        /**
         * Multi-choice list. Any number of parts can be checked, and their item strings and prices
         * are summed into the activity's pids and price.
         */
        List<ProductDetail.Parts> list = new ArrayList<ProductDetail.Parts>();

        private Activity activity;
        private Holer holder;
        private DisplayImageOptions options;
        private View preshellItem;
        private LayoutInflater mInflater;
        private ImageLoader imageLoader;
        /**
         * Maps a position to the item string of that checked part. Removing the position unchecks
         * the part.
         */
        Map<Integer, String> pidmap = new HashMap<>();
        /**
         * Maps a position to SALE_PRICE times QUANTITY for that checked part. It always holds the
         * same keys as pidmap.
         */
        Map<Integer, Double> pricemap = new HashMap<>();
        String Subscript;

        public DiscountsdAdapters(Activity activity,
                                  List<ProductDetail.Parts> list) {

            this.list = list;
            this.activity = activity;
            mInflater = LayoutInflater.from(activity);
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.letv_loadding)
                    .showImageForEmptyUri(R.drawable.letv_loadding)
                    .showImageOnFail(R.drawable.letv_loadding)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
            imageLoader = ImageLoader.getInstance();

        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // Same recycling pattern as the single-choice adapter, using the item_access layout.
            if (view != null) {
                preshellItem = view;
                holder = (Holer) preshellItem.getTag();
            } else {

                holder = new Holer();

                preshellItem = View.inflate(activity, R.layout.item_access, null);
                holder.discountstxt2s = (TextView) preshellItem
                        .findViewById(R.id.discountstxt2s);
                holder.discountsQuantity = (TextView) preshellItem.findViewById(R.id.discountsQuantity);
                holder.discountstxt3s = (TextView) preshellItem
                        .findViewById(R.id.discountstxt3s);
                holder.discouns = (TextView) preshellItem
                        .findViewById(R.id.discouns);
                holder.discountsrbtns = (RadioButton) preshellItem
                        .findViewById(R.id.discountsrbtns);
                holder.discountsimgs = (LinearLayout) preshellItem
                        .findViewById(R.id.discountsimgs);
                holder.adiscountslilys = (LinearLayout) preshellItem
                        .findViewById(R.id.adiscountslilys);
                holder.discountsllys = (LinearLayout) preshellItem
                        .findViewById(R.id.discountsllys);
                ViewUtils.inject(holder, preshellItem);
                preshellItem.setTag(holder);
            }
            AdaptiveEngine.textSize640(25, new TextView[]{});
            AdaptiveEngine.textSize640(25, new TextView[]{});
            AdaptiveEngine.textSize640(20, new TextView[]{});
            AdaptiveEngine.textSize640(24, new TextView[]{});
            AdaptiveEngine.width640(50.0, holder.discountsrbtns);
            AdaptiveEngine.height640(50.0, holder.discountsrbtns);
            AdaptiveEngine.width640(100.0, holder.discountsimgs);
            AdaptiveEngine.height640(100.0, holder.discountsimgs);
            AdaptiveEngine.padingAdaptive(0, 10, 10, 10, new View[]{});
            AdaptiveEngine.padingAdaptive(5, 10, 5, 10, new View[]{});


            final ProductDetail.Parts parts = list.get(i);
            holder.discountstxt2s.setText(parts.PRODUCT_NAME);
            holder.discountsQuantity.setText("" + parts.QUANTITY);
            holder.discountstxt3s.setText(textcontene(parts.SALE_PRICE));

            // 图片

            holder.discountsimgs.setVisibility(View.VISIBLE);
            // Clears image views left over from the row's previous binding.
            holder.discountsimgs.removeAllViews();
            // 图片
            for (int k = 0; k < 1; k++) {
                // The enclosing loop runs exactly once.
                LayoutInflater inflater = LayoutInflater.from(activity);
                View view1 = inflater.inflate(R.layout.item_image, null);
                ImageView image1 = (ImageView) view1
                        .findViewById(R.id.addimage);
                AdaptiveEngine.width640(90.0, image1);
                AdaptiveEngine.height640(100.0, image1);

                ImageLoader.getInstance().displayImage(
                        CommonUtil.formatImageUrl(parts.IMAGE_SRC), image1, options);

                holder.discountsimgs.addView(view1);
            }
            // The check state lives on the Parts object itself (isdiscount), so it survives row
            // recycling and rebinding.
            holder.discountsrbtns.setChecked(parts.isdiscount);
            // Toggles the part's isdiscount and adds or removes its entry in both maps. It then
            // rebuilds pids and price from the whole maps rather than adjusting them step by step.
            holder.adiscountslilys.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (!parts.isdiscount) {
                        parts.isdiscount = true;
                        pidmap.put(i, "0_" + parts.PID + "_"
                                + productDetail.PID + "_" + parts.QUANTITY + "^");
                        pricemap.put(i, Double.valueOf(CommonUtil.multiplyPrice(parts.SALE_PRICE, parts.QUANTITY)));
                    } else {
                        parts.isdiscount = false;
                        pidmap.remove(i);
                        pricemap.remove(i);
                    }
                    // Both branches below append the entry, so pids is simply every value joined
                    // in HashMap order.
                    pids = "";
                    if (pidmap.size() > 0) {
                        Iterator iterator = pidmap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            int index = (int) entry.getKey();
                            // This local pid shadows the activity's pid field, so the
                            // single-choice selection is left untouched.
                            String pid = (String) entry.getValue();
                            if (TextUtils.isEmpty(pids)) {
                                pids = pid;
                            } else {
                                pids+=pid;
                            }
                        }
                    } else {
                        pids = "";
                    }

                    // For example, checked positions 0 (30.5) and 2 (12.0) give a price of 42.5.
                    // textconten then adds switch_pr and prices to it.
                    price = 0;
                    if (pricemap.size() > 0) {
                        Iterator iterator = pricemap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            int index = (int) entry.getKey();
                            Double p = (Double) entry.getValue();
                            price += p;
                        }
                    } else {
                        price = 0;
                    }
                    textconten();
                    // The rebind redraws the check box from the updated isdiscount.
                    notifyDataSetChanged();
                }

            });
            // Same logic as the row click above. Keep both handlers in step when changing either
            // one.
            holder.discountsrbtns.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (!parts.isdiscount) {
                        parts.isdiscount = true;
                        pidmap.put(i, "0_" + parts.PID + "_"
                                + productDetail.PID + "_" + parts.QUANTITY + "^");
                        pricemap.put(i, Double.valueOf(CommonUtil.multiplyPrice(parts.SALE_PRICE, parts.QUANTITY)));
                    } else {
                        parts.isdiscount = false;
                        pidmap.remove(i);
                        pricemap.remove(i);
                    }
                    pids = "";
                    if (pidmap.size() > 0) {
                        Iterator iterator = pidmap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            int index = (int) entry.getKey();
                            String pid = (String) entry.getValue();
                            if (TextUtils.isEmpty(pids)) {
                                pids = pid;
                            } else {
                                pids+=pid;
                            }
                        }
                    } else {
                        pids = "";
                    }

                    price = 0;
                    if (pricemap.size() > 0) {
                        Iterator iterator = pricemap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            int index = (int) entry.getKey();
                            Double p = (Double) entry.getValue();
                            price += p;
                        }
                    } else {
                        price = 0;
                    }
                    textconten();
                    notifyDataSetChanged();
                }
            });
            return preshellItem;
        }

        public class Holer {
            public TextView discountstxt1s;
            // 商品名字
            public TextView discountstxt2s;
            // 金额
            public TextView discountstxt3s;
            public TextView discountsQuantity;
            // ＲＢ
            public RadioButton discountsrbtns;
            // 图片
            public LinearLayout discountsimgs;
            public TextView discouns;
            public LinearLayout adiscountslilys;

            public LinearLayout discountsllys;
        }
    }

    /***
     * 购买
     */

    public void getAddShopCar(final String itemid, final String shopCartExtend) {
        // The button stays disabled until a failure re-enables it. On success the activity
        // finishes, so it is never re-enabled.
        goShoppingcarBtn.setEnabled(false);
        // The dialog opens only when shopCartExtend is "1", but every result path calls
        // closeProgressDialog regardless.
        if ("1".equals(shopCartExtend)) {
            PromptManager.getInstance(PhoneAccessActivity.this).showProgressDialog();
        }
        LetvShopAcyncHttpClient shopHttpClient = new LetvShopAcyncHttpClient(true);
        RequestParams params = new RequestParams();
        // 购物车类型
        params.put("cartType", "0");
        params.put("", "3");
        // 商品id
        params.put("realpromotionid_productid_promotionid_quantity", itemid);
        params.put("needCartDetail", "1");
        // 下面两个字段默认都写1
        params.put("arrivalId", "1");
        params.put("sellerId", "1");

        // On success, the raw response body goes to AddShopCarJson for parsing.
        shopHttpClient.getMethod(
                "https://cart.shop.example/cart/add.json", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String s) {
                        AddShopCarJson(s, shopCartExtend);
                        super.onSuccess(s);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A transport failure re-enables the button and closes the dialog, and
                        // shows no message.
                        goShoppingcarBtn.setEnabled(true);
                        PromptManager.getInstance(PhoneAccessActivity.this).closeProgressDialog();
                        super.onFailure(throwable);
                    }
                });

    }

    /***
     * 解析购买的数据
     */
    final void AddShopCarJson(String s, final String shopCartExtend) {
        // 注册解析命令
        getEAApplication().registerCommand("ParserServerInfo",
                ParserServerInfo.class);
        // 创建数据请求对象
        EARequest eaRequest = new EARequest();
        // 添加数据内容
        eaRequest.setData(s);
        // The command registered above parses the body. Its result is read as a BaseList whose
        // message status decides the outcome.
        doCommand("ParserServerInfo", eaRequest, new EAIResponseListener() {
            @Override
            public void onSuccess(EAResponse eaResponse) {
                BaseList baseList = (BaseList) eaResponse.getData();
                int code = baseList.getMsgInfo().getStatus();
                // Any status other than 1 counts as an error. The button is re-enabled, and
                // ErrorCodeUtil turns the code and the server message into the toast text.
                if (code != 1) {
                    goShoppingcarBtn.setEnabled(true);
                    PromptManager.getInstance(PhoneAccessActivity.this).closeProgressDialog();
                    String message = baseList.getMsgInfo().getMessage();
                    ErrorCodeUtil messageBuilder = new ErrorCodeUtil();
                    CommonUtil.showToast(PhoneAccessActivity.this,
                            messageBuilder.getMessage(code, message));
                } else {
                    // On success this screen is closed and ShopMainActivity is opened with page 3.
                    PromptManager.getInstance(PhoneAccessActivity.this).closeProgressDialog();
                    // 开启购物车
                    onlyFinish();
                    // The slide animation is applied after finishing and before the next screen
                    // starts.
                    PhoneAccessActivity.this.overridePendingTransition(
                            R.anim.push_right_in, R.anim.push_right_out);
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("page", 3);
                    intoActivity(ShopMainActivity.class, mBundle, true);

                }

            }

            // The start, progress and finish callbacks do nothing; only success and failure change
            // the UI.
            @Override
            public void onStart() {

            }

            @Override
            public void onRuning(EAResponse eaResponse) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(EAResponse eaResponse) {
                // A parse failure re-enables the button and closes the dialog, and shows no
                // message.
                goShoppingcarBtn.setEnabled(true);
                PromptManager.getInstance(PhoneAccessActivity.this).closeProgressDialog();
            }
        }, false, false);
    }

}
