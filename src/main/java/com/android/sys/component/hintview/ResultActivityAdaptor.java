/*
 * Gives each activity start its own request code, counting up from 0x7000, and keeps the callback
 * under that code. The owning activity must forward its onActivityResult here, or no callback
 * runs.
 */
package com.android.sys.component.hintview;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Starts activities for a result and hands each result to the callback given at the start.
 */
public class ResultActivityAdaptor {
    private final Activity activity;
    private final SparseArray<ResultCallback> callbacks = new SparseArray<>();
    private int nextRequestCode = 0x7000;

    public ResultActivityAdaptor(Activity activity) {
        this.activity = activity;
    }

    public void startActivity(Intent intent, ResultCallback callback) {
        // The callback is stored before the launch, so the result for this code always finds it;
        // the post-increment gives the next start a new code.
        callbacks.put(nextRequestCode, callback);
        activity.startActivityForResult(intent, nextRequestCode++);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultCallback callback = callbacks.get(requestCode);
        if (callback != null) {
            // Removed before the call so each callback runs at most once; codes never issued here
            // are ignored.
            callbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
        }
    }

    public interface ResultCallback {
        void onActivityResult(int resultCode, Intent data);
    }
}
