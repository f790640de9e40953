/*
 * Shows the add-on offers for a product promotion (bundles, accessories and warranties), lets the
 * user pick among them, keeps a running total and sends the picks to the cart service. onCreate
 * reads the page type and promotion id from the launch bundle, DiscountModel fetches the offer
 * lists, and getProtectData binds them to three list views through the inner adapters
 * DiscountAdapter, DiscountsdAdapters and DiscountsdAdapter. Row clicks in those adapters write
 * into shared activity fields (Pricid, pids, productid and their prices) and call textconten to
 * redraw the total. The confirm button builds a cart id string from those fields and calls
 * getAddShopCar, whose parsed reply may chain into getaddcatr to attach a warranty before
 * ShopMainActivity opens. The page type in stateevents (SNAPPING, PRESALE or any other value)
 * decides the title, the back behaviour, which panels show and how the cart string is built.
 */
package com.letv.letvshop.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.response.ProductDetail;
import com.letv.letvshop.command.ParserAddExtension;
import com.letv.letvshop.command.ParserServerInfo;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.DiscountCommoditylist;
import com.letv.letvshop.entity.DiscountSuitlist;
import com.letv.letvshop.entity.Discountaccessorylist;
import com.letv.letvshop.entity.Discountlist;
import com.letv.letvshop.entity.Discountproductlist;
import com.letv.letvshop.entity.Discountwarrantylist;
import com.letv.letvshop.entity.ServerShare;
import com.letv.letvshop.entity.Suiteproducts;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.model.DiscountModel;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.upgrade_push.AddView;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.ErrorCodeUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.view.MyListView;
import com.letv.letvshop.widgets.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 优惠 Activity<br>
 */
public class DiscountActivity extends BaseActivity implements android.view.View.OnClickListener {
    /**
     * Page type read from the bundle key "state"; in this class it is compared only with FILL,
     * which decides whether extend is read.
     */
    public int state;
    /**
     * Page type read from the bundle key "stateevents"; SNAPPING and PRESALE change the title, the
     * back key, the visible panels and the cart request, and any other value takes the default
     * branches.
     */
    public int stateevents;
    /**
     * Read from the bundle only when state equals FILL, under the key exactly as written,
     * including the space inside it.
     */
    public String extend;

    /**
     * Starts as an empty instance and is replaced in onCreate by the "ProductDetail" serializable
     * whenever a bundle is present, so it becomes null if that key is missing.
     */
    private ProductDetail productDetail = new ProductDetail();
    public List<ProductDetail.Parts> WarranWarranList;

    /** 优惠列表 */
    List<Discountlist> discountlist;
    /**
     * Concatenated product ids of the accessory rows currently picked; DiscountsdAdapters rebuilds
     * it on every click and the confirm button reads it.
     */
    String pids; // 配件
    /**
     * Id of the picked warranty row, or "" when none is picked; on non-snapping pages it becomes a
     * cart entry, and on snapping pages it triggers the follow-up getaddcatr request.
     */
    String productid; // 保修
    /**
     * Taken from the bundle key "pid"; it is sent to DiscountModel, embedded in every cart entry
     * built here and passed to getaddcatr.
     */
    String promtionid; // 促销
    /**
     * Pid of the picked suit, or the concatenation of several suit pids when multi-choice is on;
     * when non-empty it takes precedence over pids in the cart string.
     */
    String Pricid; // 套装
    /**
     * The four addends of the total shown by textconten: price is set by Commodits for the presale
     * main product, componentspric by the accessory adapter, Suitprice by the suit adapter and
     * warrantyprice by the warranty adapter.
     */
    double price, componentspric, Suitprice, warrantyprice;
    /**
     * Multi-choice flag taken from the last jumping offer entry; true makes the suit and accessory
     * rows toggle independently through pidmap and pricemap, false makes them behave as a single
     * selection tracked by Subscript.
     */
    boolean Choose;
    /**
     * Position, as a string, of the suit row selected in single-choice mode, with "" meaning none;
     * DiscountAdapter uses this outer field, while the other two adapters declare their own field
     * of the same name.
     */
    String Subscript = "";
    /* 页面类型 */
    public static int WRANNR = 1; // 保修促销
    public static int FILL = 2; // 配件促销 或者说 优惠促销
    public static int TVNNR = 3; // 电视促销
    public static int SNAPPING = 4;// 抢购上市促销
    public static int PRESALE = 5;// 发售促销

    /* 保修view */
    @EAInjectView(id = R.id.discountlist3)
    private MyListView discountlist3;

    /* 优惠view */
    @EAInjectView(id = R.id.discountlist1)
    private MyListView discountlist1;

    /* 配件view */
    @EAInjectView(id = R.id.discountlist2)
    private MyListView discountlist2;

    /** 确定 */
    @EAInjectView(id = R.id.discounttontview)
    private Button discounttontview;

    @EAInjectView(id = R.id.discounttextView4)
    private TextView discounttextView4;

    @EAInjectView(id = R.id.discounttextView1)
    private TextView discounttextView1;
    @EAInjectView(id = R.id.discounttextView2)
    private TextView discounttextView2;
    @EAInjectView(id = R.id.discounttextView3)
    private TextView discounttextView3;

    @EAInjectView(id = R.id.discountprices)
    private TextView discountprices;

    @EAInjectView(id = R.id.discountrela1)
    private LinearLayout discountrela1;
    @EAInjectView(id = R.id.discountrela2)
    private LinearLayout discountrela2;
    @EAInjectView(id = R.id.discountrela3)
    private LinearLayout discountrela3;

    @EAInjectView(id = R.id.discounpricess)
    private TextView discounpricess;

    /** 合计 */
    @EAInjectView(id = R.id.discountprice)
    private TextView discountprice;

    @EAInjectView(id = R.id.discountrly)
    private RelativeLayout discountrly;
    @EAInjectView(id = R.id.lincar1)
    private LinearLayout lincar1;

    @EAInjectView(id = R.id.Commoditynames)
    private TextView Commoditynames;
    @EAInjectView(id = R.id.CommoditytxtPrices)
    private TextView CommoditytxtPrices;
    @EAInjectView(id = R.id.Commodityimages)
    private ImageView Commodityimages;
    @EAInjectView(id = R.id.Commoditylly1)
    private LinearLayout Commoditylly1;

    @EAInjectView(id = R.id.Commodityaddlilys)
    private LinearLayout Commodityaddlilys;
    @EAInjectView(id = R.id.Commodityames)
    private LinearLayout Commodityames;

    @EAInjectView(id = R.id.Commodtvs)
    private LinearLayout Commodtvs;

    @EAInjectView(id = R.id.CommodityContains)
    private LinearLayout CommodityContains;

    @EAInjectView(id = R.id.Commoditytext1)
    private TextView Commoditytext1;
    @EAInjectView(id = R.id.Commodityttxt3)
    private TextView Commodityttxt3;
    @EAInjectView(id = R.id.Recommend_ll1)
    private LinearLayout Recommend_ll1;
    @EAInjectView(id = R.id.Recommend_ll2)
    private LinearLayout Recommend_ll2;
    @EAInjectView(id = R.id.Recommend_ll3)
    private LinearLayout Recommend_ll3;
    @EAInjectView(id = R.id.rela)
    private RelativeLayout rela;

    @EAInjectView(id = R.id.adiscountview4)
    private View adiscountview4;
    @EAInjectView(id = R.id.adiscountview5)
    private View adiscountview5;

    @EAInjectView(id = R.id.Recommend_hint_tv)
    private TextView Recommend_hint_tv;
    @EAInjectView(id = R.id.Recommend_img)
    private ImageView Recommend_img;
    @EAInjectView(id = R.id.Recommend_view_right)
    private View Recommend_view_right;
    @EAInjectView(id = R.id.Recommend_view_left)
    private View Recommend_view_left;
    @EAInjectView(id = R.id.Recommend_share_ll)
    private LinearLayout Recommend_share_ll;
    @EAInjectView(id = R.id.Recommend_share_ll1)
    private LinearLayout Recommend_share_ll1;
    @EAInjectView(id = R.id.Recommend_share_ll2)
    private LinearLayout Recommend_share_ll2;

    @EAInjectView(id = R.id.Success1)
    private TextView Success1;
    @EAInjectView(id = R.id.Success2)
    private TextView Success2;
    @EAInjectView(id = R.id.paysucsharetotext_ll)
    private LinearLayout paysucsharetotext_ll;
    // sina 分享微博
    @EAInjectView(id = R.id.RecommendsinaShare_bt)
    private ImageButton RecommendsinaShare_bt;
    // weixin 分享微信
    @EAInjectView(id = R.id.RecommendweixinShare_bt)
    private ImageButton RecommendweixinShare_bt;
    // 分享朋友圈
    @EAInjectView(id = R.id.RecommendcircleShare_bt)
    private ImageButton RecommendcircleShare_bt;

