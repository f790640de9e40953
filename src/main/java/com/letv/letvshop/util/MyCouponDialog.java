package com.letv.letvshop.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.entity.MyCouponBean;

/**
 * A bound coupon in full: name, amount, number and the end of its validity; the caller wires the
 * close button (R.id.mydialog_image) after show().
 */
public class MyCouponDialog extends Dialog {

    private final MyCouponBean coupon;

    public MyCouponDialog(Context context, int theme, MyCouponBean coupon) {
        super(context, theme);
        this.coupon = coupon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycoupon_dialog);
        ((TextView) findViewById(R.id.mydialog_name)).setText(coupon.getCardName());
        ((TextView) findViewById(R.id.mydialog_cash)).setText(coupon.getCash());
        ((TextView) findViewById(R.id.mydialog_no)).setText(coupon.getCardNo());
        ((TextView) findViewById(R.id.mydialog_date)).setText(coupon.getUseEndDate());
    }
}
