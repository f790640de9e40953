/*
 * Collects a return shipment's carrier and tracking number for a refund and posts them to the
 * refund service. On start it loads the carrier list in the background. Tapping the carrier row
 * opens a wheel picker of those carriers; if the list is still empty, the tap loads it first and
 * opens the picker when it arrives. The submit button stays disabled and gray until a carrier is
 * picked and the tracking field holds text, and both the text watcher and the picker callback
 * enforce this. A successful post returns result code 200 with the position received at launch,
 * then closes the screen.
 */
package com.letv.letvshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.EAApplication;
import com.easy.android.framework.annotation.EAInjectView;
import com.easy.android.framework.mvc.common.EAIResponseListener;
import com.easy.android.framework.mvc.common.EARequest;
import com.easy.android.framework.mvc.common.EAResponse;
import com.easy.android.framework.util.EALogger;
import com.easy.android.framework.util.http.AsyncHttpResponseHandler;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.bean.entity.LogisticsMessageBean;
import com.letv.letvshop.command.ParserLogistics;
import com.letv.letvshop.command.ParserSubmit;
import com.letv.letvshop.entity.BaseList;
import com.letv.letvshop.http.LetvShopAcyncHttpClient;
import com.letv.letvshop.util.CommonUtil;
import com.letv.letvshop.util.CookieUtil;
import com.letv.letvshop.util.TextTools;
import com.letv.letvshop.view.slipDialog.WheelSlipDialog;
import com.letv.letvshop.view.slipDialog.onCheckListener;
import com.letv.letvshop.widgets.PromptManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 填写退货单号
 */
public class LogisticsActivity extends BaseActivity {
    @EAInjectView(id = R.id.logistice_image)
    private ImageView image;
    @EAInjectView(id = R.id.logistice_submit)
    private Button submit;
    @EAInjectView(id = R.id.logistics_company)
    private TextView company;
    @EAInjectView(id = R.id.logistics_company_layout)
    private RelativeLayout layout;
    @EAInjectView(id = R.id.logistics_id)
    private EditText id;
    /**
     * Carrier entries kept in the same order as the names shown in the picker, so a picked wheel
     * index is used directly as an index here. Each successful list load replaces the whole list.
     */
    private ArrayList<LogisticsMessageBean> logisticsMessageBeans = new ArrayList<>();
    /**
     * Name of the carrier chosen in the picker. It stays null until the first pick and is read by
     * both the text watcher and the submit checks.
     */
    private String providerName;
    private String refundId;
    private String orderId;
    /**
     * Index from the launch bundle, handed back unchanged in the result intent. It stays 0 when no
     * bundle is present.
     */
    private int position = 0;

    @Override
    protected void setLayout() {
        setContentView(R.layout.logistics_layout);
    }

    @Override
    protected void initView() {
        titleUtil.setTitle(R.string.logistice);
        // The button starts disabled because neither a carrier nor a tracking number exists yet.
        // gray_F2 is the disabled look and red_f053 the enabled look throughout this class.
        submit.setEnabled(false);
        submit.setBackgroundColor(getResources().getColor(R.color.gray_F2));
        // Without a bundle, refundId and orderId stay null and position stays 0.
        Bundle bundle = getBundle();
        if (bundle != null) {
            position = bundle.getInt("position");
            refundId = bundle.getString("refundId");
            orderId = bundle.getString("orderId");
        }
    }

    /**
     * Preloads the carrier list with flag false, so the picker does not open on its own when the
     * response arrives.
     */
    @Override
    protected void initData() {
        // 获取物流服务商列表
        getLogistics(false);
    }

