/*
 * Sizes a grid RecyclerView to the height of its rows, so the list can wrap its content instead of
 * filling the parent. onMeasure steps through adapter positions one row at a time. For each row it
 * has measureItem measure the row's first item with an unspecified height, then sums those
 * heights. measuredSize is the scratch array that measureItem fills and onMeasure reads. If the
 * sum fits inside the offered height, this class reports the size itself; otherwise
 * GridLayoutManager measures as usual.
 */
package com.lecloud.interact.module.live.interactive.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按item实际高度测量自身高度的GridLayoutManager
 */
public class ItemGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch output of measureItem: index 0 is width and index 1 is height, both including
     * margins. It is reused for every row, so it holds the last item measured.
     */
    private int[] measuredSize = new int[2];
    /**
     * Also the step of the row loop in onMeasure, so it has to match the span count handed to
     * super.
     */
    private int spanCount;//每行显示的item数

    public ItemGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.spanCount=spanCount;
    }

    /**
     * 对每个item测量
     * @param recycler
     * @param position
     * @param widthSpec
     * @param heightSpec
     * @param sizes int数组，大小为2，测量得出的2个值（width和heigh）会放入到数组中
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec,
                             int[] sizes) {

        try {
            View view = recycler.getViewForPosition(position);
            super.measureChildWithMargins(view, 0, 0);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                // The child specs take the parent spec minus padding and decoration offsets, so
                // the item's own LayoutParams width and height decide its size.
                view.measure(
                        ViewGroup.getChildMeasureSpec(
                                widthSpec,
                                getPaddingLeft() + getPaddingRight() + getDecoratedLeft(view) + getDecoratedRight(view), p.width),
                        ViewGroup.getChildMeasureSpec(
                                heightSpec, getPaddingTop() + getPaddingBottom() + getPaddingBottom() + getDecoratedBottom(view), p.height));

                // Both sizes include decoration insets and margins, so the summed row heights
                // match the space the rows actually take.
                sizes[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
                sizes[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;

                recycler.recycleView(view);
            }
        } catch (Exception e) {
            // A failure is only logged, and sizes keeps whatever it held before, so the caller
            // adds those values again for this row.
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                           int heightSpec) {
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int width = View.MeasureSpec.getSize(widthSpec);
        final int height = View.MeasureSpec.getSize(heightSpec);

        int totalHeight = 0;

        // Example: 7 items with spanCount 3 visit positions 0, 3 and 6, which is three rows. Each
        // row's height comes from its first item alone.
        for (int i = 0; i < getItemCount(); i += spanCount) {
            //每行测量第一个item，累加各行的高度
            measureItem(recycler, i, widthSpec,
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), measuredSize);

            totalHeight += measuredSize[1];
        }

        int measuredHeight;
        // This class sets the size only when the content is smaller than the offered size. An
        // UNSPECIFIED spec often carries size 0, and then this test fails and super measures.
        if (totalHeight < height) {
            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:
                    // In case of exactly, maintain exact height
                    measuredHeight = height;
                    break;

                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
                default:
                    // If wrap content, measured height should equal the
                    // measured children's height
                    measuredHeight = totalHeight;
                    break;
            }

            // The width is taken from the spec's size whatever its mode.
            setMeasuredDimension(width, measuredHeight);
        } else {
            //系统会在这个方法内来自动处理
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
