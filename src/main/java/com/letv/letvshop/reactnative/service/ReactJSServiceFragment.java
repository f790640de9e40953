/*
 * Hosts the React Native service screen inside a fragment and turns messages from its JavaScript
 * into native navigation. The fragment takes its activity in onCreate, starts the service app of
 * the shared ReactInstanceManager on a view found through that activity in initView, and passes
 * resume, pause and destroy on to the manager. On each resume it registers itself under
 * "React_Service" so that JavaScript messages reach handleNative. handleNative parses a JSON
 * object with a type and an optional body and opens the matching screen, most of them only after
 * the logon model reports success.
 */
package com.letv.letvshop.reactnative.service;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.FeedbackActivity;
import com.letv.letvshop.activity.LeparExperienceActivity;
import com.letv.letvshop.activity.MyInstallionActivity;
import com.letv.letvshop.activity.OnlineCustomActivity;
import com.letv.letvshop.activity.QueryAuthenticityActivity;
import com.letv.letvshop.activity.RefundActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.fragment.base.BaseFragment;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.model.logon_model.ILogonModel;
import com.letv.letvshop.reactnative.env.ReactNativeEnv;
import com.letv.letvshop.reactnative.order.ReactJsOrderListActivity;
import com.letv.letvshop.reactnative.util.ReactNativeCallback;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.TextTools;

import org.json.JSONObject;

public class ReactJSServiceFragment extends BaseFragment implements ReactNativeCallback, DefaultHardwareBackBtnHandler {

    private View mRootView;
    private ReactRootView mReactRootView;
    /**
     * Stays null until initView, so every lifecycle callback checks it before calling into React
     * Native.
     */
    private ReactInstanceManager mReactInstanceManager = null;

    /**
     * Captured once in onCreate and used as the host for the React Native lifecycle calls, the
     * view lookup and most logon and web-page calls.
     */
    private Activity serviceActivity;

    /**
     * Set at the end of initView. The fragment only registers for messages in onResume once the
     * manager from initView exists, so handleNative finds this already set.
     */
    private ILogonModel logonModel;

    @Override
    protected View setLayout(LayoutInflater inflater) {

        // Inflated without a parent, so the root's XML layout params are not applied here; the
        // view is handed back to the base class as the return value.
        mRootView = inflater.inflate(R.layout.fragment_reactjs_service, null);

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing until initView has set the manager. The registration makes this fragment
        // the receiver of "React_Service" messages each time it comes back to the front.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(serviceActivity, this);
            ReactNativeEnv.getInstance().registerLMNativeCallback("React_Service", this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceActivity = getActivity();
    }

    @Override
    protected void initView() {

        // Looked up through the activity rather than mRootView, so it is found only once the
        // inflated layout is part of the activity's view tree; a null result fails on the next
        // line.
        mReactRootView = (ReactRootView) serviceActivity.findViewById(R.id.service_react_view);
        mReactInstanceManager = ReactNativeEnv.getReactInstanceManager();
        // Runs the JavaScript app registered as zalvozo_react_android_service on the shared
        // manager, with no initial props.
        mReactRootView.startReactApplication(mReactInstanceManager, "zalvozo_react_android_service", null);
        logonModel = ModelManager.getInstance().getLogonModel();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(serviceActivity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unmounts the root view before the manager's host destroy, so the app is detached from
        // this view first.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(serviceActivity);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when JavaScript does not handle back, and the press is handed to
        // the activity's normal back handling.
        serviceActivity.onBackPressed();
    }

    @Override
    public void handleNativeResult(String params, Callback callback) {

    }

    @Override
    public void handleNative(final String params) {

        // Payloads that TextTools.isNotNULL rejects are dropped without any reply.
        if (TextTools.isNotNULL(params)) {

            try {
                JSONObject object = new JSONObject(params);
                // optString gives an empty string when type is missing, which matches no case
                // below, so nothing happens.
                String type = object.optString("type");
                // May be null; only the html5 and serviceTop cases read it.
                JSONObject jumpBody = object.optJSONObject("body");
                switch (type) {
                    case "orders":
                        //所有订单
                        logonModel.showLogonPage(serviceActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                Bundle bundle = new Bundle();
                                bundle.putInt("flag", 2);
                                new AboutJump(getActivity()).intoActivity(ReactJsOrderListActivity.class, bundle);
                            }
                        });
                        break;
                    case "repair":
                        //我的安装
                        logonModel.showLogonPage(serviceActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                new AboutJump(getActivity()).intoActivity(MyInstallionActivity.class);
                            }
                        });
                        break;
                    case "refund":
                        //退款或退货
                        logonModel.showLogonPage(serviceActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                new AboutJump(getActivity()).intoActivity(RefundActivity.class);
                            }
                        });
                        break;
                    case "feedback":
                        //投诉与建议
                        logonModel.showLogonPage(serviceActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                new AboutJump(getActivity()).intoActivity(FeedbackActivity.class);
                            }
                        });
                        break;
                    case "LePar":
                        //乐帕用户体验
                        new AboutJump(getActivity()).intoActivity(LeparExperienceActivity.class);
                        break;
                    case "Authenticity":
                        //查询真伪
                        logonModel.showLogonPage(serviceActivity, new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                new AboutJump(getActivity()).intoActivity(QueryAuthenticityActivity.class);
                            }
                        });
                        break;
                    case "online":
                        //在线客服
                        ModelManager.getInstance().getLogonModel().showLogonPage(getActivity(), new ILogonCallBack() {
                            @Override
                            public void successRun() {
                                intoActivity(OnlineCustomActivity.class);
                            }
                        });
                        break;
                    case "html5":
                        //顶部和底部的链接
                        String jumpCodeVal = jumpBody.optString("jumpCodeVal");
                        ModelManager.getInstance().getWebKitModel().showWebPage(serviceActivity, 10, jumpCodeVal);
                        break;
                    case "serviceTop":
                        //卡片中的地址
                        String adLink = jumpBody.optString("adLink");
                        ModelManager.getInstance().getWebKitModel().showWebPage(serviceActivity, 10, adLink);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
