/*
 * Confirms the user's identity before a quick-pay password is set again: the user types the full
 * card number matching a masked number passed in, plus a mobile number. Submitting checks their
 * format, then a worker thread asks the server to validate the card. On success, handleResult
 * starts a second request that checks the phone, and mHandler opens a password dialog when that
 * passes. The entered password is sent on a third thread, and a "true" answer sets Global.PAY_OK
 * and finishes. The loading dialog stays up across the chained requests.
 */
package com.letv.lepaysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.model.BindResult;
import com.letv.lepaysdk.model.QuickPayResult;
import com.letv.lepaysdk.network.Api;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtil;
import com.letv.lepaysdk.utils.ValidateUtil;
import com.letv.lepaysdk.view.CardNumberFormatter;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LoadingDialog;
import com.letv.lepaysdk.view.PasswordDialog;
import com.letv.lepaysdk.view.PasswordView;

import java.io.UnsupportedEncodingException;

/**
 * 一键支付密码修改或者重置之前的认证
 */

public class FastPayPwdEditForgetVerifyActivity extends BaseActivity{

    /**
     * Compared with the server's ret text; any value other than these two takes the third branch
     * in sendVerifyRequest.
     */
    private static final String VALUE_TRUE = "true", VALUE_FALSE = "false";

    LePayActionBar actionBar; // actionBar
    ImageView cardNoIcon, mobileIcon, cvv2Icon;