    /**
     * One listener serves both the carrier row and the submit button and branches on the clicked
     * view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.logistics_company_layout:
                    // If no carriers are loaded yet (the first load failed, returned an error
                    // status or is still running), the tap requests the list again with flag true
                    // so the picker opens once it arrives.
                    if (logisticsMessageBeans.size() > 0) {
                        showDialog();
                    } else {
                        getLogistics(true);
                    }
                    break;
                case R.id.logistice_submit:
                    // These checks repeat the enable rule because whitespace-only input passes the
                    // text watcher (length > 0) but is rejected here after trimming. Each failed
                    // check shows a hint toast and sends nothing.
                    if (!TextTools.isNotNULL(providerName.toString().trim())) {
                        CommonUtil.showToast(LogisticsActivity.this, getString(R.string.logistice_company_hint));
                        return;
                    }
                    if (!TextTools.isNotNULL(id.getText().toString().trim())) {
                        CommonUtil.showToast(LogisticsActivity.this, getString(R.string.logistice_num_hint));
                        return;
                    }
                    // Values are trimmed before sending, so a tracking number typed as "  12345 "
                    // is posted as "12345".
                    submit(refundId, orderId, id.getText().toString().trim(), providerName.toString().trim());
                    break;
            }
        }
    };

    @Override
    protected void setListener() {
        layout.setOnClickListener(clickListener);
        submit.setOnClickListener(clickListener);
        // Re-evaluates the submit button after every edit. A carrier must already be chosen, so
        // text typed before picking keeps the button disabled until the picker callback enables
        // it.
        id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field disables the button again, even after a carrier has been
                // picked.
                if (s != null && s.length() > 0 && TextTools.isNotNULL(providerName)) {
                    submit.setEnabled(true);
                    submit.setBackgroundColor(getResources().getColor(R.color.red_f053));
                } else {
                    submit.setEnabled(false);
                    submit.setBackgroundColor(getResources().getColor(R.color.gray_F2));
                }
            }
        });
    }

    /**
     * Receives the picker's selection. Its position parameter is the chosen wheel index and hides
     * the activity's result position field of the same name.
     */
    private class CallBackCOR implements onCheckListener {

        @Override
        public void userCheck(int position, int callBackType) {
            // The index comes from a picker built from this same list in the same order, so it
            // lines up with the bean at that index.
            if (logisticsMessageBeans != null && logisticsMessageBeans.size() > 0) {
                providerName = logisticsMessageBeans.get(position).getProviderName();
                company.setText(providerName);
                // This branch only ever enables the button. If the tracking field is still empty
                // the button stays disabled, and the text watcher enables it later.
                if (id.getText().length() > 0) {
                    submit.setEnabled(true);
                    submit.setBackgroundColor(getResources().getColor(R.color.red_f053));
                }
                // Puts the arrow back to its collapsed state after a pick.
                image.setImageResource(R.drawable.downarrow);
            }
        }

    }

