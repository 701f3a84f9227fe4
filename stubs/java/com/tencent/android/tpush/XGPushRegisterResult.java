// Stand-in for Tencent XG push's XGPushRegisterResult: the token (and bound account) of a registration.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushRegisterResult {
    private final Intent intent;

    XGPushRegisterResult(Intent intent) {
        this.intent = intent;
    }

    public String getToken() {
        return intent.getStringExtra(XGPushBaseReceiver.EXTRA_TOKEN);
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult" + intent.getExtras();
    }
}
