package com.letv.letvshop.widgets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PromptManagerTest {

    @Test
    public void progressShowsOverTheActivityAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromptManager.getInstance(activity).showProgressDialog();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());

        PromptManager.getInstance(activity).closeProgressDialog();
        assertFalse(shown.isShowing());
    }

    @Test
    public void noDialogWithoutAnActivity() {
        ShadowDialog.reset();
        // the application context cannot carry a window: asking for progress must not fail
        PromptManager.getInstance(RuntimeEnvironment.getApplication()).showProgressDialog();
        assertNull(ShadowDialog.getLatestDialog());
        PromptManager.getInstance(RuntimeEnvironment.getApplication()).closeProgressDialog();
    }
}
