/*
 * Draws a translucent rounded rectangle whose filled part rises from the bottom as setPercent()
 * goes from 0 to 100. Each onDraw paints the full shape into an offscreen mask bitmap, clears the
 * band above the fill line, and draws the bitmap onto the view canvas. The view's size comes only
 * from EXACTLY measure specs in onMeasure, and the bitmap is recreated whenever that size differs
 * from it.
 */
package com.letv.interact.module.live.interactive;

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
    private Paint bitmapPaint;
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);

    private Path wavePath;

    private final Paint maskPaint;

    private Bitmap maskBitmap;
    private Canvas maskCanvas;

    private Paint outlinePaint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Fill level on a 0–100 scale. It is not clamped: values above 100 leave the shape full, and
     * negative values clear all of it.
     */
    private int percent;
    /**
     * Height in pixels of the cleared band, measured down from the top edge.
     */
    private int fillOffset;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        bitmapPaint = new Paint();
        bitmapPaint.setStrokeWidth(10);

        wavePath = new Path();

        bitmapPaint.setAntiAlias(true);
        // The alpha in this color also applies to the mask bitmap when it is drawn with this
        // paint.
        bitmapPaint.setColor(Color.parseColor("#8800ff66"));


        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);


        // The mask starts at 500x500 and is resized to the view size before drawing.
        maskBitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        maskPaint.setColor(Color.parseColor("#8800ff66"));

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Example: percent 30 and viewHeight 200 give (1 - 0.3) * 200 = 140, so the top 140 px are
        // cleared and the bottom 60 px stay filled.
        fillOffset = (int)((1 - (float)percent/100) * viewHeight);
        // While either size is still 0 the 500x500 starting bitmap is kept, and the rectangles
        // drawn below are empty.
        if (viewWidth > 0 && viewHeight > 0
                && (maskBitmap.getWidth() != viewWidth || maskBitmap.getHeight() != viewHeight)) {
            maskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(maskBitmap);
        }

        RectF outerRect = new RectF();
        outerRect.left = 0;
        outerRect.top = 0;
        outerRect.right = viewWidth;
        outerRect.bottom = viewHeight;

        // 在离屏的缓冲中绘制蒙版
        maskCanvas.drawRoundRect(outerRect, 10, 10, maskPaint);

       // 清除顶部未填充的区域
        Paint eraserPaint = new Paint();
        // An alpha-0 paint under SRC_IN multiplies the destination alpha by the source alpha, so
        // every pixel under the rectangle becomes fully transparent.
        eraserPaint.setAlpha(0);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // initialize the paint.
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        // set as filled rect.
        eraserPaint.setStyle(Paint.Style.FILL);
        // The round rect is repainted before this clear on each frame, so an area cleared at a
        // lower percent is filled again when the percent rises.
        maskCanvas.drawRect(0, 0, viewWidth, fillOffset,
                eraserPaint);

        canvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Under AT_MOST or UNSPECIFIED the stored size is left unchanged, which is 0 before any
        // exact pass, so a wrap_content view measures to that stored size.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        }

        fillOffset = viewHeight;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * invalidate() schedules onDraw, which derives the new fillOffset from this value.
     */
    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }
}
