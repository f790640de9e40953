/*
 * Runs a step-by-step booking form for an install or a repair service, chosen by an int in the
 * launch bundle. A ViewPager holds the step pages and swipes are undone, so only the Next button,
 * the title-bar back button and the hardware back key change currentPageStep, which also picks the
 * progress image. Install mode has six pages: service date, contact and address, product model,
 * MAC code, installation options and a done page; repair mode drops the options page. Entered
 * values are kept in fields and sent in one post when the booking is submitted. The MAC step first
 * runs two chained check requests, and the submit reply moves the pager to the done page. Address
 * data comes from an order-history request made on leaving step 0, or from picker activities
 * through onActivityResult.
 */
package com.letv.letvshop.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.adapter.InstallOrderInfoAdapter;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.command.ParseInstallOrderInfo;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.InstallOrderInfoBean;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.view.slipDialog.AppointmentDialog;
import com.letv.letvshop.widgets.PromptManager;
import com.letv.letvshop.zxing.CaptureActivity;
import com.letv.letvshop.model.TitleBarModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppointmentInstallActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent-bundle key whose int value picks the mode; onCreate compares it with INSTALL and
     * REPAIR, and any other value, including the 0 that getInt returns when the key is absent,
     * leaves currentActivityState at 0.
     */
    public static final String bundle = "Appointment";
    /**
     * Launch mode of an install booking; REPAIR is that of a repair booking.
     */
    public static final int INSTALL = 3;
    public static final int REPAIR = 2;

    /**
     * Progress images for install mode, indexed by currentPageStep; its six entries match the six
     * pages in installViews, so the step index must stay within 0 to 5.
     */
    private int[] intallImgs = {R.drawable.appointment_install_1, R.drawable.appointment_install_2, R.drawable.appointment_install_3, R.drawable.appointment_install_4, R.drawable.appointment_install_5, R.drawable.appointment_install_6};
    /**
     * Progress images for repair mode, indexed the same way; its five entries match the five pages
     * in repairViews.
     */
    private int[] repairImgs = {R.drawable.appointment_repair_1, R.drawable.appointment_repair_2, R.drawable.appointment_repair_3, R.drawable.appointment_repair_4, R.drawable.appointment_repair_5};

    // 弹出滚轮的类型
    private final int StyleDate = 4;
    private final int StyleInstallType = 5;
    private final int StyleMyRock = 6;
    private final int StyleMainWall = 7;

    // 页面总步骤
    @EAInjectView(id = R.id.appointment_process)
    private ViewPager appointmentProcess;
    @EAInjectView(id = R.id.appointment_title)
    private TextView appointmentTitle;

    @EAInjectView(id = R.id.appoint_install_1)
    private RelativeLayout install1;
    @EAInjectView(id = R.id.appoint_install_2)
    private LinearLayout install2;
    @EAInjectView(id = R.id.appoint_install_3)
    private LinearLayout install3;
    @EAInjectView(id = R.id.appoint_install_4)
    private View install4;// 页面4
    @EAInjectView(id = R.id.appoint_install_5)
    private LinearLayout install5;
    @EAInjectView(id = R.id.appoint_install_6)
    private LinearLayout install6;// 页面6

    @EAInjectView(id = R.id.appoint_install_2_in_panel)
    private LinearLayout install2InPanel;
    // 按钮1 -- 服务时间
    @EAInjectView(id = R.id.appoint_install_1_time)
    private TextView install1Time;
    // 输入框1 -- 用户名称
    @EAInjectView(id = R.id.appoint_install_2_in_name)
    private EditText install2InName;
    // 输入框2 -- 用户手机
    @EAInjectView(id = R.id.appoint_install_2_in_phone)
    private EditText install2InPhone;
    // 按钮2 -- 用户地址
    @EAInjectView(id = R.id.appoint_install_2_in_address)
    private TextView install2InAddress;
    // 输入框3 -- 用户地址
    @EAInjectView(id = R.id.appoint_install_2_in_address_2)
    private EditText install2InAddress2;
    // 点击使用其他地址的按钮
    @EAInjectView(id = R.id.appoint_install_2_other_btn)
    private Button install2OrtherOrderBtn;
    // 列表3 -- 产品型号
    @EAInjectView(id = R.id.appoint_install_3_listview)
    private ListView install3ListV;
    //输入框4 -- mac码
    @EAInjectView(id = R.id.appoint_install_4_input)
    private EditText install4Input;
    // 扫描mac码 panel
    @EAInjectView(id = R.id.install_4_scan_panel)
    private View install4Scan;
    @EAInjectView(id = R.id.install_4_scan_help_panel)
    private View install4Help;
    @EAInjectView(id = R.id.install_4_scan_help_img)
    private ImageView install4HelpImg;
    @EAInjectView(id = R.id.install_4_scan_help_arrow)
    private ImageView install4HelpArrow;
    //按钮5 -- 安装类型
    @EAInjectView(id = R.id.appoint_install_5_type)
    private RelativeLayout appoint_install_5_type;
    @EAInjectView(id = R.id.appoint_install_5_type_name)
    private TextView install5TypeName;
    //按钮6 -- 我的天瓶
    @EAInjectView(id = R.id.appoint_install_5_myrock)
    private RelativeLayout install5Myrock;
    @EAInjectView(id = R.id.appoint_install_5_myrock_name)
    private TextView install5RockName;
    //按钮7 -- 家里是否有承重墙
    @EAInjectView(id = R.id.appoint_install_5_mainwall)
    private RelativeLayout install5Mainwall;
    @EAInjectView(id = R.id.appoint_install_5_mainwall_name)
    private TextView install5MainWallName;
    //输入框8 -- 其他特殊需求
    @EAInjectView(id = R.id.appoint_install_5_special_input)
    private EditText install5Special;

    @EAInjectView(id = R.id.appointment_cutline)
    private ImageView appointmentCutline;
    @EAInjectView(id = R.id.appointment_next)
    private ImageView appointmentNext;

    /**
     * Install-mode pages in pager order; repairViews holds the same views without install5, so in
     * repair mode install6 sits at index 4 rather than 5.
     */
    private View[] installViews;
    private View[] repairViews;

    /**
     * Kept in step with the pager: every change is made together with setCurrentItem and a new
     * progress image. It runs 0 to 5 in install mode and 0 to 4 in repair mode, the top value
     * being the done page.
     */
    private int currentPageStep; // 当前页面步骤

    /**
     * Holds the style constant of the wheel dialog last opened; the date callback acts only while
     * it still equals StyleDate, and onPageScrolled sets it to StyleInstallType when the install
     * pager settles on page 4.
     */
    private int currentWheelViewStyle; // 唯一标示弹出的时间滚轮

    /**
     * Created once, on the first Next from page 1, and reused afterwards, so the product list is
     * requested only once per activity.
     */
    private ProductTypeAdapter typeAdapter;

    /**
     * Becomes true when any product row is tapped; onPageScrolled needs it, along with a non-empty
     * adapter, before it re-enables Next on page 2.
     */
    private boolean Selected;

    // 录入信息
    /* 日期 */
    private String userSelectDate;
    /* 用户名称 */
    private String userInputName;
    /* 用户手机 */
    private String userInputPhone;
    /* 用户区域 省id 市id 大地区id app */
    private String userSelectProvince_id;
    private String userSelectCity_id;
    private String userSelectDistrict_id;
    /* 用户区域 省name 市name 大地区name app */
    private String userSelectProvince_name;
    private String userSelectCity_name;
    private String userSelectDistrict_name;
    /* 用户区域中文，直接展示用 */
    private String userSelectAreaInfo;
    /* 用户地址 */
    private String userInputAddressDetail;
    /* 选择的产品名称 */
    private String userSelectProduct;
    /**
     * Read from install4Input on the page-3 Next; both MAC checks and the submit post send this
     * value, so it must be set before requestIsExistMac runs.
     */
    private String userInputMac;
    /* 安装类型标志 */
    private String userSelectInstallType = "2";
    /* 天瓶 标志 */
    private String userSelectMyRock = "1";
    /* 承重墙 */
    private String userSelectMainWall = "1";
    // 备注
    private String userInputSpecial = "";

    /**
     * Last parsed result of the order-history request; passed whole to InstallOrderInfoActivity by
     * the other-address button, and null until that request succeeds.
     */
    private InstallOrderInfoBean orderInfoBean;
    // 当前类型：安装或维修
    private int currentActivityState;

    /**
     * True while the help image is hidden, so the next tap on the help panel shows it and flips
     * this to false.
     */
    private boolean helpImgShow = true;
    private Activity context;

    @Override
    protected void setLayout() {
        setContentView(R.layout.ac_appointment_install);
        // Default remark, sent in place of an empty special-requirements box when the install
        // booking is submitted at step 4.
        userInputSpecial = getResources().getString(R.string.appoint_nospecial);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // getBundle comes from BaseActivity; with no bundle the mode stays 0, no pager adapter is
        // built and the title and progress image stay unset.
        Bundle bundle = getBundle();
        if (bundle != null) {
            int from = bundle.getInt(AppointmentInstallActivity.bundle);

            if (AppointmentInstallActivity.INSTALL == from) {
                currentActivityState = AppointmentInstallActivity.INSTALL;

                setTitle(R.string.appoint_setup);

                appointmentTitle.setText(getString(R.string.appointment_title));

                appointmentCutline.setBackgroundResource(intallImgs[0]);

            } else if (AppointmentInstallActivity.REPAIR == from) {
                currentActivityState = AppointmentInstallActivity.REPAIR;

                setTitle(R.string.appoint_setup1);

                appointmentTitle.setText(getString(R.string.appointment_title1));

                appointmentCutline.setBackgroundResource(repairImgs[0]);

            }
        }

        InstallAdapter installAdapter = null;

        // Both arrays are built, but the mode picks just one of them for InstallAdapter.
        installViews = new View[]{install1, install2, install3, install4, install5, install6};
        repairViews = new View[]{install1, install2, install3, install4, install6};

        // InstallAdapter adds these views into new LinearLayout wrappers, and Android's addView
        // refuses a view that still has a parent, so all six are handed to Maths.removeChild
        // before any wrapper is made.
        Maths.removeChild(install1, install2, install3, install4, install5,
                install6);

        if (currentActivityState == AppointmentInstallActivity.INSTALL) {
            installAdapter = new InstallAdapter(installViews);

        } else if (currentActivityState == AppointmentInstallActivity.REPAIR) {
            installAdapter = new InstallAdapter(repairViews);
        }

        // installAdapter stays null when the mode is unknown, and the pager is then left empty.
        appointmentProcess.setAdapter(installAdapter);
        // Next starts disabled; on page 0 it is enabled only once a date is picked in the wheel
        // dialog.
        appointmentNext.setEnabled(false);
        appointmentProcess.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only Next and back may change the step, so a swipe returns to the current step.
                if (position != currentPageStep) {
                    appointmentProcess.setCurrentItem(currentPageStep);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // A pixel offset of zero means the pager has come to rest on position, so the
                // checks below run on a settled page and re-enable Next when that page's data is
                // already complete, as after stepping back.
                if (positionOffsetPixels == 0) {
                    // Page 1 counts as complete only from the saved fields, which the page-1 Next
                    // fills in, not from the live text boxes; a first visit therefore keeps Next
                    // disabled until the name watcher sees text, including a name set by the
                    // history prefill.
                    if ((1 == position)
                            && (TextTools.isNotNULL(userInputName)
                            && TextTools.isNotNULL(userInputPhone)
                            && TextTools.isNotNULL(userInputAddressDetail) && TextTools
                            .isNotNULL(userSelectAreaInfo))) {
                        appointmentNext.setEnabled(true);
                    } else if (2 == position && typeAdapter != null
                            && typeAdapter.getCount() > 0 && Selected) {
                        // Page 2 needs a loaded product list and a row tapped at least once.
                        appointmentNext.setEnabled(true);
                    } else if (3 == position
                            && !TextUtils.isEmpty(install4Input.getText()
                            .toString().trim())) {
                        appointmentNext.setEnabled(true);

                    } else if (currentActivityState == AppointmentInstallActivity.REPAIR
                            && 4 == position
                            || currentActivityState == AppointmentInstallActivity.INSTALL
                            && 5 == position) {
                        // Because && binds tighter than ||, this branch is the done page of either
                        // mode: REPAIR at 4 or INSTALL at 5. Next is hidden and the title back
                        // button removed, so any way out of this page closes the activity.
                        appointmentNext.setVisibility(View.GONE);
                        titleUtil.setLeftBtnVisiable(false);

                    } else if (currentActivityState == AppointmentInstallActivity.INSTALL
                            && 4 == position) {
                        // In install mode page 4 holds the options, whose flags have defaults, so
                        // Next is enabled at once.
                        appointmentNext.setEnabled(true);

                        currentWheelViewStyle = StyleInstallType;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initView() {
        // The right title button offers to abandon the booking through showRemind; the left one
        // steps back through showLastSetp, the same path as the back key.
        titleUtil.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, getString(R.string.appoint_close));
        titleUtil.setRightBtnListener(true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showRemind();
            }
        });
        titleUtil.setLeftBinListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLastSetp();
            }
        });

        android.view.ViewGroup.LayoutParams nextLayout = appointmentNext
                .getLayoutParams();
        // Heights scale with screen width; for a 1080-pixel-wide screen Next gets 1080 / 5.33 =
        // 202 px and the progress strip 1080 / 6.27 = 172 px after truncation. PhoneAdaptive
        // repeats the same sizing.
        nextLayout.height = (int) (AppApplication.ScreenWidth / 5.33);
        android.view.ViewGroup.LayoutParams cutLayout = appointmentCutline
                .getLayoutParams();
        cutLayout.height = (int) (AppApplication.ScreenWidth / 6.27);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        appointmentNext.setOnClickListener(this);
        install1.setOnClickListener(this);
        install2InPanel.setOnClickListener(this);
        appoint_install_5_type.setOnClickListener(this);
        install4Scan.setOnClickListener(this);
        install4Help.setOnClickListener(this);
        install5Myrock.setOnClickListener(this);
        install5Mainwall.setOnClickListener(this);
        install6.setOnClickListener(this);
        install2OrtherOrderBtn.setOnClickListener(this);
    }

    @Override
    public void PhoneAdaptive() {
        android.view.ViewGroup.LayoutParams nextLayout = appointmentNext
                .getLayoutParams();
        nextLayout.height = (int) (AppApplication.ScreenWidth / 5.33);
        android.view.ViewGroup.LayoutParams cutLayout = appointmentCutline
                .getLayoutParams();
        cutLayout.height = (int) (AppApplication.ScreenWidth / 6.27);
        // Margins are applied through AdaptiveEngine before BaseActivity's own PhoneAdaptive runs.
        AdaptiveEngine.margin640(0, 20, 0, 28, appointmentCutline);
        AdaptiveEngine.margin640(0, 32, 0, 20, appointmentTitle);
        super.PhoneAdaptive();
    }

    // 安装3页面初始化
    private void initInstallPage3_4() {
        // The null check makes the list set-up run once; the ProductTypeAdapter constructor also
        // starts the product-list request.
        if (typeAdapter == null) {
            appointmentNext.setEnabled(false);
            Selected = false;
            typeAdapter = new ProductTypeAdapter();
            install3ListV.setAdapter(typeAdapter);
        }
        // Next on page 3 follows whether the MAC box holds any character; a scanned QR result set
        // in onActivityResult fires this watcher too.
        install4Input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() > 0) {
                    appointmentNext.setEnabled(true);
                } else {
                    appointmentNext.setEnabled(false);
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
    }

    // 安装2页面初始化
    private void initInstallPage2() {
        install2InName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The guard limits the effect to page 1, since the watcher stays attached while
                // other pages are shown; only the name box drives Next here, while phone and
                // address are checked on the Next click.
                if (currentPageStep == 1) {
                    if (s.length() > 0) {
                        appointmentNext.setEnabled(true);
                    } else {
                        appointmentNext.setEnabled(false);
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
    }

    //点击安装时间时弹出
    private void initInstallPage1() {
        // Marks the date wheel as the open dialog so the callback below accepts its choice.
        currentWheelViewStyle = StyleDate;
        // Offers 30 days starting two days ahead: row j maps to today + (j + 2) days, so today and
        // tomorrow are never offered and the last row is today + 31.
        final int tommorwNum = 30;
        final DateTime date = new DateTime();
        // Presets the first offered day, so userSelectDate holds a date even before the user picks
        // a row.
        userSelectDate = disposeDate(date.plusDays(2));

        String[] items = new String[tommorwNum];
        for (int j = 0; j < tommorwNum; j++) {
            DateTime days = date.plusDays(j + 2);
            // Joda-Time numbers days 1 for Monday to 7 for Sunday, so the final else covers only
            // 7.
            int dayOfWeek = days.dayOfWeek().get();
            String weekName = null;
            if (dayOfWeek == 1) {
                weekName = getString(R.string.appoint_monday);
            } else if (dayOfWeek == 2) {
                weekName = getString(R.string.appoint_tuesday);
            } else if (dayOfWeek == 3) {
                weekName = getString(R.string.appoint_wednesday);
            } else if (dayOfWeek == 4) {
                weekName = getString(R.string.appoint_thursday);
            } else if (dayOfWeek == 5) {
                weekName = getString(R.string.appoint_friday);
            } else if (dayOfWeek == 6) {
                weekName = getString(R.string.appoint_saturday);
            } else {
                weekName = getString(R.string.appoint_weekday);
            }

            // Label is month, month word, day, day word and weekday name, all words taken from
            // string resources.
            items[j] = days.getMonthOfYear() + getString(R.string.appoint_month) + days.getDayOfMonth() + getString(R.string.appoint_day) + weekName;
        }

        AppointmentDialog mentDialog = new AppointmentDialog(this);
        mentDialog.show(StyleDate, items,
                new AppointmentDialog.onCheckListener() {

                    @Override
                    public void userCheck(int newValue, String value) {

                        // newValue is used as the chosen row index and turned back into the same
                        // date built for that row, e.g. row 0 gives today + 2 days.
                        if (currentWheelViewStyle == StyleDate) {
                            install1Time.setText(value);
                            DateTime plusDays = date.plusDays(newValue + 2);
                            userSelectDate = disposeDate(plusDays);

                            try {
                                // The label's second space-separated token is appended with a
                                // fixed suffix; if the label holds no space, the index throws and
                                // the catch keeps userSelectDate as the bare date.
                                userSelectDate += " " + value.split(" ")[1] + " 0000";
                            } catch (Exception e) {
                            }

                            appointmentNext.setEnabled(true);
                        }
                    }
                });
    }

    //点击安装类型时弹出
    private void initInstallPage5(int popWindowStyle) {
        AppointmentDialog mentDialog = new AppointmentDialog(this);

        // Each case records its style in currentWheelViewStyle before showing a two-row wheel; row
        // 0 and row 1 map to the flag strings sent by requestInsertInstallion.
        switch (popWindowStyle) {
            case StyleInstallType:
                currentWheelViewStyle = StyleInstallType;
                mentDialog.show(StyleInstallType, new String[]{
                                getString(R.string.appoint_rack_setup),
                                getString(R.string.appoint_base_setup)},
                        new AppointmentDialog.onCheckListener() {

                            @Override
                            public void userCheck(int newValue, String value) {

                                install5TypeName.setText(value);
                                // Row 0 (rack) gives setup "2" and row 1 gives "1"; the field's
                                // default "2" therefore matches row 0.
                                userSelectInstallType = (newValue == 0) ? "2"
                                        : "1";

                                if (currentWheelViewStyle == StyleInstallType) {
                                    // Choosing row 1 hides the two option rows below;
                                    // requestInsertInstallion likewise sends their flags only when
                                    // the type is "2", so hidden options are never submitted.
                                    install5Myrock
                                            .setVisibility(newValue == 1 ? View.GONE
                                                    : View.VISIBLE);
                                    install5Mainwall
                                            .setVisibility(newValue == 1 ? View.GONE
                                                    : View.VISIBLE);
                                }
                                appointmentNext.setEnabled(true);
                            }
                        });
                break;
            case StyleMyRock:
                currentWheelViewStyle = StyleMyRock;
                mentDialog.show(StyleMyRock, new String[]{
                                getString(R.string.appoint_have_rack),
                                getString(R.string.appoint_nohava_rack)},
                        new AppointmentDialog.onCheckListener() {

                            @Override
                            public void userCheck(int newValue, String value) {

                                install5RockName.setText(value);
                                // Row 0 yields "1" and row 1 yields "0"; the main-wall answer
                                // below uses the same mapping.
                                userSelectMyRock = (newValue == 0) ? "1" : "0";
                                appointmentNext.setEnabled(true);
                            }
                        });
                break;
            case StyleMainWall:
                currentWheelViewStyle = StyleMainWall;
                mentDialog.show(StyleMainWall, new String[]{
                                getString(R.string.appoint_sure),
                                getString(R.string.appoint_no)},
                        new AppointmentDialog.onCheckListener() {

                            @Override
                            public void userCheck(int newValue, String value) {

                                install5MainWallName.setText(value);
                                userSelectMainWall = (newValue == 0) ? "1" : "0";
                                appointmentNext.setEnabled(true);
                            }
                        });
                break;
        }

    }

    // 返回地址，二维码
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart by resultCode alone, not by the request codes 2, 3 and 10 used
        // when launching, so each block below matches any returning activity with that code.
        if (resultCode == RESULT_OK) {

            String areainfo = data.getStringExtra( "areainfo" );
            userSelectProvince_id = data.getStringExtra( "province_id" );
            userSelectCity_id = data.getStringExtra( "city_id" );
            userSelectDistrict_id = data.getStringExtra( "district_id" );

            userSelectProvince_name = data.getStringExtra( "province_name" );
            userSelectCity_name = data.getStringExtra( "city_name" );
            userSelectDistrict_name = data.getStringExtra( "district_name" );


            // All seven extras must be non-empty for the address to be taken; a result with a
            // province and city but no district, for example, is rejected as a whole.
            if ((isFull( areainfo ) && isFull( userSelectProvince_id ) && isFull(
                    userSelectCity_id ) && isFull( userSelectDistrict_id )) && (isFull(
                    userSelectProvince_name ) && isFull( userSelectCity_name ) && isFull(
                    userSelectDistrict_name ))) {

                userSelectAreaInfo = areainfo;
                install2InAddress.setText( userSelectAreaInfo );

            } else {
                install2InAddress.setText( userSelectAreaInfo = "" );

                // Clearing every id and name with the area text keeps the submit from sending
                // parts of an earlier address once the new one is rejected.
                userSelectDistrict_name = userSelectCity_name = userSelectProvince_name = userSelectDistrict_id = userSelectCity_id = userSelectProvince_id = userSelectAreaInfo = "";
                CommonUtil.showToast( context, getString( R.string.appoint_address_nodata ) );
            }
        }

        // RESULT_QR is the result code from the scanner; its QRResult fills the MAC box and fires the
        // TextWatcher.
        if (CaptureActivity.RESULT_QR == resultCode) {
            String qrResult = data.getStringExtra("QRResult");
            install4Input.setText( qrResult );
        }

        // RESULT_ORDER_INFO comes from the order-history picker and copies that order's address
        // into the form.
        if (InstallOrderInfoAdapter.RESULT_ORDER_INFO == resultCode) {
            InstallOrderInfoBean bean = (InstallOrderInfoBean) data
                    .getSerializableExtra("orderInfoBean");

            if (bean != null) {
                // Area text is the three names joined with no separator, the same format
                // parseInstallOrderInfo uses for the first history entry.
                userSelectAreaInfo = bean.getProvinceName()
                        + bean.getCityName() + bean.getDistrictName();
                // Only the contact name is copied from the order; the phone box keeps whatever the
                // user typed.
                install2InName.setText(bean.getContactPerson());
                install2InAddress.setText(userSelectAreaInfo);
                install2InAddress2.setText(bean.getAddress());

                userSelectProvince_id = bean.getProvinceId();
                userSelectProvince_name = bean.getProvinceName();
                userSelectCity_id = bean.getCityId();
                userSelectCity_name = bean.getCityName();
                userSelectDistrict_id = bean.getDistrictId();
                userSelectDistrict_name = bean.getDistrictName();
                userInputAddressDetail = bean.getAddress();
            }
        }

        super.onActivityResult( requestCode, resultCode, data );
    }

    // 是否为空
    private boolean isFull(String str) {
        return !TextUtils.isEmpty(str);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean mRet = false;
        // BACK runs showLastSetp and returns false without calling super, so it never closes the
        // screen by itself; it only steps back or reaches showRemind. Other keys keep the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showLastSetp();
                mRet = false;
                break;
            default:
                mRet = super.onKeyDown(keyCode, event);
                break;
        }
        return mRet;
    }

    // 上一步
    private void showLastSetp() {
        // Step 0 and the done page both go through showRemind; on the done page that finishes at
        // once, on step 0 it asks before quitting.
        if (0 == currentPageStep || (currentActivityState == INSTALL && currentPageStep == 5) || (currentActivityState == REPAIR && currentPageStep == 4)) {
            showRemind();
        }

        if (currentActivityState == INSTALL) {
            // The done page is excluded so a finished booking cannot be stepped back into; moving
            // back re-enables Next because the earlier pages were already filled.
            if (currentPageStep > 0 && currentPageStep != 5) {
                appointmentNext.setEnabled(true);
                // Pre-decrement, so the image and the pager both use the new step; from step 3
                // this shows image 2 and page 2.
                appointmentCutline.setBackgroundResource(intallImgs[--currentPageStep]);
                appointmentProcess.setCurrentItem(currentPageStep);

                // Hides the keyboard left open by a text box on the page being left; the repair
                // branch below does not do this.
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } else if (currentActivityState == REPAIR) {
            if (currentPageStep > 0 && currentPageStep != 4) {
                appointmentNext.setEnabled(true);
                appointmentCutline.setBackgroundResource(repairImgs[--currentPageStep]);
                appointmentProcess.setCurrentItem(currentPageStep);
            }
        }
    }

    // 未完成提示
    private void showRemind() {
        // On the done page the booking is already submitted, so the screen closes with no
        // question.
        if ((currentActivityState == INSTALL && currentPageStep == 5) || (currentActivityState == REPAIR && currentPageStep == 4)) {
            finish();
        } else {

            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
                    context);
            // The positive button, labelled with the cancel string, only dismisses; the negative
            // one, labelled with the confirm string, closes the activity and drops the entered
            // data.
            builder.setTitle("")
                    .setMessage(R.string.appoint_give_up)
                    .setPositiveButton(
                            getString(R.string.addaddress_cancle),
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton(
                            getString(R.string.addextension_sure),
                            new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });

            CustomAlertDialog dialog = builder.create();
            builder.setHideDialogTitle(true);
            dialog.show();
        }
    }

    // 格式化date
    private String disposeDate(DateTime date) {
        // Builds year-month-day with no zero padding, so single-digit months and days stay one
        // digit; the year comes from getYearOfEra.
        return date.getYearOfEra() + "-" + date.getMonthOfYear() + "-"
                + date.getDayOfMonth();
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.appointment_next:

                // Each case does the work for leaving that step; the shared block after the switch
                // then advances steps 0 to 2, while steps 3 and 4 move on only when their requests
                // succeed.
                switch (currentPageStep) {
                    // Leaving step 0 attaches the name watcher and starts the order-history
                    // request that prefills the contact and address on page 1.
                    case 0:
                        // 页面2
                        initInstallPage2();
                        getInstallOrderInfo();
                        break;
                    // Fields are copied from the boxes here; a non-empty phone that
                    // Maths.isMobileNO rejects stops with its own message before the generic
                    // missing-data check runs.
                    case 1:
                        // 进页面3之前判断数据
                        userInputName = install2InName.getText().toString()
                                .trim();
                        userInputPhone = install2InPhone.getText().toString()
                                .trim();
                        if (TextTools.isNotNULL(userInputPhone)) {
                            if (!Maths.isMobileNO(userInputPhone)) {
                                CommonUtil
                                        .showToast(context, getString(R.string.appoint_phone_nosure));
                                return;
                            }
                        }
                        userInputAddressDetail = install2InAddress2.getText().toString().trim();
                        // Any empty value, or an area never picked, keeps the user on this page;
                        // return also skips the advance block after the switch.
                        if (!TextTools.isNotNULL(userInputName)
                                || !TextTools.isNotNULL(userInputPhone)
                                || !TextTools.isNotNULL(userInputAddressDetail)
                                || !TextTools.isNotNULL(userSelectAreaInfo)) {
                            CommonUtil.showToast(context, getString(R.string.appoint_nodata));
                            return;
                        }
                        // 页面3, 页面4
                        initInstallPage3_4();

                        break;
                    // No case exists for step 2: the product choice is saved in the row click, and
                    // the block after the switch moves straight to step 3.
                    case 3:
                        // The MAC goes through two requests, existence then use; this step
                        // advances only from requestIsUsedMac's success handler.
                        userInputMac = install4Input.getText().toString().trim();
                        requestIsExistMac();
                        break;
                    // Step 4 submits only in install mode; in repair mode step 4 is the done page,
                    // where Next is hidden. The progress dialog and disabled Next block a second
                    // submit until the reply arrives.
                    case 4:
                        if (currentActivityState == INSTALL) {
                            String input = install5Special.getText().toString().trim();
                            // An empty special-requirements box falls back to the default remark
                            // set in setLayout.
                            if (TextUtils.isEmpty(input)) {
                                input = userInputSpecial;
                            }
                            userInputSpecial = input;
                            PromptManager.getInstance(this).showProgressDialog();
                            appointmentNext.setEnabled(false);
                            requestInsertInstallion();
                        }
                        break;
                }

                // Covers steps 0 to 2 only. Next is disabled before each new page so that page's
                // own checks must enable it again.
                if (currentPageStep < 3) {
                    if (currentActivityState == INSTALL) {
                        appointmentNext.setEnabled(false);
                        appointmentCutline
                                .setBackgroundResource(intallImgs[++currentPageStep]);
                        appointmentProcess.setCurrentItem(currentPageStep);
                    } else if (currentActivityState == REPAIR) {
                        appointmentNext.setEnabled(false);
                        appointmentCutline
                                .setBackgroundResource(repairImgs[++currentPageStep]);
                        appointmentProcess.setCurrentItem(currentPageStep);
                    }

                }

                break;
            case R.id.appoint_install_1:
                // 时间
                initInstallPage1();
                break;
            case R.id.appoint_install_2_in_panel:
                String checkPhone = install2InPhone.getText().toString().trim();
                // A non-empty phone that fails the check is cleared before the address picker
                // opens, so the page-1 Next cannot pass with it.
                if ((!Maths.isMobileNO(checkPhone) && !TextUtils.isEmpty(checkPhone))) {
                    CommonUtil.showToast(context, getString(R.string.appoint_phone_nosure));
                    install2InPhone.setText("");
                }
                // 地址选择弹出框
                intent = new Intent();
                intent.setClass(context, AddressDialogActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.appoint_install_2_other_btn:
                intent = new Intent();
                Bundle bundle = new Bundle();
                // The whole history result goes to InstallOrderInfoActivity; a pick comes back
                // with RESULT_ORDER_INFO and is handled in onActivityResult.
                bundle.putSerializable("orderInfoBean", orderInfoBean);
                intent.setClass(context, InstallOrderInfoActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
                break;
            case R.id.install_4_scan_panel:
                startActivityForResult(new Intent(this, CaptureActivity.class), 10);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.install_4_scan_help_panel:
                // Toggles the help image and swaps the arrow drawable, using helpImgShow as the
                // current state.
                if (helpImgShow) {
                    install4HelpImg.setVisibility(View.VISIBLE);
                    install4HelpArrow.setBackgroundResource(R.drawable.uparrow);
                    helpImgShow = false;
                } else {
                    install4HelpImg.setVisibility(View.GONE);
                    install4HelpArrow.setBackgroundResource(R.drawable.downarrow);
                    helpImgShow = true;
                }

                break;
            // Tapping anywhere on the done page closes the activity.
            case R.id.appoint_install_6:
                // 完成
                finish();
                break;
            case R.id.appoint_install_5_type:
                // type
                initInstallPage5(StyleInstallType);
                break;
            case R.id.appoint_install_5_myrock:
                // 天瓶
                initInstallPage5(StyleMyRock);
                break;
            case R.id.appoint_install_5_mainwall:
                initInstallPage5(StyleMainWall);
                break;
        }
    }

    /**
     * First of the two MAC checks: status 200 with isValid 1 leads on to requestIsUsedMac, isValid
     * 0 shows the not-found message, and any other status or value shows the server message. Parse
     * errors and network failures change nothing, so the user stays on step 3.
     */
    private void requestIsExistMac() {
        LetvShopAcyncHttpClient http = new LetvShopAcyncHttpClient(
                CookieUtil.getuCookie(), true,
                27);

        // Fields put in the map from getEncryBodyMap are what the post sends; this request carries
        // only macId.
        Map<String, String> bodyMap = http.getEncryBodyMap();
        bodyMap.put("macId", userInputMac);

        http.postMethod("https://service-api.example/api/query/checkMac.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObj = new JSONObject(content);
                    int status = jsonObj.optInt("status");
                    String message = jsonObj.optString("message");

                    if (200 == status) {
                        JSONObject result = jsonObj.optJSONObject("result");
                        if (result != null) {
                            int isValid = result.optInt("isValid");
                            switch (isValid) {
                                case 0:
                                    // 不存在
                                    CommonUtil.showToast(context, getString(R.string.macnum_nosure));
                                    break;
                                case 1:
                                    // 存在,是否被使用
                                    requestIsUsedMac();
                                    break;
                                default:
                                    CommonUtil.showToast(AppointmentInstallActivity.this, message);
                            }
                        }
                    } else {
                        CommonUtil.showToast(AppointmentInstallActivity.this, message);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Second MAC check; on status 200 it performs the step-3 advance that the Next click left out.
     */
    private void requestIsUsedMac() {
        LetvShopAcyncHttpClient http = new LetvShopAcyncHttpClient(
                CookieUtil.getuCookie(), true,
                27);

        Map<String, String> bodyMap = http.getEncryBodyMap();
        bodyMap.put("macId", userInputMac);

        http.postMethod("https://service-api.example/api/service/verificationMacId.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObj = new JSONObject(content);
                    String message = jsonObj.optString("message");
                    int status = jsonObj.optInt("status");

                    if (200 == status) {
                        // The step test keeps a late reply from moving the pager if the user has
                        // gone back in the meantime.
                        if (currentPageStep == 3) {
                            if (currentActivityState == INSTALL) {
                                appointmentNext.setEnabled(false);
                                appointmentCutline.setBackgroundResource(intallImgs[++currentPageStep]);
                                appointmentProcess.setCurrentItem(currentPageStep);
                            } else if (currentActivityState == REPAIR) {
                                // Repair mode has no options page, so the booking is submitted as
                                // soon as the MAC passes.
                                PromptManager.getInstance(AppointmentInstallActivity.this).showProgressDialog();
                                requestInsertInstallion();
                            }
                        }
                    } else {
                        CommonUtil.showToast(context, message);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Sends the whole booking; install mode calls it from step 4, repair mode from step 3 after
     * the MAC checks. Status 200 moves to the done page; any other status or a network failure
     * re-enables Next so the user can retry.
     */
    private void requestInsertInstallion() {
        // The server type is "2" for install and "1" for repair, values that differ from this
        // class's INSTALL = 3 and REPAIR = 2 constants.
        String type = currentActivityState == INSTALL ? "2" : "1";
        LetvShopAcyncHttpClient http = new LetvShopAcyncHttpClient(
                CookieUtil.getuCookie(), true,
                27);

        Map<String, String> bodyMap = http.getEncryBodyMap();
        bodyMap.put("applyType", "5");
        bodyMap.put("type", type);
        bodyMap.put("serviceTime", userSelectDate);
        bodyMap.put("contactPerson", userInputName);
        bodyMap.put("phone", userInputPhone);
        bodyMap.put("provinceId", userSelectProvince_id);
        bodyMap.put("provinceName", userSelectProvince_name);
        bodyMap.put("cityId", userSelectCity_id);
        bodyMap.put("cityName", userSelectCity_name);
        bodyMap.put("districtId", userSelectDistrict_id);
        bodyMap.put("districtName", userSelectDistrict_name);
        bodyMap.put("address", userInputAddressDetail);
        bodyMap.put("productName", userSelectProduct);
        bodyMap.put("mac", userInputMac);

        // Installation options go only with an install booking, and the wall and hanger flags only
        // with setup "2"; choosing row 1 in the type wheel therefore sends setup alone.
        if ("2".equals(type)) {
            bodyMap.put("setup", userSelectInstallType);
            if ("2".equals(userSelectInstallType)) {
                bodyMap.put("isBearingWall", userSelectMainWall);
                bodyMap.put("isHanger", userSelectMyRock);
            }
        }
        bodyMap.put("remarl", userInputSpecial);

        http.postMethod("https://service-api.example/api/service/insertInstall.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    // The progress dialog is closed before parsing, so a malformed reply still
                    // removes it; the exception is then swallowed with Next still disabled.
                    PromptManager.getInstance(AppointmentInstallActivity.this).closeProgressDialog();
                    JSONObject jsonObj = new JSONObject(content);
                    String message = jsonObj.optString("message");
                    int status = jsonObj.optInt("status");

                    // Each branch advances one step only when the pager is on the expected submit
                    // step, e.g. install step 4 to 5; setCurrentItem then shows the done page,
                    // where onPageScrolled hides Next.
                    if (200 == status) {
                        if (currentActivityState == INSTALL && currentPageStep == 4) {
                            appointmentNext.setEnabled(false);
                            appointmentCutline.setBackgroundResource(intallImgs[++currentPageStep]);
                        } else if (currentActivityState == REPAIR && currentPageStep == 3) {
                            appointmentNext.setEnabled(false);
                            appointmentCutline.setBackgroundResource(repairImgs[++currentPageStep]);
                        }
                        appointmentProcess.setCurrentItem(currentPageStep);
                        CommonUtil.showToast(context, getString(R.string.appoint_succeed));
                    } else {
                        appointmentNext.setEnabled(true);
                        CommonUtil.showToast(context, message);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable error) {
                PromptManager.getInstance(AppointmentInstallActivity.this).closeProgressDialog();
                appointmentNext.setEnabled(true);
                super.onFailure(error);
            }
        });
    }

    /**
     * Product rows filled by requestProductList; the adapter is handed this same list, so rows
     * added here also appear after the next notify.
     */
    public List<TvTypeList> productList = new ArrayList<TvTypeList>();

    private void requestProductList() {
        LetvShopAcyncHttpClient http = new LetvShopAcyncHttpClient(
                CookieUtil.getuCookie(), true,
                27);

        http.postMethod("https://service-api.example/api/query/getRepairGoodList.json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    PromptManager.getInstance(AppointmentInstallActivity.this).closeProgressDialog();
                    JSONObject jsonObj = new JSONObject(content);
                    int status = jsonObj.optInt("status");

                    // Each repairList entry becomes one unchecked row; metaValue is stored but
                    // only productName is shown and submitted.
                    if (200 == status) {
                        JSONObject resultObj = jsonObj.optJSONObject("result");
                        JSONArray repairList = resultObj.optJSONArray("repairList");

                        for (int i = 0; i < repairList.length(); i++) {
                            JSONObject repairItem = repairList.optJSONObject(i);
                            TvTypeList bean = new TvTypeList();
                            bean.name = repairItem.optString("productName");
                            bean.meta_value = repairItem.optString("metaValue");
                            productList.add(bean);
                        }
                        if (typeAdapter != null) {
                            typeAdapter.setTypeLists(productList);
                        }
                    } else {
                        CommonUtil.showToast(context, getString(R.string.nofind_product));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                CommonUtil.showToast(context, getString(R.string.nofind_product));
            }
        });
    }

    /**
     * Asks for the first page of up to 10 earlier receivers; the reply goes to
     * parseInstallOrderInfo to prefill page 1.
     */
    private void getInstallOrderInfo() {
        LetvShopAcyncHttpClient http = new LetvShopAcyncHttpClient(
                CookieUtil.getuCookie(), true,
                27);

        Map<String, String> bodyMap = http.getEncryBodyMap();
        bodyMap.put("pageNo", "1");
        bodyMap.put("pageSize", "10");

        http.postMethod("https://service-api.example/api/query/getHistoryReceiverInfo.json",
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        parseInstallOrderInfo(content);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        // Skips the toast when the activity is already closing.
                        if (AppointmentInstallActivity.this != null && !isFinishing()) {
                            CommonUtil.showToast(AppointmentInstallActivity.this, getString(R.string.nofind_product));
                        }
                    }
                });
    }

    private void parseInstallOrderInfo(String strJson) {

        // Registers the parser command under the name used by doCommand just below; it is
        // registered again on each call.
        getEAApplication().registerCommand("ParseInstallOrderInfo", ParseInstallOrderInfo.class);
        EARequest request = new EARequest();
        request.setData( strJson );
        doCommand("ParseInstallOrderInfo", request, new EAIResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onRuning(EAResponse eaResponse) {

            }

            @Override
            public void onSuccess(EAResponse eaResponse) {
                // The parsed bean carries the status, the message and a list of earlier orders; it
                // is kept for the other-address button.
                orderInfoBean = (InstallOrderInfoBean) eaResponse.getData();
                int status = orderInfoBean.getStatus();
                String message = orderInfoBean.getMessage();

                if (200 != status) {
                    CommonUtil.showToast(AppointmentInstallActivity.this, message);
                } else {
                    List<InstallOrderInfoBean> orderInfoList = orderInfoBean.getOrderInfosList();
                    if (orderInfoList != null && orderInfoList.size() > 0) {
                        // With a single earlier order there is nothing else to pick, so the
                        // other-address button shows only for two or more.
                        if (orderInfoList.size() < 2) {
                            install2OrtherOrderBtn.setVisibility(View.GONE);
                        } else {
                            install2OrtherOrderBtn.setVisibility(View.VISIBLE);
                        }

                        // The first order prefills the name, area and street address and all id
                        // and name fields used by the submit.
                        InstallOrderInfoBean bean = orderInfoList.get(0);
                        if (bean != null) {
                            userSelectAreaInfo = bean.getProvinceName() + bean.getCityName() + bean.getDistrictName();
                            install2InName.setText(bean.getContactPerson());
                            install2InAddress.setText(userSelectAreaInfo);
                            install2InAddress2.setText(bean.getAddress());

                            userSelectProvince_id = bean.getProvinceId();
                            userSelectProvince_name = bean.getProvinceName();
                            userSelectCity_id = bean.getCityId();
                            userSelectCity_name = bean.getCityName();
                            userSelectDistrict_id = bean.getDistrictId();
                            userSelectDistrict_name = bean.getDistrictName();
                            userInputAddressDetail = bean.getAddress();
                        }
                    } else {
                        // With no history every address field is reset to empty, so page 1 must be
                        // filled by hand.
                        userSelectAreaInfo = "";
                        install2InName.setText("");
                        install2InAddress.setText("");
                        install2InAddress2.setText("");

                        userSelectProvince_id = "";
                        userSelectProvince_name = "";
                        userSelectCity_id = "";
                        userSelectCity_name = "";
                        userSelectDistrict_id = "";
                        userSelectDistrict_name = "";
                        userInputAddressDetail = "";
                        install2OrtherOrderBtn.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(EAResponse eaResponse) {

            }

            @Override
            public void onFinish() {

            }
        },false);
    }

    /**
     * One product row: the shown name, the server's metaValue and whether its check mark is shown.
     */
    public class TvTypeList {
        public String name;
        public boolean isCheck;
        public String meta_value;
    }

    /**
     * List adapter for page 2; building it starts the product-list request, and tapping a row
     * records userSelectProduct and enables Next.
     */
    private class ProductTypeAdapter extends BaseAdapter {

        private List<TvTypeList> products = new ArrayList<TvTypeList>();

        public ProductTypeAdapter() {
            requestProductList();
        }

        /**
         * Keeps the given list itself as products, so it shares that list with the activity's
         * productList.
         */
        public void setTypeLists(List<TvTypeList> list) {
            products = list;
            notifyDataSetChanged();
        }

        public List<TvTypeList> getTypeLists() {
            return products;
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated for every position; convertView is not reused.
            convertView = View.inflate(parent.getContext(),
                    R.layout.item_appointment_install, null);
            final TvTypeList obj = products.get(position);
            View checkPic = convertView.findViewById(R.id.appoint_install_3_item_chk_pic);
            TextView tv = (TextView) convertView.findViewById(R.id.appoint_install_3_item_name);
            checkPic.setVisibility(obj.isCheck ? View.VISIBLE : View.INVISIBLE);
            tv.setText(obj.name);
            convertView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clears every row before toggling the tapped one, so at most one is checked;
                    // since the tapped row was just cleared, the toggle always sets it true, and
                    // tapping a checked row keeps it checked.
                    for (TvTypeList itemObj : products) {
                        itemObj.isCheck = false;
                    }
                    obj.isCheck = !obj.isCheck;
                    userSelectProduct = obj.name;
                    Selected = true;
                    appointmentNext.setEnabled(true);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

    }

    /**
     * Pager adapter over a fixed array of step views; pages are added to and removed from the
     * container, but the views themselves are kept for reuse.
     */
    private class InstallAdapter extends PagerAdapter {

        private LinearLayout[] stepViews;

        /**
         * Each step view is wrapped in its own MATCH_PARENT by WRAP_CONTENT LinearLayout, and the
         * wrapper, not the step view, is what the pager adds and compares.
         */
        public InstallAdapter(View[] stepViews) {
            // 每个步骤页面包一层LinearLayout
            this.stepViews = new LinearLayout[stepViews.length];
            for (int i = 0; i < stepViews.length; i++) {
                LinearLayout linear = new LinearLayout(context);
                linear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                linear.addView(stepViews[i]);
                this.stepViews[i] = linear;
            }
        }

        @Override
        public int getCount() {
            return stepViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the wrapper view itself as the key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the wrapper from the pager but keeps it in stepViews, so instantiateItem can
            // add the same view again later.
            container.removeView(stepViews[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View viewObj = stepViews[position];
            container.addView(viewObj);
            return viewObj;
        }

    }

}
