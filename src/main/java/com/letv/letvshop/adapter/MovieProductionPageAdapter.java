/*
 * Supplies the pages of the product strip inside a movie row, each page being an inflated view
 * with a product image and name. The page view itself is the key object handed back to the pager,
 * which is why identity comparison and direct removal are enough. Clicking a page reports a click
 * event and opens the product screen with an Advertise whose link is the product id. The
 * navigation helper is created lazily from the context, which must be a BaseActivity.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.android.framework.util.EALogger;
import com.letv.letvshop.R;
import com.letv.letvshop.activity.base.BaseActivity;
import com.letv.letvshop.bean.entity.MovieProductBean;
import com.letv.letvshop.entity.Advertise;
import com.letv.letvshop.reactnative.productinfo.ReactJSProductInfoActivity;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.AgnesUtil;
import com.letv.letvshop.util.Maths;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class MovieProductionPageAdapter extends PagerAdapter {
    private ArrayList<MovieProductBean> movieProductionList = new ArrayList<MovieProductBean>();
    private LayoutInflater layoutInflater;
    private Context mContext;
    private DisplayImageOptions options;
    private AboutJump aboutJump;

    /**
     * Keeps the caller's list reference, so the page count follows later changes to that list once
     * the pager is notified.
     */
    public MovieProductionPageAdapter(Context context, ArrayList<MovieProductBean> movieProductionList) {
        this.movieProductionList = movieProductionList;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.letv_loadding).showImageForEmptyUri(R.drawable.letv_loadding).showImageOnFail(R.drawable.letv_loadding)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    }

    @Override
    public int getCount() {
        return movieProductionList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a page belongs to a key only when they
        // are the same object.
        return view == object;
    }

    /**
     * Removes the view that instantiateItem added, since that view is the key object the pager
     * passes back.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 移除被回收的object
        ((ViewPager)container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position){

        // Inflated without a parent because it is added to the pager a few lines below.
        View contentView = layoutInflater.inflate(R.layout.item_movieproduction,null);

        ImageView img=(ImageView) contentView.findViewById(R.id.movieproduction_img);
        TextView name=(TextView) contentView.findViewById(R.id.movieproduction_name);
        // The product image address is first passed through Maths.MatchImgUrl before loading, and
        // it uses the same placeholder and cache settings as the movie posters.
        ImageLoader.getInstance().displayImage(Maths.MatchImgUrl(movieProductionList.get(position).getProductImg()),img,options);
        name.setText(movieProductionList.get(position).getProductName());

        // 将生成的view放入容器中
        ((ViewPager)container).addView(contentView);
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The product is read again at click time from the captured position, so it
                // reflects the list as it is when clicked.
                EALogger.i("temp", "ViewPager点击事件" + getItem(position).getProductName());

                // The product id goes into the link field and the whole object is passed as a
                // serializable extra under the key advs.
                Advertise advs = new Advertise();
                advs.setName(getItem(position).getProductName());
                advs.setLink(getItem(position).getProductID());
                Bundle bundle = new Bundle();
                bundle.putSerializable("advs", advs);
                //记录页面统计
                AgnesUtil.getInstance(mContext).reportClickEvent("A6-8");
                getAboutJump().intoActivity(ReactJSProductInfoActivity.class, bundle);
            }
        });
        return contentView;

    }

    /**
     * Fails with an index error for a position outside the list, just like the list itself.
     */
    public MovieProductBean getItem(int position) { return movieProductionList.get(position); }

    /**
     * Created on first click and then reused. The cast fails with ClassCastException if the
     * adapter was built with a context that is not a BaseActivity.
     */
    private AboutJump getAboutJump() {
        if (aboutJump == null) {
            aboutJump = new AboutJump(((BaseActivity) mContext));
        }
        return aboutJump;
    }
}
