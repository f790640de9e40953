/*
 * Sidebar panel that shows a vertical list of shopping items and a cart target with a count badge.
 * A BaseZalvozoAdapter passed to setZalvozoAdapter is the data source. The view registers a
 * DataSetObserver on it, hands it the badge, and copies its item entities into a
 * ZalvoZoOperatingAdapter, which backs the RecyclerView. A click on the display or operating
 * layout toggles the panel, a click on the default target goes to the adapter's cart handler, and
 * status changes switch the adapter between operation and display mode. setZalvozoAdapter must run
 * before any click or status change, because those handlers use the adapter without a null check.
 */
package com.lecloud.interact.module.part.Zalvozo.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lecloud.interact.module.base.ISidebarView;
import com.lecloud.interact.module.box.widget.BadgeView;
import com.lecloud.interact.module.box.widget.InteractItemLayout;
import com.lecloud.interact.module.part.Zalvozo.adapter.BaseZalvozoAdapter;
import com.lecloud.interact.module.part.Zalvozo.adapter.ZalvoZoOperatingAdapter;
import com.lecloud.interact.module.part.sticker.view.SidebarInteractionStickerView;
import com.lecloud.interactsdk.R;

public class SidebarInteractionZalvozoView extends InteractItemLayout implements View.OnClickListener, ISidebarView {

    /* 视图*/
    private RecyclerView zalvozoRecyclerView;
    private View displayLayout;
    private View operatingLayout;
    private TextView defaultTargetText;

    private ZalvoZoOperatingAdapter operatingAdapter;

    private BaseZalvozoAdapter zalvozoAdapter;

    private DataSetObserver adapterObserver;

    private BadgeView badgeView;

    public SidebarInteractionZalvozoView(Context context) {
        super(context);
        initView(context);
    }

    public SidebarInteractionZalvozoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.le_sidebar_zalvozo_layout, this);

        zalvozoRecyclerView = (RecyclerView) findViewById(R.id.zalvozoRecyclerView);
        // 设置布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        zalvozoRecyclerView.setLayoutManager(mLayoutManager);
        // Gives each row except the first a 10dp top offset, so the rows are spaced apart and
        // nothing is added above the first one.
        zalvozoRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (0 != parent.getChildPosition(view)) {
                    outRect.top = SidebarInteractionStickerView.dp2px(10);
                }

            }
        });
        // The list adapter starts with no data; items reach it only when setZalvozoAdapter or the
        // observer copies them from the data adapter.
        operatingAdapter = new ZalvoZoOperatingAdapter(getContext());
        defaultTargetText = (TextView) findViewById(R.id.default_target);

        zalvozoRecyclerView.setAdapter(operatingAdapter);

        displayLayout = findViewById(R.id.displayLayout);
        operatingLayout = findViewById(R.id.operatingLayout);

        displayLayout.setOnClickListener(this);
        operatingLayout.setOnClickListener(this);
        defaultTargetText.setOnClickListener(this);

        // The badge is pinned to the top-right corner of the default target and starts at "0".
        // setZalvozoAdapter passes it to the data adapter through setTextView so that the adapter
        // can update the count.
        badgeView = new BadgeView(getContext(), defaultTargetText);
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badgeView.setTextSize(7);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setText("0");
        badgeView.applyBadge();
    }

    @Override
    public void onStatusChanged(InterfaceStatus status) {
        // Every status other than OPERATION falls back to display mode; zalvozoAdapter must already
        // be set or this throws.
        if (status == InterfaceStatus.OPERATION) {
            zalvozoAdapter.openOperation();
        } else
            zalvozoAdapter.openDisplay();
    }

    @Override
    public void onClick(View v) {
        // Only the default target goes to the cart; the display and operating layouts both share
        // the toggle path.
        if (v.getId() == R.id.default_target) {
            zalvozoAdapter.clickMallCar();
        } else
            toggle();
    }

    /**
     * Does nothing, so an observer registered in setZalvozoAdapter stays registered until another
     * adapter replaces it.
     */
    @Override
    public void release() {

    }

    @Override
    public boolean restoreView() {
        // Returns true only when it toggled out of OPERATION, which tells the caller the view
        // handled the restore; in any other status nothing changes.
        if (status == InterfaceStatus.OPERATION) {
            toggle();
            return true;
        }
        return false;
    }

    public void setZalvozoAdapter(BaseZalvozoAdapter zalvozoAdapter) {
        // The adapter is swapped only when none is set yet or when the update keys differ. With
        // the same key, the current adapter is just notified, which runs the observer's onChanged
        // and reloads the list. A null argument throws at the key comparison or at
        // getItemEntities, so callers must pass a non-null adapter.
        if (null == this.zalvozoAdapter || this.zalvozoAdapter.getUpdateKey() != zalvozoAdapter.getUpdateKey()) {
            if (null != this.zalvozoAdapter) {
                if (null != adapterObserver) {
                    // The old adapter's observer is detached first, so that the replaced adapter
                    // can no longer push its items into this view's list.
                    this.zalvozoAdapter.unregisterDataSetObserver(adapterObserver);
                }
            }
            if (null != zalvozoAdapter) {
                // Each adapter gets its own observer instance, so adapterObserver always refers to
                // the one registered on the current adapter.
                adapterObserver = new ZalvozoAdapterObserver();
                zalvozoAdapter.registerDataSetObserver(adapterObserver);
                zalvozoAdapter.setTextView(badgeView);
            }
            this.zalvozoAdapter = zalvozoAdapter;
            // The list is replaced with the new adapter's entities at once, rather than waiting
            // for the adapter's next change notification.
            operatingAdapter.updateList(zalvozoAdapter.getItemEntities());
            operatingAdapter.notifyDataSetChanged();
        } else
            this.zalvozoAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the list in step with the data adapter. onChanged replaces the whole list and redraws
     * it, while onInvalidated passes the entities to addList without calling notifyDataSetChanged
     * here.
     */
    class ZalvozoAdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            operatingAdapter.updateList(zalvozoAdapter.getItemEntities());
            operatingAdapter.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            operatingAdapter.addList(zalvozoAdapter.getItemEntities());
        }
    }
}
