/*
 * Creates WeChat API handles from the application context. registerApp and getApi use the one
 * static handle, so getApi returns null until a helper is constructed.
 */
package com.android.sys.utils;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Holds the app's WeChat handle: the one made by the last helper built.
 */
public class WXApiHelper {

    private static IWXAPI api;

    public WXApiHelper(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
    }

    public boolean registerApp(String appId) {
        return api.registerApp(appId);
    }

    public static IWXAPI getApi() {
        return api;
    }

    /**
     * Uses a separate handle for the check, leaving the shared one unchanged.
     */
    public static boolean isWeChatInstalled(Context context) {
        return WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
    }
}
