/*
 * Runs a test screen with a few debug actions: one button sends a purchase request, five buttons
 * fire fixed notifications, a text shows version details, and one entry asks for login and then
 * sends a broadcast. The purchase path goes from addCart's HTTP GET through addCartJson, which
 * parses the reply with the ParserAddCart command and acts on its status code. The failbuilder
 * field is shared across replies, so a verification dialog made for one reply can be updated by a
 * later one.
 */
package com.letv.letvshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.ReactJSManager;
import com.letv.letvshop.command.ParserAddCart;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.upgrade_push.Buildercation;
import com.letv.letvshop.util.Calllog;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.ErrorCodeUtil;
import com.letv.letvshop.util.SharedPrefUtils;
import com.letv.letvshop.view.VerificationDialog;

public class Shopingcart extends BaseActivity {
    Button pushBt1;
    Button pushBt2;
    Button pushBt3;
    Button pushBt4;
    Button pushBt5;
    /**
     * Created only when a reply has status 108; a later status 107 reply changes the message of
     * this same builder, and does nothing while it is still null.
     */
    VerificationDialog.Builder failbuilder;

    @Override
    protected void setLayout() {
        setContentView(R.layout.shopingcart);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // All views are looked up here rather than in initView, so the buttons exist only once
        // setListener has run.
        findViewById(R.id.testcart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCart();
            }
        });
        pushBt1 = (Button) findViewById(R.id.pushbutton);
        pushBt2 = (Button) findViewById(R.id.pushbutton2);
        pushBt3 = (Button) findViewById(R.id.pushbutton3);
        pushBt4 = (Button) findViewById(R.id.pushbutton4);
        pushBt5 = (Button) findViewById(R.id.pushbutton5);

        // The version text is wrapped in a try so that a failure in any lookup is only logged;
        // without it the exception would stop setListener before the buttons below get their text
        // and listeners.
        try {
            TextView debugVersion = (TextView) findViewById(R.id.debugversion);
            // The format string takes three values: the app version name, the React JS version
            // stored in shared preferences, and the version that ReactJSManager reports for its
            // file.
            String versionText = AppApplication.getContext().getString(R.string.version_dialog_text, CommonUtil.getAppVersionName(AppApplication.getContext()),
                    SharedPrefUtils.readStringFromSP(AppApplication.getContext(), "react_js_version"),
                    ReactJSManager.getInstance().getReactJSFileVersion());
            debugVersion.setText(versionText);
        } catch (Exception e) {
            EALogger.exception(e);
        }

        pushBt1.setText("推送-网页");
        pushBt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click builds a new Buildercation and passes Notification a title, a text, a
                // time string and two more fixed values; nothing is kept between clicks.
                Buildercation builder = new Buildercation(Shopingcart.this);
                builder.Notification("推送-网页标题", "推送-网页内容", "20:10", "5", "http://www.shop.example/index.html");
            }
        });

        pushBt2.setText("推送-会员中心");
        pushBt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Buildercation builder = new Buildercation(Shopingcart.this);

                builder.Notification("推送-会员中心标题", "推送-会员中心内容", "20:10", "8", "4");
            }
        });
        pushBt3.setText("推送-影片详情");
        pushBt3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Buildercation builder = new Buildercation(Shopingcart.this);
                builder.Notification("推送-影片详情标题", "推送-影片详情内容", "20:10", "6", "4");
            }
        });
        pushBt4.setText("推送-no");
        pushBt4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Buildercation builder = new Buildercation(Shopingcart.this);
                builder.Notification("推送-网页标题", "推送-网页内容", "20:10", "5", "http://www.shop.example/index.html");
            }
        });
        pushBt5.setText("推送-no");
        pushBt5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Buildercation builder = new Buildercation(Shopingcart.this);
                builder.Notification("推送-网页标题", "推送-网页内容", "20:10", "5", "http://www.shop.example/index.html");
            }
        });
        findViewById(R.id.lecloudList).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The broadcast is sent only from successRun, so it goes out only after the login
                // model reports success, whether the user was already logged in or logs in now.
                ModelManager.getInstance().getLogonModel().showLogonPage(Shopingcart.this, new ILogonCallBack() {

                    @Override
                    public void successRun() {
                        Intent intent = new Intent();
                        intent.setAction("com.zalvozo.action.home.openlecloudlist");
                        Shopingcart.this.sendBroadcast(intent);
                    }
                });

            }
        });
    }

    /**
     * Sends the purchase request with the current user cookie; the reply body goes to addCartJson
     * on success, and on failure only the base handler runs.
     */
    public void addCart() {
        LetvShopAcyncHttpClient httpclient = new LetvShopAcyncHttpClient(CookieUtil.getuCookie());
        RequestParams params = new RequestParams();
        params.put("rushId", "1");
        // The timestamp is the current time in milliseconds as a decimal string, so each request
        // carries a new value.
        params.put("timestamp", Long.toString(System.currentTimeMillis()));
        params.put("RANDOMCODE", "");
        httpclient.getMethod("https://rush.shop.example/v4/api/web/rush.json", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // Parsing starts before the base handler's onSuccess runs.
                addCartJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    /**
     * Runs the raw JSON through the ParserAddCart command and turns the parsed status into UI: a
     * dialog, a screen change, a progress dialog or a toast.
     */
    private void addCartJson(String strJson) {
        // The command is registered under its name before doCommand, so that name resolves to the
        // parser; this is repeated on every reply.
        getEAApplication().registerCommand("ParserAddCart", ParserAddCart.class);
        EARequest eaRequest = new EARequest();
        eaRequest.setData(strJson);
        doCommand("ParserAddCart", eaRequest, new EAIResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onRuning(EAResponse easResponse) {
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(EAResponse easResponse) {
                // The parsed data is cast to BaseList, and its MsgInfo status picks one of the
                // branches below.
                BaseList bs = (BaseList) easResponse.getData();
                // 验证码输入错误
                int status = bs.getMsgInfo().getStatus();
                // Status 107 reuses the dialog made by an earlier 108 reply, which puts the error
                // text into the dialog the user already sees.
                if (107 == status) {
                    if (failbuilder != null) {
                        failbuilder.setMessag(getString(R.string.auth_code_error));
                    }
                }
                // 需要验证码
                else if (108 == status) {
                    // A new builder replaces any earlier one, so later 107 replies update this
                    // dialog.
                    failbuilder = new VerificationDialog.Builder(Shopingcart.this);
                    failbuilder.setMessage(getString(R.string.prevent_scalpers_input_auth_code)).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 取消按钮的操作
                            dialog.dismiss();

                        }
                    }).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 确定按钮的操作
                        }
                    });
                    failbuilder.create().show();

                } else if (1 == status) {
                    // On status 1 this screen closes with a slide transition, and ShopMainActivity
                    // opens with "page" set to 3 in its bundle.
                    onlyFinish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    Bundle bundle = new Bundle();
                    bundle.putInt("page", 3);
                    intoActivity(ShopMainActivity.class, bundle, true);
                } else if (0 == status) {
                    CommonUtil.showToast(Shopingcart.this, getString(R.string.system_busy_try_again_later));
                } else if (101 == status) {
                    CommonUtil.showToast(Shopingcart.this, getString(R.string.you_come_too_early_purchases_has_not_yet_open));
                } else if (102 == status) {
                    CommonUtil.showToast(Shopingcart.this, getString(R.string.you_too_late_purchase_activity_is_over));
                } else if (103 == status) {
                    CommonUtil.showToast(Shopingcart.this, getString(R.string.have_bought_please_do_not_repeat_buy));
                } else if (104 == status) {
                    CommonUtil.showToast(Shopingcart.this, getString(R.string.regret_goods_have_been_sold_out));
                } else if (105 == status) {
                    CommonUtil.showToast(Shopingcart.this, getString(R.string.regret_not_participate_activities_cannot_attend_the_purchase));
                } else if (106 == status) {
                    CommonUtil.showToast(Shopingcart.this, getString(R.string.regret_the_goods_can_buy_once));
                } else if (10 == status) {
                    // Status 10 shows the Calllog progress dialog and no toast.
                    Calllog.getInstance(Shopingcart.this).showProgressDialog();
                } else {
                    // Codes not handled above go to ErrorCodeUtil, which is given the "system
                    // busy" text as the fallback message.
                    CommonUtil.showToast(Shopingcart.this, new ErrorCodeUtil().getMessage(status, getString(R.string.system_busy_try_again_later)));
                }

            }

            @Override
            public void onFailure(EAResponse easResponse) {
            }

            @Override
            public void onFinish() {

            }
        }, false);
    }
}
