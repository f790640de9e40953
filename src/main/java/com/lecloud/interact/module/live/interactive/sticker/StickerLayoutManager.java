/*
 * Sizes a linear RecyclerView from its items. onMeasure measures every adapter item and sums their
 * heights for a vertical list or their widths for a horizontal one. The other dimension is taken
 * from the first item. onLayoutChildren runs the normal layout and catches
 * IndexOutOfBoundsException, logging it instead of letting it propagate.
 */
package com.lecloud.interact.module.live.interactive.sticker;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class StickerLayoutManager extends LinearLayoutManager {

    private final int[] tempSize=new int[2];
    private  int threshold=100;
    private int[] itemSize=new int[2];

    public StickerLayoutManager(Context context) {
        super(context);
    }

    public StickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    // If an IndexOutOfBoundsException is thrown during layout, it is logged and swallowed. The
    // layout pass then ends early instead of crashing the app.
    try {
        super.onLayoutChildren(recycler,state);
    }catch (IndexOutOfBoundsException e){
        Log.e("probe", "meet a IOOBE in RecyclerView");
    }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        // The height reported below is the spec's size when its mode is EXACTLY; otherwise it is
        // measuredHeight.
        int measuredWidth = 0, measuredHeight = 0;

        // Every item is fetched, measured and recycled on each measure pass, so the cost grows
        // with the item count. An empty adapter leaves both sums at 0.
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width),
                    ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height));
            // The measured size plus margins; decoration insets are not added here.
            itemSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            itemSize[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            recycler.recycleView(view);
            //竖向显示
            if (getOrientation() == VERTICAL) {
                measuredHeight+=itemSize[1];
                if(i==0) {
                    measuredWidth = itemSize[0];
                }
            } else {
                measuredWidth+=itemSize[0];
                if(i==0) {
                    measuredHeight = itemSize[1];
                }
            }
        }

        // Report our final dimensions.
        setMeasuredDimension(widthSpec,
                heightMode == View.MeasureSpec.EXACTLY ? heightSize : measuredHeight);


    }
}
