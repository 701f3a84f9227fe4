package com.android.sys.component.hintview;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * A list divider for RecyclerView (orientation 0 horizontal, 1 vertical).
 */
public class DividerDecoration extends DividerItemDecoration {
    public DividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
