/*
 * Lets a grid RecyclerView shrink to its rows when they need less height than it is offered.
 * onMeasure measures the first item of each row through measureItem, adds up those heights, and
 * either sets the sum as the measured height or hands measuring back to GridLayoutManager when the
 * rows fill the offered height. itemSize is a scratch array shared by the two methods.
 */
package com.letv.interact.module.live.interactive.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ItemGridLayoutManager extends GridLayoutManager {

    private int[] itemSize = new int[2];
    private int spanCount;

    public ItemGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.spanCount = spanCount;
    }

    /**
     * Fetches the view for a position, measures it against the given specs, writes its width and
     * height including margins into scrapSize, and recycles the view. Any exception is only
     * printed and leaves scrapSize with its previous values, so the caller adds the last measured
     * row height again.
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] scrapSize) {
        try {
            View view = recycler.getViewForPosition(position);
            // The view is measured again just below with specs built here, and that second measure
            // gives the size read afterwards.
            super.measureChildWithMargins(view, 0, 0);

            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + getDecoratedLeft(view) + getDecoratedRight(view), p.width);
                final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom() + getPaddingBottom() + getDecoratedBottom(view), p.height);
                view.measure(childWidthSpec, childHeightSpec);

                // Record the measured size including margins
                scrapSize[0] = getDecoratedMeasuredWidth(view)  + p.leftMargin  + p.rightMargin;
                scrapSize[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;

                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);




        int height = 0;
        // Stepping by spanCount visits one item per row and takes the first item's height for the
        // whole row. For example, 7 items with spanCount 3 measure positions 0, 3 and 6, and rows
        // of 50 px sum to 150.
        for (int i = 0; i < getItemCount(); i += spanCount) {
            measureItem(recycler, i,
                    widthSpec,
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    itemSize);

            height = itemSize[1] + height;
        }

        // Under EXACTLY the offered height wins, because that case sets height and falls through
        // to the empty cases; AT_MOST and UNSPECIFIED keep the sum. For example, a sum of 150
        // against 400 gives 400 under EXACTLY and 150 under AT_MOST, and an empty adapter gives 0
        // under AT_MOST.
        if(height < heightSize) {
            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:
                    height = heightSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }

            setMeasuredDimension(widthSize, height);
        }else {
            // When the rows are at least as tall as the offered height, GridLayoutManager measures
            // instead; this includes an offered size of 0, as in many UNSPECIFIED specs.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
