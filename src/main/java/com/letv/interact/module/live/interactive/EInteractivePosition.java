/*
 * Side of the screen an interactive view sits on; the base views here return LEFT and their Right
 * subclasses return RIGHT.
 */
package com.letv.interact.module.live.interactive;

public enum EInteractivePosition {
    LEFT,RIGHT
}
