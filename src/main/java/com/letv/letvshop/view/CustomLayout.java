package com.letv.letvshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The column holding a product's property rows (one row per property).
 */
public class CustomLayout extends LinearLayout {

    public CustomLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
