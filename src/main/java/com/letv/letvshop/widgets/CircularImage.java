/*
 * Supplies MaskedImage with a mask made of an anti-aliased black oval that fills the view's
 * bounds, so the image is cut to a circle in a square view and to an ellipse otherwise.
 */
package com.letv.letvshop.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 原图切圆形
 * 
 */
public class CircularImage extends MaskedImage {

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context) {
        super(context);
    }

    /**
     * The bitmap is sized to the view at call time, so it must only be built once width and height
     * are positive, as createBitmap rejects zero sizes. Under DST_IN only the mask's alpha counts,
     * so black just means opaque inside the oval and transparent outside.
     */
    @Override
    public Bitmap createMask() {
        Bitmap mask = Bitmap.createBitmap(this.getWidth(), this.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        float w = this.getWidth();
        float h = this.getHeight();
        canvas.drawOval(new RectF(0, 0, w, h), paint);
        return mask;
    }

}
