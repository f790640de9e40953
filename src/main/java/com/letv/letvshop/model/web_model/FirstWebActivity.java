/*
 * Shows a web page inside a WebView and turns the page's navigation into native app actions.
 * initUrlAndTitle reads the launching bundle's "fromPages" code into currentWebState and picks the
 * start address and title-bar buttons from it. onCreate then configures the WebView, attaches one
 * of two WebViewClients depending on that code, syncs login cookies, may wrap the address in a
 * sign-on redirect, and loads it with an SSOTK header. The page's custom-scheme links are
 * intercepted to open native screens, share, log in or close, while the WebChromeClient drives the
 * progress bar, file choosers and location prompts. Closing goes through the finish override,
 * which may first open a screen chosen by jumpFrom.
 */
package com.letv.letvshop.model.web_model;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.ConfirmSeatActivity;
import com.letv.letvshop.activity.PhoneAttributActivity;
import com.letv.letvshop.activity.ShopMainActivity;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.model.TitleBarModel;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.net.NetUtil;
import com.letv.letvshop.reactnative.order.ReactJsOrderListActivity;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.util.UrlAnalysis;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.redpacketsdk.RedPacketSdkManager;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * webView Activity
 *
 */
public class FirstWebActivity extends BaseActivity {
    /**
     * The single WebView of the activity, created in setLayout and destroyed and nulled in
     * onDestroy; callbacks such as onPause and the title-bar listeners use it without a null
     * check, so they rely on running before onDestroy.
     */
    private WebView          webClientView;
    private ProgressBar      progressBar         = null;
    private RelativeLayout   relativeLayout;
    private TextView         nullView;
    // 进度条样式
    private boolean          isAdd               = false;                           // 是否已经add
    /**
     * Only Horizontal makes onProgressChanged attach the bar to the WebView and update its value;
     * with Circle the bar is shown and hidden but never attached.
     */
    private int              progressStyle       = Horizontal;
    private TitlePopup       titlePopup;
    /**
     * Height in pixels passed to addView for the progress bar; the width passed there is -1, which
     * matches the WebView's width.
     */
    private int              barHeight           = 8;
    public static int        Circle              = 1;
    public static int        Horizontal          = 2;
    /**
     * Mode code taken from the "fromPages" extra in initUrlAndTitle and read later in onCreate, in
     * the URL handler, onKeyDown and MyWebViewClient, so initUrlAndTitle must run before those.
     * Code 27 selects MyWebViewClient, 13 the payment rules, 33 the seat-selection rules and 37
     * the extra cookie setup.
     */
    private int              currentWebState;                                       // 每次进入webActive时，基本确定了currentWebState的值
    /**
     * Pending callback of the older file chooser; onActivityResult answers it once and clears it,
     * and a later openFileChooser call overwrites it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback of onShowFileChooser; onActivityResult always answers it, with an empty
     * array on cancel, and then clears it.
     */
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Raw share payload after the share prefix, kept from the last share link.
     */
    private String           seatString;
    private Context          context;
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell which
     * pending callback to answer.
     */
    private static final int FILECHOOSER_RESULTCODE              = 1;
    private static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    private int              headimage_index;
    private String           headimage           = "";
    private int              cookid_userid_index;
    private String           cookie_userid       = "";
    private int              username_index;
    private String           user_name           = "";
    private int              cookies_linkdata_index;
    private String           cookies_linkdata    = "";
    private int              sso_tk_index;
    private String           sso_tk              = "";
    private int              cookie_timeout_id;
    private String           cookie_timeout      = "";
    private int              cookie_token_date_id;
    private String           cookie_token_date   = "";
    /**
     * Origin of a payment page (1 pending payment, 2 cart, 3 buy now, per the note in case 13);
     * the finish override opens a matching screen for 1, 2 or 3 before closing. It stays 0 unless
     * the mode is 13.
     */
    private int              jumpFrom;
    private String           h5Url               = "";
    /**
     * Address the WebView loads; chosen in initUrlAndTitle, possibly wrapped in the sign-on
     * redirect in onCreate, and reused for cookie syncing after a login.
     */
    private String           openHtmlURL;
    /**
     * Movie and showtime values copied from the bundle in mode 33 and forwarded unchanged,
     * together with the seat text from the page, to ConfirmSeatActivity.
     */
    private String           movieid;
    private String           moviename;
    private String           cinema;
    private String           date;
    private String           seat_info;
    private String           seqid;
    private String           price;

