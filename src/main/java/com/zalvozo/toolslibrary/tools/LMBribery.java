package com.zalvozo.toolslibrary.tools;

/**
 * Result callback of the library steps (launch steps, React bundle update).
 */
public abstract class LMBribery {

    public abstract void onSuccess(Object data);

    public void onFailure(Object error) {
    }
}
