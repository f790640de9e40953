/*
 * Base Activity that removes the window title bar for every subclass.
 */
package com.zalvozo.commonlibrary.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * <p>
 * [描述]  无标题Activity基类 <br>
 * </p>
 */
public class LMBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so subclasses must set their content view only after calling
        // it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

}
