package com.letv.lepaysdk.activity;

import android.view.View;

/**
 * Pays the order with a debit card: as the credit card screen, without validity and CVV2.
 */
public class DebitCardPayActivity extends CreditCardPayActivity {

    @Override
    void showCardFields() {
        expEdit.setVisibility(View.GONE);
        cvv2Edit.setVisibility(View.GONE);
    }
}
