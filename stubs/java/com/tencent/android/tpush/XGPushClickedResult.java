// Stand-in for Tencent XG push's XGPushClickedResult: a notification clicked or cleared, read from its broadcast.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {
    private final Intent intent;

    XGPushClickedResult(Intent intent) {
        this.intent = intent;
    }

    public long getActionType() {
        return intent.getLongExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0L);
    }

    public String getCustomContent() {
        return intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
    }

    @Override
    public String toString() {
        return "XGPushClickedResult" + intent.getExtras();
    }
}
