/*
 * Pages between two layouts supplied by the caller in a ViewPager, with page titles read from
 * string resources in the same order. instantiateItem adds the stored layout to the container and
 * returns that same view, which is why isViewFromObject can compare by identity. destroyItem
 * removes the layout again, and the page-change callbacks do nothing.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.letv.letvshop.R;

import java.util.ArrayList;
import java.util.List;

public class MyCouponPageAdapter extends PagerAdapter implements
        ViewPager.OnPageChangeListener {
    List<View> list = new ArrayList<View>();
    Context context;
    String[] title = null;

    public MyCouponPageAdapter(Context context, LinearLayout ll_page01,
                               LinearLayout ll_page02) {
        list.add(ll_page01);
        list.add(ll_page02);
        this.context = context;
        // title[i] labels list.get(i): index 0 is ll_page01 and index 1 is ll_page02.
        title = new String[]{context.getString(R.string.coupon_shiyong),
                context.getString(R.string.coupon_shixiao)};
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(list.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = list.get(position);
        // Forces the page visible, so a layout handed in with another visibility still shows once
        // added.
        view.setVisibility(View.VISIBLE);
        container.addView(view);
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
