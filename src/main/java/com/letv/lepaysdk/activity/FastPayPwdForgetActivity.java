package com.letv.lepaysdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.letv.lepaysdk.model.BankCard;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;

/**
 * 忘记支付密码 for the card the user chose ("bank"): its check (FastPayPwdEditForgetVerifyActivity)
 * sets a new password, and the caller then hears 2 (a password is set). Without a card the user is
 * sent to customer service.
 */
public class FastPayPwdForgetActivity extends BaseActivity {

    BankCard card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "lepay_fastpay_pwd_forget_activity"));
        card = (BankCard) getIntent().getSerializableExtra("bank");
        LePayActionBar actionBar = (LePayActionBar) findViewById(ResourceUtil.getId(this, "lepay_actionbar"));
        actionBar.setTitle(getString(ResourceUtil.getStringId(this, "lepay_activity_title_forgetpassword")));
        actionBar.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView cardText = (TextView) findViewById(ResourceUtil.getId(this, "lepay_fastpay_forget_card"));
        Button button = (Button) findViewById(ResourceUtil.getId(this, "lepay_fastpay_forget_button"));
        if (card != null) {
            cardText.setText(card.getBankName() + "  " + card.getCardNo());
            button.setText(ResourceUtil.getStringId(this, "lepay_fastpay_pwd_selectButton"));
        } else {
            cardText.setText(ResourceUtil.getStringId(this, "lepay_fastpay_forget_nocard"));
            button.setText(ResourceUtil.getStringId(this, "lepay_activity_title_customerservice"));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card == null) {
                    startActivity(new Intent(FastPayPwdForgetActivity.this,
                            FastPayPwdForgetCustomerServiceActivity.class));
                    return;
                }
                Intent intent = new Intent(FastPayPwdForgetActivity.this, FastPayPwdEditForgetVerifyActivity.class);
                intent.putExtra("bank", card.getCardNo());
                intent.putExtra("state", state);
                intent.putExtra("lepay_context", contextId);
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Global.PAY_OK) {
            setResult(2);
            finish();
        }
    }
}
