/*
 * Draws its image clipped to the view's rectangle, with a thin stroked border and a translucent
 * overlay while pressed. setup reads the border colour, hover colour and border width from the
 * RoundedImageView styleable and fixes the scale type to centre-crop. onLayout rebuilds the clip
 * and border paths whenever the bounds change, and onDraw uses those paths. onTouchEvent toggles
 * the pressed flag that drawHover checks.
 */
package com.lecloud.interact.module.live.interactive;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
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

import com.lecloud.interact.R;

/**
 * 带边线和按下遮罩的imageView
 */
public class HoverImageView extends ImageView {

    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
    /**
     * SRC_IN keeps the source pixels only where the destination is already opaque, which is how
     * the image is limited to the painted clip shape.
     */
    private static final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    private boolean pressed;
    /**
     * The defaults are translucent black, with alpha 0x44 for the border and 0x22 for the overlay;
     * XML attributes override them.
     */
    private int borderColor     = 0x44000000;
    private int hoverColor      = 0x22000000;
    private RectF bounds        = new RectF();
    private Path borderPath;
    private Path clipPath;
    private Paint paint;
    /**
     * Measured in pixels; setup also uses it as the paint's stroke width.
     */
    private float borderWidth   = 1;

    /* ------------------- Construction ------------------ */
    public HoverImageView(Context context)
    {
        super(context);
        setup(null);
    }

    public HoverImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setup(attrs);
    }

    public HoverImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setup(attrs);
    }


    private void setup(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.RoundedImageView);
            borderColor = a.getColor(R.styleable.RoundedImageView_borderColor, borderColor);
            hoverColor  = a.getColor(R.styleable.RoundedImageView_hoverColor, hoverColor);
            // getDimension converts the XML dimension into pixels.
            borderWidth = a.getDimension(R.styleable.RoundedImageView_roundBorderWidth, borderWidth);
            a.recycle();
        }
        borderPath = new Path();
        clipPath   = new Path();
        paint      = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(borderWidth);
        // Calling super bypasses any override of setScaleType, so centre-crop is applied directly.
        super.setScaleType(defaultScaleType);
    }

    /* -------------------------- Drawing ------------------------- */
    /**
     * 画边线
     **/
    protected void drawBorder(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawPath(borderPath, paint);
    }

    /**
     * 边线路径
     **/
    public void buildBorderPath(Path outLay)
    {
        // The same Path object is reused on every layout change, so it must be cleared before the
        // new rectangle is added.
        outLay.reset();
        //向内缩进边线宽度的一半
        float   w4  = borderWidth * 0.5f;
        // A stroke is centred on its path, so insetting by half the width keeps the whole stroke
        // inside the view; a width of 2 insets the path by 1 pixel on each side.
        outLay.addRect(w4, w4, getWidth() - w4, getHeight() - w4, Path.Direction.CW);
    }

    protected void drawHover(Canvas canvas) {
        // The overlay needs both conditions: the view must be clickable and currently pressed.
        if (isClickable() && pressed) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(hoverColor);
            canvas.drawPath(clipPath, paint);
        }
    }

    public void buildClipPath(Path inLay) {
        inLay.reset();
        inLay.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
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
        Drawable imageDrawable = getDrawable();
        // In the layout editor, with no drawable, or with a non-bitmap drawable, this falls back
        // to plain ImageView drawing, so no clipping, border or overlay is drawn.
        if (isInEditMode() || null == imageDrawable || !(imageDrawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        BitmapDrawable drawable = (BitmapDrawable) imageDrawable;
        Paint paint                   = drawable.getPaint();
        Rect  drawableBounds          = drawable.getBounds();
        bounds.set(drawableBounds);
        // Drawing into an offscreen layer makes the SRC_IN composite act only against the clip
        // shape drawn here, not against whatever is already on the canvas beneath.
        int sc = canvas.saveLayer(null, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        getImageMatrix().mapRect(bounds);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The clip shape is painted opaque white with the drawable's own paint, forming the mask
        // the image is composited against.
        paint.setColor(0xffffffff);
        canvas.drawPath(clipPath, paint);

        Xfermode oldMode = paint.getXfermode();
        // With the drawable's paint set to SRC_IN, super.onDraw keeps only the image pixels over
        // the mask; the old mode is restored afterwards so the drawable is left as it was.
        paint.setXfermode(srcInXfermode);
        super.onDraw(canvas);
        paint.setXfermode(oldMode);
        canvas.restoreToCount(sc);
        // Overlay and border are drawn after the layer is restored, so they sit on top and are not
        // masked.
        drawHover(canvas);
        drawBorder(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Both paths depend only on the view's size, so they are rebuilt only when the layout
        // changed.
        if (changed) {
            buildClipPath(clipPath);
            buildBorderPath(borderPath);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Pressed state is tracked only when the base class consumed the event, and ACTION_MASK
        // strips the pointer-index bits from the action.
        boolean touch = super.onTouchEvent(event);
        if (touch)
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
            default:
                break;
        }
        return touch;
    }
}
