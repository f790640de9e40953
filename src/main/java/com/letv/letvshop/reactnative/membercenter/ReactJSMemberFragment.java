/*
 * Hosts the member-center React Native screen in a fragment and turns the click events that the JS
 * side sends back into native navigation. onActivityCreated starts the React app on the shared
 * ReactInstanceManager, and onResume and onPause forward the host lifecycle to it. onResume also
 * registers this fragment under "React_Member", so handleNative receives JSON messages and
 * switches on their "viewType". Most branches open their screen only from inside the logon page's
 * success callback. A "header_info" message caches a MemberCenterInfoItem that a later
 * "header_login" tap passes to the profile screen, and the currenttime field pairs each page-enter
 * analytics report with its page-leave report.
 */
package com.letv.letvshop.reactnative.membercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.easy.android.framework.util.EALogger;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.letv.httpcoresdk.utils.HttpMD5Utils;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.InviteShareActivity;
import com.letv.letvshop.activity.LeBeanActivity;
import com.letv.letvshop.activity.MyCouponListActivity;
import com.letv.letvshop.activity.MyEcoListActivity;
import com.letv.letvshop.activity.MyGiftCardActivity;
import com.letv.letvshop.activity.MyInformationActivity;
import com.letv.letvshop.activity.MyReserveActivity;
import com.letv.letvshop.activity.RefundActivity;
import com.letv.letvshop.activity.SettingActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.engine.UMStatisticsEngine;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.MemberCenterInfoItem;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.logon_model.ILogonModel;
import com.letv.letvshop.reactnative.env.ReactNativeEnv;
import com.letv.letvshop.reactnative.order.ReactJsOrderListActivity;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.reactnative.util.ReactNativeCallback;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.HomeInitInfoUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.redpacketsdk.RedPacketSdkManager;
import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

import java.util.Date;

import org.json.JSONObject;

/**
 * Implementing DefaultHardwareBackBtnHandler lets React hand back presses it does not consume to
 * the activity. ReactNativeCallback is the interface through which JS messages reach handleNative.
 */
public class ReactJSMemberFragment extends BaseFragment implements DefaultHardwareBackBtnHandler, ReactNativeCallback {

    /**
     * Assigned in onActivityCreated and null before then, which is why onDestroy checks it before
     * unmounting.
     */
    private ReactRootView mReactRootView;
    /**
     * The instance from ReactNativeEnv, not one owned by this fragment. It is null until
     * onActivityCreated, so every lifecycle forward guards against null.
     */
    private ReactInstanceManager mReactInstanceManager = null;
    /**
     * The red-packet entry icon. Its visibility follows the home init flag read in
     * onActivityCreated.
     */
    private ImageView red;
    private ILogonModel logonModel; //登录module
    private Bundle savedInstanceState;

