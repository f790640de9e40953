/*
 * Screen for recovering a password by email or by SMS. During initData it sends a push payload
 * carrying FINDPASSCODE, fetches the SMS number with PhoneNumberTask, and starts VisitorCookieTask
 * when the user has neither a session id nor a token date. The email button validates the input,
 * stores it in email and starts FindPasswordTask, which reads that field. The SMS button passes
 * findpasstel to CommonUtil and opens page 3. Page start and end are reported to analytics in
 * onResume/onPause and onStart/onStop.
 */
package com.letv.letvshop.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.Maths;

import com.easy.android.framework.annotation.EAInjectView;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.upgrade_push.PushHelper;
import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码 Activity
 */
public class FindPasswrodActivity extends BaseActivity implements View.OnClickListener {

    /** 输入框 跟按钮*/
    @EAInjectView(id = R.id.findpwd_inputemail_et)
    private EditText InputemailEt;
    
    @EAInjectView(id=R.id.findpwd_sendemail)
    private Button EmailsendBtn;
    @EAInjectView(id = R.id.findpwd_sendsms)
    private Button SmssendBtn;
    /**
     * phone
     * */
    @EAInjectView(id = R.id.telphone_tv)
    TextView telTv;
    /**
     * phone_num
     * */
    String findpasstel;
    /** 找回密码回调所需 email */
    String email;
    /**
     * Sent as the "code" value in the push payload that messagePhone builds.
     */
    private static String FINDPASSCODE = "get_pass_num";

    @Override
    protected void setLayout() {
        setContentView(R.layout.ac_findpassword);
    }

    @Override
    protected void initView() {
        setTitle(R.string.findpwd_title);
    }

    @Override
    protected void initData() {

        messagePhone();
        // Both values must be null; if either one is set, no visitor cookie is requested.
        if (AppApplication.user.getCOOKIE_SESSION_ID() == null && AppApplication.user.getCOOKIE_TOKEN_DATE() == null) {
            getvisitorCookie();
        }
    }
    
    /**
     *游客cookie 获取 
     * 
     * */
    private void getvisitorCookie () {
        new VisitorCookieTask(FindPasswrodActivity.this,this,false).executeRun();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("and.backpassword");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("and.backpassword");
        MobclickAgent.onPause(this);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        Webtrekk.activityStart(this);
        Webtrekk.trackPage("and.backpassword");
    }

    @Override
    public void onStop() {
        super.onStop();
        Webtrekk.activityStop(this);
    }
    
    @Override
    protected void setListener() {
        SmssendBtn.setOnClickListener(this);
        EmailsendBtn.setOnClickListener(this);
    }
    
    /** 找回密码 */
    public void findpwd(){
        // Kept in a field rather than a local because FindPasswordTask reads activity.email later;
        // trimming stops surrounding spaces from failing the email check.
        email = InputemailEt.getText().toString().trim();
        // Empty input and malformed input get different toasts, and the task starts only when both
        // checks pass.
        if (TextUtils.isEmpty(email)){
            CommonUtil.showToast(this, R.string.findpwd_input_email);
        }else if (!Maths.isEmail(email)){
            CommonUtil.showToast(this, R.string.findpwd_input_sureemail);
        }else{
            new FindPasswordTask(this, this, false).executeRun();
        }
    }
    
    /**
     * phone message
     * */
    public void messagePhone(){
        JSONObject object = new JSONObject();
        try{
        object.put("code", FINDPASSCODE);
        }
        catch (JSONException e) {
            // If put fails, the error is only printed and the object is still sent without the
            // code.
            e.printStackTrace();
        }
        PushHelper.sendData(this,object);

        // Started with a progress dialog (true), unlike the visitor-cookie and find-password
        // tasks, which pass false.
        new PhoneNumberTask(this, this, true).executeRun();
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.findpwd_sendsms:
                // CommonUtil.startPage with 3 reads the number from the static smsRegisterTel field, so the
                // field must be set first; it is null until PhoneNumberTask succeeds.
                CommonUtil.smsRegisterTel = findpasstel;
                CommonUtil.startPage(this, 3);
                break;
            case R.id.findpwd_sendemail:
                findpwd();
                break;
        }
    }
}
