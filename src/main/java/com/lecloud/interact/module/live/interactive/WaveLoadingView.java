/*
 * Draws a rounded rectangle filled from the bottom up to a percentage of its height. Each onDraw
 * paints the rectangle onto an offscreen mask bitmap sized to the view, clears the band above the
 * fill line and draws the bitmap onto the canvas. setPercent stores the value and requests that
 * redraw. onMeasure only takes sizes that are given exactly.
 */
package com.lecloud.interact.module.live.interactive;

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

public class WaveLoadingView extends View {

    private final Paint maskPaint;
    private Bitmap maskBitmap;
    private int waveOffset;
    private Canvas maskCanvas;
    private int viewWidth;
    private int viewHeight;
    /**
     * Fill level on a 0-100 scale: 0 clears the whole height and 100 clears nothing.
     */
    private int percent;
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
    private Paint strokePaint = new Paint();
    private Paint fillPaint;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Path wavePath;

    public WaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStrokeWidth(10);
        wavePath = new Path();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.parseColor("#8800ff66"));

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskBitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);

        maskCanvas = new Canvas(maskBitmap);
        maskPaint.setColor(Color.parseColor("#8800ff66"));


        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Height of the cleared top band: percent 30 with height 200 gives (1 - 0.3) * 200 = 140
        // px cleared and 60 px shown.
        waveOffset = (int) ((1.0f - (percent / 100.0f)) * viewHeight);
        // The bitmap is reallocated only for a positive size that differs from the current one, so
        // repeated redraws reuse it.
        if (viewWidth > 0 && viewHeight > 0
                && (maskBitmap.getWidth() != viewWidth || maskBitmap.getHeight() != viewHeight)) {
            maskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(maskBitmap);
        }
        // Redrawing the whole rounded rectangle each frame refills any band cleared on an earlier
        // frame, so a higher percent shows more of it.
        RectF rect = new RectF();
        rect.left = 0;
        rect.top = 0;
        rect.right = viewWidth;
        rect.bottom = viewHeight;
        // The mask bitmap starts at 500 by 500 and is resized to the view size above.
        maskCanvas.drawRoundRect(rect, 10f,
                10f, maskPaint);

        Paint clearPaint = new Paint();
        clearPaint.setAlpha(0x00);
        // SRC_IN gives source alpha times destination alpha, and the source alpha here is 0, so
        // the drawn band becomes fully transparent.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        clearPaint.setAntiAlias(true);
        clearPaint.setDither(true);
        clearPaint.setStyle(Paint.Style.FILL);
        maskCanvas.drawRect(0, 0, viewWidth, waveOffset, clearPaint);
        // drawBitmap applies strokePaint's alpha to the whole mask.
        canvas.drawBitmap(maskBitmap, 0, 0, strokePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // With AT_MOST or UNSPECIFIED the previous size is kept; it is 0 until an exact spec
        // arrives, so the view then measures 0 on that axis.
        if (specModeWidth == MeasureSpec.EXACTLY) {
            viewWidth = specSizeWidth;
        }
        if (specModeHeight == MeasureSpec.EXACTLY) {
            viewHeight = specSizeHeight;
        }
        waveOffset = viewHeight;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setPercent(int percent) {
        // invalidate schedules onDraw, which recomputes the cleared band from the new value.
        this.percent = percent;
        invalidate();
    }

}
