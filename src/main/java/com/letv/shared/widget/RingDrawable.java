package com.letv.shared.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A ring of the given size; the stroke is the size divided by strokeDivisor / 10.
 */
public class RingDrawable extends Drawable {

    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    /**
     * @param size          width and height in pixels
     * @param filled        whether the ring is a filled disc
     * @param strokeDivisor the stroke is size / (10 * strokeDivisor)
     */
    public RingDrawable(int size, boolean filled, float strokeDivisor) {
        this.size = size;
        float stroke = size / (10f * strokeDivisor);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        bounds.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(bounds, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
