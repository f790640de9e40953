/*
 * Runs the app's startup from the splash Activity and decides where the user goes next.
 * launchStartWelcome stores the Activity, and onlyJumpNext picks one of four paths: a blocking
 * exit dialog for a mismatched build, the licence dialog for inlay builds, or startHandler.
 * startHandler goes through runtime permissions on API 23+ and then reaches launch(). launch
 * either runs the normal home-init flow, or, when the intent carries push extras, records type and
 * ad_link and posts this object to a Handler. The posted run() then opens the matching screen. All
 * state lives in fields of one instance, so every call must go to the same object after
 * launchStartWelcome.
 */
package com.letv.letvshop.model.start_model;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.MovieDetailsActivity;
import com.letv.letvshop.activity.MovieListTabActivity;
import com.letv.letvshop.activity.MyCouponListActivity;
import com.letv.letvshop.activity.ShopMainActivity;
import com.letv.letvshop.activity.SplashActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.model.APPHomeInitModel;
import com.letv.letvshop.model.ZalvozoLoginModel;
import com.letv.letvshop.model.logon_model.ILogonModel;
import com.letv.letvshop.modelImpl.IBribery;
import com.letv.letvshop.reactnative.order.ReactJsOrderDetailActivity;
import com.letv.letvshop.reactnative.order.ReactJsOrderListActivity;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.PermissionHelperUtil;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.util.TextTools;
import com.letv.shared.widget.LeLicenceDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Runnable so launch() can post this same instance with a delay, and run() can read the
 * type and ad_link that launch() stored.
 */
@SuppressWarnings("deprecation")
public class StartWelcome implements Runnable {
    /**
     * Set only by launchStartWelcome. Every dialog, navigation and finish uses it, so
     * launchStartWelcome must be called before any other public method.
     */
    private Activity activity;
    /**
     * These progress views stay null until showProgressView first runs. The null check there on
     * mProgressLinear keeps them from being looked up twice.
     */
    private LinearLayout mProgressLinear = null;
    private TextView mProgressText = null;
    private ImageView mProgressImage = null;
    /**
     * reqeustMPermission replaces this with the permissions still to be granted. The permission
     * callback later compares its size with the Integer it receives.
     */
    private List<String> needPermissonList = new ArrayList<String>();
    private boolean isShowInlayAgreementDialog = false;//内置版本同意用户协议后才进行权限检查
    /**
     * Set to true once permissions have been requested, so that a repeated checkMPermissons call
     * does not send a second request.
     */
    private boolean isCheckPermissionDialog = false;



    private LeLicenceDialog leLicenceDialog;
    private ILogonModel logonModel;



    /**
     * Extras of the launching intent, read in launch(). Null means a plain launch with no push
     * data.
     */
    Bundle bund;

    /**
     * type and ad_link are filled by launch() from the push extras and read by run() about one
     * second later. type selects the switch branch and ad_link is its argument (product id, URL,
     * page index, order id or program id).
     */
    private int type;
    private String ad_link;
    private boolean ad_isalive = false;
    /**
     * Rebuilt in run() for the product branches and passed on as the serializable "advs" extra.
     */
    private Advertise advs;
    /**
     * Whether the device has the Letv account authenticator
     */
    private boolean isLePhone;
    /**
     * Together with isLePhone, fixed once in the constructor and read by onlyJumpNext and
     * checkMPermissons.
     */
    private boolean isLetvInlay;

    /**
     * Both flags are read only here. Later changes inside ModelManager are not seen by this
     * instance.
     */
    public StartWelcome() {
        ModelManager modelManager = ModelManager.getInstance();
        isLePhone = modelManager.getLogonModel().hasLetvAuthenticator();
        isLetvInlay = modelManager.isLetvInlay();
    }

    /**
     * Entry point. It must get the splash Activity, because everything afterwards navigates from
     * or finishes it.
     */
    public void launchStartWelcome(Activity activity) {
        this.activity = activity;
        onlyJumpNext();
    }

