package com.letv.component.upgrade.core.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.letv.component.upgrade.bean.UpgradeInfo;
import com.letv.component.upgrade.utils.ResourceUtil;

/**
 * The upgrade prompt when the host app gives no layout: a plain alert with the upgrade's title and
 * text; upgrade answers 200, cancel 201.
 */
public class DefaultDialog {

    public interface DefaultDialogListener {
        void onClick(int dialogId);
    }

    private final AlertDialog dialog;

    public DefaultDialog(Activity activity, UpgradeInfo upgradeInfo, boolean cancel, final DefaultDialogListener listener) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(upgradeInfo.getTitle())
                .setMessage(upgradeInfo.getDesc())
                .setCancelable(cancel)
                .setPositiveButton(ResourceUtil.getStringId(activity, "upgrade_dialog_ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onClick(200);
                    }
                })
                .setNegativeButton(ResourceUtil.getStringId(activity, "upgrade_dialog_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onClick(201);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
