package com.easy.android.framework.util.extend.draw;

import android.content.Context;

/**
 * The dip2px name of DensityUtils.dipTopx.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtils.dipTopx(context, dpValue);
    }
}
