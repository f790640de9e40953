/*
 * Shows the child entries of one parent category as rows with an image, a caption and a divider,
 * and turns a tap into navigation. getView binds the row and attaches a click listener that passes
 * five of the child's fields to classJump. classJump picks the target screen from the second of
 * those fields: a web page, the product detail screen, or one of two category screens. The image
 * options and the loader are set up once in the constructor and shared by every row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.AboutJump;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.ClassifyActivity;
import com.letv.letvshop.activity.ClasspartsoneActivity;
import com.letv.letvshop.activity.NewProductDetailActivity;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.engine.AdaptiveEngine;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.entity.ClassoneChild;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ClassifyListViewContentAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater mInflater;
	private ViewHolder viewHolder;
	private List<ClassoneChild> list;
	private Advertise advs;
	/**
	 * One options object serves all rows: the same placeholder drawable while loading, on an empty
	 * URI and on failure; memory and disk caching; a 300 ms fade-in; RGB_565 bitmaps at 2 bytes
	 * per pixel instead of the 4 of ARGB_8888; and decoding scaled down by an integer factor.
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoader ;
	
	public ClassifyListViewContentAdapter(Activity activity, List<ClassoneChild> list) {
		super();
		this.activity = activity;
		this.list = list;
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
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_classifygridview, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.classifygvimage);
			viewHolder.classifyImageRight = (ImageView) convertView.findViewById(R.id.classifyImageRight);
			viewHolder.classifygvll = (RelativeLayout) convertView.findViewById(R.id.classifygvll);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.classifygvtext);
			viewHolder.item_classify_line = convertView.findViewById(R.id.item_classify_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		/*适配========================*/
		
		AdaptiveEngine.heightAdaptive(1080, 144.0, new View[] {
	});
		AdaptiveEngine.widthAdaptive(1080, 144.0, new View[] {
	});
		AdaptiveEngine.marginAdaptive(1080, 40, 0, 0, 0, new View[] {
				
	});
		
		AdaptiveEngine.heightAdaptive(1080, 160.0, new View[] {
				
	});
		AdaptiveEngine.textSizeAdaptive(1080, 40, new TextView[] {
				
	});
		AdaptiveEngine.marginAdaptive(1080, 40, 0, 0, 0, new View[] {});
		AdaptiveEngine.marginAdaptive(1080, 0, 0, 40, 0, new View[] {});
		/*===適配===end*/
		final ClassoneChild classoneChild = list.get(position);
		// The image URL comes from getLinkUrl passed through Maths.MatchImgUrl, and the caption
		// from getIconUrl.
		if (classoneChild != null) {
	        imageLoader.displayImage(Maths.MatchImgUrl(classoneChild.getLinkUrl()), viewHolder.imageView, options);
			viewHolder.textView.setText(classoneChild.getIconUrl());
		}
		// The divider is hidden only under the last row. Both branches are needed because a
		// recycled view may come from the last row. With 4 children, position 3 hides it and
		// positions 0 to 2 show it.
		if (position == list.size()-1) {
			viewHolder.item_classify_line.setVisibility(View.GONE);
		}else {
			viewHolder.item_classify_line.setVisibility(View.VISIBLE);
		}
		
		// A new listener replaces the old one on every bind and captures this position's child, so
		// a recycled row opens the child it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// In order, name, description, icon URL, sort order and tag become pid, type,
				// parm2, parm3 and parm4.
				classJump(classoneChild.getName(), classoneChild.getDescription(), classoneChild.getIconUrl(), classoneChild.getSortOrder(), classoneChild.getTag());

			}
		});
		return convertView;
	}
	
	//一些点击事件
		public void classJump(String pid,String type,String parm2,String parm3,String parm4) {
			
			// Any type other than the four matched here does nothing. "Html5" opens parm4 in the
			// web view. "View" wraps parm2 as image URL and parm4 as link in an Advertise for the
			// detail screen. "Suite" sends page 5, pid, parm2 as "name" and parm3 as "adposition"
			// to ClassifyActivity. "Part" sends page 2, pid and parm2 as "name" to
			// ClasspartsoneActivity. Only those last two branches fill this bundle.
			Bundle bundle = new Bundle();
			 if ("Html5".equals(type)) {
				 ModelManager.getInstance().getWebKitModel().showWebPage(activity, 18, parm4);
			} else if ("View".equals(type)) {
				// The Advertise is kept in the advs field, replacing the one from any earlier tap.
				advs = new Advertise();
				advs.setImageUrl(parm2);
				advs.setLink(parm4);
				Bundle detailBundle = new Bundle();
				detailBundle.putSerializable("advs", advs);
				new AboutJump(activity).intoActivity(NewProductDetailActivity.class, detailBundle);
				
			} else if ("Suite".equals(type)) {
				bundle.putInt("page", 5);
				bundle.putString("pid", pid);
				bundle.putString("name", parm2);
				bundle.putString("adposition", parm3);
				AboutJump navigator = new AboutJump(activity);
				navigator.intoActivity(ClassifyActivity.class, bundle);
			} else if("Part".equals(type)){
				bundle.putInt("page", 2);
				bundle.putString("pid", pid);
				bundle.putString("name", parm2);
				AboutJump navigator = new AboutJump(activity);
				navigator.intoActivity(ClasspartsoneActivity.class, bundle);
				
			}
		}
	
	
	
	/**
	 * Cached in each row's tag so recycled rows skip the view lookups.
	 */
	public class ViewHolder {
		ImageView imageView;
		TextView textView;
		RelativeLayout classifygvll;
		ImageView classifyImageRight;
		View item_classify_line;
	}

}