    /**
     * Decision order matters. Example: an inlay build (isLetvInlay true) on a device without the
     * authenticator, with getLogState() false, hits the first branch and exits. The same build
     * with getLogState() true skips both mismatch dialogs and reaches the licence dialog. A
     * non-inlay build on a device without the authenticator goes straight to startHandler.
     */
    private void onlyJumpNext() {
        if (isLetvInlay && !isLePhone && !AppApplication.getInstance().getLogState()) {
            displayLetvInlay2OthorPhone();
        } else if (!isLetvInlay && isLePhone && !AppApplication.getInstance().getLogState()) {
            displayGeneral2LetvPhone();
        } else if (isLetvInlay) {
            //isLetvInlay版本，弹出用户协议同意对话框
            displayDialog4LePhone();
        } else {
            startHandler();
        }
    }

    public void startHandler() {
        EALogger.i("StartWelcome", "============startHandler============");
        // Runtime permissions exist only from API 23, so older devices go straight to launch().
        if (Build.VERSION.SDK_INT >= 23) {
            checkMPermissons();
        } else {
            launch();
        }
    }

    /**
     * 启动广告进行加载数据操作
     */
    private void launch() {
        // With a null Activity nothing happens, and startup stops here.
        if (activity != null) {
            bund = activity.getIntent().getExtras();
            // No extras means an ordinary start. isPush is false, so the home-init callbacks move
            // on to the next view themselves.
            if (bund == null) {
                startHandlerNext(false);
            } else {
                EALogger.i("StartWelcome",
                        "============launchlaunchlaunchlaunchlaunch==Bundle===="
                                + bund.toString());
                String ad_type = bund.getString("ad_type");
                EALogger.i("StartWelcome",
                        "============launchlaunchlaunchlaunchlaunch====ad_type===="
                                + ad_type);
                ad_link = bund.getString("ad_link");
                EALogger.i("StartWelcome",
                        "============launchlaunchlaunchlaunchlaunch==ad_link===="
                                + ad_link);
                // Extras without a usable ad_type are treated the same as an ordinary start.
                if (!TextTools
                        .isNotNULL(ad_type)) {
                    startHandlerNext(false);
                } else {
                    ad_isalive = bund.getBoolean("ad_isalive");
                    // channelID is overwritten only when associateId is present, so other launches
                    // keep the current value.
                    if (bund.getString("associateId") != null) {
                        AppApplication.channelID = bund.getString("associateId");
                    }
                    /**更新用户uuid*/
                    CommonUtil.saveUserUUID(activity, bund);
                    // An empty ad_type becomes "-38". No case in run() matches it, so the default
                    // branch opens ShopMainActivity at page 1.
                    if (TextUtils.isEmpty(ad_type)) {
                        ad_type = "-38";
                    }
                    type = Maths.string2Int(ad_type);
                    // 调用Run方法做相应页面处理
                    String pid = bund.getString("productId");
                    if (!TextUtils.isEmpty(pid)) {
                        ad_link = pid;
                        type = 1;
                    }
                    // isPush true makes the init callbacks skip toNextView, so navigation is left
                    // to run().
                    startHandlerNext(true);

                    //在handler处理其他工作 推送下的逻辑处理
                    Handler hand = new Handler();
                    // The Handler uses the calling thread's Looper. run() executes there after
                    // 1000 ms, giving the init started just above time to begin.
                    hand.postDelayed(this, 1000);// 开启1秒延迟启动推送的业务
                }
            }

        }
    }

