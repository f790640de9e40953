package com.letv.letvshop.pd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.letv.letvshop.activity.NewProductDetailActivity;
import com.letv.letvshop.adapter.ClassifyListViewContentAdapter;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.entity.ClassoneChild;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * A "View" entry of the category list opens the product screen (ProductDetailActivity's callers now
 * open NewProductDetailActivity, the fullest copy) with the "advs" Advertise in the "bundle" extra.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class CategoryToProductTest {

    @Test
    public void viewEntryOpensProductScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ClassifyListViewContentAdapter(activity, new ArrayList<ClassoneChild>())
                .classJump("p1", "View", "img", "1", "TV");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), next.getComponent().getClassName());
        Bundle bundle = next.getBundleExtra("bundle");
        assertTrue(bundle.containsKey("advs"));
    }
}
