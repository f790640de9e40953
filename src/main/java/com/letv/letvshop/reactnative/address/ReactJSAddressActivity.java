/*
 * Hosts the React Native address list screen, used either to pick an address for an order or
 * setting (source 1 or 3) or to manage addresses (source 2). It mounts the component with the
 * shared ReactInstanceManager, asks the JS side to load its data through the REQUEST_ADDRESS_INIT
 * event, and registers under the React_Address key while resumed. JSON messages from the component
 * select an address, toggle the progress dialog or open ReactJSAddUpdateAddressActivity. When that
 * editor reports success with result code 400, a picking screen finishes with the same code, while
 * a managing screen asks the JS side to reload.
 */
package com.letv.letvshop.reactnative.address;

import android.content.Intent;
import android.os.Bundle;

import com.easy.android.framework.annotation.EAInjectView;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.reactnative.env.ReactNativeEnv;
import com.letv.letvshop.reactnative.util.ReactJSEventBus;
import com.letv.letvshop.reactnative.util.ReactNativeCallback;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactJSAddressActivity extends BaseActivity implements ReactNativeCallback, DefaultHardwareBackBtnHandler {
    @EAInjectView(id = R.id.address_reactview)
    private ReactRootView mReactRootView;
    private String source = "1";//1订单生成地址，2地址管理地址
    private String defaultId = "";//默认选中地址id
    private ReactInstanceManager mReactInstanceManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReactInstanceManager = ReactNativeEnv.getReactInstanceManager();
        mReactRootView.startReactApplication(mReactInstanceManager, "zalvozo_react_android_address", null);
        // Sent right after mounting so the JS side loads the address list; the empty object
        // carries no parameters.
        ReactJSEventBus.getInstance().sendParams2JS("REQUEST_ADDRESS_INIT", new JSONObject());
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.ac_address);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getBundle();
        if (bundle != null) {
            // Each key is read only when present, so the defaults "" and "1" survive an incomplete
            // bundle.
            if(bundle.getString("defaultId") != null){
                defaultId = bundle.getString("defaultId","");
            }
            if (bundle.getString("source") != null) {
                source = bundle.getString("source");
            }
        }

        if (source.equals("1") || source.equals("3")) {//1订单生成地址，2地址管理地址,3设置生成地址
            titleUtil.setTitle(R.string.address_select);
        } else {
            titleUtil.setTitle(R.string.addAdress_management_title);
        }

    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
            ReactNativeEnv.getInstance().setRNCallback("React_Address", this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the JS side the screen is closing before the root view is unmounted; a put failure
        // is only printed, and the object is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("type", "close");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReactJSEventBus.getInstance().sendParams2JS("REQUEST_ADDRESS_CLOSE_INIT", object);
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        ReactNativeEnv.getInstance().setRNCallback("React_Address", null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        }
    }

    @Override
    public void handleNativeResult(String message, final com.facebook.react.bridge.Callback callback) {
    }

    @Override
    public void handleNative(String message) {
        if (TextTools.isNotNULL(message)) {
            try {
                JSONObject object = new JSONObject(message);
                String type = object.optString("type");
                JSONObject body = object.optJSONObject("body");
                // Built for every message but used only by the add_update_address branch.
                Bundle bundle = new Bundle();
                switch (type) {
                    case "select":
                        Intent intent = new Intent();
                        // Result code 1 marks a plain selection; the caller gets no extras because
                        // the intent is empty.
                        this.setResult(1, intent);
                        finish();
                        break;
                    case "show":
                        PromptManager.getInstance(ReactJSAddressActivity.this).showProgressDialog();
                        break;
                    case "close":
                        PromptManager.getInstance(ReactJSAddressActivity.this).closeProgressDialog();
                        break;
                    case "add_update_address":
                        // Without a body the bundle stays empty, and the editor's own default
                        // source applies.
                        if (body != null) {
                            bundle.putString("source", body.optString("source"));
                        }
                        intoActivity(ReactJSAddUpdateAddressActivity.class, bundle);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Editor success while picking (source 1 or 3) passes code 400 straight back to this
        // screen's caller and closes it, so an address added from an order flow returns at once.
        if (resultCode == ReactJSAddUpdateAddressActivity.resultCode && (source.equals("1") || source.equals("3"))) {
            Intent intent = new Intent();
            this.setResult(ReactJSAddUpdateAddressActivity.resultCode, intent);
            finish();
        } else if (resultCode == ReactJSAddUpdateAddressActivity.resultCode) {
            ReactJSEventBus.getInstance().sendParams2JS("REQUEST_ADDRESS_INIT", new JSONObject());
        }
    }
}
