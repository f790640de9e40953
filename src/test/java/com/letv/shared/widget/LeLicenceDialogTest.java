package com.letv.shared.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.letv.shared.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeLicenceDialogTest {

    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    @Test
    public void agreeClosesAndReportsRememberChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        final LeLicenceDialog[] holder = new LeLicenceDialog[1];
        holder[0] = new LeLicenceDialog(activity, "Agreement", 13).setOnAgreeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.add("agree:" + holder[0].isChecked());
            }
        }).setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.add("cancel");
            }
        }).setOnTouchOutCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                events.add("outside");
            }
        }).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        find(root, CheckBox.class, new ArrayList<CheckBox>()).get(0).setChecked(false);
        List<Button> buttons = find(root, Button.class, new ArrayList<Button>());
        Button agree = null;
        for (Button b : buttons) if (activity.getString(R.string.le_licence_dialog_agree).equals(b.getText().toString())) agree = b;
        agree.performClick();

        assertFalse(dialog.isShowing());
        assertEquals("[agree:false]", events.toString());
    }
}
