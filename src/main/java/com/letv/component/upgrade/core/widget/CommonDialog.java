package com.letv.component.upgrade.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.letv.component.upgrade.bean.UpgradeInfo;
import com.letv.component.upgrade.utils.ResourceUtil;

/**
 * The upgrade prompt in the host app's own layout and style. The layout holds the views named
 * upgrade_dialog_title, upgrade_dialog_desc, upgrade_dialog_ok (answers 200) and
 * upgrade_dialog_cancel (answers 201).
 */
public class CommonDialog extends Dialog {

    public interface CommonDialogListener {
        void onClick(int dialogId);
    }

    public CommonDialog(Activity activity, UpgradeInfo upgradeInfo, int layoutId, int styleId,
                        boolean cancel, final CommonDialogListener listener) {
        super(activity, styleId);
        setContentView(layoutId);
        setCancelable(cancel);
        setCanceledOnTouchOutside(false);
        TextView title = (TextView) findViewById(ResourceUtil.getId(activity, "upgrade_dialog_title"));
        TextView desc = (TextView) findViewById(ResourceUtil.getId(activity, "upgrade_dialog_desc"));
        title.setText(upgradeInfo.getTitle());
        desc.setText(upgradeInfo.getDesc());
        findViewById(ResourceUtil.getId(activity, "upgrade_dialog_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(200);
            }
        });
        findViewById(ResourceUtil.getId(activity, "upgrade_dialog_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick(201);
            }
        });
    }
}
