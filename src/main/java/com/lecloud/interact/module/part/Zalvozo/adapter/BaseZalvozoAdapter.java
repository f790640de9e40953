/*
 * Abstract sidebar adapter base for the Zalvozo panel: it holds the item list and a count
 * TextView, and leaves the cart, display and operation actions to subclasses. setTextView has to
 * be called before setMallNum, which posts its update through that view.
 */
package com.lecloud.interact.module.part.Zalvozo.adapter;

import android.widget.TextView;

import com.lecloud.interact.module.base.adapter.BaseSidebarAdapter;
import com.lecloud.interact.module.part.Zalvozo.entity.ZalvozoItemEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseZalvozoAdapter extends BaseSidebarAdapter {

    private TextView textView;

    private List<ZalvozoItemEntity> itemEntities = new ArrayList<>();

    public abstract void clickMallCar();

    public abstract void openDisplay();

    public abstract void openOperation();

    public List<ZalvozoItemEntity> getItemEntities() {
        return itemEntities;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show here.
     */
    public void setItemEntities(List<ZalvozoItemEntity> itemEntities) {
        this.itemEntities = itemEntities;
    }

    public void setMallNum(final String productsNum){
        // Posting queues the text change on the view's UI thread, so callers need not be on it.
        textView.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty count leaves the previous text as it was.
                if(textView != null && productsNum != null && productsNum.length() > 0)
                    textView.setText(productsNum);
            }
        });
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
