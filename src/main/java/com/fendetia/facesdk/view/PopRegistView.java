/*
 * A registration panel that inflates its layout by resource name and wires text watchers and an
 * editor action onto the phone and code fields. Callers then switch it between phone-entry and
 * known-phone modes and step the verification-code button through sending, countdown and resend
 * states. They also lock and unlock registration while a code is checked, and an optional
 * BtnEnableListener hears each of these enable or clickable changes. When READ_SMS is granted,
 * initIdentifyCode registers an SmsContent observer that unregistContent later removes. The setSMS
 * start-time methods need initIdentifyCode to have run first, since smsContent is only created
 * there.
 */
package com.fendetia.facesdk.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendetia.facesdk.analytics.ExperientialAnalytics;
import com.fendetia.facesdk.common.BtnEnableListener;
import com.fendetia.facesdk.common.MResource;
import com.fendetia.facesdk.common.SuperIDUtils;
import com.fendetia.facesdk.viewmodel.GetCountryData;
import com.fendetia.facesdk.viewmodel.SmsContent;

public class PopRegistView extends RelativeLayout {
    private TextView countryTitleView;
    private TextView countryView;
    TextView countryCodeView;
    EditText phoneEdit;
    private TextView phoneTextView;
    protected Button mBtnRbClear;
    private EditText codeEdit;
    protected Button mBtnRegist;
    protected Button mBtnIdentifyCode;
    private SmsContent smsContent;
    public String mTvREdPhonetexting = "";
    public String mCodeTexting = "";
    /**
     * Created on the thread that constructs the view and handed to SmsContent in initIdentifyCode,
     * so any posts it receives run on that thread.
     */
    private Handler mHandler = new Handler();
    int noValueFlag = -100;
    int noValueMarker = -100;
    boolean sIsPhoneNull;
    Context mContext;
    BtnEnableListener btnEnableListener;

