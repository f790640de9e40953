/*
 * Wraps a LinearLayout so that attach, draw and pressed-state events also go to a LeGlowDelegate
 * bound to this view. Styled XML attributes configure the delegate in the constructor, and the
 * public setters pass later changes straight to it.
 */
package com.letv.shared.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.letv.shared.R;

public class LeGlowLinearLayout extends LinearLayout {
	
	/**
	 * Built at field initialisation, so the delegate already exists when the constructor body
	 * calls the setters.
	 */
	private LeGlowDelegate glowDelegate = new LeGlowDelegate(this);
	
	public LeGlowLinearLayout(Context context) {
        this(context, null);
    }

    public LeGlowLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeGlowLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults when an attribute is absent: animation enabled, black press colour, and the
        // delegate's own scale and alpha defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LeGlowDelegate);
        
        setEnabledAnimation(ta.getBoolean(R.styleable.LeGlowDelegate_leGlowEnabledAnim, true));
        setPressColor(ta.getInt(R.styleable.LeGlowDelegate_leGlowPressColor, Color.BLACK));
        setPressScaleMultiple(ta.getFloat(R.styleable.LeGlowDelegate_leGlowPressScaleMultiple, glowDelegate.DEFAULT_PRESS_SCALE_MULTIPLE));
        setPressScaleAlpha(ta.getInt(R.styleable.LeGlowDelegate_leGlowPressScaleAlpha, glowDelegate.DEFAULT_PRESS_SCALE_ALPHA));
        ta.recycle();
    }
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		glowDelegate.onAttachedToWindow();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas){
		// Drawing after the children puts the delegate's output on top of them.
		super.dispatchDraw(canvas);
		glowDelegate.draw(canvas);
	}
	
	@Override
    public void setPressed(boolean pressed) {
		// The delegate gets the new state before the superclass records it.
		glowDelegate.setPressed(pressed);
		super.setPressed(pressed);
    }
	
	/**
     * 设置是否启动缩放动画
     */
	public void setEnabledAnimation(boolean enabled){
		glowDelegate.setEnabledAnimation(enabled);
	}
	
	/**
     * 设置扩散的颜色
     */
	public void setPressColor(int color){
		glowDelegate.setPressColor(color);
	}
	
	/**
     * 设置扩散的最大值(相对原尺寸)
     */
	public void setPressScaleMultiple(float multiple){
		glowDelegate.setPressScaleMultiple(multiple);
	}
	
	/**
     * 设置扩散动画时的最大透明度
     */
	public void setPressScaleAlpha(int alpha){
		glowDelegate.setPressScaleAlpha(alpha);
	}

}
