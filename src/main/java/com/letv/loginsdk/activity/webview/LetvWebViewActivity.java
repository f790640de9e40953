/*
 * Subclass that adds nothing, inheriting the base activity's empty click handler.
 */
package com.letv.loginsdk.activity.webview;

import android.view.View;

public class LetvWebViewActivity extends LetvBaseWebViewActivity implements View.OnClickListener{
}
