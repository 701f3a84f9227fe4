/*
 * Requests the detail of already generated types, passing one CreatReportBean that is null until
 * assigned. It uses the same eh.queryOutpatient service and payload layout as the day list, type
 * list and prepay list requests, and differs only in method name and response class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetAlreadyGenerateTypeDetailResponse;

import eh.entity.bus.CreatReportBean;

public class GetAlreadyGenerateTypeDetailRequest implements BaseRequest {
    /**
     *   时间传输对象类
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
        return "getAlreadyGenerateTypeDetail";
    }

    @Override
    public String getServiceId() {
        return "eh.queryOutpatient";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetAlreadyGenerateTypeDetailResponse.class;
    }
}
