/*
 * Upgrade contract: show the upgrade page or prompt, and exit the app.
 */
package com.letv.letvshop.modelImpl;

import android.app.Activity;

public interface IUpgradeModel {
    public void showUpgradePage(Activity activity);

    public void showUpgrade(Activity activity);

    public void exitLetvApp();
}