    @EAInjectView(id = R.id.inlayappointsuccess_bt)
    private LinearLayout inlayappointsuccess_bt;

    /**
     * Image options for the main product picture in Commodits; LoaderBitmap builds them in
     * onCreate before the offer request is sent, so they exist before Commodits can run.
     */
    private DisplayImageOptions options;
    /**
     * Launch extras from getBundle; onCreate does nothing beyond the inlay check when this is
     * null.
     */
    Bundle bundle;
    /**
     * The three share fields are filled from the first ServerShare returned when a snapping page
     * loads with no jumping offer; the share buttons ignore taps while Share_name is still empty.
     */
    private String Share_name;
    private String Share_pic;
    private String Share_url;

    /**
     * True when the warranty section is shown; the suit and accessory adapters then keep the
     * separator under their last row, because another section follows.
     */
    boolean discountwrr;
    /**
     * Last isJump value passed to UIDisplay on a presale or snapping page; on any other page
     * UIDisplay leaves it at its initial false. True makes the confirm button add to the cart,
     * false makes it only go to ShopMainActivity.
     */
    boolean uiState;
    String switch_pr = "0.0";
    /**
     * Cart entries for the presale bundled products, appended by Commodits and added to the cart
     * string in both confirm branches.
     */
    String switch_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inlay mode hides both share rows and shows the inlay button; this runs before the bundle
        // check, so it applies even when no extras were passed.
        if (ModelManager.getInstance().isLetvInlay()) {
            Recommend_share_ll.setVisibility(View.GONE);
            paysucsharetotext_ll.setVisibility(View.GONE);
            inlayappointsuccess_bt.setVisibility(View.VISIBLE);
        }

