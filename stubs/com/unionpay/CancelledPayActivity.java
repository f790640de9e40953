package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for UnionPay's payment screen: it closes at once, cancelled (nothing paid): RESULT_CANCELED,
 * as the cashiers read RESULT_OK as paid.
 */
public class CancelledPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
