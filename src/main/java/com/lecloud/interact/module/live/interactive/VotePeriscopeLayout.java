/*
 * Prepares a FrameLayout for floating vote items. Every constructor calls initInterpolators, which
 * builds shared wrap-content layout params and an array of four interpolators, and onMeasure
 * caches the measured size. A Random, a label map keyed by string and a floating-view list are
 * also held as fields.
 */
package com.lecloud.interact.module.live.interactive;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class VotePeriscopeLayout extends FrameLayout {

    private FrameLayout.LayoutParams itemLayoutParams;
    private int measuredHeight;
    private int measuredWidth;


    // animation
    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Indexed 0 to 3 as linear, accelerate, decelerate and accelerate-decelerate, in the order
     * initInterpolators assigns them.
     */
    private Interpolator[] interpolators;
    private Random random = new Random();


    // views
    Map<String, TextView> labelViews = new HashMap<String, TextView>();
    List floatingViews = new LinkedList();


    // constructors
    public VotePeriscopeLayout(Context context) {
        super(context);
        initInterpolators();
    }

    public VotePeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInterpolators();
    }

    public VotePeriscopeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initInterpolators();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, so this constructor must
     * not be called on older platforms.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VotePeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initInterpolators();
    }

    /**
     * Field initializers have already set the four interpolator fields before any constructor body
     * runs, so none of the array entries is null.
     */
    private void initInterpolators() {
        // init layout params
        itemLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // init interpolator
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Caches the size after the superclass has measured, so other code can read it without
        // measuring again.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }
}
