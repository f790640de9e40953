package com.letv.loginsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A screen's content with a loading cover over it: loading(true) shows the cover (with an
 * optional text), finish() hides it.
 */
public class PublicLoadLayout extends FrameLayout {

    private final LinearLayout mLoadingView;
    private final TextView mLoadingText;

    public PublicLoadLayout(Context context) {
        super(context);
        mLoadingView = new LinearLayout(context);
        mLoadingView.setOrientation(LinearLayout.VERTICAL);
        mLoadingView.setGravity(Gravity.CENTER);
        mLoadingView.setBackgroundColor(0x66000000);
        mLoadingView.setClickable(true);
        mLoadingView.addView(new ProgressBar(context));
        mLoadingText = new TextView(context);
        mLoadingText.setTextColor(Color.WHITE);
        mLoadingView.addView(mLoadingText);
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Inflates the layout into a new PublicLoadLayout.
     */
    public static PublicLoadLayout createPage(Context context, int layoutId) {
        PublicLoadLayout layout = new PublicLoadLayout(context);
        LayoutInflater.from(context).inflate(layoutId, layout, true);
        layout.addView(layout.mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    public void loading(boolean show) {
        loading(show, null);
    }

    public void loading(boolean show, String text) {
        mLoadingText.setText(text == null ? "" : text);
        mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mLoadingView.bringToFront();
        }
    }

    public boolean isLoading() {
        return mLoadingView.getVisibility() == View.VISIBLE;
    }

    public void finish() {
        mLoadingView.setVisibility(View.GONE);
    }
}
