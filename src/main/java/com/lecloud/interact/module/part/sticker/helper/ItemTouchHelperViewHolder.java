package com.lecloud.interact.module.part.sticker.helper;

import android.graphics.Bitmap;

import com.lecloud.interact.module.part.sticker.entity.StickerItemEntity;

/**
 * Description: 互动贴纸的拖动和显示效果
 */
public interface ItemTouchHelperViewHolder {

    /**
     * The snapshot drawn while a sticker is dragged.
     */
    Bitmap getBitmap();

    String getBitmapUrl();

    /**
     * Screen location of the item as {x, y}.
     */
    int[] getWeizhi();

    StickerItemEntity getEntity();

    void onItemSelected();

    void onItemClear();

}
