package com.lecloud.interact.entity.message;

/**
 * A sticker another viewer put on the wall: sender id, image, position as fractions of the room,
 * scale and rotation.
 */
public class HangsWallMessage {
    public String id;
    public String imageUrl;
    public float xRatio;
    public float yRatio;
    public float scale;
    public float rotation;
}
