/*
 * Draws a two-colour vote ring around a text label. onLayout sets the ring thickness to a quarter
 * of the measured width, recreates the stroke and text paints and, when the size changed, rebuilds
 * the clip path. onDraw paints a white rounded shape inside the ring (a disc when the view is
 * square), then drawProgress draws the full track circle, the centred label and the arc. The arc's
 * sweep shows progress out of 100, and setProgress stores the value and schedules a redraw.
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
import android.util.AttributeSet;
import android.view.View;

public class RoundVotePKProgressView extends View {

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
	 * ARGB colours: the full track circle and the arc for the progress share.
	 */
	private int progressBackgroundColor = 0xff2da5e4;
	private int progressColor = 0xfffd5d5d;
	
	private int textColor = 0xff333333;

	private Paint strokePaint;

	private Paint basePaint;

	private Paint textPaint;

	private Path clipPath;
	private Path borderPath;

	private float progress = 30.0f;
	private final float maxProgress = 100.0f;

	private float strokeWidth = 30.0f;

	private float radius = 10.0f;
	
	/**
	 * Text centred in the view; when null or empty, drawProgress replaces it with the progress as
	 * a whole percentage.
	 */
	private String label = "VS";
	
	/**
	 * Text size in pixels, applied when the text paint is recreated on layout.
	 */
	private float textSize = 35.0f;

	public RoundVotePKProgressView(Context context) {
		super(context);
		setup(null);
	}

	public RoundVotePKProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(attrs);
	}

	public RoundVotePKProgressView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setup(attrs);
	}

	private void initStrokePaint() {
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(progressBackgroundColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(strokeWidth);
	}

	private void drawProgress(Canvas canvas) {

		Xfermode xfermodeTemp = strokePaint.getXfermode();
		// Draw progress background
		strokePaint.setXfermode(srcInXfermode);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(progressBackgroundColor);
		strokePaint.setXfermode(xfermodeTemp);
		canvas.drawCircle(viewWidth / 2.0f, viewHeight / 2.0f, viewWidth / 2.0f
				- strokeWidth / 2.0f, strokePaint);

		// Example: progress 30 gives "30%"; the int cast truncates, so 42.9 gives "42%". The
		// result is written back into label.
		if(label == null || label.equals("")){
			label = (int)(progress / maxProgress * 100) + "%";
		}
		
		Rect textRect = new Rect();
		textPaint.getTextBounds(label, 0, label.length(), textRect);
		// Horizontal centre from the measured text width; the baseline sits half the text height
		// below the middle to centre the glyph bounds vertically. Integer division rounds both
		// halves down.
		canvas.drawText(label, viewWidth/2 - textRect.width()/2, viewHeight/2 + textRect.height()/2, textPaint);
		
		// Draw progress
		strokePaint.setDither(true);
		strokePaint.setStrokeJoin(Paint.Join.BEVEL);
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(progressColor);

		// Same circle as the track, inset by half the stroke so the band stays inside the view; no
		// cap is set, so the arc ends stay flat.
		RectF progressRect = new RectF(0.0f + strokeWidth / 2.0f, 0.0f
				+ strokeWidth / 2.0f, viewWidth - strokeWidth / 2.0f,
				viewHeight - strokeWidth / 2.0f);

		// From 12 o'clock counter-clockwise. Example: 200 px view, stroke 50, progress 30 draws a
		// 50 px band of radius 75 sweeping -108 degrees.
		canvas.drawArc(progressRect, -90.0f, 360.0f * (-progress / maxProgress),
				false, strokePaint);
	}

	private void initTextPaint() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
	}

	private void updateStrokeWidth() {
		// Example: 200 px wide gives a 50 px ring; the clip inset then leaves a white disc of
		// radius 50 in a square view.
		strokeWidth = viewWidth / 4.0f;
	}

	private void setup(AttributeSet attrs) {
		borderPath = new Path();
		clipPath = new Path();
		basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		basePaint.setStrokeWidth(borderWidth);
	}

	public void buildBorderPath(Path borderPath) {
		borderPath.reset();
		float halfBorderWidth = getBorderWidth() * 0.5f;
		int viewWidth = getWidth();
		int viewHeight = getHeight();

		radius = Math.min(viewWidth, viewHeight) * 0.5f;

		borderPath.addRoundRect(new RectF(halfBorderWidth, halfBorderWidth,
				viewWidth - halfBorderWidth, viewHeight - halfBorderWidth),
				radius, radius, Path.Direction.CW);
	}

	public void buildClipPath(Path clipPath) {
		clipPath.reset();
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		radius = Math.min(viewWidth, viewHeight) * 0.5f;
		radius = radius - strokeWidth;
		clipPath.addRoundRect(new RectF(strokeWidth, strokeWidth, viewWidth
				- strokeWidth, viewHeight - strokeWidth), radius, radius,
				Path.Direction.CW);
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// New paint each frame for the white shape that fills the area inside the ring, behind the
		// label.
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.WHITE);
		canvas.drawPath(clipPath, paint);

		drawProgress(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();

		updateStrokeWidth();
		initStrokePaint();
		initTextPaint();

		// Stroke width is updated first because buildClipPath insets by it; paths are rebuilt only
		// when the bounds changed.
		if (changed) {
			buildClipPath(clipPath);
			buildBorderPath(borderPath);
		}
	}

	public void setProgress(float progress) {
		this.progress = progress;
		postInvalidate();
	}
}
