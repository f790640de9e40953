/*
 * Push service control: start it, switch it on or off, and bind or unbind a user name.
 */
package com.letv.letvshop.modelImpl;

import android.content.Context;

public interface IPushModel {

    public void startPushServer(Context context);

    public void openPushServer(Context context, Boolean isOpen);

    public void bundledPushServer(Context context, Boolean isBundled, String userName);

}
