package com.letv.lepaysdk.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;

/**
 * When the card check of a forgotten password cannot be done: how to reach customer service.
 */
public class FastPayPwdForgetCustomerServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "lepay_fastpay_pwd_forget_service_activity"));
        LePayActionBar actionBar = (LePayActionBar) findViewById(ResourceUtil.getId(this, "lepay_actionbar"));
        actionBar.setTitle(getString(ResourceUtil.getStringId(this, "lepay_activity_title_customerservice")));
        actionBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
