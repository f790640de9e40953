/*
 * Builds the single list row of a service page: an automatically scrolling ad banner with dot
 * indicators above a navigation grid. getView inflates the row once and calls getServiceData,
 * which rebuilds the banner pages and dots from the bean's ad list and gives the grid a new
 * ServiceGridAdapter when navigation entries exist. The page adapter is created once and holds
 * viewPagerImageList, so refilling that list and calling notifyDataSetChanged updates the pager.
 * ovalList keeps the dot views in the same order as the ads, and the pager callback uses it to
 * mark the current page.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.android.framework.component.Leviewpager.LeViewPager;
import com.easy.android.framework.component.Leviewpager.LeViewPagerAdapter;
import com.easy.android.framework.component.Leviewpager.callback.ILeViewpagerCallback;
import com.letv.letvshop.R;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.entity.ServiceBean;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.view.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater serViceInflater;

    private ServiceBean serviceBean;

    // 图片显示配置
    private DisplayImageOptions options;

    // viewpager图片数据
    private List<View> viewPagerImageList = new ArrayList<View>();

    // 顶部圆点
    private List<View> ovalList = new ArrayList<View>();

    // 轮播图片集合
    private ArrayList<String> imgList = new ArrayList<String>();

    private ServiceGridAdapter serviceGridAdapter;

    private Activity activity;

    /**
     * Created in the constructor around viewPagerImageList; the list is later cleared and refilled
     * in place, never replaced, so the adapter keeps seeing the current pages.
     */
    private LeViewPagerAdapter pageAdapter;

    public ServiceAdapter(Context context, Activity activity, ServiceBean serviceBean) {
	this.context = context;
	this.activity = activity;
	this.serviceBean = serviceBean;
	// Must run before the page adapter is built, because the adapter receives options and would
	// otherwise get null.
	LoaderBitmap();
	serViceInflater = LayoutInflater.from(context);
	pageAdapter = new LeViewPagerAdapter(viewPagerImageList, options);
    }

    @Override
    public int getCount() {
	// The whole page is one row, so there is no item data to look up and getItem returns null.
	return 1;
    }

    @Override
    public Object getItem(int position) {

	return null;
    }

    @Override
    public long getItemId(int position) {
	return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	ServiceViewHold serviceHolder = null;
	if (convertView == null) {
	    convertView = serViceInflater.inflate(R.layout.service_scroll_item, null);
	    serviceHolder = new ServiceViewHold();
	    serviceHolder.serviceTopRl = (RelativeLayout) convertView.findViewById(R.id.service_top_rl);
	    serviceHolder.leViewPager = (LeViewPager) convertView.findViewById(R.id.service_leviewPager);
	    serviceHolder.topOvalLy = (LinearLayout) convertView.findViewById(R.id.service_top_oval);
	    serviceHolder.servieNavGd = (MyGridView) convertView.findViewById(R.id.service_nav_gd);
	    convertView.setTag(serviceHolder);
	} else {
	    serviceHolder = (ServiceViewHold) convertView.getTag();
	}

	getServiceData(serviceHolder, serviceBean);

	// Set on every getView call; each page change turns all dots gray and then the dot at
	// realPosition red, so realPosition must be below the number of dots.
	serviceHolder.leViewPager.setViewPagerCallback(new ILeViewpagerCallback() {

	    @Override
	    public void changePager(int position, int realPosition) {
		// 顶部圆点变化
		for (int i = 0; i < ovalList.size(); i++) {
		    ovalList.get(i).setBackgroundResource(R.drawable.oval_gray);
		}
		ovalList.get(realPosition).setBackgroundResource(R.drawable.oval_red);
	    }

	});

	return convertView;
    }

    public void getServiceData(ServiceViewHold serviceHolder, ServiceBean serviceBean) {

	List<ServiceBean> navList = serviceBean.getNavList();
	// With no navigation entries the grid keeps whatever adapter it had before.
	if (null != navList && navList.size() > 0) {
	    serviceGridAdapter = new ServiceGridAdapter(activity, context, serviceBean.getNavList());
	    serviceHolder.servieNavGd.setAdapter(serviceGridAdapter);
	}
	List<ServiceBean> advList = serviceBean.getAdvList();
	if (null != advList && advList.size() > 0) {
	    // The dots and both page lists are cleared before refilling, so calling this again does
	    // not add a second set.
	    serviceHolder.topOvalLy.removeAllViews();
	    ovalList.clear();
	    imgList.clear();
	    if (!viewPagerImageList.isEmpty()) {
		viewPagerImageList.clear();
	    }
	    // A single ad shows no dots, but INVISIBLE keeps their space in the layout.
	    if (advList.size() > 1) {
		serviceHolder.topOvalLy.setVisibility(View.VISIBLE);
	    } else {
		serviceHolder.topOvalLy.setVisibility(View.INVISIBLE);
	    }
	    for (int i = 0; i < advList.size(); i++) {
		imgList.add(advList.get(i).getAdCode());
		viewPagerImageList.add(getImageView(advList.get(i).getAdCode(), advList.get(i).getAdLink()));
		// The first ad starts as the current page, so its dot starts red.
		if (i == 0) {
		    serviceHolder.topOvalLy.addView(getOval(R.drawable.oval_red));
		} else {
		    serviceHolder.topOvalLy.addView(getOval(R.drawable.oval_gray));
		}
	    }
	    // 只有两张图时再复制一份，保证轮播有足够的页面
	    if (imgList.size() == 2) {
		for (int i = 0; i < imgList.size(); i++) {
		    viewPagerImageList.add(getImageView(advList.get(i).getAdCode(), advList.get(i).getAdLink()));
		}
	    }
	    // The count passed is imgList's size, the real ad count, not the number of page views.
	    serviceHolder.leViewPager.setAdapter(pageAdapter, imgList.size());
	    pageAdapter.notifyDataSetChanged();
	    // The banner moves to the next page every 3000 milliseconds.
	    serviceHolder.leViewPager.setViewPagerPollingDelayTime(3000);
	    serviceHolder.leViewPager.startViewPagerPolling();
	    serviceHolder.leViewPager.setVisibility(View.VISIBLE);
	} else {
	    serviceHolder.topOvalLy.setVisibility(View.INVISIBLE);
	}

    }

    /**
     * The view starts with the placeholder and carries the matched image URL as its tag; a tap
     * opens the ad's link through the web page model.
     */
    private ImageView getImageView(String path, final String html) {
	ImageView mImageView = new ImageView(context);
	mImageView.setTag(Maths.MatchImgUrl(path));
	mImageView.setImageResource(R.drawable.letv_loadding);
	mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
	mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	mImageView.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		ModelManager.getInstance().getWebKitModel()
			.showWebPage(activity, 10, html);
	    }
	});
	return mImageView;
    }

    /**
     * Adds the inner TextView to ovalList and returns its wrapper for the dot container, so dots
     * are recorded in the order they are added.
     */
    private View getOval(int resid) {
	View view = LayoutInflater.from(activity).inflate(R.layout.view_oval, null);
	TextView oval = (TextView) view.findViewById(R.id.view_oval_item);
	oval.setBackgroundResource(resid);
	ovalList.add(oval);
	return view;
    }

    /**
     * One placeholder image covers loading, empty URIs and failures; images are cached in memory
     * and on disk and decoded as RGB_565 to halve memory per pixel.
     */
    private void LoaderBitmap() {
	options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding) // 图片下载过程中显示的图片
		.showImageForEmptyUri(R.drawable.letv_loadding) // 图片地址无效或为空时显示的图片
		.showImageOnFail(R.drawable.letv_loadding) // 图片下载错误时显示的图片
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer())
		.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

}
