package com.letv.component.upgrade.utils;

import android.content.Context;

/**
 * Finds the upgrade component's resources by name in the host app's package, so the app supplies
 * them.
 */
public class ResourceUtil {

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getAnimId(Context context, String name) {
        return get(context, name, "anim");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }
}
