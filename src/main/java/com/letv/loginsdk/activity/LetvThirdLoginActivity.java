package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.webview.LetvLoginWebViewActivity;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.constant.LoginConstant;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.parser.UserBeanParser;
import com.letv.loginsdk.utils.UITools;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A third-party sign-in done on the account server's web page (when the party's app is absent). The
 * page that ends the sign-in (its path has "back") shows the signed-in user, read through the
 * "handler" script interface as LeEcoLoginWebViewActivity's third-party page does; that user is
 * fetched and handed back as LOGIN_SUCCESS with "userBean". Left before that, the page hands back RESULT_CANCELED.
 */
public class LetvThirdLoginActivity extends LetvLoginWebViewActivity {

    private final AtomicBoolean mUserPageShown = new AtomicBoolean(false);

    public static void launch(Activity activity, String url, String title, String plat) {
        activity.startActivityForResult(new Intent(activity, LetvThirdLoginActivity.class).putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title).putExtra("plat", plat), LoginSuccess.getInstance().getmLoginRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new Handler(), "handler");
        final String startUrl = getIntent().getStringExtra(EXTRA_URL);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mUserPageShown.set(false);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (isAccountServerPage(startUrl, url) && uri.getPath().contains("back")) {
                    mUserPageShown.set(true);
                    view.loadUrl("javascript:window.handler.show(document.body.innerText);");
                }
            }
        });
    }

    /**
     * Whether url is a page of the account server whose page startUrl is: the same host, another
     * host of its domain, or the SDK's sso host.
     */
    public static boolean isAccountServerPage(String startUrl, String url) {
        String start = startUrl == null ? null : Uri.parse(startUrl).getHost();
        String host = url == null ? null : Uri.parse(url).getHost();
        if (start == null || host == null) {
            return false;
        }
        String domain = start.substring(start.indexOf('.') + 1).toLowerCase(Locale.US);
        return host.equalsIgnoreCase(start) || host.equalsIgnoreCase(Uri.parse(String.valueOf(LetvLoginSdkManager.domainName)).getHost())
                || (domain.indexOf('.') > 0 && host.toLowerCase(Locale.US).endsWith("." + domain));
    }

    class Handler {
        @JavascriptInterface
        public void show(String str) {
            if (!mUserPageShown.getAndSet(false)) {
                return;
            }
            UserBean parsed = null;
            try {
                parsed = new UserBeanParser().initialParse(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (parsed == null || parsed.getStatus() != 1) {
                finish();
                return;
            }
            final UserBean bean = parsed;
            GetResponseTask.getGetResponseTaskInstance().getUserInfoByUid(bean.getUid(), new SimpleResponse<PersonalInfoBean>() {
                @Override
                public void onNetworkResponse(VolleyRequest<PersonalInfoBean> request, PersonalInfoBean info, DataHull hull,
                                              VolleyResponse.NetworkResponseState state) {
                    if (state == VolleyResponse.NetworkResponseState.SUCCESS && info != null) {
                        bean.setUsername(info.getUsername());
                        bean.setNickname(info.getNickname());
                        bean.setPicture(info.getPicture());
                        bean.setMobile(info.getMobile());
                        bean.setEmail(info.getEmail());
                        setResult(LoginConstant.LOGIN_SUCCESS, new Intent().putExtra("userBean", bean));
                        UITools.showToast(LetvThirdLoginActivity.this, R.string.login_success, LetvLoginSdkManager.loginShowControl);
                    }
                    finish();
                }
            });
        }
    }
}
