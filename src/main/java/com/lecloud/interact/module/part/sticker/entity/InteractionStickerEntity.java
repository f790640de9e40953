package com.lecloud.interact.module.part.sticker.entity;

import com.lecloud.interact.entity.InteractiveInfosEntity;

/**
 * Description: 贴纸互动对应的实体类
 */

public class InteractionStickerEntity extends InteractiveInfosEntity {

}
