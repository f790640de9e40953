package com.lecloud.interact.module.part.sticker.helper;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * The recycler view's item touch helper with the sticker callback's two extra hooks: whether a
 * drag may start at all, whether a released item skips the return animation, and a draw hook that
 * also carries the dragged item's rotation step and scale (no pinch here: 0 and 1).
 */
public class LeItemTouchHelper extends ItemTouchHelper {

    public LeItemTouchHelper(final Callback callback) {
        super(callback);
    }

    public abstract static class Callback extends ItemTouchHelper.Callback {

        /** False blocks dragging (for example while the interaction is paused). */
        public Boolean canOperated() {
            return Boolean.TRUE;
        }

        /** True when the callback has already cleared the released item itself. */
        public boolean animationClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return false;
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            onChildDraw(c, recyclerView, viewHolder, dX, dY, 0f, 1f, actionState, isCurrentlyActive);
        }

        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, float dRotation, float scale, int actionState,
                                boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
