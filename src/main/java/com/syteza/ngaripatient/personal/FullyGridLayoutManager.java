package com.syteza.ngaripatient.personal;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for a list inside a scrolling parent: it is as tall as all its rows, which RecyclerView's
 * auto-measure of a wrap_content grid gives.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
