/*
 * Second step of SMS (or, outside the CN area, e-mail) verification: it shows where the code went,
 * runs a resend countdown, mirrors the typed code into six boxes and submits it as soon as six
 * characters are present. The launching screen passes the account, an optional password, the
 * image-captcha pair and SuperID flags as extras. initView reads these and picks one of three
 * flows: registration (HASPASSWORD), SMS login, or SuperID login, which asks for an image captcha
 * before any code is sent. mHandler and the counter field time are the shared state behind the
 * countdown, the cursor and the keyboard, and time is reset to 60 whenever a send succeeds. Each
 * successful flow ends with setResult(LoginConstant.LOGIN_SUCCESS) carrying a "userBean" extra and
 * then finish(). Server refusals are mostly toasted and keep the user here; code 1003 opens the
 * account-freeze dialog, and 1037/1048 open or refresh an image-captcha dialog whose answer
 * triggers a new send.
 */
package com.letv.loginsdk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendetia.facesdk.SuperID;
import com.fendetia.facesdk.common.DebugMode;
import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.api.LetvRequest;
import com.letv.loginsdk.api.LoginSdkApi;
import com.letv.loginsdk.bean.ClientSendCodeBean;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.bean.SuperIdLoginBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSdkDialogSimpleBack;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.constant.LoginConstant;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.network.volley.toolbox.VolleyNoCache;
import com.letv.loginsdk.parser.UserBeanParser;
import com.letv.loginsdk.utils.ConductAccountInfo;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.GetSmsContent;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.LoginSdkDialogUtils;
import com.letv.loginsdk.view.VerificationCodeDialog;
import com.letv.loginsdk.view.VerificationCodeDialog.VerificationCodeDialogCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * fuction: 短信登录二步
 */
