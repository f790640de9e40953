package com.letv.loginsdk.network.task;

import android.graphics.Bitmap;

/**
 * Answer of a picture download (verification code or head picture).
 */
public interface VfResponseCallback {
    void responseBitmap(Bitmap bitmap, String cookieId);

    void responseError();
}
