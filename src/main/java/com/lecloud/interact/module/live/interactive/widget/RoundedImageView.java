/*
 * Changes HoverImageView's rectangle paths to rounded rectangles, so the image mask, pressed
 * overlay and border share one corner radius, read from the borderRadius attribute with a default
 * of 10.
 */
package com.lecloud.interact.module.live.interactive.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.lecloud.interact.R;

/**
 * HoverImageView with rounded corners.
 */
public class RoundedImageView extends HoverImageView {
    /**
     * Both build methods clamp it to half the shorter side and keep the clamped value, so it can
     * only shrink across layouts. Example: 20 on a 30x30 view becomes 15, and stays 15 after a
     * later 100x100 layout.
     */
    private float cornerRadius = 10;
    
    public RoundedImageView(Context context) {
        super(context);
    }
    
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }
    
    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		setup(attrs);
    }
    
    @Override
    public void buildBorderPath(Path path) {
		path.reset();
        // The same half-stroke inset as the parent, which keeps the border stroke inside the view.
        float inset = getBorderWidth() * 0.5f;
        int width = getWidth();
        int height = getHeight();
        cornerRadius=Math.min(cornerRadius, Math.min(width, height) * 0.5f);
        path.addRoundRect(new RectF(inset, inset, width - inset, height - inset),
                cornerRadius, cornerRadius, Path.Direction.CW);
    }
    
    @Override
    public void buildHoverPath(Path path) {
        path.reset();
        int width = getWidth();
        int height = getHeight();
        cornerRadius=Math.min(cornerRadius, Math.min(width, height) * 0.5f);
        path.addRoundRect(new RectF(0, 0, width, height),
                cornerRadius, cornerRadius, Path.Direction.CW);
    }
    
    /**
     * A separate method from HoverImageView's private setup, which it does not override. The
     * one-argument constructor never calls it, so the radius stays 10 there.
     */
    protected void setup(AttributeSet attrs){
    	TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
		cornerRadius = a.getDimension(R.styleable.RoundedImageView_borderRadius, cornerRadius);
    	a.recycle();
    }
}
