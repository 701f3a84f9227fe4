package com.android.sys.component.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when the last one passed is at least a second old.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    static final long MIN_INTERVAL = 1000;

    private long lastClickTime = -MIN_INTERVAL;

    public abstract void onClickInternal(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onClickInternal(view);
        }
    }
}
