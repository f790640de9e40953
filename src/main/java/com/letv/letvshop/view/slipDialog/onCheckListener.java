package com.letv.letvshop.view.slipDialog;

/**
 * What a slip dialog reports: the chosen position and the kind of choice it made.
 */
public interface onCheckListener {
    void userCheck(int position, int callBackType);
}
