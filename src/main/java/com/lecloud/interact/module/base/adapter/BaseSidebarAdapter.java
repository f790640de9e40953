package com.lecloud.interact.module.base.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * Data of one sidebar panel. The panel keeps its item views while the update key stays the same
 * and only refreshes them on notifyDataSetChanged; a new key rebuilds the panel.
 */
public abstract class BaseSidebarAdapter {
    private final DataSetObservable observable = new DataSetObservable();
    private long updateKey;
    private boolean interactPause;

    public BaseSidebarAdapter() {
        updateKey = System.nanoTime();
    }

    private String interactId;

    public String getInteractId() {
        return interactId;
    }

    public void setInteractId(String interactId) {
        this.interactId = interactId;
    }

    /** Shows a new balance on the panel; panels with a balance text override it. */
    public void setBalance(String myBalance) {
    }

    public void setCurrentBalance(String currentBalance) {
    }

    public long getUpdateKey() {
        return updateKey;
    }

    public void setUpdateKey(long updateKey) {
        this.updateKey = updateKey;
    }

    public boolean getInteractPause() {
        return interactPause;
    }

    public void setInteractPause(boolean interactPause) {
        this.interactPause = interactPause;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void notifyDataSetInvalidated() {
        observable.notifyInvalidated();
    }
}
