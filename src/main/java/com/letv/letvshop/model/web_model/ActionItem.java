package com.letv.letvshop.model.web_model;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of the web page's "more" menu: its text and icon.
 */
public class ActionItem {
    public final CharSequence mTitle;
    public final Drawable mDrawable;

    public ActionItem(Context context, CharSequence title, int drawableId) {
        this.mTitle = title;
        this.mDrawable = context.getResources().getDrawable(drawableId);
    }
}
