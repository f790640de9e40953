/*
 * Verifies an SMS code sent to the phone number passed in the intent and then, depending on the
 * integer state extra, either submits a bind-card verification or a card payment. onCreate reads
 * the extras, builds the views for the state, starts a 60-second resend countdown and, on the
 * first creation, asks the server for a code. Network calls run on plain threads and report back
 * by posting message codes to mHandler, which runs on the main thread and shows toasts or sets the
 * activity result and finishes. The worker threads write their texts into mResultMessage and
 * tokenId before posting, so the handler reads them after those writes.
 */
package com.letv.lepaysdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.SdkConfig;
import com.letv.lepaysdk.model.BindResult;
import com.letv.lepaysdk.model.PayCard;
import com.letv.lepaysdk.model.QuickPayResult;
import com.letv.lepaysdk.network.Api;
import com.letv.lepaysdk.utils.AsyncUtils;
import com.letv.lepaysdk.utils.DialogUtils;
import com.letv.lepaysdk.utils.ImageLoadTask;
import com.letv.lepaysdk.utils.LogUtils;
import com.letv.lepaysdk.utils.MoneyUtil;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.PhoneUtils;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.SmsCodeManager;
import com.letv.lepaysdk.utils.ToastUtil;
import com.letv.lepaysdk.utils.ValidateSmsCodeListener;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LoadingDialog;

import java.io.UnsupportedEncodingException;

/**
 * 短信验证码校验
 */
public class CardNoteVerifyActivity extends BaseActivity {

    /** 还可以重输的次数 */
    private static int canErrNum = 5;
    private static final String SMS_KEY = "key_sms";
    /**
     * Preference flag that stays true until a code has been requested; onCreate stores false after
     * asking, and onDestroy sets it back to true.
     */
    private static final String SMS_FIRST_KEY = "sms_isfirst";
    /**
     * Values of Message.what that mHandler switches on; they are posted with sendEmptyMessage, so
     * any data reaches the handler through fields rather than the message.
     */
    private static final int HANDLER_TRUE = 1, HANDLER_FALSE = 2, HANDLER_SMSCODE_SUCCEED = 3,
            HANDLER_BIND_SUCCESS = 4, HANDLER_BIND_FAILED = 5, HANDLER_PHONE_FAILED = 6, HANDLER_PAY_OK = 7,
            HANDLER_PAY_FAILD = 8, HANDLER_PAY_VERIFY_FAILED = 9, HANDLER_PAY_PAY_FAILED = 10;
    /**
     * Static, so it outlives this instance; it is set from the server answer after a successful
     * bind in state 20 and added to the intent built when state 20 is cancelled.
     */
    private static BindResult bindCardResult;
    private SharedPreferences playPreferences;
    private boolean isFirst;
    private TextView noteInfoTV;
    private LinearLayout payMoneyLayout;
    private LinearLayout cvv2NumLayout;
    private TextView payMoneyTV;
    private Button submitDialog;
    /**
     * Started in setViewDataByState and restarted on each resend tap; while it runs, the resend
     * button is not clickable.
     */
    ResendCodeTimer timer = null;
    private java.lang.String cardNum;
    LePayActionBar mActionbar;
    String mPhone;

    SmsCodeManager mSmsManager;
    /**
     * Set by the SMS listener to Global.OK_CODE or Global.ERRO_CODE; verifyInput compares the
     * typed code with it locally only when it holds some other non-empty value.
     */
    String smsCode;
    /**
     * Trimmed text of the code field, captured in verifyInput before a worker thread sends it.
     */
    String mInputPhoneCode;
    String cardTokenId;
    String payToken;
    boolean isGotSmsCode;
    EditText cvv2NumEdt;
    /**
     * Taken from the intent in state 40, and replaced by the CVV2 field's text whenever that text
     * reaches three characters.
     */
    String cvv2;
    /**
     * Read from the "mCreditcardToken" extra and sent with the payment request in state 30.
     */
    String creditcardToken;
    /**
     * Card token from a successful bind answer; it is returned to the caller under Global.TOKEN.
     */
    private String tokenId = "";
    EditText msgCodeEditView;
    private Intent intent;
    ImageView cvv2ImageView;
    private ImageView payMoneyLayoutLine;
    private Button resendCode;
    /** The server's texts of the last answer, and what came with it. */
    VerifyResult mResultMessage = new VerifyResult();
    /**
     * When non-empty, the handler shows it in place of the default resource text for several
     * failure codes.
     */
    String errMsg;

