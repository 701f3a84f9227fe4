/*
 * Registers the app's WeChat app id with the WeChat SDK each time this receiver gets a broadcast,
 * using a fresh API instance created from the receiving context.
 */
package com.syteza.ngaripatient.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syteza.ngaripatient.Config;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        api.registerApp(Config.wechatAppId);
    }
}