    EditText cardNoEdit, mobileEdit, cvv2Edit;
    private TextView cardTailText;
    private Button submitButton;
    private CardNumberFormatter cardFormatter;
    String unusedCardNo;
    String bankName;
    String unusedMobile;
    String unusedCvv2;
    /**
     * ret_desc from a failed phone check, written on the worker thread before the message is
     * posted and shown by the handler.
     */
    String mAlertDscMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "lepay_fastpay_pwd_edit_froget_verify_activity"));
        // The "bank" extra is the masked card number, for example 6222****1234. It must be
        // present, because it is trimmed without a null check.
        bankName = getIntent().getStringExtra("bank").trim();
        initViews();
        bindListeners();
    }

    /*
     * 初始化控件
     */
    private void initViews() {
        cardTailText = (TextView) findViewById(ResourceUtil.getId(this, "lepay_verifyCard"));
        // Shows the last four characters: for 6222****1234 (length 12), substring(8, 12) gives
        // 1234. The value must therefore be at least four characters long.
        int len = bankName.length();
        cardTailText.setText(bankName.substring(len - 4, len));
        cardNoIcon = (ImageView) findViewById(ResourceUtil.getId(this, "lepay_iv_pwdverify_cardNo"));
        mobileIcon = (ImageView) findViewById(ResourceUtil.getId(this, "lepay_iv_pwdverify_mobile"));
        cvv2Icon = (ImageView) findViewById(ResourceUtil.getId(this, "lepay_iv_pwdverify_cvv2"));

        cardNoEdit = (EditText) findViewById(ResourceUtil.getId(this, "lepay_et_pwdverify_cardNo"));
        mobileEdit = (EditText) findViewById(ResourceUtil.getId(this, "lepay_et_pwdverify_mobile"));
        cvv2Edit = (EditText) findViewById(ResourceUtil.getId(this, "lepay_et_pwdverify_cvv2"));
        submitButton = (Button) findViewById(ResourceUtil.getId(this, "lepay_fastpay_pwd_verify_button"));
        actionBar = (LePayActionBar) findViewById(ResourceUtil.getId(this, "lepay_actionbar"));
        // The title follows the inherited state; other states keep the layout's title.
        if (40 == state) {
            actionBar.setTitle(this.getString(ResourceUtil.getStringId(this, "lepay_activity_title_forgetpassword")));
        } else if (10 == state) {
            actionBar.setTitle(this.getString(ResourceUtil.getStringId(this, "lepay_activity_title_pay")));
        }
    }

    /*
     * 添加监听
     */
    private void bindListeners() {
        actionBar.setLeftButtonOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaves without setting a result.
                finish();
            }
        });
        actionBar.setRightButtonOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the customer-service screen on top of this one, without finishing it.
                Intent intent = new Intent(FastPayPwdEditForgetVerifyActivity.this,
                        FastPayPwdForgetCustomerServiceActivity.class);

                startActivity(intent);
            }
        });
        cardFormatter = new CardNumberFormatter();
        // Formats the card field with ' ' as separator and 4 as group size; the spaces are
        // stripped again before matching and sending.
        CardNumberFormatter.attach(cardNoEdit, ' ', 4);
        cardNoEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = cardNoEdit.getText().toString().replaceAll(" ", "");
                    LogUtils.info("--str--" + str);
                    // 与所选银行卡的号码（如6222****1234）首尾四位相符
                    if (!str.matches(bankName.replace("****", "\\d+"))) {
                        ToastUtil.show(FastPayPwdEditForgetVerifyActivity.this, getString(ResourceUtil.getStringId(
                                FastPayPwdEditForgetVerifyActivity.this, "lepay_cardinfo_verify_toast_inputcardNo")));
                        cardNoEdit.setText("");
                    } else {
                        cardNoIcon.setImageResource(ResourceUtil.getDrawableId(FastPayPwdEditForgetVerifyActivity.this, "lepay_addsms_ok"));
                    }
                }

            }
        });

        // 监听手机待验证密码
        mobileEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    // Only a valid mobile format enables the CVV2 field and moves focus to it.
                    if (!NetworkUtils.isMobileNum(mobileEdit.getText().toString())) {
                        LogUtils.info("unusedMobile :" + unusedMobile + "cardNoStr:" + mobileEdit.getText().toString());
                        ToastUtil.show(FastPayPwdEditForgetVerifyActivity.this, "手机号码输入错误，请重新输入");
                    }
                    else {
                        cvv2Edit.setEnabled(true);
                        cvv2Edit.requestFocus();
                        mobileIcon.setImageResource(ResourceUtil.getDrawableId(FastPayPwdEditForgetVerifyActivity.this, "lepay_addsms_ok"));
                    }
                }
            }
        });

        // 监听验证码输入情况
        cvv2Edit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // On losing focus, the CVV2 text is compared with unusedCvv2. Equal values
                    // clear both the field and unusedCvv2; any other value shows the error toast.
                    if (!cvv2Edit.getText().toString().equals(unusedCvv2)) {
                        ToastUtil.show(FastPayPwdEditForgetVerifyActivity.this, getString(ResourceUtil.getStringId(FastPayPwdEditForgetVerifyActivity.this,
                                "lepay_please_input_cvv2_erro")));
                    }
                    else {
                        cvv2Edit.setText("");
                        unusedCvv2 = "";
                    }
                }
            }
        });

        submitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Both fields are checked locally before any request; the first failing check
                // shows its toast and stops.
                String strMobile = mobileEdit.getText().toString().trim();
                String strCard = cardNoEdit.getText().toString().trim();
                if (!ValidateUtil.isValidCardno(strCard)) {
                    ToastUtil.show(FastPayPwdEditForgetVerifyActivity.this, getString(ResourceUtil.getStringId(
                            FastPayPwdEditForgetVerifyActivity.this, "lepay_toast_inputcarderr")));
                    return;
                }
                if (!NetworkUtils.isMobileNum(strMobile)) {
                    ToastUtil.show(
                            FastPayPwdEditForgetVerifyActivity.this,
                            getString(ResourceUtil.getStringId(FastPayPwdEditForgetVerifyActivity.this,
                                    "lepay_cardinfo_verify_toast_inputmobile")));
                    return;
                }
                startVerify();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return from request 100 with result 10 repeats the whole verification, starting from
        // the card check.
        if (100 == requestCode && 10 == resultCode) {

            startVerify();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startVerify() {

        LoadingDialog.show(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The card number is read with spaces removed and checked against the order on a
                // worker thread; an encoding exception is only logged.
                String cardNo = cardNoEdit.getText().toString().trim().replaceAll(" ", "");
                // 发送请求
                try {
                    QuickPayResult result = Api.requestValidateCardCardWithSign(sdkConfig.getToken(),
                            tradeInfo.getLepay_order_no(), Global.ONE_KEY_PAY_STATE, cardNo);
                    handleResult(result);

                } catch (UnsupportedEncodingException e) {
                    LogUtils.logException(e);
                }

            }
        }).start();
    }

    /*
     * 界面跳转
     */
    private void handleResult(final BindResult result) {
        // Switches to the main thread. On "true" it goes straight on to the phone check, which
        // shows the loading dialog again; otherwise it dismisses the dialog and shows a toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String retValue = result.getRet();
                if (VALUE_TRUE.equals(retValue)) {
                    sendVerifyRequest();
                } else {
                    LoadingDialog.dismiss(null);
                    ToastUtil.show(FastPayPwdEditForgetVerifyActivity.this, "用户身份验证失败");
                }
            }
        });
    }

    final void sendVerifyRequest() {
        LoadingDialog.show(FastPayPwdEditForgetVerifyActivity.this);
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The trimmed mobile is sent with the order number. A ret of "true" opens the
                    // password dialog, "false" shows the server's ret_desc, and any other value
                    // shows the contact-service text.
                    QuickPayResult result = Api.requestQuickOneKeyDelPhoneVerificationWithSign(sdkConfig.getToken(),
                            mobileEdit.getText().toString().trim(), tradeInfo.getLepay_order_no());
                    if (Constants.DEBUG) {
                        LogUtils.debug("--getRet-requestQuickOneKeyDelPhoneVerification-------"
                                + result.getErr_msg() + "----------" + result.getRet_desc()
                                + result.getSpecial_value_info());
                    }

                    if (result.getRet().equals(VALUE_TRUE)) {
                        handler.sendEmptyMessage(Global.HANDLER_PHONE_SUCCESS);

                    } else if (result.getRet().equals(VALUE_FALSE)) {
                        mAlertDscMessage = result.getRet_desc();
                        handler.sendEmptyMessage(Global.HANDLER_PHONE_ERRO);
                    } else {
                        mAlertDscMessage = result.getRet_desc();
                        handler.sendEmptyMessage(Global.HANDLER_PHONE_CARDNO_NO_PAY);
                    }
                } catch (UnsupportedEncodingException e) {
                    LogUtils.logException(e);
                }
            }
        }).start();
    }

    /**
     * 密码输入框
     */
    final void showPasswordDialog() {
        // The dialog's callback forwards the password to passwordListener, which makes the
        // request.
        PasswordDialog.show(this, getString(ResourceUtil.getStringId(FastPayPwdEditForgetVerifyActivity.this,
                "lepay_activity_dialog_title_inputpassword")), null, new PasswordView.PasswordListener() {

                    @Override
                    public void passwordEntered(String password) {
                        passwordListener.passwordEntered(password);
                    }
                });
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The handler was created on the main thread, so posts from worker threads arrive on
            // the UI thread; each message first dismisses the loading dialog.
            LoadingDialog.dismiss(null);
            super.handleMessage(msg);
            switch (msg.what) {
            case Global.HANDLER_PHONE_SUCCESS:
                showPasswordDialog();
                break;

            case Global.HANDLER_PHONE_CARDNO_NO_PAY:
                ToastUtil.show(FastPayPwdEditForgetVerifyActivity.this, "认证失败，请联系客服");
                break;

            case Global.HANDLER_PHONE_ERRO:
                ToastUtil.show(FastPayPwdEditForgetVerifyActivity.this, mAlertDscMessage);
                break;

            case Global.HANDLER_RESET_OK:
                // Global.PAY_OK is returned only after the password request answers "true".
                setResult(Global.PAY_OK);
                finish();
                break;

            case Global.HANDLER_PAY_ERRO:
            	ToastUtil.show(FastPayPwdEditForgetVerifyActivity.this, getString(ResourceUtil.getStringId(FastPayPwdEditForgetVerifyActivity.this,
				"lepay_activity_toast_desc_pay_err")));
                break;
            }
        }
    };

    PasswordView.PasswordListener passwordListener = new PasswordView.PasswordListener() {

        @Override
        public void passwordEntered(final String password) {
            // password存储着输入的密码
            LoadingDialog.show(FastPayPwdEditForgetVerifyActivity.this);
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // 查询结果
                    QuickPayResult result = null;
                    try {
                        // Sends the order number and the entered password; an encoding exception
                        // leaves result null.
                        result = Api.requestFastPaySetSafeCard(sdkConfig.getToken(),
                                tradeInfo.getLepay_order_no(), password, Global.ONE_KEY_PAY_STATE);
                    	if (Constants.DEBUG) {
                    		LogUtils.error(result.getErr_msg() + "  " + result.getRet_desc());
                    	}
                    	
					} catch (UnsupportedEncodingException e) {
						LogUtils.logException(e);
					}

                    // Success needs a non-null answer whose ret is exactly "true"; every other
                    // case, including a failed call, posts HANDLER_PAY_ERRO.
                    if (result != null && !TextUtils.isEmpty(result.getRet()) && result.getRet().equals(VALUE_TRUE)) {
                        handler.sendEmptyMessage(Global.HANDLER_RESET_OK);
                    }
                    else {
                        handler.sendEmptyMessage(Global.HANDLER_PAY_ERRO);
                    }

                }
            }).start();
        }
    };
}
