/*
 * Image view that shows a bitmap image across its full rectangle with a thin border and, while a
 * clickable instance is pressed, a translucent overlay. onLayout rebuilds the two paths from the
 * current size, onTouchEvent flips the pressed flag and requests a redraw, and onDraw draws mask,
 * image, overlay and border in that order. Border color, hover color and border width come from
 * the RoundedImageView styleable, and the scale type is set to center-crop at setup. Drawables
 * other than BitmapDrawable, and edit mode, get plain ImageView drawing with no overlay or border.
 */
package com.letv.interact.module.live.interactive.widget;

import android.content.Context;
import android.content.res.TypedArray;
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
import android.view.MotionEvent;
import android.widget.ImageView;

import com.letv.interact.R;

public class HoverImageView extends ImageView {
    private static final ScaleType defaultScaleType = ImageView.ScaleType.CENTER_CROP;
    private static final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    private Path hoverPath;
    private Path borderPath;

    /**
     * Default colors, used when no attributes are given or an attribute is absent.
     */
    private int borderColor = 0x44000000;
    private int hoverColor = 0x22000000;

    private Paint borderPaint;
    private RectF bounds = new RectF();
    private float borderWidth = 1.0f;
    /**
     * True from a handled ACTION_DOWN until the matching ACTION_UP or ACTION_CANCEL.
     */
    private boolean pressed;

    public HoverImageView(Context context) {
        super(context);
        setup(null);
    }

    public HoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    public HoverImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(attrs);
    }

    /**
     * Attributes are read only when attrs is non-null. The stroke width is copied into the paint
     * after they are read, so a width set in XML applies to the border.
     */
    private void setup(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedImageView);

            borderColor = a.getColor(R.styleable.RoundedImageView_borderColor, borderColor);
            hoverColor = a.getColor(R.styleable.RoundedImageView_hoverColor, hoverColor);
            borderWidth = a.getDimension(R.styleable.RoundedImageView_roundBorderWidth, borderWidth);
            a.recycle();
        }

        borderPath = new Path();
        hoverPath = new Path();

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(borderWidth);
        super.setScaleType(defaultScaleType);
    }

    /**
     * The rectangle is inset by half the stroke width so the centred stroke stays inside the view.
     * For example, borderWidth 2 on a 100x80 view gives (1,1)-(99,79), and the stroke then covers
     * 0–2 and 98–100 across.
     */
    public void buildBorderPath(Path borderPath) {
        borderPath.reset();

        float inset = borderWidth * 0.5f;
        int width = getWidth();
        int height = getHeight();

        borderPath.addRect(inset, inset, width - inset, height - inset, Path.Direction.CW);
    }

    /**
     * Despite the parameter name, this fills the given path with the full view rectangle, which
     * serves both as the image mask and as the pressed overlay.
     */
    public void buildHoverPath(Path borderPath) {
        borderPath.reset();

        int width = getWidth();
        int height = getHeight();

        borderPath.addRect(0, 0, width, height, Path.Direction.CW);
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * Style and color are set before each use because drawHover uses the same paint.
     */
    protected void drawBorder(Canvas canvas) {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        canvas.drawPath(borderPath, borderPaint);
    }

    protected void drawHover(Canvas canvas) {
        // Only clickable views show the overlay; being pressed is not enough on its own.
        if (this.isClickable() && pressed) {
            borderPaint.setStyle(Paint.Style.FILL);
            borderPaint.setColor(hoverColor);
            canvas.drawPath(hoverPath, borderPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();

        // Only a BitmapDrawable exposes the paint whose transfer mode is swapped below.
        if (isInEditMode() || !(drawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
        }
        else {
            Paint bitmapPaint = ((BitmapDrawable) drawable).getPaint();

            Rect rect = drawable.getBounds();

            bounds.set(rect);
            // The offscreen layer keeps SRC_IN limited to the mask drawn inside it, instead of
            // combining with what is already on the window canvas.
            int count = canvas.saveLayer(null, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                    Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            Matrix matrix = getImageMatrix();
            matrix.mapRect(bounds);

            bitmapPaint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            bitmapPaint.setColor(Color.WHITE);
            // The white mask is drawn with the drawable's own paint before that paint's transfer
            // mode changes.
            canvas.drawPath(hoverPath, bitmapPaint);

            // Set the transfer mode for drawing the image. This makes the bits outside the pixels from the image not get drawn.
            Xfermode oldXfermode = bitmapPaint.getXfermode();
            bitmapPaint.setXfermode(srcInXfermode);

            // Actually draw the image
            super.onDraw(canvas);

            // Set the transfer mode back
            bitmapPaint.setXfermode(oldXfermode);
            // Restoring the layer composites the masked image. The overlay and border are drawn
            // afterwards on the main canvas, so the mask does not cut them.
            canvas.restoreToCount(count);

            drawHover(canvas);

            drawBorder(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Paths are rebuilt only when the bounds change, since they depend only on width, height
        // and borderWidth.
        if (changed) {
            buildHoverPath(hoverPath);
            buildBorderPath(borderPath);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super decides whether the event is consumed; when it returns false, pressed is left
        // unchanged.
        boolean isAction = super.onTouchEvent(event);

        if (isAction) {
            // ACTION_MASK strips the pointer-index bits before the action is compared.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    pressed = false;
                    postInvalidate();
                    break;
            }
        }
        return isAction;
    }
}
