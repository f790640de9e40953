package com.letv.letvshop.common;

/**
 * Resume flags shared by the base activities (BaseActivity, BaseReactActivity): each is cleared
 * on the next resume of either kind of activity.
 */
public class ShareStateFlags {

    public static boolean firstResumeFlag = false;

    public static boolean secondResumeFlag = false;
}
