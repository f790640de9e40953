/*
 * Shows a product's promotion entries, one name and ad text per row, in one of two layouts chosen
 * by the dialog flag passed at construction. In dialog mode, a row with a non-empty URL shows a
 * more arrow and opens that URL through the web-kit model when tapped. A row without a URL hides
 * the arrow and gets a listener that does nothing. Each inflated row carries its holder as its
 * tag, and a recycled row reuses it.
 */
package com.letv.letvshop.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.app.ModelManager;
import com.letv.letvshop.bean.entity.ProductHot_PromotionBase;
import com.letv.letvshop.util.TextTools;

import java.util.List;

/**
 * ProductPromotionAdapter : 商品详情-促销文案列表适配器
 */
public class ProductPromotionAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<ProductHot_PromotionBase> list;
    private Activity mContext;
    /**
     * Fixed for the adapter's lifetime, so recycled rows always come from the same layout.
     */
    private boolean	mDialog;

    public ProductPromotionAdapter(Activity context, List<ProductHot_PromotionBase> list, boolean dialog) {
        this.mContext = context;
        this.list = list;
        this.mDialog = dialog;
        layoutInflater = LayoutInflater.from(this.mContext);
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();

            // Only the dialog layout has the more image. In the list layout rightMoreImage stays
            // null, which is harmless because it is only read when mDialog is true.
            if (! mDialog) {
                convertView = layoutInflater.inflate(
                        R.layout.product_detail_promotion_list_item, null);
                holder.product_promotion_all = (LinearLayout) convertView.findViewById(R.id.product_promotion_all);
                holder.name = (TextView) convertView.findViewById(R.id.product_promotion_name);
                holder.content = (TextView) convertView.findViewById(R.id.product_promotion_detail);
                
            } else {
                convertView = layoutInflater.inflate(
                        R.layout.product_detail_promotiondialog_list_item, null);
                holder.product_promotion_all = (LinearLayout) convertView.findViewById(R.id.product_promotion_all);
                holder.name = (TextView) convertView.findViewById(R.id.product_promotion_name);
                holder.content = (TextView) convertView.findViewById(R.id.product_promotion_detail);
                holder.rightMoreImage = (ImageView) convertView.findViewById(R.id.product_promotion_more);
                
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());
        holder.content.setText(list.get(position).getAd());
        
        if (mDialog) {
        	// Captured as final so each listener opens the URL of the row it was bound for.
        	final String adUrl = list.get(position).getUrl();
        	if (TextTools.isNotNULL(adUrl)) {
        		holder.rightMoreImage.setVisibility(View.VISIBLE);
        		holder.product_promotion_all.setOnClickListener(new View.OnClickListener() {
        			
        			@Override
        			public void onClick(View v) {
        				ModelManager.getInstance().getWebKitModel().showWebPage(mContext, 10, adUrl);
        			}
        		});
        	} else {
        		// INVISIBLE keeps the arrow's space in the layout, so rows with and without a link
        		// line up the same way.
        		holder.rightMoreImage.setVisibility(View.INVISIBLE);
        		// The empty listener replaces any listener a recycled row carries from an earlier
        		// row with a URL, so a tap cannot open a link from another entry.
        		holder.product_promotion_all.setOnClickListener(new View.OnClickListener() {
        			
        			@Override
        			public void onClick(View v) {
        			}
        		});
        	}
        	
		} 
        return convertView;
    }

    public final class ViewHolder {
        private TextView name;
        private TextView content;
        private ImageView rightMoreImage;
        private LinearLayout product_promotion_all;
    }
}
