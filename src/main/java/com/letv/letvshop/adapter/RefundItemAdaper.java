/*
 * Feeds the after-sales item list, one row per MarketItemBean, each showing the product image,
 * formatted final price and name, an apply button, and a strip of contained items when the bean
 * carries any. The owning screen supplies the items through setData and the order id through
 * setOrderId. getView reads both on every bind, and an apply click sends the order id, row
 * position and bean to ApplyDetailActivity. Rows are recycled through a holder kept in the view
 * tag, so every visual property set in one branch is set again in the other.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.ApplyDetailActivity;
import com.letv.letvshop.bean.entity.MarketItemBean;
import com.letv.letvshop.bean.entity.SuiteItemBean;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.Maths;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class RefundItemAdaper extends BaseAdapter {
    /**
     * Kept as an Activity because it is handed to AboutJump to open the apply screen, and is also
     * used for resources and for inflating contained-item rows.
     */
    private Activity mContext;
    private LayoutInflater layoutInflater;
    /**
     * Starts empty, so getCount returns 0 and getView is never asked for a row before setData is
     * called.
     */
    private List<MarketItemBean> marketBeans = new ArrayList<MarketItemBean>();

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Read inside the click listener when the click happens, not when the row is bound, so a row
     * bound before setOrderId still sends the latest value.
     */
    private String orderId;

    public RefundItemAdaper(Activity mContext) {
        this.mContext = mContext;
        this.layoutInflater = LayoutInflater.from(this.mContext);
        // **初始化ImageLoader参数
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.letv_loadding)
                .showImageForEmptyUri(R.drawable.letv_loadding)
                .showImageOnFail(R.drawable.letv_loadding).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        // Shared Universal Image Loader singleton. The options above show the loading drawable
        // while loading, for an empty URI and on failure, cache in memory and on disk, and decode
        // as RGB_565 with integer downsampling, which uses 2 bytes per pixel instead of 4.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return marketBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return marketBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Stores the caller's list by reference without calling notifyDataSetChanged, so the caller
     * refreshes the list view itself after this call.
     */
    public void setData(List<MarketItemBean> marketBeans) {
        this.marketBeans = marketBeans;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder2 holder2;
        if (convertView == null) {
            // Inflated without a parent. The padding below is applied only here because a recycled
            // row keeps its padding. The bottom padding is 0.
            convertView = layoutInflater.inflate(
                    R.layout.aftersales_product_item, null);
            holder2 = new ViewHolder2();

            int padding_top = (int) mContext.getResources().getDimension(
                    R.dimen.refund_14_18);
            int padding_left = (int) mContext.getResources().getDimension(
                    R.dimen.aftersales_16);
            int padding_right = (int) mContext.getResources().getDimension(
                    R.dimen.aftersales_16);
            convertView.setPadding(padding_left, padding_top, padding_right, 0);

            holder2.image = (ImageView) convertView
                    .findViewById(R.id.aftersales_productIm);
            holder2.spu = (TextView) convertView
                    .findViewById(R.id.aftersales_product_item_spu);
            holder2.name = (TextView) convertView
                    .findViewById(R.id.product_name_tv);
            holder2.price = (TextView) convertView
                    .findViewById(R.id.product_price_tv);
            holder2.apply = (Button) convertView
                    .findViewById(R.id.apply_aftersales_btn);
            holder2.virtual_product = (LinearLayout) convertView
                    .findViewById(R.id.virtual_product_ly);
            holder2.virtual = (LinearLayout) convertView
                    .findViewById(R.id.virual_item_ly);
            convertView.setTag(holder2);
        } else {
            holder2 = (ViewHolder2) convertView.getTag();
        }
        final MarketItemBean marketItemBean = marketBeans.get(position);

        // Loads asynchronously, showing the loading drawable until the image for this bean's URI
        // is ready.
        imageLoader.displayImage(marketItemBean.getProductImg(), holder2.image,
                options);

        holder2.price.setText(Maths.doubleStrFormat(marketItemBean.getFinalPrice()));

        // "0" marks a single item and any other value takes the suite branch. A single item shows
        // the apply button only when isVirtual is exactly "0"; null or any other value hides it.
        if (marketItemBean.getIsSuite().equals("0")) { // 0 单品
            holder2.name.setText(marketItemBean.getProductName());
            if (marketItemBean.getIsVirtual() != null && marketItemBean.getIsVirtual().equals("0")) { //如果是实体品
                holder2.apply.setVisibility(View.VISIBLE);
            } else {
                holder2.apply.setVisibility(View.GONE);
            }
        } else { //1 套装
            // Suite names get the refund_spu string as a prefix and go through Maths.setTextParams
            // instead of setText.
            String suiteString = mContext.getString(R.string.refund_spu) + marketItemBean.getProductName();
            Maths.setTextParams(holder2.name, suiteString, this.mContext);
            holder2.apply.setVisibility(View.VISIBLE);
        }
        // Whether the button can be pressed depends only on a non-empty refund icon list. This is
        // separate from its visibility above, so a hidden button can still be enabled.
        if (marketItemBean.getRefundIconBean() != null && marketItemBean.getRefundIconBean().size() > 0) {
            holder2.apply.setBackgroundResource(R.drawable.gray_shape_normal);
            holder2.apply.setTextColor(mContext.getResources().getColor(R.color.gray_666));
            holder2.apply.setEnabled(true);
            holder2.apply.setFocusable(true);
            holder2.apply.setTag(position);
            // A new listener replaces the one from the row's earlier use. It captures this bind's
            // position and bean, so a click acts on the item currently shown.
            holder2.apply.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putString("orderId", orderId);
                    // The bean travels as a Serializable extra, so the receiving screen gets a
                    // copy, not this list's object.
                    bundle.putSerializable("marketItemBean", marketItemBean);
                    new AboutJump(mContext).intoActivity(ApplyDetailActivity.class, bundle);
                }
            });
        } else {
            // A disabled button delivers no clicks, so the listener left from an earlier bind of
            // this recycled button cannot fire.
            holder2.apply.setEnabled(false);
            holder2.apply.setFocusable(false);
            holder2.apply.setTextColor(mContext.getResources().getColor(R.color.gray_c));
            holder2.apply.setBackgroundResource(R.drawable.shape_gray_normal);
        }

        if (marketItemBean.getSuiteItemBeans() != null && marketItemBean.getSuiteItemBeans().size() > 0) {
            holder2.virtual_product.setVisibility(View.VISIBLE);
            // The recycled container still holds the previous row's children. Without this call
            // they would pile up. For example, a bean with 3 suite items ends with exactly 3 child
            // rows on each bind.
            holder2.virtual.removeAllViews();
            for (int i = 0; i < marketItemBean.getSuiteItemBeans().size(); i++) {
                SuiteItemBean itemBean = marketItemBean.getSuiteItemBeans().get(i);
                // A new child row is inflated for every contained item on every bind; child rows
                // are not reused.
                View view = LinearLayout.inflate(mContext, R.layout.item_aftersales_containitem, null);
                ImageView image = (ImageView) view.findViewById(R.id.containitem_image);
                TextView name = (TextView) view.findViewById(R.id.containitem_name);
                imageLoader.displayImage(itemBean.getProductImg(), image, options);
                name.setText(itemBean.getProductName());
                holder2.virtual.addView(view);
            }
        } else {
            holder2.virtual_product.setVisibility(View.GONE);
            holder2.virtual.removeAllViews();
        }
        return convertView;
    }

    /**
     * Caches the view lookups of one inflated row so recycled rows skip findViewById.
     */
    private final class ViewHolder2 {
        private ImageView image;
        private TextView spu;
        private TextView price;
        private TextView name;
        private Button apply;
        private LinearLayout virtual_product;
        private LinearLayout virtual;
    }

}
