/*
 * Shows one product's detail page as an embedded React Native view, with a second tab that loads
 * the product's web page in a WebView. onCreate reads the launching bundle to fill the product,
 * SKU and rush IDs, builds the title bar and WebView, mounts the React component and shows a
 * progress dialog. The JS side pulls those IDs through handleNativeResult("getProductInfo") and
 * drives the screen through handleNative messages, whose "productDetailInfo" message supplies the
 * URL and share data and closes the dialog. The activity registers itself as the native callback
 * under "React_ProductInfo_Detail" in onResume, so JS messages reach it only after the first
 * resume.
 */
package com.letv.letvshop.reactnative.productinfo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.util.EALogger;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.OnlineCustomActivity;
import com.letv.letvshop.activity.ProductBaskOrderActivity;
import com.letv.letvshop.activity.base.BaseReactActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.app.StatusBarTranslucentHelper;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.model.ZalvozoLoginModel;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.view.photoview.main.ImagePagerActivity;
import com.letv.letvshop.reactnative.env.ReactNativeEnv;
import com.letv.letvshop.reactnative.util.ReactJSEventBus;
import com.letv.letvshop.reactnative.util.ReactNativeCallback;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AddShopCarUtil;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Back handling is shared with React Native through DefaultHardwareBackBtnHandler, and JS messages
 * arrive through the ReactNativeCallback methods.
 */
public class ReactJSProductInfoActivity extends BaseReactActivity implements DefaultHardwareBackBtnHandler, ReactNativeCallback {
    private ImageView back, share, productrule, icon, back_bottom, share_bottom;
    private RelativeLayout title_layout;
    private boolean isWelcomeIn = false;
    private Advertise advs = null;
    private String product_ProNo = "";
    private String product_SkuNo = "";
    /**
     * Taken only from the Advertise id in the "advs" branch, so it stays "" for pid launches; it
     * is sent to JS and to rushCart.
     */
    private String rushIds = "";
    /**
     * -1 when there is no "bundle" extra, 1 for an "advs" launch, 2 for a "pid" launch and 0 for
     * any other bundle.
     */
    private int pageReferType = -1;
    /**
     * Expected as "proNo&skuNo", split in parseBundleData.
     */
    private String pageReferpids = "";
    private boolean isSourceShopCart = false;
    /**
     * When true, closing the page through back also sends the product-detail close broadcast.
     */
    private boolean isHideLeCloudIcon = false;
    private CountDownTimer mCountDownTimer;

    //webview对象
    private WebView mWebView = null;
    /**
     * These four stay "" until JS sends "productDetailInfo", so sharing or opening the web tab
     * before then uses empty values.
     */
    private String mProductUrl = "";
    private String mProductMainName = "";
    private String mShareImageUrl = "";
    private String mShareUrl = "";
    private AddShopCarUtil addShopCarUtil;

    // react detail title
    private View mTitleLinear, mTitleUrlLinear;
    private TextView mTitle, mTitleUrl;

