/*
 * Hosts a React Native root view for the home mall screen and reacts to what the JS side sends
 * through ReactNativeCallback. A "HomeMainFullInfo" payload is parsed by ReactJSHomeModel, whose
 * success callback (SingleBribery.goldData) then themes the startup ad, the search bar background
 * and the footer bar. Alongside that, two red-packet SDK views are attached to the activity's
 * decor view: a forecast view hidden by a one-second countdown timer, and a red-packet view whose
 * info is polled on a timer whose period in minutes comes from the first polling result. Their
 * visibility follows the fragment's hidden state and the isRedPacket and isForecastRedPacket
 * flags. On destroy both timers are cancelled and the React app is unmounted.
 */
package com.letv.letvshop.reactnative;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.letv.lepaysdk.utils.MD5Util;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.SearchActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ConfigImageLoader;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.manager.SystemBarTintManager;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.reactjs_model.ReactJSHomeModel;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.HomeInitInfoUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.redpacketsdk.RedPacketSdk;
import com.letv.redpacketsdk.RedPacketSdkManager;
import com.letv.redpacketsdk.bean.PollingResult;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home mall screen hosting the React Native app "zalvozo_react_android", plus native search bar,
 * red-packet overlays and bottom-bar theming. Receives callbacks from the React side through
 * ReactNativeCallback.
 */
public class ReactJSMallFragment extends BaseFragment implements Serializable, DefaultHardwareBackBtnHandler,ReactNativeCallback {

    private View mRootView; // Root view
    private LayoutInflater inflater;
    private Activity mActivity;
    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager = null;
    /**
     * Scroll-to-top button owned by the activity layout; shown only while the JS side asks for it
     * through handleToTopView.
     */
    ImageView clickTopView = null;
    private SingleBribery singleBribery;
    private ReactJSHomeModel reactJSHomeModel;
    private ImageView homeStratAdver;
    private TimerTask task;
    private TimerTask taskForecast;
    /**
     * Stays true until the first polling result with a rollRate other than -1, so the polling task
     * is scheduled on the timer only once.
     */
    private boolean isRollRate = true;
    private Timer timer = new Timer();
    private Timer timerForecast = new Timer();
    /**
     * Countdown in seconds for the forecast view; with one tick per second starting at once, it
     * drops below 0 on the 31st tick, about 30 seconds after scheduling, and the view is then
     * hidden.
     */
    private int recLen = 30;
    /**
     * Last value passed to onHiddenChanged; the red-packet listener reads it to decide whether a
     * newly shown red packet may be visible.
     */
    private boolean hidden = false;
    /**
     * Set when the SDK asks to show the red packet and cleared on hide, toast or gift-page
     * navigation; onHiddenChanged restores visibility only while it is true.
     */
    private boolean isRedPacket = false;
    /**
     * True while the forecast view should be visible; cleared when the countdown ends or its
     * dialog is dismissed.
     */
    private boolean isForecastRedPacket = false;
    /**
     * 默认搜索内容
     */
    private String SearchDefaultStr;
    /**
     * searchtext  title bar
     */
    private EditText searchText;
    /**
     * title bar
     */
    private View searchPanel;
    /**
     * title bar
     */
    private ImageView searchbg;
    /**
     * title bar
     */
    private ImageView searchTop;

    private SystemBarTintManager tintManager;
    private LetvShopAcyncHttpClient linkClient;
    private JumpSearch jumpSearch;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private RedPacketForecastView mRedPacketForecastView;
    private RedPacketUI mRedPacketUI;

    /**
     * Timestamp of the moment the page last became visible; the matching "leave" event reuses the
     * same value so both analytics events carry one id.
     */
    private String currenttime = "";

