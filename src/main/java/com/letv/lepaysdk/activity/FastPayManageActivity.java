/*
 * Menu screen for the one-key pay settings. The back button finishes, the card row opens
 * BindManageActivity, and the password row opens FastPayPwdEditForgetActivity with state 40. Both
 * rows pass contextId under "lepay_context".
 */
package com.letv.lepaysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;

import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;

/**
 * 一键支付管理容器
 */
public class FastPayManageActivity extends BaseActivity {

    private LePayActionBar actionBar; // actionBar
    private RelativeLayout cardManageArea, pwdSetArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "lepay_fastpay_manager_activity"));
        initViews();
        bindListeners();
    }

    /*
     * action bar初始化
     */
    private void initViews() {
        cardManageArea = (RelativeLayout) findViewById(ResourceUtil.getId(this, "lepay_fastpay_cardmanage_area"));
        pwdSetArea = (RelativeLayout) findViewById(ResourceUtil.getId(this, "lepay_fastpay_pwdset_area"));
        actionBar = (LePayActionBar) findViewById(ResourceUtil.getId(this, "lepay_actionbar"));
        actionBar.setTitle(this.getString(ResourceUtil.getStringId(this, "lepay_activity_title_mybankCare")));
    }

    /*
     * 绑定事件
     */
    private void bindListeners() {
        actionBar.setLeftButtonOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        cardManageArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(FastPayManageActivity.this, BindManageActivity.class);
                // Started without expecting a result, so this menu stays open underneath.
                intent.putExtra("lepay_context", contextId);
                startActivity(intent);
            }
        });

        pwdSetArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(FastPayManageActivity.this, FastPayPwdEditForgetActivity.class);
                // 40 is the state for which FastPayPwdEditForgetActivity shows the forgot-password
                // title.
                intent.putExtra("state", 40);
                intent.putExtra("lepay_context", contextId);
                startActivity(intent);
            }
        });
    }
}
