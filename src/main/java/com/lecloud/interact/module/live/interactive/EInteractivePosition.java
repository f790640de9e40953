/*
 * The side of the screen an interactive widget reports through getPosition.
 */
package com.lecloud.interact.module.live.interactive;

public enum EInteractivePosition {
    LEFT, RIGHT;
}
