/*
 * First step of account sign-up: the user types a phone number or, outside the CN area, an email
 * address, picks a dialing code, and the entry is checked against the server before the password
 * screen opens. onCreate runs initUI, which binds the views and listeners, and then initView,
 * which loads the current area's code and flag, may request permissions and prefill the device's
 * own number, and picks the back or close icon from the static flag that lunch sets. Tapping next
 * disables the button and shows a loader. registerBtnClick then routes to checkEmailExit or
 * checkMobileExit, and their response callbacks restore the button and open the password screen
 * when the entry is free. Country choice and login success come back through onActivityResult, and
 * the text watcher keeps the next button and the flag picker in step with the typed text.
 */
package com.letv.loginsdk.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.LoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.AgreementBean;
import com.letv.loginsdk.bean.ChechMobBean;
import com.letv.loginsdk.bean.CountryAreaBeanList;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.callback.LoginSuccessCallBack;
import com.letv.loginsdk.callback.LoginSuccessCallBack.LoginSuccessState;
import com.letv.loginsdk.constant.LoginConstant;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse.NetworkResponseState;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.ImageSDCardCacheHelper;
import com.letv.loginsdk.utils.ImageSDCardCacheHelper.ImageDownloadCallBack;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class LetvRegisterActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {
    /**
     * Permissions that initView checks and, where missing, requests at runtime;
     * onRequestPermissionsResult closes the screen when any of them other than READ_PHONE_STATE is
     * denied.
     */
    private static final String[] PERMS = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 标识 跳转到注册页面之前的界面是否有返回或关闭图标
     */
    static boolean mGoBackAndCloseIsShowFlag = false;
    /**
     * The text and icon forms of the SMS sign-up entry both open the message register screen;
     * initView makes them visible only in the CN area.
     */
    private ImageView mMessageRegisterIv;
    private TextView mMessageRegisterTv;
    private ImageView mImagePhoneNumber;
    /**
     * These package-private fields are also read by the inner text watcher and by the network
     * response callbacks.
     */
    ClearEditText mPhoneNumberEt;
    ImageView mPhoneCodeImageView;
    private RelativeLayout mPhoneCodeRelativeLayout;
    /**
     * 当前手机号码左侧框线颜色
     **/
    private TextView mPhoneNumberLine;

    /**
     * 注册按钮
     **/
    Button mRegisterBtn;

    /**
     * 阅读并同意服务协议
     **/
    TextView mServiceAgreementText;


    /**
     * 返回图标
     **/
    private ImageView mBackImageView;

    /**
     * 关闭图标
     **/
    private ImageView mCloseImageView;
    /**
     * 上下文类
     **/
    Context mContext;

    /**
     * 用户选择的国家区号,默认为中国
     **/
    String mSelectedCountryCode = "0086";
    /**
     * 开启注册的accountName
     */
    String mAccountName;
    /**
     * initView replaces this with the current area's flag, and each country choice replaces it
     * again; it is handed to the chooser screen so the chooser can show the current selection.
     */
    private String mCountryImageURL = "http://images.example/country_flag.png";
    /**
     * 按钮loading布局
     **/
    RelativeLayout mLayout;

    /**
     * Shows the logo resource id from LoginSdkManager, set at the end of initView.
     */
    private ImageView mImgTopIcon;

    /**
     * 客服电话布局
     **/
    private LinearLayout mServicePhoneLayout;
    /**
     * 客服电话
     **/
    private TextView mServicePhoneText;

    /**
     * 点击按钮开启注册界面
     *
     * @param launchActivity 开启注册界面Activity
     */
    public static void lunch(Activity launchActivity, boolean flag) {
        Intent intent = new Intent(launchActivity, LetvRegisterActivity.class);
        // The request code comes from the LoginSuccess singleton, so the caller gets this screen's
        // LOGIN_SUCCESS result back under that code.
        launchActivity.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
        // The flag is static, so every instance of this screen shares it; initView reads it to
        // choose between the back and close icons, and both check callbacks forward it to the
        // password screen.
        mGoBackAndCloseIsShowFlag = flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.letv_register_activity);
        // Reports one page-view event each time the screen is created.
        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup1_PV", LetvLoginSdkManager.platName + "_page_Signup1_PV");
        // initUI must run after setContentView because every findViewById lookup depends on the
        // inflated layout.
        initUI();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        mContext = this;
        mPhoneNumberLine = (TextView) findViewById(R.id.phone_number_line_tv);
        mMessageRegisterTv = (TextView) findViewById(R.id.message_register_tv);
        mMessageRegisterIv = (ImageView) findViewById(R.id.message_register_iv);
        mPhoneNumberEt = (ClearEditText) findViewById(R.id.phone_number_edittext);
        mImagePhoneNumber = (ImageView) findViewById(R.id.phone_number_iamgeview);
        mPhoneCodeRelativeLayout = (RelativeLayout) findViewById(R.id.phone_code_relativelayout);
        mPhoneCodeImageView = (ImageView) findViewById(R.id.phone_code_imageview);
        mRegisterBtn = (Button) findViewById(R.id.regist_btn);
        mBackImageView = (ImageView) findViewById(R.id.imageView_registerActivity_Back);
        mCloseImageView = (ImageView) findViewById(R.id.imageView_registerActivity_Close);
        mServicePhoneLayout = (LinearLayout) findViewById(R.id.service_phone_layout);
        mServicePhoneText = (TextView) findViewById(R.id.service_phonenumber);
        // ORs the underline bit into the existing paint flags, so flags that are already set are
        // kept.
        mServicePhoneText.setPaintFlags(mServicePhoneText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // 设置下划线
        mServiceAgreementText = (TextView) findViewById(R.id.click_service_agreement);
        mServiceAgreementText.setPaintFlags(mServiceAgreementText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Loading overlay over the next button while a check request is in flight; onClick shows
        // it and each response or early return hides it again.
        mLayout = (RelativeLayout) findViewById(R.id.button_loading_layout);
        mImgTopIcon = (ImageView) findViewById(R.id.top_icon);

        mServiceAgreementText.setOnClickListener(this);
        mServicePhoneText.setOnClickListener(this);
        // The watcher is attached before initView runs, so a number that setPhoneNumberToAccount
        // writes in also goes through afterTextChanged and enables the next button.
        mPhoneNumberEt.addTextChangedListener(new RegisterTextChangeListener());
        mMessageRegisterTv.setOnClickListener(this);
        mMessageRegisterIv.setOnClickListener(this);
        mPhoneCodeRelativeLayout.setOnClickListener(this);
        mRegisterBtn.setOnClickListener(this);
        mBackImageView.setOnClickListener(this);
        mCloseImageView.setOnClickListener(this);
        // The next button starts disabled and grey; only afterTextChanged with non-empty text
        // enables it.
        mRegisterBtn.setEnabled(false);
        mRegisterBtn.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
        //初始化界面数据显示
        initView();
    }

    /**
     * 初始化界面数据显示
     */
    private void initView() {
        // Area info sets the starting dialing code and flag, overwriting the field defaults before
        // any check can run.
        CountryAreaBeanList.CountryAreaBean countryAreaBean = LetvUtils.getCurrentAreaInfo();
        mSelectedCountryCode = countryAreaBean.getCountryAreaId();
        mCountryImageURL = countryAreaBean.getCountryAreaImage();
        /**
         * 设置国旗布局显示
         */
        ImageSDCardCacheHelper.getInstance().loadImage(countryAreaBean.getCountryAreaImage(), new ImageDownloadCallBack() {

            @Override
            public void onImageDownload(Bitmap bitmap) {
                // A null bitmap is ignored, so the flag view keeps whatever it showed before.
                if (bitmap != null) {
                    mPhoneCodeImageView.setImageBitmap(bitmap);
                }
            }
        });
        // In the CN area the SMS entry, the service phone and the flag picker are shown and the
        // field asks for a phone number; elsewhere it asks for an account and the flag picker
        // stays hidden until the watcher or a prefilled number shows it.
        if ("CN".equals(LetvLoginSdkManager.CURRENTAREA)) {
            mMessageRegisterTv.setVisibility(View.VISIBLE);
            mMessageRegisterIv.setVisibility(View.VISIBLE);
            mServicePhoneLayout.setVisibility(View.VISIBLE);
            mPhoneCodeRelativeLayout.setVisibility(View.VISIBLE);
            mPhoneNumberEt.setHint(R.string.phone_number_hint_text);
            mImagePhoneNumber.setImageDrawable(getResources().getDrawable(R.drawable.letvloginsdk_phone));

        } else {
            mPhoneNumberEt.setHint(R.string.login_number_hint_text);
            mImagePhoneNumber.setImageDrawable(getResources().getDrawable(R.drawable.letvloginsdk_account));
            mPhoneCodeRelativeLayout.setVisibility(View.GONE);
        }
        //非US账号体系时才申请权限并读取本机号码
        if (!LetvUtils.isUS()) {
            // Below M, permissions are granted at install time, so the device number is read
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> mPermissions = new ArrayList<String>();
                // On Build.VERSION_CODES.M and later, only permissions that are still missing are requested, with
                // request code 111. setPhoneNumberToAccount runs once for each permission that is
                // already granted while READ_PHONE_STATE is held, so it can run several times in
                // this loop.
                for (int i = 0; i < PERMS.length; i++) {
                    if (!LetvUtils.hasPermission(getApplicationContext(), PERMS[i])) {
                        mPermissions.add(PERMS[i]);
                    } else {
                        if (LetvUtils.hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
                            setPhoneNumberToAccount();
                        }
                    }
                }
                // requestPermissions is called only when something is missing, so
                // onRequestPermissionsResult does not run when everything is already granted.
                if (mPermissions.size() != 0) {
                    ActivityCompat.requestPermissions(this, mPermissions.toArray(new String[mPermissions.size()]), 111);
                }
            } else {
                setPhoneNumberToAccount();
            }
        }
        mImgTopIcon.setImageResource(LoginSdkManager.getInstance().getLogoId());
        //判断界面是否有关闭图标
        if (mGoBackAndCloseIsShowFlag) {
            // When the flag is set, the close icon replaces the back icon; both only finish this
            // screen, but only back reports an event.
            mBackImageView.setVisibility(View.GONE);
            mCloseImageView.setVisibility(View.VISIBLE);
        } else {
            mBackImageView.setVisibility(View.VISIBLE);
            mCloseImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the device's own number and, when one is found, writes it into the field, switches to
     * the filled-in icon and shows the flag picker in any area; a null or empty result leaves the
     * screen as it was.
     */
    private void setPhoneNumberToAccount() {
        String mobilePhone = LetvUtils.getNativePhoneNumber(getApplicationContext());
        if (!TextUtils.isEmpty(mobilePhone)) {
            mPhoneNumberEt.setText(mobilePhone);
            if ("CN".equals(LetvLoginSdkManager.CURRENTAREA)) {
                mImagePhoneNumber.setImageDrawable(getResources().getDrawable(R.drawable.letvloginsdk_phone_input));
            } else {
                mImagePhoneNumber.setImageDrawable(getResources().getDrawable(R.drawable.letvloginsdk_account_input));
            }
            mPhoneCodeRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Walks the results in step with the permission names: a grant of READ_PHONE_STATE
        // prefills the number, a denial of READ_PHONE_STATE keeps the screen open, and a denial of
        // any other requested permission finishes the screen.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                    setPhoneNumberToAccount();
                }
            } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (!permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                    finish();
                }
            }

        }
    }


    @Override
    public void onClick(View v) {
        // Clicks are told apart by comparing the view with the stored references, so each branch
        // handles only the views it names.
        if (v == mMessageRegisterTv || v == mMessageRegisterIv) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup1_click_SMSsignup", LetvLoginSdkManager.platName + "_page_Signup1_click_SMSsignup");
            MessageRegisterActivity.lunch(this);
        } else if (v == mServiceAgreementText) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup1_click_TNC", LetvLoginSdkManager.platName + "_page_Signup1_click_TNC");
            if (NetworkUtils.isNetworkAvailable()) { // 判断网络状态是否已关
                // The agreement link is made unclickable while its address is fetched and
                // clickable again in the response, whatever the outcome, so repeated taps cannot
                // start parallel requests.
                mServiceAgreementText.setClickable(false);
                GetResponseTask.getGetResponseTaskInstance().getServiceAgreementAddress(new SimpleResponse<AgreementBean>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<AgreementBean> request, AgreementBean result, DataHull hull, NetworkResponseState state) {
                        mServiceAgreementText.setClickable(true);
                        // The web page opens only when the result has status 1; any other response
                        // restores the link and shows no message.
                        if (result != null && result.getStatus() == 1) {
                            LogInfo.log("RegTag", "service agreement URL" + result.getUrl());
                            WebViewActivity.lunch(LetvRegisterActivity.this, result.getUrl());
                        }
                    }
                });
            } else {
                UITools.showToast(this, R.string.hot_play_error_net_null);
            }
        } // 退出界面
        else if (v == mBackImageView) {
            DataReportUtil.getInstance().reportEvent(
                    LetvLoginSdkManager.platName + "_page_Signup1_click_back", LetvLoginSdkManager.platName + "_page_Signup1_click_back");
            finish();
        } else if (v == mCloseImageView) {
            finish();
        } else if (v == mPhoneCodeRelativeLayout) {
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup1_click_flag", LetvLoginSdkManager.platName + "_page_Signup1_click_flag");
            // Choosing a country needs the network; the choice comes back through onActivityResult
            // with CHOOSECOUNTRYAREASUCCESS.
            if (NetworkUtils.isNetworkAvailable()) {
                ChooseCountryAreaActivity.lunch(this, mCountryImageURL);
            } else {
                UITools.showToast(this, R.string.net_no);
            }
        } else if (v == mRegisterBtn) { // 点击注册按钮
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName + "_page_Signup1_click_nextstep", LetvLoginSdkManager.platName + "_page_Signup1_click_nextstep");
            // The label is cleared and the button disabled before the check, so the loader shows
            // alone and the same entry cannot be sent twice; every path through registerBtnClick,
            // checkEmailExit and checkMobileExit puts the label, loader and button back.
            mRegisterBtn.setText("");
            mLayout.setVisibility(View.VISIBLE);
            mRegisterBtn.setEnabled(false);
            registerBtnClick();

        } else if (v == mServicePhoneText) { // 客服电话
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call, so no call permission is involved.
            intent.setData(Uri.parse("tel:400 000 0000"));
            startActivity(intent);
        }
    }

    /**
     * 判断网络是否连接
     */
    private void registerBtnClick() {

        // checkMobile rejects only empty text; it does not check the number's format.
        if (checkMobile(mPhoneNumberEt.getText().toString())) {
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
            if (isNetworkAvailable) {
                // The trimmed entry picks the route. Outside CN, text that neither starts with "+"
                // nor passes isNumeric is checked as an email, so "name@host" goes to
                // checkEmailExit while "+441234" or "1234" goes to checkMobileExit. In CN every
                // entry is checked as a phone number.
                String mobileOrEmailName = mPhoneNumberEt.getText().toString().trim();
                //国际版邮箱注册
                if (!"CN".equals(LetvLoginSdkManager.CURRENTAREA)
                        && !"+".equals(mobileOrEmailName.substring(0, 1))
                        && !(LetvUtils.isNumeric(mobileOrEmailName))) {
                    checkEmailExit();
                    //手机号注册
                } else {
                    checkMobileExit();
                }
            } else {
                // Without a network the button is restored at once and no request is sent.
                mRegisterBtn.setText(R.string.next_step);
                mLayout.setVisibility(View.GONE);
                mRegisterBtn.setEnabled(true);
                UITools.showToast(mContext, R.string.net_no);

            }
        } else {
            mRegisterBtn.setText(R.string.next_step);
            mLayout.setVisibility(View.GONE);
            mRegisterBtn.setEnabled(true);
        }
    }

    /**
     * 验证邮箱是否存在
     */
    private void checkEmailExit() {
        // The email format is checked locally first, so a malformed address sends no request and
        // only shows the error tip.
        String trimEail = mPhoneNumberEt.getText().toString().trim();
        if (LetvUtils.emailFormats(trimEail)) {
            GetResponseTask.getGetResponseTaskInstance().getCheckEmailIsExit(
                    mPhoneNumberEt.getText().toString().trim(),
                    new SimpleResponse<ChechMobBean>() {
                        @Override
                        public void onNetworkResponse(

                                VolleyRequest<ChechMobBean> request,
                                ChechMobBean result, DataHull hull,
                                NetworkResponseState state) {
                            // The button is restored before the outcome is read, so it is enabled
                            // again whatever the server answers.
                            mRegisterBtn.setText(R.string.next_step);
                            mLayout.setVisibility(View.GONE);
                            mRegisterBtn.setEnabled(true);
                            if (state == NetworkResponseState.SUCCESS) {

                                String datas = result.getResult();
                                // A result of "0" means the address is free, and the trimmed
                                // address goes to the password screen; any other value shows the
                                // server's message.
                                if (datas.equals("0")) {
                                    // 邮箱未被注册，可正常使用，进入下一步
                                    LetvRegisterPasswordActivity.lunch(
                                            LetvRegisterActivity.this,
                                            mGoBackAndCloseIsShowFlag, mPhoneNumberEt
                                                    .getText().toString().trim());

                                } else {
                                    UITools.showToast(mContext,
                                            hull.message);

                                }

                            } else {
                                // For a failed request, the error code is appended to the event
                                // name, and the server message is shown only when it is non-empty.
                                DataReportUtil.getInstance().reportEvent(
                                        LetvLoginSdkManager.platName + "page_Signup1_result_other_" + hull.errMsg);
                                if (!TextUtils.isEmpty(hull.message)) {
                                    UITools.showToast(mContext,
                                            hull.message);
                                }
                            }

                        }
                    });
        } else {
            UITools.showToast(this, R.string.email_error_tip);
            mRegisterBtn.setText(R.string.next_step);
            mLayout.setVisibility(View.GONE);
            mRegisterBtn.setEnabled(true);
        }

    }

    /**
     * Returns false only for empty text, and then shows the input-phone hint, focuses the field
     * and colours its side line red; afterTextChanged turns the line grey again once text is
     * typed.
     */
    private boolean checkMobile(String nickName) {

        boolean flag = true;
        if (TextUtils.isEmpty(nickName)) {
            flag = false;
            UITools.showToast(mContext, R.string.input_phone_num);
            mPhoneNumberEt.requestFocus();
            mPhoneNumberLine
                    .setBackgroundResource(android.R.color.holo_red_light);
        }

        return flag;
    }

    /**
     * 验证手机号是否存在
     */
    private void checkMobileExit() {
        final int codeLength = mSelectedCountryCode.length();
        // The leading zeros of the code are skipped, so everything after them is taken as the
        // bare dialing prefix; for "0086" account becomes "86", and for "00380" it becomes "380".
        int regionLength = 0;
        while (regionLength < codeLength && mSelectedCountryCode.charAt(regionLength) == '0') {
            regionLength++;
        }
        final String account = mSelectedCountryCode.substring(regionLength);
        // The typed prefix is removed in one of two forms. With code "0086", "00861234" starts
        // with the full code and becomes "1234". "+861234" is longer than codeLength + 1 (7 > 5)
        // and has "86" after the plus, so it also becomes "1234". "+861" (length 4) and entries
        // containing "@" stay as typed.
        mAccountName = mPhoneNumberEt.getText().toString().trim();
        // 去掉用户输入的区号前缀
        if (!mAccountName.contains("@") && !"+".equals(mAccountName.substring(0, 1))
                && mAccountName.length() >= codeLength && mSelectedCountryCode.equals(mAccountName.substring(0, codeLength))) {
            mAccountName = mAccountName.substring(codeLength);
            LogInfo.log("RegTag", "mAccountName==" + mAccountName);
        } else if ("+".equals(mAccountName.substring(0, 1)) && mAccountName.length() > codeLength + 1) {
            if (account.equals(mAccountName.substring(1, account.length() + 1))) {
                mAccountName = mAccountName.substring(account.length() + 1);
            }
        }
        // The request sends no prefix for "0086" and the full selected code for other areas, e.g.
        // "1234" with "0086" but "00441234" with "0044".
        String trimPhoneString = mSelectedCountryCode.equals("0086") ? "" : mSelectedCountryCode;
        GetResponseTask.getGetResponseTaskInstance().getCheckMobileIsExit(trimPhoneString + mAccountName,
                new SimpleResponse<ChechMobBean>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<ChechMobBean> request, ChechMobBean result, DataHull hull, NetworkResponseState state) {
                        LogInfo.log("LoginTag", "requestCheckMob onNetworkResponse == " + state);
                        mRegisterBtn.setText(R.string.next_step);
                        mLayout.setVisibility(View.GONE);
                        mRegisterBtn.setEnabled(true);
                        if (state == NetworkResponseState.SUCCESS) {
                            LogInfo.log("CheckTag", "result=" + result.getResult());
                            if (result != null) {
                                // A result of "1" means the number is already in use; any other
                                // value, including an empty one, counts as free and moves on.
                                if (!TextUtils.isEmpty(result.getResult())
                                        && result.getResult().equals("1")) {
                                    // 手机号码已被使用
                                    UITools.showToast(mContext,
                                            R.string.register_check_mob);
                                    DataReportUtil
                                            .getInstance()
                                            .reportEvent(
                                                    LetvLoginSdkManager.platName + "_page_Signup1_result_phoneexist", LetvLoginSdkManager.platName + "_page_Signup1_result_phoneexist");
                                } else {
                                    String mobileName = mAccountName;
                                    // The password screen gets the same prefixed string that was
                                    // checked, rebuilt from the selected code and mAccountName
                                    // when the response arrives.
                                    LetvRegisterPasswordActivity.lunch(LetvRegisterActivity.this, mGoBackAndCloseIsShowFlag, (mSelectedCountryCode.equals("0086") ? "" : mSelectedCountryCode) + mobileName);
                                }
                            }
                        } else {
                            // Error code 1011 is reported under its own event; any other code goes
                            // into an event name that ends with the code. In both cases a
                            // non-empty server message is shown.
                            if (hull.errMsg == 1011) {
                                DataReportUtil.getInstance().reportEvent(
                                        LetvLoginSdkManager.platName + "_page_Signup1_result_phonewrong", LetvLoginSdkManager.platName + "_page_Signup1_result_phonewrong");

                            } else {
                                DataReportUtil.getInstance().reportEvent(
                                        LetvLoginSdkManager.platName + "page_Signup1_result_other_" + hull.errMsg);

                            }
                            if (!TextUtils.isEmpty(hull.message)) {
                                UITools.showToast(mContext, hull.message);
                            }
                        }

                    }
                });

    }

    /**
     * Results are matched by result code alone, not by request code, so either branch can run for
     * any screen started from here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // CHOOSECOUNTRYAREASUCCESS is the result code this screen treats as a country-area choice. It
        // replaces both the flag URL and the code used by checkMobileExit, so the prefix stripping
        // and the request prefix follow the latest choice.
        if (resultCode == LoginConstant.CHOOSECOUNTRYAREASUCCESS) {
            Bundle bundleData = data.getExtras();
            mCountryImageURL = bundleData.getString("IMAGEDATA");
            mSelectedCountryCode = bundleData.getString("COUNTRYCODE");
            // The flag image is refreshed the same way as in initView, and the old picture stays
            // if the download gives null.
            ImageSDCardCacheHelper.getInstance().loadImage(mCountryImageURL, new ImageDownloadCallBack() {
                @Override
                public void onImageDownload(Bitmap bitmap) {
                    if (bitmap != null) {
                        mPhoneCodeImageView.setImageBitmap(bitmap);
                    }
                }
            });
        }

        // LOGIN_SUCCESS is handled as login success from a screen started here. The user is handed
        // to the registered callback when one exists, then the same result and data are passed up
        // to the caller and this screen closes.
        if (resultCode == LoginConstant.LOGIN_SUCCESS) {
            LogInfo.log("LoginTag login success onActivityResult ======== ");
            //登录成功时的回调方法
            LoginSuccessCallBack loginSuccessCallBack = LoginSuccess.getInstance().getmLoginSuccessCallBack();
            if (loginSuccessCallBack != null) {
                // The user bean is read from the returned extras under "userBean" and passed on
                // with state LOGINSUCCESS.
                UserBean userBean = (UserBean) data.getExtras().get("userBean");
                loginSuccessCallBack.loginSuccessCallBack(LoginSuccessState.LOGINSUCCESS, userBean);
            }

            // Passing the same data up lets the screen that started this one read the user bean as
            // well.
            setResult(LoginConstant.LOGIN_SUCCESS, data);
            finish();
        }
    }

    /**
     * 手机号码文本框文字改变监听
     */
    class RegisterTextChangeListener implements TextWatcher {

        /**
         * Required by TextWatcher; only afterTextChanged reacts to edits.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void afterTextChanged(Editable s) {
            // State is driven by the trimmed text, so whitespace-only input counts as empty and
            // disables the button.
            String str = mPhoneNumberEt.getText().toString().trim();
            if (!TextUtils.isEmpty(str)) {
                //国内图标灰色显示
                if ("CN".equals(LetvLoginSdkManager.CURRENTAREA)) {
                    mImagePhoneNumber.setImageDrawable(getResources().getDrawable(R.drawable.letvloginsdk_phone_input));
                } else {//国际版图标灰色显示
                    mImagePhoneNumber.setImageDrawable(getResources().getDrawable(R.drawable.letvloginsdk_account_input));
                    // Outside CN the flag picker follows the text. It is shown when
                    // accountNameFormat accepts the whole entry, for a lone "+", or when the part
                    // after a leading "+" is accepted, and hidden otherwise.
                    if (LetvUtils.accountNameFormat(str)) {
                        mPhoneCodeRelativeLayout.setVisibility(View.VISIBLE);
                    } else {
                        // substring(0, 1) cannot fail here because the empty case is handled in
                        // the outer else branch.
                        if ("+".equals(str.substring(0, 1))) {
                            if (str.length() == 1) {
                                mPhoneCodeRelativeLayout.setVisibility(View.VISIBLE);
                            } else {
                                String beginPhoneNumber = str.substring(1);
                                if (LetvUtils.accountNameFormat(beginPhoneNumber)) {
                                    mPhoneCodeRelativeLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mPhoneCodeRelativeLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            mPhoneCodeRelativeLayout.setVisibility(View.GONE);
                        }
                    }
                }
                //左侧框线变灰色
                mPhoneNumberLine.setBackgroundResource(R.color.letv_color_b7b7b7);
                //下一步按钮可用蓝色显示
                mRegisterBtn.setEnabled(true);
                // The blue selector and white text together mark the enabled state; the empty
                // branch sets the grey background and light text back.
                mRegisterBtn.setBackgroundResource(R.drawable.letvloginsdk_btn_blue_selecter);
                mRegisterBtn.setTextColor(getResources().getColor(R.color.letv_color_ffffff));

            } else {
                //手机号码框为空,国内版手机号码框图标
                if ("CN".equals(LetvLoginSdkManager.CURRENTAREA)) {
                    mImagePhoneNumber.setImageDrawable(getResources().getDrawable(R.drawable.letvloginsdk_phone));
                } else {//国际版手机号码框图标
                    mImagePhoneNumber.setImageDrawable(getResources().getDrawable(R.drawable.letvloginsdk_account));
                    // Clearing the field outside CN also hides the flag picker.
                    mPhoneCodeRelativeLayout.setVisibility(View.GONE);
                }
                //下一步按钮不可用灰色显示
                mRegisterBtn.setEnabled(false);
                mRegisterBtn.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
                mRegisterBtn.setTextColor(getResources().getColor(R.color.login_color_8dc6ed));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
    }

}
