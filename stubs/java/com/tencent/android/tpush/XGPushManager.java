// Stand-in for Tencent XG push's XGPushManager. There is no push server: the device token is made once
// and kept in the app's preferences with the bound account. registerPush binds an account ("*" unbinds)
// and answers through the callback (data: the token) and as a register-result broadcast to the app's
// XGPushBaseReceiver.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class XGPushManager {
    public static final int ERROR_NO_ACCOUNT = 10001;

    public static void registerPush(Context context, String account) {
        registerPush(context, account, null);
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        if (TextUtils.isEmpty(account)) {
            if (callback != null) {
                callback.onFail(null, ERROR_NO_ACCOUNT, "no account to bind");
            }
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        String bound = "*".equals(account) ? null : account;
        prefs.edit().putString("token", token).putString("account", bound).apply();
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_REGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token)
                .putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, bound));
    }
}
