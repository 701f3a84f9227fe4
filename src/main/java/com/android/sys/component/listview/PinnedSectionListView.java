package com.android.sys.component.listview;

import android.content.Context;
import android.widget.ListView;

/**
 * The list RefreshHandler builds for ContentType.PinnedSectionListView; its callers use it as a
 * plain ListView.
 */
public class PinnedSectionListView extends ListView {
    public PinnedSectionListView(Context context) {
        super(context);
    }
}
