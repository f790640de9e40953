package com.letv.letvshop.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The cinema list grouped by district: a list whose section rows are plain rows here (the
 * section header is not pinned to the top while scrolling).
 */
public class PinnedSectionListView extends ListView {

    /** An adapter that tells which of its row types are section headers. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
