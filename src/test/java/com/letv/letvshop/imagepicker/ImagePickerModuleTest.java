package com.letv.letvshop.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The image picker as JS calls it: the picker opens for result, and its answer reaches JS's callback. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerModuleTest {

    private Activity activity;
    private ImagePickerModule module;
    private final List<Object> answers = new ArrayList<>();
    private final Callback callback = new Callback() {
        @Override
        public void invoke(Object... args) {
            answers.add(args[0]);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(activity);
        module = new ImagePickerModule(context);
    }

    @Test
    public void pickedImageReachesTheCallback() {
        module.launchImageLibrary(null, callback);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(13002, pick.requestCode);

        module.onActivityResult(activity, 13002, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        assertEquals("content://media/7", JSON.parseObject((String) answers.get(0)).getString("uri"));
    }

    @Test
    public void cancelledPickAnswersDidCancelOnce() {
        module.launchImageLibrary(null, callback);
        module.onActivityResult(activity, 13002, Activity.RESULT_CANCELED, null);
        module.onActivityResult(activity, 13002, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        assertEquals(true, JSON.parseObject((String) answers.get(0)).getBoolean("didCancel"));
    }
}
