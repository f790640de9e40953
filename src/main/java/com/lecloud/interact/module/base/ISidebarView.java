package com.lecloud.interact.module.base;

/**
 * A panel of the interaction sidebar.
 */
public interface ISidebarView {
    /** Returns the panel to its display state; true when it was open. */
    boolean restoreView();

    void release();
}
