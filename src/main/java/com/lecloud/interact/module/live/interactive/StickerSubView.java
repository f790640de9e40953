/*
 * Shows one sticker option as an icon and an "X<value>" count, filled from an
 * InteractiveContentEntity.
 */
package com.lecloud.interact.module.live.interactive;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lecloud.interact.entity.InteractiveInfosEntity;

/**
 * 贴纸子项视图
 */
public class StickerSubView extends RelativeLayout {
    private InteractiveInfosEntity.InteractiveContentEntity content;

    private ImageView iconView;
    private TextView valueText;

    /**
     * With a limit of 3 the split yields at most three pieces, and only the text before the first
     * comma is kept. For example, "a.png,b,c,d" gives "a.png", and a string without commas is
     * returned whole.
     */
    public static String extractIconUrl(String oldUrl) {
        // 取逗号前的第一段作为图片地址
        return oldUrl.split(",", 3)[0];
    }

    /**
     * The inflated layout must contain views with the ids votingImage and votingTextL, which are
     * looked up here.
     */
    protected StickerSubView(Context context, int layout) {
        super(context);
        LayoutInflater.from(context).inflate(layout, this, true);
        iconView = (ImageView) this.findViewById(com.lecloud.interact.R.id.votingImage);
        valueText = (TextView) this.findViewById(com.lecloud.interact.R.id.votingTextL);
    }

    public void setInteractiveContentEntity(InteractiveInfosEntity.InteractiveContentEntity content) {
        this.content = content;

        // Requires content to have an icon string.
        this.refresh();
    }

    public void refresh() {
        // content must already be set through setInteractiveContentEntity; crossFade fades the new
        // icon in over the old one.
        String iconUrl = extractIconUrl(content.getOptionsIcon());
        Glide.with(getContext()).load(iconUrl).crossFade().into(iconView);
        valueText.setText("X" + content.getOptionsValue());
    }
}
