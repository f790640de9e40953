/*
 * Base screen for the app's plain activities: onCreate requests window features, runs the initView
 * hook, then builds the title helper that setTitle forwards to. Each resume clears both shared
 * ShareStateFlags flags, and activity results are also passed to UMShareAPI. The back key and
 * finish both dismiss the loading dialog before closing; finish also plays the right-push
 * transition, while finishWithoutAnimation skips it.
 */
package com.letv.letvshop.base;

import com.letv.letvshop.common.ShareStateFlags;

import title.TitleBarHelper;

import loading.LoadingDialogHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.letv.letvshop.R;
import com.umeng.socialize.UMShareAPI;

public class BaseActivity extends Activity {

    protected TitleBarHelper titleHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE | Window.FEATURE_NO_TITLE);
        // initView runs before titleHelper is built, so an override that calls setTitle here would
        // find the helper still null.
        initView();
        titleHelper = new TitleBarHelper();
        titleHelper.init(this);
    }

    public void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ShareStateFlags.firstResumeFlag) {
            ShareStateFlags.firstResumeFlag = false;
        }
        if (ShareStateFlags.secondResumeFlag) {
            ShareStateFlags.secondResumeFlag = false;
        }
    }

    /**
     * 获取View
     */
    protected View findView(int resId) {
        return getWindow().getDecorView().findViewById(resId);
    }

    /**
     * 设置单个监听
     */

    protected void setClickListener(View view, View.OnClickListener l) {
        view.setOnClickListener(l);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleHelper.setTitle(title);
    }

    /**
     * Reads the extra stored under "bundle" and then removes it from the intent, so a second call
     * gets null.
     */
    protected Bundle takeBundleExtra() {
        Bundle bundle = this.getIntent().getBundleExtra("bundle");
        this.getIntent().removeExtra("bundle");
        return bundle;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finish, so it gets the same dialog dismissal and exit transition;
        // returning true ends the key's handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void finishWithoutAnimation() {
        dismissLoading();
        super.finish();
    }

    @Override
    public void finish() {
        dismissLoading();
        super.finish();
        // The transition is set right after finish so it applies to this screen's exit.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private void dismissLoading() {
        LoadingDialogHelper.getInstance(this).dismiss();
    }
}
