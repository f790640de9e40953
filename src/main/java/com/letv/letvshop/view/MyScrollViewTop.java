package com.letv.letvshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The cinema page's scroll view.
 */
public class MyScrollViewTop extends ScrollView {

    public MyScrollViewTop(Context context) {
        super(context);
    }

    public MyScrollViewTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
