package com.lecloud.interact.module.part.sticker.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Callback through which a view holder asks for a drag to start on itself.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