    /**
     * Reads the mobile and state extras; in state 40 the card number and CVV2 also come from the
     * intent. The SMS manager is created first, and the views are found before setViewDataByState
     * and initListener use them.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "lepay_card_note_verify_activity"));
        playPreferences = getPreferences(MODE_PRIVATE);
        intent = getIntent();
        mPhone = intent.getStringExtra("mobile");
        state = intent.getIntExtra("state", 0);
        if (state == 40) {
			cardNum = intent.getStringExtra("cardnum");
			cvv2 = intent.getStringExtra("cvv2");
		}
		mSmsManager = new SmsCodeManager(this, new ValidateSmsCodeListener() {

	        @Override
	        public void onValidateSmsCodeFailed(int errCode, String errDsc) {
	            // A failed read still posts HANDLER_TRUE, whose toast depends only on whether
	            // mPhone is empty.
	            smsCode = Global.ERRO_CODE;
	            mHandler.sendEmptyMessage(HANDLER_TRUE);
	        }

	        @Override
	        public void onValidateSmsCodeFailed(int errCode, String errDsc, PayCard values) {
	        	// Both three-argument callbacks post the same HANDLER_SMSCODE_SUCCEED code,
	        	// whether validation failed or succeeded.
	        	mHandler.sendEmptyMessage(HANDLER_SMSCODE_SUCCEED);
	        }

	        @Override
	        public void onValidateSmsCodeSuccess(int errCode, String errDsc) {
	            smsCode = Global.OK_CODE;
	            mHandler.sendEmptyMessage(HANDLER_TRUE);
	            if (Constants.DEBUG) {
	                LogUtils.logError(
	                        Constants.TAG,
	                        getLocalClassName().toString()
	                                + ": ReadSmsCode kkkkkkkkk Success   errDsc="
	                                + errDsc, null);
	            }
	        }

	        @Override
	        public void onValidateSmsCodeSuccess(int errCode, String errDsc, PayCard values) {
	        	mHandler.sendEmptyMessage(HANDLER_SMSCODE_SUCCEED);
	        	if (Constants.DEBUG) {
	                LogUtils.error("-------------------------------------------errDsc="+errDsc);
	            }
	        }

	    });
        initView();
        setViewDataByState();
        initListener();
       // The flag defaults to true, so the first creation asks the server for a code and stores
       // false. onDestroy writes true back, so the next creation after a destroy asks again.
       // commit writes synchronously on the main thread.
       isFirst= playPreferences.getBoolean(SMS_FIRST_KEY, true);
       if (isFirst) {
			afreshGetValidateCode();
			Editor edit = playPreferences.edit();
			edit.putBoolean(SMS_FIRST_KEY, false);
			edit.commit();
        }
    }

    private void initView() {

        // sdkConfig supplies the token for every request made here, so it is set before any
        // request thread can start.
        sdkConfig = SdkConfig.getInstance();

        mActionbar = (LePayActionBar) findViewById(ResourceUtil.getId(
                CardNoteVerifyActivity.this, "lepay_actionbar"));

        submitDialog = (Button) findViewById(ResourceUtil.getId(this,
                "lepay_bt_cardbindverify_submit"));
        resendCode = (Button) findViewById(ResourceUtil.getId(this,
                "lepay_bt_verify"));
        msgCodeEditView = (EditText) findViewById(ResourceUtil.getId(this,
                "lepay_et_validity"));
        payMoneyLayoutLine = (ImageView) findViewById(ResourceUtil.getId(this,
                "lepay_verify_layout_line"));
        payMoneyLayout = (LinearLayout) findViewById(ResourceUtil.getId(this,
                "lepay_card_bind_verify_title"));
        
        creditcardToken=getIntent().getStringExtra("mCreditcardToken");
        // Only whether the token is present is logged, not its value.
        LogUtils.info("mCreditcardToken:"+(creditcardToken != null));
        cvv2NumLayout=(LinearLayout) findViewById(ResourceUtil.getId(this, "lepay_ll_cvv2"));
        cvv2ImageView=(ImageView) findViewById(ResourceUtil.getId(this, "lepay_iv_cvv2"));
        cvv2NumEdt = (EditText) findViewById(ResourceUtil.getId(this,
                "lepay_et_cvv2"));

    }

    /*
     * 添加提示信息
     */
    private void setViewDataByState() {
        // State 20 hides the amount and CVV2 rows and labels the button for binding. State 10
        // shows the amount and the pay label without CVV2. State 30 does the same but shows the
        // CVV2 row. State 40 titles the screen for a forgotten password and hides both rows. Any
        // other state keeps the layout's defaults.
        switch (state) {
            case 20:
                mActionbar.setTitle(getString(ResourceUtil.getStringId(this,
                        "lepay_activity_title_addbankCare")));
                payMoneyLayout.setVisibility(View.GONE);
                payMoneyLayoutLine.setVisibility(View.GONE);
                submitDialog.setText(getString(ResourceUtil.getStringId(this,
                        "lepay_activity_btn_okbind")));
                cvv2NumLayout.setVisibility(View.GONE);
                break;
            case 10:
                mActionbar
                        .setTitle(getString(ResourceUtil.getStringId(this,
                                "lepay_activity_title_cardpay")));
                payMoneyLayout.setVisibility(View.VISIBLE);
                payMoneyTV = (TextView) findViewById(ResourceUtil.getId(this,
                        "lepay_tv_verify_paymoneyvalue"));
                // The amount is formatted by MoneyUtil, and the yuan sign is appended.
                payMoneyTV.setText(MoneyUtil.formatAmount(tradeInfo.getAmount())
                        + "元");
                submitDialog.setText(getString(ResourceUtil.getStringId(this,
                        "lepay_activity_btn_okpay")));
                cvv2NumLayout.setVisibility(View.GONE);
                payMoneyLayoutLine.setVisibility(View.VISIBLE);
                break;
            case 30:
            	getIntent();
            	payMoneyLayoutLine.setVisibility(View.VISIBLE);
				mActionbar
						.setTitle(getString(ResourceUtil.getStringId(this,
								"lepay_activity_title_cardpay")));
				payMoneyLayout.setVisibility(View.VISIBLE);
				payMoneyTV = (TextView) findViewById(ResourceUtil.getId(this,
						"lepay_tv_verify_paymoneyvalue"));
				String price = MoneyUtil.formatAmount(tradeInfo.getAmount())
						+ "元";
				payMoneyTV.setText(price);
				submitDialog.setText(getString(ResourceUtil.getStringId(this,
						"lepay_activity_btn_okpay")));
				cvv2NumLayout.setVisibility(View.VISIBLE);
            	break;
            case 40:
            	mActionbar
                .setTitle(getString(ResourceUtil.getStringId(this,
                        "lepay_activity_title_forgetpassword")));
		        payMoneyLayout.setVisibility(View.GONE);
		        submitDialog.setText(getString(ResourceUtil.getStringId(this,
						"lepay_activity_btn_submit")));
		        cvv2NumLayout.setVisibility(View.GONE);
		        payMoneyLayoutLine.setVisibility(View.GONE);
		        break;
            default:
                break;
        }

        noteInfoTV = (TextView) findViewById(ResourceUtil.getId(this,
                "lepay_et_mobile"));
        // Without a mobile extra, the prompt keeps its layout text.
        if (mPhone != null) {
            Spanned setValue = PhoneUtils.formatHighlight(CardNoteVerifyActivity.this, getString(ResourceUtil.getStringId(this, "lepay_verify_note_msg")), mPhone, "c555555", null);
            noteInfoTV.setText(setValue);
        }
        // The countdown starts on every creation, even when onCreate does not request a new code.
        timer = new ResendCodeTimer(60000L, 1000L);
        timer.start();
        resendCode.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("deprecation")
			@Override
            public void onClick(View arg0) {
                // Restarting the timer makes the button unclickable again until the next onFinish.
                afreshGetValidateCode();
                timer.start();
            }
        });
    }

    /*
     * 添加监听事件
     */
    private void initListener() {
        mActionbar.setLeftButtonOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Cancels with result code 5.
                cancelAndFinish();
            }
        });
        mActionbar.setRightButtonOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DialogUtils.showBackDialog(
                        CardNoteVerifyActivity.this, new OnClickListener() {
                            public void onClick(View arg0) {
                                DialogUtils
                                        .dismissCurrentDialog();
                                Intent intent;
                                // After confirming, state 20 finishes without setting a result,
                                // while states 10, 30 and 40 go through cancelAndFinish; any other
                                // state only dismisses the dialog.
                                switch (state) {
                                    case 20:
                                        intent = new Intent();
                                        intent.putExtra("state",
                                                20);
                                        if (bindCardResult != null) {
                                            // 在绑卡被取消的时绑定之前获取的银行卡信息
                                            intent.putExtra(
                                                    Global.BINDCARDRESULT,
                                                    bindCardResult);
                                        }
                                        finish();
                                        break;
                                    case 10:
                                        intent = new Intent();
                                        intent.putExtra("state",
                                                Global.PAY_CANCEL);
                                        cancelAndFinish();
                                        break;
                                    case 30:
                                    	intent = new Intent();
                                        intent.putExtra("state",
                                               Global.PAY_CANCEL);
                                        cancelAndFinish();
                                        break;
                                    case 40:
                                    	cancelAndFinish();
                                }
                            }
                        });
            }
        });

        submitDialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                verifyInput();
            }
        });
