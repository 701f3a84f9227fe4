// Stand-in for Tencent XG push's XGPushShowedResult: a notification shown, read from its broadcast.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult {
    private final Intent intent;

    XGPushShowedResult(Intent intent) {
        this.intent = intent;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult" + intent.getExtras();
    }
}
