/*
 * Feeds the after-sales query list, one row per MarketQueryBean. Each row shows the refund id,
 * product image and name, a colored badge for the refund type, a status text chosen from the
 * refund status code, an optional logistics button and a strip of contained items. getView maps
 * each bean onto a recycled row through a holder kept in the view tag. Tapping a row opens
 * AfterSalesDetailActivity with the refund id. The button opens LogisticsActivity only for status
 * "120". Contained items are reordered so physical items come before virtual ones.
 */
package com.letv.letvshop.adapter;

import android.annotation.SuppressLint;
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
import com.letv.letvshop.activity.AfterSalesDetailActivity;
import com.letv.letvshop.activity.LogisticsActivity;
import com.letv.letvshop.bean.entity.MarketQueryBean;
import com.letv.letvshop.bean.entity.SuiteItemBean;
import com.letv.letvshop.util.AboutJump;
import com.letv.letvshop.util.Maths;
import com.letv.letvshop.util.TextTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class RefundQueryAdaper extends BaseAdapter {
    /**
     * Kept as an Activity because AboutJump starts both detail screens from it; also used for
     * strings, colors and inflating.
     */
    private Activity mContext;
    private LayoutInflater layoutInflater;
    /**
     * The caller's list, held by reference. getCount reads its size on every call, so the caller
     * can change the list and then call notifyDataSetChanged.
     */
    private ArrayList<MarketQueryBean> marketBeans;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public RefundQueryAdaper(Activity mContext, ArrayList<MarketQueryBean> marketBeans) {
        this.mContext = mContext;
        this.marketBeans = marketBeans;
        layoutInflater = LayoutInflater.from(this.mContext);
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
        // as RGB_565 with integer downsampling.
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
     * The lint warning is suppressed because the row is inflated with a null parent.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder2 holder2;
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.refund_query_item_layout, null);
            holder2 = new ViewHolder2();
            holder2.status = (TextView) convertView
                    .findViewById(R.id.refund_query_item_status);
            holder2.orderid = (TextView) convertView
                    .findViewById(R.id.refund_query_item_orderid);
            holder2.view = convertView
                    .findViewById(R.id.aftersales_product);

            // The product block gets full width, wrapped height and zero margins. This is set only
            // at inflation because a recycled row keeps its layout params.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            holder2.view.setLayoutParams(layoutParams);
            holder2.image = (ImageView) convertView
                    .findViewById(R.id.aftersales_productIm);
            holder2.next_image = (ImageView) convertView.findViewById(R.id.aftersales_product_item_next_image);
            holder2.after_status = (TextView) convertView
                    .findViewById(R.id.aftersales_product_item_status);
            holder2.spu = (TextView) convertView
                    .findViewById(R.id.aftersales_product_item_spu);
            holder2.name = (TextView) convertView
                    .findViewById(R.id.product_name_tv);
            holder2.price = (LinearLayout) convertView
                    .findViewById(R.id.aftersales_price_ly);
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

        // Set on every bind, so each row hides the price block and shows the arrow whatever state
        // it was recycled from.
        holder2.price.setVisibility(View.GONE);
        holder2.next_image.setVisibility(View.VISIBLE);


        final MarketQueryBean marketBean = marketBeans.get(position);
        // This view shows the refund id, not the order id.
        holder2.orderid.setText(marketBean.getRefundId());
        imageLoader.displayImage(marketBean.getProductImg(), holder2.image,
                options);

        // "2", "3" and "4" give the repair, return or exchange text with a blue, red or orange
        // background. Any other non-empty value, such as "1", keeps the badge visible and leaves
        // its text and background as they were on the row's earlier use.
        if (TextTools.isNotNULL(marketBean.getRefundType())) {
            holder2.after_status.setVisibility(View.VISIBLE);
            switch (marketBean.getRefundType()) {// 1 正常 2 维修 3 退货 4 换货
                case "2":
                    holder2.after_status.setText(mContext.getString(R.string.refund_query_repair));
                    holder2.after_status
                            .setBackgroundResource(R.drawable.blue_corners_bg);
                    break;
                case "3":
                    holder2.after_status.setText(mContext.getString(R.string.refund_query_return));
                    holder2.after_status
                            .setBackgroundResource(R.drawable.red_corners_bg);
                    break;
                case "4":
                    holder2.after_status.setText(mContext.getString(R.string.refund_query_exchange));
                    holder2.after_status
                            .setBackgroundResource(R.drawable.orange_corners_bg);
                    break;
                default:
                    break;
            }
        } else {
            holder2.after_status.setVisibility(View.GONE);
        }

        // Each matched status sets the status text and decides the button. For example, "500"
        // shows the in-progress text and hides the button. A code that matches no case, such as
        // "150", changes neither the status text nor the button, so both keep their state from the
        // earlier bind.
        if (TextTools.isNotNULL(marketBean.getRefundStatus())) {
            holder2.status.setVisibility(View.VISIBLE);
            switch (marketBean.getRefundStatus()) {
                case "0":
                case "100":
                    holder2.status.setText(mContext
                            .getString(R.string.refund_query_status_audit));
                    holder2.apply.setVisibility(View.GONE);
                    break;
                case "120":// 待寄出
                    holder2.status.setText(mContext
                            .getString(R.string.refund_query_status_handleing));
                    // For status "120", product types "1" and "5" get no button. An empty type or
                    // any other value shows the logistics button.
                    if (TextTools.isNotNULL(marketBean.getProductType())
                            && (marketBean.getProductType().equals("1") || marketBean.getProductType().equals("5"))) {
                        holder2.apply.setVisibility(View.GONE);
                    } else {
                        holder2.apply.setFocusable(true);
                        holder2.apply.setTag(position);
                        holder2.apply.setVisibility(View.VISIBLE);
                        holder2.apply.setText(mContext.getString(R.string.refund_query_logistics));
                        // getIsLogistic is dereferenced here, so it must be non-null whenever this
                        // branch is reached. "1" disables the button and grays it with gray_c and
                        // the f4 shape. Any other value enables it with gray_666 and the plain
                        // gray shape.
                        if (marketBean.getIsLogistic().equals("1")) {//是否有物流信息
                            holder2.apply.setEnabled(false);
                            holder2.apply.setTextColor(mContext
                                    .getResources().getColor(R.color.gray_c));
                            holder2.apply
                                    .setBackgroundResource(R.drawable.product_details_gray_f4_btn_shape_normal);
                        } else {
                            holder2.apply.setEnabled(true);
                            holder2.apply.setTextColor(mContext
                                    .getResources().getColor(R.color.gray_666));
                            holder2.apply
                                    .setBackgroundResource(R.drawable.product_details_gray_btn_shape_normal);
                        }
                    }
                    break;
                case "200":
                case "250":
                case "260":
                case "270":
                case "300":
                case "400":
                    holder2.status.setText(mContext
                            .getString(R.string.refund_query_status_handleing));
                    holder2.apply.setVisibility(View.GONE);
                    break;
                case "500":
                case "800":
                case "900":
                    holder2.status.setText(mContext
                            .getString(R.string.refund_query_status_ing));
                    holder2.apply.setVisibility(View.GONE);
                    break;
                case "600":// 退货/换货被拒绝
                    holder2.status.setText(mContext
                            .getString(R.string.refund_query_status_reject));
                    holder2.apply.setVisibility(View.GONE);
                    break;
                case "700":// 退款单已取消/退货
                    holder2.status.setText(mContext
                            .getString(R.string.refund_query_status_cancel));
                    holder2.apply.setVisibility(View.GONE);
                    break;
                // For "1000" the text depends on refundType, which may be null; a null or
                // unmatched type leaves the status text from earlier use.
                case "1000":// 退款单已完成
                    holder2.apply.setVisibility(View.GONE);
                    switch (String.valueOf(marketBean.getRefundType())) {// 1 正常 2 维修 3 退货 4 换货
                        case "2":
                            holder2.status.setText(mContext.getString(R.string.refund_query_repair_success));
                            break;
                        case "3":
                            holder2.status.setText(mContext
                                    .getString(R.string.refund_query_status_repair_success));
                            break;
                        case "4":
                            holder2.status.setText(mContext
                                    .getString(R.string.refund_query_exchange_success));
                            break;
                        default:
                            break;
                    }
                    break;
            }
        } else {
            // With no status, both the status text and the button are hidden.
            holder2.status.setVisibility(View.GONE);
            holder2.apply.setVisibility(View.GONE);
        }
        // Cleared first so the earlier text never shows through; both branches below set it again.
        holder2.name.setText("");
        // getIsSuite is dereferenced and must be non-null. "0" shows the plain name; any other
        // value adds the refund_spu prefix and goes through Maths.setTextParams.
        if (marketBean.getIsSuite().equals("0")) { //0 单品  1 套装
            holder2.name.setText(marketBean.getProductName());
        } else {
            String suiteString = mContext.getString(R.string.refund_spu)
                    + marketBean.getProductName();
            Maths.setTextParams(holder2.name, suiteString, this.mContext);
        }

        // A new listener replaces the one from the row's earlier use. It reads marketBeans at the
        // captured position when clicked, so it follows the list's content at click time rather
        // than the bean captured for this bind.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("refundid", marketBeans.get(position)
                        .getRefundId());
                new AboutJump(mContext).intoActivity(
                        AfterSalesDetailActivity.class, bundle);
            }
        });
        // The listener is attached for every status, but only "120" opens LogisticsActivity, with
        // the row position, refund id and order id. Every other matched status hides the button,
        // and a disabled button ("1" logistics flag) delivers no click.
        holder2.apply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The status is read again at click time from the captured bean.
                switch (marketBean.getRefundStatus()) {
                    case "120":
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putString("refundId", marketBean.getRefundId());
                        bundle.putString("orderId", marketBean.getOrderId());
                        new AboutJump(mContext).intoActivity(LogisticsActivity.class, bundle);
                        break;
                    default:
                        break;
                }

            }
        });

        // Contained items are split by isVirtual: "0" counts as physical and anything else as
        // virtual. Physical items are added first, each group in its original order. For example,
        // [V1, P1, V2] is shown as P1, V1, V2. Each item's isVirtual must be non-null.
        if (marketBean.getSuiteItemBean() != null && marketBean.getSuiteItemBean().size() > 0) {
            holder2.virtual_product.setVisibility(View.VISIBLE);
            // The recycled container still holds the children from the earlier bind; clearing it
            // keeps them from piling up.
            holder2.virtual.removeAllViews();
            List<SuiteItemBean> single = new ArrayList<>();
            List<SuiteItemBean> virtual = new ArrayList<>();
            for (int i = 0; i < marketBean.getSuiteItemBean().size(); i++) {//分离出实物 虚拟品
                if (marketBean.getSuiteItemBean().get(i).getIsVirtual().equals("0")) {//实物
                    single.add(marketBean.getSuiteItemBean().get(i));
                } else {
                    virtual.add(marketBean.getSuiteItemBean().get(i));
                }
            }
            for (int i = 0; i < single.size(); i++) {
                addView(single.get(i), holder2.virtual);
            }

            for (int i = 0; i < virtual.size(); i++) {
                addView(virtual.get(i), holder2.virtual);
            }
        } else {
            // Hidden and cleared so a recycled row shows no leftover contained items.
            holder2.virtual_product.setVisibility(View.GONE);
            holder2.virtual.removeAllViews();
        }

        return convertView;
    }

    /**
     * Inflates a new child row for one contained item, starts its image load, sets its name and
     * appends it to the given container. Appending preserves the order of the calls. The parameter
     * named virtual is the container for both physical and virtual items.
     */
    private void addView(SuiteItemBean itemBean, LinearLayout virtual) {
        LinearLayout recommen_layout = (LinearLayout) LinearLayout.inflate(mContext, R.layout.item_aftersales_containitem, null);
        ImageView image = (ImageView) recommen_layout.findViewById(R.id.containitem_image);
        TextView name = (TextView) recommen_layout.findViewById(R.id.containitem_name);
        imageLoader.displayImage(itemBean.getProductImg(), image, options);
        name.setText(itemBean.getProductName());
        virtual.addView(recommen_layout);
    }

    /**
     * Caches the view lookups of one inflated row so recycled rows skip findViewById.
     */
    private final class ViewHolder2 {
        private View view;
        private ImageView image;
        private ImageView next_image;
        private TextView after_status;
        private TextView spu;
        private TextView orderid;
        private TextView status;
        private LinearLayout price;
        private TextView name;
        private Button apply;
        private LinearLayout virtual_product;
        private LinearLayout virtual;
    }

}
