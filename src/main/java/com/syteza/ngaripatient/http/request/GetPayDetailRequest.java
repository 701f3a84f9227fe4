/*
 * Describes a call to getPayDetail on eh.queryOutpatient that carries a CreatReportBean. It names
 * GetPayListResponse as its reply type, the same type the getPayList request names.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetPayListResponse;

import eh.entity.bus.CreatReportBean;

public class GetPayDetailRequest implements BaseRequest {
    /**
     * Null until a caller assigns it.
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
        return "getPayDetail";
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
