/*
 * Receives callbacks from the WeChat SDK. The launching intent, and any later one, is handed to
 * the API, which calls back onResp or onReq on this activity. A response shows a success toast for
 * ERR_OK and the cancel toast for any other code, then closes the activity; requests are ignored.
 */
package com.syteza.ngaripatient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.sys.component.toast.ToastUtil;
import com.android.sys.utils.WXApiHelper;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    private String appId = "WECHAT_APP_ID_PLACEHOLDER";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXApiHelper helper = new WXApiHelper(this);
        helper.registerApp("WECHAT_ENTRY_APP_ID_PLACEHOLDER");
        wxApi = WXApiHelper.getApi();
        // Handing the launch intent to the API is what triggers the onResp or onReq callback.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when WeChat delivers a new intent to this existing
        // activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * 发送到微信请求的响应结果
     */
    @Override
    public void onResp(BaseResp resp) {
        int resStr;
        // Every code other than ERR_OK, not only a cancel, shows the cancel message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                resStr = R.string.errcode_success;
                break;
            default:
                resStr = R.string.errcode_cancel;
                break;
        }
        ToastUtil.showResToast(resStr, Toast.LENGTH_SHORT);
        finish();
    }


    // 微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            default:
                break;
        }
    }
}
