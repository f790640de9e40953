/*
 * Wraps AsyncTask so a request starts only when the device reports a network connection, first
 * showing the shared progress dialog if requested, and otherwise showing a no-network prompt
 * instead.
 */
package com.letv.letvshop.net;

import android.content.Context;
import android.os.AsyncTask;

import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.widgets.PromptManager;

/**
 * 网络请求封装
 */
public abstract class LeHttpTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public LeHttpTask(Context context,boolean isProgress){
        this.context=context;
        this.isProgress=isProgress;
    }

    private Context context;
    private boolean isProgress ;
    /**
     * Returns the started task, or null when offline, so callers must check for null before using
     * the result.
     */
    public final AsyncTask<Params, Progress, Result> executeRun(Params... params) {

        AsyncTask<Params, Progress, Result> result=null;

        //是否有网络
        if (AppApplication .isNetworkConnected() ){

            if(isProgress){
                PromptManager.getInstance(context).showProgressDialog();
            }
            result = execute(params);
        }else{
            PromptManager.getInstance(context).showNoNetWork();
        }

        return result;
    }

}
