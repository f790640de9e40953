/*
 * Image view that clips a bitmap image to a rounded shape set in from the edges by a ring margin,
 * which gives a circle for a square view. onLayout derives ringWidth from the measured width,
 * recreates the ring and text paints, and rebuilds the clip and border paths when the bounds
 * change. onDraw masks the image with the clip path in an offscreen layer. Drawables other than
 * BitmapDrawable, and edit mode, get plain ImageView drawing.
 */
package com.letv.interact.module.live.interactive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    private static final ScaleType defaultScaleType = ImageView.ScaleType.CENTER_CROP;
    private static final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    private Path clipPath;
    private Path borderPath;

    private int ringColor = 0x30655F5D;
    private int unusedColor = 0xFF00C8B9;
    private int textColor = Color.WHITE;
    private float textSize = 30;
    private float unusedSize = 30;

    private Paint borderPaint;
    private RectF bounds = new RectF();
    private float borderWidth = 1.0f;
    private Paint ringPaint, textPaint;
    private int viewWidth, viewHeight;
    private final float baseSize = 100;
    /**
     * Gap between the view edge and the clipped image. It is replaced by viewWidth / 15 on every
     * layout, so 40 applies only before the first layout.
     */
    private float ringWidth = 40;
    /**
     * Both path builders write this field, and buildBorderPath runs last, so after onLayout it
     * holds min(width, height) / 2.
     */
    private float cornerRadius = 10;

    public RoundImageView(Context context) {
        super(context);
        setup(null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(attrs);
    }

    /**
     * Reads ringWidth when it is called, so it must run after computeRingWidth for the stroke to
     * match the current layout.
     */
    private void initRingPaint() {
        ringPaint = new Paint();

        // 设置ringPaint的属性
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
    }

    private void initTextPaint() {
        textPaint = new Paint();
        // 设置textPaint的属性
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    /**
     * Example: a view 150 px wide gives a 10 px ring.
     */
    private void computeRingWidth() {
        ringWidth = viewWidth / 15.0f;
    }

    /**
     * attrs is not read; only the paths, the border paint and the center-crop scale type are set
     * up here.
     */
    private void setup(AttributeSet attrs) {
        borderPath = new Path();
        clipPath = new Path();

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(borderWidth);
        super.setScaleType(defaultScaleType);
    }

    /**
     * A corner radius of half the shorter side gives a circle for a square view and a stadium
     * shape otherwise. The half-stroke inset keeps a border stroke inside the view.
     */
    public void buildBorderPath(Path borderPath) {
        borderPath.reset();

        float inset = getBorderWidth() * 0.5f;
        int width = getWidth();
        int height = getHeight();

        cornerRadius = Math.min(width, height) * 0.5f;
        RectF rect = new RectF(inset, inset, width - inset, height - inset);
        borderPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    /**
     * Example: a 150x150 view with ringWidth 10 gives the rect (10,10)-(140,140) and radius 75 -
     * 10 = 65, a circle 130 px across, centred. The result depends on ringWidth, so
     * computeRingWidth must run first.
     */
    public void buildClipPath(Path borderPath) {
        borderPath.reset();

        int width = getWidth();
        int height = getHeight();

        cornerRadius = Math.min(width, height) * 0.5f;
        cornerRadius = cornerRadius - ringWidth;
        RectF rect = new RectF(ringWidth, ringWidth, width - ringWidth, height - ringWidth);
        borderPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    @Override
    protected void onDetachedFromWindow() {
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        // Only a BitmapDrawable exposes the paint whose transfer mode is swapped below; other
        // drawables are drawn without the clip.
        if (isInEditMode() || !(drawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
        }
        else {
            Paint bitmapPaint = ((BitmapDrawable) drawable).getPaint();

            Rect rect = drawable.getBounds();

            bounds.set(rect);
            // The offscreen layer makes SRC_IN combine the image only with the clip mask, not with
            // content already on the canvas.
            int count = canvas.saveLayer(null, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                    Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            Matrix matrix = getImageMatrix();
            matrix.mapRect(bounds);

            bitmapPaint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            bitmapPaint.setColor(Color.WHITE);
            // The clip path painted opaque white becomes the destination alpha, and SRC_IN keeps
            // the image inside it.
            canvas.drawPath(clipPath, bitmapPaint);

            // Set the transfer mode for drawing the image. This makes the bits outside the pixels from the image not get drawn.
            Xfermode oldXfermode = bitmapPaint.getXfermode();
            bitmapPaint.setXfermode(srcInXfermode);

            // Actually draw the image
            super.onDraw(canvas);

            // Set the transfer mode back
            bitmapPaint.setXfermode(oldXfermode);
            // Restoring composites the masked layer onto the view canvas; the paint's transfer
            // mode has been put back just before this.
            canvas.restoreToCount(count);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The measured size is read on every layout, not only when the bounds change.
        viewWidth  = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();

        // 设置ring宽度
        computeRingWidth();

        // 设置环线画笔
        initRingPaint();

        // 设置文字画笔
        initTextPaint();

        // The paths are rebuilt only on a bounds change, while ringWidth and the paints are
        // refreshed on every layout.
        if (changed) {
            buildClipPath(clipPath);
            buildBorderPath(borderPath);
        }
    }
}
