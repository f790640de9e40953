package com.lecloud.interact.module.part.sticker.helper;

/**
 * Callback contract for moving an item between two adapter positions and for dismissing the item
 * at one position.
 */
public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
