/*
 * Shows the signed-in member's profile: name and avatar, growth value with its tier label and
 * badge, phone binding state, membership validity, and buttons to claim birthday or upgrade gift
 * packages. initData fills most views from a MemberCenterInfoItem taken from the launch bundle, or
 * shows defaults when no bundle is set. Clicks go through one shared listener that either opens a
 * web page, starts the address screen, or sets packageType and calls getGiftBag. getGiftBag posts
 * the claim and hands the raw reply to giftBagJson, which parses it through the ParserGiftBag
 * command and greys out the claimed button on status 200.
 */
package com.letv.letvshop.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.command.ParserGiftBag;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.entity.MemberCenterInfoItem;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.model.logon_model.ILogonModel;
import com.letv.letvshop.reactnative.address.ReactJSAddressActivity;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.widgets.PromptManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Map;

/**
 * @Project：LetvShop
 * @Description： 我的资料
 */
public class MyInformationActivity extends BaseActivity {
    @EAInjectView(id = R.id.my_head_default_img)
    private ImageView my_head_default_img;//头像
    @EAInjectView(id = R.id.my_class_img)
    private ImageView my_class_img;//等级图片
    @EAInjectView(id = R.id.my_username_tv)
    private TextView my_username_tv;//用户名
    @EAInjectView(id = R.id.grow_up_tv)
    private TextView grow_up_tv;//成长值
    @EAInjectView(id = R.id.class_show_tv)
    private TextView class_show_tv;//成长排名
    @EAInjectView(id = R.id.gift_bag_rl)
    private RelativeLayout gift_bag_rl;//礼包区域
    @EAInjectView(id = R.id.validity_ll)
    private LinearLayout validity_ll;//会员有效期
    @EAInjectView(id = R.id.birthday_bag_ll)
    private LinearLayout birthday_bag_ll;//生日福利
    @EAInjectView(id = R.id.upgrade_gitf_ll)
    private LinearLayout upgrade_gitf_ll;//升级福利
    @EAInjectView(id = R.id.phone_binding_rl)
    private RelativeLayout phone_binding_rl;//手机绑定
    @EAInjectView(id = R.id.see_member_introduce_rl)
    private RelativeLayout see_member_introduce_rl;//查看会员特权
    @EAInjectView(id = R.id.get_growup_value_rl)
    private RelativeLayout get_growup_value_rl;//如何获取成长值
    @EAInjectView(id = R.id.see_member_address_rl)
    private RelativeLayout see_member_address_rl;//查看常用地址
    @EAInjectView(id = R.id.phone_binding_state_tv)
    private TextView phone_binding_state_tv;//手机绑定状态
    @EAInjectView(id = R.id.time_tv)
    private TextView time_tv;//时间
    @EAInjectView(id = R.id.upgrade_gift_button_tv)
    private TextView upgrade_gift_button_tv;//升级领取按钮
    @EAInjectView(id = R.id.birthday_gift_button_tv)
    private TextView birthday_gift_button_tv;//生日领取按钮
    @EAInjectView(id = R.id.arrows_imageView1)
    private ImageView arrows_imageView1;//手机绑定箭头
    /**
     * Fetched from ModelManager in initData; no other code shown here reads it.
     */
    private ILogonModel logonModel;
    /**
     * Extras returned by getBundle in onCreate; initData shows default values when this is null
     * and reads the member data from it otherwise.
     */
    private Bundle bundle;//会员中心传值
    /**
     * Stays null when there is no bundle; the phone-binding click checks for null before reading
     * it.
     */
    private MemberCenterInfoItem infoItem;//会员中心实体类
    /**
     * Must be set before getGiftBag runs, because getGiftBag reads this field rather than taking
     * the type as a parameter.
     */
    private String packageType;//  礼包类型 1: 生日福利 2: 升级福利


