/*
 * Static helpers that start one-shot view animations: rotations between 0 and -90 degrees, slides
 * by the view's own width or height, and scaling in or out about the view's centre. Each call
 * builds a new Animation, stores it in a shared static field over the previous one, and starts it
 * on the given view at once.
 */
package com.letv.letvshop.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 动画处理类
 */
public class AnimationUtil {
	/**
	 * Shared holders that every call overwrites; they keep only the most recent animations and
	 * play no part in later calls.
	 */
	private static Animation anim1;
	private static Animation anim2;
	private static AnimationSet animSet;
	
	// 旋转动画
	public static void rotateAnimRL(View view) {
		// Turns from 0 to -90 degrees (counter-clockwise) about the view's centre at constant
		// speed, and fillAfter keeps the view drawn at -90 after 250 ms. rotateAnimLR turns it
		// back in 200 ms.
		anim1 = new RotateAnimation(0, -90, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		anim1.setDuration(250);
		anim1.setFillAfter(true);
		anim1.setInterpolator(new LinearInterpolator());
		view.startAnimation(anim1);
	}
	
	public static void rotateAnimLR(View view) {
		anim2 = new RotateAnimation(-90, 0, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		anim2.setDuration(200);
		anim2.setFillAfter(true);
		anim2.setInterpolator(new LinearInterpolator());
		view.startAnimation(anim2);
	}

	// 平移动画
	public static void transAnimOut(View view) {
		// Moves one full view width to the right in 400 ms and stays there. Only the drawing
		// moves; the view's layout position does not change.
		anim1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		anim1.setDuration(400);
		anim1.setRepeatCount(0);
		anim1.setFillAfter(true);
		view.startAnimation(anim1);
	}

	public static void transAnimIn(View view) {
		// The reverse of transAnimOut: starts one width to the right and slides back into place.
		anim1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		anim1.setDuration(400);
		anim1.setRepeatCount(0);
		anim1.setFillAfter(true);
		view.startAnimation(anim1);
	}
	
	public static void transAnimUp(View view) {
		// Starts one view height below its place and slides up into place over 300 ms.
		anim1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		anim1.setDuration(300);
		anim1.setRepeatCount(0);
		anim1.setFillAfter(true);
		view.startAnimation(anim1);
	}
	
	public static void transAnimDown(View view) {
		// Slides down by one view height from its place and stays drawn there.
		anim1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
				0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		anim1.setDuration(300);
		anim1.setRepeatCount(0);
		anim1.setFillAfter(true);
		view.startAnimation(anim1);
	}
	
	// 缩放动画
	public static void scaleAnimShow(View view) {
		// The true flag makes the set share one interpolator. Both scales run together for 500 ms
		// and their effects multiply, so the view goes from 0.1 to 0.9 of its size. No fillAfter
		// is set, so after the set ends the view is drawn at full size.
		animSet = new AnimationSet(true);
		anim1 = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim1.setDuration(500);
		anim1.setRepeatCount(0);
		
		anim2 = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim2.setDuration(500);
		anim2.setRepeatCount(0);
		
		animSet.addAnimation(anim1);
		animSet.addAnimation(anim2);
		view.startAnimation(animSet);
	}
	
	public static void scaleAnimHide(View view) {
		// Shrinks to nothing about the centre in 300 ms and, through fillAfter, stays that way on
		// screen, though the view's visibility and layout space do not change.
		anim1 = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim1.setDuration(300);
		anim1.setRepeatCount(0);
		anim1.setFillAfter(true);
		view.startAnimation(anim1);
	}


}
