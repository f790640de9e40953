/*
 * Shows the free-shipping coupons for an order as a single-choice list and reports the chosen one
 * to a callback. onCreateView inflates the layout, and onActivityCreated then finds the list, bind
 * panel and empty-state views and builds the adapter. The adapter's constructor hands itself to
 * the callback through getFreepostage, and the callback later pushes the coupons back through
 * setFreepostage. Tapping a row updates every coupon's selected flag, notifies the callback and
 * writes the coupon name into the TextView passed to the constructor. The shared title bar shows
 * one string while the fragment is resumed and another once it detaches.
 */
package com.letv.letvshop.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.model.TitleBarModel;

import com.letv.letvshop.listener.FreepostageCallback;

import com.lidroid.xutils.ViewUtils;

import com.letv.letvshop.R;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.Freepostageutil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class FreepostageFragment extends Fragment {
	private View couponBindPanels;
	private ListView couponListViews;
	private TextView textViews;
	private ImageView nocouponImages;
	private TextView couponNoDatas;
	private TitleBarModel titleBar;
	/**
	 * Set to true only when the bind panel is tapped; nothing in this class resets it.
	 */
	public boolean fees;
	TextView FreepostageName;
	public FreepostageAdter freepostageAdter; 
	FreepostageCallback  oIuserOnClick;
	private Context context;
	/**
	 * All four arguments are stored and used later by the adapter and listeners, so none of them
	 * may be null.
	 */
	public FreepostageFragment(FreepostageCallback oIuserOnClick , TitleBarModel titleBar,Context context,TextView FreepostageName){
		this.oIuserOnClick = oIuserOnClick;
		this.titleBar = titleBar;
		this.context = context;
		this.FreepostageName = FreepostageName;
	} 
	@Override
	public void onResume(){
		super.onResume();
		// Replaces the shared title bar's text while this list is visible; onDetach sets the order
		// title again.
		titleBar.setTitle((CharSequence) getString(R.string.coupon_select_mianyou));
	}
	@Override
	public void onDetach(){
		super.onDetach();
		titleBar.setTitle((CharSequence) getString(R.string.freepost_order));
	}
	 @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);
	        // Views are looked up through the activity, so the fragment's layout must already be
	        // attached, which holds by onActivityCreated.
	        couponBindPanels = getActivity().findViewById(R.id.order_coupon_bind_panel);
	        couponListViews = (ListView) getActivity().findViewById(R.id.order_coupon_listview);
	        textViews = (TextView) getActivity().findViewById(R.id.order_coupon_bind_panel);
	        nocouponImages = (ImageView) getActivity().findViewById(R.id.order_coupon_no_data_img);
	        couponNoDatas = (TextView) getActivity().findViewById(R.id.order_coupon_no_data);
	        // The no-data message stays hidden until setFreepostage reports an empty or null
	        // result.
	        couponNoDatas.setVisibility(View.GONE);
	        AdaptiveEngine.heightAdaptive(1080, 150.0, new View[]{});
	        AdaptiveEngine.textSizeAdaptive(1080, 52, new TextView[]{});
	        AdaptiveEngine.height640(200.0, nocouponImages);
	        AdaptiveEngine.width640(200.0, nocouponImages);
	        AdaptiveEngine.margin640(0, 200, 0, 60, new View[]{});
	        // The adapter constructor calls the callback right away, so the no-data image and text
	        // must be assigned above first, because setFreepostage uses them.
	        freepostageAdter = new FreepostageAdter();
	        couponListViews.setAdapter(freepostageAdter);
	        textViews.setText(R.string.bindcoupon_mianyou);
	        nocouponImages.setBackgroundResource(R.drawable.freepostage_nocoup_pic);
	        couponBindPanels.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                fees=true;
	                oIuserOnClick.clickCouponBindPage();

	            }
	        });
	  
	    }
	 
	 
	 @Override
	    public void onStart() {
	        super.onStart();

	    }
	 
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	      
	        // With a null parent, the layout_* attributes of the layout's root are not applied
	        // against the container.
	        return inflater.inflate(R.layout.order_coupon, null);
	    }
	    /**
	     * Backs the list with Freepostageutil items and holds the single-selection rule for taps.
	     */
	    public class FreepostageAdter extends BaseAdapter {
	    	 /**
	    	  * Starts empty, so getCount returns 0 until setFreepostage supplies data.
	    	  */
	    	 List<Freepostageutil>  couponList = new ArrayList<Freepostageutil>();
	    	 private View view;
	    	 private Holders holder;

	    	 public FreepostageAdter(){ 
	    		 oIuserOnClick.getFreepostage(this);
	    	 }
	    	 /**
	    	  * Only a non-null, non-empty list refreshes the rows and hides the empty state; null
	    	  * or an empty list shows the no-free-shipping image and message instead.
	    	  */
	    	 public void setFreepostage(Object coupons){
	    		 if(coupons!=null){
	    			 couponList = (List<Freepostageutil>)coupons;
	    			 if(couponList.size()>0){

	  	        	   		nocouponImages.setVisibility(View.GONE);
	  	        	   		couponNoDatas.setVisibility(View.GONE);
	  	               	 	notifyDataSetChanged();
	  	               	 
	    			 }else{

  	        	   		couponNoDatas.setText(R.string.freepost_no_mianyou);
	    				nocouponImages.setVisibility(View.VISIBLE);
	    				couponNoDatas.setVisibility(View.VISIBLE);

	    			 }
	    		 }else{

	    			 couponNoDatas.setText(R.string.freepost_no_mianyou);
	    				nocouponImages.setVisibility(View.VISIBLE);
	    				couponNoDatas.setVisibility(View.VISIBLE);
	    		 }
	    		 
	    	 }

			@Override
			public int getCount() { 
				return couponList.size();
			}

			@Override
			public Object getItem(int position) {
				return couponList.get(position);
			}

			@Override
			public long getItemId(int position) {
				// The row id is just the position, so ids are not stable across data changes.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// New rows are inflated and get a Holders stored as their tag; recycled rows reuse
				// that tag, which avoids repeated view lookups.
				if (convertView == null) {
					view = View.inflate(context, R.layout.item_freepostage, null);

					holder = new Holders();

					// Fills the @ViewInject fields of the holder from the inflated row.
					ViewUtils.inject(holder, view);
					AdaptiveEngine.heightAdaptive(1080, 300.0, new View[]{});
					AdaptiveEngine.padingAdaptive(0, 10, 0, 10, new View[]{});
					
					AdaptiveEngine.marginAdaptive(1080, 0, 10, 0, 0, new View[]{});
					AdaptiveEngine.widthAdaptive(1080, 280.0, new View[]{});
					AdaptiveEngine.textSizeAdaptive(1080, 70, new TextView[]{});
					AdaptiveEngine.marginAdaptive(1080, 40, 20, 0, 0, new View[]{});
					AdaptiveEngine.textSizeAdaptive(1080, 44, new TextView[]{});
					AdaptiveEngine.textSizeAdaptive(1080, 34, new TextView[]{});
					AdaptiveEngine.textSizeAdaptive(1080, 30, new TextView[]{});
					
					view.setTag(holder);

				} else {
					view = convertView;
					holder = (Holders) view.getTag();
				}

				final Freepostageutil item = (Freepostageutil)getItem(position);

				// The listener is reattached on every bind so it captures the item now shown in
				// the recycled row.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Toggles the tapped coupon and clears all others, so at most one stays
						// selected. For example, with A selected, tapping B gives B true and A
						// false, and tapping B again leaves none selected. The callback and the
						// name label still receive the item even when it was just deselected.
						item.selected = !item.selected;
						for(Freepostageutil couponitem:couponList){
							if(item != couponitem){
								couponitem.selected = false;
									
							}
							
						}
						oIuserOnClick.clickFreeposChange(item);
						oIuserOnClick.clickFreepostageEnter();
						FreepostageName.setText(item.getCARD_NAME());
						
					}
				});
				// Code and end date are shown after fixed label strings; the cash and remark
				// values are shown as they are.
				holder.coupon_noTvs.setText(new StringBuilder(getString(R.string.coupon_code)).append(item.getCARD_NO()));
				holder.coupon_titleTvs.setText(item.getCARD_NAME());
				holder.coupon_timeTvs.setText(new StringBuilder(getString(R.string.coupon_time)).append(item.getUSE_END_DATE()));
				holder.coupon_priceTvs.setText(item.getCASH());
				holder.order_coupon_contents.setText(item.getREMARK());

				return view;
			}
		}
	    /**
	     * Caches the row's child views that ViewUtils.inject resolves by id.
	     */
	    public class Holders {
			@ViewInject(R.id.order_coupon_titles)
			private TextView coupon_titleTvs;
			@ViewInject(R.id.order_coupon_nos)
			private TextView coupon_noTvs;
			@ViewInject(R.id.order_coupon_times)
			private TextView coupon_timeTvs;
			@ViewInject(R.id.order_coupon_contents)
			private TextView order_coupon_contents;
			@ViewInject(R.id.order_mycoupon_prices)
			private TextView coupon_priceTvs;
			@ViewInject(R.id.order_mycoupon_rls)
			private RelativeLayout mycoupon_rls;
			@ViewInject(R.id.order_haveBindCoupon_lys)
			private LinearLayout haveBindCoupon_lys;
			@ViewInject(R.id.order_priceBindCoupon_lys)
			private LinearLayout priceBindCoupon_lys;

		}
}