    /********会员详情　start*******/
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding).showImageForEmptyUri(R.drawable.letv_loadding)
            .showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(100))
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    /********会员详情　end*******/
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One listener serves every clickable row and both gift buttons, and branches on the view id.
     * The gift buttons are given this listener only in initData, and only when their package is
     * open.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.phone_binding_rl://手机绑定，未绑定时打开绑定页面
                    if (infoItem != null) {
                        // Nothing happens when the phone is already bound (value 1), so a bound
                        // row does not react to taps.
                        if (infoItem.getIsBindingPhone() != 1) {
                            ModelManager.getInstance().getWebKitModel().showWebPage(MyInformationActivity.this, 27, "https://sso.shop.example/user/setUserStatus?from=mobile_shop&next_action=http://sso.shop.example/user/mChangeBindMobile?next_action=http://closewebview.com");
                        }
                    } else {
                        // With no member data the binding state is unknown, so the binding page
                        // opens as if the phone were unbound.
                        ModelManager.getInstance().getWebKitModel().showWebPage(MyInformationActivity.this, 27, "https://sso.shop.example/user/setUserStatus?from=mobile_shop&next_action=http://sso.shop.example/user/mChangeBindMobile?next_action=http://closewebview.com");
                    }
                    break;
                case R.id.birthday_gift_button_tv://生日福利按钮
                    // The type is written to the field first, so the request built in getGiftBag
                    // carries "1". The clicked view is passed along so the reply can update the
                    // right button.
                    packageType = "1";
                    getGiftBag(birthday_gift_button_tv);
                    break;
                case R.id.upgrade_gift_button_tv://升级福利按钮
                    packageType = "2";
                    getGiftBag(upgrade_gift_button_tv);
                    break;
                case R.id.see_member_introduce_rl://会员特权
                    ModelManager.getInstance().getWebKitModel().showWebPage(MyInformationActivity.this, 30, "http://mhome.shop.example/api/service/getMemberDesc.do?type=0");
                    break;
                case R.id.get_growup_value_rl://如何获取成长值
                    ModelManager.getInstance().getWebKitModel().showWebPage(MyInformationActivity.this, 31, "http://mhome.shop.example/api/service/getMemberDesc.do?type=1");
                    break;
                case R.id.see_member_address_rl://程看常用地址
                    Bundle bundleAddress = new Bundle();
                    // The address screen receives source "2" in its bundle.
                    bundleAddress.putString("source", "2");
                    intoActivity(ReactJSAddressActivity.class, bundleAddress);
                    break;
                default:
                    break;

            }
        }
    };


    @Override
    protected void setLayout() {
        setContentView(R.layout.myinformation);
    }

    @Override
    protected void initView() {
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void initData() {
        titleUtil.setTitle(getString(R.string.my_information_title));
        logonModel = ModelManager.getInstance().getLogonModel();
        // With no launch data the screen shows growth 0, the lowest tier label, the class0 badge
        // and the selector background that marks the binding row as tappable. The gift and
        // validity sections keep their layout state.
        if (bundle == null) {//默认显示
            grow_up_tv.setText(getString(R.string.grow_value) + "0");
            class_show_tv.setText(getString(R.string.register_member));
            my_class_img.setBackgroundResource(R.drawable.membercenter_class0);
            phone_binding_rl.setBackgroundResource(R.drawable.member_rl_color_selector);
        } else {
            // The member entity must be stored under the key "memberInfo"; the branch below
            // dereferences it with no null check.
            infoItem = (MemberCenterInfoItem) bundle.getSerializable("memberInfo");//会员中心传值
            /**
             *  礼包
             *  如果都未开启则全部隐藏
             */
            if (infoItem.getIsBirthdayPackage() == 0 && infoItem.getIsUpgradePackage() == 0) {
                // The whole gift area is hidden only when both flags are 0. Otherwise each row is
                // shown or hidden on its own flag.
                gift_bag_rl.setVisibility(View.GONE);
            } else {
                gift_bag_rl.setVisibility(View.VISIBLE);
                //判断生日福利是否开启领取
                if (infoItem.getIsBirthdayPackage() != 0) {
                    birthday_bag_ll.setVisibility(View.VISIBLE);
                    birthday_gift_button_tv.setText(getString(R.string.get));
                    birthday_gift_button_tv.setTextColor(getResources().getColor(R.color.red_f45353));
                    birthday_gift_button_tv.setBackgroundResource(R.drawable.btn_membercenter_get);
                    // The click listener is attached here and not in setListener, so a closed
                    // package's button never receives clicks.
                    birthday_gift_button_tv.setOnClickListener(clickListener);
                } else {
                    birthday_bag_ll.setVisibility(View.GONE);
                }
                //判断升级福利是否开启领取
                if (infoItem.getIsUpgradePackage() != 0) {
                    upgrade_gitf_ll.setVisibility(View.VISIBLE);
                    upgrade_gift_button_tv.setText(getString(R.string.get));
                    upgrade_gift_button_tv.setTextColor(getResources().getColor(R.color.red_f45353));
                    upgrade_gift_button_tv.setBackgroundResource(R.drawable.btn_membercenter_get);
                    upgrade_gift_button_tv.setOnClickListener(clickListener);
                } else {
                    upgrade_gitf_ll.setVisibility(View.GONE);
                }
            }
            //手机绑定
            if (infoItem.getIsBindingPhone() == 1) {//已绑定
                // Masking runs only for an 11-character number. Characters 3 to 6 become
                // asterisks, so "12345678901" is shown as "123****8901". Any other length leaves
                // the text and arrow as set in the layout.
                if (TextTools.isNotNULL(infoItem.getMobile()) && infoItem.getMobile().length() == 11) {
                    String phoneNum = infoItem.getMobile().replace(infoItem.getMobile().substring(3, 7), "****");
                    phone_binding_state_tv.setText(phoneNum);
                    // A bound phone cannot be changed from here, so the arrow is hidden. The plain
                    // white background replaces the pressed-state selector.
                    arrows_imageView1.setVisibility(View.GONE);
                }
                phone_binding_rl.setBackgroundResource(R.color.white);
            } else {//未绑定
                phone_binding_state_tv.setText(getString(R.string.unbinding));
                phone_binding_rl.setBackgroundResource(R.drawable.member_rl_color_selector);
            }

            // Stays 0 when the growth string is null or empty, which selects the lowest tier
            // label.
            int memberGrowupInt = 0;//成长值转化int,用于下面判断使用
            if (TextTools.isNotNULL(infoItem.getMemberGrowth())) {
                // The string must be a base-10 integer; Integer.valueOf throws
                // NumberFormatException for anything else.
                memberGrowupInt = Integer.valueOf(infoItem.getMemberGrowth());
            }
            // The tier label comes from fixed ranges: below 1, 1 to 2999, 3000 to 9999, 10000 to
            // 29999, and 30000 and up. For example 2999 gives the one-drill label and 3000 the
            // two-drill label.
            if (memberGrowupInt < 1) {//游客的成长值小于1
                class_show_tv.setText(getString(R.string.register_member));
            } else if (memberGrowupInt >= 1 && memberGrowupInt < 3000) {
                class_show_tv.setText(getString(R.string.one_drill_lefans));
            } else if (memberGrowupInt >= 3000 && memberGrowupInt < 10000) {
                class_show_tv.setText(getString(R.string.two_drill_lefans));
            } else if (memberGrowupInt >= 10000 && memberGrowupInt < 30000) {
                class_show_tv.setText(getString(R.string.three_drill_lefans));
            } else if (memberGrowupInt >= 30000) {
                class_show_tv.setText(getString(R.string.four_drill_lefans));
            }
            // The badge is chosen from the level string, separately from the growth tier, so the
            // two can disagree. A level outside "0" to "4" leaves the badge from the layout
            // unchanged.
            if (!TextUtils.isEmpty(infoItem.getMemberLevel())) {
                switch (infoItem.getMemberLevel()) {
                    case "0"://准会员
                        my_class_img.setBackgroundResource(R.drawable.membercenter_class0);
                        break;
                    case "1"://初级乐粉
                        my_class_img.setBackgroundResource(R.drawable.membercenter_class1);
                        break;
                    case "2"://中级乐粉
                        my_class_img.setBackgroundResource(R.drawable.membercenter_class2);
                        break;
                    case "3"://高级乐粉
                        my_class_img.setBackgroundResource(R.drawable.membercenter_class3);
                        break;
                    case "4"://铁杆乐粉
                        my_class_img.setBackgroundResource(R.drawable.membercenter_class4);
                        break;
                }
            }
            //成长值
            if (TextUtils.isEmpty(infoItem.getMemberGrowth())) {
                grow_up_tv.setText(getString(R.string.grow_value) + "0");
            } else {
                // The raw growth string is appended as received, not the parsed integer.
                grow_up_tv.setText(getString(R.string.grow_value) + infoItem.getMemberGrowth());
                //会员有效期
                if (TextUtils.isEmpty(infoItem.getLevel_start_date()) || TextUtils.isEmpty(infoItem.getLevel_end_date())) {
                    validity_ll.setVisibility(View.GONE);
                } else {
                    validity_ll.setVisibility(View.VISIBLE);
                    // Shown as start date, then the end-separator string, then end date.
                    time_tv.setText(infoItem.getLevel_start_date() + getString(R.string.memberf_end) + infoItem.getLevel_end_date());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, so the bundle is in place when the member data is loaded.
        bundle = getBundle();
    }

    @Override
    protected void onResume() {
        // Name and avatar are reloaded on every resume from the global user object, so changes
        // made on other screens appear when the user returns.
        my_username_tv.setText(AppApplication.user.getCOOKIE_NICKNAME());
        // The avatar URL is derived from the user-info cookie value. The shared options show a
        // placeholder while loading, on empty URL and on failure.
        imageLoader.displayImage(Maths.getUserImage(AppApplication.user.getCOOKIE_USER_INFO()), my_head_default_img, options);
        super.onResume();
    }

    @Override
    protected void setListener() {
        // The gift buttons are left out here because initData wires them only when their package
        // is open.
        phone_binding_rl.setOnClickListener(clickListener);
        see_member_introduce_rl.setOnClickListener(clickListener);
        get_growup_value_rl.setOnClickListener(clickListener);
        see_member_address_rl.setOnClickListener(clickListener);
    }


    /**
     * 领取礼包
     */
    public void getGiftBag(final View v) {
        // The client is built with the user cookie, so the claim is made for the signed-in
        // account.
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        // Request parameters go into the map returned by the client, and packageType is added
        // beside whatever entries it already holds.
        Map<String, String> devicenMap = client.getEncryBodyMap();
        devicenMap.put("packageType", packageType);
        client.postMethod("https://member.shop.example/api/service/sendPackage.json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                // The reply is parsed before logging. The view is passed through so the parser
                // callback knows which button to update.
                giftBagJson(content, v);
                EALogger.i("http", "会员中心发礼包:" + content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // Only transport failures reach here. A reply with a non-200 status is reported by
                // giftBagJson as a toast instead.
                PromptManager.getInstance(MyInformationActivity.this).showErrorDialog(getString(R.string.get_the_failure_try_again));
                super.onFailure(error);
            }

        });

    }

    public void giftBagJson(String content, final View v) {
        // Registering on every call maps the same name to the same class each time, so repeated
        // claims reuse the command.
        getEAApplication().registerCommand("ParserGiftBag", ParserGiftBag.class);
        EARequest request = new EARequest();
        request.setData(content);
        // The two trailing false arguments are passed through to doCommand unchanged.
        doCommand("ParserGiftBag", request, new EAIResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EAResponse response) {
                BaseList baseList = (BaseList) response.getData();
                // Any status other than 200 counts as a failed claim and leaves the button active
                // so the user can retry.
                if (baseList.getMsgInfo().getStatus() != 200) {
                    CommonUtil.showToast(MyInformationActivity.this, getString(R.string.get_the_failure_try_again));
                } else {
                    switch (v.getId()) {
                        case R.id.birthday_gift_button_tv:
                            birthday_gift_button_tv.setText(getString(R.string.already_get));
                            birthday_gift_button_tv.setTextColor(getResources().getColor(R.color.gray_cccdcd));
                            birthday_gift_button_tv.setBackgroundResource(R.drawable.btn_membercenter_got);
                            // Making the button unclickable stops a second claim of the same
                            // package from this screen until initData runs again.
                            birthday_gift_button_tv.setClickable(false);
                            CommonUtil.showToast(MyInformationActivity.this, getString(R.string.birthday_gift_get_success));
                            break;
                        case R.id.upgrade_gift_button_tv:
                            upgrade_gift_button_tv.setText(getString(R.string.already_get));
                            upgrade_gift_button_tv.setBackgroundResource(R.drawable.btn_membercenter_got);
                            upgrade_gift_button_tv.setTextColor(getResources().getColor(R.color.gray_cccdcd));
                            // Same greying as the birthday case; only the order of the text colour
                            // and background calls differs.
                            upgrade_gift_button_tv.setClickable(false);
                            CommonUtil.showToast(MyInformationActivity.this, getString(R.string.upgrade_gift_get_success));
                            break;
                    }

                }
            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onFinish() {
            }

            // Parser failures are ignored, so the user sees no message and the button stays as it
            // was.
            @Override
            public void onFailure(EAResponse response) {

            }
        }, false, false);
    }
}
