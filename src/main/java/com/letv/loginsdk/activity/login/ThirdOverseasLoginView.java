/*
 * Shows a sign-in panel with Facebook, Google and Twitter rows, hiding any row whose flag in
 * LetvLoginSdkManager is off. A click checks the network, starts the chosen provider's flow and
 * dismisses the panel while that flow goes on. Results come back through activityResult. A
 * Facebook result goes to the FaceBookLogin callback manager, selected by the mIsFaceBookLogin
 * flag. A Google result, matched by RC_SIGN_IN, has its ID token sent to the server through
 * GetResponseTask, and a failed Google sign-in falls back to the web login page. Twitter goes
 * straight to the web login page.
 */
package com.letv.loginsdk.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.webview.LeEcoWebWiewLoadManager;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.FaceBookLogin;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;

class ThirdOverseasLoginView extends ThirdLoginBaseView implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener{
    /**
     * Log tag used only by the Google sign-in result logging.
     */
    private String TAG = "googlelogin";
    private ImageView mCloseIv;
    private LinearLayout mFacebookLL;
    private LinearLayout mGoogleLL;
    private LinearLayout mTwitterLL;
    private FaceBookLogin mFaceBookLogin;
    /**
     * Set just before the Facebook flow starts and cleared by the next activityResult, so only
     * that one result goes to the Facebook callback manager.
     */
    private boolean mIsFaceBookLogin;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code given to startActivityForResult for Google sign-in, and the value
     * activityResult compares against to pick out the Google result.
     */
    private static final int RC_SIGN_IN = 9001;

    public ThirdOverseasLoginView(Context context){
        super(context);
    }

    @Override
    int getContentViewId() {
        return R.layout.leeco_third_overseas_login;
    }

    @Override
    void initUI() {
        mCloseIv = (ImageView) mRootView.findViewById(R.id.third_overseas_close);
        mFacebookLL = (LinearLayout) mRootView.findViewById(R.id.third_overseas_facebook_login);
        mGoogleLL = (LinearLayout) mRootView.findViewById(R.id.third_overseas_google_login);
        mTwitterLL = (LinearLayout) mRootView.findViewById(R.id.third_overseas_twitter_login);
        mCloseIv.setOnClickListener(this);

        // A row stays visible and gets a click listener only when its flag is on, so onClick only
        // ever sees rows for enabled providers.
        if (!LetvLoginSdkManager.facebookLogin){
            mFacebookLL.setVisibility(View.GONE);
        } else{
            mFacebookLL.setOnClickListener(this);
        }
        if (!LetvLoginSdkManager.googleLogin){
            mGoogleLL.setVisibility(View.GONE);
        } else{
            mGoogleLL.setOnClickListener(this);
        }
        if (!LetvLoginSdkManager.twitterLogin){
            mTwitterLL.setVisibility(View.GONE);
        } else{
            mTwitterLL.setOnClickListener(this);
        }
    }

    @Override
    void activityResult(int requestCode, int resultCode, Intent data) {
        if (mIsFaceBookLogin) {
            // The flag is cleared before forwarding, so later results cannot reach this stale
            // callback manager; the RC_SIGN_IN check below is separate and still runs.
            mIsFaceBookLogin = false;
            mFaceBookLogin.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == RC_SIGN_IN){
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onClick(View v) {
        // Close works offline; every provider row first requires a network, otherwise it only
        // shows the net_no toast.
        if (v == mCloseIv){
            dismiss();
        }else {
            if (!NetworkUtils.isNetworkAvailable()){
                UITools.showToast(mContext,R.string.net_no);
            } else{
                if (v == mFacebookLL){
                    faceBookLogin();
                }else if (v == mGoogleLL){
                    googleLogin();
                }else if (v == mTwitterLL){
                    twitterLogin();
                }
            }
        }
    }

    /**
     * 功能: facebook登陆
     */
    private void faceBookLogin(){

        // The spinner starts here, and onFailure stops it with a failure toast.
        loadingStart();
        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_click_facebook");
        mFaceBookLogin = new FaceBookLogin((Activity) mContext, new FaceBookLogin.FaceBookLoginCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                loadingStop();
                UITools.showToast(mContext,R.string.login_fail);
            }
        });
        // The flag must be set before login(), because the result arrives later through
        // activityResult and is only forwarded while the flag is true.
        mIsFaceBookLogin = true;
        mFaceBookLogin.login();
        // The panel closes right away, but the FaceBookLogin object lives on in mFaceBookLogin so
        // activityResult can still reach its callback manager.
        dismiss();
    }

