package com.letv.letvshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A header over a scrolling body: the header steps out of the way while the finger pushes the
 * body's content up, and comes back when it pulls the content down or the body is sent to the top.
 * A fixed header always stays; with setFixedIfChildSmall it also stays while the body has nothing
 * to scroll.
 */
public class LeHideHead extends LinearLayout {

	private View header;
	private View body;
	private boolean fixed = true;
	private boolean fixedIfChildSmall = true;
	private float lastY;
	private final int touchSlop;

	public LeHideHead(Context context) {
		this(context, null);
	}

	public LeHideHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
		if (fixed) {
			showHeader(true);
		}
	}

	public void setFixedIfChildSmall(boolean fixedIfChildSmall) {
		this.fixedIfChildSmall = fixedIfChildSmall;
	}

	public void setHeader(View header) {
		if (this.header != null) {
			removeView(this.header);
		}
		this.header = header;
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setBodyView(View body) {
		if (this.body != null) {
			removeView(this.body);
		}
		this.body = body;
		addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	/** The body was sent back to its first row: the header shows again. */
	public void click2Top() {
		showHeader(true);
	}

	private void showHeader(boolean show) {
		if (header != null) {
			header.setVisibility(show ? VISIBLE : GONE);
		}
	}

	private boolean bodyCanScroll() {
		return body != null && (body.canScrollVertically(1) || body.canScrollVertically(-1));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			if (Math.abs(dy) > touchSlop) {
				lastY = ev.getY();
				if (dy < 0 && !fixed && !(fixedIfChildSmall && !bodyCanScroll())) {
					showHeader(false);
				} else if (dy > 0 && (body == null || !body.canScrollVertically(-1))) {
					showHeader(true);
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
