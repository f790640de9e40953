/*
 * Draws the same masked image with a progress ring as the progress variant, but is configured from
 * XML: the attribute constructors read progress, maximum, colours, label, text size and a stroke
 * ratio from the VoteRoundProgress styleable before setup runs. onLayout sets the stroke width to
 * the width divided by that ratio, rebuilds both paints and, on a size change, the inner path that
 * onDraw masks the bitmap with. The label is drawn only when text is set, and nothing here changes
 * progress after construction. A view built by the one-argument constructor keeps the field
 * defaults.
 */
package com.lecloud.interact.module.box.widget;

import android.content.Context;
import android.content.res.TypedArray;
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

import com.lecloud.interactsdk.R;

public class RoundVoteView extends ImageView {
	private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
	
	// 光圈
	private Path outerPath;
	private Path innerPath;
	private Paint basePaint;
	private RectF imageBounds = new RectF();
	private float borderWidth = 1.0f;
	
	private static final PorterDuffXfermode SRC_IN_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	
	// 进度
	private int viewWidth;
	private int viewHeight;
	/**
	 * These defaults match the fallbacks in readAttributes, so a view built from code and an XML
	 * view without these attributes look the same.
	 */
	private int ringColor = 0x30655f5d;
	private int progressColor = 0xff00c8b9;
	private Paint ringPaint;
	/**
	 * The default of 30 applies only to the one-argument constructor; XML construction replaces it
	 * with vote_progress, or 0 when that is absent.
	 */
	private float progress = 30;
	private float maxProgress = 100;
	private float strokeWidth = 40;
	// 字
	private String text;
	private int textColor = 0xffffffff;
	private float textSize = 30;
	private Paint textPaint;
	private float cornerRadius = 10;
	/**
	 * A divisor, not a width: strokeWidth = viewWidth / strokeRatio, so 15 on a 150 px view gives
	 * a 10 px stroke, and larger values thin the ring.
	 */
	private float strokeRatio = 15;


	public RoundVoteView(Context context) {
		super(context);
		this.setup(null);
	}

	public RoundVoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	    // Attributes are read before setup; the paints that use them are built later, in onLayout.
	    TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.VoteRoundProgress);
	    readAttributes(arr);
		this.setup(attrs);
	}

	public RoundVoteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	    TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.VoteRoundProgress);
	    readAttributes(arr);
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
        this.strokeWidth = this.viewWidth / strokeRatio;
    }

    private void readAttributes(TypedArray arr) {
        // Integer attributes are widened to float so the sweep division in drawRing is floating
        // point; 7 of 20 gives 0.35 of a turn.
        this.progress = arr.getInteger(R.styleable.VoteRoundProgress_vote_progress, 0);
        this.maxProgress = arr.getInteger(R.styleable.VoteRoundProgress_vote_max, 100);
        this.ringColor = arr.getColor(R.styleable.VoteRoundProgress_vote_round_color, 0x30655f5d);
        this.progressColor = arr.getColor(R.styleable.VoteRoundProgress_vote_round_progress_color, 0xff00c8b9);
        // Null when the attribute is absent, and drawRing then skips the label.
        this.text = arr.getString(R.styleable.VoteRoundProgress_vote_text);
        // getDimension returns pixels already converted from dp or sp; the fallback of 30 is raw
        // pixels.
        this.textSize = arr.getDimension(R.styleable.VoteRoundProgress_vote_text_size, 30f);
        // The value read under this attribute name becomes the divisor that computeStrokeWidth
        // uses.
        this.strokeRatio = arr.getFloat(R.styleable.VoteRoundProgress_vote_stroke_width, 15f);
    }

    private void drawRing(Canvas canvas) {
    	// draw full ring
    	Xfermode old = ringPaint.getXfermode();
        this.ringPaint.setXfermode(SRC_IN_XFERMODE);
        this.ringPaint.setStrokeWidth(this.strokeWidth);
        this.ringPaint.setColor(this.ringColor);
        this.ringPaint.setXfermode(old);
        // Radius is half the width minus half the stroke, so the stroke fills the outermost band
        // of the view.
        canvas.drawCircle(this.viewWidth / 2f, this.viewHeight / 2f, this.viewWidth / 2f - this.strokeWidth / 2f, this.ringPaint);
        
        // draw text
        if (this.text != null && !this.text.equals("")) {
            // There is no fallback label here: with null or empty text only the two rings are
            // drawn.
            Rect rect = new Rect();
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), rect);
            // Centred horizontally with truncating int division; the baseline sits a sixth of the
            // height below centre plus half the text height.
            canvas.drawText(this.text, this.viewWidth / 2 - rect.width() / 2, this.viewHeight / 2 + this.viewHeight / 6 + rect.height() / 2, this.textPaint);
        }
        
        // draw progress
        this.ringPaint.setDither(true);
        this.ringPaint.setStrokeJoin(Join.BEVEL);
        this.ringPaint.setStrokeCap(Cap.ROUND);
        this.ringPaint.setStrokeWidth(this.strokeWidth);
        this.ringPaint.setColor(this.progressColor);
        // Counterclockwise arc from the top: progress 25 of 100 sweeps -90 degrees and ends at the
        // nine o'clock position.
        canvas.drawArc(new RectF(this.strokeWidth / 2,this.strokeWidth / 2, this.viewWidth - this.strokeWidth / 2, this.viewHeight - this.strokeWidth / 2), -90, 360 * (-this.progress / this.maxProgress), false, this.ringPaint);
    }
    // endregion
    
	
	// region 光圈
	private void setup(AttributeSet attrs) {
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
		cornerRadius = Math.min(width, height) * 0.5f;

		borderPath.addRoundRect(new RectF(halfStrokeWidth,halfStrokeWidth, width - halfStrokeWidth, height - halfStrokeWidth), cornerRadius, cornerRadius, Direction.CW);
	}

	/**
	 * Compute the inner path of the round view.
	 */
	public void buildInnerPath(Path imagePath) {
		imagePath.reset();
		int width = getWidth();
		int height = getHeight();
		cornerRadius = Math.min(width, height) * 0.5f;
		// strokeWidth must already come from computeStrokeWidth, which onLayout runs first; a 150
		// px square with a 10 px stroke gives rect 10..140 and radius 65.
		cornerRadius -= strokeWidth;

		imagePath.addRoundRect(new RectF(strokeWidth, strokeWidth, (width - strokeWidth), (height - strokeWidth)), cornerRadius, cornerRadius, Direction.CW);
	}

	/**
	 * Get the width of the round border
	 */
	public float getBorderWidth() {
		return borderWidth;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Once the drawable is gone, onDraw takes the plain branch and no ring appears until a new
		// image is set.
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
			// The freshly saved layer is cleared so the SRC_IN masking acts only on the mask and
			// the image, not on existing canvas content.
			canvas.drawARGB(0, 0, 0, 0);
			imagePaint.setColor(Color.WHITE);
			// The white fill of the inner path is the mask; with SRC_IN, the bitmap drawn by the
			// superclass keeps only pixels inside it.
			canvas.drawPath(innerPath, imagePaint);
			Xfermode oldMode = imagePaint.getXfermode();
			imagePaint.setXfermode(SRC_IN_XFERMODE);
			super.onDraw(canvas);
			// Restores the transfer mode on the drawable's paint so later draws of the same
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
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// region 进度
		this.viewWidth = getMeasuredWidth();
		this.viewHeight = getMeasuredHeight();
		// The stroke width is recomputed from the new width before the ring paint and the inner
		// path read it.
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
}