    /**
     * 功能: google登陆
     */
    private void googleLogin(){
        // Asks for an ID token tied to the server client ID, plus the email; handleSignInResult
        // sends that token to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(LetvLoginSdkManager.GOOGLE_SERVER_CLIENT_ID)
                .requestEmail()
                .build();
        // A new client is built on every Google click, and connection failures only reach
        // onConnectionFailed.
        mGoogleApiClient =  new GoogleApiClient.Builder(mContext)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API,gso)
                .build();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        ((Activity)mContext).startActivityForResult(signInIntent, RC_SIGN_IN);
        // The result returns through activityResult under RC_SIGN_IN and is handled by
        // handleSignInResult.
        dismiss();
    }

    /**
     * 功能: twitter登陆
     */
    private void twitterLogin(){
        // Twitter has no native flow here: it opens the web login page with THIRD_TWITTER as the
        // URL, "Twitter" as the title and a null login type.
        loadingStart();
        LeEcoWebWiewLoadManager.lunchThirdLogin((Activity) mContext,LeEcoWebWiewLoadManager.THIRD_TWITTER,"Twitter", null);
        dismiss();
    }

    /**
     * 功能: google失败
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only logged; the user gets no toast or fallback from this path.
        LogInfo.log("onConnectionFailed:"+connectionResult);
    }

    /**
     * 功能: google登录结果处理
     */
    private void handleSignInResult(GoogleSignInResult result) {
        // Only the sign-in outcome is logged here; the next log records whether the token is
        // present, never its value.
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        // A successful sign-in goes to the server exchange. A failed one opens the web-based
        // Google login page instead, with no toast.
        if (result.isSuccess()){
            loadingStart();
            GoogleSignInAccount acct = result.getSignInAccount();
            String idToken = acct.getIdToken();
            Log.d(TAG,"idToken:"+(TextUtils.isEmpty(idToken) ? "empty" : "present")+"***email+"+acct.getEmail());
            GetResponseTask.getGetResponseTaskInstance().googleLoginTask(idToken,new SimpleResponse<UserBean>(){
                @Override
                public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean response, DataHull cacheInfo, VolleyResponse.NetworkResponseState state) {
                    // The parent handler runs first, before the status checks below.
                    super.onNetworkResponse(request, response, cacheInfo, state);
                    LogInfo.log("YDD","google login "+state+"==!="+cacheInfo.message);
                    if (response != null){
                        // Status 1 is success: report, toast and hand the user to the shared
                        // LoginSuccess callback. Status 0 toasts the server message if there is
                        // one; any other status or a null response stops the spinner and toasts a
                        // generic failure.
                        if (response.getStatus() == 1){//登陆成功
                            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_login_result_google");
                            // On success the spinner is not stopped here; the user is handed to
                            // LoginSuccess.
                            UITools.showToast(mContext,R.string.login_success, LetvLoginSdkManager.loginShowControl);
                            LoginSuccess.getInstance().callBack(response);
                        }else if (response.getStatus() == 0 && !TextUtils.isEmpty(response.getMessage())){//登录失败
                            loadingStop();
                            UITools.showToast(mContext,response.getMessage());
                        }else{
                            loadingStop();
                            UITools.showToast(mContext,R.string.login_fail);
                        }
                    }else{
                        loadingStop();
                        UITools.showToast(mContext,R.string.login_fail);
                    }
                }
            });
        }else{
            // Uses THIRD_GOOGLE_WEB_LOGIN with title "Google+" and a null login type, the same way
            // as the Twitter path.
            LeEcoWebWiewLoadManager.lunchThirdLogin((Activity) mContext, LeEcoWebWiewLoadManager.THIRD_GOOGLE_WEB_LOGIN,"Google+",null);
        }
    }
}