    @Override
    protected View setLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_main_mall, null);
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        imageLoader = ConfigImageLoader.getImageLoader();
        options = ConfigImageLoader.getDisplayImageOptions();
        // This progress dialog stays up until handleNativeView receives the first message from the
        // React side.
        PromptManager.getInstance(mActivity).showProgressDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a marker string is written, and only after a home payload has been parsed; the
        // parsed data itself is not saved.
        if (reactJSHomeModel != null) {
            outState.putString("homeData", "error");
        }
    }

    @Override
    protected void initView() {
        inflater = LayoutInflater.from(getActivity());
        // These views are looked up on the activity, so initView requires the activity layout to
        // already contain these ids.
        clickTopView = (ImageView) mActivity.findViewById(R.id.click_operation_top);
        clickTopView.setVisibility(View.INVISIBLE);

        mReactRootView = (ReactRootView) mActivity.findViewById(R.id.mainreactview);
        // The instance manager is shared through ReactNativeEnv; registering this fragment before
        // startReactApplication lets the first messages from JS reach handleToTopView and
        // handleNativeView. The null argument passes no initial props.
        mReactInstanceManager = ReactNativeEnv.getReactInstanceManager();
        ReactNativeEnv.getInstance().setRNCallback(this);
        mReactRootView.startReactApplication(mReactInstanceManager, "zalvozo_react_android", null);

        homeStratAdver = (ImageView) getActivity().findViewById(R.id.mall_home_start_adver);

        searchPanel = f(R.id.home_mall_search);
        searchText = (EditText) f(R.id.search_frame_text);
        searchTop = (ImageView) f(R.id.search_title_top_system);
        searchbg = (ImageView) f(R.id.search_title_bg);
        // The search field is made non-focusable and routed to SearchActivity; its hint is filled
        // later by getSearchDefault.
        setLocalSearch(searchPanel, searchText);

        // The forecast view arrives asynchronously through an SDK callback, so
        // mRedPacketForecastView can still be null after this call.
        initRedPackForecastView();

        // Creates the red-packet view, attaches it hidden and issues the first poll immediately.
        initRedPacketView();

        changeTheme();
    }

    /**
     * Toggles one window flag: with on true the translucent-status bit is ORed into the flags,
     * with false only that bit is cleared and every other flag is kept.
     */
    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on)
    {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on)
        {
            winParams.flags |= bits;
        } else
        {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void changeTheme() {
    }

    /**
     * Lazily builds a single polling task; a TimerTask can be scheduled only once, which
     * isRollRate guarantees. The timer thread cannot touch views, so each tick posts lunxun to the
     * UI thread, and a tick is skipped when the fragment is no longer attached to an activity.
     */
    private TimerTask getTaskObj() {
        if (task == null) {
            task = new TimerTask() {
                public void run() {
                    FragmentActivity megFragmen = getActivity();
                    if (megFragmen != null) {
                        megFragmen.runOnUiThread(new Runnable() {
                            public void run() {
                                lunxun();
                            }
                        });
                    }
                }
            };
        }
        return task;
    }

    /**
     * Same lazy single-instance pattern for the forecast countdown; each tick runs on the UI
     * thread because it changes view visibility.
     */
    private TimerTask getTasktaskForecastObj() {
        if (taskForecast == null) {
            taskForecast = new TimerTask() {
                public void run() {
                    FragmentActivity megFragmen = getActivity();
                    if (megFragmen != null) {
                        megFragmen.runOnUiThread(new Runnable() {
                            public void run() {
                                recLen--;
                                if (recLen < 0) {
                                    isForecastRedPacket = false;
                                    mRedPacketForecastView.setVisibility(View.GONE);
                                    // Cancelling ends the countdown for good, since a cancelled
                                    // Timer accepts no new tasks.
                                    timerForecast.cancel();
                                }
                            }
                        });
                    }
                }
            };
        }
        return taskForecast;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // The red packet is visible only when the fragment is shown and the SDK has asked to show
        // it; otherwise it is hidden.
        if (!hidden && isRedPacket) {
            mRedPacketUI.setVisibility(View.VISIBLE);
        } else {
            mRedPacketUI.setVisibility(View.GONE);
        }

        // Hiding sends the end event under the stored timestamp; showing creates a new timestamp
        // first and sends the start event under it.
        if (hidden) {
            EALogger.i("onPause", "onHiddenChanged==mall-----false-----" + currenttime);
            AgnesUtil.getInstance(mActivity).reportacEvent(false, "homepage-a", "homepage-a-" + currenttime);
        } else {
            currenttime = "" + new Date().getTime();
            EALogger.i("onPause", "onHiddenChanged==mall-----true-----" + currenttime);
            AgnesUtil.getInstance(mActivity).reportacEvent(true, "homepage-a", "homepage-a-" + currenttime);
        }
        // Null until the asynchronous forecast callback has delivered a view.
        if (mRedPacketForecastView != null) {
            if (!hidden && isForecastRedPacket) {
                mRedPacketForecastView.setVisibility(View.VISIBLE);
            } else {
                mRedPacketForecastView.setVisibility(View.GONE);
            }
        }
    }

    private void initRedPackForecastView() {
        RedPacketSdk.getInstance().getForecastView(getActivity(), new RedPacketForecastCallback() {
            @Override
            public void getCallback(Boolean has, RedPacketForecastView view) {
                EALogger.e("MainActivity", "initRedPackForecastView + getCallback has =" + has);
                // A forecast view is attached only when the SDK reports one and supplies it; the
                // countdown then starts at once with one tick per second.
                if (has && view != null) {
                    mRedPacketForecastView = view;
                    isForecastRedPacket = true;
                    showRedketForecastViewLocation();
                    timerForecast.schedule(getTasktaskForecastObj(), 0, 1000);
                }
            }
        });
    }

    private void initRedPacketView() {

        // The SDK drives this view through the listener below; each callback updates isRedPacket
        // so onHiddenChanged can restore the right state.
        mRedPacketUI = (RedPacketUI) RedPacketSdk.getInstance().getRedPacketView(getActivity(), new RedPacketViewListener() {

            @Override
            public void show() {
                EALogger.e("MainActivity", "MainActivity show view");
                isRedPacket = true;
                // If the fragment is hidden when the SDK asks to show, the view stays gone but
                // isRedPacket is still set, so it appears when the fragment is shown again.
                if (!hidden) {
                    mRedPacketUI.setVisibility(View.VISIBLE);
                    AgnesUtil.getInstance(getActivity()).reportClickEvent("A2-11-11");
                } else {
                    mRedPacketUI.setVisibility(View.GONE);
                }
            }

            @Override
            public void hide() {
                EALogger.e("MainActivity", "MainActivity hide view");
                mRedPacketUI.setVisibility(View.GONE);
                isRedPacket = false;
            }

            @Override
            public void share(final String url, String picUrl, final String title) {
                EALogger.e("MainActivity", "MainActivity shareRedPacket url=" + url);
                AgnesUtil.getInstance(getActivity()).reportClickEvent("A2-11-13");
                // The share dialog is filled from HomeInitInfoUtil's share content, picture and
                // link, not from the url, picUrl and title passed in.
                ModelManager.getInstance().getShareModel().showShareNotRequest(getActivity(), HomeInitInfoUtil.getInstance().getShareContentStr(), HomeInitInfoUtil.getInstance().getSharePicStr(), HomeInitInfoUtil.getInstance().getShareUrlStr(), HomeInitInfoUtil.getInstance().getShareContentStr());
                // Tells the SDK the share happened.
                RedPacketSdkManager.getInstance().setHasShared();

            }

            @Override
            public void gotoGiftPage(final String url) {
                EALogger.e("MainActivity", "MainActivity gotoRedPacketList url=" + url);
                isRedPacket = false;
                // The gift page requires a logged-in user; successRun builds the signed address
                // only after login succeeds.
                ModelManager.getInstance().getLogonModel().showLogonPage(getActivity(), new ILogonCallBack() {

                    @Override
                    public void successRun() {
                        long l = System.currentTimeMillis();
                        // The signature is the MD5, in lower-case hex, of device id + SSO token +
                        // current millis + a fixed salt; the same millis value goes into the path,
                        // so both sides hash identical inputs.
                        String auth = CommonUtil.getDeviceId(getActivity()) + AppApplication.user.getSso_tk() + l + "YOUR_AUTH_SALT";
                        String md5 = MD5Util.MD5(auth).toLowerCase();
                        // For example url "…/gift" becomes
                        // "…/gift/deviceId/<id>/time/<millis>/auth/<md5>/appId/<app id>".
                        String path = url + "/deviceId/" + CommonUtil.getDeviceId(getActivity()) + "/time/" + l + "/auth/" + md5 + "/appId/" + "YOUR_APP_ID";
                        ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 37, path);
                    }
                });

            }

            @Override
            public void showToast() {
                EALogger.e("MainActivity", "showRpToast");
                isRedPacket = false;
            }

            @Override
            public void gotoWeb(String url) {
                ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 37, url);
            }
        });
        // The view is added to the decor view and hidden before it is handed to the SDK; the first
        // poll runs right away instead of waiting for the timer.
        setRedPacketLocation();
        RedPacketSdk.getInstance().updateRedPacketUI(mRedPacketUI);
        lunxun();
    }

    private void lunxun() {
        RedPacketSdk.getInstance().getRedPacketInfo(new RedPacketPollingCallback() {
            @Override
            public void onReceivePollingResult(PollingResult result) {
                EALogger.e("MainActivity", "rollRate=" + result.rollRate + ";rollSwitch=" + result.rollSwitch + ";hasRedPacket=" + result.hasRedPacket);
                // rollRate is in minutes: a value of 5 gives 5 × 1000 × 60 = 300000 ms as both the
                // first delay and the period.
                if (isRollRate && result.rollRate != -1) {
                    timer.schedule(getTaskObj(), result.rollRate * 1000 * 60, result.rollRate * 1000 * 60);//一定是分钟！
                    isRollRate = false;
                }
                // A rollRate of 0 switch stops polling permanently, because the cancelled timer
                // cannot be rescheduled.
                if (result.rollSwitch == 0) {
                    timer.cancel();
                }
            }
        });
    }

    private void setRedPacketLocation() {

        ((ViewGroup) getActivity().getWindow().getDecorView()).addView(mRedPacketUI);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRedPacketUI.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The 250 px bottom margin keeps the red packet below the forecast view, which uses 500.
        params.setMargins(0, 0, 0, 250);
        mRedPacketUI.setLayoutParams(params);
        mRedPacketUI.setVisibility(View.GONE);
    }

    private void showRedketForecastViewLocation() {
        EALogger.d("MainActivity", "showRedketForecastView");
        if (mRedPacketForecastView != null) {
            ((ViewGroup) getActivity().getWindow().getDecorView()).addView(mRedPacketForecastView);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRedPacketForecastView.getLayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            params.setMargins(0, 0, 0, 500);
            mRedPacketForecastView.setLayoutParams(params);
            mRedPacketForecastView.setVisibility(View.VISIBLE);
            AgnesUtil.getInstance(getActivity()).reportClickEvent("A2-11-12");
            mRedPacketForecastView.setDialogDisplayCallback(new RedPacketDialogDisplayCallback() {

                @Override
                public void onShow() {
                }

                @Override
                public void onDismiss() {
                    // Clearing the flag stops onHiddenChanged from showing the forecast view again
                    // after its dialog closes.
                    isForecastRedPacket = false;
                }
            });
            EALogger.d("MainActivity", "RedketForecastView set location");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The leave event is sent only while the footer bar's current state is 1, matching the
        // condition in onResume.
        if (ModelManager.getInstance().getFootBar().getCurrentFootState() == 1) {
            EALogger.i("onPause", "onPause==mall-----false-----" + currenttime);
            AgnesUtil.getInstance(mActivity).reportacEvent(false, "homepage-a", "homepage-a-" + currenttime);
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onPause();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        if (ModelManager.getInstance().getFootBar().getCurrentFootState() == 1) {
            currenttime = "" + new Date().getTime();
            EALogger.i("onPause", "onResume==mall-----true-----" + currenttime);
            AgnesUtil.getInstance(mActivity).reportacEvent(true, "homepage-a", "homepage-a-" + currenttime);
        }
        if (mReactInstanceManager != null) {
            // Passing this fragment as the back-button handler routes unconsumed back presses to
            // invokeDefaultOnBackPressed.
            mReactInstanceManager.onResume(mActivity, this);
        }
        if (null != mRedPacketUI) {
            mRedPacketUI.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != mRedPacketUI) {
            mRedPacketUI.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Timers are cancelled first so no polling or countdown tick posts work to the UI after
        // the views are torn down.
        timer.cancel();
        timerForecast.cancel();
        if (null != mRedPacketUI) {
            mRedPacketUI.destroy();
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        // Clears the SDK manager's state after the red-packet view has been destroyed.
        RedPacketSdkManager.getInstance().clean();
        super.onDestroy();
    }

    @Override
    protected void initData() {

        // In this mode the default search word is requested only after the login check succeeds,
        // and the request is posted to the UI thread because its response updates searchText.
        if (AppApplication.buyByWatching) {
            ModelManager.getInstance().getLogonModel().checkLogonIfExist(getActivity(), new ILogonCallBack() {

                @Override
                public void successRun() {
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            getSearchDefault();
                        }
                    });
                }
            });
        } else {
            getSearchDefault();
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called when the React side does not consume a back press; the activity handles it.
        mActivity.onBackPressed();
    }

    public void onShowDevMenu() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
        }
    }

    @Override
    public void handleToTopView(boolean isVisible, final Callback callback) {
        // Each visible request installs a new click listener with the latest JS callback; a click
        // answers "ok" and hides the button until JS shows it again.
        if (clickTopView != null) {
            if (isVisible) {
                clickTopView.setVisibility(View.VISIBLE);
                clickTopView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.invoke("ok");
                            clickTopView.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            } else {
                clickTopView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void handleNativeView(String type, String params) {
        // The dialog opened in onCreate is closed on any message, whatever its type.
        PromptManager.getInstance(mActivity).closeProgressDialog();
        // Only a non-empty "HomeMainFullInfo" payload is parsed; other types are ignored. The
        // callback and model are created once and reused for later payloads.
        if (TextTools.isNotNULL(params) && TextTools.isNotNULL(type) && "HomeMainFullInfo".equals(type)) {
            EALogger.i("handleNative", "HOMEINFO_PARSEINFO");
            if (singleBribery == null) {
                singleBribery = new SingleBribery();
            }
            if (reactJSHomeModel == null) {
                reactJSHomeModel = new ReactJSHomeModel((EAFragmentActivity) getActivity(), singleBribery);
            }
            reactJSHomeModel.parserAllMap(params);
        }
    }

    private class SingleBribery extends IBribery implements Serializable {
        @Override
        public void goldData(Object successObj) {
            // With no startup ad picture the cached key is removed; otherwise the picture address
            // is cached and shown in the start-ad view.
            if (reactJSHomeModel.startupAdv == null || (reactJSHomeModel.startupAdv == null || TextUtils.isEmpty(reactJSHomeModel.startupAdv.getPicUrl()))) {
                SharedPrefUtils.remove(getActivity(), "startupAdv");
            } else {
                SharedPrefUtils.writeStringToSP(getActivity(), "startupAdv", reactJSHomeModel.startupAdv.getPicUrl());
                ConfigImageLoader.getImageLoader().displayImage(reactJSHomeModel.startupAdv.getPicUrl(), homeStratAdver, ConfigImageLoader.getDisplayImageOptions());
            }
            // The footer is themed only when exactly five entries arrive; the array holds picture
            // and link pairs in order, 5 × 2 = 10 values, each passed through Maths.MatchImgUrl.
            if (reactJSHomeModel.footList.size() == 5) {
                ArrayList<Advertise> footList = reactJSHomeModel.footList;
                String str[] = {footList.get(0).getPicUrl(), footList.get(0).getLink(), footList.get(1).getPicUrl(), footList.get(1).getLink(), footList.get(2).getPicUrl(), footList.get(2).getLink(), footList.get(3).getPicUrl(), footList.get(3).getLink(), footList.get(4).getPicUrl(), footList.get(4).getLink(),};
                for (int k = 0; k < str.length; k++) {
                    str[k] = Maths.MatchImgUrl(str[k]);
                }
                // Text colours are taken from the first footer entry's type and skuNo fields.
                String textColor[] = {footList.get(0).getType(), footList.get(0).getSkuNo()};
                ModelManager.getInstance().getFootBar().initFootItemBg(str, textColor);
            }
            // Without a search background the image view is hidden so the panel's plain colour
            // shows.
            if (reactJSHomeModel.bg_search != null) {
                searchbg.setVisibility(View.VISIBLE);
                imageLoader.displayImage(reactJSHomeModel.bg_search.getPicUrl(), searchbg, options);
            } else {
                searchbg.setVisibility(View.GONE);
            }
            if (reactJSHomeModel.bg_foot != null) {
                ModelManager.getInstance().getFootBar().setFootBg(reactJSHomeModel.bg_foot.getPicUrl());
            } else {
                // An empty address is passed when no footer background arrived.
                ModelManager.getInstance().getFootBar().setFootBg("");
            }
        }

        @Override
        public void shitData(Object failObj) {
            super.shitData(failObj);
        }
    }

    /**
     * Click and long click both open SearchActivity with the current default word, which is still
     * null if getSearchDefault has not answered yet.
     */
    private class JumpSearch implements View.OnClickListener, View.OnLongClickListener {
        @Override
        public void onClick(View v) {
            Bundle data = new Bundle();
            data.putString("searchDefault", SearchDefaultStr);
            intoActivity(SearchActivity.class, data);
            getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }

        @Override
        public boolean onLongClick(View v) {
            Bundle data = new Bundle();
            data.putString("searchDefault", SearchDefaultStr);
            intoActivity(SearchActivity.class, data);
            getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }

    /**
     * Making the field non-focusable lets a tap fire the click listener instead of opening the
     * keyboard; unlike setClassifySearch, no panel listener or hint is set here.
     */
    private void setLocalSearch(View searchPanel, TextView searchText) {
        searchText.setFocusable(false);
        if (jumpSearch == null)
            jumpSearch = new JumpSearch();
        searchPanel.setBackgroundResource(R.color.white_new_title);
        searchText.setOnClickListener(jumpSearch);
        searchText.setOnLongClickListener(jumpSearch);
    }

    public void setClassifySearch(View searchPanel, TextView searchText) {
        searchPanel.setBackgroundResource(R.color.white_new_title);
        searchText.setFocusable(false);
        if (jumpSearch == null)
            jumpSearch = new JumpSearch();
        searchPanel.setOnClickListener(jumpSearch);
        searchText.setOnClickListener(jumpSearch);
        searchText.setOnLongClickListener(jumpSearch);

        // Uses whatever default word is known at call time; it is null before getSearchDefault
        // succeeds.
        searchText.setHint(SearchDefaultStr);
    }

    /**
     * 请求网络的话，新建
     */
    private void getAcynHttpClient() {
        // One client is created lazily and reused by later requests.
        if (linkClient == null)
            linkClient = new LetvShopAcyncHttpClient(false, true, 27);
    }

    private void getSearchDefault() {
        getAcynHttpClient();
        linkClient.getEncryBodyMap().put("", "");
        linkClient.postMethod("http://search.shop.example/api/query/getDefaultWord.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                EALogger.i("DefaultSearch", content);
                JSONObject jsonAll;
                try {
                    jsonAll = new JSONObject(content);
                    String message = jsonAll.optString("message");
                    String status = jsonAll.optString("status");
                    // The status is compared as a string; on "200" the first entry of
                    // result.defaultWord becomes both the hint and the word passed to
                    // SearchActivity.
                    if ("200".equals(status)) {
                        JSONObject optJSONObject = jsonAll.optJSONObject("result");
                        JSONArray jsonArray = optJSONObject.optJSONArray("defaultWord");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            String optString = jsonArray.optString(0);
                            if (TextTools.isNotNULL(optString)) {
                                searchText.setHint(optString);
                                SearchDefaultStr = optString;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse error, including a missing result object, is only printed, and the
                    // hint keeps its previous value.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the hint and SearchDefaultStr stay unchanged.
                super.onFailure(error);
            }
        });
    }
}