    /**
     * Registered in onCreate and unregistered in onDestroy for the login action; after a login
     * elsewhere in the app it pushes fresh cookies for the current address and reloads the page.
     */
    private BroadcastReceiver loginedReceiver      = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BroswerCookieHandler.getInstance().syncCookie(openHtmlURL,
                    context);
            // Reloading only after the sync lets the new request carry the login cookies.
            webClientView.reload();
        }
    };

    /**
     * Builds the view tree in code: a RelativeLayout holding the full-size WebView, with the
     * progress bar inflated for later use by onProgressChanged.
     */
    @Override
    protected void setLayout() {
        context = this;
        relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundColor(context.getResources().getColor(
                R.color.transparency));
        webClientView = new WebView(context);
        
        // setAcceptThirdPartyCookies exists only from Lollipop on, and from there WebView refuses
        // third-party cookies by default, so pages that sign in through another domain depend on
        // this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager instance = CookieManager.getInstance();
            instance.setAcceptThirdPartyCookies(webClientView,true);
        }
        
        relativeLayout.addView(webClientView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        // Inflated with no parent, so the bar is not in any layout until onProgressChanged adds it
        // to the WebView.
        progressBar = (ProgressBar) LayoutInflater.from(context).inflate(
                R.layout.progress_horizontal, null);
        webClientView.setLayoutParams(params);
        nullView = new TextView(this);
        nullView.setLayoutParams(params);
        setContentView(relativeLayout);
    }

    /**
     * Unregisters the login receiver, which onCreate always registers, then tears the WebView
     * down: stop loading, drop history and child views (the progress bar among them), destroy it
     * and null the field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginedReceiver);
        if (webClientView != null) {
            webClientView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webClientView.stopLoading();
            webClientView.clearHistory();
            webClientView.clearView();
            webClientView.removeAllViews();
            webClientView.destroy();
            webClientView = null;
            System.gc();
        }
    }

    /**
     * 保存页面信息
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys, "fromPages" and "H5Url", that initUrlAndTitle reads, so a restored
        // bundle can be fed straight back into it; the WebView's own back-stack state goes into
        // the same bundle.
        outState.putInt("fromPages", currentWebState);
        outState.putString("H5Url", h5Url);
        super.onSaveInstanceState(outState);
        if (webClientView != null) {
            webClientView.saveState(outState);
        }
    };

    /**
     * Routes picker results back to the page. For code 1 the older callback gets the chosen Uri,
     * or null on cancel or missing data; for code 2 the newer callback gets a one-element array or
     * an empty one. Each callback is cleared after use so the next chooser starts fresh; other
     * codes only reach the base class and the share library's handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // With no pending callback the method returns here, which also skips the base-class
            // and share-library calls at the end.
            if (null == mUploadMessage)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // The newer callback is answered even on cancel; an empty array reports that nothing
            // was chosen.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            }else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Runs in a fixed order: register the login receiver, pick the bundle, try a login, read mode
     * and address in initUrlAndTitle, apply settings, attach the client for the mode, sync
     * cookies, build the header and sign-on wrapper, then load. The WebChromeClient is attached
     * after loadUrl but still inside this call.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.letv.letvshop.intent.action.LOGINED");
        this.registerReceiver(loginedReceiver, filter);
        // A fresh launch reads the intent bundle through getBundle; after recreation the saved
        // state is used instead, but only when the WebView already exists, otherwise the empty
        // bundle stays.
        Bundle bundle = new Bundle();
        if (savedInstanceState == null) {
            bundle = getBundle();
        }

        if (savedInstanceState != null) {
            if (webClientView != null) {
                bundle = savedInstanceState;
                webClientView.restoreState(savedInstanceState);
            }
        }

        // When a user object exists but is not logged in, the logon model's makeLogonIfExist runs
        // with a null callback before cookies are synced below.
        if (AppApplication.user != null && !AppApplication.user.getLoginstate()) {
            ModelManager.getInstance().getLogonModel().makeLogonIfExist(this, null);
        }
        // 为页面放置标题及返回键
        initUrlAndTitle(bundle);
        webClientView.setClickable(true);
        webClientView.getSettings().setUseWideViewPort(true);
        webClientView.getSettings().setSupportZoom(true);
        webClientView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE ignores the HTTP cache, so each load goes to the network.
        webClientView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webClientView.getSettings().setAllowFileAccess(true);
        webClientView.getSettings().setDomStorageEnabled(true);
        webClientView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webClientView.getSettings().setTextZoom(100);
        webClientView.getSettings().setUseWideViewPort(true);
        webClientView.getSettings().setLoadWithOverviewMode(true);
        // Default zoom by screen density: 120 dpi gets CLOSE, 213, 240 and 320 get FAR, and 160 or
        // any unlisted value gets MEDIUM; for example a 480 dpi screen falls to the else branch
        // and gets MEDIUM.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        if (mDensity == 240) {
            webClientView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webClientView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            webClientView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 320) {
            webClientView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if(mDensity == 213){
            webClientView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }else {
            webClientView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        webClientView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Mode 27 installs MyWebViewClient through initWebViewSettings; all other modes use the
        // client below with its custom-scheme rules.
        if (currentWebState == 27) {
            initWebViewSettings();
        } else {
            // 为界面添加监听
            webClientView.setWebViewClient(new WebViewClient() {
                // 在onPageStarted之前调用，应该在这里做拦截处理
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                    EALogger.i("webview", "webview跳转的URL：" + url);
                    // The user agent is set again on every navigation, so pages after the first
                    // keep the app's agent string.
                    view.getSettings().setUserAgentString(NetUtil.getUserAgent());
                    //支付H5结束时候传递字符串监听
                    if (currentWebState == 13) {
                        // In payment mode 13 only three payment-result addresses are checked; each
                        // closes the activity, and the order-list one also opens that screen with
                        // a "pay" flag. The branch always returns the default result, so none of
                        // the later rules apply in this mode.
                        if ("http://m.zalvozo.com/".equals(url)) {
                            finish();
                        }
                        if ("letv://chakandingdan".equals(url)) {
                            finish();
                            Bundle bundle = new Bundle();
                            bundle.putString("pay", "pay");
                            intoActivity(ReactJsOrderListActivity.class, bundle);
                        }

                        if ("letv://chongxinzhifu".equals(url)) {
                            finish();
                        }

                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    // The rules below apply to every mode except 13; each matched command returns
                    // true so the WebView does not try to load the custom address itself.
                    if ("letv://historyBack".equals(url)) {
                        finish();
                        return true;
                    }

                    // Shows the login page; on success the cookies for the current address are
                    // synced, and no reload happens in this callback.
                    if ("letv://tologin".equals(url)) {
                        ModelManager.getInstance().getLogonModel().showLogonPage(FirstWebActivity.this, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                BroswerCookieHandler.getInstance().syncCookie(openHtmlURL, context);
                            }
                        });
                        return true;
                    }

                    // Share command: the address is URL-decoded and the payload after the prefix
                    // is split on '|' into at least four fields, where "0" means empty. For a
                    // payload "a|b|c|d" the share gets "b", "d", "c", "a", mapping fields 1, 3, 2,
                    // 0 in that order. If decoding fails the string stays empty, nothing is
                    // shared, and the link is still consumed.
                    if (url.startsWith("zalvozo://lecodeshare-")) {
                        String URL = "";
                        try {
                            URL = URLDecoder.decode(url, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        if (!"".equals(URL)) {
                            seatString = URL.substring("zalvozo://lecodeshare-".length());
                            String[] SeatString = seatString.split("\\|");
                            ModelManager.getInstance().getShareModel().showShareNotRequest(FirstWebActivity.this, SeatString[1].equals("0") ? "" : SeatString[1], SeatString[3].equals("0") ? "" : SeatString[3], SeatString[2].equals("0") ? "" : SeatString[2], SeatString[0].equals("0") ? "" : SeatString[0]);
                        }
                        return true;
                    }

                    // Seat-selection mode 33 checks only the cart command and the seat command;
                    // any other address in this mode skips the product, player and dash rules and
                    // goes on to the external-app check.
                    if (currentWebState == 33) {
                        if ("letv://cart".equals(url)) {
                            onlyFinish();
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                            Bundle bundle = new Bundle();
                            bundle.putInt("page", 3);
                            intoActivity(ShopMainActivity.class, bundle, true);
                            return true;
                        }
                        // Seat command: everything after the prefix becomes the seat text, sent
                        // with the stored movie fields to ConfirmSeatActivity.
                        if (url.startsWith("letv://sno-")) {
                            seat_info = url.substring("letv://sno-".length());
                            Bundle bundle = new Bundle();
                            bundle.putString("movieId", movieid);
                            bundle.putString("movieName", moviename);
                            bundle.putString("cinema", cinema);
                            bundle.putString("date", date);
                            bundle.putString("seat", seat_info);
                            bundle.putString("seqid", seqid);
                            bundle.putString("price", price);
                            intoActivity(ConfirmSeatActivity.class, bundle);
                            return true;
                        }
                    } else {
                        if ("letv://cart".equals(url)) {
                            onlyFinish();
                            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                            Bundle bundle = new Bundle();
                            bundle.putInt("page", 3);
                            intoActivity(ShopMainActivity.class, bundle, true);
                            return true;
                        }
                        // Product links carry query parameters parsed by UrlAnalysis.URLRequest:
                        // "id" becomes the advertise link and "rushid" its id. The detail variant
                        // also reports a click event before opening the product screen; the
                        // attribute variant below skips the report.
                        if (url.startsWith("zalvozo://productdetail")) {
                            Map<String, String> map = UrlAnalysis.URLRequest(url);
                            Advertise advertise = new Advertise();
                            advertise.setLink(map.get("id"));
                            advertise.setId(map.get("rushid"));
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("advs", advertise);
                            AgnesUtil.getInstance(context).reportClickEvent("A6-8");
                            intoActivity(ReactJSProductInfoActivity.class, bundle);
                            return true;
                        }
                        if (url.startsWith("zalvozo://productattribut")) {
                            Map<String, String> map = UrlAnalysis.URLRequest(url);
                            Advertise advertise = new Advertise();
                            advertise.setLink(map.get("id"));
                            advertise.setId(map.get("rushid"));
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("advs", advertise);
                            intoActivity(ReactJSProductInfoActivity.class, bundle);
                            return true;
                        }
                        // The player link's programId is read and captured before login; the
                        // broadcast that opens the player is sent only from the login success
                        // callback.
                        if (url.startsWith("zalvozo://lecloud")) {//打开乐视云播放器
                            Map<String, String> map = UrlAnalysis.URLRequest(url);
                            final String programId = map.get("programId");//普通点播ID
                            ModelManager.getInstance().getLogonModel().showLogonPage(FirstWebActivity.this, new ILogonCallBack() {
                                @Override
                                public void successRun() {
                                    Intent intent = new Intent();
                                    intent.setAction("com.zalvozo.action.home.openlecloud");
                                    intent.putExtra("programId", programId);
                                    context.sendBroadcast(intent);
                                }
                            });
                            return true;
                        } else {
                            // Any other address is split on '-': for "scheme-42" the target is
                            // "scheme" and the argument "42". Two targets are acted on, one simply
                            // consumed and one opening the phone-attribute screen with the
                            // argument as "PID"; an address without a dash matches neither.
                            String[] urlParts = url.split("-");
                            if (urlParts != null) {
                                if (urlParts.length > 1) {
                                    String target = urlParts[0];
                                    String ad_link = urlParts[1];
                                    if ("letv://Macke".equals(target)) {
                                        return true;
                                    }

                                    if ("letv://PhoneAttribut".equals(target)) {
                                        finish();
                                        overridePendingTransition(
                                                R.anim.push_right_in,
                                                R.anim.push_right_out);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("PID", ad_link);
                                        intoActivity(PhoneAttributActivity.class, bundle);
                                        return true;
                                    }
                                }
                            }
                        }
                    }

                    //通过另外一个应用程序打开H5的url
                    if (!url.startsWith("http")) {
                        // "https" also starts with "http", so only non-web schemes reach this
                        // block; they are handed to another app through ACTION_VIEW, and if
                        // starting it throws, the error is logged and the default handling
                        // decides.
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Returns the base result, so ordinary web addresses load in this WebView.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    EALogger.i("webview", "onPageStarted中加载的url：" + url);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // After every finished page the title bar takes that page's title.
                    String title = view.getTitle();
                    setTitle(title);
                    EALogger.i("webview", "webview标题：" + title);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Certificate errors cancel the load, so a page with a failing certificate is
                    // not shown.
                    handler.cancel();
                }
            });
        }

        // 同步cookie
        BroswerCookieHandler.getInstance().syncCookie(openHtmlURL, context);

        // The header map sends SSOTK with this first request only, since loadUrl headers do not
        // carry over to later navigations; with no token the header is sent empty.
        webClientView.getSettings().setUserAgentString(NetUtil.getUserAgent());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("SSOTK", TextTools.isNotNULL(AppApplication.user.getSso_tk()) ? AppApplication.user.getSso_tk() : "");

        // An address not already wrapped and accepted by isReLoadUrl is prefixed with the sign-on
        // status endpoint, so the request goes there first with the original address as its
        // next_action value.
        if (!openHtmlURL.startsWith("https://sso.le.com/user/setUserStatus?from=mobile_shop&next_action=")) {
            if (isReLoadUrl(openHtmlURL)) {
                openHtmlURL = "https://sso.le.com/user/setUserStatus?from=mobile_shop&next_action=" + openHtmlURL;
            }
        }

        //加载乐游戏
        if (currentWebState == 37) {
            // Mode 37 hides the right button and writes the sso_tk cookie for two hosts, then
            // syncs, so the token is in the cookie store before loadUrl below.
            titleUtil.setRightBtnListener(false, null);        //取消右侧按钮
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie("http://api.game.letvstore.com", "sso_tk=" + AppApplication.user.getSso_tk());
            cookieManager.setCookie(RedPacketSdkManager.getInstance().getGiftListBaseUrl(), "sso_tk=" + AppApplication.user.getSso_tk());
            CookieSyncManager.getInstance().sync();
        }

        // The address may by now be the wrapped sign-on form built above.
        webClientView.loadUrl(openHtmlURL, map);

        EALogger.i("webview", "webview打开的loadUrl：" + openHtmlURL);
        EALogger.i("webview", "webview打开的openHtmlURL：" + openHtmlURL);

        // Handles file choosers, location prompts and the progress bar; it is attached after
        // loadUrl, still within onCreate.
        webClientView.setWebChromeClient(new WebChromeClient() {
            // The three openFileChooser overloads carry no @Override because they are not in the
            // public WebChromeClient API; older WebView versions call whichever signature they
            // support. All three store the callback and open an image picker with request code 1;
            // this one uses a fixed chooser title, the other two a string resource.
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                    String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "完成操作需要使用"),
                        FILECHOOSER_RESULTCODE);
            }

            // Newer WebView versions call this instead; returning true commits to answering
            // mUploadMessageForAndroid5, which onActivityResult does for request code 2.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                mUploadMessageForAndroid5 = uploadMsg;
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                    String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(
                                i,
                                getString(R.string.complete_the_operation_need_to_use)),
                        FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(
                                i,
                                getString(R.string.complete_the_operation_need_to_use)),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // the page's origin gets the location only when the user allows it, and only this time
                new CustomAlertDialog.Builder(FirstWebActivity.this)
                        .setMessage(getString(R.string.web_location_ask, origin))
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        }).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        }).create().show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. Below that it is shown, and on the first such call in
                // Horizontal style it is reset to 0 of 100 and added to the WebView; isAdd keeps
                // later calls from adding it again. For example 30, then 70, then 100 shows 30,
                // then 70, then hides the bar.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    if (!isAdd) {
                        // 水平
                        if (progressStyle == Horizontal) {
                            progressBar.setMax(100);
                            progressBar.setProgress(0);
                            webClientView.addView(progressBar, -1, barHeight);
                        }
                        isAdd = true;
                    }
                    if (progressStyle == Horizontal) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }
        });
    }

    /**
     * Decides whether the start address needs the sign-on wrapper: true only when the host is
     * non-empty, contains none of the three own-site domains the comment says need no re-login,
     * and contains one of four other domains. The parameter only gates the emptiness check; the
     * host is parsed from openHtmlURL, which is what onCreate passes. Parse errors are logged and
     * give false.
     */
    private boolean isReLoadUrl(String openUrl) {
        boolean isReLoad = false;
        if (TextTools.isNotNULL(openUrl)) {
            try {
                Uri uri = Uri.parse(openHtmlURL);
                String host = uri.getHost();
                // 商城自身域名不需要重新登录
                if (TextTools.isNotNULL(host)
                        && !host.contains(".zalvozo.com") && !host.contains(".shop.letv.com") && !host.contains("wechat.cc.letv.com")) {
                    if (host.contains(".wangjiu.com") || host.contains(".le.com") || host.contains(".lesports.com") || host.contains(".letv.com")) {
                        isReLoad = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return isReLoad;
    }

    /**
     * Builds the title popup and title-bar buttons, then reads the mode and start address from the
     * bundle. Mode 27 skips the share button and gets its own right button in the switch below.
     * With a null bundle the mode stays 0 and openHtmlURL is not set.
     */
    private void initUrlAndTitle(Bundle bundle) {

        titlePopup = new TitlePopup(this, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titlePopup.addAction(new ActionItem(this, getString(R.string.share),
                R.drawable.u24));
        titlePopup.addAction(new ActionItem(this, getString(R.string.refresh),
                R.drawable.u24));
        titlePopup.addAction(new ActionItem(this, getString(R.string.home_page),
                R.drawable.u24));
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Popup positions follow the addAction order: 0 shares the page title and current
                // address, 1 reloads, 2 finishes and opens the main screen on page 1.
                switch (position) {
                    case 0:
                        String shString = webClientView.getTitle();
                        ModelManager.getInstance().getShareModel().showShareNotRequest(FirstWebActivity.this, shString, "", webClientView.getUrl(), shString);
                        break;
                    case 1:
                        webClientView.reload();
                        break;
                    case 2:
                        finish();
                        Bundle bundle = new Bundle();
                        bundle.putInt("page", 1);
                        intoActivity(ShopMainActivity.class, bundle, true);
                        break;
                }
            }
        });

        // For every mode but 27, the right button shares the current page, the left arrow steps
        // back through WebView history before closing, and the left text closes at once. Cases in
        // the switch below may hide the right button again.
        if (currentWebState != 27) {
            titleUtil.setRightBtnStyle(TitleBarModel.RIGHTStyleMovieweb, getString(R.string.more));
            //右侧按钮监听
            titleUtil.setRightBtnListener(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shString = webClientView.getTitle();
                    ModelManager.getInstance().getShareModel().showShareNotRequest(FirstWebActivity.this, shString, "", webClientView.getUrl(), shString);
                }
            });

            titleUtil.setLeftBinListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webClientView.canGoBack()) {
                        webClientView.goBack();
                    } else {
                        finish();
                    }
                }
            });

            titleUtil.setLeftBinListenertext(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // Modes 11, 15, 19, 30 and 31 load fixed addresses, and 16 appends the "H5Url" value as an
        // id to a fixed address; every other mode, unknown ones included through default, loads
        // "H5Url" as is. Many cases also hide the right button.
        if (bundle != null) {
            currentWebState = bundle.getInt("fromPages");

            h5Url = bundle.getString("H5Url");
            switch (currentWebState) {
                case 11:
                    titleUtil.setRightBtnListener(false, null);
                    setTitle(getString(R.string.letv_mall_purchase_agreement));
                    openHtmlURL = "http://app.shop.letv.com/index.php?c=home&a=article&id=49";
                    break;

                /**
                 * 支付宝支付、微信支付、
                 */
                case 13:
                    titleUtil.setRightBtnListener(false, null);
                    setTitle(getString(R.string.payment));
                    openHtmlURL = bundle.getString("H5Url");
                    // Only mode 13 sets jumpFrom, which decides what the finish override opens on
                    // close.
                    jumpFrom = bundle.getInt("jumpFrom");    //1:待付款  2:购物车  3:立即购买
                    break;

                case 14:
                    openHtmlURL = bundle.getString("H5Url");
                    break;

                case 15:
                    titleUtil.setRightBtnListener(false, null);
                    openHtmlURL = "http://m.zalvozo.com/?c=helps&a=index&_from=android";
                    break;

                case 16:// 秒杀活动
                    titleUtil.setRightBtnListener(false, null);
                    openHtmlURL = "http://app.shop.letv.com/api.php?c=rushs&a=index&format=html&id="
                            + bundle.getString("H5Url");
                    break;

                case 17:
                    openHtmlURL = bundle.getString("H5Url");
                    break;

                case 18:
                    openHtmlURL = bundle.getString("H5Url");
                    currentWebState = 18;
                    break;

                case 19:
                    titleUtil.setRightBtnListener(false, null);
                    openHtmlURL = "http://app.shop.letv.com/index.php?c=home&a=article&id=284";
                    break;

                case 22:
                    titleUtil.setRightBtnListener(false, null);
                    openHtmlURL = bundle.getString("H5Url");
                    break;

                case 23:
                    titleUtil.setRightBtnListener(false, null);
                    openHtmlURL = bundle.getString("H5Url");
                    break;

                case 24:
                    openHtmlURL = bundle.getString("H5Url");
                    break;

                case 25:
                    titleUtil.setRightBtnStyle(TitleBarModel.LIFTStyleMovieText, "");
                    titleUtil.setRightBtnListener(false, null);
                    openHtmlURL = bundle.getString("H5Url");
                    break;

                case 26:
                    titleUtil.setRightBtnListener(false, null);
                    openHtmlURL = bundle.getString("H5Url");
                    break;

                case 27:
                    // Mode 27's right button reads complete and just closes; onCreate then
                    // installs MyWebViewClient for this mode.
                    titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.complete));
                    titleUtil.setRightBtnListener(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    openHtmlURL = bundle.getString("H5Url");
                    break;

                case 28:
                    titleUtil.setRightBtnListener(false, null);
                    openHtmlURL = bundle.getString("H5Url");
                    break;

                case 29:
                    titleUtil.setRightBtnListener(false, null);
                    openHtmlURL = bundle.getString("H5Url");
                    break;

                case 30:
                    titleUtil.setRightBtnListener(false, null);
                    openHtmlURL = "http://mhome.go.zalvozo.com/api/service/getMemberDesc.do?type=0";
                    break;

                case 31:
                    titleUtil.setRightBtnListener(false, null);
                    openHtmlURL = "http://mhome.go.zalvozo.com/api/service/getMemberDesc.do?type=1";
                    break;

                case 32:
                    setTitle(getString(R.string.delay_repair_serve));
                    titleUtil.setRightBtnListener(false, null);
                    openHtmlURL = bundle.getString("H5Url");
                    break;

                case 33:
                    setTitle(getString(R.string.select_seat));
                    titleUtil.setRightBtnListener(false, null);
                    openHtmlURL = bundle.getString("H5Url");
                    movieid = bundle.getString("movieId");//将参数传递到底部确认页面
                    moviename = bundle.getString("movieName");
                    cinema = bundle.getString("cinema");
                    date = bundle.getString("date");
                    seqid = bundle.getString("seqid");
                    price = bundle.getString("price");
                    break;

                case 37:
                    openHtmlURL = bundle.getString("H5Url");
                    currentWebState = 37;
                    break;

                case 39:
                    titleUtil.setRightBtnListener(false, null);
                    openHtmlURL = bundle.getString("H5Url");
                    break;

                case 41:
                    titleUtil.setRightBtnListener(false, null);
                    titleUtil.setRightBtnStyle(TitleBarModel.LIFTStyleMovieText, "");
                    openHtmlURL = bundle.getString("H5Url");
                    break;

                default:
                    openHtmlURL = bundle.getString("H5Url");
            }
        }
    }

    @Override
    protected void initView() {
    }

    /**
     * Outside mode 27 the back key is always consumed: it steps back in WebView history, or closes
     * when there is none. Mode 27 closes and returns the base class's result for the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentWebState == 27) {
                finish();
                flag = super.onKeyDown(keyCode, event);
            } else {
                if (webClientView.canGoBack()) {
                    webClientView.goBack();
                } else {
                    finish();
                }
            }
            return flag;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Settings for mode 27 on top of those in onCreate: no scrollbars, built-in zoom, focus for
     * input, and MyWebViewClient in place of the custom-scheme client.
     */
    private void initWebViewSettings() {
        webClientView.setVerticalScrollBarEnabled(false);
        webClientView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webClientView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webClientView.requestFocus();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webClientView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    protected void setListener() {
    }

    /**
     * Every close, including those from link rules and back handling, comes here: jumpFrom 3 opens
     * the main screen on page 1, 2 opens it on page 3, 1 opens the order list, and then the
     * activity finishes. Any other value goes straight to the base finish.
     */
    @Override
    public void finish() {
        if (jumpFrom == 3) {// 立即购买
            Bundle bundle = new Bundle();
            bundle.putInt("page", 1);
            intoActivity(ShopMainActivity.class, bundle, true);
        }else if(jumpFrom == 2){// 购物车
            Bundle bundle = new Bundle();
            bundle.putInt("page", 3);
            intoActivity(ShopMainActivity.class, bundle, true);
        }else if(jumpFrom == 1){// 待付款
            intoActivity(ReactJsOrderListActivity.class);
        }else {
            super.finish();
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        // Pauses the WebView along with the activity; onResume resumes it.
        webClientView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The download listener is set on every resume; each download is handed to another app by
        // opening its address with ACTION_VIEW.
        super.onResume();
        webClientView.onResume();
        // 下载交给外部应用处理
        webClientView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /* 绑定手机：提示弹框-跳转到修改手机页面 */
    private void bindPhoneFirst() {
        // Asks the user to bind a phone. The negative button, labelled for binding, opens a web
        // page in mode 27 through the sign-on endpoint, whose final next_action is the close
        // address that MyWebViewClient.onPageStarted watches for; the positive button only
        // dismisses.
        final CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
                this);
        builder.setMessage(
                this.getString(R.string.for_safety_please_finish_binding_phones))
                .setNegativeButton(getString(R.string.binding_phone), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ModelManager.getInstance().getWebKitModel().showWebPage(FirstWebActivity.this, 27, "https://sso.le.com/user/setUserStatus?from=mobile_shop&next_action=http://sso.le.com/user/mChangeBindMobile?next_action=http://closewebview.com");
                    }
                }).setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomAlertDialog dialog = builder.create();
        dialog.show();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Client for mode 27: keeps every navigation inside the WebView, closes the activity when a
     * page starts at a fixed close address, and after each page load calls a page-side object
     * through JavaScript.
     */
    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            EALogger.i("webview", "第三方登录和绑定手机页面onPageStarted中加载的url：" + url);
            // The comparison is exact, so only that address, trailing slash included, triggers the
            // close, and it runs when the page starts, before it renders.
            if (!TextUtils.isEmpty(url) && url.equals("http://closewebview.com/")) {
                finish();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @SuppressLint("JavascriptInterface")
        @Override
        public void onPageFinished(WebView view, String url) {
            // Mode 27 passes the value of the element with id appUse to
            // window.bindPhone.showSource; any other mode using this client passes the body's HTML
            // to window.login.showSource.
            if (currentWebState == 27) {
                view.loadUrl("javascript:window.bindPhone.showSource(document.getElementById('appUse').value);");
            } else {
                view.loadUrl("javascript:window.login.showSource(document.getElementsByTagName('body')[0].innerHTML);");
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            // On a load error both the callback's view and the field are stopped and cleared,
            // leaving a blank page with no history to go back to.
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.stopLoading();
            view.clearView();
            view.clearHistory();
            webClientView.stopLoading();
            webClientView.clearView();
            webClientView.clearHistory();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            // As in the other client, certificate errors cancel the load.
            handler.cancel();
        }
    }

}