    public PopRegistView(Context context) {
        this(context, null);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this RelativeLayout,
     * which is why the findViewById calls below work on this. bindListeners must come after those
     * lookups because it uses phoneEdit and codeEdit.
     */
    public PopRegistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // 获取该Layout对应的视图
        LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "superid_pop_faceregist"), this, true);

        countryTitleView = (TextView) findViewById(MResource.getIdByName(mContext, "id", "rcountrytitle"));
        countryView = (TextView) findViewById(MResource.getIdByName(mContext, "id", "rcountry"));
        countryCodeView = (TextView) findViewById(MResource.getIdByName(mContext, "id", "rcountrycode"));
        phoneEdit = (EditText) findViewById(MResource.getIdByName(mContext, "id", "ed_rbphone"));
        phoneTextView = (TextView) findViewById(MResource.getIdByName(mContext, "id", "t_rphone"));
        mBtnRbClear = (Button) findViewById(MResource.getIdByName(mContext, "id", "edit_rbclear"));
        codeEdit = (EditText) findViewById(MResource.getIdByName(mContext, "id", "ed_code"));
        mBtnRegist = (Button) findViewById(MResource.getIdByName(mContext, "id", "btn_rreg"));
        mBtnIdentifyCode = (Button) findViewById(MResource.getIdByName(mContext, "id", "btn_code"));
        bindListeners();
    }

    /**
     * Each watcher and the editor action is handed this view rather than individual widgets.
     */
    private void bindListeners() {
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        codeEdit.addTextChangedListener(new PhoneCodeTextWatcher(this));
        codeEdit.setOnEditorActionListener(new VerifyAction(this));
    }

    /**
     * Undoes btnRegShow after a rejected code: it re-enables the register button and code field,
     * clears the typed code and tells the listener input is enabled again.
     */
    public void phoneCodeError() {
        mBtnRegist.setEnabled(true);
        codeEdit.setEnabled(true);
        codeEdit.setText("");
        if (btnEnableListener != null)
            btnEnableListener.setEnable(true);
    }

    /**
     * The in-flight state of the code button: disabled, with the disabled background and the
     * "sending" text, until timeMoreThan0 or timeLessThan0 takes over.
     */
    public void requestCode() {
        mBtnIdentifyCode.setEnabled(false);
        mBtnIdentifyCode.setBackgroundDrawable((getResources().getDrawable(MResource.getIdByName(mContext, "drawable", "superid_common_confirm_btn_normal_disable"))));
        mBtnIdentifyCode.setText(MResource.getIdByName(mContext, "string", "superid_action_sendcodeing"));
    }

    /**
     * Changes only the look and label, never the enabled state, so the button stays disabled from
     * requestCode; with i = 42 the label is the codesend string followed by " (42)s".
     */
    public void timeMoreThan0(int i) {
        mBtnIdentifyCode.setBackgroundDrawable((getResources().getDrawable(MResource.getIdByName(mContext, "drawable", "superid_common_confirm_btn_normal_unclickable"))));
        mBtnIdentifyCode.setText(mContext.getString(MResource.getIdByName(mContext,
                "string", "superid_action_codesend")) + " (" + i + ")s");
    }

    /**
     * End of the countdown: the only method here that re-enables the code button together with the
     * normal selector background and resend text.
     */
    public void timeLessThan0() {
        mBtnIdentifyCode.setEnabled(true);
        mBtnIdentifyCode.setBackgroundDrawable((getResources().getDrawable(MResource.getIdByName(mContext, "drawable", "superid_button_faceselector"))));
        mBtnIdentifyCode.setText(MResource.getIdByName(mContext, "string", "superid_aciton_resend"));
    }

    /**
     * 是否有国家区号
     */
    public boolean rcountrycodeVisible() {
        return countryCodeView.getVisibility() == View.VISIBLE;
    }

    public boolean rbedphoneVisible() {
        return phoneEdit.getVisibility() == View.VISIBLE;
    }

    /**
     * Uses setClickable(false) and onClickableListener, not setEnabled and setEnable, so the
     * enabled state that btnRegShow and phoneCodeError manage is left untouched.
     */
    private void disableRegistButton() {
        mBtnRegist.setClickable(false);
        mBtnRegist.setTextColor(getResources().getColor(
                MResource.getIdByName(mContext, "color",
                        "s_color_font_hightlight_disable")));
        if (btnEnableListener != null)
            btnEnableListener.onClickableListener(false);
    }

    public void edphoneSetText(String stringExtra) {
        phoneEdit.setText(stringExtra);
    }

    /**
     * countryCode is expected without the plus sign; "86" is shown as "+86".
     */
    public void countryCodeSetText(String countryName, String countryCode) {
        countryView.setText(countryName);
        countryCodeView.setText("+" + countryCode);
    }

    public void hideRbedKeyBoard() {
        SuperIDUtils.showKeyBoard(false, phoneEdit, mContext);
    }

    public void identifyCodeSetUnable() {
        mBtnIdentifyCode.setEnabled(false);
    }

    /**
     * Without the internationalSMS right, the country rows are hidden and the code is fixed at
     * +86. Otherwise the country is looked up by the SIM's MCC, taking index 1 as the displayed
     * name and index 3 as the dialing code, and falling back to China and +86 when the lookup
     * returns null.
     */
    public void noPhoneShow() {
        // 是否有屏蔽入口
        if (!SuperIDUtils.appActionRight(mContext, "internationalSMS")) {
            countryView.setVisibility(View.GONE);
            countryTitleView.setVisibility(View.GONE);
            countryCodeView.setText("+86");
        } else {// 国际短信
            countryTitleView.setVisibility(View.VISIBLE);
            countryView.setVisibility(View.VISIBLE);
            countryCodeView.setVisibility(View.VISIBLE);
            // 存在表
            if (GetCountryData.getCountryByMCC(mContext, SuperIDUtils.getMCC(mContext)) != null) {
                countryView.setText(GetCountryData.getCountryByMCC(mContext, SuperIDUtils.getMCC(mContext))[1]);
                countryCodeView.setText("+"
                        + GetCountryData.getCountryByMCC(mContext, SuperIDUtils.getMCC(mContext))[3]);
            } else {
                countryView.setText(MResource.getIdByName(mContext, "string", "superid_china"));
                countryCodeView.setText("+86");
            }
        }

        // Only the +86 case prefills the phone number from getPhoneFromSMS. The analytics flag is
        // recorded only when that prefill is non-empty, and equals is called on the result, so it
        // must not be null.
        if (countryCodeView.getText().equals("+86")) {
            phoneEdit.setText(SuperIDUtils.getPhoneFromSMS(mContext));
            if (!SuperIDUtils.getPhoneFromSMS(mContext).equals("")) {
                ExperientialAnalytics.getAnalyticsInstance(mContext).addIsPhoneFromSim(1);
            }
        }
        phoneTextView.setVisibility(View.GONE);
        phoneEdit.setVisibility(View.VISIBLE);
        // With no number to send to, the code button starts disabled; the text watcher on
        // phoneEdit is what can change it later.
        if (phoneEdit.getText().length() == 0) {
            mBtnIdentifyCode.setBackgroundDrawable((getResources().getDrawable(MResource.getIdByName
                    (mContext, "drawable", "superid_common_confirm_btn_normal_disable"))));
            mBtnIdentifyCode.setEnabled(false);
        }
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        phoneEdit.requestFocus();
        SuperIDUtils.showKeyBoard(true, phoneEdit, mContext);
        disableRegistButton();
    }

    /**
     * Known-number mode hides the country rows and the editable phone field and shows the number
     * read-only as "+" plus the first two parts from resolveStringPhone. Focus and the keyboard
     * then go straight to the code field.
     */
    public void hasPhoneShow(String phoneNum) {
        countryTitleView.setVisibility(View.GONE);
        countryView.setVisibility(View.GONE);
        countryCodeView.setVisibility(View.GONE);
        phoneTextView.setVisibility(View.VISIBLE);
        phoneEdit.setVisibility(View.GONE);
        phoneTextView.setText("+" + SuperIDUtils.resolveStringPhone(phoneNum)[0]
                + SuperIDUtils.resolveStringPhone(phoneNum)[1]);
        codeEdit.setFocusable(true);
        codeEdit.setFocusableInTouchMode(true);
        codeEdit.requestFocus();
        mBtnRbClear.setVisibility(View.GONE);
        SuperIDUtils.showKeyBoard(true, codeEdit, mContext);
        disableRegistButton();
    }

    /**
     * Disables the code button but keeps its current text, then moves focus to the code field.
     */
    public void btnRecodeShow() {
        mBtnIdentifyCode.setEnabled(false);
        mBtnIdentifyCode.setBackgroundDrawable((getResources().getDrawable(MResource.getIdByName(mContext, "drawable", "superid_common_confirm_btn_normal_disable"))));
        codeEdit.setFocusable(true);
        codeEdit.requestFocus();
    }

    /**
     * 注册键
     */
    public void btnRegShow() {
        mBtnRegist.setEnabled(false);
        codeEdit.setEnabled(false);
        SuperIDUtils.showKeyBoard(false, codeEdit, mContext);
        if (btnEnableListener != null)
            btnEnableListener.setEnable(false);
    }

    /**
     * Passes the country code text, including its leading "+", and the raw typed number to
     * subStringPhone.
     */
    public String subPhone() {
        return SuperIDUtils.subStringPhone(countryCodeView.getText().toString(), phoneEdit.getText()
                .toString());
    }

    public String edCode() {
        return codeEdit.getText().toString();
    }

    public void initIdentifyCode(final Activity context) {
        mBtnIdentifyCode.setEnabled(true);
        mBtnIdentifyCode.setBackgroundDrawable((getResources().getDrawable(MResource.getIdByName(mContext, "drawable", "superid_button_faceselector"))));
        mBtnIdentifyCode.setText(MResource.getIdByName(mContext, "string", "superid_action_sendcode"));
        // 注册短消息接收监听
        if (SuperIDUtils.isPermission(mContext, "android.permission.READ_SMS")) {
            smsContent = new SmsContent(context, mHandler, codeEdit);
            context.getContentResolver().registerContentObserver(
                    Uri.parse("content://sms/"), true,
                    smsContent);
        }
    }

    /**
     * Uses mContext's resolver, while registration used the Activity's; both resolve against the
     * same provider.
     */
    public void unregistContent() {
        // 解除注册短消息接收监听
        if (SuperIDUtils.isPermission(mContext, "android.permission.READ_SMS")) {
            mContext.getContentResolver().unregisterContentObserver(smsContent);
        }
    }

    public void setSMSBtnStarTime() {
        if (SuperIDUtils.isPermission(mContext, "android.permission.READ_SMS")) {
            smsContent.setSMSBtnStarTime();
        }
    }

    public void setSMSNetStarTime() {
        if (SuperIDUtils.isPermission(mContext, "android.permission.READ_SMS")) {
            smsContent.setSMSNetStarTime();
        }
    }

    /**
     * Restores the form for another attempt: it clears the code, puts the number back with the
     * cursor at its end (number must be non-null) and re-enables registration.
     */
    public void missUserFace(String number) {
        codeEdit.setText("");
        phoneEdit.setText(number);
        phoneEdit.setSelection(number.length());
        mBtnRegist.setEnabled(true);
        codeEdit.setEnabled(true);
        if (btnEnableListener != null)
            btnEnableListener.setEnable(true);
    }

    public void setsIsPhoneNull(boolean h) {
        sIsPhoneNull = h;
    }
    public void setListener(BtnEnableListener btnEnableListener) {
        this.btnEnableListener = btnEnableListener;
    }
}
