package com.lecloud.interact.module.base;

/**
 * Marks what spends a viewer's votes or stickers for a sidebar item.
 */
public interface ISidebarConsume {
}
