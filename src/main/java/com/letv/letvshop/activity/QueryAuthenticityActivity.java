/*
 * Hosts the authenticity-query React Native screen and supplies it with a native QR scan. The
 * activity forwards resume and pause to the shared ReactInstanceManager and unmounts the React app
 * on destroy. On every resume it registers itself under "React_QueryAuthenticity" so that script
 * calls reach handleNativeResult. That call keeps the script's Callback and opens the scanner, and
 * onActivityResult later sends the scanned code back through the callback as a JSON string.
 */
package com.letv.letvshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.reactnative.env.ReactNativeEnv;
import com.letv.letvshop.reactnative.util.ReactNativeCallback;
import com.letv.letvshop.zxing.CaptureActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询真伪
 */
public class QueryAuthenticityActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, ReactNativeCallback {

    /**
     * Shared instance from ReactNativeEnv; the null checks in onResume and onPause guard the
     * lifecycle calls against it.
     */
    private ReactInstanceManager mReactInstanceManager = null;
    private ReactRootView mReactView;
    /**
     * Script callback stored by handleNativeResult and invoked once the scanner returns a code; it
     * is null until the script has asked for a scan.
     */
    private Callback callback;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_query_authenticity);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("查询真伪");
        mReactInstanceManager = ReactNativeEnv.getReactInstanceManager();
        mReactView = (ReactRootView) findViewById(R.id.query_main_rn);
        // The module name must match the component registered on the script side, or nothing
        // renders in the root view.
        mReactView.startReactApplication(mReactInstanceManager, "zalvozo_react_android_authenticity", null);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passing this as the back-button handler lets React call invokeDefaultOnBackPressed
            // when the script does not handle back.
            mReactInstanceManager.onHostResume(this, this);
        }
        // Registered on each resume, so the callback slot points back at this activity whenever it
        // returns to the foreground.
        ReactNativeEnv.getInstance().setRNCallback("React_QueryAuthenticity", this);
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
        if (mReactView != null) {
            mReactView.unmountReactApplication();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen directly and is consumed; other keys keep their default
        // handling.
        boolean onKeyDown;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                onKeyDown = true;
                break;
            default:
                onKeyDown = super.onKeyDown(keyCode, event);
                break;
        }
        return onKeyDown;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫码页返回的结果码
        if (CaptureActivity.RESULT_QR == resultCode) {
            String qrCode = data.getStringExtra("QRResult");
            JSONObject jsObject = new JSONObject();
            try {
                jsObject.put("QRResult", qrCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.invoke(jsObject.toString());
        }
    }

    @Override
    public void handleNative(String params) {

    }

    @Override
    public void handleNativeResult(String params, Callback callback) {
        this.callback = callback;
        Intent intent = new Intent(this, CaptureActivity.class);
        // The scan result arrives in onActivityResult; the slide animation applies to the
        // scanner's entry.
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
