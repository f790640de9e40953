package com.letv.android.lcm;

/**
 * What every push engine sends along: the host app's package, known once
 * LetvPushManager.getInstance has run.
 */
interface PushInterface {
    String packageName = LetvPushManager.packageName;
}
