package com.letv.letvshop.product;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.view.photoview.main.HackyViewPager;
import com.letv.letvshop.view.photoview.main.ImagePagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Viewing a product's photos: the pager opened as the product screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    @Before
    public void initImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @Test
    public void photosOpenAtTheTappedOneAndTheDotFollowsThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class);
        intent.putExtra("image_urls", new ArrayList<>(Arrays.asList(
                "http://img.shop.example/a.png", "http://img.shop.example/b.png", "http://img.shop.example/c.png")));
        intent.putExtra("image_index", 1);
        ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();

        HackyViewPager pager = (HackyViewPager) activity.findViewById(R.id.pager);
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.indicator);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, dots.getChildCount());
        assertEquals(1.0f, dotAlpha(dots, 1), 0.01f);
        assertEquals(0.3f, dotAlpha(dots, 0), 0.01f);

        pager.setCurrentItem(5); // the pager wraps: page 5 of three photos is the third
        assertEquals(1.0f, dotAlpha(dots, 2), 0.01f);
        assertEquals(0.3f, dotAlpha(dots, 1), 0.01f);
    }

    private static float dotAlpha(LinearLayout dots, int i) {
        return ((LinearLayout) dots.getChildAt(i)).getChildAt(0).getAlpha();
    }
}
