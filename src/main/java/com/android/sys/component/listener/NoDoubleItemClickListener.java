package com.android.sys.component.listener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * Passes an item click on only when the last one passed is at least a second old.
 */
public abstract class NoDoubleItemClickListener implements AdapterView.OnItemClickListener {
    private long lastClickTime = -NoDoubleClickListener.MIN_INTERVAL;

    public abstract void onItemClickInternal(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= NoDoubleClickListener.MIN_INTERVAL) {
            lastClickTime = now;
            onItemClickInternal(parent, view, position, id);
        }
    }
}