//        加cvv
        cvv2NumEdt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// CVV2 is captured only when the field holds exactly three characters; deleting
				// back below three keeps the last three-character value.
				if (s!=null) {
					int length=s.length();
					if (length==3) {
						cvv2 = cvv2NumEdt.getText().toString().trim();
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
        cvv2NumEdt.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Each time the CVV2 field gains focus, the hint image is loaded again in the
					// background into cvv2ImageView.
					AsyncUtils.execute(new ImageLoadTask(Global.CVV2_IMAG, cvv2ImageView));
				}
			}
		});
        msgCodeEditView.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {               		
					float smallStep=0.5f;
               		// Scales from full size to half size on both axes, pivoting at the horizontal
               		// center of the view's top edge, over 500 ms.
               		android.view.animation.ScaleAnimation scaleAnimation = 
               				new android.view.animation.ScaleAnimation(1.0f, smallStep, 1.0f, smallStep, 
               						Animation.RELATIVE_TO_SELF, 0.5f,
           					      Animation.RELATIVE_TO_SELF, 0f);
           			scaleAnimation.setDuration(500);
				}
			}
		});
    }

    /**
     * Drives the resend button: it is disabled and shows a seconds counter while running, and is
     * re-enabled with the resend text when done. Its callbacks run on the main thread, where it
     * was created.
     */
    class ResendCodeTimer extends CountDownTimer {

        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resendCode.setText(getString(ResourceUtil.getStringId(
                    CardNoteVerifyActivity.this,
                    "lepay_activity_btn_sendagen")));
            resendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendCode.setClickable(false);
            // Integer division truncates, so 42 500 ms left shows 42 followed by the suffix text.
            resendCode.setText((millisUntilFinished / 1000)
                    + getString(ResourceUtil.getStringId(
                            CardNoteVerifyActivity.this,
                            "lepay_activity_textview")));
        }

    }

    /**
     * 校验输入的短信验证码是否正确
     */
    final void verifyInput() {
        // Trimmed so that surrounding spaces do not fail the format check in
        // NetworkUtils.isSmsNum.
        mInputPhoneCode = msgCodeEditView.getText().toString().trim();
        // When smsCode holds a code other than the two status markers, the typed value is compared
        // with it before any request. Otherwise only the format is checked, and the server
        // decides.
        if (smsCode != null && !"".equals(smsCode) && !Global.OK_CODE.equals(smsCode)
                && !Global.ERRO_CODE.equals(smsCode)) {
            if (mInputPhoneCode == null || !NetworkUtils.isSmsNum(mInputPhoneCode)) {
                ToastUtil.show(
                        CardNoteVerifyActivity.this,
                        getString(ResourceUtil.getStringId(CardNoteVerifyActivity.this,
                                "lepay_toast_inputcodeerr")));
            } else {
            	if (!smsCode.equals(mInputPhoneCode)) {
                    ToastUtil.show(
                            CardNoteVerifyActivity.this,
                            getString(ResourceUtil.getStringId(
                                    CardNoteVerifyActivity.this,
                                    "lepay_activity_toast_desc_sms_err")));
                    // Each local mismatch uses up one of five tries, and at zero the activity
                    // cancels with result 5. Because the counter is static, tries used in one
                    // instance also count for later instances in the same process.
                    canErrNum--;
                    if (canErrNum == 0) {
                        cancelAndFinish();
                    }
                } else {
                		// State 30 pays with the code; every other state submits the bind
                		// verification.
                		switch (state) {
						case 30:
								submitPayVerify();
							break;
						default:
								submitVerify();
							break;
					}
            	}
            }
        } else {
        	if (mInputPhoneCode == null
					|| !NetworkUtils.isSmsNum(mInputPhoneCode)) {
				ToastUtil.show(CardNoteVerifyActivity.this,
						getString(ResourceUtil.getStringId(
								CardNoteVerifyActivity.this,
								"lepay_toast_inputcodeerr")));
			} else {
				switch (state) {
					case 30:
							submitPayVerify();
						break;
					default:
							submitVerify();
						break;
					}
			}
        }
    }

    /**
     * 发送请求获取验证码
     */
    final void afreshGetValidateCode() {
        LogUtils.info("-----------------------------------------------");
        // The request runs off the main thread, and only failure is reported, as HANDLER_FALSE. An
        // encoding exception leaves msg null, so it also counts as a failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msg = null;
                String desc = null;
                try {
                    QuickPayResult result = Api.requestValidateCodeWithSign(sdkConfig.getToken(), mPhone);
                    msg = result.getRet();
                    desc = result.getMessage();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (msg != null && msg.equals("true")) {
                    // Success only resets isGotSmsCode; no toast is shown.
                    isGotSmsCode = false;
                    if (Constants.DEBUG) {
                        LogUtils.debug("----resend sms  ok----");
                    }
                } else {
                    mHandler.sendEmptyMessage(HANDLER_FALSE);
                    if (Constants.DEBUG) {
                        LogUtils.debug("------requestSmsCode()----ERRO-------" + desc);
                    }
                }
            }
        }).start();
    }

    private void submitVerify() {
        // Shows the loading dialog, then asks the server to check the typed code; the last
        // argument is true only in state 20. Every outcome posts a code to mHandler, whose first
        // step dismisses the dialog; an encoding exception leaves msg null and ends in
        // HANDLER_BIND_FAILED.
        LoadingDialog.show(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msg = null;
                String desc = null;
                QuickPayResult loadQuickPayResult = null;
                try {
                	loadQuickPayResult = Api.requestBindVerifyCode(sdkConfig.getToken(), mPhone, mInputPhoneCode, state == 20);
                    msg = loadQuickPayResult.getRet();
                    // A non-"true" answer stores err_msg as desc and ret_desc as errName, posts
                    // HANDLER_PHONE_FAILED and returns, so the success branch below is skipped.
                    if (!"true".equals(msg)) {
                        desc = loadQuickPayResult.getRet_desc();
                        String errMessage = loadQuickPayResult.getErr_msg();
                        mResultMessage.desc = errMessage;
                        mResultMessage.errName = desc;
                        mHandler.sendEmptyMessage(HANDLER_PHONE_FAILED);
                        return;
                    } else {
						tokenId = loadQuickPayResult.getCreditcard_token();
					}
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (msg != null && msg.equals("true")) {
                    if (Constants.DEBUG) {
                        LogUtils.debug("------");
                    }
                    // In state 20 the whole answer is kept, both in the static bindCardResult and
                    // as extra. Otherwise extra is the token string, which the handler puts back
                    // under Global.TOKEN.
                    if (state == 20) {
                        bindCardResult = loadQuickPayResult;
                        mResultMessage.desc = loadQuickPayResult.getBindcardsuss();
                        mResultMessage.extra = loadQuickPayResult;
                    } else {
                    	mResultMessage.desc = "加卡成功";
                        mResultMessage.extra = tokenId;
                    }
                    mHandler.sendEmptyMessage(HANDLER_BIND_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(HANDLER_BIND_FAILED);
                }
            }
        }).start();
    }

    /**
     * 校既处理支付请求
     */
    private void submitPayVerify() {
        // Sends the phone, typed code, card token, order number and amount; "true" posts
        // HANDLER_PAY_OK and any other answer posts HANDLER_PAY_FAILD.
        LoadingDialog.show(this);
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    QuickPayResult loadResult = Api.loadResultByVerifyCodeWithSign(sdkConfig.getToken(),
							mPhone, mInputPhoneCode, creditcardToken, tradeInfo.getLepay_order_no(), tradeInfo.getAmount());
                    String msg = loadResult.getRet();
                    if (Constants.DEBUG) {
                        LogUtils.debug("submitPayVerify()===ret =" + msg + ", info = "
                                + loadResult.getErr_msg());
                    }
                    if (msg != null && msg.equals("true")) {

                        mResultMessage.desc = loadResult.getErr_msg();
                        mResultMessage.extra = loadResult;
                        mHandler.sendEmptyMessage(HANDLER_PAY_OK);
                    } else {
                        String desc = loadResult.getRet_desc();
                        // The toast text prefers err_msg and falls back to ret_desc when err_msg
                        // is null.
                        mResultMessage.desc = loadResult.getErr_msg() == null ? desc
                                : loadResult.getErr_msg();
                        mResultMessage.errName = desc;
                        mHandler.sendEmptyMessage(HANDLER_PAY_FAILD);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 结束
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SMS manager and resets the first-request flag, so the next creation sends a
        // code again.
        mSmsManager.release();
        Editor edit = playPreferences.edit();
        edit.putBoolean(SMS_FIRST_KEY,true);
        edit.commit();
    }

    /** 绑卡成功: the server's message, then back to the caller. */
    final void showSuccessView() {
        ToastUtil.show(this, mResultMessage.desc);
        finish();
    }

    final void cancelAndFinish() {
        // Result code 5 with no data; used by every cancel path and when the tries run out in
        // state 10.
        setResult(5);
        finish();
    }

	/**
	 * Created on the main thread during construction, so it uses the main looper, and messages
	 * posted by worker threads are handled on the UI thread. The loading dialog is dismissed
	 * before each message, whatever its code.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			LoadingDialog.dismiss(null);
			switch (msg.what) {
			case HANDLER_BIND_SUCCESS:// 绑卡成功
				Intent intent = new Intent();
				// The token is put first from tokenId. When extra is a String (every state but
				// 20), it is replaced by that same string; in state 20 extra is the answer object,
				// so tokenId stays.
				intent.putExtra(Global.TOKEN, tokenId);
				intent.putExtra(Global.MESSAGE, mResultMessage.desc);
				if (mResultMessage.extra instanceof String) {
					intent.putExtra(Global.TOKEN,
							(String) mResultMessage.extra);
				}
				setResult(Global.PAY_OK, intent);
				showSuccessView();
				break;
			// 接口传递回来的错误代码
			case HANDLER_BIND_FAILED:
				if (TextUtils.isEmpty(errMsg)) {
					ToastUtil.show(CardNoteVerifyActivity.this,getString(ResourceUtil.getStringId(CardNoteVerifyActivity.this,
							"lepay_activity_toast_desc_bindcard_err")));
				} else {
					ToastUtil.show(CardNoteVerifyActivity.this,errMsg);
				}
				break;
			case HANDLER_FALSE:
				if (TextUtils.isEmpty(errMsg)) {
					ToastUtil.show(CardNoteVerifyActivity.this,getString(ResourceUtil.getStringId(CardNoteVerifyActivity.this,
							"lepay_activity_toast_desc_send_code_error")));
				} else {
					ToastUtil.show(CardNoteVerifyActivity.this,errMsg);
				}
				break;
			case HANDLER_TRUE:
				if (TextUtils.isEmpty(mPhone)) {
					ToastUtil.show(CardNoteVerifyActivity.this,getString(ResourceUtil.getStringId(CardNoteVerifyActivity.this,
							"lepay_activity_toast_desc_send_code_error")));
				} else {
					ToastUtil.show(CardNoteVerifyActivity.this,
									getString(ResourceUtil.getStringId(CardNoteVerifyActivity.this,
													"lepay_activity_toast_desc_send_code_ok")));
				}
				break;
			case HANDLER_SMSCODE_SUCCEED: // 校验短信验证码
				ToastUtil.show(CardNoteVerifyActivity.this,getString(ResourceUtil.getStringId(CardNoteVerifyActivity.this,
								"lepay_activity_toast_desc_send_code_ok")));
				break;
			// 购买结果
			case HANDLER_PAY_OK: // 支付成功，下一步验证密码
				Intent intent1 = new Intent();
				// Result code 10 with an empty intent, then the activity closes.
				setResult(10, intent1);
				finish();
				break;
			// 验证错误的代码
			case HANDLER_PAY_VERIFY_FAILED:
				// Uses the same shared counter as verifyInput.
				canErrNum--;
				if (canErrNum == 0) {
					cancelAndFinish();
				} else {
					ToastUtil.show(CardNoteVerifyActivity.this,errMsg);
				}
				break;
			// 支付发生异常
			case HANDLER_PAY_PAY_FAILED:
				ToastUtil.show(CardNoteVerifyActivity.this,errMsg);
				break;
			// 验证码错误
			case HANDLER_PHONE_FAILED:
				canErrNum--;
				// At zero tries, state 10 returns result 5 through cancelAndFinish, while other
				// states finish without setting a result.
				if (canErrNum == 0) {
					if (state == 10) {
						cancelAndFinish();
					} else {
						finish();
					}
				} else {
					// Without errMsg, the default text depends on state: the pay error for 10 and
					// the bind error for all others.
					if (TextUtils.isEmpty(errMsg)) {
						switch (state) {
						case 10:
							ToastUtil.show(
									CardNoteVerifyActivity.this,
									getString(ResourceUtil.getStringId(
											CardNoteVerifyActivity.this,
											"lepay_activity_toast_desc_pay_err")));
							break;
						case 30:
						default:
							ToastUtil.show(
									CardNoteVerifyActivity.this,
									getString(ResourceUtil.getStringId(
											CardNoteVerifyActivity.this,
											"lepay_activity_toast_desc_bindcard_err")));
						}
					} else {
						ToastUtil.show(CardNoteVerifyActivity.this,errMsg);
					}
				}
				break;

			case HANDLER_PAY_FAILD:
				// Shows the text chosen in submitPayVerify.
				ToastUtil.show(CardNoteVerifyActivity.this,mResultMessage.desc);
				break;

			}
		}

	};

    /**
     * Holder written by worker threads and read by mHandler. desc is the text to show, errName is
     * the server's ret_desc on failure, and extra is the answer object or the token string.
     */
    static class VerifyResult {
        String desc;
        String errName;
        Object extra;
    }
}
