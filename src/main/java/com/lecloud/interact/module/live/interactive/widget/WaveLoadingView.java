/*
 * Shows a percentage fill as a translucent rounded rectangle whose area above the level for
 * percent is cleared. Drawing happens in an offscreen bitmap sized to the view, which is then
 * copied onto the view's canvas. setPercent stores the value and invalidates. onMeasure sets the
 * size only from EXACTLY specs, so with wrap_content a dimension keeps its earlier value, which
 * starts at 0.
 */
package com.lecloud.interact.module.live.interactive.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 简单的按百分比填充的加载效果
 *
 */
public class WaveLoadingView extends View {
    /**
     * Y coordinate of the fill's top edge in pixels, recomputed on each draw.
     */
    private int waterLevel;
    private PorterDuffXfermode xorMode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
    private Paint bitmapPaint = new Paint();
    private Path wavePath;
    private final Paint fillPaint;
    private Bitmap bufferBitmap;
    private Canvas bufferCanvas;
    private int viewWidth;
    private int viewHeight;
    /**
     * Expected to be 0 to 100. At 0 the whole height is cleared, and at 100 nothing is.
     */
    private int percent;
    private Paint auxPaint;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bitmapPaint.setStrokeWidth(10);
        wavePath = new Path();
        //initiate paint object
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(Color.parseColor("#8800ff66"));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        // The buffer starts at 500x500 and is resized to the view size before drawing.
        bufferBitmap = Bitmap.createBitmap(500,500,Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(bufferBitmap);
        fillPaint.setColor(Color.parseColor("#8800ff66"));

        auxPaint = new Paint();
        auxPaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Example: percent 30 and height 200 give (1 − 0.3) × 200 = 140, so rows 0 to 140 are
        // cleared and the bottom 60 stay filled.
        waterLevel = (int) ((1-(percent / 100f)) * viewHeight);
        // The buffer is recreated only once a size is known and it differs from the current
        // bitmap.
        if (viewWidth > 0 && viewHeight > 0
                && (bufferBitmap.getWidth() != viewWidth || bufferBitmap.getHeight() != viewHeight)) {
            bufferBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(bufferBitmap);
        }
        RectF rectf = new RectF();
        rectf.left = 0;
        rectf.top = 0;
        rectf.right = viewWidth;
        rectf.bottom = viewHeight;
        // The round rectangle is repainted every frame, which refills any area the previous frame
        // cleared.
        bufferCanvas.drawRoundRect(rectf, 10, 10, fillPaint);

        Paint paint = new Paint();
        paint.setAlpha(0);
        // SRC_IN with a zero-alpha source leaves zero alpha, so the rectangle above the level
        // becomes transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);


        bufferCanvas.drawRect(0, 0, viewWidth, waterLevel, paint);
        //final bitmap
        canvas.drawBitmap(bufferBitmap, 0, 0, bitmapPaint);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only an EXACTLY spec updates the size; other modes keep the stored value.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        }

        // Reset to the full height, which means no fill until onDraw recomputes it.
        waterLevel = viewHeight;


        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setPercent(int percent) {
        this.percent = percent;
        // invalidate must run on the UI thread, and onDraw then recomputes waterLevel from the new
        // percent.
        invalidate();
    }

}
