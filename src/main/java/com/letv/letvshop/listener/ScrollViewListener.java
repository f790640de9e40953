/*
 * Two callbacks for ScrollView movement: one reports full old and new offsets, the other only the
 * vertical position.
 */
package com.letv.letvshop.listener;

import android.widget.ScrollView;

public interface ScrollViewListener {

	void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);

	void onScrollTopChanged(ScrollView scrollView, int y);
}
