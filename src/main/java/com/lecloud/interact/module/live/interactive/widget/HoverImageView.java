/*
 * Crops an ImageView's bitmap to a shape path, lays a translucent overlay on it while pressed, and
 * strokes a border around it. onLayout rebuilds hoverPath and borderPath from the current size.
 * onDraw uses hoverPath twice: as the mask for the image inside an offscreen layer, and as the
 * pressed overlay. It then strokes borderPath. onTouchEvent sets and clears the pressed flag that
 * drawHover reads. Subclasses change the shape by overriding the two build methods.
 */
package com.lecloud.interact.module.live.interactive.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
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
 * 先用路径画出图象显示的区域，然后使用PorterDuff.Mode.SRC_IN只保留显示在该区域内的图象
 * <p/>
 * 按下时在图象上绘制半透明的高亮层，并绘制边框
 */
public class HoverImageView extends ImageView {
    /**
     * Applied in setup through super.setScaleType, so each instance starts center-cropped.
     */
    private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
    /**
     * SRC_IN keeps source pixels only where the destination already has alpha. This is how the
     * image is cut to the path drawn first.
     */
    private static final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    private Paint paint;
    private Path hoverPath;
    private Path borderPath;
    private float borderWidth;
    /**
     * Both defaults are semi-transparent black, and XML attributes can override them in setup.
     */
    private int borderColor = 0x44000000;
    private int hoverColor = 0x22000000;
    /**
     * Set by a handled ACTION_DOWN and cleared by the next UP or CANCEL.
     */
    private boolean pressed;
    private RectF drawBounds = new RectF();

    public HoverImageView(Context context) {
        super(context);
        // Default of 1 pixel, assigned before setup so the attribute read falls back to it.
        borderWidth = 1;
        setup(null);
    }

    public HoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = 1;
        setup(attrs);
    }

    public HoverImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderWidth = 1;
        setup(attrs);
    }

    private void setup(AttributeSet attrs) {
        if (attrs != null) {
            // Reads the RoundedImageView styleable, the same set the subclass uses for its corner
            // radius.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
            borderColor = a.getColor(R.styleable.RoundedImageView_borderColor, borderColor);
            hoverColor = a.getColor(R.styleable.RoundedImageView_hoverColor, hoverColor);
            borderWidth = a.getDimension(R.styleable.RoundedImageView_roundBorderWidth, borderWidth);
            a.recycle();
        }

        borderPath = new Path();
        hoverPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke width is fixed here; drawBorder changes only the style and color.
        paint.setStrokeWidth(borderWidth);
        super.setScaleType(defaultScaleType);
    }

    protected void drawBorder(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawPath(borderPath, paint);
    }

    /**
     * 创建边框路径
     * @param path 创建完成的路径要添加到的地方（path）
     */
    public void buildBorderPath(Path path) {
        //调用reset()方法的目的是清除掉保存在Path对象里的旧有数据，重新绘制新的路径
        path.reset();
        // Set the border to be slightly inside the canvas.
        final float inset = borderWidth * 0.5f;
        // The stroke is centered on the path, so insetting by half its width keeps it inside the
        // view. A width of 4 gives an inset of 2.
        path.addRect(inset, inset, getWidth() - inset, getHeight() - inset, Path.Direction.CW);
    }

    /**
     * The overlay is drawn only when the view is clickable and currently pressed.
     */
    protected void drawHover(Canvas canvas) {
        // Draw the hover effect
        if (isClickable() && pressed) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(hoverColor);
            canvas.drawPath(hoverPath, paint);
        }
    }

    /**
     * @param path 重建Path路径
     */
    public void buildHoverPath(Path path) {
        path.reset();
        // A full-view rectangle, so in this class the mask and overlay cover the whole view.
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the drawable on detach drops this view's reference to the image. A view
        // attached again shows nothing until an image is set.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Layout-editor previews, a missing drawable and non-bitmap drawables take the plain
        // ImageView path, with no mask, overlay or border.
        if (isInEditMode() || !(drawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
        } else {

            // Borrows the BitmapDrawable's own Paint. The mask path is drawn with it, and the
            // xfermode set on it applies when super.onDraw draws the bitmap.
            Paint drawablePaint = ((BitmapDrawable) drawable).getPaint();
            Rect bounds = drawable.getBounds();
            drawBounds.set(bounds);
            //返回保存前的画布状态计数，用于之后恢复
            int layer = canvas.saveLayer(null, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            getImageMatrix().mapRect(drawBounds);
            drawablePaint.setAntiAlias(true);
            //清除view背景色
            canvas.drawARGB(0, 0, 0, 0);
            // SRC_IN reads only the alpha of this fill, so opaque white makes every pixel inside
            // the path keep the image.
            drawablePaint.setColor(Color.WHITE);
            //画出图象的显示区域
            canvas.drawPath(hoverPath, drawablePaint);

            //用于在画布上呈现源和目标颜色的Xfermodes，目的：只显示显示区域内的图象
            Xfermode currentMode = drawablePaint.getXfermode();
            drawablePaint.setXfermode(srcInXfermode);


            // The bitmap is drawn through drawablePaint in SRC_IN mode, so only pixels over the
            // path survive in the layer. The old mode is restored before the layer is composited,
            // so later draws of this drawable are not masked.
            super.onDraw(canvas);
            //恢复使用之前的模式
            drawablePaint.setXfermode(currentMode);

            //删除由canvas.saveLayer产生的图层
            canvas.restoreToCount(layer);

            // Drawn after the layer is restored, so the overlay and border land on the view's
            // canvas and are not cut by SRC_IN.
            drawHover(canvas);
            drawBorder(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The paths depend only on width, height and border width, so they are rebuilt only when
        // the bounds change.
        if (changed) {
            buildHoverPath(hoverPath);
            buildBorderPath(borderPath);
        }
    }

    //对应：当长按或触摸画面时高亮背景色
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = super.onTouchEvent(event);
        if (res) {//若ImageView的点击事件不能响应时，下面语句不会执行
            // ACTION_MASK strips the pointer-index bits, so multi-touch variants match the base
            // actions.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    // Requests a redraw so drawHover shows or hides the overlay.
                    postInvalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    pressed = false;
                    postInvalidate();
                    break;
            }
        }
        return res;
    }

}
