package com.letv.lepaysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.letv.lepaysdk.model.PayCard;
import com.letv.lepaysdk.model.Paymodes;
import com.letv.lepaysdk.model.Result;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.network.LePayHelper;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.utils.ToastUtil;
import com.letv.lepaysdk.view.LePayActionBar;
import com.letv.lepaysdk.view.LoadingDialog;

/**
 * Pays the order with a credit card the user types in (card number, phone, validity, CVV2). The
 * cashier opens it for result: RESULT_OK when the server reports the order paid, RESULT_CANCELED on back.
 */
public class CreditCardPayActivity extends BaseActivity {

    Paymodes paymodes;
    EditText cardNoEdit;
    EditText mobileEdit;
    EditText expEdit;
    EditText cvv2Edit;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "lepay_cardpay_activity"));
        paymodes = (Paymodes) getIntent().getSerializableExtra("PaymodesTAG");
        tradeInfo = (TradeInfo) getIntent().getSerializableExtra("TradeinfoTAG");
        LePayActionBar actionBar = (LePayActionBar) findViewById(ResourceUtil.getId(this, "lepay_actionbar"));
        actionBar.setTitle(paymodes == null ? "" : paymodes.getName());
        actionBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cardNoEdit = (EditText) findViewById(ResourceUtil.getId(this, "lepay_et_cardNo"));
        mobileEdit = (EditText) findViewById(ResourceUtil.getId(this, "lepay_et_mobile"));
        expEdit = (EditText) findViewById(ResourceUtil.getId(this, "lepay_et_exp"));
        cvv2Edit = (EditText) findViewById(ResourceUtil.getId(this, "lepay_et_cvv2"));
        showCardFields();
        loadingDialog = new LoadingDialog(this);
        findViewById(ResourceUtil.getId(this, "lepay_pay_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** A credit card needs its validity and CVV2. */
    void showCardFields() {
        expEdit.setVisibility(View.VISIBLE);
        cvv2Edit.setVisibility(View.VISIBLE);
    }

    boolean inputComplete() {
        return !TextUtils.isEmpty(cardNoEdit.getText()) && !TextUtils.isEmpty(mobileEdit.getText())
                && (expEdit.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(expEdit.getText()))
                && (cvv2Edit.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(cvv2Edit.getText()));
    }

    void submit() {
        if (!inputComplete()) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this, "lepay_please_input_all_info")));
            return;
        }
        PayCard card = new PayCard();
        card.setLepay_order_no(tradeInfo.getLepay_order_no());
        card.setMerchant_business_id(tradeInfo.getMerchant_business_id());
        card.setChannel_id(paymodes.getChannel_id());
        card.setCardno(cardNoEdit.getText().toString().replace(" ", ""));
        card.setValiddate(expEdit.getText().toString());
        card.setCvv2(cvv2Edit.getText().toString());
        loadingDialog.show();
        requestClient.payWithCard(card, mobileEdit.getText().toString(), new LePayHelper.ResultListener() {
            @Override
            public void onResult(Message message) {
                loadingDialog.dismiss();
                if (message.arg1 == 0) {
                    // the server took the card: paid only when the order's state says so
                    requestClient.queryPayOrder(tradeInfo.getLepay_order_no(), tradeInfo.getMerchant_business_id(),
                            ((org.json.JSONObject) message.obj).optString("lepay_payment_no", null),
                            new LePayHelper.ResultListener() {
                                @Override
                                public void onResult(Message state) {
                                    if (state.arg1 == 0) {
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    } else {
                                        ToastUtil.show(CreditCardPayActivity.this,
                                                state.getData().getString(Result.ResultConstant.errormsg));
                                    }
                                }
                            });
                } else {
                    ToastUtil.show(CreditCardPayActivity.this,
                            message.getData().getString(Result.ResultConstant.errormsg));
                }
            }
        });
    }
}
