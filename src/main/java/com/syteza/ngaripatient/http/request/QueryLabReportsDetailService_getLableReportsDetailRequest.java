/*
 * Wraps a single GetReportBean for the getLableReportsDetail method of
 * eh.queryLabReportsDetailService and names GetLableReportsDetailResponse as the reply type.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetLableReportsDetailResponse;

import eh.entity.requestbean.GetReportBean;

public class QueryLabReportsDetailService_getLableReportsDetailRequest implements BaseRequest {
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
        return "getLableReportsDetail";
    }

    @Override
    public String getServiceId() {
        return "eh.queryLabReportsDetailService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetLableReportsDetailResponse.class;
    }

    /**
     * The whole query is carried inside this bean, and it is null until the caller assigns it.
     */
    public GetReportBean bean;
}