    /**
     * Captured in onCreate. The back handler, the receiver unregister, the resume hook and every
     * logon prompt in handleNative use it instead of calling getActivity() each time.
     */
    private Activity mActivity;
    /**
     * Filled only when memberInfo exists at a "header_login" tap. Otherwise it keeps its previous
     * value, null at first, and that value is passed to the profile screen.
     */
    private Bundle mBundle;
    private LayoutInflater mInflater;
    /**
     * Rebuilt on every "header_info" message and null until the first one arrives.
     */
    private MemberCenterInfoItem memberInfo;
    /**
     * Millisecond timestamp as a string, set whenever the page is entered. The matching leave
     * report reuses it in the "mine-" key, so the two reports carry the same suffix.
     */
    private String currenttime = "";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logon model is fetched at creation time. Every
        // handler below that calls logonModel.showLogonPage relies on this having happened.
        logonModel = ModelManager.getInstance().getLogonModel();
        this.savedInstanceState = savedInstanceState;
        mInflater = LayoutInflater.from(getActivity());
        // Registration sits in a try block because getActivity() can fail here. The receiver is
        // unregistered in onDestroy, which is guarded the same way.
        try{
            mActivity = getActivity();
            mActivity.registerReceiver(logoutReceiver, new IntentFilter("com.letv.letvshop.intent.action.LOGOUT"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected View setLayout(LayoutInflater inflater) {
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against any container.
        View view = inflater.inflate(R.layout.fragment_reactjs_membercenter, null);
        view.findViewById(R.id.ac_membercenter_head);
        return view;
    }

    @Override
    protected void initView() {
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This page's own React root view: the home tab's layout holds a mainreactview too, and
        // ShopMainActivity keeps both tabs added.
        mReactRootView = (ReactRootView) f(R.id.mainreactview);
        mReactInstanceManager = ReactNativeEnv.getReactInstanceManager();
        // The module name must match the component name registered on the JS side. The null
        // argument means the React app starts with no initial props.
        mReactRootView.startReactApplication(mReactInstanceManager,"zalvozo_react_android_member",null);

        red = (ImageView)f(R.id.ac_membercenter_red_packet);
        red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgnesUtil.getInstance(getActivity()).reportClickEvent("A11-8-1");
                // The red-packet list opens only after a logon. If the user is already logged on,
                // the callback runs and the list opens.
                ModelManager.getInstance().getLogonModel().showLogonPage(getActivity(), new ILogonCallBack() {
                    @Override
                    public void successRun() {
                        long time = System.currentTimeMillis();
                        // The signature is the lowercase MD5 of the device id, the SSO token, the
                        // timestamp and a salt, concatenated in that order. With time
                        // 1700000000000, the digest covers deviceId + token + "1700000000000" +
                        // salt. The URL below carries the same time, so the server can recompute
                        // the digest.
                        String md5String = CommonUtil.getDeviceId(getActivity()) + AppApplication.user.getSso_tk() + time + "AUTH_SALT";
                        String auth = HttpMD5Utils.toMd5(md5String).toLowerCase();

                        String url = RedPacketSdkManager.getInstance().getGiftListBaseUrl() + "/deviceId/"
                                + CommonUtil.getDeviceId(getActivity()) + "/time/" + time
                                + "/auth/" + auth + "/appId/APP_ID";
                        ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(), 37, url);
                    }
                });
            }
        });
        // The click listener is attached before this early return, so it exists even when the flag
        // is missing. A null flag leaves the layout's default visibility.
        if (HomeInitInfoUtil.getInstance().getIsShowHb() == null) return;
        // "0" hides the icon and "1" shows it. Any other value leaves the visibility unchanged.
        if (HomeInitInfoUtil.getInstance().getIsShowHb().equals("0")) {
            red.setVisibility(View.GONE);
        } else if (HomeInitInfoUtil.getInstance().getIsShowHb().equals("1")) {
            red.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void invokeDefaultOnBackPressed() {
        mActivity.onBackPressed();
    }
    @Override
    public void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            // Pairs with onHostResume in onResume, so React timers and JS modules pause with the
            // fragment.
            mReactInstanceManager.onHostPause();
        }
        // Uses the same foot-bar state check as onResume. That way a leave report and its "mine"
        // page end are only sent for visits that were reported as entered.
        if(ModelManager.getInstance().getFootBar().getCurrentFootState()==4) {
            EALogger.i("ReactJSMemberFragment", "onPause==memb-----" + false + "-----" + currenttime);
            AgnesUtil.getInstance(context).reportacEvent(false, "mine", "mine-" + currenttime);
            MobclickAgent.onPageEnd("and.user.center");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passing this fragment as the back handler routes unconsumed back presses to
            // invokeDefaultOnBackPressed.
            mReactInstanceManager.onHostResume(mActivity, this);
            // Re-registered on every resume, and only when the manager exists, so JS messages
            // reach this fragment's handleNative.
            ReactNativeEnv.getInstance().registerLMNativeCallback("React_Member", this);
        }
        if(ModelManager.getInstance().getFootBar().getCurrentFootState()==4) {
            // A new timestamp per entry. The following leave report in onPause or onHiddenChanged
            // reads this value back.
            currenttime = new Date().getTime() + "";
            EALogger.i("ReactJSMemberFragment", "onResume==memb-----" + true + "-----" + currenttime);
            AgnesUtil.getInstance(context).reportacEvent(true, "mine", "mine-" + currenttime);
            // Resending the user state on each entry keeps the JS page in step with logons or
            // logouts that happened on other screens.
            reCheckUserID();
        }

    }

    private void reCheckUserID(){
        //重新传递用户信息给前端
        User.getInstance().sendToJS();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Pairs with Webtrekk.activityStop in onStop. The page name matches the one given to
        // MobclickAgent.onPageEnd.
        Webtrekk.activityStart(getActivity());
        Webtrekk.trackPage("and.user.center");
    }
    @Override
    public void onDestroy() {
        try{
            // Guarded because registration in onCreate may have thrown, and unregistering a
            // receiver that was never registered throws IllegalArgumentException.
            mActivity.unregisterReceiver(logoutReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (mReactRootView != null) {
            // Unmounting before super.onDestroy detaches the JS component from the shared instance
            // manager, which outlives this fragment.
            mReactRootView.unmountReactApplication();
        }
        super.onDestroy();
    }
    @Override
    public void onStop() {
        super.onStop();
        Webtrekk.activityStop(getActivity());
    }

    /**
     * Registered for the logout action only. The action check inside onReceive repeats the filter
     * for any intent that reaches it.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.letv.letvshop.intent.action.LOGOUT".equals(intent.getAction())) {
                // 注销成功后，通知前端用户信息为空
                User.getInstance().sendToJS();
            }
        }
    };

    /**
     * Opens React's developer options dialog on the shared instance. It is a no-op until
     * onActivityCreated has set the manager.
     */
    public void onShowDevMenu() {
        EALogger.i("ReactJSMemberFragment","ReactJSMemberFragment==>onShowDevMenu");
        if (mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();//显示开关窗口
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // The shown branch resets the timestamp before reporting. The hidden branch reuses the
            // value stored at the last entry.
            currenttime = new Date().getTime() + "";
            EALogger.i("ReactJSMemberFragment","onHiddenChanged==memb-----"+true+"-----"+currenttime);
            AgnesUtil.getInstance(getActivity()).reportacEvent(true, "homepage-a", "homepage-a-" + currenttime);
            reCheckUserID();
        }else{
            EALogger.i("ReactJSMemberFragment","onHiddenChanged==memb-----"+false+"-----"+currenttime);
            AgnesUtil.getInstance(context).reportacEvent(false, "mine", "mine-" + currenttime);
        }
    }
    @Override
    public void handleNativeResult(String params,Callback sucesscallbacks) {

    }

    @Override
    public void handleNative(String params) {
        // Null or empty payloads are skipped as far as TextTools.isNotNULL rejects them. Otherwise
        // a payload such as {"viewType":"order_unpay"} reports a click, shows the logon prompt,
        // then opens the order list with flag 1.
        if(TextTools.isNotNULL(params)){
            try {
                JSONObject clickParams = new JSONObject(params);
                // getString throws JSONException when "viewType" is absent, so such a message ends
                // in the catch below without any action.
                String viewType = clickParams.getString("viewType");
                switch (viewType){
                    case "header_setting"://设置点击事件
                        AgnesUtil.getInstance(context).reportClickEvent("A11-1-1");
                        intoActivity(SettingActivity.class);
                    break;
                    case "header_info"://获取用户信息
                        // memberInfo is replaced before the nested object is read. If "memberInfo"
                        // is missing, getJSONObject throws, and the field is left as an empty
                        // item.
                        memberInfo = new MemberCenterInfoItem();

                        JSONObject memberInfoObject = clickParams.getJSONObject("memberInfo");
                        // couponAndGiftInfo and packageInfo are optional. optJSONObject returns
                        // null for them, and their setters are then skipped.
                        JSONObject couponAndGiftInfo = clickParams.optJSONObject("couponAndGiftInfo");
                        JSONObject packageInfo = clickParams.optJSONObject("packageInfo");
                        if(memberInfoObject!=null){
                            // optString yields "" and optInt yields 0 for absent keys. Missing
                            // member fields therefore become empty strings or zero rather than
                            // errors.
                            String birthday = memberInfoObject.optString("birthday");
                            String email = memberInfoObject.optString("email");
                            int isBindingemail = memberInfoObject.optInt("isBindingEmail");
                            int isBindingphone = memberInfoObject.optInt("isBindingPhone");
                            String level_start_date = memberInfoObject.optString("levelStartDate");
                            String level_end_date = memberInfoObject.optString("levelEndDate");
                            String memberGrowth = memberInfoObject.optString("memberGrowth");
                            String memberLevel = memberInfoObject.optString("memberLevel");
                            String mobile = memberInfoObject.optString("mobile");
                            String nickname = memberInfoObject.optString("nickName");
                            String picture  = memberInfoObject.optString("picture");
                            int userid = memberInfoObject.optInt("userId");
                            String username = memberInfoObject.optString("userName");
                            memberInfo.setBirthday(birthday);
                            memberInfo.setEmail(email);
                            memberInfo.setIsBindingEmail(isBindingemail);
                            memberInfo.setIsBindingPhone(isBindingphone);
                            memberInfo.setLevel_start_date(level_start_date);
                            memberInfo.setLevel_end_date(level_end_date);
                            memberInfo.setMemberGrowth(memberGrowth);
                            memberInfo.setMemberLevel(memberLevel);
                            memberInfo.setMobile(mobile);
                            memberInfo.setNickname(nickname);
                            memberInfo.setPicture(picture);
                            memberInfo.setUserId(userid);
                            memberInfo.setUsername(username);
                        }
                        if(couponAndGiftInfo!=null){
                            String couponNum = couponAndGiftInfo.optString("couponNum");
                            String giftCardNum = couponAndGiftInfo.optString("giftCardNum");
                            memberInfo.setCouponNum(couponNum);
                            memberInfo.setGiftCardNum(giftCardNum);
                        }
                        if (packageInfo!=null){
                            int isBirthdayPackage = packageInfo.optInt("isBirthdayPackage");
                            int isUpgradePackage = packageInfo.optInt("isUpgradePackage");
                            memberInfo.setIsBirthdayPackage(isBirthdayPackage);
                            memberInfo.setIsUpgradePackage(isUpgradePackage);
                        }
                    break;
                    case "header_login"://用户登录按钮
                        // A logged-on user goes straight to the profile screen with the cached
                        // member info. A logged-off user only gets the logon page, whose success
                        // callback resends the user state so JS can refresh the header.
                        if (AppApplication.user.getLoginstate()) {
                            AgnesUtil.getInstance(context).reportClickEvent("A11-2-2");
                            UMStatisticsEngine.clickAgent(context, "user_top", "and.user.center");
                            //用户已登录，开始传递信息
                            if (memberInfo != null) {
                                mBundle = new Bundle();
                                mBundle.putSerializable("memberInfo", memberInfo);
                            }
                            // When no "header_info" message has arrived yet, mBundle may still be
                            // null. The profile screen is opened with whatever mBundle holds.
                            new AboutJump(getActivity()).intoActivity((MyInformationActivity.class), mBundle);
                        } else{
                            logonModel.showLogonPage(mActivity, new ILogonCallBack() {
                                @Override
                                public void successRun() {
                                    //登录成功后，立即传递userid
                                    User.getInstance().sendToJS();
                                }
                            });
                        }
                        break;
                    case "order_allorder"://全部订单按钮
                        AgnesUtil.getInstance(context).reportClickEvent("A11-3-1");
                        UMStatisticsEngine.clickAgent(context,"user_order","and.user.center");
                        logonModel.showLogonPage(mActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                // This local mBundle shadows the field, so opening the order list
                                // never changes the bundle that "header_login" passes on.
                                Bundle mBundle = new Bundle();
                                // The flags 0 to 3 in this and the next three cases follow the tab
                                // order of the order list: all, unpaid, in transit, awaiting
                                // rating.
                                mBundle.putInt("flag",0 );
                                intoActivity((ReactJsOrderListActivity.class),mBundle);
                            }
                        });
                    break;
                    case "order_unpay"://待付款
                        AgnesUtil.getInstance(context).reportClickEvent("A11-3-2");
                        logonModel.showLogonPage(mActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                Bundle mBundle = new Bundle();
                                mBundle.putInt("flag",1 );
                                intoActivity((ReactJsOrderListActivity.class),mBundle);
                            }
                        });
                    break;
                    case "order_transit"://待收货
                        AgnesUtil.getInstance(context).reportClickEvent("A11-3-3");
                        logonModel.showLogonPage(mActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                Bundle mBundle = new Bundle();
                                mBundle.putInt("flag",2 );
                                intoActivity((ReactJsOrderListActivity.class),mBundle);
                            }
                        });
                    break;
                    case "order_rating"://待评价
                        AgnesUtil.getInstance(context).reportClickEvent("A11-3-4");
                        logonModel.showLogonPage(mActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                Bundle mBundle = new Bundle();
                                mBundle.putInt("flag",3 );
                                intoActivity((ReactJsOrderListActivity.class),mBundle);
                            }
                        });
                    break;
                    case "order_return"://退换货
                        AgnesUtil.getInstance(context).reportClickEvent("A11-3-5");
                        UMStatisticsEngine.clickAgent(context,"service_shouhou","and.user.center");
                        logonModel.showLogonPage(mActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                intoActivity(RefundActivity.class);
                            }
                        });
                    break;
                    case "assets_coupon"://优惠券
                        AgnesUtil.getInstance(context).reportClickEvent("A11-4-1");
                        logonModel.showLogonPage(mActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                intoActivity(MyCouponListActivity.class);
                            }
                        });
                    break;
                    case "assets_giftcard"://礼品卡
                        AgnesUtil.getInstance(context).reportClickEvent("A11-4-2");
                        logonModel.showLogonPage(mActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                intoActivity(MyGiftCardActivity.class);
                            }
                        });
                    break;
                    case "assets_lebeans"://乐豆
                        AgnesUtil.getInstance(context).reportClickEvent("A11-4-3");
                        logonModel.showLogonPage(mActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                intoActivity(LeBeanActivity.class);
                            }
                        });
                    break;
                    case "assets_ecobeans":
                        // Unlike its neighbours, this case sends no click report before the logon
                        // gate.
                        logonModel.showLogonPage(mActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                intoActivity(MyEcoListActivity.class);
                            }
                        });
                    break;
                    case "le_mi_club"://乐米特权
                        // The web page opens only after the logon succeeds. The number passed to
                        // showWebPage is handed through unchanged.
                        logonModel.showLogonPage(mActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(),10, "http://m.shop.example/club.html");
                            }
                        });

                    break;
                    case "teacher_code"://老师邀请码
                        logonModel.showLogonPage(mActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                ModelManager.getInstance().getWebKitModel().showWebPage(getActivity(),10, "http://m.shop.example/invite/activity.html");
                            }
                        });
                    break;
                    case "reservations"://预约项目
                        AgnesUtil.getInstance(context).reportClickEvent("A11-5-1");
                        UMStatisticsEngine.clickAgent(context,"user_yuyue","and.user.center");
                        logonModel.showLogonPage(mActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                intoActivity(MyReserveActivity.class);
                            }
                        });
                    break;
                    case "share"://邀请好友
                        AgnesUtil.getInstance(context).reportClickEvent("A11-6-1");
                        UMStatisticsEngine.clickAgent(context,"user_invite","and.user.center");
                        logonModel.showLogonPage(mActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                intoActivity(InviteShareActivity.class);
                            }
                        });
                    break;
                    case "hotproduct"://热门商品
                        // Product clicks need no logon. The spu number is carried in the Advertise
                        // link field, and the sku number sits alongside it.
                        Advertise advs = new Advertise();
                        advs.setLink(clickParams.optString("spuNo"));
                        advs.setSkuNo(clickParams.optString("skuNo"));
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("advs", advs);
                        // itemIndex defaults to "0", so a message without it reports "A11-7-0".
                        // With itemIndex "3", the event is "A11-7-3".
                        AgnesUtil.getInstance(context).reportClickEvent("A11-7-"+clickParams.optString("itemIndex","0"));
                        intoActivity(ReactJSProductInfoActivity.class,bundle);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
