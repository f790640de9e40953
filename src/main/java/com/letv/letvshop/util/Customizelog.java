package com.letv.letvshop.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * The queue dialog of Calllog: while shown, its spinner (R.id.spinnerImageView) turns.
 */
public class Customizelog extends Dialog {

    private View spinner;

    public Customizelog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show() {
        super.show();
        spinner = findViewById(com.letv.letvshop.R.id.spinnerImageView);
        if (spinner != null) {
            RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            turn.setDuration(1000);
            turn.setRepeatCount(Animation.INFINITE);
            turn.setInterpolator(new LinearInterpolator());
            spinner.startAnimation(turn);
        }
    }

    public void onStopAnim() {
        if (spinner != null) {
            spinner.clearAnimation();
        }
    }
}
