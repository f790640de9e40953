/*
 * Draws the image cut to a round shape inside a circular progress ring. onLayout sets the ring
 * thickness to one fourteenth of the measured width, recreates the stroke paint and, when the size
 * changed, rebuilds the clip path. onDraw paints a white clip shape into an offscreen layer, draws
 * the bitmap over it with SRC_IN so only pixels inside the shape remain, then draws the ring.
 * setProgress stores a value on a 0 to 100 scale and schedules a redraw.
 */
package com.lecloud.interact.module.box.widget;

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

public class RoundVoteOperatingProgressView extends ImageView {

	/**
	 * Forced in setup so the image fills the view before it is clipped.
	 */
	private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;

	private static final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(
			PorterDuff.Mode.SRC_IN);

	private RectF bounds = new RectF();

	// Width of the view
	private int viewWidth;
	// Height of the view
	private int viewHeight;
	// Border of the view
	private float borderWidth = 3.0f;

	/**
	 * ARGB colours for the full track ring and for the progress arc drawn over it.
	 */
	private int progressBackgroundColor = 0x3cffffff;
	private int progressColor = 0xffffa921;

	private Paint strokePaint;
	
	private Paint bitmapPaint;

	private Path clipPath;
	private Path borderPath;


	/**
	 * Current value on a 0..maxProgress scale; the arc sweeps 360 * progress / maxProgress
	 * degrees.
	 */
	private float progress = 30.0f;
	private final float maxProgress = 100.0f;

	/**
	 * Ring thickness in pixels; replaced by viewWidth / 14 on every layout, and the clip path and
	 * ring geometry both use it.
	 */
	private float strokeWidth = 30.0f;

	private float radius = 10.0f;

	public RoundVoteOperatingProgressView(Context context) {
		super(context);
		setup(null);
	}

	public RoundVoteOperatingProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(attrs);
	}

	public RoundVoteOperatingProgressView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setup(attrs);
	}

	/**
	 * Recreated on each layout so the new stroke width applies; drawProgress then changes colour,
	 * cap and join on this same paint.
	 */
	private void initPaint() {
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(progressBackgroundColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// Any drawable other than a BitmapDrawable, or the editor preview, is drawn by ImageView
		// unclipped and with no ring.
		boolean isImage = !isInEditMode() && drawable instanceof BitmapDrawable;
		if (!isImage) {
			super.onDraw(canvas);
			return;
		}

		Paint paint = ((BitmapDrawable) drawable).getPaint();
		Rect rect = drawable.getBounds();

		bounds.set(rect);
		// Offscreen layer so SRC_IN composites against the white shape only, not against what the
		// parent already drew.
		int saveCount = canvas.saveLayer(null, null,
				Canvas.ALL_SAVE_FLAG);
		getImageMatrix().mapRect(bounds);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.WHITE);
		canvas.drawPath(clipPath, paint);
		Xfermode xfermodeTemp = paint.getXfermode();
		// SRC_IN keeps bitmap pixels only where the white clip path was painted; the old xfermode
		// is put back so the drawable's paint is left as found.
		paint.setXfermode(srcInXfermode);
		super.onDraw(canvas);
		paint.setXfermode(xfermodeTemp);
		canvas.restoreToCount(saveCount);
		
		drawProgress(canvas);
	}

	private void drawProgress(Canvas canvas) {

		Xfermode xfermodeTemp = strokePaint.getXfermode();
		// Draw progress background
		strokePaint.setXfermode(srcInXfermode);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(progressBackgroundColor);
		strokePaint.setXfermode(xfermodeTemp);
		// Track circle centred in the view with its radius pulled in by half the stroke, so the
		// stroke's outer edge meets the left and right edges. Example: width 140 gives stroke 10
		// and radius 65.
		canvas.drawCircle(viewWidth / 2.0f, viewHeight / 2.0f, viewWidth / 2.0f
				- strokeWidth / 2.0f, strokePaint);

		// Draw progress
		strokePaint.setDither(true);
		strokePaint.setStrokeJoin(Paint.Join.BEVEL);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(progressColor);

		RectF progressRect = new RectF(0.0f + strokeWidth / 2.0f, 0.0f
				+ strokeWidth / 2.0f, viewWidth - strokeWidth / 2.0f,
				viewHeight - strokeWidth / 2.0f);

		// Starts at 12 o'clock and the negative sweep runs counter-clockwise. Example: progress 30
		// gives a sweep of -108 degrees.
		canvas.drawArc(progressRect, -90.0f, 360.0f * (-progress / maxProgress),
				false, strokePaint);
	}	
	
	private void updateStrokeWidth() {
		strokeWidth = viewWidth / 14.0f;
	}
	
	private void setup(AttributeSet attrs) {
		borderPath = new Path();
		clipPath = new Path();
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmapPaint.setStrokeWidth(borderWidth);

		super.setScaleType(defaultScaleType);
	}


	/**
	 * Rounded rectangle inset by half the border width with corner radius half the smaller side, a
	 * circle when the view is square; it also overwrites the shared radius field.
	 */
	public void buildBorderPath(Path borderPath) {
		borderPath.reset();
		float halfBorderWidth = getBorderWidth() * 0.5f;
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		
		radius = Math.min(viewWidth, viewHeight) * 0.5f;
		
		borderPath.addRoundRect(new RectF(halfBorderWidth,
				halfBorderWidth, viewWidth - halfBorderWidth,
				viewHeight - halfBorderWidth), radius, radius, Path.Direction.CW);
	}
	
	/**
	 * Inset by the stroke width on each side with the corner radius cut by the same amount, so in
	 * a square view the shape is a circle touching the ring's inner edge. Example: 140 px view and
	 * stroke 10 give radius 60.
	 */
	public void buildClipPath(Path clipPath) {
		clipPath.reset();
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		radius = Math.min(viewWidth, viewHeight) * 0.5f;
		radius = radius - strokeWidth;
		clipPath.addRoundRect(new RectF(strokeWidth, strokeWidth,
				viewWidth - strokeWidth , viewHeight - strokeWidth), radius, radius, Path.Direction.CW);
	}

	public float getBorderWidth() {
		return borderWidth;
	}
	
	

	@Override
	protected void onDetachedFromWindow() {
		// Dropping the drawable on detach releases this view's reference to the image.
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		
		// Stroke width is recomputed before the paths because buildClipPath insets by it; paths
		// are rebuilt only when the bounds changed.
		updateStrokeWidth();
		initPaint();
		
		if (changed) {
			buildClipPath(clipPath);
			buildBorderPath(borderPath);
		}
	}

	
	/**
	 * postInvalidate allows calls from a non-UI thread; the value is used as given, with no
	 * clamping to the 0..100 scale.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		postInvalidate();
	}
}
