package com.letv.lepaysdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.utils.ResourceUtil;
import com.letv.lepaysdk.view.LePayActionBar;

/**
 * The pay result page: the order's amount and product, and "done", which hands the result code the
 * page was opened with back to the screen that opened it.
 */
public class LePayResultActivity extends BaseActivity {

    private static final String EXTRA_RESULT_CODE = "lepay_result_code";

    public static void startPayActivity(Activity activity, int resultCode, TradeInfo tradeInfo) {
        Intent intent = new Intent(activity, LePayResultActivity.class);
        intent.putExtra(EXTRA_RESULT_CODE, resultCode);
        intent.putExtra("TradeinfoTAG", tradeInfo);
        activity.startActivityForResult(intent, 0x10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "lepay_pay_result_activity"));
        tradeInfo = (TradeInfo) getIntent().getSerializableExtra("TradeinfoTAG");
        final int resultCode = getIntent().getIntExtra(EXTRA_RESULT_CODE, Activity.RESULT_OK);
        LePayActionBar actionBar = (LePayActionBar) findViewById(ResourceUtil.getId(this, "lepay_actionbar"));
        actionBar.setTitle(getString(ResourceUtil.getStringId(this, "lepay_pay_result")));
        TextView money = (TextView) findViewById(ResourceUtil.getId(this, "lepay_cashier_moeny"));
        TextView product = (TextView) findViewById(ResourceUtil.getId(this, "lepay_cashier_product_name"));
        if (tradeInfo != null) {
            money.setText(TextUtils.isEmpty(tradeInfo.getPrice()) ? "0" : tradeInfo.getPrice());
            product.setText(TextUtils.isEmpty(tradeInfo.getProduct_name()) ? "" : tradeInfo.getProduct_name());
        }
        View.OnClickListener done = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(resultCode);
                finish();
            }
        };
        actionBar.setLeftButtonOnClickListener(done);
        findViewById(ResourceUtil.getId(this, "lepay_pay_ok")).setOnClickListener(done);
    }
}
