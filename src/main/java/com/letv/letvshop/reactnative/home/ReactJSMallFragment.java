/*
 * Hosts the home page as a React Native root view and acts as the native side of its bridge. JS
 * messages arrive in handleNative and handleNativeResult, which switch on a JSON "type" field to
 * parse home data, open the scanner, settings, search, coupons or ad targets, toggle a back-to-top
 * button, or report login state. Parsed home data comes back through SingleBribery, which stores
 * the startup ad in shared preferences, downloads a video ad over Wi-Fi, and sets up the footer
 * bar. Red-packet SDK views are attached to the window's decor view and driven by two Timers, one
 * polling and one counting down. Lifecycle calls are forwarded to the React instance manager and
 * the red-packet UI.
 */
package com.letv.letvshop.reactnative.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.android.framework.EAFragmentActivity;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;
import com.letv.httpcoresdk.utils.HttpMD5Utils;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.MyCouponListActivity;
import com.letv.letvshop.activity.SearchActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ConfigImageLoader;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.manager.SystemBarTintManager;
import com.letv.letvshop.model.home_model.MallJump;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.reactjs_model.ReactJSHomeModel;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.reactnative.env.ReactNativeEnv;
import com.letv.letvshop.reactnative.util.ReactNativeCallback;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.HomeInitInfoUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.NetType;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.letvshop.zxing.CaptureActivity;
import com.letv.redpacketsdk.RedPacketSdk;
import com.letv.redpacketsdk.RedPacketSdkManager;
import com.letv.redpacketsdk.bean.PollingResult;
import com.letv.redpacketsdk.callback.ForecastClickListener;
import com.letv.redpacketsdk.callback.RedPacketDialogDisplayCallback;
import com.letv.redpacketsdk.callback.RedPacketForecastCallback;
import com.letv.redpacketsdk.callback.RedPacketPollingCallback;
import com.letv.redpacketsdk.callback.RedPacketViewListener;
import com.letv.redpacketsdk.ui.RedPacketForecastView;
import com.letv.redpacketsdk.ui.RedPacketUI;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述  react fragment
 */
public class ReactJSMallFragment extends BaseFragment implements Serializable,DefaultHardwareBackBtnHandler,ReactNativeCallback{
    private View mRootView;  // main root view
    /**
     * Captured in onCreate and used for the progress dialog, analytics and the React host pause,
     * resume and destroy calls, so those calls target the activity the fragment was created in.
     */
    private Activity mActivity;

    // react component
    private ReactInstanceManager mReactInstanceManager = null;
    private ReactRootView mReactRootView;
    private LayoutInflater inflater;

    /************* 单独响应(获取首页数据的part) ***************/
    private SingleBribery singleBribery;
    /**
     * Created lazily by the first "HomeMainFullInfo" message. SingleBribery.goldData reads
     * startupAdv, footList and bg_foot from it, which works because the model exists before
     * parserAllMap runs.
     */
    private ReactJSHomeModel reactJSHomeModel;

    @Override
    protected View setLayout(LayoutInflater inflater) {
        // Inflated with a null parent, so the layout is not attached here; the base class places
        // the returned view.
        mRootView = inflater.inflate(R.layout.fragment_main_mall, null);
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        imageLoader=ConfigImageLoader.getImageLoader();
        options=ConfigImageLoader.getDisplayImageOptions();
        // The dialog stays open until handleNative receives its first message of any type, which
        // closes it.
        PromptManager.getInstance(mActivity).showProgressDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A "homeData" entry is written only after a home-data message has created the model;
        // before that the bundle is left as passed in.
        if(reactJSHomeModel != null) {
            outState.putString("homeData", "error");
        }
    }

    @Override
    protected void initView() {
        inflater =LayoutInflater.from(getActivity());
        // click_operation_top is looked up on the activity, not on this fragment's root view, so it
        // must exist in the activity's layout.
        clickTopView = (ImageView)mActivity.findViewById(R.id.click_operation_top);
        // Starts invisible and becomes visible only when JS sends "topButtonVisible" with
        // toTopVisible true.
        clickTopView.setVisibility(View.INVISIBLE);
        // This page's own React root view: the member tab's layout holds a mainreactview too, and
        // ShopMainActivity keeps both tabs added.
        mReactRootView = (ReactRootView) f(R.id.mainreactview);


        // The manager comes from ReactNativeEnv rather than being built here; onPause, onResume
        // and onDestroy forward host events to it.
        mReactInstanceManager = ReactNativeEnv.getReactInstanceManager();

        // The module name must match the name the JS bundle registers; passing null gives the
        // component no initial props.
        mReactRootView.startReactApplication(mReactInstanceManager, "zalvozo_react_android", null);

        // Looked up on the activity, like the top button; goldData displays the startup ad image
        // into this view.
        homeStratAdver=(ImageView)getActivity().findViewById(R.id.mall_home_start_adver);
        searchTop=(ImageView)f(R.id.search_title_top_system);

        // The forecast view arrives later through an asynchronous callback, while the red-packet
        // view is created and added to the window right away.
        initRedPackForecastView();
        initRedPacketView();
        changeTheme();

    }
    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS. OR-ing the bit in, or AND-ing with its
     * complement, leaves every other window flag as it was before the attributes are applied
     * again.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    private SystemBarTintManager tintManager ;
    private void changeTheme() {
    }

