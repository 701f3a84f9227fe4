/*
 * Describes a call to getPayList on eh.queryOutpatient that carries a CreatReportBean and names
 * GetPayListResponse as the reply type. isMap is false and getUrl returns null.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetPayListResponse;

import eh.entity.bus.CreatReportBean;

public class GetPayListRequest implements BaseRequest {
    /**
     * Public and null until assigned; the pay-detail and pre-pay requests carry the same bean
     * type.
     */
    public CreatReportBean creatReportBean;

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
        return "getPayList";
    }

    @Override
    public String getServiceId() {
        return "eh.queryOutpatient";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetPayListResponse.class;
    }
}
