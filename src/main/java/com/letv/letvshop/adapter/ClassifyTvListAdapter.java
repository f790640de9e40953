/*
 * Shows a list of items with an image, a bold name and a divider, and opens an item when its row
 * is tapped. getView inflates or recycles a row, binds the item's name and image, and sets a
 * listener. The listener either opens the item's link in the web view or, while state2 is still
 * -1, builds an Advertise and opens the product detail screen. setState changes state2, which the
 * listener and misEnabled both read, so a caller can switch off the detail-screen jump after the
 * adapter is built.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.AboutJump;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.NewProductDetailActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.engine.UMStatisticsEngine;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.ClassifyTv;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ClassifyTvListAdapter extends BaseAdapter  {

	/**
	 * -1 means enabled; any other value set through setState blocks the detail-screen jump in
	 * onClick and makes misEnabled return false.
	 */
	int state2=-1;
	private ViewHolder viewHolder;
	private List<ClassifyTv> mList;
	Advertise advs;
	private LayoutInflater mInflater;
	Activity activity;
	Context mcontext;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	String UM_FLAG;
	
	public ClassifyTvListAdapter(Activity activity,List<ClassifyTv> mList) {
		this.activity = activity;
		this.mList = mList;
		mInflater = LayoutInflater.from(activity);
		//图片的下载设置
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.letv_loadding)
		.showImageForEmptyUri(R.drawable.letv_loadding)
		.showImageOnFail(R.drawable.letv_loadding)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.bitmapConfig(Bitmap.Config.RGB_565)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();
		
		imageLoader = ImageLoader.getInstance();
		
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns true only while state2 is -1; the position argument plays no part.
	 */
	protected boolean misEnabled(int position) {
		if (state2 == -1)
			return true;
		return false;
	}

	 public void setState(int state)
	 {
	    this.state2 = state;
	 }

	@Override
	public View getView(final int position,View convertView, ViewGroup parent) {
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_classify_contentlistview, null);
			// Here the sizing calls and the bold paint flag run only when a row is inflated; a
			// recycled view keeps its paint setting, so it needn't be set again.
			final RelativeLayout item_classify_rl = (RelativeLayout) convertView.findViewById(R.id.item_classify_rl);
			viewHolder.content_view_line = convertView.findViewById(R.id.content_view_line);
			viewHolder.content_fenlei =(ImageView)convertView.findViewById(R.id.content_fenlei);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.content_imageview);
			viewHolder.name = (TextView) convertView.findViewById(R.id.content_name);
			viewHolder.name.getPaint().setFakeBoldText(true);
			convertView.setTag(viewHolder);
			
			
			/*适配========================*/
			
			AdaptiveEngine.heightAdaptive(1080, 144.0, new View[] {
		});
			AdaptiveEngine.widthAdaptive(1080, 144.0, new View[] {
		});
		AdaptiveEngine.marginAdaptive(1080, 100, 0, 80, 0, new View[] {});
		
		AdaptiveEngine.marginAdaptive(1080, 0, 0, 100, 0, new View[] {});
		
		AdaptiveEngine.heightAdaptive(1080, 150.0, new View[] {
				
		});
			AdaptiveEngine.textSizeAdaptive(1080, 40, new TextView[] {
					
			});
		/*===適配===end*/
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		
		final ClassifyTv tv = mList.get(position);
		// getImageUrl supplies the name text, and getSubtitle, through Maths.MatchImgUrl, supplies
		// the image URL.
		if(tv != null){
			viewHolder.name.setText(tv.getImageUrl());
			imageLoader.displayImage(Maths.MatchImgUrl(tv.getSubtitle()), viewHolder.imageView, options);
		}
		
		// The divider is hidden only for the last item and set visible again for every other one,
		// since any recycled view may have been the last row before.
		if (position == mList.size()-1) {
			viewHolder.content_view_line.setVisibility(View.GONE);
		}else {
			viewHolder.content_view_line.setVisibility(View.VISIBLE);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a link URL equal to the empty string takes the detail-screen path, and only
				// while state2 is -1. Any other value, null included, goes to showWebPage.
				if ("".equals(tv.getLinkUrl())) {
					if(state2 == -1){
						
						if("".equals(UM_FLAG)){
							UMStatisticsEngine.clickAgent(mcontext, String.format("", position), "and.category.tv");
						}else if("box".equals(UM_FLAG)){
							UMStatisticsEngine.clickAgent(mcontext, String.format("", position), "and.category.box");
						}
						
						
						// The detail screen gets, under the key "advs", an Advertise whose image
						// URL is the item's getImageUrl and whose link is its getTitle.
						advs = new Advertise();
						advs.setImageUrl(tv.getImageUrl());
						advs.setLink(tv.getTitle());
						Bundle bundle = new Bundle();
						bundle.putSerializable("advs", advs);
						new AboutJump(activity).intoActivity(NewProductDetailActivity.class, bundle);
						
					}
				}else{
					ModelManager.getInstance().getWebKitModel().showWebPage(activity, 18, tv.getLinkUrl());
				}
			}
		});
		
		
		return convertView;
	}
	
	public class ViewHolder{
		ImageView imageView;
		TextView price;
		TextView name;
		ImageView content_fenlei;
		View content_view_line;
	}
	
}