	/*********** 文件下载的part ***************/
    private DownloadCenter mDownloadCenter;
    private DisplayImageOptions options;
    private ImageView homeStratAdver;
    private ImageLoader imageLoader;

    ImageView clickTopView = null;

    /************* 红包功能 ***************/
    private TimerTask task;
    private TimerTask taskForecast;
    /**
     * Ensures the repeating poll is scheduled at most once: it is cleared after the first polling
     * result whose rollRate is not -1.
     */
    private boolean isRollRate = true;

    /**
     * Drives the repeating red-packet poll. Once cancelled, by rollSwitch 0 or onDestroy, a
     * java.util.Timer accepts no further tasks, so polling ends for this fragment instance.
     */
    private Timer timer = new Timer();
    /**
     * Drives the one-second forecast countdown; it cancels itself when recLen drops below zero and
     * is cancelled again in onDestroy.
     */
    private Timer timerForecast = new Timer();
    private RedPacketForecastView mRedPacketForecastView ;
    private RedPacketUI mRedPacketUI;
    /**
     * Countdown in seconds. Ticks start at once and repeat every 1000 ms, and tick k leaves 30-k,
     * so the 31st tick, about 30 s after scheduling, makes it -1 and hides the forecast view.
     */
    private int recLen = 30;

    /**
     * Builds one TimerTask and returns the same instance on later calls. A TimerTask can be
     * scheduled only once, and the isRollRate guard keeps this one to a single schedule call.
     */
    private TimerTask getTaskObj(){
        if(task == null){
            task = new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on the timer's background thread. A detached fragment has no
                    // activity, so that tick is skipped; otherwise the work is posted to the UI
                    // thread, where polling callbacks may touch views.
                    FragmentActivity activity = getActivity();
                    if(activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                lunxun();
                            }
                        });
                    }
                }
            };
        }
        return  task;
    }

    private TimerTask getTaskForecastObj(){
        if(taskForecast == null){
            taskForecast = new TimerTask() {
                @Override
                public void run() {
                    FragmentActivity activity = getActivity();
                    if(activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread, so recLen and the view visibility are
                                // changed only there. Cancelling timerForecast also stops this
                                // task from firing again.
                                recLen--;
                                if (recLen < 0) {
                                    isForecastRedPacket = false;
                                    mRedPacketForecastView.setVisibility(View.GONE);
                                    timerForecast.cancel();
                                }
                            }
                        });
                    }
                }
            };
        }
        return  taskForecast;
    }

    /**
     * Mirrors the latest onHiddenChanged value; the SDK show() callback reads it to decide whether
     * the red-packet view may appear now.
     */
    private boolean hidden = false;
    /**
     * Set by the SDK show() callback and cleared by hide, gotoGiftPage and showToast;
     * onHiddenChanged shows the view only while it is true.
     */
    private boolean isRedPacket = false;
    /**
     * True from the moment a forecast view is delivered until the countdown ends or the forecast
     * dialog is dismissed.
     */
    private boolean isForecastRedPacket = false;
    /**
     * Millisecond timestamp, as a string, taken when the page becomes visible. The later "hidden"
     * or pause event reuses it, so each start and end event carry the same "homepage-a-<time>" id.
     */
    private String currenttime="";
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // The view shows only when the page is visible and the SDK has asked for it; any other
        // combination hides it.
        if(!hidden && isRedPacket){
            mRedPacketUI.setVisibility(View.VISIBLE);
        }else{
            mRedPacketUI.setVisibility(View.GONE);
        }
        // When hiding, the end event reuses the stored timestamp. When showing, a fresh timestamp
        // is stored first, so the next end event pairs with it.
        if(hidden){
            EALogger.i("onPause", "onHiddenChanged==mall-----false-----"+currenttime);
            AgnesUtil.getInstance(mActivity).reportacEvent(false, "homepage-a", "homepage-a-" + currenttime);
        }else{
            currenttime= new Date().getTime()+"";
            EALogger.i("onPause", "onHiddenChanged==mall-----true-----"+currenttime);
            AgnesUtil.getInstance(mActivity).reportacEvent(true, "homepage-a", "homepage-a-" + currenttime);
        }
        // The forecast view is null until the SDK callback delivers one, and it may never arrive.
        if(mRedPacketForecastView != null) {
            if (!hidden && isForecastRedPacket) {
                mRedPacketForecastView.setVisibility(View.VISIBLE);
            } else {
                mRedPacketForecastView.setVisibility(View.GONE);
            }
        }
    }

    private void initRedPackForecastView(){
        RedPacketSdk.getInstance().getForecastView(getActivity(), new RedPacketForecastCallback() {
            @Override
            public void getCallback(Boolean has, RedPacketForecastView view) {
                EALogger.e("MainActivity","initRedPackForecastView + getCallback has ="+has);
                // Only a present view is adopted. It is added to the window, marked active, and
                // the countdown starts with a first tick at delay 0.
                if(has && view != null){
                    mRedPacketForecastView = view;
                    isForecastRedPacket = true;
                    showRedketForecastViewLocation();
                    timerForecast.schedule(getTaskForecastObj(), 0,1000);
                    /**
                     * 预告红包点击后，点击
                     */
                    mRedPacketForecastView.setForecastViewClickListener(new ForecastClickListener(){

                        @Override
                        public void onClicked(int type, String content) {
                            // Only type 1 opens the content string as a web page, with page code
                            // 40; clicks of any other type do nothing.
                            if(type==1){
                                ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 40, content);
                            }
                        }

                    });
                }
            }
        });

    }


    private void initRedPacketView(){
        // mRedPacketUI is assigned from this call's result, and the listener methods below read
        // that field. They rely on the SDK calling them only after the assignment has completed.
        mRedPacketUI = RedPacketSdk.getInstance().getRedPacketView(getActivity(), new RedPacketViewListener() {
            @Override
            public void show() {
                // 所有操作在收到show()方法后调用
                EALogger.e("MainActivity", "MainActivity show view");
                // The flag is set even while the page is hidden, so onHiddenChanged can reveal the
                // view once the page is shown again.
                isRedPacket = true;
                if(!hidden) {
                    mRedPacketUI.setVisibility(View.VISIBLE);
                    // 添加A2-11-11红包出现在视图
                    AgnesUtil.getInstance(getActivity()).reportClickEvent("A2-11-11");
                }else{
                    mRedPacketUI.setVisibility(View.GONE);
                }
            }
            @Override
            public void hide() {
                // 所有操作在收到hide()方法后调用
                EALogger.e("MainActivity", "MainActivity hide view");
                // Both the view and the flag are cleared, so a later unhide will not bring the
                // view back.
                mRedPacketUI.setVisibility(View.GONE);
                isRedPacket = false;
            }
            @Override
            public void share(String url, String picUrl, String title) {
                EALogger.e("MainActivity","MainActivity shareRedPacket url="+url);

                //A2-11-13的上报   用户点击分享
                AgnesUtil.getInstance(getActivity()).reportClickEvent("A2-11-13");
                // The share text, picture and link come from HomeInitInfoUtil, not from the url,
                // picUrl and title the SDK passes in; the content string fills both the first and
                // last text arguments.
                ModelManager.getInstance().getShareModel().showShareNotRequest(
                        getActivity(),
                        HomeInitInfoUtil.getInstance().getShareContentStr(),
                        HomeInitInfoUtil.getInstance().getSharePicStr(),
                        HomeInitInfoUtil.getInstance().getShareUrlStr(),
                        HomeInitInfoUtil.getInstance().getShareContentStr());
                // Tells the SDK manager that a share took place after the share UI was requested.
                RedPacketSdkManager.getInstance().setHasShared();
            }
            @Override
            public void gotoGiftPage(final String url) {
                EALogger.e("MainActivity","MainActivity gotoRedPacketList url="+url);
                // Cleared before the login page opens, so the floating view stays hidden whether
                // or not login succeeds.
                isRedPacket = false;
                ModelManager.getInstance().getLogonModel().showLogonPage(getActivity(), new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                //登录后拼接带设备号、时间和签名的礼包页地址
                                long timestamp = System.currentTimeMillis();
                                // The signature string joins the device id, the SSO token, the
                                // current time in milliseconds and a fixed suffix, in that order.
                                // The same timestamp goes into both the hash and the path below, so
                                // the two must stay in step.
                                String auth = CommonUtil.getDeviceId(getActivity()) + AppApplication.user.getSso_tk() + timestamp + "SIGN_SALT_PLACEHOLDER";
                                // The lowercase hex MD5 of the auth string. For url "U", device id
                                // "d1" and timestamp 1000, the page opened is
                                // U/deviceId/d1/time/1000/auth/<md5>/appId/ followed by the fixed
                                // app id segment.
                                String md5 = HttpMD5Utils.toMd5(auth).toLowerCase();
                                String path = url+"/deviceId/"+ CommonUtil.getDeviceId
                                        (getActivity()) + "/time/"+ timestamp + "/auth/"+md5+"/appId/APP_ID_PLACEHOLDER" ;
                                // Page code 37 is also what gotoWeb uses for server-provided
                                // links.
                                ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 37, path);
                            }
                        }
                );
            }
            @Override
            public void showToast() {
                EALogger.e("MainActivity","showRpToast");
                // Clearing the flag keeps onHiddenChanged from showing the red-packet view again
                // after the toast.
                isRedPacket = false;
            }

            @Override
            public void gotoWeb(String url) {
                //WEB页（链接由服务端返回）
                ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 37, url);
            }
        });
        // Adds the view to the window, hidden, before handing it to the SDK, so a later show()
        // only needs to change visibility.
        setRedPacketLocation();
        RedPacketSdk.getInstance().updateRedPacketUI(mRedPacketUI);
        // Polling starts only when the home init info flag equals "1". The null check runs first
        // so that equals() is never called on null.
        if(HomeInitInfoUtil.getInstance().getIsShowHb() !=null){
            if(HomeInitInfoUtil.getInstance().getIsShowHb().equals("1")){
                lunxun();
            }

        }

    }

    private void lunxun(){
        RedPacketSdk.getInstance().getRedPacketInfo(new RedPacketPollingCallback() {
            @Override
            public void onReceivePollingResult(PollingResult pollingResult) {
                EALogger.e("MainActivity","rollRate="+pollingResult.rollRate + ";rollSwitch="+pollingResult.rollSwitch + ";hasRedPacket="+pollingResult.hasRedPacket);
                // Only the first result with a usable rate schedules the task; rollRate is in
                // minutes, so a rate of 5 gives a first run after 300000 ms and then repeats every
                // 300000 ms.
                if(isRollRate && pollingResult.rollRate != -1) {
                    timer.schedule(getTaskObj(), pollingResult.rollRate * 1000 * 60, pollingResult.rollRate * 1000 * 60);
                    isRollRate = false;
                }
                // A rollSwitch of 0 cancels the polling timer for good, even when this same result
                // has just scheduled it.
                if(pollingResult.rollSwitch==0){
                    timer.cancel();
                }
            }
        });
    }
    private void setRedPacketLocation(){
        ((ViewGroup)(getActivity().getWindow().getDecorView())).addView(mRedPacketUI);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mRedPacketUI.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The 250 px bottom margin places this view below the forecast view, which sits 500 px up
        // in the same bottom-right corner.
        params.setMargins(0, 0, 0, 250);
        mRedPacketUI.setLayoutParams(params);
        mRedPacketUI.setVisibility(View.GONE);
    }

    private void showRedketForecastViewLocation(){
        EALogger.d("MainActivity","showRedketForecastView");
        if(mRedPacketForecastView != null){
            ((ViewGroup)(getActivity().getWindow().getDecorView())).addView(mRedPacketForecastView);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mRedPacketForecastView.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            params.setMargins(0, 0, 0, 500);//margin到底部的距离
            mRedPacketForecastView.setLayoutParams(params);
            mRedPacketForecastView.setVisibility(View.VISIBLE);
            // This analytics event fires each time a forecast view is placed, even if the page is
            // hidden at that moment.
            AgnesUtil.getInstance(getActivity()).reportClickEvent("A2-11-12");
            mRedPacketForecastView.setDialogDisplayCallback(new RedPacketDialogDisplayCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onDismiss() {
                    // Only the flag is cleared, so the forecast view stays as it is until the next
                    // onHiddenChanged or countdown end hides it.
                    isForecastRedPacket = false;
                }
            });
            EALogger.d("MainActivity","RedketForecastView set location");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The end event is sent only while the footer bar's current state is 1, which matches the
        // condition onResume uses for its start event.
        if(ModelManager.getInstance().getFootBar().getCurrentFootState()==1){
            EALogger.i("onPause", "onPause==mall-----false-----"+currenttime);
            AgnesUtil.getInstance(mActivity).reportacEvent(false, "homepage-a", "homepage-a-" + currenttime);
        }
        if(mReactInstanceManager != null) {
            // React Native must be told when the host pauses, so that timers and JS-side lifecycle
            // events stay in step with the activity.
            mReactInstanceManager.onHostPause(mActivity);
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        if(ModelManager.getInstance().getFootBar().getCurrentFootState()==1){
            currenttime= new Date().getTime()+"";
            EALogger.i("onPause", "onResume==mall-----true-----"+currenttime);
            AgnesUtil.getInstance(mActivity).reportacEvent(true, "homepage-a", "homepage-a-" + currenttime);
        }

        if(mReactInstanceManager != null) {
            // Passing this fragment as the back-button handler means that when JS does not consume
            // a back press, invokeDefaultOnBackPressed is called.
            mReactInstanceManager.onHostResume(mActivity,this);
            //注册首页的原生回调
            ReactNativeEnv.getInstance().registerLMNativeCallback("React_HomePager",this);
        }
        if(mRedPacketUI != null) {
            mRedPacketUI.onResume();
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        if(mRedPacketUI != null){
            mRedPacketUI.stop();
        }

    }

    @Override
    public void onDestroy() {
        // The timers are cancelled first so that no tick can post UI work that touches views
        // during or after teardown.
        timer.cancel();
        timerForecast.cancel();

        if(mRedPacketUI != null){
            mRedPacketUI.destroy();
        }
        if(mReactRootView != null){
            // The JS app is unmounted from its root view before the host-destroy call on the
            // shared manager.
            mReactRootView.unmountReactApplication();
        }
        if(mReactInstanceManager != null){
            mReactInstanceManager.onHostDestroy(mActivity);
        }
        RedPacketSdkManager.getInstance().clean();
        super.onDestroy();
        if(mDownloadCenter != null){
            // Runs after super.onDestroy(), and only if a video download set mDownloadCenter
            // during this fragment's life.
            mDownloadCenter.unregisterDownloadObserver(observer);
        }

    }

    @Override
    protected void initData() {
        // The logon check runs only when AppApplication.buyByWatching is true; otherwise initData
        // does nothing.
        if (AppApplication.buyByWatching) {
            ModelManager.getInstance().getLogonModel().checkLogonIfExist(getActivity(), new ILogonCallBack() {
                @Override
                public void successRun() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void setListener() {
    }
    @Override
    public void invokeDefaultOnBackPressed() {
        // Reached when JS does not handle a back press; it hands the press to the activity's own
        // back handling.
        mActivity.onBackPressed();
    }
    public void onShowDevMenu(){
        if(mReactInstanceManager != null) {
            // Opens React Native's developer options dialog; without a manager the call is
            // ignored.
            mReactInstanceManager.showDevOptionsDialog();
        }
    }


    @Override
    public void handleNativeResult(String param, final Callback callback) {
        // The method does nothing until initView has found the top button. Empty params are
        // ignored, and JSON or callback errors are caught and only printed.
        if(clickTopView != null) {
            if (!TextUtils.isEmpty(param)) {//参数为空时不处理
                try {
                    JSONObject paramObject = new JSONObject(param);
                    String type = paramObject.optString("type");
                    if (TextTools.isNotNULL(type)) {
                        switch (type) {
                            case "topButtonVisible":
                                // A missing key defaults to false, which hides the button.
                                boolean isVisible = paramObject.optBoolean("toTopVisible", false);

                                if (isVisible) {

                                    /**
                                     * 显示回到顶部按钮，点击后通知JS
                                     */
                                    clickTopView.setVisibility(View.VISIBLE);
                                    // The listener is replaced on each "visible" message, so it
                                    // always holds the newest callback. A React Native callback
                                    // can be invoked only once, and hiding the button after
                                    // invoking keeps a second tap off the same callback.
                                    clickTopView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AgnesUtil.getInstance(getActivity()).reportClickEvent("A2-10-1");
                                            if (callback != null) {

                                                callback.invoke("ok");
                                                clickTopView.setVisibility(View.INVISIBLE);

                                            }

                                        }
                                    });
                                } else {


                                    clickTopView.setVisibility(View.INVISIBLE);


                                }
                                break;
                            case "LeNewUserRegister_login":
                                if (callback != null) {
                                    JSONObject jsonObject = new JSONObject();
                                    // When logged in, JS gets loginSuccess and the user id.
                                    // Otherwise it gets unLogin and the login page opens with a
                                    // null callback, so JS is not told of a later login through
                                    // this call.
                                    if (User.getInstance().getLoginstate()) {
                                        jsonObject.put("loginState", "loginSuccess");
                                        jsonObject.put("userID", User.getInstance().getCOOKIE_USER_ID());

                                    } else {
                                        jsonObject.put("loginState", "unLogin");
                                        ModelManager.getInstance().getLogonModel().showLogonPage(mActivity, null);
                                    }
                                    // The callback is invoked right away with the current state;
                                    // it does not wait for the login page to return.
                                    callback.invoke(jsonObject.toString());
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    @Override
    public void handleNative(String param) {
        // Any message closes the dialog opened in onCreate, including ones that are empty or fail
        // to parse.
        PromptManager.getInstance(mActivity).closeProgressDialog();
        if(TextTools.isNotNULL(param)){
            try {
                JSONObject item = new JSONObject(param);
                String type = item.optString("type");
                if(TextTools.isNotNULL(type)) {
                    switch (type){
                        /**
                         * 首页完整数据的解析
                         */
                        case "HomeMainFullInfo":
                            EALogger.i("handleNative","HOMEINFO_PARSEINFO");
                            // Both objects are created once and reused for later home-data
                            // messages. Casting a host activity that is not an EAFragmentActivity
                            // throws, and the catch below only prints that error.
                            if(singleBribery == null){
                                singleBribery = new SingleBribery();
                            }
                            if(reactJSHomeModel == null){
                                reactJSHomeModel = new ReactJSHomeModel((EAFragmentActivity)getActivity(),singleBribery);
                            }
                            // The whole message, type field included, goes to the model; parse
                            // results come back through SingleBribery.
                            reactJSHomeModel.parserAllMap(param);
                            break;

                        case "HomePagerScan":
                            Intent intent = new Intent();
                            // Request code 15 here must match the check in onActivityResult, or
                            // the scan result is ignored.
                            intent.putExtra("requestCode", 15);
                            intent.setClass(getActivity(), CaptureActivity.class);
                            startActivityForResult(intent, 15);
                            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            break;

                        /*****************GO SETTINGS ********************/
                        case "HomeGoNetSetting":
                            // Opens the system Wi-Fi settings screen through its standard intent
                            // action string.
                            startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            break;
                        /**
                         * 广告位点击跳转
                         */
                        case "LeInformation":
                            // JS fields map onto Advertise as follows: adCode goes to picUrl and
                            // positionId to id. optString gives "" for any missing key, so an
                            // incomplete ad still reaches adverJump.
                            Advertise adver = new Advertise();
                            adver.setName(item.optString("adName"));
                            adver.setPicUrl(item.optString("adCode"));
                            adver.setLink(item.optString("adLink"));
                            adver.setId(item.optString("positionId"));
                            adver.setCode(item.optString("positionCode"));
                            adver.setType(item.optString("adType"));
                            //公共跳转信息
                            MallJump.getInstance(getActivity()).adverJump(adver,getActivity());
                            break;
                        case "LeNewUserRegister_Coupon":
                            new AboutJump(mActivity).intoActivity(MyCouponListActivity.class);
                            break;
                        /*****************搜索 ********************/
                        case "HomePagerSearch":
                            AgnesUtil.getInstance(context).getClicktop("A1-1");
                            Bundle bundle=new Bundle();
                            bundle.putString("searchDefault",item.optString("word"));
                            // "A5-1" is the same module name that JumpSearch passes, so both
                            // search entry points open SearchActivity with matching extras.
                            bundle.putString("moduleName", "A5-1");
                            new AboutJump(getActivity()).intoActivity(SearchActivity.class, bundle);
                            break;

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 首页数据解析结果的回调
     */
    private class SingleBribery extends IBribery implements Serializable{
        /**
         * 保存开机图片情况
         */
        private void save(String key,String value){
            // Every startup-ad field is stored under its own key in the app's shared preferences.
            SharedPrefUtils.writeStringToSP(getActivity(),key,value);
        }

        /**
         * 处理开机广告和底部导航数据
         */
        @Override
        public void goldData(Object successObj) {
            // With no startup ad, or an empty picUrl, downloaded videos are cancelled and only the
            // "startupAdv" key is removed; the other startup keys written earlier are left in
            // place.
            Advertise data = reactJSHomeModel.startupAdv;
            if (data == null || TextUtils.isEmpty(data.getPicUrl())) {
                deleteVideo();
                SharedPrefUtils.remove(getActivity(),"startupAdv");
            } else {
                String endAt = data.getEndAt();
                if (TextTools.isNotNULL(endAt)) {
                    long currentTimes = System.currentTimeMillis();
                    // A 10-digit endAt is taken as seconds, so the current time is cut to seconds
                    // to match. For example, 1234567890123 ms becomes 1234567890; a 13-digit endAt
                    // is compared with milliseconds directly.
                    if (endAt.length() == 10) {
                        currentTimes = currentTimes / 1000;
                    }
                    // Fields are saved only while the current time is below endAt; an expired or
                    // empty endAt saves nothing and deletes nothing.
                    if (Maths.lessThan(String.valueOf(currentTimes), endAt)) {
                        /**
                         * 写入
                         */
                        save("startupAdv",data.getPicUrl());
                        // These keys are written before the media branch, so they are stored even
                        // when the ad is a video that is not downloaded.
                        save("startupType",data.getType());
                        save("startupLink",data.getLink());
                        save("startupSkuNo",data.getSkuNo());
                        save("startupEndAt", endAt);
                        save("startMediaType",data.getMediaType());

                        NetType mNetType = new NetType();
                        String netType = mNetType.getNetType(AppApplication.getContext());
                        if ("video".equals(data.getMediaType())) {//判断是否为视频广告
                            // Off Wi-Fi, nothing is downloaded and any earlier video is left
                            // alone, although the new startup keys are already saved.
                            if ("WIFI".equals(netType)) {//仅在WIFI下下载视频
                                /*******视频的uu和vu，以&分隔********/
                                String[] split = data.getPicUrl().split("&");
                                // "abc&def" gives uu "abc" and vu "def". A value with no '&'
                                // splits into one element, so existing downloads are deleted
                                // instead.
                                if (split != null && split.length > 1) {
                                    downloadLeVideo(split[0], split[1]);//提交下载任务
                                } else {
                                    deleteVideo();
                                }
                            }
                        } else {
                            //普通图片处理
                            data.setPicUrl(Maths.MatchImgUrl(data.getPicUrl()));
                            save("startupAdv",data.getPicUrl());
                            ConfigImageLoader.getImageLoader().displayImage(data.getPicUrl(), homeStratAdver, ConfigImageLoader.getDisplayImageOptions());
                        }
                    }
                }
            }

            // The footer is set up only when there are exactly five items. The array interleaves
            // each item's picUrl and link, as [pic0, link0, pic1, link1, …], and all ten entries,
            // links included, pass through MatchImgUrl.
            if(reactJSHomeModel.footList.size()==5){
                ArrayList<Advertise> footList = reactJSHomeModel.footList;
                String[] array = new String[]{footList.get(0).getPicUrl(), footList.get(0).getLink(), footList.get(1).getPicUrl(), footList.get(1).getLink(), footList.get(2).getPicUrl(), footList.get(2).getLink(), footList.get(3).getPicUrl(), footList.get(3).getLink(), footList.get(4).getPicUrl(), footList.get(4).getLink()};

                for(int k=0;k<array.length;k++){
                    array[k]= com.letv.letvshop.util.Maths.MatchImgUrl(array[k]);
                }
                // The text color state comes only from the first footer item's type and skuNo.
                String[] textColorState = new String[]{footList.get(0).getType(),footList.get(0).getSkuNo()};

                ModelManager.getInstance().getFootBar().initFootItemBg(array , textColorState);
            }
            //底部导航背景
            if(reactJSHomeModel.bg_foot!=null){
                // Without bg_foot the background is reset with an empty string, so a background
                // from an earlier response does not linger.
                ModelManager.getInstance().getFootBar().setFootBg(reactJSHomeModel.bg_foot.getPicUrl());
            }else{
                //将背景设置回去
                ModelManager.getInstance().getFootBar().setFootBg("");
            }
        }

        @Override
        public void shitData(Object failObj) {
            // On failure nothing here changes; the footer and startup ad keep their earlier state.
            super.shitData(failObj);
        }

    }

    /***************************首页搜索的部分***********************************/
    private JumpSearch jumpSearch;
    private String SearchDefaultStr;
    private ImageView searchTop;
    /**
     * 分类搜索的代码
     */
    public void setClassifySearch(View classifySearchLayout,TextView search){
        /**
         * 1.先设置搜索框的背景
         */
        classifySearchLayout.setBackgroundResource(R.color.white_new_title);
        // Making the field non-focusable means a tap goes to the click listener and opens
        // SearchActivity, instead of focusing the field and raising the keyboard.
        search.setFocusable(false);
        /**
         * 2.设置点击跳转搜索
         */
        if(jumpSearch == null){
            // One JumpSearch instance serves the layout click, the text click and the text
            // long-press.
            jumpSearch = new JumpSearch();
        }
        classifySearchLayout.setOnClickListener(jumpSearch);
        search.setOnClickListener(jumpSearch);
        search.setOnLongClickListener(jumpSearch);
        // The same string is shown as the hint and is passed on as the searchDefault extra when
        // search opens.
        search.setHint(SearchDefaultStr);
    }

    /**
     * 使用全局的一个网络请求
     */
    private LetvShopAcyncHttpClient linkClient;

    /**
     * 1.获取到Client的实例
     */
    private void getAcynHttpClient(){
        if(linkClient == null){
            // Created on first use and then reused for later requests.
            linkClient = new LetvShopAcyncHttpClient(false,true,27);
        }
    }

    /**
     * 2.获取默认搜索词
     */
    private void getSearchDefault(){
        //1.实例化Client
        getAcynHttpClient();
        //2.参数的加密
        linkClient.getEncryBodyMap().put("","");
        //3.提交给接口
        linkClient.postMethod("https://search.shop.example/api/query/getDefaultWord.json",new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                EALogger.i("DefaultSearch",content);
                try {
                    JSONObject jsonAll = new JSONObject(content);
                    jsonAll.optString("message");
                    String status = jsonAll.optString("status");
                    // Only a status of "200" is read further. The word is the first element of
                    // result.defaultWord, and a missing result object throws inside the try, where
                    // the error is only printed.
                    if("200".equals(status)){
                        JSONArray jsonArray = jsonAll.optJSONObject("result").optJSONArray("defaultWord");
                        if(jsonArray!=null&&jsonArray.length()>0){
                            String optString = jsonArray.optString(0);
                            TextTools.isNotNULL(optString);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });


    }

    /**
     * 搜索框点击事件
     */
    private class JumpSearch implements View.OnClickListener,View.OnLongClickListener{
        @Override
        public void onClick(View v) {
            Bundle bundle=new Bundle();
            bundle.putString("searchDefault",SearchDefaultStr);
            bundle.putString("moduleName", "A5-1");
            // Opens search with the same extras as the home "HomePagerSearch" message, using a
            // fade transition.
            intoActivity(SearchActivity.class, bundle);
            getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }

        @Override
        public boolean onLongClick(View v) {
            Bundle bundle=new Bundle();
            bundle.putString("searchDefault",SearchDefaultStr);
            bundle.putString("moduleName","A5-1");
            intoActivity(SearchActivity.class, bundle);
            getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            // Returning false leaves the long press unconsumed by this listener.
            return false;
        }
    }

    /***************************文件处理的部分*************************************/
    /**
     * 下载开机视频广告
     */
    private void downloadLeVideo(String uu,String vu){
        // 非空判断，如果有其中一个为空就不用进行视频下载操作了，就不会触发下面的动作
        if (TextTools.isNotNULL(uu) && TextTools.isNotNULL(vu)) {
            // 获取到下载管理的唯一实例
            mDownloadCenter = DownloadCenter.getInstances(getActivity().getApplicationContext());
            // 注册下载监听器
            mDownloadCenter.registerDownloadObserver(observer);
            // 设置是否弹出Toast提示信息
            mDownloadCenter.allowShowMsg(false);
            // 根据vuid判断他是否已经下载完成了，决定是否继续下载
            if (!mDownloadCenter.isDownloadCompleted(vu)) {
                // A task is submitted only when this vu is not already complete. pauseClick then
                // inspects the task's state and resumes or retries it.
                LeDownloadInfo mLeDownloadInfo = new LeDownloadInfo();
                mLeDownloadInfo.setUu(uu);
                mLeDownloadInfo.setVu(vu);
                mDownloadCenter.downloadVideo(mLeDownloadInfo);
                pauseClick(vu);
            }
        }

    }

    /**
     * Registered in downloadLeVideo and unregistered in onDestroy. Most callbacks only log;
     * failure is the one that acts.
     */
    LeDownloadObserver  observer= new LeDownloadObserver() {
        @Override
        public void onDownloadSuccess(LeDownloadInfo leDownloadInfo) {
            EALogger.d("LeDownloadInfo", "-------------------FileDownloadSuccess-------------------");
            EALogger.d("LeDownloadInfo", "FileName: " + leDownloadInfo.getFileName());
            EALogger.d("LeDownloadInfo", "FileSavePath: " + leDownloadInfo.getFileSavePath());
            EALogger.d("LeDownloadInfo", "size: " + leDownloadInfo.getFileLength());
            EALogger.d("LeDownloadInfo", "码率: " + leDownloadInfo.getRateText());
        }

        @Override
        public void onDownloadStop(LeDownloadInfo leDownloadInfo) {
        }

        @Override
        public void onDownloadStart(LeDownloadInfo leDownloadInfo) {
            EALogger.d("LeDownloadInfo", "-------------------onDownloadStart-------------------");
        }

        @Override
        public void onGetVideoInfoRate(LeDownloadInfo leDownloadInfo, List<String> rates) {
        }

        @Override
        public void onDownloadProgress(LeDownloadInfo leDownloadInfo) {
            EALogger.d("LeDownloadInfo", "-------------------onDownloadProgress-------------------");
        }

        @Override
        public void onDownloadFailed(LeDownloadInfo leDownloadInfo, String s) {
            if (mDownloadCenter != null) {
                // Only the first failure reported through the observer triggers a retry in this
                // fragment instance; later failures are ignored.
                if (onceFalg) {
                    onceFalg = false;
                    mDownloadCenter.retryDownload(leDownloadInfo);
                }

            }
        }

        @Override
        public void onDownloadCancel(LeDownloadInfo leDownloadInfo) {
            EALogger.d("LeDownloadInfo", "-------------------onDownloadCancel-------------------");
        }

        @Override
        public void onDownloadInit(LeDownloadInfo leDownloadInfo, String s) {
            EALogger.d("LeDownloadInfo", "-------------------onDownloadInit-------------------");
        }

        @Override
        public void onDownloadWait(LeDownloadInfo leDownloadInfo) {
            EALogger.d("LeDownloadInfo", "-------------------onDownloadWait-------------------");
        }
    };

    /**
     * Each flag allows one retry for its own case: observer failure, state 7, state 4 and state 6.
     * Each retry can happen once per fragment instance.
     */
    private boolean onceFalg= true;
    private boolean oncePerFalg= true;
    private boolean onceFailedFalg= true;
    private boolean onceUrlFailedPerFalg= true;
    private void pauseClick(String vuid){
        // When several entries share this vu, the loop keeps the last match, because it does not
        // stop at the first one.
        List<LeDownloadInfo>  infoList =  mDownloadCenter.getDownloadInfoList();
        LeDownloadInfo info = null;
        if(infoList != null){
            for (LeDownloadInfo leDownloadInfo : infoList) {
                if(vuid.equals(leDownloadInfo.getVu())){
                    info = leDownloadInfo;
                }
            }
        }
        if(info != null){
            // 按下载状态继续或各重试一次
            if (info.getDownloadState() == 1) {
                // 下载中的保持下载
            } else if (info.getDownloadState() == 2) { // 暂停中的也可以点击继续
                // State 2 resumes every time; states 4, 6 and 7 below retry only once each, and
                // state 1 is left running.
                mDownloadCenter.resumeDownload(info);
            }else if(info.getDownloadState() == 4) {
                if (onceFailedFalg && mDownloadCenter != null) {
                    onceFailedFalg = false;
                    mDownloadCenter.retryDownload(info);
                }
            }else if(info.getDownloadState() == 6) {
                if (onceUrlFailedPerFalg && mDownloadCenter != null) {
                    onceUrlFailedPerFalg = false;
                    mDownloadCenter.retryDownload(info);
                }
            }else if(info.getDownloadState() == 7) {
                if (oncePerFalg && mDownloadCenter != null) {
                    oncePerFalg = false;
                    mDownloadCenter.retryDownload(info);
                }
            }
        }
    }

    /**
     * 取消并删除所有下载任务
     */
    private void deleteVideo(){
        // This does something only when a download earlier in this fragment set mDownloadCenter;
        // each listed task is cancelled with true as its second argument.
        if(mDownloadCenter != null){
            List<LeDownloadInfo> downloadInfoList = mDownloadCenter.getDownloadInfoList();
            for (LeDownloadInfo leDownloadInfo : downloadInfoList) {
                mDownloadCenter.cancelDownload(leDownloadInfo, true);
            }
        }
    }

    /**
     * The home scan (request 15) comes back with result 120: a shop product link
     * ("products-pid-ID.html") opens that product, any other web link opens as a page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan started with request 15 that returns RESULT_QR and carries data goes on;
        // anything else returns.
        if (requestCode != 15 || resultCode != CaptureActivity.RESULT_QR || data == null) {
            return;
        }
        String qrResult = data.getStringExtra("QRResult");
        // Non-web scan results, such as plain text, are ignored.
        if (qrResult == null || !qrResult.startsWith("http")) {
            return;
        }
        java.util.regex.Matcher product = java.util.regex.Pattern.compile("products-pid-([^-.]+)").matcher(qrResult);
        boolean isProduct = product.find();
        Advertise adver = new Advertise();
        adver.setType(isProduct ? "12" : "5");
        adver.setLink(isProduct ? product.group(1) : qrResult);
        MallJump.getInstance(getActivity()).adverJump(adver, getActivity());
    }

}
