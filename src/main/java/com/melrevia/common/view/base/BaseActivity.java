package com.melrevia.common.view.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the module's screens: sets getLayoutId() as content, then initView(), then initData().
 */
public abstract class BaseActivity extends FragmentActivity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }
}
