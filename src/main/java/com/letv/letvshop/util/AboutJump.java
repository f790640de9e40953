/*
 * Starts activities from the held activity, always through startActivityForResult with request
 * code 0 and any bundle placed under the "bundle" extra. The shorter overloads pass a null bundle
 * and take the non-home path.
 */
package com.letv.letvshop.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.easy.android.framework.EAFragmentActivity;
import com.letv.letvshop.R;

public class AboutJump {
    private Activity activity;

    public AboutJump(Activity activity) {
        this.activity = activity;

    }

    /***
     * 对界面间跳转进行封装
     *
     * @param class1 目标界面
     */

    public void intoActivity(Class<? extends EAFragmentActivity> class1) {
        intoActivity(class1, null);
    }

    public void intoActivity(Class<? extends EAFragmentActivity> class1,
                             Bundle bundle) {
        intoActivity( class1, bundle, false);
    }

    public void intoActivity(Class<? extends EAFragmentActivity> class1, Bundle bundle,
                             boolean is2HomeActivity) {
        Intent intent = new Intent(activity, class1);
        intent.putExtra("bundle", bundle);
        // The home path clears activities above an existing target and skips the slide-left
        // animation that the normal path plays.
        if (is2HomeActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 0);
        } else {
            activity.startActivityForResult(intent, 0);
            // Must come right after the start call to apply to this transition.
            activity.overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        }

    }


}