public class MessageAuthCodeActivity extends Activity implements
        OnRequestPermissionsResultCallback, TextWatcher, OnClickListener {
    /**
     * Only READ_SMS is needed; onCreate checks PERMS[0] alone and requests the whole array with
     * request code 111.
     */
    private static final String[] PERMS = {Manifest.permission.READ_SMS};

    private ImageView mBackImageView;

    TextView mCountdownTextView;                // 短信自动输入提示内容,点击重新获取

    TextView mGetAuthCodeAgain;                // 点击重新获取,当显示倒计时提示内容时隐藏，当显示点击重新获取时显示

    /**
     * 手机号
     */
    String mPhoneNumber;

    /**
     * 密码
     */
    String mPassword;

    /**
     * 验证码
     */
    String mVerificationCode;

    /**
     * Cookie id that goes with mVerificationCode. Both start from the launching screen's extras,
     * are replaced whenever the captcha dialog returns a new answer, and are sent with every code
     * request.
     */
    String mVerCookeid;

    /**
     * Holds the whole typed code. Its trimmed text is what the login and register requests submit,
     * and every change to it is mirrored into the six boxes by afterTextChanged.
     */
    EditText mEditText;

    /**
     * Six character boxes in order text1..text6. afterTextChanged indexes them 0 to 5, so the list
     * must hold exactly six entries in input order.
     */
    private List<TextView> mTextTops = new ArrayList<TextView>();

    /**
     * Underline views t1..t6, one under each box. Positions already typed get the filled colour
     * and the rest get grey.
     */
    private List<TextView> mTextBottoms = new ArrayList<TextView>();

    private final int BACK_TIME = 1;                // 倒计时

    private final int SET_CURSOR_POSITION = 2;        // 设置光标位置

    private final int POP_KEYBOARD = 3;                // 弹出键盘

    /**
     * True when launched with HASPASSWORD. A full code then goes to doRegisterTask and analytics
     * use the Signup3 names; false means SMS login through getMobileShortRegAndLoginTask with the
     * SMSlogin2 names.
     */
    boolean mHasPasswordStepFlag;

    int time = 60;                                    // 设置记时的总时长

    private TextView mPhoneNumberText;

    /**
     * Set after a captcha answer triggers a resend, so that if the server again replies 1037 or
     * 1048 its message is toasted once. Every other reply clears it.
     */
    boolean mShowVerficationToast = false;

    /**
     * Image-captcha dialog. It is created in initView for SuperID launches or when a send fails
     * with 1037/1048, refreshed if it is already showing, and dismissed once a send succeeds.
     */
    VerificationCodeDialog mVerificationDialog;

    TextView mTitleText;

    /**
     * Copied from the static flag when the activity object is constructed, so later changes to
     * LetvLoginSdkManager.showFlag do not reach this instance. When true, a completed registration
     * also opens PersonalInfoActivity.
     */
    boolean showPersonInfoFlag = LetvLoginSdkManager.showFlag;

    /**
     * Login result kept for the SuperID path. getMobileShortRegAndLoginTask stores it before
     * calling superIdLogin, and bindSuperIdLogin returns it to the caller, so it has to be set
     * before any bind reply arrives.
     */
    UserBean mUserBean = null;

    /**
     * @param activity
     * @param isHasPassword
     * @param phone
     * @param verficationCode
     * @param cookeid
     */
    public static void lunch(Activity activity, boolean isHasPassword, String phone,
                             String verficationCode, String cookeid) {
        // Starts this screen for SMS login or registration with no PASSWORD extra, so mPassword
        // stays null. The request code comes from LoginSuccess, letting the caller's
        // onActivityResult match the LOGIN_SUCCESS result set here.
        Intent intent = new Intent(activity, MessageAuthCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("HASPASSWORD", isHasPassword);
        bundle.putString("PHONE", phone);
        bundle.putString("VERFICATION", verficationCode);
        bundle.putString("COOKEID", cookeid);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
        LogInfo.log("YDD", "MessageAuthCodeActivity requestcode==" + LoginSuccess.getInstance().getmLoginRequestCode());
    }

    /**
     * @param activity
     * @param isHasPassword
     * @param phone
     * @param password
     * @param verficationCode
     * @param cookeid
     */
    public static void lunch(Activity activity, boolean isHasPassword, String phone, String password,
                             String verficationCode, String cookeid) {
        // Same as the overload above, but it also passes PASSWORD. initView reads that extra only
        // when isHasPassword is true, and doRegisterTask then sends it.
        Intent intent = new Intent(activity, MessageAuthCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("HASPASSWORD", isHasPassword);
        bundle.putString("PHONE", phone);
        bundle.putString("PASSWORD", password);
        bundle.putString("VERFICATION", verficationCode);
        bundle.putString("COOKEID", cookeid);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
        LogInfo.log("YDD", "MessageAuthCodeActivity requestcode==" + LoginSuccess.getInstance().getmLoginRequestCode());
    }

    /**
     * SuperID variant. It passes no captcha or cookie extras, so mVerificationCode and mVerCookeid
     * start null and initView shows the captcha dialog before any code is sent.
     * ISREGISTERATSUPERID later decides in superIdLogin between calling letvSignupSsoToken first
     * and binding directly.
     */
    public static void lunch(Activity activity, boolean isHasPassword, String phone, boolean isSuperId, String isRegisterAtSuperId) {
        Intent intent = new Intent(activity, MessageAuthCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("HASPASSWORD", isHasPassword);
        bundle.putString("PHONE", phone);
        bundle.putBoolean("ISSUPERID", isSuperId);
        bundle.putString("ISREGISTERATSUPERID", isRegisterAtSuperId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
        LogInfo.log("YDD", "MessageAuthCodeActivity requestcode==" + LoginSuccess.getInstance().getmLoginRequestCode());
    }

    /**
     * Built when the activity is constructed on the main thread, so every message runs there and
     * may touch views. The three what values drive the countdown, cursor placement and keyboard.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BACK_TIME:            // 倒计时(1s刷新一次, 并且更改内容(显示倒计时与显示点击重新获取), 并且计数器减一)

                    // Worked trace: the first tick, one second after start, shows 60 and leaves
                    // time at 59. Ticks go on once a second down to showing 1 with time at 0, and
                    // the next tick takes the else branch, so the resend link appears about 61
                    // seconds after the countdown began.
                    if (time > 0) {

                        // A non-CN area plus an '@' in the account means e-mail mode. The same
                        // test picks the e-mail strings in initView and the e-mail send task in
                        // onClick.
                        if (!"CN".equals(LetvLoginSdkManager.CURRENTAREA) && mPhoneNumber.contains("@")) {
                            mCountdownTextView.setText(String.format(getString(R.string.countdown_get_again_text_one_email), time));
                        } else {
                            mCountdownTextView.setText(String.format(getString(R.string.countdown_get_again_text_one), time));
                        }
                        mGetAuthCodeAgain.setVisibility(View.GONE);        // 不显示 点击重新获取
                        // Re-posting before the decrement keeps the loop running, and the
                        // one-second delay is how long each number stays on screen.
                        mHandler.sendEmptyMessageDelayed(BACK_TIME, 1000);
                        time--;
                    } else {
                        // Resetting time here prepares the next countdown, which starts only when
                        // a resend succeeds and posts BACK_TIME again.
                        mHandler.removeMessages(BACK_TIME);
                        time = 60;
                        if (!"CN".equals(LetvLoginSdkManager.CURRENTAREA) && mPhoneNumber.contains("@")) {
                            mCountdownTextView.setText(getResources().getString(R.string.countdown_get_again_text_email));
                        } else {
                            mCountdownTextView.setText(getResources().getString(R.string.countdown_get_again_text_message));
                        }
                        // The blue selector colour and enabled state mark the link as tappable
                        // again. The next tick of a new countdown hides it again with GONE.
                        ColorStateList colorStateList = getResources().getColorStateList(R.drawable.letvloginsdk_blue_clicked_text_selecter);
                        mGetAuthCodeAgain.setTextColor(colorStateList);
                        mGetAuthCodeAgain.setEnabled(true);
                        mGetAuthCodeAgain.setVisibility(View.VISIBLE);
                    }
                    break;

                case SET_CURSOR_POSITION:            // 设置光标位置 至末尾
                    // Runs 200 ms after a touch. By then the EditText has placed the cursor where
                    // the user tapped, and this moves it to the end so new input always appends.
                    Editable editable = mEditText.getText();
                    Selection.setSelection(editable, editable.length());
                    break;

                case POP_KEYBOARD:                // 弹出软键盘

                    // Posted 500 ms after start from initView, so it runs after onCreate has
                    // returned. The target is mEditText, which initUI has already focused.
                    InputMethodManager inputMethodManager = (InputMethodManager) mEditText.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(mEditText, 0);
                    break;

            }
        }

        ;
    };

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout depends on the static LANGUAGE value. Both layouts must provide every id that
        // initUI looks up.
        if ("en-us".equals(LetvLoginSdkManager.LANGUAGE)) {
            setContentView(R.layout.message_login_authcode_en_activity);
        } else {
            setContentView(R.layout.message_login_authcode_activity);
        }
        // initUI ends by calling initView, so the extras are read and the countdown is scheduled
        // before the permission check below.
        initUI();

        // From Build.VERSION_CODES.M the SMS read permission is asked for at runtime, and the observer is only
        // registered once it is granted. Older versions register it in initView instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, PERMS[0]) != PackageManager.PERMISSION_GRANTED) {
                // If the permission is missing, the observer is registered later from
                // onRequestPermissionsResult. The countdown and keyboard were already scheduled in
                // initView either way.
                ActivityCompat.requestPermissions(this, PERMS, 111);
            } else {
                content = new GetSmsContent(this, mHandler, mEditText);
                ContentResolver resolver = this.getContentResolver();
                resolver.registerContentObserver(Uri.parse("content://sms/"), true, content);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Granted: the same SMS observer as in onCreate is registered. Any other answer closes the
        // screen, including an empty result array.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            content = new GetSmsContent(this, mHandler, mEditText);
            ContentResolver resolver = this.getContentResolver();
            resolver.registerContentObserver(Uri.parse("content://sms/"), true, content);
        } else {
            finish();
        }
    }

    /**
     * function:初始化UI
     */
    @SuppressWarnings("deprecation")
    private void initUI() {
        mCountdownTextView = (TextView) findViewById(R.id.countdown_text);
        mGetAuthCodeAgain = (TextView) findViewById(R.id.get_authcode_text_again);
        mBackImageView = (ImageView) findViewById(R.id.imageView_Back);

        // Both listeners are this activity, and onClick tells the views apart by identity.
        mGetAuthCodeAgain.setOnClickListener(this);
        mBackImageView.setOnClickListener(this);

        mEditText = (EditText) findViewById(R.id.edittext);

        // Every edit reaches afterTextChanged, typed or programmatic (such as setText("") after
        // error 1022). That method redraws the boxes and may submit.
        mEditText.addTextChangedListener(this);          // 添加输入框监听事件
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // Returning false lets the EditText handle the touch as usual. The delayed
        // SET_CURSOR_POSITION message then overrides where the cursor landed.
        mEditText.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mHandler.sendEmptyMessageDelayed(SET_CURSOR_POSITION, 200);
                return false;
            }
        });

        mPhoneNumberText = (TextView) findViewById(R.id.send_message_phone_text);

        mTitleText = (TextView) findViewById(R.id.message_login_authcode_title_text);
        // The order of the adds fixes the box positions: index 0 shows the first typed character.
        mTextTops.add(((TextView) findViewById(R.id.text1)));
        mTextTops.add(((TextView) findViewById(R.id.text2)));
        mTextTops.add(((TextView) findViewById(R.id.text3)));
        mTextTops.add(((TextView) findViewById(R.id.text4)));
        mTextTops.add(((TextView) findViewById(R.id.text5)));
        mTextTops.add(((TextView) findViewById(R.id.text6)));

        mTextBottoms.add(((TextView) findViewById(R.id.t1)));
        mTextBottoms.add(((TextView) findViewById(R.id.t2)));
        mTextBottoms.add(((TextView) findViewById(R.id.t3)));
        mTextBottoms.add(((TextView) findViewById(R.id.t4)));
        mTextBottoms.add(((TextView) findViewById(R.id.t5)));
        mTextBottoms.add(((TextView) findViewById(R.id.t6)));

        initView();
    }

    /**
     * function: 初始化view
     */
    private void initView() {
        // 短信登录速接口所需参数(手机号,验证码,coodkeid)
        Bundle bundle = getIntent().getExtras();
        // getExtras() is used without a null check. Every lunch overload attaches a bundle, so
        // launches must go through them.
        mHasPasswordStepFlag = bundle.getBoolean("HASPASSWORD");
        if (mHasPasswordStepFlag) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_PV", LetvLoginSdkManager.platName + "_page_Signup3_PV");
            // 密码
            mPassword = bundle.getString("PASSWORD");
        } else {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_PV", LetvLoginSdkManager.platName + "_page_SMSlogin2_PV");
        }
        mVerCookeid = bundle.getString("COOKEID");
        // 验证码
        mVerificationCode = bundle.getString("VERFICATION");
        // 手机号
        mPhoneNumber = bundle.getString("PHONE");
        LogInfo.log("YDD", "phone" + mPhoneNumber);
        if ((!"CN".equals(LetvLoginSdkManager.CURRENTAREA)) && mPhoneNumber.contains("@")) {
            mTitleText.setText(R.string.message_login_authcode_title_email);
            mCountdownTextView.setText(String.format(getResources().getString(R.string.countdown_get_again_text_one_email), 60));
            String temp = mPhoneNumber.substring(0, mPhoneNumber.indexOf("@"));
            if (temp.length() >= 5) {
                // mPhoneNumber.substring(0, 2) equals the first two characters of temp, because
                // the local part starts at index 0.
                mPhoneNumberText.setText(mPhoneNumber.substring(0, 2) + replaceString(temp.length() - 4) + temp.substring(temp.length() - 2) + mPhoneNumber.substring(mPhoneNumber.indexOf("@")));
            } else {
                mPhoneNumberText.setText(replaceString(temp.length()) + mPhoneNumber.substring(mPhoneNumber.indexOf("@")));
            }
        } else {
            // SuperID launches carry no captcha extras, so the captcha dialog opens at once and
            // the first code is sent only after it is answered.
            if (getIntent().getBooleanExtra("ISSUPERID", false)) {
                mTitleText.setText(R.string.message_login_authcode_title);
                // Phone masking keeps 3 leading and 4 trailing characters: 12345678901 becomes
                // 123****8901. At 7 characters or fewer the number text stays as the layout set
                // it.
                if (mPhoneNumber.length() > 7) {
                    mPhoneNumberText.setText(mPhoneNumber.substring(0, 3) + replaceString(mPhoneNumber.length() - 7)
                            + mPhoneNumber.substring(mPhoneNumber.length() - 4));
                }
                mCountdownTextView.setText(String.format(getResources().getString(R.string.countdown_get_again_text_one), 60));
                mVerificationDialog = new VerificationCodeDialog(this,
                        new VerificationCodeDialogCallback() {

                            @Override
                            public void onclick(String randStr, String coodKeid) {
                                mTitleText.setText(R.string.message_login_authcode_title);

                                // The answer replaces the stored captcha pair, so getAuthCodeClick
                                // sends it along with the phone number.
                                mVerificationCode = randStr;
                                mVerCookeid = coodKeid;
                                // 带图片验证码重新获取手机验证码
                                getAuthCodeClick();
                                // Set after the send is issued. If the reply is again 1037/1048,
                                // getAuthCodeClick then toasts the server message once.
                                mShowVerficationToast = true;
                            }
                        });
                mVerificationDialog.show();
            } else {
                mTitleText.setText(R.string.message_login_authcode_title);
                // Same 3-plus-4 masking as the SuperID branch but without the length guard, so it
                // relies on the caller passing a full-length phone number.
                mPhoneNumberText.setText(mPhoneNumber.substring(0, 3) + replaceString(mPhoneNumber.length() - 7)
                        + mPhoneNumber.substring(mPhoneNumber.length() - 4));
                mCountdownTextView.setText(String.format(getResources().getString(R.string.countdown_get_again_text_one), 60));
            }
        }


        // For non-SuperID launches, the countdown, keyboard and pre-M SMS observer start here. A
        // SuperID launch starts its countdown when its first send succeeds.
        if (!getIntent().getBooleanExtra("ISSUPERID", false)) {
            // 发送倒计时的命令
            mHandler.sendEmptyMessageDelayed(BACK_TIME, 1000);

            mHandler.sendEmptyMessageDelayed(POP_KEYBOARD, 500);

            // Before Build.VERSION_CODES.M the permission is granted at install, so the observer
            // is registered directly. From M on, onCreate and onRequestPermissionsResult handle
            // it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                content = new GetSmsContent(this, mHandler, mEditText);
                ContentResolver resolver = this.getContentResolver();
                resolver.registerContentObserver(Uri.parse("content://sms/"), true, content);
            }
        }
    }

    /**
     * SMS observer. It stays null unless registered, which lets onDestroy tell whether there is
     * anything to unregister.
     */
    private GetSmsContent content = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer so the content resolver stops calling into the destroyed
        // activity.
        if (content != null)
            getContentResolver().unregisterContentObserver(content);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * main function: 在输入框输入消息之后,将消息显示在六个格子中, 满六位时自动提交
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Auto-submit fires only when the length is exactly 6. The box redraw below still runs
        // afterwards, so the sixth character appears while the request is in flight.
        int length = s.length();
        if (length == 6) {
            LogInfo.log("YDD", "edittext=1=" + mEditText.getText().toString().trim());
            if (mHasPasswordStepFlag) {
                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_autocheck");
                doRegisterTask();
            } else {
                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_autocheck");
                // The argument is true when a captcha answer is stored;
                // getMobileShortRegAndLoginTask then sends null for the captcha and cookie fields.
                // When it is false, the stored values are sent as they are.
                getMobileShortRegAndLoginTask(!TextUtils.isEmpty(mVerificationCode));
            }
        }

        // All six boxes are redrawn on each edit. Positions below the length show their character
        // in the filled colour, the rest are cleared to grey, and characters past the sixth are
        // not shown.
        for (int i = 0; i < 6; i++) {

            if (i < length) {
                mTextTops.get(i).setText(s.charAt(i) + "");
                mTextBottoms.get(i).setBackgroundColor(getResources().getColor(R.color.login_color_0f93de));

            } else {
                mTextTops.get(i).setText("");
                mTextBottoms.get(i).setBackgroundColor(getResources().getColor(R.color.letv_color_a0a0a0));
            }
        }
    }

    /**
     * main function:处理点击事件
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Back calls finish() before the analytics call. finish() only schedules the close, so the
        // report still runs.
        if (v == mBackImageView) {
            finish();
            if (mHasPasswordStepFlag) {
                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_click_back");
            } else {
                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_click_back");
            }
        }

        if (v == mGetAuthCodeAgain) {

            // Offline, a resend is refused with a toast. The countdown restarts only after a send
            // succeeds.
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(this, R.string.net_no);
            } else {
                if (mHasPasswordStepFlag) {
                    DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_click_resend", LetvLoginSdkManager.platName + "_page_Signup3_click_resend");
                } else {
                    DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_click_resend", LetvLoginSdkManager.platName + "_page_SMSlogin2_click_resend");
                }
                // Same e-mail test as the countdown: a non-CN area with an '@' sends the e-mail
                // code, and everything else sends the SMS code.
                if ((!"CN".equals(LetvLoginSdkManager.CURRENTAREA)) && mPhoneNumber.contains("@")) {
                    doGetEmailAuthCodeTask();
                } else {
                    getAuthCodeClick();
                }
            }
        }
    }

    /**
     * 短信验证码快捷登录/注册
     */
    private void getMobileShortRegAndLoginTask(boolean isHasPassword) {
        // Shared by SMS login and SuperID login. The request goes out only when a network is
        // available; otherwise the code stays in the boxes and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {
            LetvRequest<UserBean> request = new LetvRequest<UserBean>(UserBean.class);
            // A one-off POST with no cache, so each attempt reaches the server. With isHasPassword
            // true the captcha and cookie go out as null; with false, the stored mVerificationCode
            // and mVerCookeid are sent.
            request.setRequestType(VolleyRequest.RequestManner.NETWORK_ONLY)
                    .setCache(new VolleyNoCache())
                    .setUrl(LoginSdkApi.getInstance().getShortRegAndLoginBaseUrl())
                    .addPostParams(LoginSdkApi.getInstance().getShortRegAndLoginParameter
                            (isHasPassword ? null : mVerificationCode, isHasPassword ? null : mVerCookeid, mPhoneNumber, mEditText.getText().toString().trim()))
                    .setParser(new UserBeanParser())
                    .setCallback(new SimpleResponse<UserBean>() {

                        @Override
                        public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull hull,
                                                      NetworkResponseState state) {
                            LogInfo.log("ZSM", "getMobileShortRegAndLoginTask onNetworkResponse == " + state);
                            LogInfo.log("ZSM", "getMobileShortRegAndLoginTask hull == " + hull.message);

                            // Only SUCCESS is acted on. Any other state falls to default and
                            // leaves the screen unchanged, with no message.
                            switch (state) {
                                case SUCCESS:
                                    if (result == null)
                                        return;
                                    // Status 0 means the server refused. 1003 opens the freeze
                                    // dialog, and 1022 clears the input, which also resets the six
                                    // boxes through afterTextChanged. Any message is toasted,
                                    // since these checks are independent ifs.
                                    if (result.getStatus() == 0) {
                                        if (result.getErrorCode() == 1003) {

                                            accountFreeze();
                                        }
                                        if (result.getErrorCode() == 1022) {
                                            mEditText.setText("");
                                        }
                                        if (result.getMessage() != null)
                                            UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                                        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_result_" + result.getErrorCode());
                                    } else {
                                        // SuperID launches do not finish here. The result is
                                        // parked in mUserBean and its sso token goes to
                                        // superIdLogin, which returns the result only after
                                        // binding succeeds.
                                        if (getIntent().getBooleanExtra("ISSUPERID", false)) {
                                            mUserBean = result;
                                            superIdLogin(result.getSsoTK());
                                            return;
                                        }
                                        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_result_loginsuccess");
                                        // Account info is saved before the result is returned,
                                        // keyed by the entered phone number, the uid and the sso
                                        // token.
                                        ConductAccountInfo.getInstance().saveUserInfo(getApplicationContext(), mPhoneNumber, result.getUid(), result.getSsoTK());
                                        Intent data = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("userBean", result);
                                        data.putExtras(bundle);
                                        // LoginConstant.LOGIN_SUCCESS together with the "userBean" extra is
                                        // what the caller reads as a successful login; the other
                                        // success paths in this class use the same pair.
                                        setResult(LoginConstant.LOGIN_SUCCESS, data);
                                        UITools.showToast(MessageAuthCodeActivity.this, R.string.login_success, LetvLoginSdkManager.loginShowControl);
                                        finish();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).add();
        }
    }

    /**
     * An empty ISREGISTERATSUPERID sends the sso token through SuperID.letvSignupSsoToken and then
     * getSuperIdTokenByCode. Otherwise the extra's own value is used directly as the token for
     * bindSuperIdLogin.
     */
    final void superIdLogin(final String ssoToken) {
        final String isSuperIdRegitster = getIntent().getStringExtra("ISREGISTERATSUPERID");
        if (TextUtils.isEmpty(isSuperIdRegitster)) {
            SuperID.letvSignupSsoToken(MessageAuthCodeActivity.this, ssoToken, new SuperID.LetvSignupCallBack() {

                @Override
                public void onSuccess(final String serverToken) {
                    DebugMode.debug(">serverToken>>>" + serverToken);
                    LogInfo.log("YDD", "serverToken=" + serverToken);
                    getSuperIdTokenByCode(serverToken, ssoToken);
                }

                @Override
                public void Fail(int errorcode, String errorMsg) {
                    LogInfo.log("YDD", "message=" + errorMsg);
                    DebugMode.debug(">>>>>" + errorcode + ">>>>" + errorMsg);
                }
            });
        } else {
            bindSuperIdLogin(isSuperIdRegitster, ssoToken);
        }
    }

    /**
     * Exchanges the server token for an access token. On status 1 it continues to bindSuperIdLogin
     * with the original sso token; any other status toasts the message. A null result ends the
     * chain silently.
     */
    final void getSuperIdTokenByCode(final String serverToken, final String ssoToken) {
        GetResponseTask.getGetResponseTaskInstance().getSupperIdLoginTokenByCode(serverToken, new SimpleResponse<SuperIdLoginBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<SuperIdLoginBean> request, SuperIdLoginBean result, DataHull hull, NetworkResponseState state) {
                if (result == null)
                    return;
                if (result.getStatus() == 1) {
                    bindSuperIdLogin(result.getAccesstk(), ssoToken);
                } else {
                    UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                }
            }
        });
    }

    /**
     * Final SuperID step. Status 1 with result "1" saves mUserBean's sso token to preferences
     * (skipped when it is empty) and returns mUserBean as a login. Status 1 with any other result
     * does nothing, and other statuses toast the message.
     */
    final void bindSuperIdLogin(String perToken, final String ssoToken) {
        GetResponseTask.getGetResponseTaskInstance().getSupperIdLoginBindTask(perToken,
                ssoToken, new SimpleResponse<SuperIdLoginBean>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<SuperIdLoginBean> request, SuperIdLoginBean result, DataHull hull, NetworkResponseState state) {
                        if (result == null)
                            return;
                        if (result.getStatus() == 1) {
                            if ("1".equals(result.getResult())) {
                                String sso_tk = mUserBean.getSsoTK();
                                if (!TextUtils.isEmpty(sso_tk)) {
                                    PreferencesManager.getInstance().setSso_tk(sso_tk);
                                }
                                Intent data = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("userBean", mUserBean);
                                data.putExtras(bundle);
                                setResult(LoginConstant.LOGIN_SUCCESS, data);
                                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_age_login_ result _superID");
                                UITools.showToast(MessageAuthCodeActivity.this, R.string.login_success, LetvLoginSdkManager.loginShowControl);
                                finish();
                            }
                        } else {
                            UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                        }
                    }
                });
    }

    /**
     * 账号冻结弹窗提醒
     */
    final void accountFreeze() {
        // Shows the freeze notice. Its confirm button opens FindPasswordWebview on top, and this
        // screen is not finished.
        LoginSdkDialogUtils dialogUtils = new LoginSdkDialogUtils(this);
        dialogUtils.dialogShow().modifyTitle(getString(R.string.account_freeze_prompt_dialog_title))
                .modifyContent(getString(R.string.account_freeze_prompt_dialog_content))
                .modifySureBtnText(getString(R.string.account_freeze_prompt_dialog_Yesbutton))
                .setDialogCallBack(new LoginSdkDialogSimpleBack() {

                    @Override
                    public void onSureBtnClick() {
                        super.onSureBtnClick();
                        FindPasswordWebview.lunch(MessageAuthCodeActivity.this);
                    }
                });
    }

    /**
     * 登陆接口
     */
    private void doLoginTask(String account, String password) {
        GetResponseTask.getGetResponseTaskInstance().getLoginTask(LetvUtils.getGSMInfo(), account, password, "", "", "1.0",
                new SimpleResponse<UserBean>() {

                    @Override
                    public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull hull,
                                                  NetworkResponseState state) {
                        LogInfo.log("ZSM doLoginTask == " + state);

                        if (state == NetworkResponseState.SUCCESS && result != null) {
                            if (result.getStatus() == 0) {
                                if (!TextUtils.isEmpty(result.getMessage())) {
                                    if (result.getErrorCode() == 1003) {
                                        accountFreeze();
                                    } else {
                                        UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                                    }
                                }
                            } else {
                                UITools.showToast(MessageAuthCodeActivity.this, R.string.login_success, LetvLoginSdkManager.logistShowControl);

                                ConductAccountInfo.getInstance().saveUserInfo(getApplicationContext(), mPhoneNumber, result.getUid(), result.getSsoTK());

                                result.setPw(mPassword);
                                result.setIsRegister(true);
                                // 返回登录成功信息
                                Intent data = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("userBean", result);
                                data.putExtras(bundle);
                                // 返回给正在登录页面
                                setResult(LoginConstant.LOGIN_SUCCESS, data);
                                if (showPersonInfoFlag) {
                                    PersonalInfoActivity.lunch(MessageAuthCodeActivity.this, result.getUid(), result.getSsoTK(), PersonalInfoActivity.FROM_REGISTER);
                                }
                                finish();
                            }
                        }

                    }
                });
    }

    /**
     * 注册第二步接口
     */
    private void doRegisterTask() {
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {
            // Registration submit: the phone, the password and the typed code go in one uncached
            // POST. On success only the uid and sso token are read from the reply, and getUserInfo
            // fetches the profile before the result is returned.
            LetvRequest<UserBean> request = new LetvRequest<UserBean>(UserBean.class);
            request.setRequestType(VolleyRequest.RequestManner.NETWORK_ONLY)
                    .setCache(new VolleyNoCache())
                    .setUrl(LoginSdkApi.getInstance().getRegisterBaseUrl())
                    .addPostParams(LoginSdkApi.getInstance().getRegisterParameter("1.0", mPhoneNumber, mPassword, mEditText.getText().toString().trim()))
                    .setParser(new UserBeanParser())
                    .setCallback(new SimpleResponse<UserBean>() {

                        @Override
                        public void onNetworkResponse(VolleyRequest<UserBean> request, UserBean result, DataHull hull,
                                                      final NetworkResponseState state) {
                            LogInfo.log("ZSM", "doRegisterTask onNetworkResponse == " + state);
                            LogInfo.log("ZSM", "doRegisterTask hull == " + hull.message);


                            switch (state) {
                                case SUCCESS:
                                    if (result == null)
                                        return;
                                    // Status 0: error 1022 clears the typed code, and the server
                                    // message is toasted for every refusal, along with an event
                                    // named after the error code.
                                    if (result.getStatus() == 0) {
                                        if (result.getErrorCode() == 1022) {
                                            mEditText.setText("");
                                        }
                                        UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                                        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_result_" + result.getErrorCode());
                                    } else {
                                        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_result_SignupSuccess", LetvLoginSdkManager.platName + "_page_Signup3_result_SignupSuccess");
                                        getUserInfo(result.getUid(), result.getSsoTK());
                                    }
                                    break;
                                // Transport and parse failure states all show the no-network
                                // toast. States not listed do nothing.
                                case PRE_FAIL:
                                case NETWORK_NOT_AVAILABLE:
                                case NETWORK_ERROR:
                                case RESULT_ERROR:
                                case RESULT_NOT_UPDATE:
                                    UITools.showToast(MessageAuthCodeActivity.this, R.string.net_no);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).add();
        }
    }

    /**
     * 获取用户信息
     *
     * @param uid
     */
    final void getUserInfo(String uid, final String ssoTK) {
        // Fetches the profile by uid and copies its fields into a new UserBean. The sso token is
        // not taken from this reply but passed in from doRegisterTask, and the password and
        // isRegister flag are added so the caller gets them too.
        GetResponseTask.getGetResponseTaskInstance().getUserInfoByUid(uid, new SimpleResponse<PersonalInfoBean>() {

            @Override
            public void onNetworkResponse(VolleyRequest<PersonalInfoBean> request, PersonalInfoBean result,
                                          DataHull hull, NetworkResponseState state) {
                super.onNetworkResponse(request, result, hull, state);
                if (state == NetworkResponseState.SUCCESS) {
                    if (result == null)
                        return;
                    UserBean userBean = new UserBean();
                    userBean.setUsername(result.getUsername());
                    userBean.setUid(result.getUid());
                    userBean.setStatus(result.getStatus());
                    userBean.setPicture(result.getPicture());
                    userBean.setPicture200x200(result.getPicture200x200());
                    userBean.setPicture70x70(result.getPicture70x70());
                    userBean.setPicture50x50(result.getPicture50x50());
                    userBean.setNickname(result.getNickname());

                    userBean.setMobile(result.getMobile());
                    userBean.setEmail(result.getEmail());
                    userBean.setSsoTK(ssoTK);
                    // This toast uses logistShowControl, while the SMS login path uses
                    // loginShowControl.
                    UITools.showToast(MessageAuthCodeActivity.this, R.string.login_success, LetvLoginSdkManager.logistShowControl);

                    ConductAccountInfo.getInstance().saveUserInfo(getApplicationContext(), mPhoneNumber, result.getUid(), ssoTK);

                    userBean.setPw(mPassword);
                    userBean.setIsRegister(true);

                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userBean", userBean);
                    data.putExtras(bundle);
                    setResult(LoginConstant.LOGIN_SUCCESS, data);
                    // With showPersonInfoFlag, the profile screen is started with FROM_REGISTER
                    // before this one finishes. The result set just above is still delivered to
                    // the caller when this activity closes.
                    if (showPersonInfoFlag) {
                        PersonalInfoActivity.lunch(MessageAuthCodeActivity.this, result.getUid(), userBean.getSsoTK(), PersonalInfoActivity.FROM_REGISTER);
                    }
                    finish();
                } else {
                    // On failure the transport's message is shown if there is one; otherwise the
                    // no-network text is used.
                    if (hull != null && !TextUtils.isEmpty(hull.message)) {
                        UITools.showToast(MessageAuthCodeActivity.this, hull.message);
                    } else {
                        UITools.showToast(MessageAuthCodeActivity.this, R.string.net_no);
                    }
                }
            }
        });
    }

    /**
     * Requests a new SMS code for the purpose "shortloginreg" with the phone number and the
     * current captcha pair. It serves as the resend action and as the continuation of each captcha
     * answer on the SMS path.
     */
    final void getAuthCodeClick() {
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {
            GetResponseTask.getGetResponseTaskInstance().getClientSendCodeTask(mPhoneNumber, mVerificationCode, mVerCookeid,
                    "shortloginreg", new SimpleResponse<ClientSendCodeBean>() {

                        @Override
                        public void onNetworkResponse(VolleyRequest<ClientSendCodeBean> request, ClientSendCodeBean result,
                                                      DataHull hull, NetworkResponseState state) {
                            LogInfo.log("ZSM getAuthCodeClick ==  " + state);

                            if (state == NetworkResponseState.SUCCESS && result != null) {
                                // For send replies, success is the string "1", unlike the integer
                                // status of the UserBean replies.
                                if ("1".equals(result.getStatus())) {
                                    if (mHasPasswordStepFlag) {
                                        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_result_captcharight");
                                        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_result_SMSSendSuccess", LetvLoginSdkManager.platName + "_page_Signup3_result_SMSSendSuccess");
                                    } else {
                                        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_result_captcharight");
                                        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_result_SMSSendSuccess", LetvLoginSdkManager.platName + "_page_SMSlogin2_result_SMSSendSuccess");
                                    }
                                    UITools.showToast(MessageAuthCodeActivity.this, R.string.message_send_success);
                                    mShowVerficationToast = false;
                                    // 验证获取短信成功, 重新发送倒计时命令
                                    time = 60;
                                    // time was reset just before, so this starts a fresh 60-second
                                    // countdown. The resend link stays visible until the first
                                    // tick hides it.
                                    mHandler.sendEmptyMessageDelayed(BACK_TIME, 1000);        // 发送倒计时的命令

                                    if (mVerificationDialog != null) {
                                        mVerificationDialog.dismiss();
                                    }
                                } else {
                                    // 1037 and 1048 lead to the image-captcha dialog. Any other
                                    // error code clears the toast flag and shows the server
                                    // message.
                                    if (result.getErrorCode() == 1037 || result.getErrorCode() == 1048) {

                                        if (mVerificationDialog != null && mVerificationDialog.isShowing()) {
                                            // A dialog that is already open only gets a new image,
                                            // so later answers keep flowing through its existing
                                            // callback.
                                            mVerificationDialog.refreshVerficationImage();
                                            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_result_captchawrong");
                                        } else {
                                            // The callback loops back into getAuthCodeClick, so
                                            // each wrong answer comes back here and refreshes the
                                            // open dialog instead of creating another one.
                                            mVerificationDialog = new VerificationCodeDialog(MessageAuthCodeActivity.this,

                                                    new VerificationCodeDialogCallback() {

                                                        @Override
                                                        public void onclick(String randStr, String coodKeid) {
                                                            if (getIntent().getBooleanExtra("ISSUPERID", false)) {
                                                                mTitleText.setText(R.string.message_login_authcode_title);
                                                            }
                                                            mVerificationCode = randStr;
                                                            mVerCookeid = coodKeid;
                                                            // code 1037 1048 时带图片验证码重新获取手机验证码
                                                            getAuthCodeClick();
                                                            mShowVerficationToast = true;
                                                        }
                                                    });


                                            // A dialog cannot be shown on a finishing activity, so
                                            // show() is guarded and any exception from it is
                                            // ignored. In that case the dialog simply does not
                                            // appear.
                                            if (!isFinishing() && !isRestricted()) {
                                                try {
                                                    mVerificationDialog.show();

                                                    if (mHasPasswordStepFlag) {
                                                        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_captcha");
                                                    } else {
                                                        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_captcha");
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                        // The server message for 1037/1048 is toasted only after a
                                        // resend that a captcha answer triggered. The first
                                        // failure shows just the dialog.
                                        if (mShowVerficationToast) {
                                            mShowVerficationToast = false;
                                            UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                                        }
                                    } else {
                                        mShowVerficationToast = false;
                                        UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * E-mail counterpart of getAuthCodeClick for non-CN accounts that contain '@'. Success and the
     * 1037/1048 handling follow the same steps, but the send-result events use the Signup3 names
     * in both login and registration.
     */
    final void doGetEmailAuthCodeTask() {
        if (!NetworkUtils.isNetworkAvailable()) {
            UITools.showToast(this, R.string.net_no);
        } else {
            GetResponseTask.getGetResponseTaskInstance().getClientSendEmailCodeTask(mPhoneNumber, mVerificationCode, mVerCookeid,
                    new SimpleResponse<ClientSendCodeBean>() {

                        @Override
                        public void onNetworkResponse(VolleyRequest<ClientSendCodeBean> request, ClientSendCodeBean result,
                                                      DataHull hull, NetworkResponseState state) {
                            LogInfo.log("YDD doGetEmailAuthCodeTask ==  " + state);

                            if (state == NetworkResponseState.SUCCESS && result != null) {
                                if ("1".equals(result.getStatus())) {
                                    DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_result_EmailSendSuccess", LetvLoginSdkManager.platName + "_page_Signup3_result_EmailSendSuccess");
                                    UITools.showToast(MessageAuthCodeActivity.this, R.string.email_send_success);
                                    mShowVerficationToast = false;
                                    // 邮件发送成功, 重新发送倒计时命令
                                    time = 60;
                                    mHandler.sendEmptyMessageDelayed(BACK_TIME, 1000);        // 发送倒计时的命令

                                    if (mVerificationDialog != null) {
                                        mVerificationDialog.dismiss();
                                    }
                                } else {
                                    // This failure event is reported for every non-success status
                                    // before the error code is checked.
                                    DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup3_result_EmailSendFail", LetvLoginSdkManager.platName + "_page_Signup3_result_EmailSendFail");
                                    if (result.getErrorCode() == 1037 || result.getErrorCode() == 1048) {

                                        if (mVerificationDialog != null && mVerificationDialog.isShowing()) {
                                            mVerificationDialog.refreshVerficationImage();
                                            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_SMSlogin2_result_captchawrong", LetvLoginSdkManager.platName + "_page_SMSlogin2_result_captchawrong");
                                        } else {
                                            // Answers re-enter doGetEmailAuthCodeTask rather than
                                            // getAuthCodeClick, and this callback leaves the title
                                            // unchanged.
                                            mVerificationDialog = new VerificationCodeDialog(MessageAuthCodeActivity.this,

                                                    new VerificationCodeDialogCallback() {

                                                        @Override
                                                        public void onclick(String randStr, String coodKeid) {

                                                            mVerificationCode = randStr;
                                                            mVerCookeid = coodKeid;
                                                            // code 1037 1048 时带图片验证码重新获取邮件验证码
                                                            doGetEmailAuthCodeTask();
                                                            mShowVerficationToast = true;
                                                        }
                                                    });


                                            if (!isFinishing() && !isRestricted()) {
                                                try {
                                                    mVerificationDialog.show();
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                        if (mShowVerficationToast) {
                                            mShowVerficationToast = false;
                                            UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                                        }
                                    } else {
                                        mShowVerficationToast = false;

                                        UITools.showToast(MessageAuthCodeActivity.this, result.getMessage());
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * function: 生成 count 个星号, 用于隐藏号码/邮箱的中间部分
     *
     * @param count
     * @return
     */
    private StringBuilder replaceString(int count) {
        // Returns count asterisks: count 3 gives "***", and zero or a negative count gives an
        // empty builder. Callers append the builder directly into the masked text.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append("*");
        }
        return builder;
    }
}
