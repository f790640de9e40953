/*
 * Builds a two-tab footer with a movie list and a cinema list inside the activity's footer
 * container. Tapping a tab highlights it and passes its index to the IFootClick listener: 1 for
 * movie, 2 for cinema. setFootClick must be called first, because it stores the activity and
 * creates the views that onClick and changeFootPressed use. The last selection array is kept so
 * getCurrentFootArray and getCurrentFootState can report it.
 */
package com.letv.letvshop.model;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.letv.letvshop.R;
import com.letv.letvshop.modelImpl.IFootClick;
import com.letv.letvshop.modelImpl.IFootModel;

/**
 * foot bar model for the movie tab
 */
public class MovieTabFootBarModel implements IFootModel, View.OnClickListener {
	private Activity activity;
	private IFootClick iFootClick;


	private View footCinemaList;
	private View footMovieList;
	
	/**
	 * Last array passed to changeFootPressed, where index 0 is the movie tab and index 1 the
	 * cinema tab. It stays null until the first tap or outside call.
	 */
	private boolean[] footArray;
	@Override
	public void setFootClick(Activity activity, IFootClick iFootClick) {
		this.activity = activity;
		this.iFootClick = iFootClick;
		initView();
	}

	private void initView() {
		LinearLayout footLayout = (LinearLayout) activity.findViewById(R.id.movietab_foot_layout);
		RelativeLayout bottomView = (RelativeLayout) RelativeLayout.inflate(activity, R.layout.layout_foot_movie_tab, null);
		// -1 is MATCH_PARENT, so the inflated bar fills the footer container in both directions.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		bottomView.setLayoutParams(params);
		footLayout.addView(bottomView);
		
		footMovieList = bottomView.findViewById(R.id.foot_tab_movie);
		footCinemaList = bottomView.findViewById(R.id.foot_tab_cinema);
		
		footMovieList.setOnClickListener(this);
		footCinemaList.setOnClickListener(this);
		// The movie tab starts out shown as selected, but footArray is still null, so
		// getCurrentFootState returns 0 until a tab is tapped.
		footMovieList.setSelected(true);
	}

	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.foot_tab_movie:
				changeFootPressed(true, false);
				iFootClick.onFootClick(1);
				break;
			case R.id.foot_tab_cinema:
				changeFootPressed(false, true);
				iFootClick.onFootClick(2);
				break;
			default:
				break;
		}
	}

	@Override
	public void changeFootPressed(boolean... changeFoot) {
		// The caller's array is kept by reference. It needs at least two entries, or the
		// setSelected calls below throw.
		footArray = changeFoot;

		footMovieList.setSelected(changeFoot[0]);
		footCinemaList.setSelected(changeFoot[1]);
	}

	@Override
	public void setFootBg(String url) {
	}

	@Override
	public void initFootItemBg(String[] urls, String[] textTagUrl) {

	}

	@Override
	public void changeCarNumber(String number) {

	}
	
	@Override
	public boolean[] getCurrentFootArray() {
		// Before any selection, both tabs are reported as unselected.
		return footArray!= null ? footArray : new boolean[] {false,false};
	}

	@Override
	public int getCurrentFootState() {
		 int checkId=0;
		 boolean[] array = getCurrentFootArray();
		 // A later true entry overwrites an earlier one: {true,false} gives 1, {false,true} gives
		 // 2, {true,true} gives 2, and {false,false} gives 0.
		 for (int  footNum= 0; footNum< array.length; footNum++ ) {
	            if(array[footNum]){
	            switch (footNum) {
	                case 0:
	                	checkId=1;

	                    break;
	                case 1:
	                	checkId=2;
	                    break;
					default:
						break;

	               }
	            }
	        }
		return checkId;
	}

}
