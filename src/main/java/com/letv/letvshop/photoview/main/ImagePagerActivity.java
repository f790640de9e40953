/*
 * Shows image URLs from the launching intent as a swipeable pager of ImageDetailFragment pages
 * with a row of dot indicators. The adapter reports a near-endless page count and maps each
 * position back onto the URL list with a modulo, so swiping wraps around. The page-change listener
 * uses the same modulo to pick which dot turns red. The views list holds one dot per URL in order,
 * filled by getOval during onCreate. When the activity is recreated, the saved current item
 * replaces the start index from the intent.
 */
package com.letv.letvshop.photoview.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;

import java.util.ArrayList;

/**
 * 图片放大查看
 */
public class ImagePagerActivity extends FragmentActivity {

	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";

	private HackyViewPager mPager;
	private int pagerPosition;
	private LinearLayout indicator;
	private ArrayList<View> views = new ArrayList<View>();
	private static final String STATE_POSITION = "STATE_POSITION";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);

		mPager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
		// -1 means no color extra was passed, so the adapter keeps its default of 0.
		int color = getIntent().getIntExtra("color",-1);
		if(color!=-1){
			mAdapter.setColor(color);
		}
		mPager.setAdapter(mAdapter);

		indicator = (LinearLayout) findViewById(R.id.indicator);
		for (int i = 0; i < urls.size(); i++) {
			if (i == pagerPosition) {
				indicator.addView(getOval(R.drawable.oval_red));
			} else {
				indicator.addView(getOval(R.drawable.oval_gray));
			}
		}

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				for (int i = 0; i < views.size(); i++) {
					views.get(i).setBackgroundResource(R.drawable.oval_gray);
				}
				// Maps the unbounded page index to a dot; for example, with 3 dots page 7 lights
				// dot 7 % 3 = 1.
				views.get(arg0 % views.size()).setBackgroundResource(R.drawable.oval_red);
			}
		});
		// The restored position overrides the intent index, so recreation returns to the page the
		// user was on.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		mPager.setCurrentItem(pagerPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		public ArrayList<String> fileList;
		private int color=0;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
			super(fm);
			this.fileList = fileList;
		}

		public void setColor(int color){
			this.color = color;
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public Fragment getItem(int position) {
			// Wraps the position onto the list; with 4 URLs, position 9 shows URL 9 % 4 = 1.
			String url = fileList.get(position % fileList.size());
			ImageDetailFragment fragment = ImageDetailFragment.newInstance(url);
			fragment.setBackgroundColor(color);
			return fragment;
		}
	}

	private View getOval(int resid) {
		View view = LayoutInflater.from(this).inflate(R.layout.view_oval, null);
		TextView oval = (TextView) view.findViewById(R.id.view_oval_item);
		oval.setBackgroundResource(resid);
		views.add(oval);
		return view;
	}

}
