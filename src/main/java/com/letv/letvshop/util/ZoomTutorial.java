package com.letv.letvshop.util;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Opens a tapped thumbnail into the page's full-size picture pager (a zoom from the thumbnail)
 * and closes it again; the listener hears when the pager is open (expanded) and when it is
 * closed again (thumbed).
 */
public class ZoomTutorial {

    public interface OnZoomListener {
        void onThumbed();

        void onExpanded();
    }

    private static final ZoomTutorial instance = new ZoomTutorial();

    private View container;
    private ViewPager pager;
    private View thumb;
    private OnZoomListener listener;

    public static ZoomTutorial getInstance() {
        return instance;
    }

    public void initViewZoom(View container, ViewPager pager) {
        this.container = container;
        this.pager = pager;
    }

    public void setOnZoomListener(OnZoomListener listener) {
        this.listener = listener;
    }

    /** Shows the pager over the page, growing out of the thumbnail. */
    public void zoomImageFromThumb(View thumbView) {
        thumb = thumbView;
        if (container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        float px = thumbView.getWidth() == 0 ? 0.5f : (thumbView.getX() + thumbView.getWidth() / 2f) / Math.max(1, container.getWidth());
        float py = thumbView.getHeight() == 0 ? 0.5f : (thumbView.getY() + thumbView.getHeight() / 2f) / Math.max(1, container.getHeight());
        ScaleAnimation grow = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, px, Animation.RELATIVE_TO_SELF, py);
        grow.setDuration(300);
        container.startAnimation(grow);
        if (listener != null) {
            listener.onExpanded();
        }
    }

    /** Closes the pager (the picture at position goes back to its thumbnail). */
    public void closeZoomAnim(int position) {
        if (container == null || container.getVisibility() != View.VISIBLE) {
            return;
        }
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(300);
        container.startAnimation(fade);
        container.setVisibility(View.GONE);
        if (listener != null) {
            listener.onThumbed();
        }
    }
}
