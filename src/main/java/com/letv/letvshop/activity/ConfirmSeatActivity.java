/*
 * Shows a chosen film session and its seats, asks for a mobile number, and after login posts the
 * booking as a film-ticket cart item. onCreate copies the session ids and seat data from the
 * launch bundle into fields. initView displays those fields and getAddShopCar sends them. The add
 * button checks the number and runs getAddShopCar from the login callback. The HTTP reply goes to
 * AddShopCarJson, which parses it through the ParserServerInfo command. Status 200 moves on to
 * ShopMainActivity, and any other status opens shwoDialog, which can send the user back to
 * SeatselectionActivity.
 */
package com.letv.letvshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.command.ParserServerInfo;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.model.logon_model.ILogonCallBack;
import com.letv.letvshop.upgrade_push.AddView;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.view.CustomAlertDialog;
import com.letv.letvshop.widgets.PromptManager;
import com.umeng.analytics.AnalyticsConfig;

import java.util.Map;

public class ConfirmSeatActivity extends BaseActivity {

    @EAInjectView(id = R.id.movie_name_tv)
    private TextView name_tv;
    @EAInjectView(id = R.id.movie_cinema_tv)
    private TextView cinema_tv;
    @EAInjectView(id = R.id.movie_date_tv)
    private TextView date_tv;
    @EAInjectView(id = R.id.movie_seat_tv)
    private TextView seat_tv;
    @EAInjectView(id = R.id.confirm_seat_phone_et)
    private EditText phone_et;
    @EAInjectView(id = R.id.confirm_seat_phone_delete)
    private ImageView phone_delete;
    @EAInjectView(id = R.id.confirm_seat_add_shoppingcar)
    private TextView add_shoppingcar;

