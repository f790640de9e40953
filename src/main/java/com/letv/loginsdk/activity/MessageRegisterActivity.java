/*
 * Lets a user register by texting a service number. On creation it asks the message-channel
 * endpoint for that number and shows it in a text view. Tapping send opens the device's SMS app
 * addressed to whatever number the view shows, and shows a loading layout that onResume hides
 * again when the user comes back. The underlined agreement text fetches the service-agreement URL
 * and opens it in WebViewActivity. The back image finishes the screen.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.loginsdk.R;
import com.letv.loginsdk.api.LetvRequest;
import com.letv.loginsdk.api.LoginSdkApi;
import com.letv.loginsdk.bean.AgreementBean;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.MessageChannelBean;
import com.letv.loginsdk.callback.LoginSuccess;
import com.letv.loginsdk.network.task.GetResponseTask;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.network.volley.toolbox.VolleyNoCache;
import com.letv.loginsdk.parser.MessageChannelParser;
import com.letv.loginsdk.utils.LogInfo;
import com.letv.loginsdk.utils.NetworkUtils;
import com.letv.loginsdk.utils.UITools;

public class MessageRegisterActivity extends Activity implements View.OnClickListener{

    private TextView  mServiceAgreementText;
    private Button mSendSoonBtn;
    TextView mPhoneNumber;
    private ImageView  mBackBtn;
    private RelativeLayout mLayout;
    public MessageRegisterActivity() {
    }

    /**
     * Starts this screen for a result, using the request code held by the LoginSuccess singleton
     * so the caller can match the result to the login flow.
     */
    public static void lunch(Activity activity){
        Intent intent = new Intent(activity,MessageRegisterActivity.class);
        activity.startActivityForResult(intent, LoginSuccess.getInstance().getmLoginRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_regist_activity);
        initUI();
    }

    private void initUI(){

        mServiceAgreementText = (TextView) findViewById(R.id.click_service_agreement);
        mServiceAgreementText.setPaintFlags(mServiceAgreementText.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
        mSendSoonBtn = (Button) findViewById(R.id.find_password_send_soon_btn);
        mPhoneNumber = (TextView) findViewById(R.id.find_password_message_number_tv);
        mBackBtn = (ImageView) findViewById(R.id.btn_back);
        mLayout = (RelativeLayout) findViewById(R.id.button_loading_layout);
        mServiceAgreementText.setOnClickListener(this);
        mSendSoonBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        // The number is fetched once per creation, and the request is sent before the user can tap
        // send.
        getPhoneNumber();
    }

    private void getPhoneNumber() {
        // Bypasses the cache so each fetch gets the current number from the network. The response
        // is parsed into a MessageChannelBean.
        new LetvRequest<>(MessageChannelBean.class)
        .setRequestType(VolleyRequest.RequestManner.NETWORK_ONLY)
        .setUrl(LoginSdkApi.getInstance().getMessageChannel())
        .setCache(new VolleyNoCache())
        .setParser(new MessageChannelParser())
        .setCallback(new SimpleResponse<MessageChannelBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<MessageChannelBean> request, MessageChannelBean result, DataHull hull,
                    VolleyResponse.NetworkResponseState state) {
                LogInfo.log("ZSM", "getPhoneNumber onNetworkResponse == " + state);
                // Only success and network failures are handled. Any other state leaves the number
                // view unchanged and shows nothing.
                switch (state) {
                    case SUCCESS:
                        mPhoneNumber.setText(result.getReg());
                        LogInfo.log("ZSM", "getPhoneNumber result == " + result.getReg());
                        break;
                    case NETWORK_NOT_AVAILABLE:
                    case NETWORK_ERROR:
                        UITools.showToast(MessageRegisterActivity.this, R.string.net_no);
                        break;
                }
                
            }
        }).add();
        
    }
    
    @Override
    public void onClick(View v) {
        if(v == mServiceAgreementText){
            // Checks connectivity before the request, so an offline tap shows a toast and sends
            // nothing.
            if(!NetworkUtils.isNetworkAvailable()){
                UITools.showToast(this, R.string.hot_play_error_net_null);
                return;
            }
            GetResponseTask.getGetResponseTaskInstance().getServiceAgreementAddress(new SimpleResponse<AgreementBean>(){
                @Override
                public void onNetworkResponse(VolleyRequest<AgreementBean> request, AgreementBean result, DataHull hull,
                        VolleyResponse.NetworkResponseState state) {
                    // Only a non-null result with status 1 opens the agreement page. Any other
                    // response is silently ignored.
                    if(result!=null && result.getStatus() == 1){
                        LogInfo.log("YDD", "service agreement URL" + result.getUrl());
                        WebViewActivity.lunch(MessageRegisterActivity.this, result.getUrl());
                    }
                }
            });
        }else if (v == mBackBtn){
            finish();
        }
        // The click handler stops being relevant once the user has tapped back, because finish has
        // already been called. The send branch only runs for the send button.
        if (v == mSendSoonBtn) {
            // Clears the label and shows the loading layout while the SMS app is open. onResume
            // restores both when the user returns.
            mSendSoonBtn.setText("");
            mLayout.setVisibility(View.VISIBLE);
            // The recipient is the trimmed text of the number view. If the channel request has not
            // succeeded yet, the SMS opens with whatever that view currently holds.
            Uri smsToUri = Uri.parse("smsto:" + mPhoneNumber.getText().toString().trim()); 
            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri); 
            startActivity(intent); 
        } 
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first display after onCreate, so the button always starts with its
        // label and the loading layout hidden.
        mSendSoonBtn.setText(R.string.find_password_send_soom);
        mLayout.setVisibility(View.GONE);
    }
}
