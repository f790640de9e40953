/*
 * RecyclerView adapter for Zalvozo product rows. Each row loads an image with Glide, shows the
 * cart text and price, strikes through an original price when there is one, and picks the cart
 * icon from the item's click flag. Click listeners and tags come from each entity, so the adapter
 * handles no clicks itself. addList and updateList change the data without notifying the
 * RecyclerView, so callers are responsible for triggering a refresh.
 */
package com.lecloud.interact.module.part.Zalvozo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lecloud.interact.module.part.Zalvozo.entity.ZalvozoItemEntity;
import com.lecloud.interactsdk.R;

import java.util.ArrayList;
import java.util.List;

public class ZalvoZoOperatingAdapter extends RecyclerView.Adapter<ZalvoZoOperatingAdapter.ItemViewHolder> {

    private Context context;

    /**
     * Elements are copied in by addList and updateList, so later changes to a caller's list do not
     * show here.
     */
    private List<ZalvozoItemEntity> itemEntities = new ArrayList<>();

    public ZalvoZoOperatingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the end and keeps duplicates; a null list throws.
     */
    public void addList(List<ZalvozoItemEntity> itemEntities) {
        this.itemEntities.addAll(itemEntities);
    }

    @Override
    public int getItemCount() {
        return itemEntities.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Uses the context given at construction rather than the parent's.
        holder.bindView(context, itemEntities.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.interactive_zalvozo_item_layout, parent, false);
        return new ItemViewHolder(itemLayout);
    }

    /**
     * Replaces the contents in place and keeps the same list object.
     */
    public void updateList(List<ZalvozoItemEntity> itemEntities) {
        this.itemEntities.clear();
        this.itemEntities.addAll(itemEntities);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private View itemLayout;
        private ImageView zalvozoItemImage;
        private ImageView zalvozoCarButton;
        private TextView zalvozoCarText;
        private TextView zalvozoItemPrice;
        private TextView zalvozoCarOriginalPrice;

        /**
         * Child views are looked up once here, so binding a recycled row does no searching.
         */
        public ItemViewHolder(View itemLayout) {
            super(itemLayout);
            this.itemLayout = itemLayout;
            this.zalvozoItemImage = (ImageView) itemLayout.findViewById(R.id.zalvozo_item_image);
            this.zalvozoCarButton = (ImageView) itemLayout.findViewById(R.id.zalvozo_item_car_button);
            this.zalvozoCarText = (TextView) itemLayout.findViewById(R.id.zalvozo_item_car_text);
            this.zalvozoItemPrice = (TextView) itemLayout.findViewById(R.id.zalvozo_item_car_price);
            this.zalvozoCarOriginalPrice = (TextView)itemLayout.findViewById(R.id.zalvozo_item_car_original_price);
        }

        public void bindView(Context context, ZalvozoItemEntity itemEntity) {
            // Glide loads asynchronously and cancels any earlier load into this recycled
            // ImageView.
            Glide.with(context).load(itemEntity.getZalvozoItemImageUrl()).into(this.zalvozoItemImage);
            this.zalvozoCarText.setText(itemEntity.getZalvozoCarText());
            // A null or empty original price means there is no discount to show.
            if(itemEntity.getZalvozoCarOriginalPriceText() != null && !itemEntity.getZalvozoCarOriginalPriceText().equals("")) {
                this.zalvozoItemPrice.setText(itemEntity.getZalvozoItemPriceText());
                this.zalvozoCarOriginalPrice.setText(itemEntity.getZalvozoCarOriginalPriceText());
                // setFlags replaces all paint flags, leaving only strike-through and anti-aliasing
                // set.
                this.zalvozoCarOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            } else{
                this.zalvozoItemPrice.setText( itemEntity.getZalvozoItemPriceText());
                // Clearing matters because rows are recycled and would otherwise keep a previous
                // item's original price.
                this.zalvozoCarOriginalPrice.setText("");
            }
            // A null click flag counts as not selected.
            if (Boolean.TRUE.equals(itemEntity.getClick())) {
                this.zalvozoCarButton.setImageResource(R.drawable.interactive_zalvozo_item_car_select);
            } else {
                this.zalvozoCarButton.setImageResource(R.drawable.interactive_zalvozo_item_car);
            }

            // Both views get the same tag, so a shared listener can find its item from the clicked
            // view.
            this.zalvozoCarButton.setTag(itemEntity.getItemTag());
            this.zalvozoCarButton.setOnClickListener(itemEntity.getCarClick());
            this.itemLayout.setTag(itemEntity.getItemTag());
            this.itemLayout.setOnClickListener(itemEntity.getItemClick());
        }
    }
}
