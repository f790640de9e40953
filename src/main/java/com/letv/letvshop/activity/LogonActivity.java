/*
 * Shows the account sign-in screen and routes its actions: the QQ and Sina Weibo entries open a
 * web page through ModelManager's WebKit model, register and find-password open their own screens,
 * and the login button or the keyboard's Done action both call login. login trims both fields and
 * asks for whichever is empty first. Otherwise it shows a progress dialog and runs
 * LogonEngine.login on a background LeHttpTask, and the returned user's status picks between
 * showing a message, closing the screen after handing the user to the logon model, or a
 * phone-binding prompt. The start, stop, resume and pause callbacks report the "and.login" page to
 * Umeng and Webtrekk.
 */
package com.letv.letvshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.net.LeHttpTask;

import com.letv.letvshop.util.CommonUtil;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.engine.LogonEngine;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.widgets.PromptManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

/**
 * @ModuleName 账户登录
 */
public class LogonActivity extends BaseActivity {

    @ViewInject(R.id.username_et)
    private EditText usernameEt;
    @ViewInject(R.id.password_et)
    private EditText passwordEt;
    @ViewInject(R.id.findpwd_btn)
    private Button findpwdBtn;
    @ViewInject(R.id.login_btn)
    private Button loginBtn;
    @ViewInject(R.id.register_btn)
    private Button registerBtn;
    @ViewInject(R.id.login_qq_ly)
    private LinearLayout qqly;
    @ViewInject(R.id.login_sina_ly)
    private LinearLayout sinaly;

    @Override
    protected void setLayout() {
        setContentView(R.layout.ac_login);
    }

    @Override
    protected void initView() {
        setTitle(R.string.login_btnname);
        // Focus is put on the username field so typing starts there.
        usernameEt.setFocusable(true);
        usernameEt.setFocusableInTouchMode(true);
        usernameEt.requestFocus();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("and.login");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("and.login");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Webtrekk.activityStart(this);
        Webtrekk.trackPage("and.login");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Webtrekk.activityStop(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // Only the Done action starts a login; other editor actions are ignored. Returning false
        // leaves the action unconsumed, so the editor's default handling still runs afterwards.
        passwordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login();
                }
                return false;
            }
        });
    }

    @OnClick({R.id.login_qq_ly, R.id.login_sina_ly, R.id.login_btn, R.id.register_btn, R.id.findpwd_btn})
    public void LogonOnClick(View v) {
        switch (v.getId()) {
            case R.id.login_qq_ly://腾讯QQ登录
                ModelManager.getInstance().getWebKitModel().showWebPage(LogonActivity.this, 20, "");
                break;
            case R.id.login_sina_ly://新浪微博登录
                ModelManager.getInstance().getWebKitModel().showWebPage(LogonActivity.this, 21, "");
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.register_btn:
                intoActivity(RegisterActivity.class);
                break;
            case R.id.findpwd_btn:
                intoActivity(FindPasswrodActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns result code 303 makes this screen close too; every other
        // result code leaves it open.
        if (resultCode == 303) onlyFinish();
    }

    /**
     * These fields hold the trimmed input so the anonymous background task can read it after login
     * returns; each new login call overwrites them.
     */
    String username;
    String pwd;

    public void login() {
        username = usernameEt.getText().toString().trim();
        pwd = passwordEt.getText().toString().trim();

        // The username is checked before the password, so with both empty only the username prompt
        // shows. An input of "   " trims to "" and counts as empty, and no request is sent.
        if (TextUtils.isEmpty(username)) {
            ToastGo(getString(R.string.logon_input_letvcode));
        } else if (TextUtils.isEmpty(pwd)) {
            ToastGo(getString(R.string.loginhint_password));
        } else {
            // Every reply, null or not, closes this dialog in onPostExecute.
            PromptManager.getInstance(this).showProgressDialog();

            new LeHttpTask<Void, Void, User>(this, false) {
                @Override
                protected User doInBackground(Void... params) {
                    return LogonEngine.getInstance().login(username, pwd);
                }

                @Override
                protected void onPostExecute(User user) {
                    super.onPostExecute(user);
                    PromptManager.getInstance(LogonActivity.this).closeProgressDialog();
                    // A null user means the request produced no result, and a generic failure
                    // toast is shown.
                    if (user == null) {
                        ToastGo(getString(R.string.logon_fail));
                    } else {
                        switch (user.status) {//1登录成功，1051/1052需要绑定手机
                            // Statuses 0, 5 and 8 keep the user on this screen and show the
                            // server's message, but only when it is non-empty.
                            case 0:
                            case 5:
                            case 8:
                                if (!TextUtils.isEmpty(user.message))
                                {
                                    CommonUtil.showToast(LogonActivity.this, user.message);
                                }
                                break;
                            case 1:
                                // On success the screen closes with a slide-right animation, a
                                // success toast appears, and the user is passed to the logon
                                // model.
                                onlyFinish();
                                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                                ToastGo(getString(R.string.logon_success));
                                ModelManager.getInstance().getLogonModel().LogonDataProcess(user);
                                break;
                            case 1051:
                            case 1052:
                                bindPhone();
                                break;
                            default:
                                // Any status not listed above shows the user's RESULT_MESSAGE
                                // text.
                                ToastGo(user.getRESULT_MESSAGE());
                                break;
                        }
                    }
                }
            }.executeRun();
        }
    }

    /**
     * Shows a dialog with a title, the binding message and one button that only dismisses it;
     * nothing else happens after that.
     */
    final void bindPhone() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
        builder.setMessage(getString(R.string.logon_bind))
                .setTitle(R.string.logon_hint)
                .setPositiveButton(R.string.addaddress_cancle, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    final void ToastGo(String msg) {
        CommonUtil.showToast(this, msg);
    }
}
