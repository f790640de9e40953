/*
 * Multi-option vote panel: a title plus one VoteSubView row per content entry, all placed in
 * detailLayout. bindEntity rebuilds the rows when the entity's id is new and slides them in one
 * after another. For the same id it updates the existing rows in place. updateInfo only updates
 * rows and needs a prior bind. calculateBarValue maps vote counts onto the rows' 0 to 100 bar
 * scale. Subclasses change getLayout, getSubLayout and getPosition.
 */
package com.letv.interact.module.live.interactive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.interact.R;
import com.letv.interact.common.utils.DisplayUtils;
import com.letv.interact.common.utils.MessageUtils;
import com.letv.interact.common.utils.density.DensityUtils2;
import com.letv.interact.common.utils.rxjava.RxBus;
import com.letv.interact.entity.InteractiveContentEntity;
import com.letv.interact.entity.InteractiveInfoEntity;
import com.letv.interact.module.live.interactive.sticker.ScreenSizeUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VoteView extends LinearLayout implements InteractiveView {
	InteractiveInfoEntity interactiveInfosEntity;
	private TextView titleView;
	private LinearLayout detailLayout;
	private Observable cancelSelectObservable;

	/**
	 * Stays index-aligned with detailLayout's children, because both are cleared and filled
	 * together.
	 */
	private List subViews;

	public VoteView(Context context) {
		super(context);
		initView(context);
	}

	public VoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Maps one option's count to a 0 to 100 bar value using the largest count and the total of all
	 * options.
	 */
	public int calculateBarValue(InteractiveContentEntity ev, List evs) {
		float barValue = 0;
		float maxValue = 0;
		float sum = 0;
		for (InteractiveContentEntity v : (List<InteractiveContentEntity>) evs) {
			if (maxValue < DisplayUtils.toInt(v.getCount())) {
				maxValue = DisplayUtils.toInt(v.getCount());
			}
			sum += DisplayUtils.toInt(v.getCount());
		}

		// While no option is above 100, raw counts already fit the 0 to 100 scale. This branch is
		// also taken when every count is zero, so the division below never sees a zero total.
		if (maxValue <= 100) {
			barValue = DisplayUtils.toInt(ev.getCount());
		} else {
			// Example: counts 300, 100 and 5 sum to 405. They give 74.07 → 74, 24.69 → 24, and
			// 1.23 → 1, which is raised to 10 below.
			barValue = (int) (DisplayUtils.toInt(ev.getCount()) / sum * 100);
			// Zero becomes 1 and values 1 to 9 become 10, so small options still show a visible
			// bar.
			if (barValue == 0) {
				barValue = 1;
			} else if (barValue < 10) {
				barValue = 10;
			}
		}

		return (int) barValue;
	}

	/**
	 * Unregisters the same observable that initView registered.
	 */
	@Override public void clearSelection() {
		RxBus.get().unregister("INTERACTIVE_VOTE_CANCELSELECT", cancelSelectObservable);
	}

	public void initView(Context context) {
		LayoutInflater.from(context).inflate(getLayout(), this, true);
		titleView = (TextView) findViewById(R.id.voteTitle);
		detailLayout = (LinearLayout) findViewById(R.id.votingDetailLayout);

		// Registration paired with the unregister in clearSelection.
		cancelSelectObservable =
			RxBus.get().register("INTERACTIVE_VOTE_CANCELSELECT", String.class);
		cancelSelectObservable.subscribeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1() {
				@Override public void call(Object o) {
				}
			});

		subViews = new ArrayList();
	}

	@Override public void updateInfo(InteractiveInfoEntity interactiveEntity) {
		// Nothing is updated until bindEntity has stored an entity; a null input is ignored.
		if (interactiveEntity == null || interactiveInfosEntity == null) {
			return;
		}
		if (interactiveEntity != null) {
			interactiveEntity.setUserVoteState(interactiveInfosEntity.getUserVoteState());
			interactiveEntity.setUserVoteIndex(interactiveInfosEntity.getUserVoteIndex());
		}

		if (!interactiveEntity.equals(interactiveInfosEntity)) {
			int i = 0;
			// Rows are matched to contents by position, so the new entity must not have more
			// contents than there are rows.
			for (InteractiveContentEntity ev : (List<InteractiveContentEntity>) interactiveEntity.getContents()) {
				((VoteSubView) subViews.get(i)).updateContent(ev,
					calculateBarValue(ev, interactiveEntity.getContents()));
				i++;
			}
			// Stored only after the rows are updated, so the next equals check compares against
			// what is on screen.
			interactiveInfosEntity = interactiveEntity;
		}
	}

	@Override
	public void updateInfoWithAnimation(InteractiveInfoEntity interactiveEntity, boolean animation) {
		bindEntity(interactiveEntity);
	}

	/**
	 * Needs a bound entity with a status; "pause" blocks the vote and returns false.
	 */
	@Override
	public boolean onVoteClick(VotingControlView votingControlView, int vote_index) {
		if (getInteractiveInfosEntity().getStatus().equals("pause")) {
			MessageUtils.showToast(getContext(), "该互动未开始", true);
			return false;
		} else {
			setTitleShadow();
			votingControlView.submitVote(getInteractiveInfosEntity(), vote_index);
			return true;
		}
	}

	protected int getSubLayout() {
		return R.layout.le_hd_interactive_voting_v_left_info_layout;
	}

	/**
	 * A 4 dp title shadow marks a vote as sent; resetTitleShadow brings it back to 1 dp.
	 */
	public void setTitleShadow() {
		titleView.setShadowLayer(DensityUtils2.dpToPx(getContext(), 4), 0, 0, 0xff000000);
	}

	/**
	 * Expects a non-null entity, since its id is read in both branches.
	 */
	public void bindEntity(InteractiveInfoEntity interactiveEntity) {
		if (interactiveInfosEntity != null
			&& interactiveInfosEntity.getId().equals(interactiveEntity.getId())) {
			if (interactiveInfosEntity.getId().equals(interactiveEntity.getId())) {
				int i = 0;
				for (InteractiveContentEntity ev : (List<InteractiveContentEntity>) interactiveEntity.getContents()) {
					((VoteSubView) subViews.get(i)).updateContent(ev,
						calculateBarValue(ev, interactiveEntity.getContents()));
					i++;
				}
				interactiveInfosEntity = interactiveEntity;
			}
		} else {
			// A new id, or no prior entity, rebuilds the whole panel.
			interactiveInfosEntity = interactiveEntity;
			titleView.setText(interactiveEntity.getTitle() + " >>");
			// The views and the list are cleared together to keep their indexes aligned.
			detailLayout.removeAllViews();
			subViews.clear();
			for (InteractiveContentEntity ev : (List<InteractiveContentEntity>) interactiveEntity.getContents()) {
				VoteSubView vsv = new VoteSubView(getContext(), getSubLayout());
				vsv.setInteractiveContentEntity(ev, calculateBarValue(ev, interactiveEntity.getContents()));
				detailLayout.addView(vsv);
				subViews.add(vsv);
			}
			// The shorter screen side is used, so the offset is the same in portrait and
			// landscape.
			int h = ScreenSizeUtils.getScreenHeight(getContext());
			int w = ScreenSizeUtils.getScreenWidth(getContext());
			int screenWidth;
			if (w < h) {
				screenWidth = w;
			} else {
				screenWidth = h;
			}
			// items slide in from the left one after another
			for (int j = 0; j < detailLayout.getChildCount(); j++) {
				View item = detailLayout.getChildAt(j);
				// A 1080 px short side starts each row 540 px to the left of its place.
				item.setTranslationX(-screenWidth / 2);
				ViewPropertyAnimator viewPropertyAnimator = detailLayout.getChildAt(j).animate();
				viewPropertyAnimator.setInterpolator(new OvershootInterpolator(0.5f));
				viewPropertyAnimator.translationX(0);
				viewPropertyAnimator.setDuration(200);
				// Delays are 50, 250, 450 ms and so on; with 200 ms runs, each row starts as the
				// one before it finishes.
				viewPropertyAnimator.setStartDelay(50 + j * 200);
				viewPropertyAnimator.start();
			}
		}
	}

	public void resetTitleShadow() {
		titleView.setShadowLayer(DensityUtils2.dpToPx(getContext(), 1), 0, 0, 0xff000000);
	}

	@Override public InteractiveInfoEntity getInteractiveInfosEntity() {
		return interactiveInfosEntity;
	}

	protected int getLayout() {
		return R.layout.le_hd_interactive_vote_layout;
	}

	@Override public EInteractivePosition getPosition() {
		return EInteractivePosition.LEFT;
	}

	@Override public void setOnClick(OnClickListener onClickLietener) {
		this.setOnClickListener(onClickLietener);
	}
}
