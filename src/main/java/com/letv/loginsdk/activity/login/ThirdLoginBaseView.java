/*
 * Base popup for third-party login panels. The constructor inflates the layout named by
 * getContentViewId, makes the window full width and content height, then calls initUI. Subclasses
 * report loading and dismissal through an optional ThirdCallBack and get Activity results through
 * activityResult.
 */
package com.letv.loginsdk.activity.login;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 三方登陆base
 *
 */
abstract class ThirdLoginBaseView extends PopupWindow {
    Context mContext;
    View mRootView;
    ThirdCallBack mCallBack;

    public ThirdLoginBaseView(Context context) {
        mContext = context;
        initPopWindow();
    }

    /**
     * Runs inside the base constructor, so a subclass's getContentViewId and initUI execute before
     * that subclass's own field initializers and constructor body, and must not depend on them.
     */
    private void initPopWindow() {
        mRootView = LayoutInflater.from(mContext).inflate(getContentViewId(), null, false);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initUI();
    }

    abstract int getContentViewId();

    abstract void initUI();

    abstract void activityResult(int requestCode, int resultCode, Intent data);

    void setCallBack(ThirdCallBack callBack) {
        mCallBack = callBack;
    }

    public void release() {
        // Only clears the context; the callback and root view stay set.
        mContext = null;
    }

    /**
     * Both loading hooks do nothing until setCallBack has been called.
     */
    void loadingStart() {
        if (mCallBack != null) {
            mCallBack.loadingStart();
        }
    }

    void loadingStop() {
        if (mCallBack != null) {
            mCallBack.loadingStop();
        }
    }

    /**
     * The callback fires when the window is dismissed, after the given listener, if a callback
     * is set by then.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        final OnDismissListener listener = onDismissListener;
        // The wrapper is installed only through this method, so onViewDismiss fires only after
        // some listener, even null, has been set. mCallBack is read at dismiss time.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
                if (mCallBack != null) {
                    mCallBack.onViewDismiss();
                }
            }
        });

    }

    interface ThirdCallBack {
        public void loadingStart();

        public void loadingStop();

        public void onViewDismiss();

        public void getUserInfo(String token, String userId);
    }


}
