/*
 * Shows floating "+N" score labels over its children and animates them. showScore with a score of
 * 1 creates a rising label and stores it under the key. Higher scores launch a temporary rising
 * "+1"; when it ends, ScoreEndListener removes it, rewrites the keyed label to the new total,
 * shifts that label left if it would pass the screen edge, and pulses its scale. hideScore fades
 * the keyed label out, then drops it from the layout and from the map. Labels are placed with
 * top-left margins taken from the caller's coordinates.
 */
package com.lecloud.interact.module.box.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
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

import com.melrevia.common.utils.Tools;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class VotePeriscopeLayout extends FrameLayout {

	private int viewWidth;
	private int viewHeight;
	/**
	 * Template of WRAP_CONTENT params; each label gets its own copy carrying its own margins.
	 */
	private FrameLayout.LayoutParams itemLayoutParams;
	private Interpolator linearInterpolator = new LinearInterpolator();
	private Interpolator accelerateInterpolator = new AccelerateInterpolator();
	private Interpolator decelerateInterpolator = new DecelerateInterpolator();
	private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
	/**
	 * Four choices, one picked at random for each rising label, so labels rise at varied pacing.
	 */
	private Interpolator[] interpolators;
	private Random random = new Random();
	/**
	 * Persistent score labels by key; an entry lasts from the score-1 call until hideScore's fade
	 * ends.
	 */
	Map<String, TextView> textViews = new HashMap<String, TextView>();
	/**
	 * Temporary "+1" labels in start order; ScoreEndListener removes the head, which matches the
	 * finished one because every rise lasts 500 ms and so they end in the order they started.
	 */
	List pendingViews = new LinkedList();

	public VotePeriscopeLayout(Context context) {
		super(context);
		this.initInterpolators();
	}
	
	public VotePeriscopeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initInterpolators();
	}

	public VotePeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.initInterpolators();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public VotePeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.initInterpolators();
	}

	private Animator createRiseAnimator(View view) {
		AnimatorSet animatorSet1 = createPopInAnimator(view);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playSequentially(animatorSet1);
		// nextInt(4) yields 0..3, matching the four slots filled in initInterpolators.
		Interpolator interpolator = interpolators[random.nextInt(4)];
		animatorSet.setInterpolator(interpolator);
		animatorSet.setTarget(view);
		return animatorSet;
	}

	private void initInterpolators() {
		// The layout params template is created here along with the interpolator table, because
		// every constructor calls this method.
		itemLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		interpolators = new Interpolator[4];
		interpolators[0] = linearInterpolator;
		interpolators[1] = accelerateInterpolator;
		interpolators[2] = decelerateInterpolator;
		interpolators[3] = accelerateDecelerateInterpolator;
	}
	
	/**
	 * fade out
	 */
	private AnimatorSet createFadeOutAnimator(View view) {
		// Fades from full opacity to 0.1 over 200 ms; the listener that hideScore adds removes the
		// view, not the fade itself.
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{1, 0.1f});
		AnimatorSet set = new AnimatorSet();
		long duration = 200;
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(duration);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(new Animator[]{animator1});
		set.setTarget(view);
		return set;
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
	private AnimatorSet createPopInAnimator(View view) {
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.2f, 1});
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, View.SCALE_X, new float[]{0.2f, 1});
		ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{0.2f, 1});
		// translationY is in pixels, so every label rises 200 px whatever the screen density,
		// while growing from 20% to full size and opacity.
		ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "translationY", new float[]{0,-200});
		AnimatorSet set = new AnimatorSet();
		long duration = 500;
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(duration);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(new Animator[]{animator1, animator2, animator3, animator4});
		set.setTarget(view);
		return set;
	}
	
	/**
	 * Returns the animator unstarted, so showScore can attach its listener before starting it and
	 * the listener sees the end.
	 */
	public Animator addPlusOne(int x, int y, int textColor) {
		TextView textView = new TextView(this.getContext());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
		textView.setText("+1");
		textView.setTextColor(textColor);
		// Queued before display so that ScoreEndListener can remove it when its rise ends.
		pendingViews.add(textView);
		TextPaint paint = textView.getPaint();
		paint.setFakeBoldText(false);
		// The left margin centres the text on x: a 40 px wide "+1" at x = 200 gets margin 180, and
		// y becomes the top margin.
		int margin = (int) (x - paint.measureText("+1")/2);
		this.addView(textView);
		// Each label gets its own copy of the template LayoutParams, so these margins apply to
		// this label only.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemLayoutParams);
		layoutParams.setMargins(margin, y, 0, 0);
		textView.setLayoutParams(layoutParams);
		return createRiseAnimator(textView);
	}

	/**
	 * Holds the arguments of one showScore call so the keyed label can be updated once its
	 * temporary "+1" has finished rising.
	 */
	private class ScoreEndListener extends AnimatorListenerAdapter {

		String key;
		int score;
		int x;
		int y;
		int color;

		public ScoreEndListener(String key, int score, int x, int y, int color) {
			this.key = key;
			this.score = score;
			this.x = x;
			this.y = y;
			this.color = color;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);

			// Removes the oldest pending "+1", which is the one ending, because all rises share
			// one duration.
			VotePeriscopeLayout.this.removeView((View) pendingViews.remove(0));
			TextView textView = textViews.get(key);
			// No label exists for the key if score 1 was never shown or hideScore already ran;
			// then only the temporary view is removed.
			if (textView != null) {
				textView.setText("+" + score);
				TextPaint paint = textView.getPaint();
			    float width = paint.measureText("+" + score);
				// Overflow is tested against the full screen width, with 20 px of slack, rather
				// than against this layout's width.
				if(x+width - 20 > Tools.getScreenWidth()){
					int len = ("" + score).length();
					int w = (int) paint.measureText("9");
					// Shifts left by the width of one "9" per digit: score 12 with a 20 px "9"
					// moves x left by 40. x is a field, so the shift stays in this listener.
					x = x - w * len;
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
					// A fixed width taken from the measured text replaces wrap-content while the
					// margins change.
					layoutParams.width = (int)width;
					layoutParams.setMargins(x, y, 0, 0);
					textView.setLayoutParams(layoutParams);
				}
				// The pulse grows to 1.3 times and back over 300 ms to mark the updated total.
				ObjectAnimator animator2 = ObjectAnimator.ofFloat(textView, View.SCALE_X, new float[]{1, 1.3f, 1});
				ObjectAnimator animator3 = ObjectAnimator.ofFloat(textView, View.SCALE_Y, new float[]{1, 1.3f, 1});
				AnimatorSet set = new AnimatorSet();
				long duration = 300;
		        set.setInterpolator(new DecelerateInterpolator());
		        set.setDuration(duration);
		        set.setInterpolator(new LinearInterpolator());
		        set.playTogether(new Animator[]{animator2, animator3});
		        set.setTarget(textView);
		        set.start();
			}
		}
	}

	public void showScore(String key, int score, int x, int y, int color) {

		// Score 1 starts a new keyed label; any other score expects a label already stored under
		// the key and updates it after a "+1" rises.
		if (score == 1) {
			TextView textView = new TextView(this.getContext());
			textViews.put(key, textView);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
			textView.setText("+" + score);
			textView.setTextColor(color);
			TextPaint paint = textView.getPaint();
			paint.setFakeBoldText(false);
			int margin = (int) (x - paint.measureText("+" + score) / 2);
			this.addView(textView);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemLayoutParams);
			layoutParams.setMargins(margin, y, 0, 0);
			textView.setLayoutParams(layoutParams);
			Animator animatorSet = createRiseAnimator(textView);
			animatorSet.start();
		} else {
			Animator animatorSet = addPlusOne(x, y, color);
			animatorSet.addListener(new ScoreEndListener(key, score, x, y, color));
			animatorSet.start();
		}
	}

	/**
	 * 删除特效view（淡出动画）
	 */
	public void hideScore(String key, boolean isAnimate){
		// Keys with no stored label are ignored.
		if(textViews.containsKey(key)){
			Animator animator = createFadeOutAnimator(textViews.get(key));
			animator.addListener(new AnimatorListenerAdapter(){

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// Looked up again when the fade ends, because the map entry is removed only
					// here.
					TextView textView = textViews.get(key);
					VotePeriscopeLayout.this.removeView(textView);
					textViews.remove(key);
				}
			});
			animator.start(); 
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = this.getMeasuredWidth();
		viewHeight = this.getMeasuredHeight();
	}

}
