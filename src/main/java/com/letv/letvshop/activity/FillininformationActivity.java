/*
 * Activity that collects a name, mobile number and email and submits them as an appointment. On
 * creation it reads "id" and "code" from the launch bundle and fetches the user's existing
 * appointment so the fields can be prefilled. An image is downloaded into infoyzm on every resume
 * and again when txtchange is tapped. The next button checks the inputs and submits them through
 * getServerInfo, and ServerInfoJson branches on the returned status. Both network replies are
 * turned into a BaseList by a framework command registered by name just before it runs.
 */
package com.letv.letvshop.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.easy.android.framework.util.http.RequestParams;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.response.OrderBean;
import com.letv.letvshop.command.ParserApping;
import com.letv.letvshop.command.ParserServerInfo;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.Apping;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.upgrade_push.AddView;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.ErrorCodeUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.view.CustomAlertDialog;
import com.umeng.analytics.MobclickAgent;
import com.webtrekk.android.tracking.Webtrekk;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Screen controller whose injected views are bound by id from the fillininformation layout set in
 * setLayout.
 */
public class FillininformationActivity extends BaseActivity {

    @EAInjectView(id = R.id.ac_information_rl1)
    private RelativeLayout ac_information_rl1;
    @EAInjectView(id = R.id.ac_information_rl2)
    private RelativeLayout ac_information_rl2;
    @EAInjectView(id = R.id.ac_information_rl3)
    private RelativeLayout ac_information_rl3;
    @EAInjectView(id = R.id.ac_information_rl4)
    private RelativeLayout ac_information_rl4;
    @EAInjectView(id = R.id.ac_information_rl5)
    private RelativeLayout ac_information_rl5;
    @EAInjectView(id = R.id.ac_information_rl6)
    private RelativeLayout ac_information_rl6;
    @EAInjectView(id = R.id.txtemail)
    private TextView txtemail;
    @EAInjectView(id = R.id.txtname)
    private TextView txtname;
    @EAInjectView(id = R.id.txtphone)
    private TextView txtphone;
    @EAInjectView(id = R.id.txtyzm)
    private TextView txtyzm;
    @EAInjectView(id = R.id.edityzm)
    private EditText edityzm;
    @EAInjectView(id = R.id.editname)
    private EditText editname;
    @EAInjectView(id = R.id.editemail)
    private EditText editemail;
    @EAInjectView(id = R.id.editphone)
    private EditText editphone;
    @EAInjectView(id = R.id.ac_information_info)
    private TextView ac_information_info;
    @EAInjectView(id = R.id.btnext)
    private Button btnext;
    @EAInjectView(id = R.id.txtchange)
    private TextView txtchange;
    @EAInjectView(id = R.id.informationstep_ll)
    private LinearLayout informationstep_ll;
    @EAInjectView(id = R.id.informationstepone_tv)
    private TextView informationstepone_tv;
    @EAInjectView(id = R.id.informationstepthree_tv)
    private TextView informationstepthree_tv;
    @EAInjectView(id = R.id.informationsteptwo_tv)
    private TextView informationsteptwo_tv;
    @EAInjectView(id = R.id.informationstepone_iv)
    private ImageView informationstepone_iv;
    @EAInjectView(id = R.id.informationsteptwo_iv)
    private ImageView informationsteptwo_iv;
    @EAInjectView(id = R.id.infoyzm)
    private ImageView infoyzm;
    /**
     * Built once when the activity is constructed, so the cookie value appended here is the one
     * held by AppApplication.user at that moment, not at each download.
     */
    String url = "http://captcha.store.example/validCodeImage?" + AppApplication.user.getCOOKIE_S_LINKDATA();
    /**
     * Taken from the "id" bundle extra and passed on unchanged to AppointmentsuccessActivity after
     * a successful submit.
     */
    String ACTIVITYID;
    /**
     * Set from TuesdayspotActivity.orderbean in initView and stays null when that static bean is
     * null.
     */
    String RUSH_ID;
    /**
     * MOBILE, EMAIL, USER_NAME and MARKER are overwritten from the inputs on every press of the
     * next button, before validation runs.
     */
    String MOBILE;
    String EMAIL;
    String USER_NAME;
    /**
     * Holds the "code" bundle extra and is later sent to the server as MARKER.
     */
    String code;
    String MARKER;
    /**
     * bundle holds the incoming extras; intobundle is rebuilt for each successful submit to carry
     * the id forward.
     */
    Bundle bundle, intobundle;
    String message;


