/*
 * Asks whether a referral mode exists for the app. It declares no parameters, so the call is
 * determined entirely by the no-login service ID, the method name and FindModleByAppIDResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.FindModleByAppIDResponse;

/**
 * 判断是否有转诊模式（有 流程）
 */

public class FindModleByAppIDRequest implements BaseRequest {

    @Override
    public boolean isMap() {
        return false;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getMethod() {
        return "findModleByAppID";
    }

    @Override
    public String getServiceId() {
        return "eh.unLoginSevice";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return FindModleByAppIDResponse.class;
    }
}
