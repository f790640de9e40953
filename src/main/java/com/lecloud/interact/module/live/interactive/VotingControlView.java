/*
 * Overlay that hosts a vote room and a periscope layout; tapping the room or the background
 * dismisses it. dismiss hides the view, empties the room and posts the current interactive id on
 * INTERACTIVE_VOTE_CANCELSELECT, which VoteView and VotePKView listen for to shadow their titles.
 * It then clears the entity. Child views are looked up in onFinishInflate, so this view must be
 * inflated from XML.
 */
package com.lecloud.interact.module.live.interactive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lecloud.interact.R;
import com.lecloud.interact.core.event.EventBus;
import com.lecloud.interact.entity.InteractiveInfosEntity;

public class VotingControlView extends RelativeLayout {

    public interface DisplayListener {
        void onDismiss();
    }

    public interface NeedTouchListener {
    }

    private NeedTouchListener needTouchListener;
    private DisplayListener displayListener;
    private InteractiveInfosEntity interactiveInfosEntity;

    // views
    private FrameLayout backgroundLayout;
    private FrameLayout roomLayout;

    private VotePeriscopeLayout periscopeLayout;
    /**
     * Checked in dismiss regardless of the view's visibility.
     */
    private Boolean pendingDismiss = Boolean.valueOf(false);

    // constructor
    public VotingControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // inflate layout
        LayoutInflater.from(context).inflate(R.layout.le_hd_interactive_voting_control_layout,
                this, true);
    }

    public void dismiss() {
        // The visibility check makes a repeated dismiss skip the cleanup and the event post.
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            roomLayout.removeAllViews();
            if (null != interactiveInfosEntity) {
                // Posted before the entity is cleared, because the id is read from it.
                EventBus.getInstance().post("INTERACTIVE_VOTE_CANCELSELECT", interactiveInfosEntity.getInteractiveId());
            }
            interactiveInfosEntity = null;
        }
        // Unboxes pendingDismiss and calls displayListener, which must have been set whenever this
        // flag is true.
        if (pendingDismiss) {
            displayListener.onDismiss();
        }
    }

    public InteractiveInfosEntity getInteractiveInfosEntity() {
        return interactiveInfosEntity;
    }

    public VotePeriscopeLayout getPeriscope() {
        return periscopeLayout;
    }

    @Override
    protected void onFinishInflate() {
        // Runs after XML inflation, by which point the constructor's inflate has added the
        // children, so these lookups find them.
        super.onFinishInflate();

        backgroundLayout = (FrameLayout) findViewById(R.id.votingControlBG);
        periscopeLayout = (VotePeriscopeLayout) findViewById(R.id.periscopexin);

        roomLayout = (FrameLayout) findViewById(R.id.roomLayout);
        roomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        backgroundLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setDisplayListener(DisplayListener listener) {
        displayListener = listener;
    }

    public void setNeedTouchListener(NeedTouchListener listener) {
        needTouchListener = listener;
    }
}
