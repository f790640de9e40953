/*
 * Bottom slip dialog that lists the product's hot promotions under a fixed title and has a close
 * icon. The list is read from the ProductModel singleton when onCreate builds the views, so that
 * data must be loaded before the dialog is first shown.
 */
package com.letv.letvshop.view.slipDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.adapter.ProductPromotionAdapter;
import com.letv.letvshop.model.product_model.ProductModel;

/**
 * 促销活动列表
 */
public class PromotionDialog extends BaseSlipDialog
{
    /**
     * Kept because the promotion adapter is built with the Activity rather than the plain Context
     * the base class receives.
     */
    private Activity mActivity = null;

    public PromotionDialog(Activity activity)
    {
        super(activity);
        mActivity = activity;
    }

    @Override
    public View getLayout()
    {
        return getLayoutInflater().inflate(R.layout.product_promotion_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TextView tv = (TextView) findViewById(R.id.dialog_title);
        tv.setText(R.string.product_detail_promotion_title);

        ImageView cancelImageView = (ImageView) findViewById(R.id.cancel_image);
        cancelImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // cancel() rather than dismiss(), so any cancel listener set on the dialog also
                // runs when it closes.
                cancel();
            }
        });

        ListView promotionListView = (ListView) findViewById(R.id.promotion_dialog_list);

        promotionListView.setAdapter(new ProductPromotionAdapter(mActivity, ProductModel
                .getInstance().getSpu_HotPromotionList(), true));
    }
}
