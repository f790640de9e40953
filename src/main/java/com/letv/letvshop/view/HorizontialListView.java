package com.letv.letvshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A row of items scrolled sideways (the ticket categories), with a selected item.
 */
@SuppressWarnings("deprecation")
public class HorizontialListView extends Gallery {

    public HorizontialListView(Context context) {
        super(context);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
