/*
 * Linear layout manager that measures every item up front so a RecyclerView of stickers can size
 * itself to its content. It logs, rather than rethrows, an IndexOutOfBoundsException raised while
 * laying out children. onMeasure adds item sizes along the orientation and takes the cross size
 * from the first item.
 */
package com.letv.interact.module.live.interactive.sticker;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class StickerLayoutManager extends LinearLayoutManager {

    private final int[] scratchSize  = new int[2];
    private int defaultSize = 100;

    private int[] itemSize = new int[2];

    public StickerLayoutManager(Context context) {
        super(context);
    }

    public StickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException from the base layout pass is logged and swallowed here
        // instead of reaching the RecyclerView's layout call.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("probe", "meet a IOOBE in RecyclerView");
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int height = 0;
        int width = 0;
        // Each item is bound, measured against the parent spec minus padding and its own layout
        // params, sized with margins into itemSize, and recycled before the next one.
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width),
                    ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height));
            itemSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            itemSize[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            recycler.recycleView(view);
            // Horizontal: widths add up and the height comes from item 0 only. For example, four
            // items 60 px wide with 5 px side margins give a width of 4 × 70 = 280. Vertical swaps
            // the roles.
            if (getOrientation() == HORIZONTAL) {
                width = itemSize[0] + width;
                if ( i == 0) {
                    height = itemSize[1];
                }
            }else {
                height = itemSize[1] + height;
                if (i == 0) {
                    width = itemSize[0];
                }
            }
        }

        // Only EXACTLY overrides the computed height. Other modes keep the summed or first-item
        // height, which is 0 for an empty adapter.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
        }
        setMeasuredDimension(widthSpec, height);

    }

}