    /**
     * Builds a name array parallel to logisticsMessageBeans so that wheel index i maps to bean i.
     * The row's arrow points up while the picker is open.
     */
    private void showDialog() {

        WheelSlipDialog cancelResonDialog = new WheelSlipDialog(LogisticsActivity.this);
        CallBackCOR callBack = new CallBackCOR();
        String[] strings = new String[logisticsMessageBeans.size()];
        for (int i = 0; i < logisticsMessageBeans.size(); i++) {
            strings[i] = logisticsMessageBeans.get(i).getProviderName();
        }
        cancelResonDialog.show(1, strings, callBack);
        image.setImageResource(R.drawable.uparrow);
        // However the picker closes, the arrow returns to pointing down.
        cancelResonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                image.setImageResource(R.drawable.downarrow);
            }
        });
    }

    // 获取物流服务商列表
    private void getLogistics(final boolean flag) {
        // The flag says whether to open the picker after a successful load. Unlike submit, this
        // request adds no body parameters of its own. The progress dialog opened here is closed by
        // the HTTP failure handler or by the parse step's callbacks.
        PromptManager.getInstance(this).showProgressDialog();
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        client.postMethod("https://refund.shop.example/api/query/getLogisticsProviderList.json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String strJson) {
                EALogger.i("http", "获取物流服务商列表:" + strJson);
                // Hands the raw body and the flag to the parse step before the base handler's own
                // onSuccess runs.
                logisticsJson(strJson, flag);
                super.onSuccess(strJson);
            }

            @Override
            public void onFailure(Throwable error) {
                if (error != null) {
                    error.printStackTrace();
                }
                PromptManager.getInstance(LogisticsActivity.this).closeProgressDialog();
                super.onFailure(error);
            }
        });
    }

    /**
     * Registers the parser under a name and dispatches to it at once, so the name given to
     * doCommand resolves to ParserLogistics. The listener then reads a BaseList whose message info
     * carries the status and message.
     */
    private void logisticsJson(String strJson, final boolean flag) {
        ((EAApplication) getApplication()).registerCommand("ParserLogistics", ParserLogistics.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        doCommand("ParserLogistics", request, new EAIResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EAResponse response) {
                BaseList tempBean = (BaseList) response.getData();
                int state = tempBean.getMsgInfo().getStatus();
                // Any status other than 200 keeps the previous carrier list and shows the server's
                // message instead.
                if (state != 200) {
                    PromptManager.getInstance(LogisticsActivity.this).closeProgressDialog();
                    CommonUtil.showToast(LogisticsActivity.this, tempBean.getMsgInfo().getMessage());
                } else {
                    // On 200 the whole list is replaced. If the new list is empty, the next tap on
                    // the carrier row loads it again.
                    logisticsMessageBeans = (ArrayList<LogisticsMessageBean>) tempBean.getEntityList();
                    PromptManager.getInstance(LogisticsActivity.this).closeProgressDialog();
                    if (flag) {
                        showDialog();
                    }
                }

            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onFailure(EAResponse response) {

            }

            @Override
            public void onFinish() {
                // Closes the progress dialog again when the command finishes. The onFailure
                // callback here does nothing itself.
                PromptManager.getInstance(LogisticsActivity.this).closeProgressDialog();
            }
        }, false);
    }

    /**
     * The id parameter holds the trimmed tracking number and hides the EditText field of the same
     * name. All four values go into the client's body map under the keys refundId, orderId,
     * logisticOrderId and providerName.
     */
    private void submit(String refundId, String orderId, String id, String name) {
        PromptManager.getInstance(this).showProgressDialog();
        LetvShopAcyncHttpClient client = new LetvShopAcyncHttpClient(CookieUtil.getuCookie(), true, 27);
        Map<String, String> params = client.getEncryBodyMap();
        params.put("refundId", refundId);
        params.put("orderId", orderId);
        params.put("logisticOrderId", id);
        params.put("providerName", name);
        client.postMethod("https://refund.shop.example/api/service/postLogisticInfo.json", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String strJson) {
                EALogger.i("http", "提交物流信息:" + strJson);
                // Passes the response to submitJson, which either shows an error toast or finishes
                // the screen.
                submitJson(strJson);
                super.onSuccess(strJson);
            }

            @Override
            public void onFailure(Throwable error) {
                if (error != null) {
                    error.printStackTrace();
                }
                PromptManager.getInstance(LogisticsActivity.this).closeProgressDialog();
                super.onFailure(error);
            }
        });

    }

    /**
     * Works like logisticsJson but uses ParserSubmit. The progress dialog is closed before the
     * status check, so it is hidden after both outcomes.
     */
    private void submitJson(String strJson) {
        ((EAApplication) getApplication()).registerCommand("ParserSubmit", ParserSubmit.class);
        EARequest request = new EARequest();
        request.setData(strJson);
        doCommand("ParserSubmit", request, new EAIResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EAResponse response) {
                BaseList tempBean = (BaseList) response.getData();
                int state = tempBean.getMsgInfo().getStatus();
                PromptManager.getInstance(LogisticsActivity.this).closeProgressDialog();
                if (state != 200) {
                    CommonUtil.showToast(LogisticsActivity.this, tempBean.getMsgInfo().getMessage());
                } else {
                    CommonUtil.showToast(LogisticsActivity.this, getString(R.string.logistice_submit));
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    // Result code 200 plus the echoed position lets the launching screen identify
                    // the entry. For a launch with position 3, the intent carries position 3.
                    setResult(200, intent);
                    finish();
                }

            }

            @Override
            public void onRuning(EAResponse response) {

            }

            @Override
            public void onFailure(EAResponse response) {

            }

            @Override
            public void onFinish() {
                PromptManager.getInstance(LogisticsActivity.this).closeProgressDialog();
            }
        }, false);
    }
}
