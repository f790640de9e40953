/*
 * Shows and edits the signed-in user's profile (nickname, gender, birthday, area and avatar) and
 * offers password change and logout. A caller starts it through one of the lunch methods, which
 * also set the static flow flag that setViewClick reads to choose which rows and buttons appear.
 * On creation the profile is fetched by uid and written into the text views. Each row click checks
 * the network and opens a popup or another activity, and the popup callback sends an update
 * request whose success updates the matching text view. Avatar changes go through the gallery,
 * camera and crop results in onActivityResult, then through an upload task that calls back into
 * updateHeadSuccess or updateHeadFailure. A padding view dims the page while a popup is open and
 * is hidden again on dismiss, on resume and in the popup callbacks.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.LoginSdkLogout;
import com.letv.loginsdk.R;
import com.letv.loginsdk.activity.webview.ModifyPasswordActivity;
import com.letv.loginsdk.api.LetvRequest;
import com.letv.loginsdk.api.LoginSdkApi;
import com.letv.loginsdk.bean.AreaBean;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.bean.UpdateUserInfoBean;
import com.letv.loginsdk.callback.LoginSdkDialogSimpleBack;
import com.letv.loginsdk.constant.LoginConstant;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.task.PopWindowCallback;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.parser.AreaParser;
import com.letv.loginsdk.utils.DataReportUtil;
import com.letv.loginsdk.utils.ImageSDCardCacheHelper;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;
import com.letv.loginsdk.utils.UpdateHeadTask;
import com.letv.loginsdk.view.AddressAreaPopwindow;
import com.letv.loginsdk.view.CircleImageView;
import com.letv.loginsdk.view.DatePickerPopwindow;
import com.letv.loginsdk.view.LetvGenderPopWindow;
import com.letv.loginsdk.view.LoginSdkDialogUtils;
import com.letv.loginsdk.view.PublicLoadLayout;
import com.letv.loginsdk.view.SelectHeadPicPopwindow;

import java.util.Calendar;

public class PersonalInfoActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, PopupWindow.OnDismissListener, UpdateHeadTask.UpdateHeadCallback {

    /**
     * Values for mFrom; only FROM_REGISTER is compared against, in setViewClick, so any other
     * value gives the normal layout.
     */
    public static final int FROM_REGISTER = 88; // 注册流程进入
    public static final int FROM_NARMAL = 99; // 普通流程进入
    /**
     * Static, so it is shared by every instance and holds whatever the last lunch call wrote; it
     * must be set before onCreate runs because setViewClick reads it there once.
     */
    public static int mFrom = FROM_NARMAL;
    private RelativeLayout mModifyPassowordLayout, mLogoutLayout, mNickNameLayout, mGenderLayout, mAdressAreaLayout, mBirthdayLayout;
    private TextView mModifyPasswordTopLine, mModifyPasswordBottomLine,mLogoutTopLine, mLogoutBottomLine;
    /**
     * Created anew on each avatar click; onActivityResult and onRequestPermissionsResult call into
     * it, so those paths rely on the avatar popup having been opened first in this instance.
     */
    private SelectHeadPicPopwindow mSelectHeadPicPopwindow;
    CircleImageView mCircleImageView;
    TextView mNickNameText, mGenderTv, mBirthdayTv, mAreaTv;
    PublicLoadLayout mRootView;
    /**
     * Country and region data, fetched lazily by getAreaData on the first area click and kept so
     * later clicks open the popup without another request.
     */
    AreaBean mAreaBean;
    /**
     * Last profile loaded by getUserInfoTask; stays null until that load succeeds, and the
     * password row shows the no-network toast while it is null.
     */
    PersonalInfoBean mPersonalInfoBean;
    /**
     * Anchor view passed to every popup's showPopupWindow.
     */
    private LinearLayout mRooView;// 根布局一层
    /**
     * Shown before each popup opens and hidden by the popup callbacks, onDismiss and onResume, so
     * the page looks dimmed only while a popup is up.
     */
    TextView mPersonalPaddingTv;// 背景view
    private Button mUpdateUserInfoBtn;
    /**
     * Holds the last cropped avatar bitmap between the crop result and saving it to a file.
     */
    private Bitmap bmap;
    private String mUid;
    private TextView mSkipTv;
    private ImageView mBtnBack;

    /**
     * Starts the page for the normal flow, passing uid and token as extras under "uid" and
     * "sso_token" and asking for a result with request code 0; if either value is null or empty
     * only a toast is shown and nothing starts.
     */
    public static void lunch(Activity activity, String uid, String token) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            mFrom = FROM_NARMAL;
            Intent it = new Intent(activity, PersonalInfoActivity.class);
            Bundle bd = new Bundle();
            bd.putString("uid", uid);
            bd.putString("sso_token", token);
            it.putExtras(bd);
            activity.startActivityForResult(it, 0);
        } else {
            UITools.showToast(activity, R.string.bring_paramers_error);
        }
    }

    /**
     * Same as the other lunch but marks the register flow, which shows skip and update and hides
     * password and logout; the from argument is not read, so any value gives the register layout.
     */
    public static void lunch(Activity activity, String uid, String token, int from) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            mFrom = FROM_REGISTER;
            Intent it = new Intent(activity, PersonalInfoActivity.class);
            Bundle bd = new Bundle();
            bd.putString("uid", uid);
            bd.putString("sso_token", token);
            it.putExtras(bd);
            activity.startActivityForResult(it, 0);
        } else {
            UITools.showToast(activity, R.string.bring_paramers_error);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPage wraps the layout in a load layout whose loading and finish calls show and
        // hide the progress state used by the requests below.
        mRootView = PublicLoadLayout.createPage(this, R.layout.personal_info_activity);
        setContentView(mRootView);


        //report 上报
        DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName+"_page_userinfo_PV");

        initUI();
    }

    private void initUI() {
        // getExtras is read without a null check, so the page must be started with the extras that
        // lunch puts in the intent.
        mUid = getIntent().getExtras().getString("uid");

        // No callback is overridden on this response object, so this page does nothing with the
        // result; the area popup uses the data from getAreaData instead.
        GetResponseTask.getGetResponseTaskInstance().getCountryAreaTask(new SimpleResponse<com.letv.loginsdk.bean.CountryAreaBeanList>()); // 获取国家地区数据

        mModifyPassowordLayout = (RelativeLayout) findViewById(R.id.modify_password_layout);
        mModifyPasswordTopLine = (TextView) findViewById(R.id.modify_password_layout_line);
        mModifyPasswordBottomLine = (TextView) findViewById(R.id.modify_password_layout_bottomline);
        mLogoutLayout = (RelativeLayout) findViewById(R.id.logout_layout);
        mLogoutTopLine = (TextView) findViewById(R.id.logout_layout_line);
        mLogoutBottomLine = (TextView) findViewById(R.id.logout_layout_bottomline);
        mNickNameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
        mNickNameText = (TextView) findViewById(R.id.nick_name);
        mGenderTv = (TextView) findViewById(R.id.gender_textview);
        mBirthdayTv = (TextView) findViewById(R.id.birthday_textview);
        mAreaTv = (TextView) findViewById(R.id.area_textview);
        mCircleImageView = (CircleImageView) findViewById(R.id.head_iamgeview);
        mGenderLayout = (RelativeLayout) findViewById(R.id.gender_layout);
        mRooView = (LinearLayout) findViewById(R.id.personal_info_activity);
        mAdressAreaLayout = (RelativeLayout) findViewById(R.id.address_area_layout);
        mBirthdayLayout = (RelativeLayout) findViewById(R.id.birthday_layout);
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
        mPersonalPaddingTv = (TextView) findViewById(R.id.personal_padding_tv);
        mSkipTv = (TextView) findViewById(R.id.skip_tv);
        mUpdateUserInfoBtn = ((Button) findViewById(R.id.update_userinfo_btn));
        setViewClick();

    }

    /**
     * Wires every clickable view to onClick, sets the initial button state and row visibility for
     * the current flow, then starts the profile load last, so the views it fills are already
     * found.
     */
    private void setViewClick() {
        mModifyPassowordLayout.setOnClickListener(PersonalInfoActivity.this);
        mLogoutLayout.setOnClickListener(PersonalInfoActivity.this);
        mNickNameLayout.setOnClickListener(PersonalInfoActivity.this);
        mGenderLayout.setOnClickListener(PersonalInfoActivity.this);
        mAdressAreaLayout.setOnClickListener(PersonalInfoActivity.this);
        mBirthdayLayout.setOnClickListener(PersonalInfoActivity.this);
        mBtnBack.setOnClickListener(PersonalInfoActivity.this);
        mCircleImageView.setOnClickListener(PersonalInfoActivity.this);

        mSkipTv.setOnClickListener(PersonalInfoActivity.this);
        mUpdateUserInfoBtn.setOnClickListener(PersonalInfoActivity.this);
        // The update button starts disabled and is enabled by the first edit of nickname, gender,
        // birthday or area.
        mUpdateUserInfoBtn.setEnabled(false);
        mUpdateUserInfoBtn.setBackgroundResource(R.drawable.letvloginsdk_btn_enable);
        // Logout rows appear only when the SDK flag asks for them; in the register flow the block
        // below hides them again whatever the flag says.
        if(LetvLoginSdkManager.logoutIsShow){
            mLogoutLayout.setVisibility(View.VISIBLE);
            mLogoutTopLine.setVisibility(View.VISIBLE);
            mLogoutBottomLine.setVisibility(View.VISIBLE);
        }

        if (mFrom == FROM_REGISTER) {
            mSkipTv.setVisibility(View.VISIBLE);
            mUpdateUserInfoBtn.setVisibility(View.VISIBLE);
            mModifyPassowordLayout.setVisibility(View.GONE);
            mModifyPasswordTopLine.setVisibility(View.GONE);
            mModifyPasswordBottomLine.setVisibility(View.GONE);
            mLogoutLayout.setVisibility(View.GONE);
            mLogoutTopLine.setVisibility(View.GONE);
            mLogoutBottomLine.setVisibility(View.GONE);
        }
        getUserInfoTask();
    }

    @Override
    protected void onResume() {
        // Hides the dimming view when returning from another activity such as nickname edit or
        // crop, in case no dismiss or popup callback hid it.
        super.onResume();
        mPersonalPaddingTv.setVisibility(View.GONE);
    }

    /**
     * Shows the loading state and fetches the profile for mUid; only the cache-response callback
     * is overridden, so the page is filled from that callback alone.
     */
    private void getUserInfoTask() {
        mRootView.loading(false);
        GetResponseTask.getGetResponseTaskInstance().getUserInfoByUid(mUid, new SimpleResponse<PersonalInfoBean>() {
            @Override
            public void onCacheResponse(VolleyRequest<PersonalInfoBean> request, PersonalInfoBean result, DataHull hull, VolleyResponse.CacheResponseState state) {
                // The loading state ends before the state is checked, so it is cleared on failure
                // too.
                mRootView.finish();
                if (state == VolleyResponse.CacheResponseState.SUCCESS) {
                    if (result != null) {
                        mPersonalInfoBean = result;
                        if (!TextUtils.isEmpty(result.getNickname())) {
                            mNickNameText.setText(result.getNickname());
                        }

                        // Gender code 2 shows the women label and 1 the men label; any other code
                        // leaves the view's layout text unchanged.
                        if (result.getGender() == 2) {
                            mGenderTv.setText(getString(R.string.personalinfo_women));
                        } else if (result.getGender() == 1) {
                            mGenderTv.setText(getString(R.string.personalinfo_men));
                        }
                        // A birthday that is the literal text "null" is treated like an empty one
                        // and not shown.
                        if (!TextUtils.isEmpty(result.getBirthday()) && !"null".equals(result.getBirthday())) {
                            mBirthdayTv.setText(result.getBirthday());
                        }
                        // Any address containing the text "null" anywhere is skipped, so a value
                        // with one part spelled that way leaves the default text in place.
                        if (!TextUtils.isEmpty(result.getAddress()) && !result.getAddress().contains("null")) {
                            mAreaTv.setText(result.getAddress());
                        }
                        // The avatar loads separately from the text fields; a null bitmap leaves
                        // the current image.
                        ImageSDCardCacheHelper.getInstance().loadImage(result.getPicture(), new ImageSDCardCacheHelper.ImageDownloadCallBack() {
                            @Override
                            public void onImageDownload(Bitmap bmap) {
                                if (bmap != null) {
                                    mCircleImageView.setImageBitmap(bmap);
                                }
                            }
                        });
                    }
                } else {
                    UITools.showToast(PersonalInfoActivity.this, R.string.net_no);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // This first check is a separate if, not part of the chain below, so the chain is still
        // evaluated afterwards, but no other branch matches the same view.
        if (view == mNickNameLayout) {// 点击昵称
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(PersonalInfoActivity.this, R.string.net_no);
                return;
            }
            //report 上报
            DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName+"_page_userinfo_click_Nickname", LetvLoginSdkManager.platName+"_page_userinfo_click_Nickname");

            // Editing the nickname enables the update button and gives it the active look, as the
            // other edits do.
            mUpdateUserInfoBtn.setEnabled(true);
            mUpdateUserInfoBtn.setBackgroundResource(R.drawable.letvloginsdk_btn_blue_selecter);
            mUpdateUserInfoBtn.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
            // Passes the shown nickname and the uid to the edit page.
            ModifyNickNameActivity.lunch((String) mNickNameText.getText(), mUid, PersonalInfoActivity.this);
        }
        if (view == mModifyPassowordLayout) {// 点击修改密码
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(PersonalInfoActivity.this, R.string.net_no);
                return;
            } else {
                //report 上报
                DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName+"_page_userinfo_click_ResetPassword", LetvLoginSdkManager.platName+"_page_userinfo_click_ResetPassword");

                // With no loaded profile the no-network toast is shown; an account with neither
                // mobile nor email gets the third-party login hint; otherwise the password page
                // opens with the stored token.
                if (mPersonalInfoBean == null) {
                    UITools.showToast(PersonalInfoActivity.this, R.string.net_no);
                } else if (TextUtils.isEmpty(mPersonalInfoBean.getMobile()) && TextUtils.isEmpty(mPersonalInfoBean.getEmail())) {
                    UITools.showToast(PersonalInfoActivity.this, R.string.third_part_login_tip);
                } else {
                    ModifyPasswordActivity.lunch(PreferencesManager.getInstance().getSso_tk(), this);
                }
            }
        } else if (view == mAdressAreaLayout) {// 所在地区
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(this, R.string.net_no);
                return;
            } else {
                // The first click fetches area data with the loading state shown; getAreaData
                // opens the popup itself when the data arrives.
                if (mAreaBean != null) {
                    areaPopwindow();
                } else {
                    mRootView.loading(true);
                    getAreaData();
                }
            }
        } else if (view == mBtnBack || view == mSkipTv || view == mUpdateUserInfoBtn) {// 返回
            finish();
        } else if (view == mBirthdayLayout) {
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(PersonalInfoActivity.this, R.string.net_no);
                return;
            } else {
                mPersonalPaddingTv.setVisibility(View.VISIBLE);
                // The popup starts from the currently shown birthday text.
                DatePickerPopwindow mDatePickerPopwindow = new DatePickerPopwindow(mBirthdayTv.getText().toString(), PersonalInfoActivity.this, new PopWindowCallback() {
                    @Override
                    public void getCallBackData(String date) {
                        mPersonalPaddingTv.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(date)) {
                            // Expects a year-month-day string split on hyphens; anything that does
                            // not give exactly three parts is dropped without a message.
                            String[] date_array = date.split("-");
                            if (date_array.length == 3) {
                                if (isDateBeforeToday(date_array)) {
                                    updateBirthday(date);
                                } else {
                                    UITools.showToast(PersonalInfoActivity.this, getResources().getString(R.string.personalinfo_birthday_over_current_date));
                                }
                            }
                        }
                    }
                });
                mDatePickerPopwindow.showPopupWindow(mRooView);
                // Registering this activity as dismiss listener lets onDismiss hide the dimming
                // view when the popup closes without a choice.
                mDatePickerPopwindow.setOnDismissListener(this);
            }
        } else if (view == mGenderLayout) {
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(PersonalInfoActivity.this, R.string.net_no);
                return;
            } else {
                mPersonalPaddingTv.setVisibility(View.VISIBLE);
                // The popup starts from the currently shown gender label and returns the chosen
                // label, which updateGender maps to a code.
                LetvGenderPopWindow genderPopWindow = new LetvGenderPopWindow(mGenderTv.getText().toString(), this, new PopWindowCallback() {
                    @Override
                    public void getCallBackData(String strGender) {
                        mPersonalPaddingTv.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(strGender)) {
                            updateGender(strGender);
                        }
                    }
                });
                genderPopWindow.showPopupWindow(mRooView);
                genderPopWindow.setOnDismissListener(this);
            }
        } else if (view == mCircleImageView) {
            if (!NetworkUtils.isNetworkAvailable()) {
                UITools.showToast(PersonalInfoActivity.this, R.string.net_no);
                return;
            } else {
                mPersonalPaddingTv.setVisibility(View.VISIBLE);
                // A new popup replaces any earlier one; the camera, gallery and crop results and
                // the permission callback all use this reference.
                mSelectHeadPicPopwindow = new SelectHeadPicPopwindow(PersonalInfoActivity.this);
                mSelectHeadPicPopwindow.showPopupWindow(mRooView);
                mSelectHeadPicPopwindow.setOnDismissListener(this);
            }
        } else if (view == mLogoutLayout) {
            // Asks for confirmation first; only the sure button logs out.
            new LoginSdkDialogUtils(PersonalInfoActivity.this).dialogShow().modifyContent(getString(R.string.logout_prompt_dialog_content)).modifySureBtnText(getString(R.string.logout_prompt_dialog_yesbutton)).setDialogCallBack(new LoginSdkDialogSimpleBack() {
                @Override
                public void onSureBtnClick() {
                    super.onSureBtnClick();
                    //report 上报
                    DataReportUtil.getInstance().reportEvent(LetvLoginSdkManager.platName+"_page_userinfo_click_Signout", LetvLoginSdkManager.platName+"_page_userinfo_click_Signout");
                    new LoginSdkLogout().logout(PersonalInfoActivity.this);
                    // The caller started this page for a result, so this code tells it that the
                    // user logged out here.
                    setResult(LoginConstant.LOGOUTFROMPERSONINFO);
                    finish();
                }
            });
        }
    }

    /**
     * 所在地区的popwindow
     */
    final void areaPopwindow() {
        // Dims the page and opens the province and city picker built from mAreaBean, which must
        // already be loaded.
        mPersonalPaddingTv.setVisibility(View.VISIBLE);
        AddressAreaPopwindow addressAreaPopwindow = new AddressAreaPopwindow(mAreaBean,PersonalInfoActivity.this, new PopWindowCallback() {
            @Override
            public void getAreaCallBackData(String province, String city) {
                LogInfo.log("YDD getAddressArea  == " + province + "  city ==" + city);
                mPersonalPaddingTv.setVisibility(View.GONE);
                // An empty province means nothing was chosen and no request is sent; the city may
                // still be empty.
                if (!TextUtils.isEmpty(province)) {
                    updateArea(province, city);
                }
            }
        });
        addressAreaPopwindow.showPopupWindow(mRooView);
        addressAreaPopwindow.setOnDismissListener(this);
    }

    /**
     * Enables the update button at once, before the request, then sends province and city; the
     * area text changes only on a successful network response, as province and city joined by one
     * space.
     */
    final void updateArea(final String province, final String city) {
        mUpdateUserInfoBtn.setEnabled(true);
        mUpdateUserInfoBtn.setBackgroundResource(R.drawable.letvloginsdk_btn_blue_selecter);
        mUpdateUserInfoBtn.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
        GetResponseTask.getGetResponseTaskInstance().updateAreaInfo(mUid, province, city, new SimpleResponse<UpdateUserInfoBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<UpdateUserInfoBean> request, UpdateUserInfoBean result, DataHull hull, VolleyResponse.NetworkResponseState state) {
                if (state != VolleyResponse.NetworkResponseState.SUCCESS) {
                    UITools.showToast(PersonalInfoActivity.this, R.string.net_no);
                } else {
                    mAreaTv.setText(province + " " + city);
                }
            }
        });
    }

    /**
     * The chosen label becomes a code: the women label gives 2 and every other label gives 1,
     * matching the codes read in getUserInfoTask.
     */
    final void updateGender(final String strGender) {
        mUpdateUserInfoBtn.setEnabled(true);
        mUpdateUserInfoBtn.setBackgroundResource(R.drawable.letvloginsdk_btn_blue_selecter);
        mUpdateUserInfoBtn.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
        GetResponseTask.getGetResponseTaskInstance().updateUserGenderInfo(mUid, strGender.equals(getString(R.string.personalinfo_women)) ? 2 : 1, new SimpleResponse<UpdateUserInfoBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<UpdateUserInfoBean> request, UpdateUserInfoBean result, DataHull hull, VolleyResponse.NetworkResponseState state) {
                if (state != VolleyResponse.NetworkResponseState.SUCCESS) {
                    UITools.showToast(PersonalInfoActivity.this, R.string.net_no);
                } else {
                    mGenderTv.setText(strGender);
                }
            }
        });
    }

    /**
     * Sends the date string as chosen; on success the text view shows it, and on any other state
     * the toast shows the message carried in the response hull.
     */
    final void updateBirthday(final String date) {
        mUpdateUserInfoBtn.setEnabled(true);
        mUpdateUserInfoBtn.setBackgroundResource(R.drawable.letvloginsdk_btn_blue_selecter);
        mUpdateUserInfoBtn.setTextColor(getResources().getColor(R.color.letv_color_ffffff));
        GetResponseTask.getGetResponseTaskInstance().updateUserBirthday(mUid, date, new SimpleResponse<UpdateUserInfoBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<UpdateUserInfoBean> request, UpdateUserInfoBean result, DataHull hull, VolleyResponse.NetworkResponseState state) {
                switch (state) {
                    case SUCCESS:
                        LogInfo.log("updateBirthday success ");
                        mBirthdayTv.setText(date);
                        break;
                    default:
                        UITools.showToast(PersonalInfoActivity.this, hull.message);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code RESULT_CANCELED is ignored completely. In that case the dimming view is left
        // as it is until onResume or onDismiss hides it.
        if (resultCode != RESULT_CANCELED) {
            mPersonalPaddingTv.setVisibility(View.GONE);
            // Request codes 3, 4 and 5 are the gallery pick, camera shot and crop steps; the first
            // two feed crop, whose result comes back as code 5.
            if (requestCode == 3) {// 从相册中选择
                if (data != null) {
                    Uri uri = data.getData();
                    mSelectHeadPicPopwindow.crop(uri);
                }
            } else if (requestCode == 4) {// 拍照
                LogInfo.log("YDD 头像上传 拍照 =1= " + SelectHeadPicPopwindow.imageUri);
                // When the camera was given an output uri the full picture is cropped from there;
                // otherwise the thumbnail in the "data" extra is saved to a file and that file is
                // cropped.
                Uri uriUrl = SelectHeadPicPopwindow.imageUri;
                if (uriUrl == null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = (Bitmap) extras.get("data");
                        String path = mSelectHeadPicPopwindow.savePic(bitmap);
                        Uri uri = Uri.parse(path);
                        mSelectHeadPicPopwindow.crop(uri);
                    } else {
                        Toast.makeText(getApplicationContext(), "err****", Toast.LENGTH_LONG).show();
                    }
                } else {
                    mSelectHeadPicPopwindow.crop(uriUrl);
                }
            } else if (requestCode == 5) {// 裁剪结果
                if (data != null) {
                    // The cropped bitmap is saved to a file and its path handed to UpdateHeadTask
                    // with this activity as callback, so the outcome arrives in updateHeadSuccess
                    // or updateHeadFailure.
                    bmap = data.getParcelableExtra("data");
                    String path = mSelectHeadPicPopwindow.savePic(bmap);
                    LogInfo.log("YDD 头像上传  path == " + path);
                    new UpdateHeadTask(LoginSdkApi.getInstance().getUploadHeadUrl(), path, PersonalInfoActivity.this);
                }
            } else if (resultCode == 4096) {
                PersonalInfoActivity.this.finish();
            }
        }
    }

    @Override
    public void onDismiss() {
        mPersonalPaddingTv.setVisibility(View.GONE);
    }


    /**
     * 获取国家城市json数据
     */
    private void getAreaData() {
        // Fetches area data straight from the network with AreaParser; on success it stores the
        // bean and opens the popup, on network errors it shows a toast, and any other failed state
        // just ends the loading state with no message.
        new LetvRequest<AreaBean>(AreaBean.class)
                .setRequestType(VolleyRequest.RequestManner.NETWORK_ONLY)
                .setUrl(LoginSdkApi.getInstance().getAreaUrl())
                .setParser(new AreaParser())
                .setCallback(new SimpleResponse<AreaBean>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<AreaBean> request, AreaBean result, DataHull hull, VolleyResponse.NetworkResponseState state) {
                        LogInfo.log("YDD AreaParser NetworkResponseState== " + state);
                        // Ends the loading state that the area click started, whatever the
                        // outcome.
                        mRootView.finish();
                        if (state == VolleyResponse.NetworkResponseState.SUCCESS) { // success
                            if (result != null) {
                                mRootView.finish();
                                mAreaBean = result;
                                areaPopwindow();
                            }
                        } else if (state == VolleyResponse.NetworkResponseState.NETWORK_ERROR || state == VolleyResponse.NetworkResponseState.NETWORK_NOT_AVAILABLE) { // network error
                            UITools.showToast(PersonalInfoActivity.this, R.string.net_no);
                        }
                    }
                }).add();
    }

    @Override
    public void updateHeadSuccess(int status, final String pic) {

        // Only status 1 reloads the avatar from the returned picture address; other statuses
        // change nothing and show no message.
        if (status == 1) {
            LogInfo.log("YDD", "updateHeadSuccess status == " + status);
            ImageSDCardCacheHelper.getInstance().loadImage(pic, new ImageSDCardCacheHelper.ImageDownloadCallBack() {
                @Override
                public void onImageDownload(Bitmap bmap) {
                    if (bmap != null) {
                        mCircleImageView.setImageBitmap(bmap);
                    }
                }
            });
        }
    }

    @Override
    public void updateHeadFailure(String failureStr) {
        // Prefers the task's own failure text and falls back to a generic message when it is null
        // or empty.
        if (!TextUtils.isEmpty(failureStr)) {
            UITools.showToast(PersonalInfoActivity.this, failureStr);
        } else {
            UITools.showToast(PersonalInfoActivity.this, getResources().getString(R.string.personalinfo_update_head_image_failure));
        }
    }

    /**
     * Compares a year, month, day triple with today field by field and returns true for today or
     * any earlier day; Calendar.MONTH counts from 0, hence the plus one. Example: with today as
     * day 10 of month 5 in year Y, Y-5-10 gives true, Y-5-11 and Y-6-1 give false, and any year
     * before Y gives true. A part that is not a number makes parseInt throw.
     */
    final boolean isDateBeforeToday(String[] date_array) {
        boolean isLegalDate = true;
        Calendar currentCalendar = Calendar.getInstance();
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        int selectedYear = Integer.parseInt(date_array[0]);
        int selectedMonth = Integer.parseInt(date_array[1]);
        int selectedDay = Integer.parseInt(date_array[2]);
        if (selectedYear < currentYear) {
            isLegalDate = true;
        } else {
            if (selectedYear == currentYear) {
                if (selectedMonth < currentMonth) {
                    isLegalDate = true;
                } else {
                    if (selectedMonth == currentMonth) {
                        if (selectedDay <= currentDay) {
                            isLegalDate = true;
                        } else {
                            isLegalDate = false;
                        }
                    } else {
                        isLegalDate = false;
                    }
                }
            } else {
                isLegalDate = false;
            }
        }
        return isLegalDate;
    }

    /**
     * Only the first permission and result are checked; when the camera permission is granted the
     * photo step resumes in the avatar popup, and a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //permission has granted
            if (permissions[0].equals("android.permission.CAMERA")) {
                mSelectHeadPicPopwindow.takePhotoClick();
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            //permission has refused
        }
    }
}
