/*
 * Requests a visitor cookie from the logon engine in the background for a user without a session,
 * then closes the progress prompt on the UI thread. A status of 1 does nothing further here, any
 * other status shows the findpwd_fail toast, and a null user shows nothing.
 */
package com.letv.letvshop.activity;

import android.content.Context;

import com.letv.letvshop.engine.LogonEngine;

import com.letv.letvshop.net.LeHttpTask;

import com.letv.letvshop.util.CommonUtil;

import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.User;
import com.letv.letvshop.widgets.PromptManager;

class VisitorCookieTask extends LeHttpTask<Void, Void, User> {

    final FindPasswrodActivity activity;
    
    VisitorCookieTask(FindPasswrodActivity activity, Context context,
                      boolean showProgressDialog) {
        super(context, showProgressDialog);
        this.activity = activity;
    }

    @Override
    protected User doInBackground(Void... voids) {
        return LogonEngine.getInstance().getVisitorCookie();
    }

    @Override
    protected void onPostExecute(User user) {
        super.onPostExecute(user);
        PromptManager.getInstance(activity).closeProgressDialog();
        if(user!=null){
            if(1==user.status){
                
            }else{
                // The same findpwd_fail text is shown whatever the non-1 status value is.
                CommonUtil.showToast(activity, R.string.findpwd_fail);
            }
        }
    }
    
    

}
