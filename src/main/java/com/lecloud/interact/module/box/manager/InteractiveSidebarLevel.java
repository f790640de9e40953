package com.lecloud.interact.module.box.manager;

/**
 * Whether the live room's interaction sidebar is open; its items only toggle while it is.
 */
public class InteractiveSidebarLevel {
    public static boolean isOpen = false;
}
