/*
 * A full-screen gallery that pages through image URLs from the intent, with one
 * ImageDetailFragment per page. The adapter reports an effectively endless page count and maps
 * each position back onto the list with a modulo, so swiping wraps around. Depending on the
 * show-dots extra, position is shown either as a row of dots or as an n/total counter. A page
 * change listener is given the activity and the URL list. The pager position is saved on
 * re-creation and restored before setCurrentItem.
 */
package com.letv.letvshop.view.photoview.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;

import java.util.ArrayList;

/**
 * 文件名: ImagePagerActivity.java
 * 类描述：图片主页面
 */
public class ImagePagerActivity extends FragmentActivity {
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	/**
	 * Any non-empty value selects the text counter and hides the dots; an absent or empty value
	 * shows the dots.
	 */
	public static final String EXTRA_SHOW_DOTS = "is_show_dots";

	private static final String STATE_POSITION = "STATE_POSITION";
	private             HackyViewPager pager;
	private             int            currentIndex;
	private             String         showDots;
	private             LinearLayout   indicatorLayout;
	TextView                           indicatorText;
	/**
	 * Holds each dot's TextView in creation order, so entry i belongs to image i.
	 */
	ArrayList<View>                    dotViews = new ArrayList<View>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.image_detail_pager);
		currentIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		showDots = getIntent().getStringExtra(EXTRA_SHOW_DOTS);

		// The list must be non-null and non-empty, because size() is read here and the adapter
		// divides by it in its modulo.
		ArrayList<String> imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
		pager = (HackyViewPager) findViewById(R.id.pager);

		indicatorText = (TextView) findViewById(R.id.indicator_text);

		ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
		// -1 marks "no colour given", so opaque white, which is also -1 as an int, cannot be
		// requested.
		int color = getIntent().getIntExtra("color", -1);
		if(color != -1) {
			adapter.setBackgroundColor(color);
		}
		pager.setAdapter(adapter);

		indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
		if (!TextUtils.isEmpty(showDots)) {
			indicatorLayout.setVisibility(View.INVISIBLE);
			indicatorText.setVisibility(View.VISIBLE);
			// For example, index 2 of five images shows 3/5.
			indicatorText.setText((currentIndex + 1) + "/" + imageUrls.size());
		} else {
			indicatorLayout.setVisibility(View.VISIBLE);
			indicatorText.setVisibility(View.INVISIBLE);
		}
		// Dots are added even when their layout is invisible; the current image's dot is opaque
		// and the others are at 0.3 alpha.
		for (int i = 0; i < imageUrls.size(); i++) {
			if (i == currentIndex) {
				indicatorLayout.addView(createDot(R.drawable.oval_gray_alpha, 1.0f));
			} else {
				indicatorLayout.addView(createDot(R.drawable.oval_gray_alpha, 0.3f));
			}
		}
		pager.setOnPageChangeListener(new PageChangeListener(this, imageUrls));
		// A position saved by onSaveInstanceState takes precedence over the index from the intent.
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt(STATE_POSITION);
		}
		pager.setCurrentItem(currentIndex);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The raw pager position is stored, and it can exceed the list size because the adapter
		// wraps.
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	/**
	 * Inflates the dot layout, sets the drawable and alpha on its inner TextView, records that
	 * view in dotViews, and returns the outer view to be added to the layout.
	 */
	private View createDot(int res, float alpha) {
		View view = LayoutInflater.from(this).inflate(R.layout.view_oval, null);
		TextView ovalView = (TextView) view.findViewById(R.id.view_oval_item);
		ovalView.setBackgroundResource(res);
		ovalView.setAlpha(alpha);
		dotViews.add(ovalView);
		return view;
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public ArrayList<String> imageUrls;
		/**
		 * Copied into every fragment the adapter creates, so it must be set before the first page
		 * is built.
		 */
		private int backgroundColor = 0;

		public ImagePagerAdapter(FragmentManager fragmentManager, ArrayList<String> imageUrls) {
			super(fragmentManager);
			this.imageUrls = imageUrls;
		}

		public void setBackgroundColor(int backgroundColor) {
			this.backgroundColor = backgroundColor;
		}

		@Override
		public int getCount() {
			// ViewPager循环播放
			return Integer.MAX_VALUE;
		}

		/**
		 * Each call builds a new fragment; with three URLs, position 7 loads URL index 1 because 7
		 * % 3 is 1.
		 */
		@Override
		public Fragment getItem(int position) {
			ImageDetailFragment fragment = ImageDetailFragment.newInstance(imageUrls.get(position % imageUrls.size()));
			fragment.setBackgroundColor(backgroundColor);
			return fragment;
		}
	}
}
