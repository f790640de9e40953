package com.fendetia.facesdk.common;

import android.content.Context;

/** Stand-in for the face SDK's resource lookup by type and name. */
public class MResource {
    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }
}
