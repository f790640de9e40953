/*
 * Binds a list of comments into rows that show avatar, star rating, user name, comment text and
 * date. The constructor builds one DisplayImageOptions that every row's avatar load shares: a
 * loading placeholder, user_header for an empty or failed URI, RGB_565 decoding, memory and disk
 * caching and rounded corners of radius 80. getView inflates a row only when no view is given for
 * reuse, caches its views in a ViewHolder2 stored as the row's tag, and hides the parts and return
 * views on every bind.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.bean.entity.HeadCommentBean;
import com.letv.letvshop.util.Maths;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 商品详情页评论列表适配器
 */
public class ProductEvaluateAdapter extends BaseAdapter {
    /**
     * The caller's list is held by reference, so the adapter reads whatever it holds at each
     * getCount and getView.
     */
    private List<HeadCommentBean> list;
    private Activity mContext;
    private LayoutInflater layoutInflater;
    private DisplayImageOptions options;
    /**
     * Shared library singleton that every row uses for its avatar.
     */
    private ImageLoader imageLoader;

    public ProductEvaluateAdapter(Activity mContext, List<HeadCommentBean> list) {
        super();
        this.mContext = mContext;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.letv_loadding)
                        // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.user_header)
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .imageScaleType(
                        ImageScaleType.IN_SAMPLE_INT)
                        // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.user_header)
                        // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                        // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(true)
                .considerExifParams(true)
                        // 是否设置为圆角，弧度为多少
                .displayer(new RoundedBitmapDisplayer(80)).build();
        this.imageLoader = ImageLoader.getInstance();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            // Inflated without a parent, so the root's layout parameters from the XML are not
            // applied.
            convertView = layoutInflater.inflate(
                    R.layout.product_baskorder_list_item, null);
            holder = new ViewHolder2();
            holder.img = (ImageView) convertView
                    .findViewById(R.id.product_baskorder_avatar);
            holder.ratingBar = (RatingBar) convertView
                    .findViewById(R.id.product_baskorder_ratingBar);
            holder.name = (TextView) convertView
                    .findViewById(R.id.product_baskorder_name);
            holder.content = (TextView) convertView
                    .findViewById(R.id.product_baskorder_content);
            holder.parts = (TextView) convertView
                    .findViewById(R.id.product_baskorder_parts);
            holder.time = (TextView) convertView
                    .findViewById(R.id.product_baskorder_time);
            holder.return_txt = (TextView) convertView
                    .findViewById(R.id.product_baskorder_return);
            holder.return_layout = (LinearLayout) convertView
                    .findViewById(R.id.product_baskorder_return_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // Loading is asynchronous; a recycled view's avatar is replaced when the new image
        // arrives, with the loading drawable shown meanwhile.
        imageLoader.displayImage(
                list.get(position).getUserImg(), holder.img,
                options);
        // The score string is formatted by Maths.doubleStrFormat and then parsed; Float.parseFloat
        // throws NumberFormatException if the result is not a number.
        holder.ratingBar.setRating(Float.parseFloat(Maths.doubleStrFormat(list.get(
                position).getCommentScore())));
        holder.name.setText(list.get(position).getUserName());
        holder.content.setText(list.get(position).getCommentContent());
        // show only 2 lines of the comment
        holder.content.setMaxLines(2);
        // Text longer than two lines ends with an ellipsis.
        holder.content.setEllipsize(TextUtils.TruncateAt.END);
        holder.time.setText(list.get(position).getCommentDate());
        // Hidden on every bind, so a reused view never shows them.
        holder.parts.setVisibility(View.GONE);
        holder.return_txt.setVisibility(View.GONE);
        holder.return_layout.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when the row is first inflated.
     */
    public final class ViewHolder2 {
        private ImageView img;
        private RatingBar ratingBar;
        private TextView name;
        private TextView content;
        private TextView parts;
        private TextView return_txt;
        private TextView time;
        private LinearLayout return_layout;
    }

}
