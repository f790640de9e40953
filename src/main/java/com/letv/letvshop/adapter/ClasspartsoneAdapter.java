/*
 * Shows accessory items as rows with an image, a name and a price, and opens the tapped item.
 * getView binds the item and sets a click listener. The listener opens the item's link in the web
 * view, or, while state2 is still -1, builds an Advertise and starts the product detail screen.
 * setState and misEnabled share state2 the same way as in ClassifyTvListAdapter.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ClasspartsoneAdapter extends BaseAdapter{
	
	String UM_FLAG;
	
	private List<ClassifyTv> lists;
	private LayoutInflater mInflater;
	private ViewHolder viewHolder;
	private int count = 0;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	/**
	 * Starts at -1; after setState with any other value, taps no longer reach the detail screen,
	 * while web links still open.
	 */
	int state2=-1; 
	Advertise advs ;
	Activity activity;
	
	public ClasspartsoneAdapter(Activity activity,List<ClassifyTv> lists) {
		super();
		this.activity = activity;
		this.lists = lists;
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
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_classparts_two, null);
			viewHolder.imag = (ImageView) convertView.findViewById(R.id.partsImage);
			
			viewHolder.name = (TextView) convertView.findViewById(R.id.item_name);
			
			viewHolder.price = (TextView) convertView.findViewById(R.id.item_price);
			
			viewHolder.ll = (LinearLayout) convertView.findViewById(R.id.item_def_ll);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		/*适配========================*/
				
				AdaptiveEngine.heightAdaptive(1080, 468.0, new View[] {
			});
				AdaptiveEngine.widthAdaptive(1080, 468.0, new View[] {
			});
				AdaptiveEngine.textSizeAdaptive(1080, 40, new TextView[] {
			});
			
			AdaptiveEngine.marginAdaptive(1080, 10, 0, 10, 0, new View[] {
					});
			
			AdaptiveEngine.heightAdaptive(1080, 220.0, new View[] {
			});
			
			/*===適配===end*/
		
		final ClassifyTv tv = lists.get(position);
		// The image URL is getSubtitle passed through Maths.MatchImgUrl, the name is getImageUrl,
		// and the price is getDescription.
		if(tv != null){
			imageLoader.displayImage(Maths.MatchImgUrl(tv.getSubtitle()), viewHolder.imag, options);
			viewHolder.name.setText(tv.getImageUrl());
			// String concatenation turns a null description into the text "null" rather than
			// throwing.
			viewHolder.price.setText(""+tv.getDescription());
		}
		
		// The listener captures this position's item and is replaced on every bind, so a recycled
		// row follows the item it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a link URL equal to the empty string leads to the detail screen, and only
				// while state2 is -1; any other value, null included, goes to showWebPage.
				if ("".equals(tv.getLinkUrl())) {
					if(state2 == -1){
						
						if("".equals(UM_FLAG)){
							UMStatisticsEngine.clickAgent(activity, String.format("", position), "and.category.tvpj");
						}else if("".equals(UM_FLAG)){
							UMStatisticsEngine.clickAgent(activity, String.format("", position), "and.category.hzpj");
						}
						
						// The Advertise takes its image URL from getImageUrl and its link from
						// getTitle; each tap replaces the one held in advs.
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
	
	/**
	 * Cached in each row's tag so rebinding a recycled row skips findViewById.
	 */
	public class ViewHolder {
		private ImageView imag;
		private TextView name;
		private TextView price;
		private LinearLayout ll;

	}

}
