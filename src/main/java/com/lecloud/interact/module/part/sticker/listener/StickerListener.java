package com.lecloud.interact.module.part.sticker.listener;

import com.lecloud.interact.module.part.sticker.entity.StickerItemEntity;

/**
 * What the sticker drag helper asks of the live room.
 */
public interface StickerListener {
    /** {width, height, padding} of the area stickers are placed in; zeros mean the whole screen. */
    int[] getStickerArea();

    /** Sends a sticker placed at (x, y) as fractions of that area; false when it was refused. */
    boolean sendSticker(StickerItemEntity entity, float x, float y, float rotation, float scale);

    Boolean canOperate();
}
