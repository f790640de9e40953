/*
 * Sticker voting panel: it inflates a title and a detail list and builds one StickerSubView per
 * content item of an InteractiveInfoEntity. updateEntity rebuilds the list with a slide-in
 * animation when the entity id changes and otherwise updates items in place by index;
 * setInteractiveInfosEntity makes the same in-place update but keeps the stored left and right
 * counts. It listens on RxBus under "INTERACTIVE_VOTE_CANCELSELECT" through
 * StickerCancelSubscriber, unsubscribing on detach and subscribing again on attach. Subclasses
 * pick layouts through getLayout and getSubLayout, which initView calls from the constructors.
 */
package com.letv.interact.module.live.interactive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.interact.R;
import com.letv.interact.common.utils.MessageUtils;
import com.letv.interact.common.utils.density.DensityUtils2;
import com.letv.interact.common.utils.rxjava.RxBus;
import com.letv.interact.entity.InteractiveContentEntity;
import com.letv.interact.entity.InteractiveInfoEntity;
import com.letv.interact.module.live.interactive.sticker.ScreenSizeUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class StickerView extends LinearLayout implements InteractiveView {

	private LinearLayout detailLayout;
	private TextView titleView;
	InteractiveInfoEntity interactiveInfo;
	/**
	 * Item views in the same order as the entity's contents; in-place updates look them up by
	 * index, so a later entity must not have more contents than were built.
	 */
	private List subViews;
	private GestureDetector gestureDetector;
	private Observable cancelSelectEvents;
	private Subscription cancelSubscription;

	public StickerView(Context context) {
		super(context);
		initView(context);
	}

	public StickerView(Context context, AttributeSet attrs) {
		super(context,attrs);
		initView(context);
	}

	@Override
	public EInteractivePosition getPosition(){
		return EInteractivePosition.LEFT;
	}
	
	@Override
	public void cancelSelection() {
		RxBus.getDefault().post("INTERACTIVE_VOTE_CANCELSELECT",cancelSelectEvents);
	}

	public void initView(Context context) {
		// Runs from the constructors, so a subclass's getLayout and getSubLayout take effect here.
		LayoutInflater.from(context).inflate(getLayout(), this,true);
		titleView = (TextView) findViewById(R.id.stickerTitle);
		//detail layout
		detailLayout = (LinearLayout)findViewById(R.id.stickerDetailLayout);
		cancelSelectEvents = RxBus.getDefault().toObservable("INTERACTIVE_VOTE_CANCELSELECT",String.class);
		// The subscription is made at construction; onAttachedToWindow renews it only after a
		// detach has unsubscribed it.
		cancelSubscription = cancelSelectEvents.subscribeOn(AndroidSchedulers.mainThread()).subscribe(new StickerCancelSubscriber(this));

		subViews = new ArrayList();

		//Gesture Detector
		gestureDetector = new GestureDetector(context, new StickerGestureListener(this));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (cancelSubscription == null || cancelSubscription.isUnsubscribed()) {
			cancelSubscription = cancelSelectEvents.subscribeOn(AndroidSchedulers.mainThread()).subscribe(new StickerCancelSubscriber(this));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (cancelSubscription != null) {
			cancelSubscription.unsubscribe();
		}
		super.onDetachedFromWindow();
	}

	protected int getLayout(){
		return R.layout.le_hd_interactive_sticker_layout;
	}

	protected int getSubLayout(){
		return R.layout.le_hd_interactive_sticker_v_left_item_layout;
	}

	@Override
	public InteractiveInfoEntity getInteractiveInfosEntity() {
		return interactiveInfo;
	}

	@Override
	public void setInteractiveInfosEntity(InteractiveInfoEntity info) {
		// Ignored until updateEntity has stored a first entity. The incoming entity is then
		// changed to carry the stored left and right counts, so those stay with this view rather
		// than the caller.
		if (info == null || interactiveInfo == null) {
			return;
		}
		if (info != null) {
			info.setLeftCount(interactiveInfo.getLeftCount());
			info.setRightCount(interactiveInfo.getRightCount());
		}
		// Only a different entity updates the items, and each StickerSubView redraws only when its
		// count changed; storing the new entity keeps the next comparison current.
		if(!info.equals(interactiveInfo)){
			int i =0;
			for(InteractiveContentEntity ice:info.getContents()){
				StickerSubView v = (StickerSubView) subViews.get(i);
				v.updateIfChanged(ice);
				i++;
			}
			interactiveInfo = info;
		}
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void updateEntity(InteractiveInfoEntity info, boolean freshData) {

		// The same id keeps the built items and refreshes them by index, and freshData is never
		// read. A new id, or the first call, rebuilds the title, the list and subViews.
		if ((interactiveInfo != null && interactiveInfo.getId().equals(info.getId()))) {
			if(interactiveInfo.getId().equals(info.getId())){
				int i =0;
				for(InteractiveContentEntity ice:info.getContents()){
					StickerSubView v = (StickerSubView) subViews.get(i);
					v.updateIfChanged(ice);
					i++;
				}
				interactiveInfo = info;
			}
		} else {
			interactiveInfo = info;
			// Show title
			titleView.setText(info.getTitle() + " >>");
			// Show items
			detailLayout.removeAllViews();
			subViews.clear();
			for(InteractiveContentEntity ice:info.getContents()){
				StickerSubView ssv = new StickerSubView(getContext(),getSubLayout());
				ssv.setInteractiveContentEntity(ice);
				detailLayout.addView(ssv);
				// subViews is cleared before a rebuild, so index lookups reach the current views.
				subViews.add(ssv);
			}
			// Each item slides in from half the shorter screen side to the left: on a 1080x1920
			// screen items start at -540 px, move for 200 ms with a 0.5 overshoot, and start at
			// 50, 250, 450 ms and so on.
			int w = ScreenSizeUtils.getScreenWidth(getContext());
			int h = ScreenSizeUtils.getScreenHeight(getContext());
			int itemWidth = w>h?h:w;
			for(int i =0;i<detailLayout.getChildCount();i++){
				detailLayout.getChildAt(i).setTranslationX(-itemWidth/2);
				ViewPropertyAnimator vpa = detailLayout.getChildAt(i).animate();
				vpa.setInterpolator(new OvershootInterpolator(0.5f));
				vpa.translationX(0);
				vpa.setDuration(200);
				vpa.setStartDelay(i*200+50);
				vpa.start();
			}
		}
	}

	@Override
	public void setOnClick(OnClickListener listener) {
		this.setOnClickListener(listener);
	}

	@Override
	public boolean onVotingClick(VotingControlView view,int position){
		boolean flag = true;
		// Assumes an entity is stored. A "pause" status refuses the click with a message and
		// returns false; otherwise the title shadow widens to a 4 dp radius and the click goes to
		// the voting control with the item position.
		if(getInteractiveInfosEntity().getStatus().equals("pause")) {
			MessageUtils.showMessage(getContext(), "该互动未开始", true);
			flag = false;
		} else {
			showTitleShadow();
			view.onInteractiveClick(getInteractiveInfosEntity(), position);
		}
		return flag;
	}

	public void showTitleShadow(){
		titleView.setShadowLayer(DensityUtils2.dip2px(getContext(),4.0f),0.0f,0.0f,Color.BLACK);
	}
	/**
	 * Puts the title shadow back to a 1 dp radius.
	 */
	public void hideTitleShadow(){
		titleView.setShadowLayer(DensityUtils2.dip2px(getContext(),1.0f),0.0f,0.0f,Color.BLACK);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture detector sees every touch, including those that children consume, and its
		// result does not change how the event is dispatched.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
