package com.lecloud.interact.module.part.sticker.helper;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.recyclerview.R;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.helper.ItemTouchUIUtil;
import android.view.View;

/**
 * Holds three ItemTouchUIUtil strategies for drawing a list item while it is dragged or swiped. A
 * caller invokes onSelected when an item is picked up, then onDraw and onDrawOver on each frame
 * with the current offsets, and clearView when the gesture ends. Gingerbread paints a translated
 * copy of the child on the canvas and hides the real view while it is selected. Honeycomb moves
 * the real view with translation properties. Lollipop adds to Honeycomb by raising the active view
 * above every sibling's elevation and restoring the saved elevation on clear.
 */
class ItemTouchUIUtilImpl {

    /**
     * Draws the item translated on the canvas and hides the original View while it is selected.
     */
    static class Gingerbread implements ItemTouchUIUtil {

        private void draw(Canvas c, RecyclerView parent, View view,
                          float dX, float dY) {
            // save and restore keep the translation from carrying over to whatever is drawn on the
            // canvas later.
            c.save();
            c.translate(dX, dY);
            parent.drawChild(c, view, 0);
            c.restore();
        }

        @Override
        public void clearView(View view) {
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSelected(View view) {
            // INVISIBLE rather than GONE keeps the item's layout space, so the other rows do not
            // shift while it is held.
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, View view,
                           float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Drags are painted in onDrawOver, after the children, so the dragged item appears
            // above them; any other state is painted here beneath them.
            if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) {
                draw(c, parent, view, dX, dY);
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent,
                               View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                draw(c, parent, view, dX, dY);
            }
        }
    }

    /**
     * Uses {@link View#setTranslationX(float)}  and {@link View#setTranslationY(float)} to animate the View.
     */
    static class Honeycomb implements ItemTouchUIUtil {

        @Override
        public void clearView(View view) {
            // Resets the offsets so a recycled view sits at its laid-out position again.
            ViewCompat.setTranslationX(view, 0f);
            ViewCompat.setTranslationY(view, 0f);
        }

        @Override
        public void onSelected(View view) {
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                           float dX, float dY, int actionState, boolean isCurrentlyActive) {
            ViewCompat.setTranslationX(view, dX);
            ViewCompat.setTranslationY(view, dY);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View view,
                               float dX, float dY, int actionState, boolean isCurrentlyActive) {

        }
    }

    /**
     * Raises the elevation of the active View above the other Views so that the dragged item
     * always stays on top.
     */
    static class Lollipop extends Honeycomb {

        /**
         * Skips the active view and starts from 0, so negative elevations are ignored. For
         * example, siblings at 2 and 4 give 4, and the dragged view is then set to 5.
         */
        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }

        @Override
        public void clearView(View view) {
            // The tag holds the elevation saved on the first active frame; it is restored only
            // when it is a Float.
            final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (tag != null && tag instanceof Float) {
                ViewCompat.setElevation(view, (Float) tag);
            }
            // Clearing the tag lets the next drag capture a fresh original elevation.
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            super.clearView(view);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                           float dX, float dY, int actionState, boolean isCurrentlyActive) {
            //we want to elevate the item to max (in case user swipes the item up, we want it
            //to pass over other items and elevate it until it is removed)
            if (isCurrentlyActive) {
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                // Only the first active frame raises the elevation; later frames find the tag and
                // leave it alone. For example, a view at 0 with a sibling maximum of 4 goes to 5,
                // and clearView later puts it back to 0.
                if (originalElevation == null) {
                    originalElevation = ViewCompat.getElevation(view);
                    final float newElevation = 1f + findMaxElevation(recyclerView, view);
                    ViewCompat.setElevation(view, newElevation);
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
            super.onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
