package com.letv.letvshop.view.photoview.main;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * Follows the photo pager: the dot of the shown photo is opaque, the others dimmed, and the
 * counter reads "n/total". Pager positions wrap over the list as the adapter's do.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	private final ImagePagerActivity activity;
	private final ArrayList<String> imageUrls;

	PageChangeListener(ImagePagerActivity activity, ArrayList<String> imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		int index = position % imageUrls.size();
		for (int i = 0; i < activity.dotViews.size(); i++) {
			activity.dotViews.get(i).setAlpha(i == index ? 1.0f : 0.3f);
		}
		activity.indicatorText.setText((index + 1) + "/" + imageUrls.size());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
