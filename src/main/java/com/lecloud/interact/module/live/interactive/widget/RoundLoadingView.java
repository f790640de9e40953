/*
 * Shows a bitmap masked to a rounded rectangle, then draws three things over it: a track ring, a
 * centered percentage label and an arc whose sweep follows progress. setProgress stores a value on
 * a 0 to baseSize (100) scale and posts a redraw. onLayout sets strokeWidth to one fifteenth of
 * the measured width, recreates the ring and text paints, and rebuilds the mask path. onDraw masks
 * the image inside an offscreen layer, restores the layer, and only then calls drawProgress, so
 * the ring and label are not cut by the mask.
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
 * Round image view that draws a progress ring
 * and percentage text over the image.
 */
public class RoundLoadingView extends ImageView {
	private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
	private static final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	
	private Paint paint;
	
	private Path innerPath;
	private Path outerPath;
	
	private float cornerRadius;
	private float borderWidth;
	/**
	 * Opaque ARGB color of the progress arc; the track uses trackColor.
	 */
	private int progressColor = 0xFF00C8B9;
	
	private int measuredWidth;
	private int measuredHeight;
	
	private RectF drawBounds = new RectF();

	/**
	 * On a 0 to baseSize scale; the initial 30 shows 30% before any setProgress call.
	 */
	private float progress = 30;
	private Paint ringPaint;
	private Paint textPaint;
	private int textColor=Color.WHITE;
	private float textSize = 30;
	/**
	 * Semi-transparent gray ARGB color for the full background ring.
	 */
	private int trackColor = 0x999B9B9B;

	public RoundLoadingView(Context context) {
		super(context);
		cornerRadius = 10;
		borderWidth = 1;
		setup(null);
	}

	public RoundLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cornerRadius = 10;
		borderWidth = 1;
		setup(attrs);
	}

	public RoundLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		cornerRadius = 10;
		borderWidth = 1;
		setup(attrs);
	}

	private void initProgressPaint(){
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setColor(trackColor);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(strokeWidth);
	}

	/**
	 * Draws the track first, then the label, then the arc, so the arc paints over the track.
	 */
	private void drawProgress(Canvas canvas){
		Xfermode currentMode = ringPaint.getXfermode();
		ringPaint.setXfermode(srcInXfermode);
		ringPaint.setStrokeWidth(strokeWidth);
		// Track circle centered in the view, with radius half the width minus half the stroke, so
		// the stroke's outer edge meets the view edge. Example: width 150 gives stroke 10 and
		// radius 70.
		ringPaint.setColor(trackColor);

		//恢复之前的xfermode
		ringPaint.setXfermode(currentMode);

		//底圆的绘制
		canvas.drawCircle(measuredWidth / 2f, measuredHeight / 2f, measuredWidth / 2f - strokeWidth / 2, ringPaint);

		//进度文本的绘制
		String text = (int)((progress/baseSize)*100) + "%";
		// Text bounds let the label be centered: x is the center minus half the text width, and
		// the baseline is the center plus half the text height. Progress 42.7 becomes (int)42.7,
		// giving "42%".
		Rect rect = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), rect);
		// measuredWidth / 2 and rect.width() / 2 are integer divisions done before the float
		// conversion, so a width of 151 gives a center of 75.
		float startX = measuredWidth / 2 - rect.width() / 2;
		float startY = measuredHeight / 2 + rect.height() / 2;
		canvas.drawText(text,startX ,startY , textPaint);

		//进度圆的绘制
		ringPaint.setDither(true);
		ringPaint.setStrokeJoin(Paint.Join.BEVEL);
		// Round caps give the arc rounded ends.
		ringPaint.setStrokeCap(Paint.Cap.ROUND);
		ringPaint.setStrokeWidth(strokeWidth);
		ringPaint.setColor(progressColor);
		// Inset by half the stroke, so the arc lies on the same circle as the track when the view
		// is square.
		RectF oval = new RectF(strokeWidth / 2 + 0, strokeWidth / 2 + 0, measuredWidth - strokeWidth / 2, measuredHeight - strokeWidth / 2);
		// Starts at -90 degrees (12 o'clock) and sweeps clockwise by 360 × progress / 100.
		// Progress 25 gives 90 degrees, a quarter ring ending at 3 o'clock. Values above 100 are
		// not capped.
		canvas.drawArc(oval, -90.0f, 360.0f * (progress / baseSize), false, ringPaint);
	}

	private void initTextPaint(){
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
	}

	private final float baseSize=100;
	private float strokeWidth = 40;
	private void updateStrokeWidth(){
		// Example: width 150 gives a stroke of 10.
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
		cornerRadius=Math.min(width, height) * 0.5f;
		path.addRoundRect(new RectF(inset, inset, width - inset, height - inset),
				cornerRadius, cornerRadius, android.graphics.Path.Direction.CW);
	}

	/**
	 * 生成内路径
	 */
	public void buildInnerPath(Path path) {
		path.reset();
		int width = getWidth();
		int height = getHeight();
		cornerRadius=Math.min(width, height) * 0.5f;
		// The radius shrinks by the stroke so the mask stays inside the ring.
		cornerRadius-=strokeWidth;
		path.addRoundRect(new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth),
				cornerRadius, cornerRadius, android.graphics.Path.Direction.CW);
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
		// The progress ring is drawn only in the bitmap branch. Editor previews and non-bitmap
		// drawables show no ring.
		if (isInEditMode() || !(drawable instanceof BitmapDrawable)) {
			super.onDraw(canvas);
		} else {

			Paint drawablePaint = ((BitmapDrawable) drawable).getPaint();
			Rect bounds = drawable.getBounds();
			drawBounds.set(bounds);
			//返回保存前的画布状态计数，用于之后恢复
			int layer = canvas.saveLayer(null, null, Canvas.MATRIX_SAVE_FLAG |	Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |	Canvas.FULL_COLOR_LAYER_SAVE_FLAG|	Canvas.CLIP_TO_LAYER_SAVE_FLAG);

			getImageMatrix().mapRect(drawBounds);

			drawablePaint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			drawablePaint.setColor(Color.WHITE);
			// The mask is drawn with the drawable's own Paint. Only its alpha matters to the
			// SRC_IN pass that follows.
			canvas.drawPath(innerPath, drawablePaint);

			//用于在画布上呈现源和目标颜色的Xfermodes，目的：只显示显示区域内的图象
			Xfermode currentMode = drawablePaint.getXfermode();
			drawablePaint.setXfermode(srcInXfermode);


			// The bitmap goes into the layer through SRC_IN, so only pixels inside innerPath
			// remain.
			super.onDraw(canvas);
			//恢复使用之前的模式
			drawablePaint.setXfermode(currentMode);

			//删除由canvas.saveLayer产生的图层
			canvas.restoreToCount(layer);

			//圆
			drawProgress(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Stored before updateStrokeWidth and drawProgress read them.
		measuredWidth=getMeasuredWidth();
		measuredHeight=getMeasuredHeight();

		//更新各维度参数
		updateStrokeWidth();

		//初始化圆所用到的画笔
		initProgressPaint();
		initTextPaint();
		// Paths are rebuilt only when the bounds change, after strokeWidth has been updated.
		if (changed) {
			buildInnerPath(innerPath);
			buildOuterPath(outerPath);

		}
	}

	/**
	 * postInvalidate can be called off the UI thread; the redraw happens later on the UI thread.
	 * The value is stored as given, without clamping.
	 */
	public void setProgress(float progress){
		this.progress=progress;
		postInvalidate();
	}
}
