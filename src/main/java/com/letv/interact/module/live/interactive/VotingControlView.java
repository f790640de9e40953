/*
 * Hosts one interactive panel at a time inside roomLayout, choosing a vote, PK vote or sticker
 * panel by the entity's type string, and keeps the entity currently on show. show() builds a fresh
 * panel into roomLayout, while hide(), dismissOnPause() and showVoting() change visibility and
 * post an INTERACTIVE_VOTE_CANCELSELECT event on RxBus with an entity id. The child views are
 * looked up in onFinishInflate, so show() and hide() rely on that having run. The display listener
 * must be set before showVoting(true), and from then on it hears about hides as well.
 */
package com.letv.interact.module.live.interactive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.letv.interact.R;
import com.letv.interact.common.utils.rxjava.RxBus;
import com.letv.interact.entity.InteractiveInfoEntity;

import java.util.List;

public class VotingControlView extends RelativeLayout {

    private com.letv.interact.module.live.interactive.panel.StickerLayout stickerLayout;
    com.letv.interact.module.live.interactive.panel.VoteLayout voteLayout;
    com.letv.interact.module.live.interactive.panel.PkVoteLayout pkVoteLayout;

    /**
     * Entity of the panel now in roomLayout. It is null before the first show() and after hide();
     * while it is null, dismissOnPause and showVoting do nothing and hide posts no event.
     */
    private InteractiveInfoEntity infosEntity;
    private FrameLayout votingControlBg, roomLayout;
    private VotePeriscopeLayout periscope;
    private DisplayListener displayListener;
    private NeedTouchListener needTouchListener;
    /**
     * Only showVoting(true) sets this to true, and nothing here sets it back to false. Once it is
     * set, every hide() call reaches displayListener.onHide(), even when the view was already
     * gone.
     */
    private Boolean pendingDisplay = false;

    public VotingControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

      // attachToRoot is true, so the layout's views become children of this view; they are looked
      // up later in onFinishInflate.
      LayoutInflater.from(context).inflate(R.layout.le_hd_interactive_voting_control_layout, this, true);

    }

    public void setDisplayListener(DisplayListener listener) {
        this.displayListener = listener;
    }

    public void setNeedTouchListener(NeedTouchListener listener) {
        this.needTouchListener = listener;
    }


    /**
     * Only a visible view is torn down: the panel views are removed, the current id is posted as
     * deselected, and the entity is cleared. The listener call below sits outside that check and
     * needs displayListener to be set once pendingDisplay is true.
     */
    public void hide(){
        if (this.getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            roomLayout.removeAllViews();
            if(infosEntity != null)
                RxBus.getInstance().post("INTERACTIVE_VOTE_CANCELSELECT", infosEntity.getId());
            infosEntity = null;
        }

        if(pendingDisplay){
            displayListener.onHide();
        }
    }

    /**
     * Visibility is not changed here. Each recognised type builds a new panel and hands it the
     * touch listener held at this moment, so setNeedTouchListener must be called first. roomLayout
     * is cleared before the panel adds itself. An unknown type still replaces infosEntity but
     * leaves the old panel in place.
     */
    public void show(InteractiveInfoEntity entity, int votedCount) {
        // When the held entity is replaced by one with a different id, the cancel event carries
        // the incoming entity's id, not the outgoing one.
        if(infosEntity != null) {
            if (entity.getId() != infosEntity.getId())
                RxBus.getInstance().post("INTERACTIVE_VOTE_CANCELSELECT", entity.getId());
        }
        this.infosEntity = entity;


        if(entity.getType().equals("vote")){
            voteLayout = new com.letv.interact.module.live.interactive.panel.VoteLayout(getContext(), new VoteListener(this));
            voteLayout.setNeedTouchListener(needTouchListener);
            roomLayout.removeAllViews();
            voteLayout.show(roomLayout, entity, votedCount);

        }else if(entity.getType().equals("pkvote")){
            pkVoteLayout = new com.letv.interact.module.live.interactive.panel.PkVoteLayout(getContext(), new PkVoteListener(this));
            pkVoteLayout.setNeedTouchListener(needTouchListener);
            roomLayout.removeAllViews();
            pkVoteLayout.show(roomLayout, entity, votedCount);
        }
        else if(entity.getType().equals("sticker")) {
            stickerLayout = new com.letv.interact.module.live.interactive.panel.StickerLayout(getContext(), new StickerListener(this));
            stickerLayout.setNeedTouchListener(needTouchListener);
            roomLayout.removeAllViews();
            stickerLayout.show(roomLayout, entity, votedCount);
        }
    }

    /**
     * 当前点赞互动场次暂停时关闭互动窗
     */
    public void dismissOnPause(List<InteractiveInfoEntity> entities) {
        // When nothing is held, no list entry can match; the list is only read while an entity is
        // held.
        if (infosEntity != null) {
            //如果列表中当前场次的状态为pause则关闭
            for (InteractiveInfoEntity entity : entities) {
                // Both id and status must match. For example, a held entity with id 7 closes only
                // on an entry with id 7 and status pause, and the first such hit ends the scan.
                if (entity.getId().equals(infosEntity.getId())
                        && entity.getStatus().equals("pause")) {
                    hide();
                    return;
                }
            }

        }
    }

    /**
     * 重新显示点赞全屏弹窗
     */
    public void showVoting(boolean needDisplay) {
        // Without a held entity the call does nothing. It can therefore bring back a panel that
        // was made invisible some other way, but not one closed by hide(), because hide() clears
        // infosEntity.
        if (infosEntity != null) {
            setVisibility(View.VISIBLE);
            RxBus.getInstance().post("INTERACTIVE_VOTE_CANCELSELECT", infosEntity.getId());

            // Only a true argument records pendingDisplay and calls onShow, and that call needs
            // displayListener to be set.
            if (needDisplay) {
                pendingDisplay = needDisplay;
                displayListener.onShow();
            }
        }
    }

    /**
     * 返回当前的互动场次
     * @return
     */
    public InteractiveInfoEntity getInteractiveInfosEntity() {
        return infosEntity;
    }

    public VotePeriscopeLayout getPeriscope() {
        return periscope;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The casts assume these ids exist in the inflated layout with these types; if roomLayout
        // were missing, the click-listener line would throw.
        votingControlBg = (FrameLayout) findViewById(R.id.votingControlBG);
        periscope = (VotePeriscopeLayout) findViewById(R.id.periscopexin);

        roomLayout = (FrameLayout) findViewById(R.id.roomLayout);
        // Both listeners receive this view, so clicks on the panel area and on the background come
        // back to it.
        roomLayout.setOnClickListener(new RoomClickListener(this));
        votingControlBg.setOnClickListener(new BackgroundClickListener(this));
    }
}