    /**
     * parseBundleData runs before the React view mounts, but in the pid case the IDs are set later
     * in a logon callback, so an early "getProductInfo" query can still see empty strings. The
     * progress dialog shown last stays up until JS sends "productDetailInfo" or "closeProgress".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_reactjs_productdetail_layout);

        // The status bar icon colour is changed only on KitKat or later and only when
        // isLetvInlay() is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (ModelManager.getInstance().isLetvInlay()) {
                StatusBarTranslucentHelper.setStatusBarIconColor(this.getWindow(), getApplicationContext().getResources().getColor(R.color.black));
            }
        }

        parseBundleData();

        initTitleView();

        initWebview();

        // No initial props are passed; the component gets its product data by calling back through
        // handleNativeResult.
        initReactView(R.id.product_detail_reactview, "zalvozo_react_android_productinfo_detail", null);

        addShopCarUtil = new AddShopCarUtil(this);

        showProgressDialog();
    }

    /**
     * Text zoom is pinned at 100 so the page ignores the system font scale, and the default
     * clients keep link navigation inside this WebView instead of handing it to a browser.
     */
    private void initWebview() {
        mWebView = (WebView) findViewById(R.id.product_detail_webview);

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportZoom(true);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setAllowFileAccess(true);

        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * The click listener used here is a field initializer, which has already run before onCreate,
     * so it is never null at this point.
     */
    private void initTitleView() {
        title_layout = (RelativeLayout) findViewById(R.id.product_detail_up_layout_title);
        back = (ImageView) findViewById(R.id.product_detail_back_img);
        share = (ImageView) findViewById(R.id.product_detail_share_img);
        productrule = (ImageView) findViewById(R.id.product_rule_btn);
        // The rule button appears only when isLetvInlay() is true, and only then does the
        // five-second timer that swaps its image start.
        if (ModelManager.getInstance().isLetvInlay()) {
            productrule.setVisibility(View.VISIBLE);
            startProductRuleCountDown();
        }
        icon = (ImageView) findViewById(R.id.product_detail_share_icon);
        back_bottom = (ImageView) findViewById(R.id.product_detail_back_img_bottom);
        share_bottom = (ImageView) findViewById(R.id.product_detail_share_img_bottom);

        mTitleLinear = findViewById(R.id.product_detail_title_panel);
        mTitleUrlLinear = findViewById(R.id.product_detail_urltitle_panel);
        mTitle = (TextView) findViewById(R.id.product_detail_title);
        mTitleUrl = (TextView) findViewById(R.id.product_detail_urltitle);

        icon.setVisibility(View.VISIBLE);
        share_bottom.setVisibility(View.VISIBLE);

        back.setOnClickListener(clickListener);
        share.setOnClickListener(clickListener);
        productrule.setOnClickListener(clickListener);
        back_bottom.setOnClickListener(clickListener);
        share_bottom.setOnClickListener(clickListener);

        // These two containers act as tabs: the first shows the React view, the second shows the
        // web page.
        findViewById(R.id.product_detail_title_linear).setOnClickListener(clickListener);
        findViewById(R.id.product_detail_urltitle_linear).setOnClickListener(clickListener);
    }

    /**
     * For "pid", a value such as "P100&S200" gives proNo P100 and skuNo S200; "P100" gives proNo
     * P100 and an empty skuNo; extra parts after the second are ignored; an empty or missing pid
     * leaves both fields "". Nothing changes when the intent has no "bundle" extra.
     */
    private void parseBundleData() {
        if (getIntent().getBundleExtra("bundle") != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");

            // The "advs" key takes priority; "hideLeCloudIcon" and "shopCart" are read only in
            // this branch.
            if (bundle.containsKey("advs")) {
                isWelcomeIn = bundle.getBoolean("isWelcomeIn");
                advs = (Advertise) bundle.getSerializable("advs");
                if (advs != null) {
                    rushIds = advs.getId();
                    product_ProNo = advs.getLink();
                    product_SkuNo = advs.getSkuNo();
                }

                if (bundle.containsKey("hideLeCloudIcon")) {
                    isHideLeCloudIcon = bundle.getBoolean("hideLeCloudIcon");
                }
                pageReferType = 1;
                isSourceShopCart = bundle.getBoolean("shopCart", false);
            } else if (bundle.containsKey("pid")) {
                EALogger.i("adb", "----------------------------------------------pid");
                pageReferType = 2;

                // The pid is parsed only if the logon check succeeds, and the work is posted to
                // the UI thread because the callback thread is not fixed here.
                ModelManager.getInstance().getLogonModel().checkLogonIfExist(this, new ILogonCallBack() {
                    @Override
                    public void successRun() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pageReferpids = bundle.getString("pid");
                                if (TextTools.isNotNULL(pageReferpids)) {
                                    String[] pidParts = pageReferpids.split("&");
                                    if (pidParts.length >= 2) {
                                        product_ProNo = pidParts[0];
                                        product_SkuNo = pidParts[1];
                                    } else if (pidParts.length == 1) {
                                        product_ProNo = pidParts[0];
                                        product_SkuNo = "";
                                    }
                                }
                                // Called on every successful check, whether or not a pid was
                                // parsed.
                                ZalvozoLoginModel.clearLephoneCallback();
                            }
                        });
                    }
                });
            } else {
                pageReferType = 0;
            }
        }
    }

    /**
     * Any running timer is cancelled first so two timers never race to change the image. The 1000
     * ms ticks do nothing; only the finish after 5000 ms swaps the drawable.
     */
    public void startProductRuleCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                productrule.setImageResource(R.drawable.button_rule_selector);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Registration repeats on every resume, and both the React host resume and the registration
     * are skipped when no instance manager exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
            ReactNativeEnv.getInstance().registerLMNativeCallback("React_ProductInfo_Detail", this);
        }

        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * Unmounting the root view detaches the React component from this activity's layout.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((ReactRootView) findViewById(R.id.product_detail_reactview)).unmountReactApplication();
    }

    /**
     * Only a BACK press with ACTION_DOWN is consumed: the page finishes, then the close broadcast
     * may be sent. Returning true without calling super keeps the framework's default back
     * tracking from running for that press, so onBackPressed is normally not reached through the
     * hardware key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        finishPage();
                        sendCloseProductDetail();
                        return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * React Native handles back first and, if JS does not consume it, calls
     * invokeDefaultOnBackPressed.
     */
    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * JS is told the page is closing before finish(), so the React side can react while the bridge
     * is still attached.
     */
    public void finishPage() {
        ReactJSEventBus.getInstance().sendParams2JS("Event_finishProductDetailPager", new JSONObject());
        AgnesUtil.getInstance(this).reportClickEvent("A6-1");
        finish();
    }

    /**
     * Calls the superclass directly because calling onBackPressed here would hand the press back
     * to React Native again in a loop.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.product_detail_back_img_bottom:
                case R.id.product_detail_back_img:
                    finishPage();
                    sendCloseProductDetail();
                    break;

                case R.id.product_detail_share_img_bottom:
                case R.id.product_detail_share_img:
                    // The same formatted product-name string serves as both the share title and
                    // the share text.
                    ModelManager.getInstance().getShareModel().showShareNotRequest(ReactJSProductInfoActivity.this, String.format(getString(R.string.product_detail_share), mProductMainName), Maths.MatchImgUrl(mShareImageUrl), mShareUrl, String.format(getString(R.string.product_detail_share), mProductMainName));
                    break;

                // Hiding the WebView reveals the React view underneath and recolours the two tabs
                // to mark the first as active.
                case R.id.product_detail_title_linear:
                    mWebView.setVisibility(View.GONE);
                    mTitleLinear.setBackgroundResource(R.color.f05353);
                    mTitleUrlLinear.setBackgroundResource(R.color.gray_F5);
                    mTitle.setTextColor(getResources().getColor(R.color.f05353));
                    mTitleUrl.setTextColor(getResources().getColor(R.color.gray_666));
                    break;

                case R.id.product_detail_urltitle_linear:
                    mWebView.setVisibility(View.VISIBLE);
                    // The URL is reloaded on every tap, and the WebView's LOAD_NO_CACHE mode means
                    // each load goes back to the network.
                    mWebView.loadUrl(mProductUrl);
                    mTitleLinear.setBackgroundResource(R.color.gray_F5);
                    mTitleUrlLinear.setBackgroundResource(R.color.f05353);
                    mTitle.setTextColor(getResources().getColor(R.color.gray_666));
                    mTitleUrl.setTextColor(getResources().getColor(R.color.f05353));
                    break;

                case R.id.product_rule_btn:
                    // The page is opened through the web-kit model with the type code 39 as given.
                    ModelManager.getInstance().getWebKitModel().showWebPage(ReactJSProductInfoActivity.this, 39, "http://m.shop.example/articles/view/id-3461.html");
                    break;
            }

        }
    };

    /**
     * react callback
     * @param params
     */
    @Override
    public void handleNativeResult(String params, Callback callback) {
        JSONObject reactJSData = new JSONObject();

        try {
            JSONObject paramsObject = new JSONObject(params);
            String messageType = paramsObject.optString("type");

            switch (messageType) {
                case "getProductInfo":
                    reactJSData.put("proNo", product_ProNo);
                    reactJSData.put("skuNo", product_SkuNo);
                    reactJSData.put("rushIDs", rushIds);
                    reactJSData.put("isLogin", User.getInstance().getLoginstate());
                    break;
            }
        } catch (Exception e) {
            EALogger.exception(e);
        }

        if (callback != null) {
            EALogger.i("ReactjsProductInfoActivity", "reactJSData==>" + reactJSData.toString());

            callback.invoke(reactJSData.toString());
        }
    }

    /**
     * react callback
     * @param params
     */
    @Override
    public void handleNative(String params) {
        try {
            JSONObject paramsObject = new JSONObject(params);
            String messageType = paramsObject.optString("type");

            switch (messageType) {
                case "initError":
                    finishPage();
                    break;
                case "toProductImageList":
                    // When "imgList" is absent, optJSONArray returns null and the loop throws, so
                    // the exception is logged and no viewer opens.
                    JSONArray imgArrayList = paramsObject.optJSONArray("imgList");
                    ArrayList<String> imgList = new ArrayList<>();
                    for (int i = 0; i < imgArrayList.length(); i++) {
                        imgList.add(Maths.MatchImgUrl(imgArrayList.getString(i)));
                    }

                    AgnesUtil.getInstance(this).reportClickEvent("A6-7");
                    Intent intent = new Intent(this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", imgList);
                    // A missing "currentIndex" gives 0, so the viewer starts at the first image.
                    intent.putExtra("image_index", paramsObject.optInt("currentIndex"));
                    startActivity(intent);
                    break;

                case "toCommentView":
                    Bundle bundle = new Bundle();
                    bundle.putString("spuNo", paramsObject.optString("spuNo"));
                    new AboutJump(this).intoActivity(ProductBaskOrderActivity.class, bundle);
                    break;

                case "addCart":
                    // "1" maps to 0 and "3" to 1, both sent to addCart with the original string;
                    // "4" maps to 2, a rush purchase that needs login first. Any other value, such
                    // as "2", stays -1 and does nothing.
                    String purType = paramsObject.optString("purType");

                    int purTypeInt = -1;
                    switch (purType) {
                        case "1":
                            purTypeInt = 0;
                            break;

                        case "3":
                            purTypeInt = 1;
                            break;

                        case "4":
                            purTypeInt = 2;
                            break;
                    }

                    switch (purTypeInt) {
                        case 0:
                        case 1:
                            AgnesUtil.getInstance(this).reportClickEvent("A6-11");
                            addShopCarUtil.addCart(purType, paramsObject.optString("pids"));
                            break;

                        case 2://闪购預约购买
                            // After a successful login, the progress dialog opens and rushCart is
                            // called with rushIds, which is "" unless the page was opened from an
                            // Advertise.
                            ModelManager.getInstance().getLogonModel().showLogonPage(this, new ILogonCallBack() {
                                @Override
                                public void successRun() {
                                    PromptManager.getInstance(ReactJSProductInfoActivity.this).showProgressDialog();
                                    AgnesUtil.getInstance(ReactJSProductInfoActivity.this).reportClickEvent("A6-11");
                                    addShopCarUtil.rushCart(rushIds, paramsObject.optString("pids"), paramsObject.optString("randomCode"), paramsObject.optString("recommendSuitPids"));
                                }
                            });
                            break;
                    }
                    break;

                case "productDetailInfo":
                    // These values feed the share button and the web tab; closing the dialog here
                    // ends the wait started in onCreate.
                    mProductUrl = paramsObject.optString("productUrl");
                    mProductMainName = paramsObject.optString("productMainName");
                    mShareImageUrl = paramsObject.optString("shareImageUrl");
                    mShareUrl = paramsObject.optString("shareUrl");

                    closeProgressDialog();
                    break;

                case "toGuestService":
                    ModelManager.getInstance().getLogonModel().showLogonPage(this, new ILogonCallBack() {
                        @Override
                        public void successRun() {
                            new AboutJump(ReactJSProductInfoActivity.this).intoActivity(OnlineCustomActivity.class);
                        }
                    });
                    break;

                case "toCartView":
                    addShopCarUtil.goShopCart();
                    break;

                case "showProgress":
                    showProgressDialog();
                    break;

                case "closeProgress":
                    closeProgressDialog();
                    break;

                // Same switch to the web tab as a tap on the second title, except the inactive
                // title uses gray_5E5B5B instead of gray_666.
                case "showDetail":
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.loadUrl(mProductUrl);
                    mTitleLinear.setBackgroundResource(R.color.gray_F5);
                    mTitleUrlLinear.setBackgroundResource(R.color.f05353);
                    mTitle.setTextColor(getResources().getColor(R.color.gray_5E5B5B));
                    mTitleUrl.setTextColor(getResources().getColor(R.color.f05353));
                    break;
            }
        } catch (Exception e) {
            EALogger.exception(e);
        }
    }

    /**
     * Both dialog helpers go through the PromptManager instance for this activity, so a show here
     * and a close from a JS message act on the same dialog.
     */
    private void showProgressDialog() {
        PromptManager.getInstance(ReactJSProductInfoActivity.this).showProgressDialog();
    }

    private void closeProgressDialog() {
        PromptManager.getInstance(ReactJSProductInfoActivity.this).closeProgressDialog();
    }

    /**
     * Results from started activities are only logged; nothing on the page is refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        EALogger.i("ReactjsProductActivity", "onActivityResult==>" + resultCode);
    }

    /**
     * Runs after finish() in both back paths; finish() only schedules the close, so sending the
     * broadcast here still works.
     */
    private void sendCloseProductDetail() {
        if (isHideLeCloudIcon) {
            sendBroadcast(new Intent("com.zalvozo.action.productdetail.close"));
        }
    }

}
