package com.letv.lepaysdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Looks the SDK's resources up by name in the host app's package, so the SDK carries no R of its
 * own. An unknown name gives 0.
 */
public class ResourceUtil {

    private static int find(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return find(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return find(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return find(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return find(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return find(context, name, "color");
    }

    public static int getArrayId(Context context, String name) {
        return find(context, name, "array");
    }

    public static int getStyleId(Context context, String name) {
        return find(context, name, "style");
    }

    public static int getDimenId(Context context, String name) {
        return find(context, name, "dimen");
    }

    public static int getAnimId(Context context, String name) {
        return find(context, name, "anim");
    }

    /** The text of a string resource. */
    public static String getStringResource(Context context, String name) {
        return context.getString(getStringId(context, name));
    }

    /** A styleable array of the app's R, read by reflection (styleables have no identifier). */
    public static int[] getStyleableArray(Context context, String name) {
        Object value = styleable(context, name);
        return value instanceof int[] ? (int[]) value : null;
    }

    public static int getStyleableIndex(Context context, String name) {
        Object value = styleable(context, name);
        return value instanceof Integer ? (Integer) value : 0;
    }

    private static Object styleable(Context context, String name) {
        try {
            Class<?> cls = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = cls.getField(name);
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
