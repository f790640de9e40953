/*
 * Hosts the React Native add-or-edit address screen inside a native activity and turns JSON
 * messages from it into native actions. It takes the shared ReactInstanceManager from
 * ReactNativeEnv, mounts the named component in onCreate, and forwards resume, pause and back
 * events to that manager. While resumed, it registers itself as the callback under the
 * React_Add_Update_Address key and clears that key on destroy. A success message closes the
 * progress dialog, sets result code 400 and finishes, and ReactJSAddressActivity checks for that
 * code in onActivityResult.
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
import com.letv.letvshop.reactnative.util.ReactNativeCallback;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;

import org.json.JSONObject;

public class ReactJSAddUpdateAddressActivity extends BaseActivity implements ReactNativeCallback, DefaultHardwareBackBtnHandler {
    @EAInjectView(id = R.id.address_reactview)
    private ReactRootView mReactRootView;
    private String source = "1";//1添加地址，2编辑地址
    /**
     * Static so the calling screen can compare its onActivityResult code against this same value;
     * it is sent back only on a success message.
     */
    public static int resultCode = 400;
    private ReactInstanceManager mReactInstanceManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReactInstanceManager = ReactNativeEnv.getReactInstanceManager();
        mReactRootView.startReactApplication(mReactInstanceManager, "zalvozo_react_android_add_update_address", null);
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
        if (source.equals("1")) {
            titleUtil.setTitle(R.string.addnewaddress_title);
        } else {
            titleUtil.setTitle(R.string.editaddress_title);
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getBundle();
        if (bundle != null) {
            // The source extra is read only when an address object was passed, so without one the
            // screen stays in add mode.
            if (bundle.getSerializable("address") != null) {
                source = bundle.getString("source");
            }
        }

        // Sets the title again after source may have changed; any value other than 1 selects the
        // edit title.
        if (source.equals("1")) {
            titleUtil.setTitle(R.string.addnewaddress_title);
        } else {
            titleUtil.setTitle(R.string.editaddress_title);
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
            // Registration happens on every resume so this activity is the receiver while visible;
            // it is not removed on pause.
            ReactNativeEnv.getInstance().setRNCallback("React_Add_Update_Address", this);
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
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        // Unregisters by setting the callback for the same key to null.
        ReactNativeEnv.getInstance().setRNCallback("React_Add_Update_Address", null);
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
        // Messages are JSON objects with a type string; unknown types fall through the switch and
        // are ignored, and parse errors are caught and only printed.
        if (TextTools.isNotNULL(message)) {
            try {
                JSONObject object = new JSONObject(message);
                String type = object.optString("type");
                JSONObject body = object.optJSONObject("body");
                switch (type) {
                    case "show":
                        PromptManager.getInstance(ReactJSAddUpdateAddressActivity.this).showProgressDialog();
                        break;
                    case "close":
                        PromptManager.getInstance(ReactJSAddUpdateAddressActivity.this).closeProgressDialog();
                        break;
                    case "success":
                        // Closes any dialog opened by an earlier show message before finishing.
                        PromptManager.getInstance(ReactJSAddUpdateAddressActivity.this).closeProgressDialog();
                        Intent intent = new Intent();
                        this.setResult(resultCode, intent);
                        finish();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
