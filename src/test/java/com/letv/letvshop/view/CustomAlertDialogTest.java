package com.letv.letvshop.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomAlertDialogTest {

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void positiveButtonRunsItsListenerAndTitleHidesAfterCreate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] clicked = {0};
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity)
                .setTitle("title")
                .setMessage("message")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clicked[0] = which;
                    }
                });
        CustomAlertDialog dialog = builder.create();
        // the address screens hide the title after create()
        builder.setHideDialogTitle(true);
        dialog.show();

        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        Button ok = null;
        for (View v : views) {
            if (v instanceof Button && "ok".contentEquals(((Button) v).getText())) {
                ok = (Button) v;
            } else if (v instanceof TextView && "title".contentEquals(((TextView) v).getText())) {
                assertEquals(View.GONE, v.getVisibility());
            }
        }
        assertTrue(dialog.isShowing());
        ok.performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertFalse(dialog.isShowing());
    }
}
