/*
 * Overlay frame that places short-lived child views at positions given as fractions of its size,
 * each fading in and out over three seconds. It subscribes to RxBus add-view events under
 * "HANGSWALL_ADDVIEW_TAG" in its constructor, unsubscribes on detach and subscribes again on a
 * later attach. Each added view is recorded in viewIds and viewMap under a timestamp id, and its
 * animation hands the wall to HangsRemoveOnEndListener at the end. The static margin and size
 * fields are shared by every instance.
 */
package com.letv.interact.module.live.interactive;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.letv.interact.common.socket.message.HangsWallSocketMessage;
import com.letv.interact.common.utils.rxjava.RxBus;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import rx.Observable;
import rx.Subscription;

public class HangsWallView extends FrameLayout{
		private int orientation = Configuration.ORIENTATION_PORTRAIT;
	 	private Observable addViewEvents = RxBus.getDefault().toObservable("HANGSWALL_ADDVIEW_TAG",HangsWallSocketMessage.class);
	 	private Subscription addViewSubscription;
	 	/**
	 	 * Records which constructor ran, so a resubscription in onAttachedToWindow uses the same
	 	 * handler type: true selects HangsAddViewSubscriber, false HangsAddViewAction.
	 	 */
	 	private boolean usesAddViewSubscriber;

		LinkedList viewIds = new LinkedList();
		Map viewMap = new HashMap();

		public HangsWallView(Context context) {
			super(context);
			addViewSubscription = addViewEvents.subscribe(new HangsAddViewAction(this,context));
		}

		public HangsWallView(Context context, AttributeSet attr) {
			super(context, attr);
			usesAddViewSubscriber = true;
			addViewSubscription = addViewEvents.subscribe(new HangsAddViewSubscriber(this, context));
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			// The constructor has already subscribed, so a first attach keeps that subscription;
			// only after onDetachedFromWindow has unsubscribed is a new one made.
			if (addViewSubscription == null || addViewSubscription.isUnsubscribed()) {
				addViewSubscription = usesAddViewSubscriber
						? addViewEvents.subscribe(new HangsAddViewSubscriber(this, getContext()))
						: addViewEvents.subscribe(new HangsAddViewAction(this, getContext()));
			}
		}

		@Override
		protected void onDetachedFromWindow() {
			if (addViewSubscription != null) {
				addViewSubscription.unsubscribe();
			}
			super.onDetachedFromWindow();
		}

		public int dpToPx(Context context,float dp) {
			float density = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 10.3 dp
			// gives 20.6 + 0.5 = 21.1, which becomes 21 px.
			return (int) (dp * density + 0.5f);
		}
		/**
		 * Repositions every child from the ratios in its HangingViewTag against the wall's
		 * layout-param width and height, not its measured size, so each child must carry that tag
		 * and FrameLayout params. With a width of 1000 and an xRatio of 0.25, leftMargin becomes
		 * 250. That width and height are then copied into the shared statics.
		 */
		public void layoutChildren(){
			for(int i=0;i<getChildCount();i++){
				View child = getChildAt(i);
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				HangingViewTag ht = (HangingViewTag) child.getTag();
				//计算margin
				LayoutParams llp = (LayoutParams) getLayoutParams();
				int leftMargin = (int) (llp.width * ht.getXRatio());
				int topMargin = (int) (llp.height * ht.getYRatio());
				lp.setMargins(leftMargin, topMargin, 0, 0);
				child.setLayoutParams(lp);
			}
			wallWidth = getLayoutParams().width;
			wallHeight = getLayoutParams().height;
		}

		/**
		 * Also stores the margin in the static currentLeftMargin, where other code can read it
		 * without a reference to this view.
		 */
		public void setLeftMargin(int leftMargin){
			LayoutParams lp = (LayoutParams) getLayoutParams();
			lp.leftMargin =leftMargin;
			currentLeftMargin = leftMargin;
			setLayoutParams(lp);
			requestLayout();
		}
		public static int currentLeftMargin =0;
		public static int wallWidth=0;
		public static int wallHeight=0;

		/**
		 * @param view 为添加进墙的view
		 * @param width 为自定义view的宽
		 * @param height 为自定义view的高
		 * @param xRatio 为自定义view的x位置的在墙上的比例
		 * @param yRatio 为自定义view的y位置的在墙上的比例
		 * @param scale 为自定义view的缩放倍数
		 * @param degree 为自定义view的旋转角度
		 */
		public void addHangingView(View view,int width,int height,float xRatio,float yRatio,float scale,float degree){
			//Add the Tag
			HangingViewTag ht = new HangingViewTag(this);
			// The tag keeps the placement ratios, the rotation truncated to whole degrees and the
			// scale, so layoutChildren can recompute the margins later.
			ht.setXRatio(xRatio);
			ht.setYRatio(yRatio);
			ht.setRotation((int) degree);
			ht.setScale(scale);
			view.setTag(ht);

			//计算margin
			LayoutParams lp = new LayoutParams(width, height);
			int leftMargin;
			int topMargin;
			// Margins come from the wall's current measured size in either orientation: a 720 px
			// wide wall with an xRatio of 0.5 gives a leftMargin of 360. Before the wall has been
			// laid out its width is 0, and the view lands at the top-left.
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				leftMargin = (int) (getWidth() * xRatio);
				topMargin = (int) (getHeight() * yRatio);
			}
			else {
				leftMargin = (int) (getWidth() * ht.getXRatio());
				topMargin = (int) (getHeight() * ht.getYRatio());
			}
			lp.setMargins(leftMargin, topMargin, 0, 0);

			//rotation & Scale
			view.setRotation(degree);
			view.setScaleX(scale);
			view.setScaleY(scale);
			
			//do Transform
			view.setAlpha(0);
			// The view is added fully transparent, so it does not show before the fade-in starts.
			addView(view ,lp);
			
			// The id is the current time in milliseconds. Two views added in the same millisecond
			// share an id, so viewIds holds it twice and viewMap keeps only the later view.
			String id = System.currentTimeMillis()+"";
			viewIds.add(id);
			viewMap.put(id, view);

			//Animation
			ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0,1,0);
			// Alpha runs 0 to 1 to 0 over 3000 ms with deceleration, so the view peaks and then
			// disappears.
			alphaAnim.setInterpolator(new DecelerateInterpolator());
			alphaAnim.addListener(new HangsRemoveOnEndListener(this));
			alphaAnim.setDuration(3000);
			alphaAnim.start();
		}

		/**
		 * Resetting the left margin to 0 also resets the shared currentLeftMargin.
		 */
		public void setOrientationChanged(int orientation){
			this.orientation = orientation;
			setLeftMargin(0);
		}
		
		public void reset(){
		}
	}
