/*
 * Binds a list of Shoptocart items to rows inflated from item_cartparts, each showing a product
 * image, name, sale price and a struck-through marked-up price. The constructor builds one set of
 * image-loading options that every row reuses. getCount reads the lists field, and getView looks
 * up the item at the row's position, so lists must be assigned before any row is drawn.
 */
package com.letv.letvshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.letvshop.util.CommonUtil;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.Shoptocart;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 加入购物车适配器
 *
 */
public class AddcaetbuyAdapter extends BaseAdapter {
    int count = 0;
    Context context;

    public AddcaetbuyAdapter(Context context) {
        this.context = context;
        // Every image load uses the letv_loadding drawable while loading, for an empty URL and on
        // failure. Images are cached in memory and on disk, fade in over 300 ms, and are decoded
        // as RGB_565 with integer subsampling.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.letv_loadding)
                .showImageForEmptyUri(R.drawable.letv_loadding)
                .showImageOnFail(R.drawable.letv_loadding)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))//
                .bitmapConfig(Bitmap.Config.RGB_565)//
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    /**
     * Private, so it is the only writer of lists inside this class. It stores the caller's list
     * reference and does not call notifyDataSetChanged itself.
     */
    private void notify(List<Shoptocart> lists) {
        this.lists = lists;
    }

    List<Shoptocart> lists;

    /**
     * Row count comes straight from lists; a list that has not been set yet counts as empty.
     */
    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    /**
     * Returns the position itself, not the Shoptocart at that position, so a caller that wants the
     * item must index lists directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row most recently built by getView; it is shared across calls but only used as
     * scratch within a single call.
     */
    private View preshellItem;// 定义一个view

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. There is no view holder, so every call repeats the
        // findViewById lookups below.
        if (convertView != null) {// 把传来的view付给一个自定义的view
            preshellItem = convertView;
        } else {// 如果没有view就new一个view

            preshellItem = View.inflate(context, R.layout.item_cartparts, null);
        }
        Shoptocart shops = lists.get(position);
        TextView cartpartsText01 = (TextView) preshellItem
                .findViewById(R.id.cartpartsText01);
        TextView cartpartsText02 = (TextView) preshellItem
                .findViewById(R.id.cartpartsText02);
        TextView cartpartsText03 = (TextView) preshellItem
                .findViewById(R.id.cartpartsText03);

        ImageView cartpartsImage = (ImageView) preshellItem
                .findViewById(R.id.cartpartsImage);
        Button icobut = (Button) preshellItem.findViewById(R.id.icobut);
        ImageLoader imageloadler = ImageLoader.getInstance();
        // CommonUtil.getImageUrl turns the item's image source into the URL that is loaded with
        // the shared options.
        imageloadler.displayImage(
                CommonUtil.getImageUrl(shops.getImageSrc()),
                cartpartsImage, options);
        cartpartsText01.setText(shops.getProductName());
        // Both price lines put the cartrmb string resource in front of the raw price value by
        // plain string concatenation.
        cartpartsText02.setText(context.getString(R.string.cartrmb)
                + shops.getSalePrice());
        cartpartsText03.setText(context.getString(R.string.cartrmb)
                + shops.getPriceMarkUpPrice());
        /**
         * 原价加个中间线
         */
        cartpartsText03.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        return preshellItem;
    }

    /********************** 异步网络请求图片 **************************/
    private DisplayImageOptions options;// 异步网络请求图片定义变量
}
