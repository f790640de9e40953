package com.letv.lepaysdk.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Loads an image (a bank's icon, the CVV2 picture) into its view: run it with AsyncUtils.execute.
 * A URL that cannot be had leaves the view as it is.
 */
public class ImageLoadTask extends AsyncCallBack<Bitmap> {

    private final String url;
    private final ImageView imageView;

    public ImageLoadTask(String url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public Bitmap loadData() {
        return NetworkUtils.loadImage(url, imageView.getContext());
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
