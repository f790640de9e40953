/*
 * Stands in for the Umeng share SDK (com.umeng.socialize), which no registry serves. Nothing is
 * shared: a share reports an error to its listener, and no platform app counts as installed.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
