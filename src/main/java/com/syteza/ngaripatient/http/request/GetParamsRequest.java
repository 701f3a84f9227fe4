/*
 * Describes a call to getParams on eh.unLoginSevice that sends no fields and names CommonParams as
 * the reply type.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

import eh.entity.base.CommonParams;

public class GetParamsRequest implements BaseRequest {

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
        return "getParams";
    }

    @Override
    public String getServiceId() {
        return "eh.unLoginSevice";
    }

    /**
     * The reply type comes from eh.entity.base rather than the response package, and it must
     * extend BaseResponse for this return to compile.
     */
    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return CommonParams.class;
    }
}
