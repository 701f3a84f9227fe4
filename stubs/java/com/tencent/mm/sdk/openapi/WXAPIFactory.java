// Stand-in for the WeChat SDK's WXAPIFactory. There is no WeChat here: a request sent after registerApp
// is answered at once, as WeChat would, by starting the app's <package>.wxapi.WXEntryActivity
// (WXPayEntryActivity for pay) with the answer, which handleIntent reads. The answer is "cancelled"
// (not signed in, not paid) unless a test's own call to setTestAnswer chose another code.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "wxapi_stand_in_err_code";
    private static Integer testAnswer;

    /** For tests only: the errCode that later requests get (BaseResp.ErrCode). */
    public static void setTestAnswer(Integer errCode) {
        testAnswer = errCode;
    }

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String appId) {
                if (TextUtils.isEmpty(appId)) {
                    return false;
                }
                registeredAppId = appId;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (TextUtils.isEmpty(registeredAppId)) {
                    return false;
                }
                String entry = req.getType() == PayReq.TYPE ? "WXPayEntryActivity" : "WXEntryActivity";
                Intent answer = new Intent().setClassName(context.getPackageName(), context.getPackageName() + ".wxapi." + entry)
                        .putExtra(EXTRA_ERR_CODE, testAnswer == null ? BaseResp.ErrCode.ERR_USER_CANCEL : testAnswer)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (context.getPackageManager().resolveActivity(answer, 0) == null) {
                    return false;
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
