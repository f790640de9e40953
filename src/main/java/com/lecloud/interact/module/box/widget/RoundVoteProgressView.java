/*
 * Draws an image clipped to a rounded shape inset from the view's edges, then paints a progress
 * ring and a label over it. onLayout records the measured size, derives the ring stroke width from
 * the width, rebuilds both paints and, when the bounds changed, rebuilds the clipping path. onDraw
 * uses that path and those paints, so drawing relies on at least one layout pass having run first.
 * setProgress and setText change the state that drawRing reads on the next draw. With no
 * BitmapDrawable, or in the layout editor, the view draws as a plain ImageView with no ring or
 * label.
 */
package com.lecloud.interact.module.box.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundVoteProgressView extends ImageView {
	/**
	 * Fixed scale type applied in setup, so the image is cropped to fill the view before it is
	 * clipped to the inner path.
	 */
	private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
	
	// 光圈
	private Path outerPath;
	/**
	 * Rounded shape the image is masked to in onDraw; buildInnerPath refills it only when onLayout
	 * reports changed bounds.
	 */
	private Path innerPath;
	private Paint basePaint;
	private RectF imageBounds = new RectF();
	private float borderWidth = 3.0f;
	
	private static final PorterDuffXfermode SRC_IN_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	
	// 进度
	private int viewWidth;
	private int viewHeight;
	private int ringColor = 0x3cffffff;
	private int progressColor = 0xffffa921;
	private Paint ringPaint;
	/**
	 * Value on a 0..maxProgress scale; 30 of 100 sweeps 108 degrees of arc.
	 */
	private float progress = 30;
	private final float maxProgress = 100;
	/**
	 * Replaced on every layout by viewWidth / 14, so this initial value matters only before the
	 * first layout.
	 */
	private float strokeWidth = 30;
	// 字
	private String text;
	private int textColor = 0xffffffff;
	private float textSize = 35;
	private Paint textPaint;
	/**
	 * Scratch radius shared by both path builders; each computes its own value before using it, so
	 * the value left between calls carries no meaning.
	 */
	private float cornerRadius = 10;


	public RoundVoteProgressView(Context context) {
		super(context);
		this.setup(null);
	}

	public RoundVoteProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setup(attrs);
	}

	public RoundVoteProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setup(attrs);
	}
	
	
	
	// region 进度 child views
    private void initTextPaint() {
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextSize(this.textSize);
    }

    private void initRingPaint() {
        this.ringPaint = new Paint();
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setColor(this.ringColor);
        this.ringPaint.setStyle(Style.STROKE);
        this.ringPaint.setStrokeWidth(this.strokeWidth);
    }
    
    private void computeStrokeWidth() {
        // Example: a 140 px wide view gets a 10 px ring stroke.
        this.strokeWidth = this.viewWidth / 14f;
    }

    private void drawRing(Canvas canvas) {
    	// draw full ring
    	Xfermode old = ringPaint.getXfermode();
        this.ringPaint.setXfermode(SRC_IN_XFERMODE);
        this.ringPaint.setStrokeWidth(this.strokeWidth);
        this.ringPaint.setColor(this.ringColor);
        this.ringPaint.setXfermode(old);
        // Radius subtracts half the stroke so the stroke's outer edge touches the left and right
        // edges; the radius comes from width only, so a non-square view still gets a width-based
        // circle.
        canvas.drawCircle(this.viewWidth / 2f, this.viewHeight / 2f, this.viewWidth / 2f - this.strokeWidth / 2f, this.ringPaint);
        
        // draw text
        String label = this.text;
        if (this.text == null || this.text.equals("")) {
        	// The label is computed from progress on every draw while text is null or
        	// empty. Progress 30 of 100 gives "30%", and the int cast truncates 33.7 to 33.
        	int progress_tmp = (int) (this.progress / this.maxProgress * 100);
            label = progress_tmp + "%";
        }
        
        
        // Text bounds give the label's pixel size for centring; the int divisions truncate, so a
        // 140 px view and 41 px wide text give x = 70 - 20 = 50, with the baseline a sixth of the
        // height below centre plus half the text height.
        Rect rect = new Rect();
        this.textPaint.getTextBounds(label, 0, label.length(), rect);
        canvas.drawText(label, this.viewWidth / 2 - rect.width() / 2, this.viewHeight / 2 + this.viewHeight / 6 + rect.height() / 2, this.textPaint);
        
        // draw progress
        this.ringPaint.setDither(true);
        this.ringPaint.setStrokeJoin(Join.BEVEL);
        this.ringPaint.setStrokeCap(Cap.ROUND);
        this.ringPaint.setStrokeWidth(this.strokeWidth);
        this.ringPaint.setColor(this.progressColor);
        // The arc is inset by half the stroke to line up with the full ring, starts at -90 degrees
        // (the top) and has a negative sweep, so it grows counterclockwise; progress 30 of 100
        // gives -108 degrees.
        canvas.drawArc(new RectF(this.strokeWidth / 2, this.strokeWidth / 2, this.viewWidth - this.strokeWidth / 2, this.viewHeight - this.strokeWidth / 2), -90, 360 * (-this.progress / this.maxProgress), false, this.ringPaint);
    }
    // endregion
    
	
	// region 光圈
	private void setup(AttributeSet attrs) {
		// Paths start empty here and are filled in onLayout, once the view has a size.
		outerPath = new Path();
		innerPath = new Path();
		
		basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		basePaint.setStrokeWidth(borderWidth);

		super.setScaleType(SCALE_TYPE);
	}
	
	/**
	 * Compute the border path if the view dimension has changed.
	 */
	public void buildOuterPath(Path borderPath) {
		borderPath.reset();
		float halfStrokeWidth = getBorderWidth() * 0.5f;
		int width = getWidth();
		int height = getHeight();
		// Half the shorter side turns the rounded rectangle into a circle in a square view and a
		// pill shape otherwise.
		cornerRadius = Math.min(width, height) * 0.5f;

		borderPath.addRoundRect(new RectF(halfStrokeWidth, halfStrokeWidth,
				width - halfStrokeWidth, height - halfStrokeWidth), cornerRadius, cornerRadius, Direction.CW);
	}

	/**
	 * Compute the inner path of the round view.
	 */
	public void buildInnerPath(Path imagePath) {
		imagePath.reset();
		int width = getWidth();
		int height = getHeight();
		// Inset by the ring stroke so the image sits inside the ring: a 140 x 140 view with a 10
		// px stroke gives rect 10..130 and radius 60. strokeWidth must already be computed, which
		// onLayout does before calling this.
		cornerRadius = Math.min(width, height) * 0.5f;
		cornerRadius -= strokeWidth;

		imagePath.addRoundRect(new RectF(strokeWidth, strokeWidth, (width - strokeWidth),
				(height - strokeWidth)), cornerRadius, cornerRadius, Direction.CW);
	}

	/**
	 * Get the width of the round border
	 */
	public float getBorderWidth() {
		return borderWidth;
	}

	@Override
	protected void onDetachedFromWindow() {
		// With the drawable dropped on detach, a re-attached view takes the plain branch of onDraw
		// and shows no ring until a new image is set.
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();

		if (!isInEditMode() && drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
			Paint imagePaint = bitmapDrawable.getPaint();
			Rect bounds = drawable.getBounds();
			imageBounds.set(bounds);
			// save the current layer
			int saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
			// transform to match the specific scale type
			getImageMatrix().mapRect(imageBounds);
			// render the image
			imagePaint.setAntiAlias(true);
			// The offscreen layer saved above is cleared to transparent, so the SRC_IN compositing
			// below sees only the mask and the image, not earlier canvas content.
			canvas.drawARGB(0, 0, 0, 0);
			imagePaint.setColor(Color.WHITE);
			// Mask pass: the inner path is filled opaque white with the bitmap's own paint, then
			// the superclass draws the bitmap with SRC_IN so only pixels inside that shape remain.
			canvas.drawPath(innerPath, imagePaint);
			Xfermode oldMode = imagePaint.getXfermode();
			imagePaint.setXfermode(SRC_IN_XFERMODE);
			super.onDraw(canvas);
			// The transfer mode is restored on the drawable's paint so later draws of the same
			// drawable are not masked.
			imagePaint.setXfermode(oldMode);
			// restore to the previous saved layer
			canvas.restoreToCount(saveCount);
			
			// 绘制进度条
			drawRing(canvas);
		} else
			super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// region 进度
		this.viewWidth = getMeasuredWidth();
		this.viewHeight = getMeasuredHeight();
		// Order matters: the stroke width is computed from the new width before the paints and the
		// inner path read it.
		computeStrokeWidth();
		this.initRingPaint();
		this.initTextPaint();
		// endregion
		
		if (changed) {
			// setup the path
			buildInnerPath(innerPath);
			buildOuterPath(outerPath);
		}
	}	
	// endregion
	
	// ------------------get/set------------------
	public void setProgress(float progress) {
    	this.progress = progress;
    	// postInvalidate queues a redraw and may be called off the UI thread; a value above
    	// maxProgress draws a full circle and a label above 100%.
    	this.postInvalidate();
    }
	
	public void setText(String text){
	    // Only stores the label, which appears on the next redraw, such as the one setProgress
	    // requests; null or empty brings back the percentage label.
	    this.text = text;
    }
}
