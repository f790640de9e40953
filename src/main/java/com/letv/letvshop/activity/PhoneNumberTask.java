/*
 * Fetches the phone number used for SMS password recovery on a background thread. On the UI thread
 * it closes the progress prompt, then either shows the number in telTv or toasts the server's
 * message.
 */
package com.letv.letvshop.activity;

import android.content.Context;

import com.letv.letvshop.engine.LogonEngine;

import com.letv.letvshop.net.LeHttpTask;

import com.letv.letvshop.util.CommonUtil;

import com.letv.letvshop.R;
import com.letv.letvshop.bean.response.PhoneBean;
import com.letv.letvshop.widgets.PromptManager;

class PhoneNumberTask extends LeHttpTask<Void, Void, PhoneBean> {
    final FindPasswrodActivity activity;

    PhoneNumberTask(FindPasswrodActivity activity, Context context,
                     boolean showProgressDialog) {
        super(context, showProgressDialog);
        this.activity = activity;
    }

    @Override
    protected PhoneBean doInBackground(Void... voids) {
        return LogonEngine.getInstance().requestRegisterPhone();
    }

    @Override
    protected void onPostExecute(PhoneBean phoneBean) {
        super.onPostExecute(phoneBean);
        PromptManager.getInstance(activity).closeProgressDialog();
        if (phoneBean != null) {
            // Only the status string "1" counts as success, and any other status, null included,
            // shows getMsg(). A null bean shows nothing and leaves findpasstel null.
            if (("1").equals(phoneBean.getStatus())) {
                // Stored so the SMS button can hand this number to CommonUtil.
                activity.findpasstel = phoneBean.getValue();
                // The label is findpwd_contentthree followed directly by the number, with no
                // separator added here.
                activity.telTv.setText(activity.getString(R.string.findpwd_contentthree) + activity.findpasstel);
            } else {
                CommonUtil.showToast(activity, phoneBean.getMsg());
            }
        }
    }
}
