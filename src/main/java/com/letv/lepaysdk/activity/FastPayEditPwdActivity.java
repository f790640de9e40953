package com.letv.lepaysdk.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.letv.lepaysdk.model.BindResult;
import com.letv.lepaysdk.network.NetworkClient;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.PasswordView;

/**
 * 修改支付密码: the new fast-pay password, typed twice, replaces the one the user entered before
 * ("password"); the server checks that one.
 */
public class FastPayEditPwdActivity extends BaseActivity {

    TextView hintText;
    PasswordView passwordView;
    String oldPassword;
    String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "lepay_fastpay_edit_pwd_activity"));
        oldPassword = getIntent().getStringExtra("password");
        LePayActionBar actionBar = (LePayActionBar) findViewById(ResourceUtil.getId(this, "lepay_actionbar"));
        actionBar.setTitle(getString(ResourceUtil.getStringId(this, "lepay_activity_title_editpassword")));
        actionBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hintText = (TextView) findViewById(ResourceUtil.getId(this, "lepay_editpwd_hint"));
        passwordView = (PasswordView) findViewById(ResourceUtil.getId(this, "lepay_editpwd_password"));
        passwordView.setListener(new PasswordView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {
                passwordEntered(password);
            }
        });
    }

    /** The first entry is the new password, the second must repeat it. */
    final void passwordEntered(String password) {
        if (newPassword == null) {
            newPassword = password;
            askFor("lepay_activity_dialog_title_confirmpassword");
        } else if (newPassword.equals(password)) {
            submit(password);
        } else {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "lepay_activity_dialog_message_pwdissame")));
            newPassword = null;
            askFor("lepay_activity_dialog_title_setpassword");
        }
    }

    final void askFor(String hint) {
        hintText.setText(ResourceUtil.getStringId(this, hint));
        passwordView.post(new Runnable() {
            @Override
            public void run() {
                passwordView.setText("");
            }
        });
    }

    final void submit(final String password) {
        LoadingDialog.show(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BindResult result = NetworkClient.getInstance(FastPayEditPwdActivity.this)
                        .modifyPayPassword(oldPassword, password);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResult(result);
                    }
                });
            }
        }).start();
    }

    final void showResult(BindResult result) {
        LoadingDialog.dismiss(null);
        if (result.getReturnCode() == BindResult.SUCCESS) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "lepay_toast_modifysuccess")));
            finish();
        } else {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "lepay_toast_modifyfail")));
            newPassword = null;
            askFor("lepay_activity_dialog_title_setpassword");
        }
    }
}
