/*
 * React screen base that adds two steps to LMBaseReactActivity: each activity result is passed to
 * UMShareAPI after the superclass handles it, and each resume clears both ShareStateFlags flags,
 * as BaseActivity does for plain screens.
 */
package com.letv.letvshop.base;

import com.letv.letvshop.common.ShareStateFlags;

import android.content.Intent;
import android.os.Bundle;

import com.zalvozo.commonlibrary.base.LMBaseReactActivity;
import com.umeng.socialize.UMShareAPI;

public class BaseReactActivity extends LMBaseReactActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ShareStateFlags.firstResumeFlag) {
            ShareStateFlags.firstResumeFlag = false;
        }
        if (ShareStateFlags.secondResumeFlag) {
            ShareStateFlags.secondResumeFlag = false;
        }
    }
}
