/*
 * Overlay that floats "+1" labels up from a touch point. showScore(id, s, ...) plays s - 1
 * short-lived "+1" floats one after another, each starting when the previous one ends. It then
 * adds a final "+1" that stays on screen and is stored in textViewMap under id. removeScore fades
 * that kept label out and removes it. Each float fades and scales in from 0.2 while rising 200 px
 * over 500 ms.
 */
package com.letv.interact.module.live.interactive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
	private int measuredHeight;

	private int measuredWidth;

	/**
	 * WRAP_CONTENT template; each label gets its own copy, so setting margins never changes the
	 * shared one.
	 */
	private FrameLayout.LayoutParams childLayoutParams;

	/**
	 * Four easings, filled in initInterpolators; createFloatAnimator picks one at random per
	 * float.
	 */
	private Interpolator[] interpolators;

	private Interpolator linearInterpolator = new LinearInterpolator();

	private Interpolator accelerateInterpolator = new AccelerateInterpolator();

	private Interpolator decelerateInterpolator = new DecelerateInterpolator();

	private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

	private Random random = new Random();

	/**
	 * Maps each score id to its kept label, for removeScore.
	 */
	Map textViewMap = new HashMap();

	/**
	 * Labels currently on screen, added when created and removed when they leave.
	 */
	List floatingViews = new LinkedList();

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

	@TargetApi(21)
	public VotePeriscopeLayout(Context context, AttributeSet attrs,
		int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initInterpolators();
	}

	private Animator createFloatAnimator(View target) {
		// 透明度渐显
		AnimatorSet setBad = createFadeInAnimator(target);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playSequentially(setBad);
		// nextInt(4) returns 0 to 3, which covers every slot in the array.
		animatorSet.setInterpolator(interpolators[random.nextInt(4)]);
		animatorSet.setTarget(target);
		return animatorSet;
	}
	/**
	 * Recursion stops only when s reaches 1, so callers pass s of 1 or more. For example, s = 3
	 * plays two transient floats in a row and then keeps a third.
	 */
	public void showScore(final String id, final int s, final int touchX, final int touchY,
		final int color) {
		if (s == 1) {
			TextView tv = new TextView(getContext());
			textViewMap.put(id, tv);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			tv.setText("+" + s);
			tv.setTextColor(color);

			TextPaint paint = tv.getPaint();
			paint.setFakeBoldText(false);
			// Centres the text on the touch: touchX 300 and a text width of 40 give x = 280. The
			// top edge sits at touchY.
			int x = (int) (touchX - paint.measureText("+" + s) / 2);
			addView(tv);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(childLayoutParams);
			lp.setMargins(x, touchY, 0, 0);
			tv.setLayoutParams(lp);

			Animator animator = createFloatAnimator(tv);
			animator.start();

		} else {
			// The next step is started from the end listener, so the floats run in sequence rather
			// than all at once.
			Animator showPlusOne = showPlusOne(touchX, touchY, color);
			showPlusOne.addListener(
				new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animator) {
						showScore(id, s - 1, touchX, touchY, color);

					}
				});
			showPlusOne.start();
		}
	}

	/**
	 * Returns the animator without starting it, so a caller can attach listeners first. The label
	 * removes itself when its float ends.
	 */
	public Animator showPlusOne(int touchX, int touchY,
		int color) {
		final TextView tv = new TextView(getContext());
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		tv.setText("+1");
		tv.setTextColor(color);
		// Views created here are tracked in floatingViews until their float ends, when they are
		// removed; they are not put in textViewMap, so removeScore never reaches them.
		floatingViews.add(tv);

		TextPaint paint = tv.getPaint();
		paint.setFakeBoldText(false);
		int x = (int) (touchX - paint.measureText("+1") / 2);
		addView(tv);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(childLayoutParams);
		lp.setMargins(x, touchY, 0, 0);
		tv.setLayoutParams(lp);

		Animator animator = createFloatAnimator(tv);
		animator.addListener(
			new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animator) {
					floatingViews.remove(tv);
					removeView(tv);
				}
			});
		return animator;
	}



	/**
	 * An unknown id does nothing.
	 */
	public void removeScore(final String id, boolean immediately) {
		if (textViewMap.containsKey(id)) {
			Animator animator = createFadeOutAnimator((View) textViewMap.get(id));
			animator.addListener(
				new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animator) {
						// Checked again at the end because an earlier fade for the same id may
						// already have removed it; only the first fade to finish removes the
						// label.
						if (textViewMap.containsKey(id)) {
							View tv = (View) textViewMap.get(id);
							floatingViews.remove(tv);
							removeView(tv);
							textViewMap.remove(id);
						}
					}
				});
			animator.start();
		}
	}

	/**
	 * Runs from every constructor, so the template params and easings exist before any score is
	 * shown.
	 */
	private void initInterpolators() {
		childLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

		interpolators = new Interpolator[4];

		interpolators[0] = linearInterpolator;

		interpolators[1] = accelerateInterpolator;

		interpolators[2] = decelerateInterpolator;

		interpolators[3] = accelerateDecelerateInterpolator;
	}

    /**
     * super.onMeasure must run first so that getMeasuredWidth and getMeasuredHeight return this
     * pass's sizes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
	}

	/**
	 * 升起渐显动画
	 */
	@TargetApi(22)
	private AnimatorSet createFadeInAnimator(View target) {
		ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
		// Rises 200 px above its margin position, since negative translationY moves up.
		ObjectAnimator trane = ObjectAnimator.ofFloat(target, "translationY", 0f, -200f);
		AnimatorSet fadeInSet = new AnimatorSet();
		fadeInSet.setInterpolator(new DecelerateInterpolator());
		fadeInSet.setDuration(500);
		fadeInSet.setInterpolator(new LinearInterpolator());
		fadeInSet.playTogether(alpha, scaleX, scaleY, trane);
		fadeInSet.setTarget(target);

		return fadeInSet;
	}

	/**
	 * 渐渐消失动画
	 */
	private AnimatorSet createFadeOutAnimator(View target) {
		// Fades to 0.1 over 200 ms; removeScore detaches the view when it ends.
		ObjectAnimator protoAlpha = ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0.1f);
		AnimatorSet fadeOutSet = new AnimatorSet();
		fadeOutSet.setInterpolator(new DecelerateInterpolator());
		fadeOutSet.setDuration(200);
		fadeOutSet.setInterpolator(new LinearInterpolator());
		fadeOutSet.playTogether(protoAlpha);
		fadeOutSet.setTarget(target);
		return fadeOutSet;
	}
}
