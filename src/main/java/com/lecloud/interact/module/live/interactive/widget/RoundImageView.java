/*
 * Masks an ImageView's bitmap to a rounded rectangle. Its corner radius is half the shorter side,
 * so a square view gives a circle. The shape is inset by strokeWidth, which is one fifteenth of
 * the measured width. onLayout records the measured size, derives strokeWidth, recreates the
 * paints and rebuilds the paths. onDraw draws innerPath into an offscreen layer and then draws the
 * bitmap over it with SRC_IN. Example: a 150x150 view gives strokeWidth 10 and an inner rectangle
 * from 10 to 140 with radius 65, a circle 130 across.
 */
package com.lecloud.interact.module.live.interactive.widget;

import android.content.Context;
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
import android.widget.ImageView;

/**
 * Image view that clips its image to a rounded shape
 * and crops the image.
 */
public class RoundImageView extends ImageView {
	private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
	private static final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	
	private Paint paint;
	
	private Path innerPath;
	private Path outerPath;
	
	private float cornerRadius;
	private float borderWidth;
	/**
	 * Opaque ARGB color.
	 */
	private int progressColor = 0xFF00C8B9;
	
	private int measuredWidth;
	private int measuredHeight;
	
	/**
	 * Filled in onDraw from the drawable bounds mapped through the image matrix.
	 */
	private RectF drawBounds = new RectF();

	private float progress = 30;
	private Paint ringPaint;
	private Paint textPaint;
	private int textColor=Color.WHITE;
	private float textSize = 30;
	private int borderColor = 0x30655F5D;

	public RoundImageView(Context context) {
		super(context);
		cornerRadius = 10;
		borderWidth = 1;
		setup(null);
	}
	
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cornerRadius = 10;
		borderWidth = 1;
		setup(attrs);
	}
	
	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		cornerRadius = 10;
		borderWidth = 1;
		setup(attrs);
	}

	private void initProgressPaint(){
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setColor(borderColor);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(strokeWidth);
	}

	private void initTextPaint(){
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
	}

	private final float baseSize=100;
	/**
	 * Starts at 40 but is replaced by updateStrokeWidth on each layout, before the inner path is
	 * built.
	 */
	private float strokeWidth = 40;
	private void updateStrokeWidth(){
		// Float division: a width of 100 gives about 6.67 pixels.
		strokeWidth=measuredWidth/15f;
	}

	private void setup(AttributeSet attrs) {
		outerPath = new Path();
		innerPath = new Path();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(borderWidth);
		super.setScaleType(defaultScaleType);
	}
	
	public void buildOuterPath(Path path) {
		path.reset();
		float inset = getBorderWidth() * 0.5f;
		int width = getWidth();
		int height = getHeight();
		// cornerRadius is shared with buildInnerPath, so the value left after onLayout comes from
		// whichever build ran last, which is this one.
		cornerRadius=Math.min(width, height) * 0.5f;
		path.addRoundRect(new RectF(inset, inset, width - inset, height - inset),
				cornerRadius, cornerRadius, Path.Direction.CW);
	}

	/**
	 * 生成内路径
	 */
	public void buildInnerPath(Path path) {
		path.reset();
		int width = getWidth();
		int height = getHeight();
		cornerRadius=Math.min(width, height) * 0.5f;
		// The radius shrinks by the same inset as the rectangle, so the inner shape stays
		// concentric with the view.
		cornerRadius-=strokeWidth;
		path.addRoundRect(new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth),
				cornerRadius, cornerRadius, Path.Direction.CW);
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
		// Layout-editor previews and non-bitmap or missing drawables are drawn as a plain
		// ImageView with no mask.
		if (isInEditMode() || !(drawable instanceof BitmapDrawable)) {
			super.onDraw(canvas);
		} else {

			// The drawable's own Paint draws the mask, and the SRC_IN mode set on it also governs
			// how super.onDraw paints the bitmap.
			Paint drawablePaint = ((BitmapDrawable) drawable).getPaint();
			Rect bounds = drawable.getBounds();
			drawBounds.set(bounds);
			//返回保存前的画布状态计数，用于之后恢复
			int layer = canvas.saveLayer(null, null, Canvas.MATRIX_SAVE_FLAG |	Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |	Canvas.FULL_COLOR_LAYER_SAVE_FLAG|	Canvas.CLIP_TO_LAYER_SAVE_FLAG);

			getImageMatrix().mapRect(drawBounds);

			drawablePaint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			drawablePaint.setColor(Color.WHITE);
			// Only the alpha of this white fill matters to SRC_IN: the bitmap shows only where
			// innerPath was drawn.
			canvas.drawPath(innerPath, drawablePaint);

			//用于在画布上呈现源和目标颜色的Xfermodes，目的：只显示显示区域内的图象
			Xfermode currentMode = drawablePaint.getXfermode();
			drawablePaint.setXfermode(srcInXfermode);


			// The bitmap is drawn into the layer through SRC_IN. The mode is reset before
			// restoring, so later draws of this drawable are not masked.
			super.onDraw(canvas);
			//恢复使用之前的模式
			drawablePaint.setXfermode(currentMode);

			//删除由canvas.saveLayer产生的图层
			canvas.restoreToCount(layer);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Captured on every layout, because updateStrokeWidth reads measuredWidth next.
		measuredWidth=getMeasuredWidth();
		measuredHeight=getMeasuredHeight();

		//更新各维度参数
		updateStrokeWidth();

		//初始化圆所用到的画笔
		initProgressPaint();
		initTextPaint();
		// The paints are rebuilt on every layout pass, but the paths only when the bounds changed.
		if (changed) {
			// Built after updateStrokeWidth, because the inner path is inset by that width.
			buildInnerPath(innerPath);
			buildOuterPath(outerPath);

		}
	}
}
