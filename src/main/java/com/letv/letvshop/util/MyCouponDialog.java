package com.letv.letvshop.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.entity.MyCouponBean;

/**
 * The details of a bound coupon, opened from its row in the coupon list: its name, number and last
 * day. The caller looks up the close button (mydialog_image) after show().
 */
public class MyCouponDialog extends Dialog {

    public MyCouponDialog(Context context, int theme, MyCouponBean coupon) {
        super(context, theme);
        setContentView(R.layout.dialog_mycoupon);
        ((TextView) findViewById(R.id.mydialog_title)).setText(coupon.getCardName());
        ((TextView) findViewById(R.id.mydialog_content)).setText(context.getString(R.string.coupon_code)
                + coupon.getCardNo() + "\n" + context.getString(R.string.coupon_time) + coupon.getUseEndDate());
    }
}
