/*
 * Passes one ConsultBean to the canSubmitConsult method of eh.requestConsultService;
 * getResponseClass returns null.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

import eh.entity.base.ConsultBean;

public class RequestConsultService_canSubmitConsultRequest implements BaseRequest {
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
        return "canSubmitConsult";
    }

    @Override
    public String getServiceId() {
        return "eh.requestConsultService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }

    /**
     * The only payload, null until assigned.
     */
    public ConsultBean bean;
}
