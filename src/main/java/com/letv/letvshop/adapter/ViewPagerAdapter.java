/*
 * Supplies ViewPager pages that each show one image URL from a list, loaded through Universal
 * Image Loader with the given display options. Each page is a new ImageView that also serves as
 * its own key. It is added to the container in instantiateItem and removed in destroyItem. Taps
 * and long presses on a page are passed, with that ImageView, to listeners that can be set later.
 * The container background is painted with the chosen color, black by default.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private ArrayList<String> baskImgs;
    private ImageLoader imageLoader = null;
    private Context mContext;
    private DisplayImageOptions mOptions;
    private View.OnClickListener mItemClickListener = null;
	private View.OnLongClickListener longClickListener=null;
	private int color = Color.BLACK;
	
	public ViewPagerAdapter(Context mContext, DisplayImageOptions mOptions) {
		super();
		this.mContext = mContext;
		this.mOptions = mOptions;
		imageLoader = ImageLoader.getInstance();
	}
	
	public ViewPagerAdapter(Context mContext, DisplayImageOptions mOptions, int color) {
		super();
		this.mContext = mContext;
		this.mOptions = mOptions;
		imageLoader = ImageLoader.getInstance();
		this.color = color;
	}
	
	/**
	 * This must be called before the pager asks for the count, because getCount reads the list
	 * directly.
	 */
	public void setListContent(ArrayList<String> baskImgs){
		this.baskImgs = baskImgs;
	}
	
	public void setItemClick(View.OnClickListener mItemClickListener){
		this.mItemClickListener = mItemClickListener; 
	}
	
	public void setItemLongClick(View.OnLongClickListener mItemLongClickListener){
		this.longClickListener = mItemLongClickListener;
	}

	@Override
	public int getCount() {
		return baskImgs.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object object){
		// This works because instantiateItem returns the ImageView itself as the page key.
		return v == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object){
		container.removeView((View) object);
	}

	@Override
	public View instantiateItem(ViewGroup container, int position){
		final ImageView imageView = new ImageView(mContext);
		String url= baskImgs.get(position);
		imageLoader.displayImage(url, imageView, mOptions);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mItemClickListener!=null){
					mItemClickListener.onClick(imageView);
				}
			}
		});
		
		imageView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if(longClickListener!=null){
					longClickListener.onLongClick(imageView);
				}
				// Returning true consumes the long press even when no listener is set, so no
				// ordinary click follows it.
				return true;
			}
		});
		
		// This runs on every page creation and repaints the shared container each time.
		container.setBackgroundColor(color);
		container.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return imageView;
	}
}