    /**
     * 更新权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkMPermissons() {
        EALogger.i("StartWelcome", "============check permisson============");
        // Inlay builds wait until the licence is accepted. displayDialog4LePhone sets the flag
        // before calling startHandler, so this early return applies only to calls made before
        // that.
        if (!isShowInlayAgreementDialog && isLetvInlay) {
            return;
        }
        // The request is made at most once per instance. Later calls only re-register the callback
        // below.
        if (!isCheckPermissionDialog) {
            reqeustMPermission();
            setCheckPermissionDialog(true);
        }

        try {
            ((SplashActivity) activity).setPermissonIbribery(new IBribery() {
                @Override
                public void goldData(Object object) {
                    try {
                        // An empty list from getZalvozoRequestPermissons means nothing is left to
                        // grant, so startup continues. Otherwise only a matching count triggers
                        // the LeUI dialog.
                        if (PermissionHelperUtil.getInstance().getZalvozoRequestPermissons().isEmpty()) {
                            launch();
                        } else if (object != null) {
                            int state = (Integer) object;
                            // Example: three permissions were requested, so
                            // needPermissonList.size() is 3. A callback value of 3 shows the
                            // manual-confirm dialog, and a value of 2 does nothing.
                            if (state == needPermissonList.size()) {
                                EALogger.i("\u9700\u8981\u5f39\u7a97\u63d0\u793a\u7528\u6237\u624b\u52a8\u786e\u8ba4\u7684\u6743\u9650", "============");
                                PermissionHelperUtil.getInstance().showLeUIPermissionDialog(activity);
                                setCheckPermissionDialog(true);
                            }
                        }
                    } catch (Exception e) {
                        // Any error in the callback, such as a non-Integer object, falls back to
                        // launch() so startup is not stuck.
                        e.printStackTrace();
                        launch();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            launch();
        }
    }

    /**
     * 权限判断
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void reqeustMPermission() {

        // Replaces the list field so the callback compares against the current request.
        needPermissonList = PermissionHelperUtil.getInstance().getRequestPermissons();

        // When nothing is missing, startup continues at once. Otherwise any earlier permission
        // dialog is dismissed before requesting again, and the result arrives through the IBribery
        // callback.
        if (needPermissonList.isEmpty()) {
            launch();
        } else {
            PermissionHelperUtil.getInstance().disappearPermissionDialog();
            PermissionHelperUtil.getInstance().needPermissons(activity, needPermissonList);
        }
    }

    /**
     * 初始化后进行数据加载并跳转界面
     */
    private void startHandlerNext(final boolean isPush) {

        EALogger.i("startHandlerNext", "startHandlerNext==========>");

        // App parameters are set up before the home-init request is sent.
        initAppParams();
        // Of the three callbacks, onNextView and onFailure both advance a normal start, and
        // onLoadingView only shows the spinner.
        new APPHomeInitModel().getHomeInitInfo(new APPHomeInitModel.AppInitResultCallback() {
            @Override
            public void onNextView() {
                EALogger
                        .i("StartWelcome",
                                "============APPHomeInitModel onNextView============");
                if (!isPush) {
                    toNextView();
                }
            }

            @Override
            public void onLoadingView() {
                EALogger
                        .i("StartWelcome",
                                "============APPHomeInitModel onLoadingView============");
                if (activity != null) {
                    // The callback may not arrive on the main thread, so view work is moved there
                    // with runOnUiThread.
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            showProgressView();
                        }
                    });

                }
            }

