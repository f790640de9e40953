package com.letv.lepaysdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The cashier's title bar: a back button on the left, the title, and a button on the right.
 */
public class LePayActionBar extends RelativeLayout {

    /** A click on one of the bar's buttons. */
    public interface ClickListener extends View.OnClickListener {
    }

    private final TextView leftButton;
    private final TextView titleView;
    private final TextView rightButton;

    public LePayActionBar(Context context) {
        this(context, null);
    }

    public LePayActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftButton = new TextView(context);
        leftButton.setText("返回");
        leftButton.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftButton, lp);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tp.addRule(CENTER_IN_PARENT);
        addView(titleView, tp);
        rightButton = new TextView(context);
        rightButton.setText("帮助");
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setVisibility(View.GONE);
        LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightButton, rp);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setLeftButtonOnClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightButtonOnClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setLeftButtonVisable(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setRightButtonVisable(int visibility) {
        rightButton.setVisibility(visibility);
    }
}