        // With no bundle nothing below runs: no title is set, no request is sent and the lists
        // stay empty.
        bundle = getBundle();
        if (bundle != null) {
            state = bundle.getInt("state");

            stateevents = bundle.getInt("stateevents");
            // 获取全部的商品数据
            productDetail = (ProductDetail) bundle.getSerializable("ProductDetail");

            // A snapping page registers itself with the AddView activity stack, so that both the
            // title's left button and the back key can close every activity registered there at
            // once.
            if (stateevents == SNAPPING) {
                titleUtil.setTitle(R.string.discount_shop);

                promtionid = bundle.getString("pid");// 抢购的pid

                AddView.getAppManager().addActivity(this);
                titleUtil.setLeftBinListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddView.getAppManager().finishAllActivity();

                    }
                });
            } else {
                // Every page type other than SNAPPING gets the recommendation title and reads its
                // promotion id under the same "pid" key.
                titleUtil.setTitle(R.string.discount_recommend);

                promtionid = bundle.getString("pid");// 促销的pid

                // Only a page whose state is FILL carries the extend value; for other states
                // extend stays null.
                if (state == FILL) {
                    extend = bundle.getString("suitId_ productId_shopCartExtend");

                }
            }

            // 初始话Bitmap
            LoaderBitmap();

            // 联网获取配件，套装以及保修等...
            DiscountModel discountModel = new DiscountModel(this);
            // The callback reads the status before doing anything else; 200 means success.
            // discountlist is assigned before the status check, so it holds the returned list even
            // when the status signals an error.
            discountModel.getDiscountJson(promtionid, new IBribery() {
                @Override
                public void goldData(Object successObj) {
                    BaseList retEntity =
                            (BaseList) successObj;
                    int retCode = retEntity.getMsgInfo().getStatus();

                    discountlist =
                            (List<Discountlist>) retEntity.getEntityList();

                    // On a failure status, UIDisplay(false) puts a snapping page into its share
                    // layout and leaves uiState false, so the confirm button only navigates; the
                    // server message is then shown as a toast.
                    if (retCode != 200) {
                        UIDisplay(false);
                        // The progress dialog is closed in both branches, so a failure status does
                        // not leave it on screen.
                        PromptManager.getInstance(DiscountActivity.this).closeProgressDialog();

                        CommonUtil.showToast(DiscountActivity.this, retEntity.getMsgInfo()
                                .getMessage());
                    } else {
                        // getProtectData binds the panels and the total before the dialog closes.
                        getProtectData(discountlist);
                        PromptManager.getInstance(DiscountActivity.this).closeProgressDialog();
                    }
                }
            });

        }

    }

    @Override
    protected void setListener() {
        // Every control listed here is routed to the single onClick below, which dispatches on the
        // view id.
        RecommendsinaShare_bt.setOnClickListener(DiscountActivity.this);
        RecommendweixinShare_bt.setOnClickListener(DiscountActivity.this);
        RecommendcircleShare_bt.setOnClickListener(DiscountActivity.this);
        discounttextView4.setOnClickListener(this);
        discounttontview.setOnClickListener(this);
        inlayappointsuccess_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any id not listed falls to default and is ignored.
        switch (v.getId()) {
            case R.id.RecommendsinaShare_bt: // sina分享
                // Each of the three share buttons does nothing until the share fields have been
                // filled by UIDisplay's callback; the "0" and "" arguments are passed through
                // unchanged to the share model.
                if (!TextUtils.isEmpty(Share_name)) {

                    ModelManager.getInstance().getShareModel()
                            .showShareSendGift(DiscountActivity.this, SHARE_MEDIA.SINA, "",
                                    Share_name, Share_pic, Share_url, "0", "");
                }
                break;

            case R.id.RecommendweixinShare_bt: // 分享到微信
                if (!TextUtils.isEmpty(Share_name)) {
                    ModelManager.getInstance().getShareModel()
                            .showShareSendGift(DiscountActivity.this, SHARE_MEDIA.WEIXIN, "",
                                    Share_name, Share_pic, Share_url, "0", "");
                }
                break;
            case R.id.RecommendcircleShare_bt: // 微信朋友圈
                if (!TextUtils.isEmpty(Share_name)) {
                    ModelManager.getInstance().getShareModel()
                            .showShareSendGift(DiscountActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE,
                                    "", Share_name, Share_pic, Share_url, "0", "");
                }
                break;
            // The inlay button checks only for null, not for empty, and shares Share_name as both
            // the title and the text.
            case R.id.inlayappointsuccess_bt:
                if (Share_name != null) {
                    ModelManager.getInstance().getShareModel()
                            .showShare(this, SHARE_MEDIA.WEIXIN, Share_name, "", "", Share_name);
                }
                break;

            case R.id.discounttextView4:
                // Opens a fixed article page through the web kit model; 32 is passed unchanged as
                // the page code.
                ModelManager.getInstance().getWebKitModel()
                        .showWebPage(this, 32, "http://app.shop.example/api.php?c=home&a=article&id=370&format=html");
                break;
            case R.id.discounttontview:

                // uiState chooses between adding the picks to the cart (true) and only leaving for
                // the cart tab (false).
                if (uiState) {

                    // Snapping pages leave the warranty out of this string; it is attached
                    // afterwards by getaddcatr, which AddShopCarJson runs because sret is true.
                    if (stateevents == SNAPPING) {
                        String id = "";

                        // A picked suit takes precedence: when Pricid is non-empty the accessory
                        // pids are not added, so suits and accessories never reach the cart
                        // together.
                        if (!TextUtils.isEmpty(Pricid)) { // 套装的Pricid
                            id = Pricid;
                        } else {
                            if (!TextUtils.isEmpty(pids)) { // 配件的pids
                                id += pids;
                            }
                        }

                        // The presale bundled entries built by Commodits are appended after the
                        // suit or accessory part.
                        if (!TextUtils.isEmpty(switch_id)) {
                            id += switch_id;
                        }

                        getAddShopCar(id, true);

                    } else {

                        // Non-snapping pages use the same suit-over-accessory rule but add the
                        // warranty inline, so a single cart call carries everything.
                        String id = "";
                        if (!TextUtils.isEmpty(Pricid)) { // 套装的Pricid
                            id = Pricid;
                        } else {
                            if (!TextUtils.isEmpty(pids)) { // 配件的pids
                                id += pids;
                            }
                        }

                        if (!TextUtils.isEmpty(productid)) {
                            // Builds one entry in realpromotionid_productid_promotionid_quantity
                            // form with quantity fixed at 1; for example productid "P9" and
                            // promtionid "X1" append "0_P9_X1_1^".
                            id += "0" + "_" + productid + "_" + promtionid + "_" + 1 + "^";
                        }

                        if (!TextUtils.isEmpty(switch_id)) {
                            id += switch_id;
                        }

                        // sret false tells AddShopCarJson to navigate as soon as the cart call
                        // succeeds, with no follow-up warranty request.
                        getAddShopCar(id, false);
                    }
                } else {

                    // The current screen is closed first, the slide animation is applied to that
                    // transition, and ShopMainActivity is opened with "page" set to 3.
                    onlyFinish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    Bundle page = new Bundle();
                    page.putInt("page", 3);
                    intoActivity(ShopMainActivity.class, page, true);
                }
                break;
            default:
                break;
        }
    }

    /*
     * ＊ 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is acted on (repeat count 0), so holding the key does not
        // close the screen repeatedly; a snapping page closes the whole registered AddView stack
        // instead of just itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (stateevents == SNAPPING) {
                AddView.getAppManager().finishAllActivity();

            } else {
                finish();
            }
        }

        // Returns false for every key, reporting none of them as handled by this method.
        return false;
    }

    /*
     * ＊ 图片加载配置
     */
    private void LoaderBitmap() {
        // Shared image options: one placeholder for loading, empty URL and failure, memory and
        // disk caching, EXIF orientation handling, RGB_565 decoding (2 bytes per pixel instead of
        // the 4 of ARGB_8888) and integer subsampling when scaling down.
        options = new DisplayImageOptions.Builder()
        // 设置图片
                .showImageOnLoading(R.drawable.letv_loadding)
                // 设置图片下载错误空白
                .showImageForEmptyUri(R.drawable.letv_loadding)
                // 设置图片任何错误
                .showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    @Override
    protected void setLayout() {
        // Supplies the layout whose ids the injected fields above refer to.
        this.setContentView(R.layout.discount);
    }

    @Override
    public void PhoneAdaptive() {
        // AdaptiveEngine resizes the hint text from numbers given against the 1080 reference
        // passed as first argument; the 640 variants below take their reference from the method
        // name.
        AdaptiveEngine.heightAdaptive(1080, 120, Recommend_hint_tv);
        AdaptiveEngine.widthAdaptive(1080, 750, Recommend_hint_tv);
        AdaptiveEngine.textSizeAdaptive(1080, 40, Recommend_hint_tv);

        // Image height follows the screen width at a ratio of 2.776; for a 1080-pixel-wide screen
        // this gives (int)(1080 / 2.776) = 389 pixels.
        Recommend_img.getLayoutParams().height =
                (int) (AppApplication.ScreenWidth / 2.776);

        // configure textview
        AdaptiveEngine.textSize640(28, Commoditynames);
        AdaptiveEngine.textSize640(25, Commoditytext1);
        AdaptiveEngine.width640(250, Commoditynames);
        AdaptiveEngine.textSize640(25, CommoditytxtPrices);
        AdaptiveEngine.textSize640(20, discounpricess);
        // configure image
        AdaptiveEngine.width640(136, Commodityimages);
        AdaptiveEngine.height640(136, Commodityimages);
        // configure view
        AdaptiveEngine
                .marginAdaptive(1080, 24, 0, 60, 0, Recommend_view_right);
        AdaptiveEngine
                .marginAdaptive(1080, 60, 0, 24, 0, Recommend_view_left);
        // configure layout
        AdaptiveEngine.margin640(25, 0, 20, 25, CommodityContains);
        AdaptiveEngine.margin640(25, 0, 10, 0, Commodityames);
        AdaptiveEngine.margin640(25, 10, 10, 0, Commoditylly1);

        AdaptiveEngine.margin640(0, 10, 0, 10, Commoditytext1);
        AdaptiveEngine.margin640(0, 0, 0, 30, Commodtvs);

        AdaptiveEngine.marginAdaptive(1080, 0, 75, 0, 75, Recommend_ll1);
        // The base class adaptation runs after this screen's own sizes have been applied.
        super.PhoneAdaptive();
    }

    @Override
    protected void initView() {
        // Resizes the confirm button's width and text; this touches only that one view.
        AdaptiveEngine.widthAdaptive(1080, 380, this.discounttontview);
        AdaptiveEngine.textSize640(25, this.discounttontview);
    }

    /**
     * 获取到数据后刷新UI
     */
    public void getProtectData(List<Discountlist> discountlist) {
        // A null list binds nothing, but textconten still runs and shows the total of whatever the
        // price fields hold, initially 0.00.
        if (discountlist != null) {
            // UIDisplay is called for every entry, so uiState ends up reflecting the last entry;
            // only entries with isJump true rebind panels, and a later jumping entry overwrites
            // what an earlier one set, including Choose.
            for (int i = 0; i < discountlist.size(); i++) {
                Discountlist discount = discountlist.get(i);
                UIDisplay(discount.isJump());

                if (discount.isJump()) {

                    // Choose is read here, before the adapters are created below, and the adapters
                    // consult it each time a row is bound.
                    Choose = discount.getIsMultiChoose(); // 是否多选

                    if (Choose) {
                        // Both section headers get the same text: a "select" wording when multiple
                        // picks are allowed, a "product" wording otherwise.
                        discounttextView1
                                .setText(R.string.discount_recom_select);

                        discounttextView2
                                .setText(R.string.discount_recom_select);
                    } else {
                        discounttextView1
                                .setText(R.string.discount_recom_product);

                        discounttextView2
                                .setText(R.string.discount_recom_product);
                    }

                    // Only presale pages show the main product panel; the loop below walks the
                    // whole commodity list but keeps just its last element, so only that one is
                    // passed to Commodits.
                    if (stateevents == PRESALE) { // 如果是发售页面
                        if (discount.getDiscountCommoditylist() != null && discount.getDiscountCommoditylist().size() > 0) {
                            List<DiscountCommoditylist> dcommodity = discount.getDiscountCommoditylist();

                            DiscountCommoditylist commoditys = null;
                            for (int j = 0; j < dcommodity.size(); j++) {
                                commoditys = dcommodity.get(j);

                            }

                            if (commoditys != null) {
                                Commodits(commoditys); // 加载商品信息
                            }
                        }
                    } else {
                        // Every other page type hides the main product panel, so price stays 0 and
                        // switch_id stays "" there.
                        Commodtvs.setVisibility(View.GONE);
                    }

                    // Recommend type "1" fills the suit panel; any other value fills the accessory
                    // panel, so one entry never fills both.
                    if ("1".equals(discount.getRecommendType())) { // 如果是套装

                        if (discount.getDiscountSuitlist() != null && discount.getDiscountSuitlist().size() > 0) {
                            List<DiscountSuitlist> suitlist = discount.getDiscountSuitlist();

                            discountrela1.setVisibility(View.VISIBLE);
                            discountlist1.setAdapter(new DiscountAdapter(
                                    DiscountActivity.this, suitlist));
                        } else {
                            // The suit panel is hidden when the list is null or empty.
                            discountrela1.setVisibility(View.GONE);
                        }
                    } else {
                        if (discount.getDiscountaccessorylist() != null
                                && discount.getDiscountaccessorylist()
                                .size() > 0) {
                            List<Discountaccessorylist> Discountaccessoryists =
                                    discount.getDiscountaccessorylist();

                            discountrela2.setVisibility(View.VISIBLE);
                            discountlist2.setAdapter(new DiscountsdAdapters(
                                    DiscountActivity.this,
                                    Discountaccessoryists));

                        } else {
                            discountrela2.setVisibility(View.GONE);
                        }
                    }

                    // With warranties present, discountwrr becomes true, the two separator views
                    // are hidden and the bottom margin is placed under the warranty section.
                    if (discount.getDiscountwarrantylist() != null
                            && discount.getDiscountwarrantylist().size() > 0) {
                        discountwrr = true;
                        AdaptiveEngine.margin640(0, 0, 0, 30, discountrela3);

                        List<Discountwarrantylist> Discountwarranty =
                                discount.getDiscountwarrantylist();

                        adiscountview5.setVisibility(View.GONE);
                        adiscountview4.setVisibility(View.GONE);

                        discountrela3.setVisibility(View.VISIBLE);
                        discountlist3.setAdapter(new DiscountsdAdapter(
                                DiscountActivity.this, Discountwarranty));
                    } else {
                        // Without warranties, the separators are shown and the bottom margin moves
                        // to the suit and accessory sections, which are then the last ones on
                        // screen.
                        discountwrr = false;
                        adiscountview5.setVisibility(View.VISIBLE);
                        adiscountview4.setVisibility(View.VISIBLE);
                        AdaptiveEngine.margin640(0, 0, 0, 30, discountrela1);

                        AdaptiveEngine.margin640(0, 0, 0, 30, discountrela2);

                        discountrela3.setVisibility(View.GONE);
                    }

                    // The container is made visible only when at least one jumping entry was
                    // processed.
                    rela.setVisibility(View.VISIBLE);
                }

            }
        }
        // Redraws the total once after binding, so it reflects any price set by Commodits.
        textconten();
    }

    @Override
    protected void initData() {

        // Sets the text size of the three section headers and the terms link; nothing else is
        // initialised here.
        AdaptiveEngine.textSize640(24, this.discounttextView1,
                this.discounttextView2, this.discounttextView3);
        AdaptiveEngine.textSize640(20, this.discounttextView4);
    }

    /** 全部的价格 **/
    public void textconten() {
        // Adds the four price fields and formats them with two decimals; for example price 1999,
        // componentspric 50.5, Suitprice 0 and warrantyprice 99 give "2148.50".
        DecimalFormat df = new DecimalFormat("0.00");
        String formatted = df.format(price + componentspric + Suitprice + warrantyprice);
        // Replaces the string ".00" with "0.00" so a zero total is shown with its leading digit.
        if (".00".equals(formatted)) {
            formatted = "0.00";
        }

        discountprice.setText(formatted);
    }

    /**
     * Formats a server price string for display: an empty string or the literal "null" becomes
     * "0.00", "12.5" becomes "12.50", and a non-numeric value makes Double.valueOf throw
     * NumberFormatException.
     */
    public String textprice(String pprice) {

        double prs =
                Double.valueOf((TextUtils.isEmpty(pprice) || "null".equals(pprice)) ? "0"
                        : pprice);

        DecimalFormat df = new DecimalFormat("0.00");
        String formatted = df.format(prs);
        if (".00".equals(formatted)) {
            formatted = "0.00";
        }

        return formatted;
    }

    /**
     * Same parsing rule as textprice but returns the raw double, so the accessory totals and the
     * displayed accessory prices read the string the same way.
     */
    private double priceValue(String pprice) {
        return Double.valueOf((TextUtils.isEmpty(pprice) || "null".equals(pprice)) ? "0" : pprice);
    }

    /**
     * 按页面类型切换购买按钮和分享区域的显示
     */
    private void UIDisplay(boolean state) {
        // A presale page always shows the purchase row and never the share row, whatever state is;
        // state only sets uiState.
        if (stateevents == PRESALE) { // 发售页面只显示购买按钮，不显示分享
            Recommend_share_ll2.setVisibility(View.VISIBLE);
            Recommend_share_ll1.setVisibility(View.GONE);
            Recommend_ll2.setVisibility(View.GONE);
            Recommend_ll3.setVisibility(View.GONE);
            discountrly.setVisibility(View.VISIBLE);
            lincar1.setVisibility(View.VISIBLE);
            uiState = state;
        } else if (stateevents == SNAPPING) {
            // A snapping page shows both recommendation rows and sets uiState; state then picks
            // between the cart layout and the share layout.
            uiState = state;
            Recommend_ll2.setVisibility(View.VISIBLE);
            Recommend_ll3.setVisibility(View.VISIBLE);
            discountrly.setVisibility(View.VISIBLE);

            // A jumping offer on a snapping page shows the success text, the purchase row and the
            // cart bar.
            if (state) {
                Success2.setVisibility(View.VISIBLE);
                Recommend_share_ll2.setVisibility(View.VISIBLE);
                Recommend_share_ll1.setVisibility(View.GONE);
                lincar1.setVisibility(View.VISIBLE);

            } else {
                // 获取分享内容
                ModelManager.getInstance().getShareModel()
                        .showSharePage(DiscountActivity.this, true, "noRecommend", "", new IBribery() {

                            @Override
                            public void goldData(Object result) {
                                // The three share fields are taken from the first returned entry
                                // only; until this callback runs they stay unset and the share
                                // buttons ignore taps.
                                Share_pic = ((List<ServerShare>) result).get(0).getShare_pic();
                                Share_url = ((List<ServerShare>) result).get(0).getShare_url();
                                Share_name = ((List<ServerShare>) result).get(0).getShareContent();
                            }

                        });
                // Without a jumping offer the cart bar and purchase row are hidden and the share
                // row is shown instead.
                lincar1.setVisibility(View.GONE);
                Success2.setVisibility(View.GONE);
                Recommend_share_ll2.setVisibility(View.GONE);
                Recommend_share_ll1.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * Binds suit offers; a click writes Pricid and Suitprice on the activity and redraws both the
     * total and the list.
     */
    public class DiscountAdapter extends BaseAdapter {

        /**
         * Rows bind directly from this list; the methods getItem and getItemId return null and 0
         * and are not used by the binding code here.
         */
        List<DiscountSuitlist> list = new ArrayList<DiscountSuitlist>();
        private LayoutInflater mInflater;
        private Activity activity;
        private View preshellItem;
        private DisplayImageOptions options;
        private Holer holder;
        /**
         * Single-choice mode: checked flag per row, keyed by the position as a string; getView
         * rewrites the entry on every bind.
         */
        private HashMap<String, Boolean> states = new HashMap<>();
        /**
         * Multi-choice mode: pid and price of every checked row, keyed by position; Pricid and
         * Suitprice are rebuilt from these maps after each click.
         */
        Map<Integer, String> pidmap = new HashMap<Integer, String>();
        Map<Integer, Double> pricemap = new HashMap<Integer, Double>();

        private ImageLoader imageLoader;

        public DiscountAdapter(Activity activity, List<DiscountSuitlist> list) {
            this.list = list;
            this.activity = activity;
            this.mInflater = LayoutInflater.from(activity);

            // The same placeholder, caching and decoding options as LoaderBitmap, built separately
            // for this adapter's suit product images.
            options = new DisplayImageOptions.Builder()
                    // 设置图片
                    .showImageOnLoading(R.drawable.letv_loadding)
                            // 设置图片下载错误空白
                    .showImageForEmptyUri(R.drawable.letv_loadding)
                            // 设置图片任何错误
                    .showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true)
                    .displayer(new SimpleBitmapDisplayer())
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
            imageLoader = ImageLoader.getInstance();
        }

        @Override
        public int getCount() {
            // The row count is the size of the list passed in, so that list must not be null.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // A recycled row reuses the holder stored in its tag; a new row inflates
            // item_adiscount and stores a new holder, avoiding repeated findViewById calls.
            if (convertView != null) {
                preshellItem = convertView;

                holder = (Holer) preshellItem.getTag();
            } else {

                holder = new Holer();
                preshellItem = View.inflate(activity,
                        R.layout.item_adiscount, null);

                holder.adiscountview3 = preshellItem.findViewById(R.id.adiscountview3);
                holder.discounttxt1 = (TextView) preshellItem
                        .findViewById(R.id.discounttxt1); // 价格
                holder.discounttxt2 = (TextView) preshellItem
                        .findViewById(R.id.discounttxt2); // 套装名称
                holder.discounttxt3 = (TextView) preshellItem
                        .findViewById(R.id.discounttxt3); // 商品件数
                holder.discounttxt5 = (TextView) preshellItem
                        .findViewById(R.id.discounttxt5); // rmb
                holder.desc = (TextView) preshellItem.findViewById(R.id.desc); // 简介

                holder.discountlly = (LinearLayout) preshellItem
                        .findViewById(R.id.discountlly); // 储存图片
                holder.adddiscount = (LinearLayout) preshellItem
                        .findViewById(R.id.adddiscount); // 添加

                holder.adiscountlily = (LinearLayout) preshellItem
                        .findViewById(R.id.adiscountlily);
                holder.adiscoutlily = (LinearLayout) preshellItem
                        .findViewById(R.id.adiscoutlily);
                holder.discountlaly = (LinearLayout) preshellItem
                        .findViewById(R.id.discountlaly);
                holder.discountrbtn = (RadioButton) preshellItem
                        .findViewById(R.id.discountrbtn);

                preshellItem.setTag(holder);
            }

            // Sizes and margins are reapplied on every bind, whether the row is new or recycled.
            AdaptiveEngine.width640(50, holder.discountrbtn);
            AdaptiveEngine.height640(50, holder.discountrbtn);

            AdaptiveEngine.textSize640(20, holder.discounttxt5);
            AdaptiveEngine.textSize640(25, holder.discounttxt1);
            AdaptiveEngine.textSize640(25, holder.discounttxt2);
            AdaptiveEngine.textSize640(20, holder.desc);
            AdaptiveEngine.textSize640(20, holder.discounttxt3);
            AdaptiveEngine.margin640(0, 5, 0, 0, holder.discounttxt3);
            AdaptiveEngine.margin640(0, 10, 0, 0, holder.discountrbtn);
            AdaptiveEngine.margin640(0, 10, 0, 10, holder.discountlly);

            final DiscountSuitlist Suitlist = list.get(position);

            // The separator under the last row is hidden only when no warranty section follows
            // (discountwrr false).
            if (position == list.size() - 1 && !discountwrr) {
                holder.adiscountview3.setVisibility(View.GONE);
            } else {
                holder.adiscountview3.setVisibility(View.VISIBLE);
            }

            holder.discounttxt5.setText(R.string.cartrmb);
            // The suit price goes through Maths.doubleStrFormat, while the suit name and
            // description are shown as received.
            holder.discounttxt1.setText(Maths.doubleStrFormat(Suitlist
                    .getSuitePrice())); // 套装价格
            holder.discounttxt2.setText(Suitlist.getSuiteName()); // 套装名称
            holder.desc.setText(Suitlist.getSuiteDesc()); // 套装简介

            // Both strips are emptied first because recycled rows still hold the previous suit's
            // images and markers, which would otherwise accumulate.
            holder.discountlly.removeAllViews();

            holder.adddiscount.removeAllViews();
            AdaptiveEngine.margin640(0, 5, 0, 5, holder.adddiscount);

            // With no product list the whole product strip is hidden and no images are loaded.
            if (Suitlist.getSuiteproducts() != null) {
                holder.discountlaly.setVisibility(View.VISIBLE);

                // The piece count comes from getNumber, not from the size of the product list.
                holder.discounttxt3.setText(getString(R.string.discount_sum)
                        + Suitlist.getNumber()
                        + getString(R.string.discount_piece)); // 商品件数

                // Each suite product adds one 100-unit image and one item_adds marker view to the
                // row.
                for (int i = 0; i < Suitlist.getSuiteproducts().size(); i++) {
                    Suiteproducts products = Suitlist.getSuiteproducts().get(i);

                    View views = LayoutInflater.from(activity).inflate(
                            R.layout.item_image, null);
                    ImageView addimage = (ImageView) views
                            .findViewById(R.id.addimage);
                    AdaptiveEngine.width640(100, addimage);
                    AdaptiveEngine.height640(100, addimage);
                    AdaptiveEngine.margin640(5, 5, 5, 5, addimage);

                    ImageLoader.getInstance().displayImage(
                            Maths.MatchImgUrl(products.getProductimg()),
                            addimage, options);
                    holder.discountlly.addView(views);

                    View view = LayoutInflater.from(activity).inflate(
                            R.layout.item_adds, null);
                    holder.adddiscount.addView(view);
                }
            } else {
                holder.discountlaly.setVisibility(View.GONE);
            }

            // Multi-choice mode: the checked state comes from the entity's own isdiscount flag,
            // which stays on the list item across rebinds and recycling.
            if (Choose) {
                holder.discountrbtn.setChecked(Suitlist.isIsdiscount());

                // The row and its radio button have identical handlers, so tapping either one
                // toggles the same suit.
                holder.adiscountlily.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!Suitlist.isIsdiscount()) {
                            Suitlist.setIsdiscount(true);

                            // Checking a suit records its pid and parsed suit price under its
                            // position; unchecking removes both entries.
                            pidmap.put(position, Suitlist.getPid());
                            pricemap.put(position,
                                    Double.valueOf(Suitlist.getSuitePrice()));
                        } else {
                            pidmap.remove(position);
                            pricemap.remove(position);
                            Suitlist.setIsdiscount(false);
                        }

                        // Both totals are reset and rebuilt from the maps, so the result depends
                        // only on which rows are currently checked.
                        Suitprice = 0.00;
                        Pricid = "";

                        if (pidmap.size() > 0) {
                            // Pids are joined in the map's iteration order, not in click order,
                            // with no separator added between them.
                            Iterator<Entry<Integer, String>> entries = pidmap.entrySet().iterator();

                            while (entries.hasNext()) {
                                Entry<Integer, String> entry = entries.next();
                                String val = entry.getValue();

                                if (TextUtils.isEmpty(Pricid)) {
                                    Pricid = val;
                                } else {
                                    Pricid += val;
                                }

                            }
                        } else {
                            Pricid = "";
                        }

                        // Sums the checked prices; for example rows 0 and 2 at 299 and 199 give
                        // Suitprice 498.
                        if (pricemap.size() > 0) {

                            Iterator<Entry<Integer, Double>> entries = pricemap.entrySet().iterator();

                            while (entries.hasNext()) {
                                Entry<Integer, Double> entry = entries.next();
                                double rowPrice = entry.getValue();

                                Suitprice += Double.valueOf(rowPrice);

                            }
                        } else {
                            Suitprice = Double.valueOf("0");
                        }

                        // The total is redrawn first, then notifyDataSetChanged rebinds the rows
                        // so the radio buttons show the new flags.
                        textconten();

                        notifyDataSetChanged();

                    }
                });

                // Same toggle logic as the row click above.
                holder.discountrbtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!Suitlist.isIsdiscount()) {
                            Suitlist.setIsdiscount(true);

                            pidmap.put(position, Suitlist.getPid());
                            pricemap.put(position,
                                    Double.valueOf(Suitlist.getSuitePrice()));
                        } else {
                            pidmap.remove(position);
                            pricemap.remove(position);
                            Suitlist.setIsdiscount(false);
                        }

                        Suitprice = 0.00;
                        Pricid = "";

                        if (pidmap.size() > 0) {
                            Iterator<Entry<Integer, String>> entries = pidmap.entrySet().iterator();

                            while (entries.hasNext()) {

                                Entry<Integer, String> entry = entries.next();
                                String val = entry.getValue();

                                if (TextUtils.isEmpty(Pricid)) {
                                    Pricid = val;
                                } else {
                                    Pricid += val;
                                }

                            }
                        } else {
                            Pricid = "";
                        }

                        if (pricemap.size() > 0) {

                            Iterator<Entry<Integer, Double>> entries =
                                    pricemap.entrySet().iterator();

                            while (entries.hasNext()) {

                                Entry<Integer, Double> entry = entries.next();
                                double rowPrice = entry.getValue();

                                Suitprice += Double.valueOf(rowPrice);

                            }
                        } else {
                            Suitprice = Double.valueOf("0");
                        }

                        textconten();

                        notifyDataSetChanged();

                    }
                });

            } else {

                // Single-choice mode: selection is tracked by the activity-level Subscript, not by
                // the entity flag.
                holder.adiscountlily.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // states.get is unboxed here; the entry for this position always exists
                        // because getView writes it before returning the row.
                        if (!states.get(String.valueOf(position))) {

                            // Selecting a row replaces any earlier pick, since Pricid and
                            // Suitprice are overwritten rather than added to.
                            Subscript = String.valueOf(position);
                            states.put(String.valueOf(position), true);

                            // If the suit has no pid, Subscript still moves to this row but Pricid
                            // and Suitprice keep their previous values.
                            if (!TextUtils.isEmpty(Suitlist.getPid())) {
                                Pricid = Suitlist.getPid();
                                Suitprice = Double.valueOf(Suitlist.getSuitePrice());
                            }
                        } else {
                            // Tapping the selected row again clears the pick and sets the suit
                            // price to 0.
                            Pricid = "";
                            Suitprice = Double.valueOf("0");
                            Subscript = "";

                            states.put(String.valueOf(position), false);
                        }

                        textconten();

                        notifyDataSetChanged();
                    }
                });

                // Same single-choice logic as the row click above.
                holder.discountrbtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (!states.get(String.valueOf(position))) {

                            Subscript = String.valueOf(position);
                            states.put(String.valueOf(position), true);

                            if (!TextUtils.isEmpty(Suitlist.getPid())) {
                                Pricid = Suitlist.getPid();
                                Suitprice = Double.valueOf(Suitlist.getSuitePrice());
                            }
                        } else {
                            Pricid = "";
                            Suitprice = Double.valueOf("0");
                            Subscript = "";

                            states.put(String.valueOf(position), false);
                        }

                        textconten();

                        notifyDataSetChanged();
                    }
                });

                // The checked flag is recomputed from Subscript on every bind. Trace: tap row 0
                // and Subscript becomes "0"; tap row 2 and Subscript becomes "2"; the rebind then
                // unchecks row 0 and checks row 2.
                if (!DiscountActivity.this.Subscript.equals("")
                        && DiscountActivity.this.Subscript.equals(String
                        .valueOf(position))) {
                    states.put(String.valueOf(position), true);
                } else {
                    states.put(String.valueOf(position), false);
                }

                // After the lines above the entry is never null, so res is simply the stored flag.
                boolean res =
                        (states.get(String.valueOf(position)) == null || states
                                .get(String.valueOf(position)) == false) ? false
                                : true;
                if (!res) {
                    states.put(String.valueOf(position), false);
                }

                holder.discountrbtn.setChecked(res);

            }
            return preshellItem;
        }

        /**
         * View cache stored in each row's tag.
         */
        public class Holer {

            public View adiscountview3;
            public TextView discounttxt1;
            public TextView discounttxt2;
            public TextView discounttxt3;

            public TextView discounttxt5;
            public TextView desc;
            public LinearLayout discountlly;
            public LinearLayout adddiscount;

            public LinearLayout adiscountlily;
            public LinearLayout adiscoutlily;
            public LinearLayout discountlaly;
            public RadioButton discountrbtn;

        }

    }

    /**
     * 配件
     */
    public class DiscountsdAdapters extends BaseAdapter {

        /**
         * Accessory rows; they bind from this list directly.
         */
        List<Discountaccessorylist> list = new ArrayList<Discountaccessorylist>();
        private LayoutInflater mInflater;
        private Activity activity;
        private View preshellItem;
        private DisplayImageOptions options;
        private Holer holder;
        /**
         * Same per-row maps as in DiscountAdapter, here feeding pids and componentspric.
         */
        private HashMap<String, Boolean> states = new HashMap<>();
        Map<Integer, String> pidmap = new HashMap<Integer, String>();
        Map<Integer, Double> pricemap = new HashMap<Integer, Double>();
        /**
         * This adapter's own single-choice position; it shadows the activity's Subscript, so
         * accessory and suit selections are tracked separately.
         */
        String Subscript = "";

        private ImageLoader imageLoader;

        public DiscountsdAdapters(Activity activity,
                                  List<Discountaccessorylist> list) {
            this.list = list;
            this.activity = activity;
            this.mInflater = LayoutInflater.from(activity);

            options = new DisplayImageOptions.Builder()
                    // 设置图片
                    .showImageOnLoading(R.drawable.letv_loadding)
                            // 设置图片下载错误空白
                    .showImageForEmptyUri(R.drawable.letv_loadding)
                            // 设置图片任何错误
                    .showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true)
                    .displayer(new SimpleBitmapDisplayer())
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
            imageLoader = ImageLoader.getInstance();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Binds one accessory row, reusing the tagged holder when a recycled view is passed in.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            if (convertView != null) {
                preshellItem = convertView;

                holder = (Holer) preshellItem.getTag();
            } else {

                holder = new Holer();
                preshellItem = View.inflate(activity, R.layout.item_access,
                        null);

                holder.adiscountview2 = preshellItem.findViewById(R.id.adiscountview2);
                holder.discountstxt2s = (TextView) preshellItem
                        .findViewById(R.id.discountstxt2s); // 标题
                holder.discountsQuantity = (TextView) preshellItem
                        .findViewById(R.id.discountsQuantity);
                holder.discountstxt3s = (TextView) preshellItem
                        .findViewById(R.id.discountstxt3s); // 价格
                holder.discouns = (TextView) preshellItem.findViewById(R.id.discouns); // ￥
                holder.discountsrbtns = (RadioButton) preshellItem
                        .findViewById(R.id.discountsrbtns);

                holder.discountsimgs = (LinearLayout) preshellItem
                        .findViewById(R.id.discountsimgs);

                holder.adiscountslilys = (LinearLayout) preshellItem
                        .findViewById(R.id.adiscountslilys);
                holder.discountsllys = (LinearLayout) preshellItem.findViewById(R.id.discountsllys);

                preshellItem.setTag(holder);
            }

            // Sizes and margins are reapplied on every bind, as in the suit adapter.
            AdaptiveEngine.textSize640(25, holder.discountstxt2s);
            AdaptiveEngine.textSize640(25, holder.discountstxt3s);
            AdaptiveEngine.textSize640(20, holder.discouns);
            AdaptiveEngine.textSize640(20, holder.discountsQuantity);

            AdaptiveEngine.width640(50, holder.discountsrbtns);
            AdaptiveEngine.height640(50, holder.discountsrbtns);
            AdaptiveEngine.margin640(0, 10, 0, 0, holder.discountsrbtns);

            AdaptiveEngine.width640(100, holder.discountsimgs);
            AdaptiveEngine.height640(100, holder.discountsimgs);

            AdaptiveEngine.margin640(0, 10, 10, 10, holder.discountsllys);
            AdaptiveEngine.margin640(0, 10, 0, 10, holder.discountsimgs);
            AdaptiveEngine.margin640(0, 10, 0, 0, holder.discountsQuantity);

            final Discountaccessorylist Accessoryists = list.get(position);

            // As in the suit list, the last separator stays visible only when a warranty section
            // follows.
            if (position == list.size() - 1 && !discountwrr) {
                holder.adiscountview2.setVisibility(View.GONE);
            } else {
                holder.adiscountview2.setVisibility(View.VISIBLE);
            }

            holder.discountstxt2s.setText(Accessoryists.getProductName());
            holder.discountsQuantity.setText(Accessoryists.getAccessoryDesc());
            // The displayed price goes through textprice, so an empty or "null" price shows as
            // 0.00.
            holder.discountstxt3s.setText(textprice(Accessoryists.getProductPrice()));

            holder.discountsimgs.setVisibility(View.VISIBLE);
            // The image strip is emptied before refilling so that recycled rows do not keep the
            // previous product's picture.
            holder.discountsimgs.removeAllViews();

            // The loop runs once, adding exactly one product image per row.
            for (int i = 0; i < 1; i++) {
                View views = LayoutInflater.from(activity).inflate(R.layout.item_image, null);
                ImageView addimage = (ImageView) views.findViewById(R.id.addimage);

                AdaptiveEngine.width640(90, addimage);
                AdaptiveEngine.height640(100, addimage);

                ImageLoader.getInstance().displayImage(
                        Maths.MatchImgUrl((Accessoryists.getProductImg())),
                        addimage, options);
                holder.discountsimgs.addView(views);
            }

            // Multi-choice mode: the checked state comes from the entity flag, and the maps hold
            // the product ids and prices of every checked row.
            if (Choose) {
                holder.discountsrbtns.setChecked(Accessoryists.getIsdiscount());

                holder.adiscountslilys.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        if (!Accessoryists.getIsdiscount()) {
                            Accessoryists.setIsdiscount(true);

                            // The price is stored through priceValue, so it counts exactly as the
                            // row shows it.
                            pidmap.put(position,
                                    Accessoryists.getProductIds());
                            // An empty or "null" accessory price counts as 0, as in textprice.
                            pricemap.put(position, priceValue(Accessoryists.getProductPrice()));
                        } else {
                            Accessoryists.setIsdiscount(false);
                            pidmap.remove(position);
                            pricemap.remove(position);

                        }

                        // Both values are reset and rebuilt from the maps, with ids joined in map
                        // iteration order and no separator.
                        pids = "";
                        componentspric = 0.00;

                        if (pidmap.size() > 0) {
                            Iterator<Entry<Integer, String>> entries =
                                    pidmap.entrySet().iterator();

                            while (entries.hasNext()) {

                                Entry<Integer, String> entry = entries.next();
                                String val = entry.getValue();

                                if (TextUtils.isEmpty(pids)) {
                                    pids = val;
                                } else {
                                    pids += val;
                                }

                            }
                        } else {
                            pids = "";
                        }

                        // Sums the checked accessory prices into componentspric; for example 49
                        // and 29.9 give 78.9.
                        if (pricemap.size() > 0) {
                            Iterator<Entry<Integer, Double>> entries = pricemap.entrySet().iterator();

                            while (entries.hasNext()) {

                                Entry<Integer, Double> entry = entries.next();
                                double rowPrice = entry.getValue();

                                componentspric += rowPrice;

                            }
                        } else {
                            componentspric = 0;
                        }

                        // The total is redrawn before the list rebinds.
                        textconten();

                        notifyDataSetChanged();

                    }
                });

                // Same toggle logic as the row click above.
                holder.discountsrbtns
                        .setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {

                                if (!Accessoryists.getIsdiscount()) {
                                    Accessoryists.setIsdiscount(true);

                                    pidmap.put(position,
                                            Accessoryists.getProductIds());
                                    pricemap.put(position,
                                            priceValue(Accessoryists.getProductPrice()));
                                } else {
                                    Accessoryists.setIsdiscount(false);
                                    pidmap.remove(position);
                                    pricemap.remove(position);

                                }

                                pids = "";
                                componentspric = 0.00;

                                if (pidmap.size() > 0) {
                                    Iterator<Entry<Integer, String>> entries =
                                            pidmap.entrySet().iterator();

                                    while (entries.hasNext()) {

                                        Entry<Integer, String> entry = entries.next();
                                        String val = entry.getValue();

                                        if (TextUtils.isEmpty(pids)) {
                                            pids = val;
                                        } else {
                                            pids += val;
                                        }

                                    }
                                } else {
                                    pids = "";
                                }

                                if (pricemap.size() > 0) {
                                    Iterator<Entry<Integer, Double>> entries = pricemap.entrySet().iterator();

                                    while (entries.hasNext()) {

                                        Entry<Integer, Double> entry = entries.next();
                                        double rowPrice = entry.getValue();

                                        componentspric += rowPrice;

                                    }

                                } else {
                                    componentspric = 0;
                                }

                                textconten();

                                notifyDataSetChanged();

                            }
                        });

            } else {

                // Single-choice mode, keyed by this adapter's own Subscript.
                holder.adiscountslilys.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // The entry exists because getView writes it before returning the row.
                        if (!states.get(String.valueOf(position))) {
                            Subscript = String.valueOf(position);
                            states.put(String.valueOf(position), true);

                            // With empty product ids, Subscript moves to this row but pids and
                            // componentspric keep their previous values.
                            if (!TextUtils.isEmpty(Accessoryists.getProductIds())) {
                                pids = Accessoryists.getProductIds();

                                componentspric = priceValue(Accessoryists.getProductPrice());
                            }
                        } else {

                            // Tapping the selected row again clears the pick and sets the
                            // accessory price to 0.
                            pids = "";
                            componentspric = Double.valueOf("0");
                            Subscript = "";
                            states.put(String.valueOf(position), false);

                        }

                        textconten();

                        notifyDataSetChanged();
                    }
                });

                // Same single-choice logic as the row click above.
                holder.discountsrbtns.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (!states.get(String.valueOf(position))) {
                            Subscript = String.valueOf(position);
                            states.put(String.valueOf(position), true);

                            if (!TextUtils
                                    .isEmpty(Accessoryists.getProductIds())) {
                                pids = Accessoryists.getProductIds();

                                componentspric = priceValue(Accessoryists.getProductPrice());
                            }

                        } else {

                            pids = "";
                            componentspric = Double.valueOf("0");
                            Subscript = "";

                            states.put(String.valueOf(position), false);

                        }

                        textconten();

                        notifyDataSetChanged();
                    }
                });

                // The checked flag is recomputed from Subscript on each bind, so only the selected
                // row shows as checked.
                if (!"".equals(Subscript)
                        && Subscript.equals(String.valueOf(position))) {
                    states.put(String.valueOf(position), true);

                } else {
                    states.put(String.valueOf(position), false);
                }

                boolean res =
                        (states.get(String.valueOf(position)) == null || states
                                .get(String.valueOf(position)) == false) ? false
                                : true;
                if (!res) {
                    states.put(String.valueOf(position), false);
                }

                // The radio button always reflects res, so a recycled view never keeps an old
                // checked state.
                holder.discountsrbtns.setChecked(res);
            }

            return preshellItem;
        }

        public class Holer {

            public View adiscountview2;
            public TextView discountstxt1s;
            public TextView discountstxt2s;
            public TextView discountstxt3s;
            public TextView discountsQuantity;
            public TextView discouns;

            public LinearLayout discountsimgs;
            public RadioButton discountsrbtns;

            public LinearLayout discountsllys;
            public LinearLayout adiscountslilys;

        }

    }

    /**
     * 保修
     */
    public class DiscountsdAdapter extends BaseAdapter {

        List<Discountwarrantylist> list = new ArrayList<Discountwarrantylist>();
        private LayoutInflater mInflater;
        private Activity activity;
        private View preshellItem;
        private DisplayImageOptions options;
        private Holer holder;
        /**
         * Checked flag per row, keyed by the position as a string; getView rewrites each entry
         * from Subscript.
         */
        private HashMap<String, Boolean> state = new HashMap<>();
        /**
         * Position of the picked warranty row, or "" when none is picked.
         */
        String Subscript = "";

        private ImageLoader imageLoader;

        public DiscountsdAdapter(Activity activity,
                                 List<Discountwarrantylist> list) {
            this.list = list;
            this.activity = activity;
            this.mInflater = LayoutInflater.from(activity);

            options = new DisplayImageOptions.Builder()
                    // 设置图片
                    .showImageOnLoading(R.drawable.letv_loadding)
                            // 设置图片下载错误空白
                    .showImageForEmptyUri(R.drawable.letv_loadding)
                            // 设置图片任何错误
                    .showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true)
                    .displayer(new SimpleBitmapDisplayer())
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
            imageLoader = ImageLoader.getInstance();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Binds one warranty row, reusing the tagged holder when a recycled view is passed in.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            if (convertView != null) {
                preshellItem = convertView;

                holder = (Holer) preshellItem.getTag();
            } else {

                holder = new Holer();
                preshellItem = View.inflate(activity,
                        R.layout.item_adiscounts, null);

                holder.adiscountview1 = preshellItem.findViewById(R.id.adiscountview1);
                holder.discountstxt2 = (TextView) preshellItem
                        .findViewById(R.id.discountstxt2);
                holder.discountstxtf = (TextView) preshellItem
                        .findViewById(R.id.discountstxtf);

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
                preshellItem.setTag(holder);
            }

            AdaptiveEngine.width640(50, holder.discountsrbtn);
            AdaptiveEngine.height640(50, holder.discountsrbtn);
            AdaptiveEngine.height640(110, holder.adiscountslily);
            AdaptiveEngine.textSize640(25, holder.discountstxt2);
            AdaptiveEngine.textSize640(25, holder.discountstxtf);
            AdaptiveEngine.textSize640(20, holder.discountstxt3);

            AdaptiveEngine.width640(100, holder.discountsimg);
            AdaptiveEngine.height640(100, holder.discountsimg);
            AdaptiveEngine.margin640(0, 10, 0, 10, holder.discountsimg);

            AdaptiveEngine.width640(300, holder.discountslly);
            AdaptiveEngine.margin640(0, 10, 0, 10, holder.discountslly);

            AdaptiveEngine.margin640(0, 10, 0, 10, holder.discountsrbtn);
            AdaptiveEngine.margin640(0, 0, 10, 0, holder.discountstxtf);

            final Discountwarrantylist warranty = list.get(position);

            // Unlike the other two lists, the last warranty row always hides its separator, since
            // no section follows it.
            if (position == list.size() - 1) {
                holder.adiscountview1.setVisibility(View.GONE);
            } else {
                holder.adiscountview1.setVisibility(View.VISIBLE);
            }

            holder.discountstxt2.setText(warranty.getProductName());
            // The row shows the unit price, while the amount added to the total is the price
            // multiplied by the quantity (see below).
            holder.discountstxtf.setText(textprice(warranty.getProductPrice()));

            // The image holder is emptied before the single image is added again.
            holder.discountsimg.removeAllViews();

            for (int i = 0; i < 1; i++) {

                View views = LayoutInflater.from(activity).inflate(
                        R.layout.item_imags, null);
                ImageView addimags = (ImageView) views
                        .findViewById(R.id.addimags);
                AdaptiveEngine.width640(90, addimags);
                AdaptiveEngine.height640(100, addimags);

                ImageLoader.getInstance().displayImage(
                        Maths.MatchImgUrl(warranty.getProductImg()),
                        addimags, options);
                holder.discountsimg.addView(views);

            }

            holder.adiscountslily.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Tapping the picked row clears the warranty pick and its price.
                    if (Subscript.equals(String.valueOf(position))) {
                        Subscript = "";

                        productid = "";
                        warrantyprice = Double.valueOf("0");

                    } else {
                        // 默认检测清空
                        for (String key : state.keySet()) {
                            // Every stored flag is cleared; the loop runs at least once because
                            // getView has already recorded this row's key, so Subscript is always
                            // updated here.
                            state.put(key, false);
                            Subscript = String.valueOf(position);
                        }

                        state.put(String.valueOf(position),
                                holder.discountsrbtn.isChecked());

                        // With an empty product id the selection moves but productid and
                        // warrantyprice keep their previous values.
                        if (!TextUtils.isEmpty(warranty.getProductId())) {

                            productid = warranty.getProductId();

                            // The price string is multiplied by the quantity through
                            // Maths.multiplyShowZero, and the result is parsed as a double.
                            warrantyprice = Double.valueOf(Maths
                                    .multiplyShowZero(warranty.getProductPrice(),warranty.getQuantity()));
                        }
                    }

                    textconten();
                    notifyDataSetChanged();
                }
            });

            // Same toggle logic as the row click above.
            holder.discountsrbtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (Subscript.equals(String.valueOf(position))) {
                        Subscript = "";

                        productid = "";

                        warrantyprice = Double.valueOf("0");

                    } else {
                        // 默认检测清空
                        for (String key : state.keySet()) {
                            state.put(key, false);
                            Subscript = String.valueOf(position);
                        }

                        state.put(String.valueOf(position),
                                holder.discountsrbtn.isChecked());

                        if (!TextUtils.isEmpty(warranty.getProductId())) {
                            productid = warranty.getProductId();
                            warrantyprice = Double.valueOf(Maths
                                    .multiplyShowZero(warranty.getProductPrice(),warranty.getQuantity()));
                        }
                    }

                    textconten();
                    notifyDataSetChanged();
                }
            });

            // The checked flag is recomputed from Subscript on each bind, so only one warranty row
            // shows as checked.
            if (Subscript.equals(String.valueOf(position))) {
                state.put(String.valueOf(position), true);
            } else {
                state.put(String.valueOf(position), false);
            }

            boolean res =
                    (state.get(String.valueOf(position)) == null || state.get(String.valueOf(position)) == false) ? false
                            : true;
            if (!res) {
                state.put(String.valueOf(position), false);

            }

            holder.discountsrbtn.setChecked(res);

            return preshellItem;
        }

        public class Holer {

            public View adiscountview1;

            public TextView discountstxt1;
            public TextView discountstxt2;
            public TextView discountstxt3;
            public TextView discountstxtf;
            public LinearLayout discountsimg;
            public RadioButton discountsrbtn;

            public LinearLayout adiscountslily;

            public LinearLayout discountslly;

        }
    }

    /** 商品信息 */
    private void Commodits(DiscountCommoditylist commoditys) {
        // Shows the presale main product; it also sets price and appends to switch_id, so it feeds
        // both the total and the cart string.
        Commodtvs.setVisibility(View.VISIBLE);

        ImageLoader.getInstance().displayImage(Maths.MatchImgUrl(commoditys.getMainProductImg()), Commodityimages, options); // 图片

        Commoditynames.setText(commoditys.getMainProductName()); // 名称

        CommoditytxtPrices.setText(Maths.doubleStrFormat(commoditys.getMainProductPrice())); // 商品价格

        // The main product price becomes one addend of the total; it is parsed with
        // Double.valueOf, so a non-numeric value throws.
        price = Double.valueOf(commoditys.getMainProductPrice());

        // 加载组件商品的产品信息
        List<Discountproductlist> proatlist = commoditys.getDiscountproductlist();

        // With an empty or null product list the bundled-products container is hidden and
        // switch_id is not extended.
        if (proatlist != null && proatlist.size() > 0) {

            AdaptiveEngine.margin640(5, 0, 5, 0, Commodityaddlilys);
            // The strip starts hidden and is made visible inside the loop once a marker view is
            // added.
            Commodityaddlilys.setVisibility(View.GONE);

            AdaptiveEngine.textSize640(22, Commodityttxt3);

            // The piece count is the size of the product list.
            Commodityttxt3.setText(getString(R.string.discount_sum)
                    + proatlist.size() + getString(R.string.discount_piece)); // 商品件数

            for (int i = 0; i < proatlist.size(); i++) {
                Discountproductlist discountproa = proatlist.get(i);
                Commodityaddlilys.setVisibility(View.VISIBLE);
                View view = LayoutInflater.from(this).inflate(
                        R.layout.item_adds, null);

                // Adds one realpromotionid_productid_promotionid_quantity entry per bundled
                // product; for example products A (count 1) and B (count 2) under promotion X give
                // "0_A_X_1^0_B_X_2^".
                switch_id += ("0" + "_" + discountproa.getProductId() + "_" + promtionid + "_" + discountproa.getProductCount() + "^");

                Commodityaddlilys.addView(view);
            }
        } else {
            CommodityContains.setVisibility(View.GONE);
        }

    }

    /**
     * 加入购物车
     **/
    public void getAddShopCar(String pids, Boolean sret) {
        // The confirm button is disabled until a failure path or a navigation branch runs, which
        // blocks duplicate cart submissions. The pids parameter shadows the field of the same
        // name.
        discounttontview.setClickable(false);

        // The request carries the user cookie returned by CookieUtil.
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(
                CookieUtil.getuCookie());

        RequestParams params = new RequestParams();
        // Fixed request values are sent unchanged alongside the cart string built by onClick.
        params.put("cartType", "0");
        params.put("purType", "3");
        params.put("realpromotionid_productid_promotionid_quantity", pids); // 购物车格式realpromotionid_productid_promotionid_quantity
        params.put("needCartDetail", "1");
        params.put("arrivalId", "1");
        params.put("sellerId", "1");
        // cpsid combines a fixed prefix with the install channel reported by the Umeng
        // AnalyticsConfig.
        params.put("cpsid", "yd_app_android_sj_" + AnalyticsConfig.getChannel(DiscountActivity.this));

        // rs is "6" in inlay mode and "5" otherwise.
        if (ModelManager.getInstance().isLetvInlay()) {
            params.put("rs", "6");   //机内埋点的值
        } else {
            params.put("rs", "5");
        }
        // Sends the request as a GET to the cart insert endpoint.
        client.getMethod("https://mcart.shop.example/api/insert/addCart.json", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {

                        // The reply is parsed before the base handler runs, and the button stays
                        // disabled until AddShopCarJson decides the outcome.
                        AddShopCarJson(content, sret);

                        super.onSuccess(content);

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A network failure only re-enables the button; no message is shown here.
                        discounttontview.setClickable(true);

                        super.onFailure(error);
                    }

                });

    }

    /**
     * 解析加入购物车的结果
     **/
    private void AddShopCarJson(String strJson, final Boolean sret) {
        // The parser command is registered before doCommand looks it up by name.
        getEAApplication().registerCommand("ParserServerInfo",
                ParserServerInfo.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        doCommand("ParserServerInfo", request,
                new EAIResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onRuning(EAResponse response) {
                    }

                    @Override
                    public void onSuccess(EAResponse response) {
                        BaseList retEntity =
                                (BaseList) response.getData();
                        // This parser reports success as status 1, unlike the 200 expected from
                        // the offer request.
                        int retCode = retEntity.getMsgInfo().getStatus();

                        // Any other status re-enables the button and shows a message built by
                        // ErrorCodeUtil from the code and the server text.
                        if (retCode != 1) {
                            discounttontview.setClickable(true);

                            CommonUtil.showToast(DiscountActivity.this, new ErrorCodeUtil()
                                    .getMessage(retCode, retEntity.getMsgInfo()
                                            .getMessage()));

                        } else {
                            // On a snapping page with a warranty picked, the warranty is attached
                            // by a second request, and the button stays disabled until that
                            // request finishes.
                            if (sret) {
                                if (!TextUtils.isEmpty(productid)) {
                                    getaddcatr(promtionid, productid);
                                } else {
                                    // On a snapping page without a warranty, the flow re-enables
                                    // the button and goes straight to ShopMainActivity page 3.
                                    discounttontview.setClickable(true);

                                    onlyFinish();
                                    overridePendingTransition(
                                            R.anim.push_right_in,
                                            R.anim.push_right_out);
                                    Bundle page = new Bundle();
                                    page.putInt("page", 3);
                                    intoActivity(ShopMainActivity.class,
                                            page, true);
                                }
                            }

                            // Non-snapping pages already sent the warranty inside the cart string,
                            // so they navigate right away.
                            if (!sret) {
                                discounttontview.setClickable(true);

                                onlyFinish();
                                overridePendingTransition(
                                        R.anim.push_right_in,
                                        R.anim.push_right_out);
                                Bundle page = new Bundle();
                                page.putInt("page", 3);
                                intoActivity(ShopMainActivity.class, page,
                                        true);
                            }

                        }

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(EAResponse response) {
                        // A parse failure re-enables the button so the user can retry.
                        discounttontview.setClickable(true);

                    }
                }, false, false);
    }

    /**
     * 给购物车中的商品添加保修
     **/
    public void getaddcatr(String promtionid, String productid) {

        // Attaches the picked warranty to the cart item under the given promotion; it is used only
        // after a successful cart insert on a snapping page.
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(
                CookieUtil.getuCookie());

        RequestParams params = new RequestParams();
        // Sends the promotion and product ids as separate parameters rather than as a cart string.
        params.put("PROMOTION_ID", promtionid); // 促销id
        params.put("PRODUCT_ID", productid); // 商品id
        params.put("arrivalId", "1");
        // needCartDetail is sent as "true" here, whereas the insert request sends "1".
        params.put("needCartDetail", "true");
        params.put("cartType", "0");
        params.put("cpsid", "yd_app_android_sj_" + AnalyticsConfig.getChannel(DiscountActivity.this));

        if (ModelManager.getInstance().isLetvInlay()) {
            params.put("rs", "6");   //机内埋点的值
        } else {
            params.put("rs", "5");
        }
        // Sends the request as a GET to the insurance update endpoint.
        client.getMethod("https://mcart.shop.example/api/update/updateInsurance.json", params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {

                        // The reply is parsed by addcatrJson before the base handler runs.
                        addcatrJson(content);

                        super.onSuccess(content);

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A network failure re-enables the button and leaves the user on this
                        // screen.
                        discounttontview.setClickable(true);

                        super.onFailure(error);
                    }

                });

    }

    /**
     * 解析添加保修的结果
     **/
    private void addcatrJson(String strJson) {
        // The parser command is registered before it is run by name.
        getEAApplication().registerCommand("ParserAddExtension",
                ParserAddExtension.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        doCommand("ParserAddExtension", request,
                new EAIResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onRuning(EAResponse response) {
                    }

                    @Override
                    public void onSuccess(EAResponse response) {
                        // The button is re-enabled before the result is examined, so it is usable
                        // again even when an error is shown.
                        discounttontview.setClickable(true);

                        BaseList retEntity =
                                (BaseList) response.getData();
                        int retCode = retEntity.getMsgInfo().getStatus();

                        // Both status 1 and status 5 count as success and lead to ShopMainActivity
                        // page 3; any other status shows the server message.
                        if (1 != retCode && 5 != retCode) {

                            CommonUtil.showToast(DiscountActivity.this, retEntity.getMsgInfo()
                                    .getMessage());
                        } else {
                            onlyFinish();
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                            Bundle page = new Bundle();
                            page.putInt("page", 3);
                            intoActivity(ShopMainActivity.class, page, true);
                        }

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(EAResponse response) {
                        // A parse failure only re-enables the button.
                        discounttontview.setClickable(true);

                    }
                }, false);
    }
}
