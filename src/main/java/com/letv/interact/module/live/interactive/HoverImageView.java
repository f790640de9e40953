/*
 * Image view that draws its bitmap masked to a clip path, then an optional translucent overlay
 * while pressed and a stroked border on top. Colors and border width come from the
 * RoundedImageView styleable attributes, falling back to a 1 px border and faint black tones. The
 * clip and border paths are rebuilt in onLayout when the bounds change, and onTouchEvent sets the
 * pressed flag that drawHover reads. Edit mode and drawables that are not bitmaps skip the custom
 * drawing.
 */
package com.letv.interact.module.live.interactive;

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

import com.letv.interact.R;

public class HoverImageView extends ImageView {
	private static final PorterDuffXfermode SRC_IN_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

	private float borderWidth = 1;
	private int borderColor = 0x44000000;
	private int hoverColor = 0x22000000;

	/**
	 * Set on ACTION_DOWN and cleared on up or cancel in onTouchEvent; drawHover paints only while
	 * it is true and the view is clickable.
	 */
	private boolean pressed;

	// We'll need these for reuse in drawing
	private RectF bounds = new RectF();
	private Path clipPath;
	private Path borderPath;
	private Paint borderPaint;

	public HoverImageView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		setup(attr);
	}

	public HoverImageView(Context context, AttributeSet attr) {
		super(context, attr);
		setup(attr);
	}

	public HoverImageView(Context context) {
		super(context);
		setup(null);
	}

	// Initialize all here to minimize allocations in onDraw()
	private void setup(AttributeSet attr) {
		// Attributes override the field defaults only when present, so a view built in code keeps
		// them. Paths and paint are allocated once here and reused by every draw.
		if (attr != null) {
			TypedArray a = getContext().obtainStyledAttributes(attr, R.styleable.RoundedImageView);
			borderColor = a.getColor(R.styleable.RoundedImageView_borderColor, borderColor);
			hoverColor = a.getColor(R.styleable.RoundedImageView_hoverColor, hoverColor);
			borderWidth = a.getDimension(R.styleable.RoundedImageView_roundBorderWidth, borderWidth);
			a.recycle();
		}

		borderPath = new Path();
		clipPath = new Path();
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStrokeWidth(borderWidth);

		// Calls the superclass setter directly to fix center-crop scaling at construction.
		super.setScaleType(DEFAULT_SCALE_TYPE);
	}

	protected void drawBorder(Canvas canvas) {
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(borderColor);
		canvas.drawPath(borderPath, borderPaint);
	}

	public void buildBorderPath(Path p) {
		p.reset();

		// A stroke is centered on its path, so insetting by half the width keeps it inside the
		// view: a 4 px border on a 100 px view runs along a rect from 2 to 98.
		float hw = borderWidth * 0.5f;

		// Rebuilds p as the inset rect on each layout change.
		p.addRect(hw, hw, getWidth() - hw, getHeight() - hw, Path.Direction.CW);
	}

	protected void drawHover(Canvas canvas) {
		if (isClickable() && pressed) {
			borderPaint.setStyle(Paint.Style.FILL);
			borderPaint.setColor(hoverColor);
			canvas.drawPath(clipPath, borderPaint);
		}
	}

	public void buildClipPath(Path p) {
		p.reset();
		// The clip path covers the whole view, so the bitmap is masked to the view's rectangle.
		p.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	@Override
	protected void onDetachedFromWindow() {
		// The drawable is cleared on detach, so a reattached view shows nothing until an image is
		// set again.
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (!isInEditMode() && drawable instanceof BitmapDrawable) {
			Paint drwPaint = ((BitmapDrawable) drawable).getPaint();
			Rect dBound = drawable.getBounds();
			bounds.set(dBound);

			// An offscreen layer isolates the compositing. The clip path is filled opaque white
			// with the bitmap's own paint, then the bitmap is drawn in SRC_IN mode so only pixels
			// inside that path remain.
			int sc = canvas.saveLayer(null, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
					| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			getImageMatrix().mapRect(bounds);
			drwPaint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			drwPaint.setColor(0xFFFFFFFF);
			canvas.drawPath(clipPath, drwPaint);

			// The paint belongs to the drawable, so its previous transfer mode is put back after
			// the masked draw for the drawable's later draws.
			Xfermode savedXfermode = drwPaint.getXfermode();
			drwPaint.setXfermode(SRC_IN_XFERMODE);
			super.onDraw(canvas);
			drwPaint.setXfermode(savedXfermode);

			// Restoring the layer composites the masked bitmap; hover and border are drawn after
			// it, so they sit on top without the mask.
			canvas.restoreToCount(sc);

			drawHover(canvas);

			drawBorder(canvas);
		}
		else {
			super.onDraw(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Both paths depend only on width and height, so they are rebuilt only when the layout
		// bounds change.
		if (changed) {
			buildClipPath(clipPath);
			buildBorderPath(borderPath);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = super.onTouchEvent(ev);

		// The pressed state changes only when the superclass consumed the event, and
		// postInvalidate then redraws the overlay.
		if (ret) {
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				pressed = true;

				postInvalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pressed = false;

				postInvalidate();
				break;
			}

		}
		return ret;
	}
}
