package com.easy.android.framework.component.Leviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Pages of a LeViewPager from a list of views. An ImageView page whose tag is a URL gets that
 * image through Universal Image Loader when it is shown. The list is read live, so callers
 * refill it and call notifyDataSetChanged.
 */
public class LeViewPagerAdapter extends PagerAdapter {

    private final List<? extends View> views;
    private final DisplayImageOptions options;
    private final ImageLoadingListener listener;

    public LeViewPagerAdapter(List<? extends View> views, DisplayImageOptions options) {
        this(views, options, null);
    }

    public LeViewPagerAdapter(List<? extends View> views, DisplayImageOptions options, ImageLoadingListener listener) {
        this.views = views;
        this.options = options;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        if (view instanceof ImageView && view.getTag() instanceof String && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage((String) view.getTag(), (ImageView) view, options, listener);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
