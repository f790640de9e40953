package com.letv.letvshop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A panel whose children run left to right and wrap onto the next row when a row is full. Unlike
 * FlowLayout (a radio group), its buttons are checked independently, so several can be chosen
 * (the tags of a review).
 */
public class FlowLayoutMore extends ViewGroup {

	public FlowLayoutMore(Context context) {
		super(context);
	}

	public FlowLayoutMore(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			maxWidth = Integer.MAX_VALUE;
		}
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxWidth) {
				y += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			x += w;
			widest = Math.max(widest, x);
			rowHeight = Math.max(rowHeight, h);
		}
		setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxWidth) {
				y += rowHeight;
				x = 0;
				rowHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
			x += w;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
