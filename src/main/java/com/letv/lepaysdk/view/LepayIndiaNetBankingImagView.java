package com.letv.lepaysdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.letv.lepaysdk.utils.AsyncCallBack;
import com.letv.lepaysdk.utils.AsyncUtils;
import com.letv.lepaysdk.utils.NetworkUtils;
import com.letv.lepaysdk.utils.ResourceUtil;

/**
 * A bank's (or wallet's) logo on the India cashier, which can be the selected one.
 */
public class LepayIndiaNetBankingImagView extends ImageView {

    private boolean isSelect;

    public LepayIndiaNetBankingImagView(Context context) {
        super(context);
    }

    public LepayIndiaNetBankingImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The "more banks" slot: shows the more icon until a bank is put there. */
    public void init() {
        setImageResource(ResourceUtil.getDrawableId(getContext(), "lepay_icon_more"));
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
        setSelected(select);
        setAlpha(select ? 1F : 0.4F);
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    /** Loads the logo in the background. */
    public void setImageViewUrl(final String url) {
        AsyncUtils.execute(new AsyncCallBack<Bitmap>() {
            @Override
            public Bitmap loadData() {
                return NetworkUtils.loadImage(url, getContext());
            }

            @Override
            public void onSuccess(Bitmap result) {
                if (result != null) {
                    setImageBitmap(result);
                }
            }
        });
    }
}
