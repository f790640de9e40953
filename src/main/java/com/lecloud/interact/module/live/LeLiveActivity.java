/*
 * Hosts a full-screen live program screen whose behaviour is handed to a LivePresenter built from
 * the "programId" intent extra. getLayoutId, initView and initData override BaseActivity hooks,
 * and onCreate adds the full-screen and keep-screen-on window flags. The pause, resume, destroy
 * and Back callbacks are forwarded to the presenter only when it exists, so a missing or empty id
 * leaves the screen inert after a toast. Permission results for the record-audio and location
 * prompts only produce a reminder toast when the permission is denied.
 */
package com.lecloud.interact.module.live;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.melrevia.common.utils.Tools;
import com.melrevia.common.utils.ToolsPermission;
import com.melrevia.common.view.base.BaseActivity;
import com.lecloud.interact.R;

public class LeLiveActivity extends BaseActivity {
    /**
     * Null whenever the programId extra was absent or empty, which is why every forwarding
     * callback checks it first.
     */
    private LivePresenter controller;

    @Override
    protected int getLayoutId() {
        return R.layout.le_hd_activity_live_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String programId = intent.getStringExtra("programId");
        // An empty string is treated like a missing extra, so no presenter is created and only the
        // toast is shown.
        if (programId != null && programId.length() > 0) {
            controller = new LivePresenter(this, programId);
        } else {
            Tools.showToast("节目id不能为空！", false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置当前窗口为全屏显示
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 保持屏幕显示状态,不黑屏，不锁屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        if (controller != null) {
            controller.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of Back is handled, and held-key repeats (repeat count above zero)
        // fall through to default handling. Returning true consumes the press even without a
        // presenter, so the framework's default back behaviour is not used for it.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            if (controller != null) {
                controller.onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (controller != null) {
            controller.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // MY_PERMISSIONS_REQUEST is the code used for the record-audio and location prompts; only
        // the first permission in the result is checked.
        if (requestCode == ToolsPermission.MY_PERMISSIONS_REQUEST) {
            if (permissions != null && permissions.length > 0
                    && permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Tools.showToast("你已经禁用了录音权限，请在设置中开启！", false);
                }
            } else if (permissions != null && permissions.length > 0
                    && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Tools.showToast("你已经禁用了定位权限，请在设置中开启！", false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        if (controller != null) {
            controller.resume();
        }
        super.onResume();
    }
}
