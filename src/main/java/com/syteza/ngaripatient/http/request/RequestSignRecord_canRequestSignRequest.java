/*
 * Passes one CanSignBean to canRequestSign on eh.requestSignRecordService; getResponseClass
 * returns null.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

import eh.entity.bus.CanSignBean;

public class RequestSignRecord_canRequestSignRequest implements BaseRequest {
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
        return "canRequestSign";
    }

    @Override
    public String getServiceId() {
        return "eh.requestSignRecordService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }

    /**
     * The sole payload, null until assigned.
     */
    public CanSignBean bean;
}
