/*
 * Receives WeChat's pay result. onCreate registers the app id, takes the shared API and lets
 * handleIntent dispatch the launching intent to onResp or onReq; onNewIntent does the same for an
 * intent that arrives while the activity is alive. onResp posts PayFinishFlag(true) on success and
 * closes the activity in every case.
 */
package com.syteza.ngaripatient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.sys.utils.WXApiHelper;
import com.syteza.ngaripatient.Config;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Where WeChat delivers the answer to a pay request (PayActivity, H5WebActivity.appOrderPay).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXApiHelper helper = new WXApiHelper(this);
        helper.registerApp(Config.wechatAppId);
        wxApi = WXApiHelper.getApi();
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent keeps getIntent in step with the one just handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * 微信支付的结果：支付成功时通知支付页面
     */
    @Override
    public void onResp(BaseResp resp) {
        // Any other errCode, such as a cancel, posts nothing.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new PayFinishFlag(true));
        }
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }
}
