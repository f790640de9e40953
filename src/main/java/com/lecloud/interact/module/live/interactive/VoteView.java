/*
 * Base vote panel: initViews inflates getLayout into this LinearLayout and finds the title and the
 * detail container. It also subscribes to INTERACTIVE_VOTE_CANCELSELECT, so an event carrying a
 * matching interactive id gives the title a text shadow. VoteRightView overrides getLayout,
 * getSubLayout and getPosition for the right-hand variant. The subscription is dropped in
 * onDetachedFromWindow and renewed in onAttachedToWindow.
 */
package com.lecloud.interact.module.live.interactive;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevia.common.utils.Tools;
import com.lecloud.interact.R;
import com.lecloud.interact.core.event.EventBus;
import com.lecloud.interact.entity.InteractiveInfosEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VoteView extends LinearLayout {

    private TextView titleText;

    private LinearLayout detailLayout;

    /**
     * Created empty in initViews.
     */
    private List<VoteSubView> subViews;
    private InteractiveInfosEntity interactiveInfosEntity;

    private Observable<String> cancelSelectObservable;
    private Action1<String> cancelSelectAction;
    private Subscription cancelSelectSubscription;

    // constructors
    public VoteView(Context context) {
        super(context);
        // initViews runs from the constructor, so a subclass's getLayout override is called before
        // that subclass's own fields are initialized.
        initViews(context);
    }

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void applyTitleShadow() {
        // set text shadow
        titleText.setShadowLayer(Tools.dipToPixel(1), 0, 0, Color.BLACK);
    }

    // init views
    public void initViews(Context mContext) {

        // create view
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(getLayout(), this, true);

        // controls
        titleText = (TextView) this.findViewById(R.id.voteTitle);
        detailLayout = (LinearLayout) this.findViewById(R.id.votingDetailLayout);

        cancelSelectObservable = EventBus.getInstance().observe("INTERACTIVE_VOTE_CANCELSELECT", String.class);
        cancelSelectAction = new Action1<String>() {
            @Override
            public void call(String interactiveId) {
                // Ignores events for other panels, and any event that arrives before an entity is
                // set.
                if (null != interactiveInfosEntity && interactiveId.equals(interactiveInfosEntity.getInteractiveId())) {
                    applyTitleShadow();
                }
            }
        };
        // The observable and action are kept in fields so the same action can be subscribed again
        // after a detach.
        cancelSelectSubscription = cancelSelectObservable.subscribeOn(AndroidSchedulers.mainThread()).subscribe(cancelSelectAction);

        subViews = new ArrayList<>();
    }

    public InteractiveInfosEntity getInteractiveInfosEntity() {
        return interactiveInfosEntity;
    }

    // getters & setters
    protected int getLayout() {
        return R.layout.le_hd_interactive_vote_layout;
    }

    protected int getSubLayout() {
        return R.layout.le_hd_interactive_voting_v_left_info_layout;
    }

    public EInteractivePosition getPosition() {
        return EInteractivePosition.LEFT;
    }

    public void setOnClick(OnClickListener listener) {
        setOnClickListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes when there is no subscription yet, or when onDetachedFromWindow has ended the
        // previous one.
        if (cancelSelectSubscription == null || cancelSelectSubscription.isUnsubscribed()) {
            cancelSelectSubscription = cancelSelectObservable.subscribeOn(AndroidSchedulers.mainThread()).subscribe(cancelSelectAction);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops EventBus deliveries while the view is out of the window.
        if (cancelSelectSubscription != null) {
            cancelSelectSubscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

}