    @Override
    protected void setLayout() {
        setContentView(R.layout.fillininformation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no bundle is supplied, ACTIVITYID and code remain null, but the appointment query
        // below still runs.
        bundle = getBundle();
        if (bundle!=null){
            ACTIVITYID = bundle.getString("id");
            code = bundle.getString("code");
        }
        // The query runs on every creation, so after a recreation the fields are refilled from the
        // server.
        getappointment();
    }

    @Override
    public void PhoneAdaptive() {
        super.PhoneAdaptive();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AsyncTask instances can execute only once, so a new DownImage is created for each load;
        // returning to the screen always fetches a fresh image.
        new DownImage(infoyzm).execute(url);
        MobclickAgent.onPageStart("and.rush.info");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("and.rush.info");
        MobclickAgent.onPause(this);
    }
    @Override
    public void onStart() {
        super.onStart();
        Webtrekk.activityStart(this);
        Webtrekk.trackPage("and.rush.info");
    }
    @Override
    public void onStop() {
        super.onStop();
        Webtrekk.activityStop(this);
    }
    @Override
    protected void initView() {
        // Reads the order stored statically by TuesdayspotActivity; this screen gets the rush id
        // from it, not from its own bundle.
        OrderBean orderBean = TuesdayspotActivity.orderbean;
        setTitle(R.string.buysuccess_title);

        if (orderBean != null) {
            RUSH_ID = orderBean.resulten;
        }
        btnext.setOnClickListener(btnextListener);
        txtchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reload as in onResume, triggered by hand.
                new DownImage(infoyzm).execute(url);
            }
        });
    }

    @Override
    protected void initData() {
        // Sizes and margins are set by AdaptiveEngine's 640-based helpers; each call applies one
        // value to every view listed after it.
        AdaptiveEngine.height640(71.0, informationstep_ll, informationstepone_tv, informationstepone_iv, informationsteptwo_tv, informationsteptwo_iv, informationstepthree_tv);
        AdaptiveEngine.width640(199.0, informationstepone_tv, informationstepthree_tv);
        AdaptiveEngine.width640(198.0, informationsteptwo_tv);
        AdaptiveEngine.width640(22.0, informationstepone_iv, informationsteptwo_iv);
        AdaptiveEngine.textSize640(20, informationstepone_tv, informationsteptwo_tv, informationstepthree_tv);
        // The first row gets a top margin of 40 and a bottom margin of 20, while rows two to five
        // get 0 for both, so only the first row is set apart vertically.
        AdaptiveEngine.margin640(20, 40, 20, 20, ac_information_rl1);
        AdaptiveEngine.margin640(20, 0, 20, 0, ac_information_rl2, ac_information_rl3, ac_information_rl4, ac_information_rl5);
        AdaptiveEngine.margin640(20, 0, 20, 20, btnext);
        AdaptiveEngine.height640(88.0, ac_information_rl2, ac_information_rl3, ac_information_rl4, ac_information_rl5);
        AdaptiveEngine.textSize640(24, ac_information_info, txtchange);
        AdaptiveEngine.textSize640(28, txtname, editname, txtemail, editemail, txtphone, editphone, txtyzm, edityzm);
        AdaptiveEngine.margin640(40, 0, 0, 0, editemail, editphone);
        AdaptiveEngine.margin640(70, 0, 0, 0, editname, edityzm);
        AdaptiveEngine.margin640(0, 0, 20, 0, txtchange);
        AdaptiveEngine.margin640(100, 0, 0, 0, infoyzm);
        AdaptiveEngine.height640(60.0, infoyzm);
        AdaptiveEngine.width640(80.0, infoyzm);
        AdaptiveEngine.width640(600.0, btnext);
        AdaptiveEngine.height640(80.0, btnext);
        AdaptiveEngine.textSize640(30, btnext);
    }

    @Override
    protected void setListener() {
    }

    /**
     * Checks run in a fixed order (name, then mobile, then email), and only the first failing
     * check shows a toast. For example, an empty name with a bad phone number reports only the
     * name.
     */
    View.OnClickListener btnextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MOBILE = editphone.getText().toString().trim();
            EMAIL = editemail.getText().toString().trim();
            USER_NAME = editname.getText().toString().trim();
            // MARKER is copied from code at click time, so a null code is submitted as null.
            MARKER = code;
            if (TextUtils.isEmpty(USER_NAME)) {
                CommonUtil.showToast(FillininformationActivity.this,R.string.fillinin_res_name);
            } else {
                // Format rules are those of Maths.isMobileNO and Maths.isEmail; the trimmed text
                // is what gets tested and sent.
                if (!Maths.isMobileNO(MOBILE)) {
                    CommonUtil.showToast(FillininformationActivity.this,R.string.fillinin_res_number);
                } else {
                    if (!Maths.isEmail(EMAIL)) {
                        CommonUtil.showToast(FillininformationActivity.this,R.string.fillinin_res_email);
                    } else {
                        // Nothing is sent unless all three checks pass.
                        getServerInfo(RUSH_ID, MOBILE, EMAIL, USER_NAME, MARKER);
                    }
                }
            }
        }
    };

    /**
     * Downloads one image off the main thread and shows it in the given ImageView once the
     * download completes.
     */
    class DownImage extends AsyncTask<String, Void, Bitmap> {

        private ImageView imageView;

        public DownImage(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            Bitmap bitmap = null;
            try {
                // Any exception, whether from the network or from decoding, is caught and printed,
                // leaving bitmap null.
                InputStream is = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread. A null result clears the image rather than keeping the
            // previous one.
            imageView.setImageBitmap(result);
        }

    }

    /**
     * 获取预约信息
     */
    public void getappointment() {

        // Sends a GET with no parameters. On success the body is handed to appointmentJson, and a
        // failure is only passed to the superclass, so the fields stay empty.
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(true);
        client.getMethod("http://orders.store.example/api/web/query/getUserAppointment.json", null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                appointmentJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });

    }

    /**
     * 获取预约信息json解析
     *
     * @param strJson
     */
    private void appointmentJson(final String strJson) {

        // The command name must match the one passed to doCommand below; it is registered again on
        // every call before it is used.
        getEAApplication().registerCommand("ParserApping", ParserApping.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        doCommand("ParserApping", request, new EAIResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onSuccess(EAResponse response) {
                BaseList baseList = (BaseList) response.getData();
                int status = baseList.getMsgInfo().getStatus();
                // Status 1 means the query succeeded. Any other status shows the ErrorCodeUtil
                // message, with the server's own message as the fallback.
                switch (status){
                    case 1:
                        List<Apping> entityList = (List<Apping>) baseList.getEntityList();
                        // Only the first entry is used, and only when name, email and mobile are
                        // all non-empty and none is the literal text "null". For example, an entry
                        // whose email is "null" leaves all three fields untouched, even if the
                        // other two hold values.
                        if (entityList != null && entityList.size() > 0 && !TextUtils.isEmpty(entityList.get(0).getName()) && !TextUtils.isEmpty(entityList.get(0).getEmail()) && !TextUtils.isEmpty(entityList.get(0).getMobile()) && !"null".equals(entityList.get(0).getName()) && !"null".equals(entityList.get(0).getEmail()) && !"null".equals(entityList.get(0).getMobile())) {
                            editname.setText(entityList.get(0).getName());
                            editemail.setText(entityList.get(0).getEmail());
                            editphone.setText(entityList.get(0).getMobile());
                        }
                        break;
                    default:
                        CommonUtil.showToast(FillininformationActivity.this,new ErrorCodeUtil().getMessage(status, baseList.getMsgInfo().getMessage()));
                        break;
                }


            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(EAResponse response) {

            }
        }, false);

    }

    /**
     * 提交预约信息
     *
     * @param RUSH_ID
     * @param MOBILE
     * @param EMAIL
     * @param USER_NAME
     * @param MARKER
     */
    public void getServerInfo(String RUSH_ID, String MOBILE, String EMAIL, String USER_NAME, String MARKER) {

        // Sends the appointment as query parameters on a GET; each parameter name is fixed by the
        // server's expected keys.
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(true);
        RequestParams params = new RequestParams();
        params.put("RUSH_ID", RUSH_ID);
        params.put("MOBILE", MOBILE);
        params.put("EMAIL", EMAIL);
        params.put("USER_NAME", USER_NAME);
        // WAY_SOURCE is always the constant "2", whatever the input.
        params.put("WAY_SOURCE", "2");
        params.put("MARKER", MARKER);
        client.getMethod("http://orders.store.example/api/web/insert/appointment.json", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {

                // The body goes to ServerInfoJson before the superclass handler runs.
                ServerInfoJson(content);
                super.onSuccess(content);
            }

            @Override
            public void onFailure(Throwable error) {
                // A transport failure shows the network toast, unlike getappointment, which stays
                // silent.
                CommonUtil.showToast(FillininformationActivity.this,R.string.check_up_network);
                super.onFailure(error);
            }
        });

    }

    /**
     * 提交预约结果json解析
     *
     * @param strJson
     */
    private void ServerInfoJson(final String strJson) {

        getEAApplication().registerCommand("ParserServerInfo", ParserServerInfo.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        // Same command pattern as appointmentJson, but with the ParserServerInfo parser.
        doCommand("ParserServerInfo", request, new EAIResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onSuccess(EAResponse response) {
                BaseList baseList = (BaseList) response.getData();
                int status = baseList.getMsgInfo().getStatus();


                // Status 1 is success, 501 opens a dialog, and every other status shows a toast.
                switch (status) {
                    case 1:
                        // Only the activity id is forwarded; the entered contact details are not
                        // put in the bundle.
                        intobundle = new Bundle();
                        intobundle.putString("id", ACTIVITYID);
                        intoActivity(AppointmentsuccessActivity.class, intobundle);
                        // This activity is registered with AddView's manager right after the
                        // success screen is started.
                        AddView.getAppManager().addActivity(FillininformationActivity.this);
                        break;
                    case 501:
                        // Cancel only dismisses the dialog. The positive button dismisses it and
                        // then opens a web page through the webkit model.
                        CustomAlertDialog.Builder failbuilder = new CustomAlertDialog.Builder(FillininformationActivity.this);
                        failbuilder.setMessage(R.string.fillinin_nocopy).setNegativeButton(R.string.addaddress_cancle, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton(R.string.fillinin_goto_mobile, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                        // The page type 27 and the address are fixed values handed
                                        // to showWebPage; no form data is passed along.
                                        ModelManager.getInstance().getWebKitModel().showWebPage(FillininformationActivity.this, 27, "http://account.store.example/user/setUserStatus?from=mobile_shop&next_action=http://account.store.example/user/mChangeBindMobile?next_action=http://closewebview.com");

                                    }
                                });
                        failbuilder.create().show();
                        break;
                    default:
                        // ErrorCodeUtil picks the message for the status and uses the fixed
                        // apology text given here as the fallback.
                        CommonUtil.showToast(FillininformationActivity.this,new ErrorCodeUtil().getMessage(status,"很抱歉，预约君不太赏脸，您要不再试一次…"));
                        break;
                }



            }

            @Override
            public void onFinish() {

            }

            // Parser failures are not reported to the user; the form stays as it is.
            @Override
            public void onFailure(EAResponse response) {

            }
        }, false);

    }

}
