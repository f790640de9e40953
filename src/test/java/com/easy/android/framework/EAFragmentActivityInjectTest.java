package com.easy.android.framework;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.android.framework.annotation.EAInjectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = EAApplication.class)
public class EAFragmentActivityInjectTest {

    public static class Screen extends EAFragmentActivity {
        @EAInjectView(id = android.R.id.text1)
        TextView title;
        TextView shown;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            shown = new TextView(this);
            shown.setId(android.R.id.text1);
            root.addView(shown);
            setContentView(root);
        }
    }

    @Test
    public void injectedViewFieldIsFilledWhenTheContentViewIsSet() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        assertNotNull(screen.title);
        assertSame(screen.shown, screen.title);
    }
}
