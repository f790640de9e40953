/*
 * Drives a looping image carousel in a ViewPager, built either from plain image URLs or from
 * Advertise records whose taps open product, rush-buy, coupon or movie screens. setUrlList and
 * setAdvs pad the data with a copy of the last item at the front and a copy of the first at the
 * end. initPageData then builds one ImageView per padded entry, and onPageSelected jumps without
 * animation from either copy onto the matching real page. startAutoScroll and the inner handler
 * advance one page every 5000 ms while isStart stays true. Within this class the adapter becomes a
 * page listener only through setPageIndicator, and setProductShower must be called before an
 * advert is tapped.
 */
package com.letv.letvshop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.letv.letvshop.util.CommonUtil;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.letv.letvshop.R;
import com.letv.letvshop.engine.UMStatisticsEngine;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.model.home_model.ProductShower;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ShowPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private List<ImageView> imgViewList;// 显示的Viw集合
    private List<String> imgUrlList = new ArrayList<String>();// 图片地址集合
    /**
     * Shared by every carousel image: letv_loadding shows while loading and on empty or failed
     * loads, images are cached in memory and on disk, fade in over 300 ms, and are decoded as
     * ALPHA_8 scaled to the exact target size.
     */
    private DisplayImageOptions options;
    /**
     * One handler per adapter instance.
     */
    private mHandler handler;
    private ViewPager mViewPager;

    public ShowPagerAdapter(Context context, ViewPager mViewPager) {
        this.context = context;
        // 淡入淡出
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding).showImageForEmptyUri(R.drawable.letv_loadding).showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).bitmapConfig(Bitmap.Config.ALPHA_8).imageScaleType(ImageScaleType.EXACTLY).build();

        imgViewList = new ArrayList<ImageView>();// 广播图片View集合
        this.mViewPager = mViewPager;
        // Starts with a single placeholder page so the pager has something to show before data
        // arrives; initPageData later either reuses or clears it.
        setEmptyView(imgViewList);
    }

    private void setEmptyView(List<ImageView> imgViewList) {
        ImageView im = new ImageView(context);
        im.setImageResource(R.drawable.letv_loadding);
        imgViewList.add(im);// 加载默认图片
    }

    /**
     * 初始化首页广播数据
     */
    private void initPageData() {
        // With one view and one URL, that is the placeholder plus a single image, the image loads
        // into the placeholder itself; in every other case the views are dropped. If the new data
        // has one URL while more than one view exists, nothing is rebuilt and the pager ends up
        // with zero pages.
        if (imgViewList.size() == 1 && imgUrlList.size() == 1) {
            ImageLoader.getInstance().displayImage(CommonUtil.getImageUrl(imgUrlList.get(0)), imgViewList.get(0), options);
        } else {
            imgViewList.clear();// 清楚imgViewList中的所有的元素；
        }
        // Only padded data, meaning more than one URL, gets a fresh center-cropped ImageView for
        // each URL.
        if (imgUrlList.size() > 1) {
            for (String url : imgUrlList) {
                ImageView im = new ImageView(context);
                im.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().displayImage(CommonUtil.getImageUrl(url), im, options);
                imgViewList.add(im);
            }
        }
        notifyDataSetChanged();
        // Index 1 is the first real item, because index 0 holds the copy of the last one.
        if (imgUrlList.size() > 1) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Returns the live padded URL list, including the two wrap-around copies.
     */
    public List<String> getAdvs() {
        return imgUrlList;
    }

    /**
     * Padded the same way as imgUrlList, so advsList.get(position) is the advert behind the page
     * at that position.
     */
    List<Advertise> advsList = new ArrayList<Advertise>();

    private boolean isItemClick;// 判断是否点击执行不同的逻辑判断

    /**
     * Clicks are turned off for plain URLs. At most nine URLs are kept, and the padding inserts
     * into the passed list, or into the list behind the sublist view. For example, [A,B,C] becomes
     * [C,A,B,C,A]. A single URL is left unpadded.
     */
    public void setUrlList(List<String> urlList) {
        isItemClick = false;
        if (urlList.size() > 9) {
            urlList = urlList.subList(0, 9);
        }
        if (urlList.size() > 1) {
            urlList.add(0, urlList.get(urlList.size() - 1));
            urlList.add(urlList.size(), urlList.get(1));
        }
        this.imgUrlList = urlList;
        initPageData();
    }

    /**
     * Unlike setUrlList, this pads any non-empty list and does not cap it at nine, so one advert A
     * gives [A,A,A] and three pages. A null or empty list empties both lists and leaves zero
     * pages.
     */
    public void setAdvs(List<Advertise> advs) {
        isItemClick = true;
        advsList.clear();
        imgUrlList.clear();

        if (advs != null && advs.size() > 0) {
            this.advsList.add(advs.get(advs.size() - 1));
            for (Advertise a : advs) {
                this.advsList.add(a);
            }
            this.advsList.add(advs.get(0));

            for (Advertise a : advsList) {
                imgUrlList.add(a.getImageUrl());
            }
        }
        initPageData();
    }

    @Override
    public int getCount() {
        return imgViewList.size();// 总页面数
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    Context context;

    /**
     * Reuses the prebuilt ImageView for this position; destroyItem takes it out of the container,
     * so the same view can be added again later.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {// 加载
        View view = imgViewList.get(position);
        container.addView(view);
        // The listener captures the padded position, so the statistics event name and the advsList
        // lookup both use padded indices; for example, tapping the first real advert reports
        // home_slider_1.
        if (isItemClick) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMStatisticsEngine.clickAgent(context, String.format("home_slider_%s", position), "and.homepage");
                    Advertise advs = advsList.get(position);
                    // Types 0 to 3 all go through gotoProducts with the whole advert, while 4, 5
                    // and 6 pass only the link value.
                    switch (advs.getType()) {
                        case "0":
                        case "1":
                        case "2":
                        case "3":
                            productShower.gotoProducts(null, advs);
                            break;
                        case "4":// 抢购
                            productShower.gotoRushBuy(advs.getLinkValue());
                            break;
                        case "5":// 优惠券
                            productShower.gotoCoupon(advs.getLinkValue());
                            break;
                        case "6":// 电影
                            productShower.gotoMovieDetails(advs.getLinkValue());
                            break;
                        default:// 其他类型不采取任何行为
                            break;
                    }
                }
            });
        }
        return view;
    }

    /**
     * startAutoScroll writes this and the handler reads it before each advance. Setting it to
     * false lets the pending message still run, but that message no longer reschedules itself.
     */
    private boolean isStart;

    /**
     * 使窗口自动滚动
     *
     * @param isStart
     */
    public void startAutoScroll(boolean isStart) {
        this.isStart = isStart;
        // Auto-scroll only starts when there is more than one page. The handler is created lazily
        // on the calling thread's looper, and any queued tick is removed first so repeated calls
        // keep a single 5000 ms chain.
        if (isStart && imgViewList.size() > 1) {
            if (handler == null) {
                handler = new mHandler();
            }
            handler.removeMessages(123);
            Message msg = handler.obtainMessage();
            msg.what = 123;
            handler.sendMessageDelayed(msg, 5000);
        }
    }

    @SuppressLint("HandlerLeak")
    private class mHandler extends Handler {
        private final int mUptimeMillis = 5000;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick moves forward one page and schedules the next. Moving onto the trailing
            // copy triggers onPageSelected, which jumps back to index 1 when this adapter is
            // registered as the page listener.
            if (msg.what == 123) {
                int currentItem = mViewPager.getCurrentItem();
                int all = mViewPager.getAdapter().getCount();
                if (isStart && currentItem != all) {
                    mViewPager.setCurrentItem(currentItem + 1);
                    Message hmsg = Message.obtain();
                    hmsg.what = 123;
                    sendMessageDelayed(hmsg, mUptimeMillis);
                }
            }
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With five pages [C,A,B,C,A], landing on 0 jumps to 3, the real C, and landing on 4 jumps
        // to 1, the real A. The jump is not animated, so the swap cannot be seen.
        if (imgViewList.size() > 1) {
            if (position < 1) {
                mViewPager.setCurrentItem((imgViewList.size() - 2), false);
            } else if (position > imgViewList.size() - 2) {
                mViewPager.setCurrentItem(1, false);
            }
        }
    }

    public void setPageIndicator(PageIndicator pageIndicator) {
        // 设置滚动的圆点
        if (pageIndicator != null) {
            // Starts the indicator at index 1, the first real page, and routes its page events to
            // this adapter so the wrap-around jumps in onPageSelected take place.
            pageIndicator.setViewPager(mViewPager, 1);
            pageIndicator.setOnPageChangeListener(this);
        }
    }

    /**
     * Receives every advert tap handled in instantiateItem; it has to be set through
     * setProductShower before any tap.
     */
    ProductShower productShower;

    /************** 点击事件 **************/
    public void setProductShower(ProductShower productview) {
        this.productShower = productview;
    }
}
