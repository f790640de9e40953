/*
 * RecyclerView adapter that shows one row per sticker option, loading the middle image of its icon
 * url with Glide and showing the price as text. Every row's layout is tagged with its
 * StickerItemEntity and shares one click listener, so the listener reads the chosen sticker from
 * the clicked view's tag. ItemViewHolder also implements the drag contract: it hides its icon
 * while selected, shows it again when cleared, and exposes the icon's drawing cache, its screen
 * position, the big image url and the bound entity. addList and updateList change the data without
 * notifying the RecyclerView, so callers must call a notify method afterwards.
 */
package com.lecloud.interact.module.part.sticker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lecloud.interact.module.part.sticker.entity.StickerItemEntity;
import com.lecloud.interact.module.part.sticker.helper.ItemTouchHelperViewHolder;
import com.lecloud.interactsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 贴纸列表适配器
 */
public class StickerControlAdapter extends RecyclerView.Adapter<StickerControlAdapter.ItemViewHolder> {

    private Context context;
    private List<StickerItemEntity> mStickerItems = new ArrayList<>();
    private View.OnClickListener onClickListener;

    public StickerControlAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.onClickListener = clickListener;
    }

    /**
     * Appends in order and keeps duplicates; nothing is redrawn until the caller notifies the
     * adapter.
     */
    public void addList(List<StickerItemEntity> stickerItems) {
        mStickerItems.addAll(stickerItems);
    }

    @Override
    public int getItemCount() {
        return mStickerItems.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.bindView(context, mStickerItems.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches row views itself; the parent is
        // passed only so the layout params resolve.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.le_sidebar_sticker_item_layout, parent, false), onClickListener);
    }

    /**
     * Clears and refills the same list instance. If the adapter's own list is passed in, clear
     * empties it first and the result is empty.
     */
    public void updateList(List<StickerItemEntity> stickerItems) {
        mStickerItems.clear();
        mStickerItems.addAll(stickerItems);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public final ImageView item_img;
        public final TextView item_tv;
        public final LinearLayout itemLayout;
        private View.OnClickListener onClickListener;
        private StickerItemEntity contentEntity;

        public ItemViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.itemLayout);
            item_img = (ImageView) itemView.findViewById(R.id.item_img);
            item_tv = (TextView) itemView.findViewById(R.id.item_tv);
            this.onClickListener = clickListener;
        }

        public void bindView(Context context, StickerItemEntity stickerItemEntity) {
            this.contentEntity = stickerItemEntity;
            // The list shows the middle of the three comma-separated urls; the big one is used for
            // the dragged sticker.
            String url = getInImage(stickerItemEntity.getStickerIconUrl());
            // Loading with the application context ties the request to the app rather than to an
            // activity's lifecycle.
            Glide.with(context.getApplicationContext()).load(url).into(item_img);
            item_tv.setText(stickerItemEntity.getOptionsPrice());
            // The entity rides on the tag so the shared click listener can tell which sticker was
            // tapped.
            itemLayout.setTag(stickerItemEntity);
            itemLayout.setOnClickListener(onClickListener);
        }

        // The icon url holds "small,in,big" image urls separated by commas
        public static String getSmallImage(String url) {
            // With limit 3, "a,b,c,d" gives ["a", "b", "c,d"], so the last part keeps any further
            // commas. A url with fewer than three parts makes the index-1 or index-2 helpers throw
            // ArrayIndexOutOfBoundsException.
            String[] split = url.split(",", 3);
            return split[0];
        }

        public static String getInImage(String url) {
            String[] split = url.split(",", 3);
            return split[1];
        }

        public static String getBigImage(String url) {
            String[] split = url.split(",", 3);
            return split[2];
        }

        @Override
        public void onItemSelected() {
            item_img.setVisibility(View.GONE);
        }

        @Override
        public void onItemClear() {
            item_img.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap getBitmap() {
            // Builds the drawing cache and returns it, which captures what the ImageView currently
            // shows.
            item_img.buildDrawingCache();
            return item_img.getDrawingCache();
        }

        @Override
        public int[] getWeizhi() {
            // getLocationOnScreen fills index 0 with x and index 1 with y, both in screen pixels.
            int location[] = new int[2];
            item_img.getLocationOnScreen(location);
            return location;
        }

        @Override
        public String getBitmapUrl() {
            // contentEntity is set only in bindView, so this needs a bound holder.
            return getBigImage(contentEntity.getStickerIconUrl());
        }

        @Override
        public StickerItemEntity getEntity() {
            return contentEntity;
        }

    }
}