            @Override
            public void onFailure() {
                EALogger
                        .i("StartWelcome",
                                "============APPHomeInitModel onFailure============");
                // A failed init still leaves the splash screen on a normal start. A push start
                // relies on run() instead.
                if (!isPush) {
                    toNextView();
                }
            }
        });
    }

    /**
     * show progress view
     */

    public void showProgressView() {
        // Runs its setup only once, because mProgressLinear is non-null afterwards.
        if (mProgressLinear == null) {
            mProgressLinear = ((LinearLayout) activity
                    .findViewById(R.id.linear_downprogress));
            mProgressLinear.setVisibility(View.VISIBLE);

            mProgressImage = ((ImageView) activity
                    .findViewById(R.id.downprogress_img));

            // Requires the layout to give downprogress_img an animation-drawable background,
            // otherwise this cast fails.
            AnimationDrawable spinner = (AnimationDrawable) (mProgressImage
                    .getBackground());
            spinner.start();
            mProgressText = ((TextView) activity
                    .findViewById(R.id.downprogress_text));

        }
    }

    /**
     * 去主界面
     */
    private void toNextView() {
        EALogger
                .i("StartWelcome",
                        "============toNextView============");
        // Finishing the splash after handing off means Back does not return to it.
        StartAppModel.getInstance().toNextStartLogicView(activity);

        activity.finish();
    }

    /**
     * 初始化app参数
     */
    private void initAppParams() {
        // Skipped when isInitOk is already true, so the setup, the start login and the online
        // config update run only while that flag is false.
        if (AppApplication.isInitOk == false) {
            EALogger.i("StartWelcome",
                    "============initAppParams============");
            StartAppModel.getInstance().initZalvozoAppParams();
            EALogger.i("StartWelcome",
                    "============initZalvozoAppParams over============");
            ZalvozoLoginModel.loginByStartApp(activity);
            MobclickAgent.updateOnlineConfig(activity);
        }
    }

    @Override
    public void run() {
        // A new Bundle and Intent are made on each run. Most branches nest their extras under the
        // "bundle" key rather than on the Intent directly.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        EALogger.w("ad_type", "ad_type===========>" + this.type);
        EALogger.w("ad_link", "ad_link===========>" + this.ad_link);
        switch (this.type) {
            // Types 0 to 3 all open the product page with ad_link as the product link.
            case 0:// 商品首页 详情页
            case 1:
            case 2:
            case 3:
                // 添加广告点击数据上报
                AgnesUtil.getInstance(activity).reportClickEvent("A6-8");

                intent.setClass(activity, ReactJSProductInfoActivity.class);
                advs = new Advertise();
                advs.setLink(this.ad_link);
                bundle.putSerializable("advs", advs);
                intent.putExtra("bundle", bundle);
                openAndFinish(intent);
                break;
            case 4:// 影视首页
            case 9:
                // Types 4 and 9 behave like a normal start.
                toNextView();
                break;
            case 5:// 网页
                // The web page branch does not use openAndFinish, so it finishes, fades and clears
                // the StartAppModel reference itself.
                ModelManager
                        .getInstance()
                        .getWebKitModel()
                        .showWebPage(activity, 17,
                                ad_link);
                activity.finish();
                activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

                StartAppModel.getInstance().clearStartWelcomeObject();
                break;
            case 6: {
                intent.setClass(activity, MovieDetailsActivity.class);
                bundle.putString("movieId", this.ad_link);
                intent.putExtra("bundle", bundle);
                openAndFinish(intent);
                break;
            }
            case 7:// 乐视视频
                intent.setClass(activity, MovieListTabActivity.class);
                bundle.putInt("page", 1);
                intent.putExtra("bundle", bundle);
                openAndFinish(intent);
                break;
            case 8: {
                intent.setClass(activity, ShopMainActivity.class);
                // Example: "3" gives page 3. "abc" fails to parse and becomes 1. "-2" is negative
                // and also becomes 1.
                int idx;
                try {
                    idx = Integer.parseInt(ad_link);
                } catch (NumberFormatException e) {
                    idx = 1;
                }
                if (idx < 0) {
                    idx = 1;
                }
                bundle.putInt("page", idx);
                intent.putExtra("bundle", bundle);
                openAndFinish(intent);
                break;
            }
            case 10:
                intent.setClass(activity,
                        ReactJsOrderListActivity.class);
                openAndFinish(intent);
                break;
            case 11:
                intent.setClass(activity,
                        ReactJsOrderDetailActivity.class);
                bundle.putString("OrderID", ad_link);
                //通过标识来表示售后
                bundle.putString("orderSource", "1");
                intent.putExtra("bundle", bundle);
                openAndFinish(intent);
                break;
            case 12: {
                // 添加广告点击数据上报
                AgnesUtil.getInstance(activity).reportClickEvent("A6-8");

                intent.setClass(activity, ReactJSProductInfoActivity.class);
                advs = new Advertise();
                advs.setProTyp("1");// 处理直播商品
                advs.setLink(ad_link);

                // Example: "123&456" sets link "123" and sku "456". "123" splits into one part, so
                // the link set above stays as it is.
                String linkStr[] = ad_link == null ? null : ad_link.split("&");
                if (null != linkStr) {
                    if (linkStr.length >= 2) {
                        advs.setLink(linkStr[0]);
                        advs.setSkuNo(linkStr[1]);
                    }
                }
                EALogger.i(
                        "temp",
                        "\u5916\u90e8App\u8c03\u7528\u5546\u54c1\u8be6\u60c5" + advs.getProTyp() + " & "
                                + advs.getLink());
                bundle.putSerializable("advs", advs);
                intent.putExtra("bundle", bundle);
                EALogger.i("temp", "\u5916\u90e8App\u8c03\u7528\u5546\u54c1\u8be6\u60c5");

                openAndFinish(intent);
                break;
            }
            case 13: {
                // 添加广告点击数据上报
                AgnesUtil.getInstance(activity).reportClickEvent("A6-8");

                intent.setClass(activity, ReactJSProductInfoActivity.class);
                advs = new Advertise();
                advs.setProTyp("2");// 处理众筹
                advs.setLink(ad_link);
                // Same split as type 12. Only ProTyp differs.
                String linkStr[] = ad_link == null ? null : ad_link.split("&");
                if (null != linkStr) {
                    if (linkStr.length >= 2) {
                        advs.setLink(linkStr[0]);
                        advs.setSkuNo(linkStr[1]);
                    }
                }
                EALogger.i(
                        "temp",
                        "\u5916\u90e8App\u8c03\u7528\u5546\u54c1\u8be6\u60c5" + advs.getProTyp() + " & "
                                + advs.getLink());
                bundle.putSerializable("advs", advs);
                intent.putExtra("bundle", bundle);
                openAndFinish(intent);
                break;
            }
            case 14:// 订单列表处理
                // A non-empty cookie user id counts as logged in. Logged-in users get the order
                // list with flag 3.
                if (TextTools.isNotNULL(User.getInstance()
                        .getCOOKIE_USER_ID())) {
                    bundle.putInt("flag", 3);
                    intent.putExtra("bundle", bundle);
                    intent.setClass(activity,
                            ReactJsOrderListActivity.class);
                    openAndFinish(intent);
                } else {
                    // Users who are not logged in go to ShopMainActivity page 4. Types 14, 15 and
                    // 20 share this fallback.
                    intent.setClass(activity, ShopMainActivity.class);
                    bundle.putInt("page", 4);
                    intent.putExtra("bundle", bundle);
                    openAndFinish(intent);
                }
                break;
            case 15://优惠券

                if (TextTools.isNotNULL(User.getInstance()
                        .getCOOKIE_USER_ID())) {
                    intent.setClass(activity, MyCouponListActivity.class);
                    openAndFinish(intent);
                } else {
                    intent.setClass(activity, ShopMainActivity.class);
                    bundle.putInt("page", 4);
                    intent.putExtra("bundle", bundle);
                    openAndFinish(intent);
                }

                break;
            case 20://乐视云推流
                if (TextTools.isNotNULL(User.getInstance()
                        .getCOOKIE_USER_ID())) {
                    // Type 20 sends a broadcast instead of starting an Activity, and this branch
                    // does not finish the splash Activity.
                    intent.setAction("com.zalvozo.action.home.openlecloud");
                    intent.putExtra("programId", ad_link);
                    activity.sendBroadcast(intent);
                    StartAppModel.getInstance().clearStartWelcomeObject();
                } else {
                    intent.setClass(activity, ShopMainActivity.class);
                    bundle.putInt("page", 4);
                    intent.putExtra("bundle", bundle);
                    openAndFinish(intent);
                }
                break;
            // Unknown types, including the "-38" default, open the main shop page 1.
            default:
                intent.setClass(activity, ShopMainActivity.class);
                bundle.putInt("page", 1);
                intent.putExtra("bundle", bundle);
                openAndFinish(intent);
                break;
        }
    }

    /**
     * 启动目标界面，并关闭当前启动界面
     *
     * @param intent
     */
    private void openAndFinish(Intent intent) {
        // A null Activity skips navigation, but the StartAppModel reference is still cleared.
        if (activity != null) {
            activity.startActivity(intent);
            activity.finish();
            // Called after finish so the fade animation applies to this transition.
            activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
        StartAppModel.getInstance().clearStartWelcomeObject();
    }

    /**
     * display the dialog for letv inlay switch other phone
     */
    @SuppressLint({"InlinedApi", "NewApi"})
    private void displayLetvInlay2OthorPhone() {

        // Use the theme that will show as dialog
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Switches the splash Activity to a dialog theme before the AlertDialog is built. The
            // Holo variant is used from API 11.
            activity.setTheme(android.R.style.Theme_Holo_Dialog);
        } else {
            activity.setTheme(android.R.style.Theme_Dialog);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.version_not_applicable_download_the_newest))
                .setNegativeButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitApp();
                    }
                });

        // AlertDialog.Builder.setOnDismissListener exists only from API 17. Below that, only the
        // button exits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    exitApp();
                }
            });
        }
        builder.show();
    }

    /**
     * display the dialog for General version switch letv phone
     */
    @SuppressLint({"InlinedApi", "NewApi"})
    private void displayGeneral2LetvPhone() {

        // Use the theme that will show as dialog
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Same flow as displayLetvInlay2OthorPhone, with the message for a general build on a
            // device that has the authenticator.
            activity.setTheme(android.R.style.Theme_Holo_Dialog);
        } else {
            activity.setTheme(android.R.style.Theme_Dialog);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.version_not_applicable_letvphone_download_the_newest))
                .setNegativeButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitApp();
                    }
                });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    exitApp();
                }
            });
        }
        builder.show();
    }

    /**
     * 内置版本：未同意过用户协议时弹出协议确认对话框
     */
    private void displayDialog4LePhone() {
        // A stored agreement skips the dialog and sets the flag that checkMPermissons waits for.
        if (readChecked()) {
            setInlayAgreementDialog(true);
            startHandler();
        } else {
            leLicenceDialog = new LeLicenceDialog(activity,
                    activity.getResources().getString(R.string.le_licence_dialog_app_title),
                    13).setOnAgreeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the checkbox state. Agreeing without ticking still starts the app,
                    // but the dialog appears again on the next launch.
                    writeChecked(leLicenceDialog.isChecked());
                    setInlayAgreementDialog(true);
                    startHandler();
                }
            }).setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel, touching outside and Back all store false and exit, so startup
                    // continues only after agreeing.
                    writeChecked(false);
                    exitApp();
                }

            }).setOnTouchOutCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    writeChecked(false);
                    exitApp();
                }
            }).show();
            // Set after show(). Returning true consumes Back so the dialog's default dismissal
            // does not run before exitApp.
            leLicenceDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        writeChecked(false);
                        exitApp();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void writeChecked(boolean isChecked) {
        // Stored under the "Bigamy" key, and readChecked reads it with a default of false, so a
        // fresh install always shows the licence dialog.
        SharedPrefUtils.writeBooleanToSP(AppApplication.context, "Bigamy", isChecked);
    }

    private boolean readChecked() {
        return SharedPrefUtils.readBooleanFromSP(AppApplication.context, "Bigamy", false);
    }

    public void setCheckPermissionDialog(boolean checkPermissionDialog) {
        isCheckPermissionDialog = checkPermissionDialog;
    }

    private void setInlayAgreementDialog(boolean showInlayAgreementDialog) {
        isShowInlayAgreementDialog = showInlayAgreementDialog;
    }

    private void exitApp() {
        // Finishes the Activity first, then System.exit(0) ends the whole process, including any
        // pending Handler posts.
        activity.finish();
        System.exit(0);
    }
}
