/*
 * Interactive widget that inflates a title and an icon from getLayout and sets click listeners on
 * itself. ZalvozoRightView changes only the layout and the reported side.
 */
package com.lecloud.interact.module.live.interactive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevia.common.utils.ImageLoader;
import com.lecloud.interact.R;
import com.lecloud.interact.entity.InteractiveInfosEntity;

public class ZalvozoView extends LinearLayout {
    private ImageLoader imageLoader = new ImageLoader();
    private TextView titleView;
    private ImageView iconView;
    private InteractiveInfosEntity entity;

    public ZalvozoView(Context context) {
        super(context);
        initViews(context);
    }

    public ZalvozoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    protected int getLayout() {
        return R.layout.le_hd_interactive_zalvozo_layout;
    }

    /**
     * Both constructors call this; findViewById returns null for any id the chosen layout lacks.
     */
    public void initViews(Context context) {
        LayoutInflater.from(context).inflate(getLayout(), this, true);

        titleView = (TextView) this.findViewById(R.id.zalvozoTitle);

        iconView = (ImageView) this.findViewById(R.id.le_interact_zalvozo_iv);
    }

    /**
     * The listener is set on the whole widget, so a tap anywhere on it, not only on the icon,
     * triggers it.
     */
    public void setOnClick(View.OnClickListener onClickListener) {
        this.setOnClickListener(onClickListener);
    }

    public EInteractivePosition getPosition() {
        return EInteractivePosition.LEFT;
    }

    public InteractiveInfosEntity getInteractiveInfosEntity() {
        return entity;
    }
}
