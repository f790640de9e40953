package com.letv.loginsdk.callback;

/**
 * Whether the personal info page is shown after a register.
 */
public interface RegisterShowPersonInfoInterface {
    void showPersonInfo(boolean showFlag);
}
