package com.letv.shared.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.shared.R;

import java.util.List;

/**
 * Tells the user which permissions were refused for good and must be granted in the system
 * settings; one button closes it through the caller's listener.
 */
public class LeNeverPermissionRequestDialog extends Dialog {

    public LeNeverPermissionRequestDialog(Activity activity, List<PermissionInfo> permissions,
                                          View.OnClickListener onConfirm) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText(R.string.le_never_permission_title);
        content.addView(title);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        PackageManager pm = activity.getPackageManager();
        for (PermissionInfo info : permissions) {
            TextView item = new TextView(activity);
            CharSequence label = info.loadLabel(pm);
            item.setText(label == null ? info.name : label);
            list.addView(item);
        }
        content.addView(list);
        Button confirm = new Button(activity);
        confirm.setText(R.string.le_never_permission_confirm);
        confirm.setOnClickListener(onConfirm);
        content.addView(confirm);
        setContentView(content);
    }

    public void appear() {
        show();
    }

    public void disappear() {
        dismiss();
    }
}
