/*
 * Shows a product's option-selection screen and sends the user's choices back into a
 * ProductSkuConfigEngine built in onCreate from the launch bundle and a ProductSkuConfigNetEngine.
 * The engine holds the product data, the current SKU and the selection maps; the view builders
 * here read and write them. The main property buttons, follow-SKU groups, quantity stepper and
 * recommended suites are built by public methods such as initMainView, initProductCountView and
 * refreshRecommendListView. Touches on any of these update the engine, then refresh price, image
 * or text. Back navigation either returns the configured bean with result 25 or just finishes, and
 * onDestroy stops the engine's countdown and clears its maps.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.extend.draw.DensityUtils;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.bean.entity.Flowers;
import com.letv.letvshop.bean.entity.FollowSkuGroupBean;
import com.letv.letvshop.bean.entity.FollowSkuItemBean;
import com.letv.letvshop.bean.entity.FollowSkuTagBean;
import com.letv.letvshop.bean.entity.PackageProductDetailBase;
import com.letv.letvshop.bean.entity.PropertyBean;
import com.letv.letvshop.bean.entity.PropertyItemBean;
import com.letv.letvshop.bean.entity.RecommendProductBase;
import com.letv.letvshop.bean.entity.RecommendProductInfoBase;
import com.letv.letvshop.bean.entity.RecommentSuiteBase;
import com.letv.letvshop.bean.entity.SkuBean;
import com.letv.letvshop.bean.entity.SkuPostTypeBean;
import com.letv.letvshop.engine.ProductSkuConfigEngine;
import com.letv.letvshop.engine.ProductSkuConfigNetEngine;
import com.letv.letvshop.listener.CountDownTimerListener;
import com.letv.letvshop.model.home_model.Timer4Home;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.FlowLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductSkuConfigActivity extends BaseActivity {

    /**
     * Shared model for every method here: product data, current SKU, buy count, price and the
     * selection maps. It is created in onCreate, so all other methods assume onCreate has run.
     */
    private ProductSkuConfigEngine skuConfigEngine;
    private ProductSkuConfigNetEngine skuConfigNetEngine;

    /**
     * Built once by LoaderBitmap and passed to every displayImage call, so loading, empty-URI and
     * failed images all show the same loading drawable.
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    @EAInjectView(id = R.id.product_sku_flower_panel)
    private View product_sku_flower_panel;
    @EAInjectView(id = R.id.product_sku_flower_text)
    private TextView product_sku_flower_text;
    /**
     * Container to which initMainProPerView appends one inflated block per PropertyBean.
     */
    @EAInjectView(id = R.id.pd_parentproperties_linear)
    private LinearLayout pro_maininfo_linear;

    @EAInjectView(id = R.id.pd_postinfo_viewstup)
    private ViewStub proPostViewstupView;
    /**
     * Inflated by initProductCountView; a ViewStub can be inflated only once, so that method must
     * run at most once per activity instance.
     */
    @EAInjectView(id = R.id.pd_count_viewstup)
    private ViewStub proNumberViewstupView;
    /**
     * Inflated by refreshRecommendListView only while pro_MainRecommend_Linearlayout is still
     * null, which keeps it to a single inflate.
     */
    @EAInjectView(id = R.id.pd_recommendedlist_viewstup)
    private ViewStub viewStub;

    @EAInjectView(id = R.id.pd_pro_price)
    private TextView txt_Pro_Price;
    @EAInjectView(id = R.id.pro_img)
    private ImageView iv_Pro_SkuConfig;
    @EAInjectView(id = R.id.pro_maintitle)
    private TextView txt_Pro_Sku_Mainname;
    @EAInjectView(id = R.id.sku_sendproduct_time)
    private TextView txt_sku_sendproduct_time;
    @EAInjectView(id = R.id.btn_rushbuy)
    public LinearLayout linear_Rushbuy;
    @EAInjectView(id = R.id.btn_bottom)
    public Button btn_Pro_AddCart;
    @EAInjectView(id = R.id.product_detail_hour)
    private TextView tv_DownTime_Hour;
    @EAInjectView(id = R.id.product_detail_minute)
    private TextView tv_DownTime_Minute;
    @EAInjectView(id = R.id.product_detail_second)
    private TextView tv_DownTime_Second;
    /**
     * Holds the follow-SKU group blocks; createFollowSkuGroupView rebuilds it from empty and
     * refreshNoSkuView empties it.
     */
    @EAInjectView(id = R.id.pd_childproperties_linear)
    private LinearLayout pd_childproperties_linear;
    /**
     * Stays null until refreshRecommendListView first runs, so null also means the recommend stub
     * has not been inflated; refreshNoSkuView relies on that check.
     */
    private LinearLayout pro_MainRecommend_Linearlayout;
    private LinearLayout pro_MainRecommend_List_Linearlayout;
    private TextView tv_Sku_Multitext;
    /**
     * Set for each recommend list; when false, clearRecommendProduct drops the earlier suite
     * before another is selected, giving single choice.
     */
    private boolean isMultiSelect = true;
    @EAInjectView(id = R.id.mainscrollview)
    private ScrollView scv_MainScroll;
    /**
     * Set by the touch listener of each main property button. The check listener acts only when
     * the button changing state is this one, so setChecked calls made while building the view do
     * not reach the engine.
     */
    RadioButton currentClickRadioButton;
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private int textContentSize = 13;
    private RadioButton rb_Express, rb_PickupSelf;

    private RelativeLayout sku_Post_Address_Relative;
    TextView sku_Post_Address_Content_tv;

    /**
     * Timestamp captured in onResume and reused in onPause so both reports of one visible period
     * carry the same suffix.
     */
    private String currenttime;

    /**
     * Created lazily by setTitleAndTime and reused on later calls.
     */
    private Timer4Home homeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Image options must exist before any view asks for an image, so they are built before the
        // engine starts.
        LoaderBitmap();
        CommonUtil.isSmallScreen(this);
        skuConfigNetEngine = new ProductSkuConfigNetEngine(this);
        // The net engine is created first because the engine takes it as a constructor argument
        // together with the activity and the launch bundle.
        skuConfigEngine = new ProductSkuConfigEngine(this, getBundle(), skuConfigNetEngine);
        skuConfigEngine.initSkuConfigEngine();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh stamp is taken on every resume, so each resume/pause pair reports under its own
        // key.
        currenttime = date();
        AgnesUtil.getInstance(this)
                .reportacEvent(true, "maching-e", "maching-e-" + currenttime);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AgnesUtil.getInstance(this)
                .reportacEvent(false, "maching-e", "maching-e-" + currenttime);
    }

    /**
     * Returns the current time in milliseconds since the epoch as a decimal string.
     */
    private String date() {
        long needsStartTimeStamp = new Date().getTime();
        return "" + needsStartTimeStamp;
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_product_sku_config);
    }

    @Override
    protected void setListener() {
        // Reports the click, then leaves all cart logic to the engine.
        btn_Pro_AddCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AgnesUtil.getInstance(ProductSkuConfigActivity.this).reportClickEvent("A7-1-3");
                skuConfigEngine.clickAddCartEvent();
            }
        });
    }

    /**
     * Removes the follow-SKU rows and hides the recommend section. The recommend part is guarded
     * because those layouts are null until the stub has been inflated.
     */
    public void refreshNoSkuView() {
        if (pd_childproperties_linear.getChildCount() > 0) {
            pd_childproperties_linear.removeAllViews();
        }
        if (pro_MainRecommend_Linearlayout != null && pro_MainRecommend_List_Linearlayout != null) {
            if (pro_MainRecommend_List_Linearlayout.getChildCount() > 0) {
                pro_MainRecommend_List_Linearlayout.removeAllViews();
            }
            pro_MainRecommend_Linearlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Depends on two tag rules: the button's parent FlowLayout carries the description TextView as
     * its tag, and the button carries its FollowSkuItemBean. A non-empty description is shown;
     * otherwise the view is hidden.
     */
    public void setFollowSkuItemText(RadioButton rd) {
        TextView followSkuDescView = (TextView) ((FlowLayout) rd.getParent()).getTag();
        String followSkuDesc = ((FollowSkuItemBean) rd.getTag()).getSkuDesc();
        if (TextTools.isNotNULL(followSkuDesc)) {
            followSkuDescView.setText(followSkuDesc);
            if (!followSkuDescView.isShown()) {
                followSkuDescView.setVisibility(View.VISIBLE);
            }
        } else {
            followSkuDescView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Order matters: main properties fill the selection maps from the default SKU, follow groups
     * then read currentSKUBean, and the top view shows that SKU's image, name and delivery text.
     */
    public void initMainView() {
        initTitleView();
        initMainProPerView();
        createFollowSkuGroupView();
        initTopView();
    }

    private void initTitleView() {
        titleUtil.setTitle(R.string.product_select);
        titleUtil.setLeftBinListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgnesUtil.getInstance(ProductSkuConfigActivity.this).reportClickEvent("A7-4-1");
                // When the screen was opened from a product detail screen, the configured bean is
                // sent back as a result; otherwise the activity simply finishes.
                if (skuConfigEngine.isProductFrom) {
                    backToProductDetailActivity();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Builds one block per property: a title plus a FlowLayout of radio buttons, one per item.
     * Each button's enabled and checked state comes from the engine's SKU list, default SKU,
     * product type and shelf flags. It records the property→FlowLayout map and the
     * property→(button→item) map in the engine.
     */
    private void initMainProPerView() {
        // Cleared so that a rebuild does not keep FlowLayouts from an earlier pass.
        if (!skuConfigEngine.mMainProperViewMap.isEmpty()) {
            skuConfigEngine.mMainProperViewMap.clear();
        }

        final List<PropertyBean> propertyBeanList = skuConfigEngine.productDetailBase.getProperty();
        // The divider appears only when there is at least one property.
        if (propertyBeanList.size() > 0) {
            View view = findViewById(R.id.mainsplitline);
            view.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < propertyBeanList.size(); i++) {
            final PropertyBean propertyBean = propertyBeanList.get(i);
            LinearLayout singleSkuPropertyLayout = (LinearLayout) View.inflate(this, R.layout.single_sku_main_property,
                    null);
            TextView tvTitle = (TextView) singleSkuPropertyLayout.findViewById(R.id.single_sku_proper_title);
            tvTitle.setText(propertyBean.getPropertyName());
            // Maps each button of this property to its item; stored per property in
            // mMainProperArrayMap once all items are added.
            ArrayMap<View, PropertyItemBean> viewArray = new ArrayMap<View, PropertyItemBean>();
            final FlowLayout flowLayout = (FlowLayout) singleSkuPropertyLayout
                    .findViewById(R.id.single_sku_proper_content);
            skuConfigEngine.mMainProperViewMap.put(propertyBean, flowLayout);
            List<PropertyItemBean> propertyItemBeanList = propertyBean.getItemList();
            int itemNumber = 0;
            for (PropertyItemBean itemBean : propertyItemBeanList) {
                itemNumber++;
                // A null listener means the button's default check handling,
                // engine.checkPropertyBean, is used.
                RadioButton rb = getProperRadioButton(null);
                // The analytics tag uses 1-based positions: the second item of the first property
                // gets "A7-1-1-2". It is stored under R.id.sku_Event so the plain tag can hold the
                // PropertyBean.
                rb.setTag(R.id.sku_Event, "A7-1-" + (i + 1) + "-" + (itemNumber));
                String text = itemBean.getItemName();
                rb.setGravity(Gravity.CENTER);
                rb.setText(text);
                rb.setTag(propertyBean);
                flowLayout.addView(rb);
                // Enabled when some SKU uses this property item. Otherwise it is disabled only for
                // product type "1", or when the current SKU's isOptional is "0". In any other case
                // the button keeps its inflated look.
                if (skuConfigEngine.isExistSkuListProper(propertyBean, itemBean)) {
                    setRadioButtonEnable(rb, true);
                } else if ("1".equals(skuConfigEngine.productDetailBase.getProType())
                        || (skuConfigEngine.currentSKUBean != null
                        && "0".equals(skuConfigEngine.currentSKUBean.getIsOptional()))) {
                    setRadioButtonEnable(rb, false);
                }
                // The default SKU's item is forced enabled and checked. Its ids go into
                // mProperIDMap (propertyId→itemId) and mSelectedMainPropertyMap. The check
                // listener ignores this because a newly created button cannot yet be
                // currentClickRadioButton.
                if (skuConfigEngine.isExistDefaultSKU(propertyBean.getPropertyId(), itemBean.getItemId())) {
                    setRadioButtonEnable(rb, true);
                    rb.setChecked(true);
                    skuConfigEngine.mProperIDMap.put(propertyBean.getPropertyId(), itemBean.getItemId());
                    skuConfigEngine.mSelectedMainPropertyMap.put(propertyBean, itemBean);
                }
                // Only product types 2 and 5–9 change state here. If the product is off shelf,
                // every item is disabled and unchecked, including the default just checked.
                // Otherwise, if the current SKU's isOptional is "0", the loop over all SKUs
                // disables and unchecks this button whenever any SKU is off shelf or has
                // isOptional "0". The loop does not compare that SKU with this item.
                switch (skuConfigEngine.productDetailBase.getProType()) {
                    case "0":
                        break;
                    case "1":
                        break;
                    case "3":
                        break;
                    case "4":
                        break;
                    case "2":
                    case "5":
                    case "6":
                    case "7":
                    case "8":
                    case "9":
                        if ("0".equals(skuConfigEngine.productDetailBase.getIsShelfOn())) {
                            setRadioButtonEnable(rb, false);
                            rb.setChecked(false);
                        } else {
                            if (skuConfigEngine.currentSKUBean != null
                                    && "0".equals(skuConfigEngine.currentSKUBean.getIsOptional())) {
                                List<SkuBean> skuLis = skuConfigEngine.productDetailBase.getSkuLis();
                                for (SkuBean skuBean : skuLis) {
                                    if ("0".equals(skuBean.getIsShelfOn())) {
                                        rb.setChecked(false);
                                        setRadioButtonEnable(rb, false);
                                    } else if ("0".equals(skuBean.getIsOptional())) {
                                        rb.setChecked(false);
                                        setRadioButtonEnable(rb, false);
                                    }
                                }

                            }
                        }
                        break;
                    case "10":
                        break;
                }
                // Recorded after all enable and check decisions, so the map holds the final button
                // for each item.
                viewArray.put(rb, itemBean);
            }
            skuConfigEngine.mMainProperArrayMap.put(propertyBean, viewArray);
            pro_maininfo_linear.addView(singleSkuPropertyLayout);
            refreshTopView();
        }
    }

    private void initTopView() {
        initProductSKUTopView();
        initSelectView();
    }

    /**
     * Disabling makes the button non-clickable, grey-backed and grey-texted. Enabling restores
     * clickability and the background only, leaving the text colour as it is. setChecked still
     * works on a disabled button.
     */
    private void setRadioButtonEnable(RadioButton rb, boolean isEnable) {
        if (isEnable) {
            rb.setClickable(true);
            rb.setBackgroundResource(R.drawable.custom_radiobutton_bg);
        } else {
            rb.setClickable(false);
            rb.setBackgroundResource(R.drawable.chosen_disable);
            rb.setTextColor(getResources().getColor(R.color.letv_color_cccccc));
        }
    }

    /**
     * The image URL starts as the product's first image and is replaced by the current SKU's first
     * image when there is one. With neither it stays empty, which shows the empty-URI placeholder
     * from options. The delivery line is shown only when the current SKU has a delivery
     * description.
     */
    private void initProductSKUTopView() {
        String imgUrl = "";
        if (skuConfigEngine.productDetailBase != null && skuConfigEngine.productDetailBase.getProImgList() != null
                && skuConfigEngine.productDetailBase.getProImgList().size() > 0) {
            imgUrl = skuConfigEngine.productDetailBase.getProImgList().get(0);
        }
        if (skuConfigEngine.currentSKUBean != null && skuConfigEngine.currentSKUBean.getImgList() != null
                && skuConfigEngine.currentSKUBean.getImgList().size() > 0) {
            imgUrl = skuConfigEngine.currentSKUBean.getImgList().get(0);
        }
        EALogger.i("initProductSKUTopView", "displayImage==>" + getImageUrl(imgUrl));
        imageLoader.displayImage(getImageUrl(imgUrl), iv_Pro_SkuConfig, options);
        refreshProductNameView(skuConfigEngine.productDetailBase.getProMainName());
        if (skuConfigEngine.currentSKUBean != null
                && TextTools.isNotNULL(skuConfigEngine.currentSKUBean.getDeliverDesc())) {
            txt_sku_sendproduct_time.setVisibility(View.VISIBLE);
            txt_sku_sendproduct_time.setText(skuConfigEngine.currentSKUBean.getDeliverDesc());
        } else {
            txt_sku_sendproduct_time.setVisibility(View.GONE);
        }
    }

    public void refreshProductNameView(String name) {
        txt_Pro_Sku_Mainname.setText(name);
    }

    private void initSelectView() {
        if (this.skuConfigEngine.productDetailBase != null) {
            List<PropertyBean> propertyBeanList = this.skuConfigEngine.productDetailBase.getProperty();
            if (this.skuConfigEngine.currentSKUBean == null) {
                StringBuilder sbu = new StringBuilder();
                for (PropertyBean property : propertyBeanList) {
                    sbu.append(property.getPropertyName() + "\uff0c");
                }
                String content = sbu.toString();
                if (TextTools.isNotNULL(content)) {
                    content = content.substring(0, content.length() - 1);
                }
            }
        }
    }

    /**
     * Rebuilds every follow-SKU group of the current SKU. Tags without a name list their items
     * directly. Named tags become paired tab buttons, two per inflated row. Checking a tab
     * unchecks its partner and refills the group's item list with that tab's items.
     */
    private void createFollowSkuGroupView() {
        if ("1".equals(skuConfigEngine.productDetailBase.getProType())) {

        } else if (skuConfigEngine.currentSKUBean != null) {
            // Button keys from the last build are dropped, because every tab button is recreated
            // below.
            if (!skuConfigEngine.followViewArrayMap.isEmpty()) {
                skuConfigEngine.followViewArrayMap.clear();
            }
            if (pd_childproperties_linear.getChildCount() > 0) {
                pd_childproperties_linear.removeAllViews();
            }
            final List<FollowSkuGroupBean> FollowSkuGroupBeanList = skuConfigEngine.currentSKUBean
                    .getFollowSkuGroup();
            for (int i = 0; i < FollowSkuGroupBeanList.size(); i++) {
                FollowSkuGroupBean followSkuGroupBean = FollowSkuGroupBeanList.get(i);
                EALogger.i("从商品属性", "####" + followSkuGroupBean.getGroupName());
                RelativeLayout singleSkuPropertyLayout = (RelativeLayout) View.inflate(this,
                        R.layout.single_sku_follow_property, null);
                singleSkuPropertyLayout.findViewById(R.id.followSku_split_line).setVisibility(View.GONE);
                TextView tvTitle = (TextView) singleSkuPropertyLayout.findViewById(R.id.single_sku_proper_title);
                tvTitle.setText(followSkuGroupBean.getGroupName());
                TextView followSkuDesc = (TextView) singleSkuPropertyLayout.findViewById(R.id.single_sku_proper_desc);
                followSkuDesc.setVisibility(View.GONE);
                final LinearLayout flowLayout3 = (LinearLayout) singleSkuPropertyLayout
                        .findViewById(R.id.single_sku_proper_content_3);
                // The description view is stored as the tag of the tab container.
                flowLayout3.setTag(followSkuDesc);
                final LinearLayout tagChildLayout = (LinearLayout) singleSkuPropertyLayout
                        .findViewById(R.id.single_sku_proper_content_2);
                List<FollowSkuTagBean> followSkuTagList = followSkuGroupBean.getFollowSkuTagList();
                LinearLayout root = null;
                int size = followSkuTagList.size();
                for (int t = 0; t < size; t++) {
                    FollowSkuTagBean tagBean = followSkuTagList.get(t);
                    String tagName = tagBean.getTagName();
                    List<FollowSkuItemBean> followSkuList = tagBean.getFollowSkuList();
                    // Tags without a name hide the tab bar and list their items at once. The last
                    // item's bottom line is hidden, so with three items only the first two show a
                    // divider.
                    if (TextUtils.isEmpty(tagName)) {
                        flowLayout3.setVisibility(View.GONE);
                        int size1 = followSkuList.size();
                        for (int f = 0; f < size1; f++) {
                            FollowSkuItemBean itemBean = followSkuList.get(f);
                            View line = createTagItemView(itemBean, tagChildLayout, followSkuGroupBean, false);
                            if (f == size1 - 1) {
                                line.setVisibility(View.GONE);
                            }
                        }
                    } else if ((t % 2) == 0) {
                        root = (LinearLayout) LinearLayout.inflate(this, R.layout.custom_radiobutton_linear, null);
                        RadioButton rb1 = (RadioButton) root.getChildAt(0);
                        RadioButton rb3 = (RadioButton) root.getChildAt(1);
                        if (rb3 != null) {
                            // The second button is styled now but becomes visible only if an
                            // odd-index tag arrives to fill it.
                            rb3.setButtonDrawable(android.R.color.transparent);
                        }
                        rb1.setVisibility(View.VISIBLE);
                        rb1.setButtonDrawable(android.R.color.transparent);
                        rb1.setTextColor(getResources().getColorStateList(R.color.button_text_selector));
                        rb1.setText(tagName);
                        rb1.setTag(followSkuList);
                        skuConfigEngine.followViewArrayMap.put(rb1, followSkuGroupBean);
                        final LinearLayout finalRoot1 = root;
                        // Checking this tab empties the item list, unchecks the other tab in the
                        // row when there is one, then lists this tab's items with the last divider
                        // hidden.
                        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    tagChildLayout.removeAllViews();
                                    if (finalRoot1.getChildCount() > 1) {
                                        RadioButton rb = (RadioButton) finalRoot1.getChildAt(1);
                                        rb.setChecked(false);
                                    }
                                    List<FollowSkuItemBean> includeSkuList = (List<FollowSkuItemBean>) rb1.getTag();
                                    int size1 = includeSkuList.size();
                                    for (int f = 0; f < size1; f++) {
                                        FollowSkuItemBean itemBean = includeSkuList.get(f);
                                        View line = createTagItemView(itemBean, tagChildLayout, followSkuGroupBean,
                                                true);
                                        if (f == size1 - 1) {
                                            line.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        });
                        // The row is added to the container only for even t; the odd tab reuses
                        // the row already attached.
                        flowLayout3.addView(finalRoot1);
                        // The listener is set before this check, so a default item ("1") in the
                        // tab checks the tab and fills the item list right away.
                        for (FollowSkuItemBean bean : followSkuList) {
                            if ("1".equals(bean.getIsDefault())) {
                                rb1.setChecked(true);
                            }
                        }
                    } else {
                        RadioButton rb2 = (RadioButton) root.getChildAt(1);
                        rb2.setVisibility(View.VISIBLE);
                        rb2.setButtonDrawable(android.R.color.transparent);
                        rb2.setTextColor(getResources().getColorStateList(R.color.button_text_selector));
                        rb2.setText(tagName);
                        rb2.setTag(followSkuList);
                        skuConfigEngine.followViewArrayMap.put(rb2, followSkuGroupBean);
                        final LinearLayout finalRoot = root;
                        rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    tagChildLayout.removeAllViews();
                                    if (finalRoot.getChildCount() > 1) {
                                        RadioButton rb1 = (RadioButton) finalRoot.getChildAt(0);
                                        rb1.setChecked(false);
                                    }
                                    List<FollowSkuItemBean> includeSkuList = (List<FollowSkuItemBean>) rb2.getTag();
                                    int size1 = includeSkuList.size();
                                    for (int f = 0; f < size1; f++) {
                                        FollowSkuItemBean itemBean = includeSkuList.get(f);
                                        View line = createTagItemView(itemBean, tagChildLayout, followSkuGroupBean,
                                                true);
                                        if (f == size1 - 1) {
                                            line.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        });
                        for (FollowSkuItemBean bean : followSkuList) {
                            if ("1".equals(bean.getIsDefault())) {
                                rb2.setChecked(true);
                            }
                        }
                    }
                }
                pd_childproperties_linear.addView(singleSkuPropertyLayout);
                // Dividers go between groups only, never after the last one.
                if (i != FollowSkuGroupBeanList.size() - 1) {
                    pd_childproperties_linear.addView(getSplitLinearView());
                }
            }
            System.gc();
        }
    }

    /**
     * Inflates one selectable item row into linearLayout and returns its bottom line so the caller
     * can hide the divider on the last row.
     */
    private View createTagItemView(final FollowSkuItemBean itemBean, final LinearLayout linearLayout,
                                   final FollowSkuGroupBean followSkuGroupBean, boolean isCheckExist) {
        LinearLayout suiteLinearlayout;
        suiteLinearlayout = (LinearLayout) View.inflate(this, R.layout.item_recommendproduct, null);
        final ImageView selectRecommendProductView = (ImageView) suiteLinearlayout
                .findViewById(R.id.item_recommpdu_select_img);
        TextView productNameView = (TextView) suiteLinearlayout.findViewById(R.id.item_recommpdu_name);
        TextView productPriceView = (TextView) suiteLinearlayout.findViewById(R.id.item_recommpdu_price);
        TextView productSaveMoneyView = (TextView) suiteLinearlayout.findViewById(R.id.item_recommpdu_price_desc);
        suiteLinearlayout.findViewById(R.id.item_recommpdu_addmore).setVisibility(View.GONE);
        suiteLinearlayout.findViewById(R.id.item_recommpdu_more_pdus).setVisibility(View.GONE);
        suiteLinearlayout.findViewById(R.id.item_recommpdu_more_splitline).setVisibility(View.GONE);
        View bottomLine = suiteLinearlayout.findViewById(R.id.item_recommpdu_bottom_line);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomLine.getLayoutParams();
        // The bottom line gets a right margin of 17dp, converted to pixels for this screen.
        int px = DensityUtils.dipTopx(this, 17);
        params.setMargins(0, 0, px, 0);
        // The label is "<skuName> x<quantity>", for example "Cable x2". Without a quantity it
        // becomes the name followed by one trailing space.
        productNameView.setText(String.format("%s %s", itemBean.getSkuName(), TextTools.isNotNULL(itemBean.getQuantity()) ? "x" + itemBean.getQuantity() : ""));
        // A missing price is shown as a formatted zero.
        if (TextTools.isNotNULL(itemBean.getPrice())) {
            productPriceView.setText(itemBean.getPrice());
        } else {
            productPriceView.setText(Maths.getFormatMoney("0"));
        }
        if (TextTools.isNotNULL(itemBean.getSkuDesc())) {
            productSaveMoneyView.setVisibility(View.VISIBLE);
            productSaveMoneyView.setText(itemBean.getSkuDesc());
        } else {
            productSaveMoneyView.setVisibility(View.GONE);
        }
        // The row starts selected when the engine already holds this item as the selection of any
        // group, since containsValue checks all groups.
        if (skuConfigEngine.mSelectedFollowPropertyMap.containsValue(itemBean)) {
            selectRecommendProductView.setSelected(true);
            selectRecommendProductView.setImageResource(R.drawable.radiu_btncur);
        }
        // Clicking a selected row does nothing, so one item of a group always stays chosen.
        // Otherwise every row in the same container is reset to the unselected icon, this row is
        // marked, the engine's group→item entry is replaced, and the engine recomputes the price.
        suiteLinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectRecommendProductView.isSelected()) {
                    // Each child is cast to LinearLayout because this method adds only inflated
                    // LinearLayout rows to this container.
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        LinearLayout childAt = (LinearLayout) linearLayout.getChildAt(i);
                        if (childAt != null) {
                            ImageView viewById = (ImageView) childAt.findViewById(R.id.item_recommpdu_select_img);
                            if (viewById != null) {
                                viewById.setSelected(false);
                                viewById.setImageResource(R.drawable.radio_two_btn);
                            }
                        }
                    }
                    selectRecommendProductView.setSelected(true);
                    selectRecommendProductView.setImageResource(R.drawable.radiu_btncur);
                    skuConfigEngine.mSelectedFollowPropertyMap.put(followSkuGroupBean, itemBean);
                    skuConfigEngine.reCaluCurrentSkuPrice();
                }
            }
        });
        linearLayout.addView(suiteLinearlayout);
        return bottomLine;
    }

    public void initPostView() {
    }

    /**
     * Inflates the quantity stepper, starts the count at the SKU's minimum when it is still 0, and
     * shows the SKU's final price. The min and max strings are parsed with Integer.parseInt, so a
     * non-numeric value throws NumberFormatException.
     */
    public void initProductCountView() {
        proNumberViewstupView.inflate();
        final TextView sku_Number_Content_tv = (TextView) findViewById(R.id.pd_sku_number_content);
        if (skuConfigEngine.selectBuySkuNumberCount == 0) {
            skuConfigEngine.selectBuySkuNumberCount = Integer.parseInt(skuConfigEngine.currentSKUBean.getMinBuyNum());
        }

        sku_Number_Content_tv.setText("" + skuConfigEngine.selectBuySkuNumberCount);
        // The price is parsed into a BigDecimal from the SKU's final price string, so no binary
        // floating-point rounding enters it.
        skuConfigEngine.productSkuPrice = new BigDecimal(skuConfigEngine.currentSKUBean.getFinalPrice());

        refreshProductPriceView(skuConfigEngine.productSkuPrice);

        final ImageView sku_Number_Sub_img = (ImageView) findViewById(R.id.pd_sku_number_sub);

        // At the minimum the minus icon switches to reduce_btn1; at the maximum the plus icon
        // switches to add_btn1.
        if (skuConfigEngine.selectBuySkuNumberCount == Integer.parseInt(skuConfigEngine.currentSKUBean.getMinBuyNum())) {
            sku_Number_Sub_img.setBackgroundResource(R.drawable.reduce_btn1);
        }

        final ImageView sku_Number_Add_img = (ImageView) findViewById(R.id.pd_sku_number__add);
        if (skuConfigEngine.selectBuySkuNumberCount == Integer.parseInt(skuConfigEngine.currentSKUBean.getMaxBuyNum())) {
            sku_Number_Add_img.setBackgroundResource(R.drawable.add_btn1);
        }
        sku_Number_Sub_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AgnesUtil.getInstance(ProductSkuConfigActivity.this).reportClickEvent("A7-3-2");
                // The count is decreased first and clamped afterwards: with min 1 and count 1 it
                // goes to 0, is reset to 1, and the minus icon takes its limit look. The plus icon
                // is always reset because a decrease leaves room below the maximum.
                skuConfigEngine.selectBuySkuNumberCount--;

                sku_Number_Add_img.setBackgroundResource(R.drawable.add_btn2);

                if (skuConfigEngine.selectBuySkuNumberCount <= Integer.parseInt(skuConfigEngine.currentSKUBean.getMinBuyNum())) {
                    skuConfigEngine.selectBuySkuNumberCount = Integer.parseInt(skuConfigEngine.currentSKUBean
                            .getMinBuyNum());

                    v.setBackgroundResource(R.drawable.reduce_btn1);
                }
                sku_Number_Content_tv.setText("" + skuConfigEngine.selectBuySkuNumberCount);
                reCalculatePrice();
                refreshTopView();
            }
        });
        sku_Number_Add_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AgnesUtil.getInstance(ProductSkuConfigActivity.this).reportClickEvent("A7-3-1");
                // Mirror of the minus handler: with max 5 and count 5 it goes to 6 and is clamped
                // back to 5, and the minus icon is reset.
                skuConfigEngine.selectBuySkuNumberCount++;

                sku_Number_Sub_img.setBackgroundResource(R.drawable.reduce_btn2);

                if (skuConfigEngine.selectBuySkuNumberCount >= Integer.parseInt(skuConfigEngine.currentSKUBean.getMaxBuyNum())) {
                    skuConfigEngine.selectBuySkuNumberCount = Integer.parseInt(skuConfigEngine.currentSKUBean
                            .getMaxBuyNum());
                    v.setBackgroundResource(R.drawable.add_btn1);
                }

                sku_Number_Content_tv.setText("" + skuConfigEngine.selectBuySkuNumberCount);
                reCalculatePrice();
                refreshTopView();
            }
        });
        System.gc();
    }

    private void reCalculatePrice() {
    }

    private LinearLayout getSplitLinearView() {
        return (LinearLayout) View.inflate(this, R.layout.product_sku_splitline, null);
    }

    /**
     * Empty pickup text selects express delivery and hides the address row. Otherwise the row is
     * shown if hidden and the text is set. rb_Express and the address views must be set before
     * this runs.
     */
    private void refreshPickSelfView(String pickSelfContent) {


        if (!TextTools.isNotNULL(pickSelfContent)) {
            rb_Express.setChecked(true);
            sku_Post_Address_Relative.setVisibility(View.GONE);
        } else {

            if (sku_Post_Address_Relative != null && !sku_Post_Address_Relative.isShown()) {
                sku_Post_Address_Relative.setVisibility(View.VISIBLE);
            }

            sku_Post_Address_Content_tv.setText(pickSelfContent);
        }

    }

    /**
     * Opens the pickup picker with request code 2; onActivityResult handles its answer by result
     * code, not request code.
     */
    private void openSelectPickupAddress() {
        Intent intent = new Intent();
        intent.setClass(this, PickUpCinemaDialogActivity.class);
        startActivityForResult(intent, 2);
    }

    /**
     * Inflates a main property button with no radio mark, so only its background and text selector
     * show its state. The touch listener notes the button, calls engine.clearStartRun and returns
     * false so the normal click and check still happen.
     */
    private RadioButton getProperRadioButton(CompoundButton.OnCheckedChangeListener listener) {

        final RadioButton rb = (RadioButton) View.inflate(this, R.layout.custom_radiobutton, null);
        rb.setButtonDrawable(android.R.color.transparent);
        ColorStateList csl = getResources().getColorStateList(R.color.button_text_selector);
        rb.setTextColor(csl);
        final CompoundButton.OnCheckedChangeListener checkListener = listener;
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change on the button the user just touched is handled; changes from code
                // are ignored.
                if (currentClickRadioButton != null) {
                    EALogger.i("onCheckedChanged", "onCheckedChanged================================>");
                    if (currentClickRadioButton == buttonView) {
                        if (checkListener != null) {
                            checkListener.onCheckedChanged(buttonView, isChecked);
                        } else {
                            // Only a check is acted on, not an uncheck. A tag that is null would
                            // be reported as the text "null". Tracking is reset after the engine
                            // updates.
                            if (isChecked) {
                                AgnesUtil.getInstance(ProductSkuConfigActivity.this).reportClickEvent("" + rb.getTag(R.id.sku_Event));
                                skuConfigEngine.checkPropertyBean((RadioButton) buttonView);
                                currentClickRadioButton = null;
                                // With no SKU matching the chosen properties, the top selection
                                // map is cleared and the selection summary is rebuilt; otherwise
                                // the top view is refreshed.
                                if (skuConfigEngine.currentSKUBean == null) {
                                    skuConfigEngine.mTopSelectViewMap.clear();
                                    initSelectView();
                                } else {
                                    refreshTopView();
                                }

                            }
                        }
                    }
                }
            }
        });
        rb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                skuConfigEngine.clearStartRun();
                currentClickRadioButton = (RadioButton) v;
                return false;
            }
        });
        return rb;
    }

    public void refreshTopView() {
        if (skuConfigEngine.isFindValidSku) {

            EALogger.i("refreshTopView", "refreshTopView================================>");
        }
    }



    /**
     * Shows the formatted price, then the instalment panel when flower tiers exist. Tiers are read
     * in order, and the loop stops at the first tier for which Maths.lessThan(price,
     * requireAmount) holds. Each earlier tier adds a Maths.calculateFlower amount. Visibility set
     * inside the loop is overridden afterwards: the panel shows moneySet's first entry, after
     * Maths.lessThanBig has been given the list, when any tier was added. If the first tier
     * already stops the loop, the panel is hidden.
     */
    public void refreshProductPriceView(BigDecimal priceDecimal) {
        String priceFinal = priceDecimal.toString();
        txt_Pro_Price.setText(Maths.getFormatMoney(priceFinal));

        // With no tiers, the panel's visibility is left as it was.
        if (skuConfigEngine.flowersList != null && skuConfigEngine.flowersList.size() > 0) {
            List<String> moneySet = new ArrayList<String>();
            for (Flowers flower : skuConfigEngine.flowersList) {
                String stageNum = flower.getStageNum();
                String customerRate = flower.getCustomerRate();
                String requireAmount = flower.getRequireAmount();
                if (Maths.lessThan(priceFinal, requireAmount)) {
                    product_sku_flower_panel.setVisibility(View.INVISIBLE);
                    break;
                }
                product_sku_flower_panel.setVisibility(View.VISIBLE);
                moneySet.add(Maths.calculateFlower(priceFinal, stageNum, customerRate));
            }
            if (moneySet.size() > 0) {
                Maths.lessThanBig(moneySet);
                product_sku_flower_panel.setVisibility(View.VISIBLE);
                product_sku_flower_text.setText(moneySet.get(0));
            } else {
                product_sku_flower_panel.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called after a selection changes. It updates the price, image, follow groups and delivery
     * text. Unlike initProductSKUTopView it does not fall back to the product image, so a SKU
     * without images shows the placeholder.
     */
    public void refreshFollowView() {
        refreshProductPriceView(skuConfigEngine.productSkuPrice);
        String imgUrl = "";
        if (skuConfigEngine.currentSKUBean != null && skuConfigEngine.currentSKUBean.getImgList() != null
                && skuConfigEngine.currentSKUBean.getImgList().size() > 0) {
            imgUrl = skuConfigEngine.currentSKUBean.getImgList().get(0);
        }
        EALogger.i("refreshFollowView", "displayImage==>" + getImageUrl(imgUrl));
        imageLoader.displayImage(getImageUrl(imgUrl), iv_Pro_SkuConfig, options);
        createFollowSkuGroupView();
        if (skuConfigEngine.currentSKUBean != null
                && TextTools.isNotNULL(skuConfigEngine.currentSKUBean.getDeliverDesc())) {
            txt_sku_sendproduct_time.setVisibility(View.VISIBLE);
            txt_sku_sendproduct_time.setText(skuConfigEngine.currentSKUBean.getDeliverDesc());
        } else {
            txt_sku_sendproduct_time.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the recommend stub on the first call, then rebuilds one row per suite, or hides the
     * section when there are no suites. Multi-select applies only when the flag is "1" and there
     * is more than one suite. Each row has a select toggle, registered in the engine's view→suite
     * map, and an expand toggle that lists the suite's products.
     */
    public void refreshRecommendListView(RecommendProductInfoBase recommendProductInfoBase) {
        if (pro_MainRecommend_Linearlayout == null) {
            viewStub.inflate();
        }
        pro_MainRecommend_Linearlayout = (LinearLayout) findViewById(R.id.pd_recommendedlist_linear);
        List<RecommentSuiteBase> recommentSuiteBaseList = recommendProductInfoBase.getRecommentSuiteList();
        if (recommentSuiteBaseList != null && !recommentSuiteBaseList.isEmpty()) {
            pro_MainRecommend_Linearlayout.setVisibility(View.VISIBLE);
            pro_MainRecommend_List_Linearlayout = (LinearLayout) findViewById(R.id.recommend_pd_sku_linear);
            tv_Sku_Multitext = (TextView) findViewById(R.id.pd_sku_multitext);
            if (pro_MainRecommend_List_Linearlayout.getChildCount() > 0) {
                pro_MainRecommend_List_Linearlayout.removeAllViews();
            }

            if ("1".equals(recommendProductInfoBase.getIsMultiChoose()) && recommentSuiteBaseList.size() > 1) {
                tv_Sku_Multitext.setVisibility(View.VISIBLE);
                isMultiSelect = true;
            } else {
                tv_Sku_Multitext.setVisibility(View.INVISIBLE);
                isMultiSelect = false;
            }
            for (int i = 0; i < recommentSuiteBaseList.size(); i++) {
                final RecommentSuiteBase recommentSuiteBase = recommentSuiteBaseList.get(i);

                LinearLayout suiteLinearlayout;
                suiteLinearlayout = (LinearLayout) View.inflate(this, R.layout.item_recommendproduct, null);

                final ImageView selectRecommendProductView = (ImageView) suiteLinearlayout
                        .findViewById(R.id.item_recommpdu_select_img);
                final ImageView addMoreRecommendProductView = (ImageView) suiteLinearlayout
                        .findViewById(R.id.item_recommpdu_addmore);
                TextView productNameView = (TextView) suiteLinearlayout.findViewById(R.id.item_recommpdu_name);
                TextView productPriceView = (TextView) suiteLinearlayout.findViewById(R.id.item_recommpdu_price);
                TextView productSaveMoneyView = (TextView) suiteLinearlayout
                        .findViewById(R.id.item_recommpdu_price_desc);
                final LinearLayout productMoreChildsView = (LinearLayout) suiteLinearlayout
                        .findViewById(R.id.item_recommpdu_more_pdus);
                final View suiteSplitLineView = suiteLinearlayout.findViewById(R.id.item_recommpdu_more_splitline);
                suiteSplitLineView.setVisibility(View.VISIBLE);
                suiteLinearlayout.findViewById(R.id.item_recommpdu_bottom_line).setVisibility(View.GONE);
                productNameView.setText(recommentSuiteBase.getSuiteName());
                productPriceView.setText(Maths.getFormatMoney(recommentSuiteBase.getSuitePrice()));
                String suiteDesc = recommentSuiteBase.getSuiteDesc();
                if (TextTools.isNotNULL(suiteDesc)) {
                    suiteDesc = suiteDesc.trim();

                    productSaveMoneyView.setVisibility(View.VISIBLE);
                    productSaveMoneyView.setText(suiteDesc);
                } else {
                    productSaveMoneyView.setVisibility(View.GONE);
                }

                // A preselected suite is registered after clearRecommendProduct. In single-select
                // mode with suites A and B both preselected, handling B unselects A and resets its
                // icon, so only B stays selected.
                if (recommentSuiteBase.isSelected()) {
                    clearRecommendProduct();
                    selectRecommendProductView.setImageResource(R.drawable.radiu_btncur);
                    addMoreRecommendSelectProduct(selectRecommendProductView, recommentSuiteBase);
                }
                selectRecommendProductView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Clicking a selected suite unselects it; selecting one first clears the
                        // previous choice in single-select mode. The map is then synced, keyed by
                        // this same icon view.
                        if (recommentSuiteBase.isSelected()) {
                            recommentSuiteBase.setIsSelected(false);
                            selectRecommendProductView.setImageResource(R.drawable.radio_two_btn);
                        } else {
                            clearRecommendProduct();
                            recommentSuiteBase.setIsSelected(true);
                            selectRecommendProductView.setImageResource(R.drawable.radiu_btncur);
                        }
                        addMoreRecommendSelectProduct(v, recommentSuiteBase);
                    }
                });
                // The row index is stored as a string so the handler can tell the last suite: with
                // three suites, the tag "2" marks the last.
                addMoreRecommendProductView.setTag("" + i);
                addMoreRecommendProductView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        if (recommentSuiteBase.isAddMore()) {
                            AgnesUtil.getInstance(ProductSkuConfigActivity.this).reportClickEvent("A7-1-2");
                            recommentSuiteBase.setIsAddMore(false);
                            addMoreRecommendProductView.setImageResource(R.drawable.product_icon_launch);
                            productMoreChildsView.setVisibility(View.GONE);
                            suiteSplitLineView.setVisibility(View.GONE);
                        } else {
                            AgnesUtil.getInstance(ProductSkuConfigActivity.this).reportClickEvent("A7-1-1");
                            recommentSuiteBase.setIsAddMore(true);
                            addMoreRecommendProductView.setImageResource(R.drawable.product_icon_uparrow);
                            productMoreChildsView.setVisibility(View.VISIBLE);
                            suiteSplitLineView.setVisibility(View.VISIBLE);
                        }
                        // The flag is flipped before this call, so each click alternately builds
                        // and removes the child rows.
                        openOrCloseRecommondMoreView(productMoreChildsView, recommentSuiteBase,
                                recommentSuiteBase.isAddMore());
                        int index = Integer.parseInt((String) addMoreRecommendProductView.getTag());
                        if (recommentSuiteBase.isAddMore() && index == (recommentSuiteBaseList.size() - 1)) {
                            // The scroll is posted so it runs after the newly added child rows are
                            // laid out.
                            scv_MainScroll.post(new Runnable() {
                                @Override
                                public void run() {
                                    scv_MainScroll.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
                        }
                    }
                });
                pro_MainRecommend_List_Linearlayout.addView(suiteLinearlayout);
            }

            System.gc();

        } else {
            pro_MainRecommend_Linearlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only in single-select mode: the map holds at most one entry there, so that suite is marked
     * unselected, its icon reset and the map emptied.
     */
    private void clearRecommendProduct() {
        if (!isMultiSelect) {
            if (skuConfigEngine.mRecommentSelectViewMap.size() > 0) {
                ImageView tempView = (ImageView) skuConfigEngine.mRecommentSelectViewMap.keyAt(0);
                RecommentSuiteBase tempBean = (RecommentSuiteBase) skuConfigEngine.mRecommentSelectViewMap.get(skuConfigEngine.mRecommentSelectViewMap
                        .keyAt(0));
                tempBean.setIsSelected(false);
                tempView.setImageResource(R.drawable.radio_two_btn);
                skuConfigEngine.mRecommentSelectViewMap.clear();
            }
        }
    }

    /**
     * Keeps the engine's view→suite map in step with the suite's selected flag.
     */
    private void addMoreRecommendSelectProduct(View view, RecommentSuiteBase recommentSuiteBase) {
        if (recommentSuiteBase.isSelected()) {
            skuConfigEngine.mRecommentSelectViewMap.put(view, recommentSuiteBase);
        } else {
            skuConfigEngine.mRecommentSelectViewMap.remove(view);
        }
    }

    /**
     * Opening appends one row per recommended product with its image and "nameXqty" label (for
     * example "Cablex2", no space). The last row's divider is hidden. Closing removes all rows;
     * opening does not clear them first.
     */
    private void openOrCloseRecommondMoreView(LinearLayout childsView, RecommentSuiteBase product, boolean isOpen) {

        if (isOpen) {
            List<RecommendProductBase> recommendProductList = product.getRecommendProductList();
            int count = recommendProductList.size();
            for (int i = 0; i < count; i++) {
                RecommendProductBase recommendProductBase = recommendProductList.get(i);
                LinearLayout layout = (LinearLayout) LinearLayout.inflate(this,
                        R.layout.item_recommendproduct_moreitem, null);
                ImageView childImageView = (ImageView) layout.findViewById(R.id.recommpdu_childpdu_img);
                imageLoader.displayImage(getImageUrl(recommendProductBase.getImgSrc()), childImageView, options);
                TextView childNameView = (TextView) layout.findViewById(R.id.recommpdu_childpdu_name);
                childNameView.setText(recommendProductBase.getSkuName() + "x" + recommendProductBase.getQuantity());
                if (i == count - 1) {
                    layout.findViewById(R.id.recommpdu_childpdu_splitline).setVisibility(View.GONE);
                }
                childsView.addView(layout);
            }
        } else {
            if (childsView != null) {
                if (childsView.getChildCount() > 0) {
                    childsView.removeAllViews();
                }
            }
        }
        System.gc();
    }

    /**
     * Exactly one of the two is visible: true shows the add-to-cart button, false shows the
     * rush-buy layout.
     */
    public void openOrHideCartButton(boolean isEnableBtn) {

        linear_Rushbuy.setVisibility(isEnableBtn ? View.GONE : View.VISIBLE);
        btn_Pro_AddCart.setVisibility(!isEnableBtn ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows and enables the button; empty text falls back to the add-to-cart string.
     */
    public void enableAddCartButton(String content) {
            openOrHideCartButton(true);
            btn_Pro_AddCart.setBackgroundResource(R.drawable.a_btn_4_product_addcar);
            btn_Pro_AddCart.setEnabled(true);
        if (TextTools.isNotNULL(content)) {
            btn_Pro_AddCart.setText(content);
        } else {
            btn_Pro_AddCart.setText(getString(R.string.add_to_shoppingcart));
        }
    }

    /**
     * Shows the button greyed and disabled, with the same text fallback as enableAddCartButton.
     */
    public void disableAddCartButton(String content) {
        openOrHideCartButton(true);
        btn_Pro_AddCart.setBackgroundColor(getResources().getColor(R.color.gray_c));
        btn_Pro_AddCart.setEnabled(false);
        if (TextTools.isNotNULL(content)) {
            btn_Pro_AddCart.setText(content);
        } else {
            btn_Pro_AddCart.setText(getString(R.string.add_to_shoppingcart));
        }
    }
    /**
     * Only result code 26 with data is handled, whatever the request code. The address text is
     * province, city and cinema names joined with no separator, skipping empty parts. The engine's
     * post-type bean is created if needed, set to post type "1", and given the ids and names.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {

            switch (resultCode) {
                case 26:
                    Bundle bundle = data.getExtras();
                    final String provinceId = bundle.getString("province_id");
                    final String cityId = bundle.getString("city_id");
                    final String cenimaId = bundle.getString("cenima_id");

                    final String provinceName = bundle.getString("province_name");
                    final String cityName = bundle.getString("city_name");
                    final String cenimaName = bundle.getString("cenima_name");

                    refreshPickSelfView(((TextTools.isNotNULL(provinceName)) ? provinceName : "")
                            + ((TextTools.isNotNULL(cityName)) ? cityName : "")
                            + ((TextTools.isNotNULL(cenimaName)) ? cenimaName : ""));

                    if (skuConfigEngine.currentSkuPostTypeBean == null) {
                        skuConfigEngine.currentSkuPostTypeBean = new SkuPostTypeBean();
                    }
                    skuConfigEngine.currentSkuPostTypeBean.setPostType("1");
                    skuConfigEngine.currentSkuPostTypeBean.setPickSelf_CenimaID(cenimaId);
                    skuConfigEngine.currentSkuPostTypeBean.setPickSelf_ProvinID(provinceId);
                    skuConfigEngine.currentSkuPostTypeBean.setPickSelf_CityID(cityId);
                    skuConfigEngine.currentSkuPostTypeBean.setPickSelf_CenimaName(cenimaName);
                    skuConfigEngine.currentSkuPostTypeBean.setPickSelf_ProvinName(provinceName);
                    skuConfigEngine.currentSkuPostTypeBean.setPickSelf_CityName(cityName);
                    break;
                default:
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Images load with placeholders for loading, empty URI and failure, RGB_565 bitmaps, sampled
     * decoding, memory and disk caching and EXIF orientation. imageLoader is the library's shared
     * singleton.
     */
    public void LoaderBitmap() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.letv_loadding)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageForEmptyUri(R.drawable.letv_loadding)
                .showImageOnFail(R.drawable.letv_loadding)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Stops the engine's countdown, drops the product and empties the engine's maps, many of which
     * hold views of this activity as keys.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        skuConfigEngine.stopCountTask();
        skuConfigEngine.productDetailBase = null;
        skuConfigEngine.mMainProperArrayMap.clear();
        skuConfigEngine.mProperIDMap.clear();
        skuConfigEngine.mSelectedMainPropertyMap.clear();
        skuConfigEngine.mSelectedFollowPropertyMap.clear();
        skuConfigEngine.SKUID_IndexMap.clear();
        skuConfigEngine.mTopSelectViewMap.clear();
        skuConfigEngine.followViewArrayMap.clear();
        skuConfigEngine.mRecommentSelectViewMap.clear();
    }

    /**
     * An empty input gives "". A value beginning with "http" (which also covers "https") is used
     * unchanged; anything else goes through Maths.MatchImgUrl.
     */
    private String getImageUrl(String oldUrl) {
        String imgUrl = "";
        if (TextTools.isNotNULL(oldUrl)) {
            if (!oldUrl.startsWith("http")) {
                imgUrl = Maths.MatchImgUrl(oldUrl);
            } else {
                imgUrl = oldUrl;
            }
        } else {
            imgUrl = "";
        }
        return imgUrl;
    }

    /**
     * Parses endMills and multiplies it by 1000 before starting the timer, so "90" becomes 90000.
     * A throwaway TextView fills the first of the four slots, because the screen shows only hours,
     * minutes and seconds. When the countdown ends, the cart button becomes the rush-buy button
     * and the engine starts its rush-buy timer.
     */
    public void setTitleAndTime(String endMills) {
        long time = Long.parseLong(endMills);
        if (homeTimer == null) {
            homeTimer = new Timer4Home();
        }
        TextView day = new TextView(this);
        homeTimer.startTime(new TextView[]{day, tv_DownTime_Hour, tv_DownTime_Minute, tv_DownTime_Second},
                time * 1000);

        homeTimer.setOnCountDownTimerListener(new CountDownTimerListener() {

            @Override
            public void onFinish() {
                enableAddCartButton(getString(R.string.panic_buying));
                skuConfigEngine.startRushBuyTimer(true);
            }
        });
    }

    /**
     * Back with no current SKU uses the default behaviour. With a SKU and an origin on the product
     * screen, the result is returned and the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (skuConfigEngine.currentSKUBean == null) {
                return super.onKeyDown(keyCode, event);
            }
            if (skuConfigEngine.isProductFrom) {
                backToProductDetailActivity();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the engine's configured bean under "skuconfig" with result 25. The slide animation
     * is set right after finish so it applies to this exit.
     */
    private void backToProductDetailActivity() {
        Intent intent = new Intent();
        PackageProductDetailBase configBean = skuConfigEngine.getProductSkuConfigBean();
        intent.putExtra("skuconfig", configBean);
        setResult(25, intent);
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
