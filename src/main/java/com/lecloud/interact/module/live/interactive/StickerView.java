/*
 * Sticker widget that inflates a title and a detail area from getLayout, which subclasses
 * override, and turns a single tap anywhere inside it into a click on itself. It listens on the
 * "INTERACTIVE_VOTE_CANCELSELECT" event-bus channel and adds a black shadow to its title when the
 * published interactive id matches its entity's id. The subscription is dropped on detach and
 * recreated on attach with the same action.
 */
package com.lecloud.interact.module.live.interactive;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

/**
 * 贴纸控件
 */
public class StickerView extends LinearLayout {
    private TextView titleView;

    private LinearLayout detailLayout;

    private InteractiveInfosEntity entity;
    private Observable<String> cancelSelectObservable;
    private Action1<String> cancelSelectAction;
    private Subscription cancelSelectSubscription;
    private List<StickerSubView> subViews;
    private GestureDetector gestureDetector;

    public StickerView(Context context) {
        super(context);
        initViews(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void applyTitleShadow() {
        titleView.setShadowLayer(Tools.dipToPixel(1), 0, 0, Color.BLACK);
    }

    protected int getSubLayout() {
        return R.layout.le_hd_interactive_sticker_v_left_item_layout;//竖向
    }

    protected int getLayout() {
        return R.layout.le_hd_interactive_sticker_layout;
    }

    public void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // getLayout is overridable and runs from the constructor, so subclass overrides see none
        // of their own fields initialised yet.
        inflater.inflate(this.getLayout(), this, true);

        titleView = (TextView) this.findViewById(R.id.stickerTitle);
        detailLayout = (LinearLayout) this.findViewById(R.id.stickerDetailLayout);

        cancelSelectObservable = EventBus.getInstance().observe("INTERACTIVE_VOTE_CANCELSELECT", String.class);
        cancelSelectAction = new Action1<String>() {
                    @Override
                    public void call(String iid) {
                        // While entity is null every event is ignored; otherwise only the event
                        // whose id matches this widget's interactive id applies the shadow.
                        if (entity != null && iid.equals(entity.getInteractiveId())) {
                            applyTitleShadow();
                        }
                    }
                };
        // In RxJava, subscribeOn moves only the act of subscribing to the main thread; the thread
        // events arrive on is decided by the event bus.
        cancelSelectSubscription = cancelSelectObservable.subscribeOn(AndroidSchedulers.mainThread()).subscribe(cancelSelectAction);
        subViews = new ArrayList<>();
        gestureDetector = new GestureDetector(context, new TapListener());
    }

    public EInteractivePosition getPosition() {
        return EInteractivePosition.LEFT;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every touch before the children do, and its result is ignored so
        // normal dispatch to the children still happens.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnClick(View.OnClickListener onClickListener) {
        this.setOnClickListener(onClickListener);

    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // performClick runs the listener registered through setOnClick. Returning false leaves
            // the event unconsumed by the detector.
            performClick();
            return false;
        }
    }

    public InteractiveInfosEntity getInteractiveInfosEntity() {
        return entity;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach the constructor's subscription is still live, so this only
        // resubscribes after a detach.
        if (cancelSelectSubscription == null || cancelSelectSubscription.isUnsubscribed()) {
            cancelSelectSubscription = cancelSelectObservable.subscribeOn(AndroidSchedulers.mainThread()).subscribe(cancelSelectAction);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (cancelSelectSubscription != null) {
            cancelSelectSubscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }
}