    /**
     * Bundle keys that onCreate reads and shwoDialog writes again when it relaunches seat
     * selection, so a changed value must match on both sides.
     */
    public static final String CONFIRMSEAT_MOVIEID = "movieId";
    public static final String CONFIRMSEAT_MOVIENAME = "movieName";
    public static final String CONFIRMSEAT_CINEMANAME = "cinema";
    public static final String CONFIRMSEAT_DATE = "date";
    public static final String CONFIRMSEAT_SEQID = "seqid";
    public static final String CONFIRMSEAT_SEAT = "seat";
    public static final String CONFIRMSEAT_SNO = "sno";
    public static final String CONFIRMSEAT_PRICE = "price";
    public static final String CONFIRMSEAT_MOVIETYPE = "movieType";
    public static final String CONFIRMSEAT_MAXBUYNUM = "maxBuyNum";
    private String movieid;
    private String moviename;
    private String cinema;
    private String date;
    private String seqid;
    /**
     * seats is only reformatted for display by CommonUtil.makeSeatData, while seatParam, read from
     * the sno key, is what getAddShopCar sends as seatInfo.
     */
    private String seats;
    private String seatParam;
    private String price;
    private String movieType;
    private String maxBuyNum;
    /**
     * Set only after the entered text passes Maths.isMobileNO, just before the login step that
     * leads to getAddShopCar reading it.
     */
    private String phone_number;
    private String seat_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this activity to the same manager whose finishAllActivity is later called from
        // shwoDialog.
        AddView.getAppManager().addActivity(this);
        Bundle bundle = getBundle();
        // Without a bundle every field stays null, so the labels show nothing and the cart request
        // is built with null values.
        if (bundle != null) {
            movieid = bundle.getString(CONFIRMSEAT_MOVIEID);
            moviename = bundle.getString(CONFIRMSEAT_MOVIENAME);
            cinema = bundle.getString(CONFIRMSEAT_CINEMANAME);
            date = bundle.getString(CONFIRMSEAT_DATE);
            seqid = bundle.getString(CONFIRMSEAT_SEQID);
            seats = bundle.getString(CONFIRMSEAT_SEAT);
            seatParam = bundle.getString(CONFIRMSEAT_SNO);
            price = bundle.getString(CONFIRMSEAT_PRICE);
            // maxBuyNum is read here so the failure dialog can forward it to seat selection.
            movieType = bundle.getString(CONFIRMSEAT_MOVIETYPE);
            maxBuyNum = bundle.getString(CONFIRMSEAT_MAXBUYNUM);
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.ac_confirm_seat);

    }

    @Override
    protected void initView() {
        titleUtil.setTitle(R.string.confirm_seat_title);
        titleUtil.setLeftBtnVisiable(true);
        name_tv.setText(moviename);
        cinema_tv.setText(cinema);
        date_tv.setText(date);
        seat_tv.setText(CommonUtil.makeSeatData(seats));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        phone_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Clears only the text field; phone_number keeps any value stored by an earlier
                // click until the next valid submit.
                phone_et.setText("");

            }
        });
        add_shoppingcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The check runs on the untrimmed text but the stored number is trimmed, so
                // whether surrounding spaces are accepted depends on the validator.
                if (Maths.isMobileNO(phone_et.getText().toString())) {
                    phone_number = phone_et.getText().toString().trim();
                    // The cart request is sent only from successRun, so it carries the user cookie
                    // read in getAddShopCar; if login does not succeed, nothing is sent.
                    ModelManager.getInstance().getLogonModel().showLogonPage(ConfirmSeatActivity.this, new ILogonCallBack() {
                        @Override
                        public void successRun() {
                            getAddShopCar();
                        }
                    });
                } else {
                    CommonUtil.showToast(ConfirmSeatActivity.this, R.string.comment_not_mobile);
                }
            }
        });
    }

    /**
     * Confirm relaunches seat selection with the session data but without the seat and sno keys.
     * Cancel only dismisses, leaving the user here with the number still entered.
     */
    private void shwoDialog() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
        builder.setTitle(R.string.warm_prompt).setMessage(getString(R.string.add_failure)).setNegativeButton(getString(R.string.addextension_sure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString(CONFIRMSEAT_MOVIEID, movieid);
                bundle.putString(CONFIRMSEAT_MOVIENAME, moviename);
                bundle.putString(CONFIRMSEAT_CINEMANAME, cinema);
                bundle.putString(CONFIRMSEAT_DATE, date);
                bundle.putString(CONFIRMSEAT_SEQID, seqid);
                bundle.putString(CONFIRMSEAT_PRICE, price);
                bundle.putString(CONFIRMSEAT_MOVIETYPE, movieType);
                bundle.putString(CONFIRMSEAT_MAXBUYNUM, maxBuyNum);
                // The seat selection launch is requested first, and then finishAllActivity is
                // called on the manager this activity joined in onCreate.
                intoActivity(SeatselectionActivity.class, bundle);
                AddView.getAppManager().finishAllActivity();
            }
        }).setPositiveButton(getString(R.string.addaddress_cancle), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();

    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    public void getAddShopCar() {
        // The progress dialog opened here is closed on HTTP failure and in both parser outcomes of
        // AddShopCarJson, but not on any other path.
        PromptManager.getInstance(this).showProgressDialog();
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> bMap = client.getEncryBodyMap();
        bMap.put("cartType", "0");
        bMap.put("movieid", movieid);
        bMap.put("seqid", seqid);
        bMap.put("phoneNumber", phone_number);
        bMap.put("seatInfo", seatParam);
        bMap.put("price", price);
        // A fixed prefix joined with the channel string reported by AnalyticsConfig for this
        // build.
        bMap.put("cpsid", "yd_app_android_sj_" + AnalyticsConfig.getChannel(this));
        // rs is 6 when isLetvInlay reports true and 5 otherwise.
        if (ModelManager.getInstance().isLetvInlay()) {
            bMap.put("rs", "6");
        } else {
            bMap.put("rs", "5");
        }
        client.postMethod("https://cart.shop.example/api/insert/addFilmTicket.json", new AsyncHttpResponseHandler() {
            @Override public void onSuccess(String content) {
                // The body reaches the parser before the superclass handler runs.
                AddShopCarJson(content);
                super.onSuccess(content);
            }

            @Override public void onFailure(Throwable error) {
                PromptManager.getInstance(ConfirmSeatActivity.this).closeProgressDialog();
                super.onFailure(error);
            }
        });
    }

    private void AddShopCarJson(String strJson) {
        // Registered again on every reply, before doCommand looks the command up by the same name.
        getEAApplication().registerCommand("ParserServerInfo", ParserServerInfo.class);
        EARequest request = new EARequest();
        // The raw response text is handed to the parser as is, without a decrypt step.
        request.setData(strJson);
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
                PromptManager.getInstance(ConfirmSeatActivity.this).closeProgressDialog();
                // Any status other than 200 leaves this screen open and offers the return to seat
                // selection.
                if (status != 200) {
                    shwoDialog();
                }else{
                    // On success this screen finishes with a slide-right transition, and
                    // ShopMainActivity opens with page set to 3.
                    onlyFinish();
                    overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                    Bundle page = new Bundle();
                    page.putInt("page", 3);
                    intoActivity(ShopMainActivity.class, page, true);
                }
            }
            @Override
            public void onFailure(EAResponse response) {
                // A parse failure only closes the progress dialog, with no message, so the user
                // stays here and can tap again.
                PromptManager.getInstance(ConfirmSeatActivity.this).closeProgressDialog();
            }
            @Override
            public void onFinish() {
            }
        }, false, false);
    }
}
