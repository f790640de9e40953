package com.letv.letvshop.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The start ad's image: once it shows, the countdown starts; an image that cannot load is not
 * waited for.
 */
final class AdImageLoadingListener extends SimpleImageLoadingListener {

    private final StartAdvertiseActivity activity;

    AdImageLoadingListener(StartAdvertiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (activity.isFinishing()) {
            return;
        }
        activity.timerHandler = new Handler();
        activity.timerHandler.post(activity.countdownRunnable);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (!activity.isFinishing()) {
            activity.navigateToNext(null);
        }
    }
}
