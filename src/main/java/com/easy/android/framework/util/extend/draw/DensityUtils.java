package com.easy.android.framework.util.extend.draw;

import android.content.Context;

/**
 * dp / px conversion by the display density.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dipTopx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxTodip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
