/*
 * Requests the list of already generated types, passing one CreatReportBean that is null until
 * assigned. It uses the same eh.queryOutpatient service and one-field payload as the day list,
 * type detail and prepay list requests, and differs in method and response class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetAlreadyGenerateTypeListResponse;

import eh.entity.bus.CreatReportBean;

public class GetAlreadyGenerateTypeListRequest implements BaseRequest {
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
        return "getAlreadyGenerateTypeList";
    }

    @Override
    public String getServiceId() {
        return "eh.queryOutpatient";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetAlreadyGenerateTypeListResponse.class;
    }
}
