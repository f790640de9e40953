/*
 * Draws its image through a mask that subclasses build in createMask, keeping the image only where
 * the mask is opaque. onDraw paints the drawable into an offscreen layer, draws the mask over it
 * with DST_IN so each pixel keeps the image scaled by the mask's alpha, then restores the layer
 * onto the canvas. The paint and mask are made on first draw and reused, with the mask rebuilt
 * only when it is missing or recycled, not when the view changes size.
 */
package com.letv.letvshop.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {

	private static final Xfermode maskXfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);
	private Bitmap maskBitmap;
	private Paint paint;

	public MaskedImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context) {
		super(context);
	}

	

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null)
			return;
		try {

			if (paint == null) {
				paint = new Paint();
				paint.setFilterBitmap(false);
				paint.setXfermode(maskXfermode);
			}

			// The layer confines the DST_IN compositing to this view's own pixels, so whatever is
			// already on the canvas beneath is not cut by the mask.
			int saveCount = canvas.saveLayer(0, 0, this.getWidth(),
					this.getHeight(), null,
					Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
							| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
							| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
							| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			// Bounds are reset on each draw, so the drawable is stretched over the whole view and
			// no image matrix is applied.
			drawable.setBounds(0, 0, this.getWidth(), this.getHeight());
			drawable.draw(canvas);

			if (maskBitmap == null || maskBitmap.isRecycled()) {
				maskBitmap = createMask();
			}
			canvas.drawBitmap(maskBitmap, 0, 0, paint);

			canvas.restoreToCount(saveCount);

		} catch (Exception e) {
			// the message is built but never logged
			new StringBuilder().append("Attempting to draw with recycled bitmap. View ID = ");
		}
	}

	public abstract Bitmap createMask();
}
