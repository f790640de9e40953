package com.lecloud.interact.module.part.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lecloud.interact.module.base.ISidebarView;
import com.lecloud.interact.module.box.widget.InteractItemLayout;
import com.lecloud.interact.module.part.sticker.adapter.BaseStickerAdapter;
import com.lecloud.interact.module.part.sticker.adapter.StickerControlAdapter;
import com.lecloud.interact.module.part.sticker.entity.StickerItemEntity;
import com.lecloud.interact.module.part.sticker.helper.LeItemTouchHelper;
import com.lecloud.interact.module.part.sticker.helper.SimpleItemTouchHelperCallback;
import com.lecloud.interact.module.part.sticker.listener.StickerListener;
import com.lecloud.interactsdk.R;
import com.melrevia.common.utils.Tools;

/**
 * Sticker panel of the live room sidebar. Closed it shows the sticker entry; open it lists the
 * stickers: drag one onto the room, or tap it, to send it there through the adapter.
 */
public class SidebarInteractionStickerView extends InteractItemLayout
        implements ISidebarView, StickerListener, View.OnClickListener {

    private final FrameLayout room;
    private BaseStickerAdapter adapter;
    private StickerControlAdapter controlAdapter;
    private SimpleItemTouchHelperCallback touchCallback;
    private TextView titleText;
    private TextView priceText;
    private TextView rechargeText;
    private View displayLayout;

    public static int dp2px(int dp) {
        return Tools.dipToPixel(dp);
    }

    public SidebarInteractionStickerView(Context context, FrameLayout room) {
        super(context);
        this.room = room;
        LayoutInflater.from(context).inflate(R.layout.le_sidebar_sticker_layout, this);
        displayLayout = findViewById(R.id.displayLayout);
        displayLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.stickerTitleText);
        priceText = (TextView) findViewById(R.id.operatingPriceText);
        rechargeText = (TextView) findViewById(R.id.operatingRechargeText);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.stickerRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        controlAdapter = new StickerControlAdapter(context, this);
        recyclerView.setAdapter(controlAdapter);
        touchCallback = new SimpleItemTouchHelperCallback(context, controlAdapter, room, this, this);
        new LeItemTouchHelper(touchCallback).attachToRecyclerView(recyclerView);
    }

    public void setStickerAdapter(BaseStickerAdapter adapter) {
        this.adapter = adapter;
        titleText.setText(adapter.getStickerTitleText());
        priceText.setText(adapter.getStickerPriceText());
        rechargeText.setText(adapter.getCurrentBalance());
        rechargeText.setOnClickListener(adapter.getClickBalanceClickListener());
        adapter.setOperatingRechargeText(rechargeText);
        controlAdapter.updateList(adapter.getStickerItemEntityList());
        controlAdapter.notifyDataSetChanged();
    }

    /** A tap on the entry opens or closes the panel; a tap on a sticker sends it from where it is. */
    @Override
    public void onClick(View v) {
        if (v == displayLayout) {
            toggle();
            return;
        }
        if (v.getTag() instanceof StickerItemEntity) {
            if (!canOperate()) {
                Tools.showToast("当前互动已经暂停", false);
                return;
            }
            StickerItemEntity entity = (StickerItemEntity) v.getTag();
            ImageView icon = (ImageView) v.findViewById(R.id.item_img);
            int[] location = new int[2];
            icon.getLocationOnScreen(location);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getWidth(), 1), Math.max(icon.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            ImageView copy = touchCallback.addZoomImageView(bitmap,
                    StickerControlAdapter.ItemViewHolder.getBigImage(entity.getStickerIconUrl()), entity,
                    location[0], location[1]);
            touchCallback.sendSticker(copy, location);
        }
    }

    /** After a sticker went out the panel closes so the room shows it. */
    public void onStickerSent() {
        restoreView();
    }

    @Override
    public int[] getStickerArea() {
        return new int[]{room.getWidth(), room.getHeight(), 0};
    }

    @Override
    public boolean sendSticker(StickerItemEntity entity, float x, float y, float rotation, float scale) {
        return adapter != null && adapter.consume(entity, x, y, rotation, scale);
    }

    @Override
    public Boolean canOperate() {
        return adapter != null && !adapter.getInteractPause();
    }

    @Override
    public boolean restoreView() {
        if (status == InterfaceStatus.OPERATION) {
            toggle();
            return true;
        }
        return false;
    }

    @Override
    public void release() {
    }
}
