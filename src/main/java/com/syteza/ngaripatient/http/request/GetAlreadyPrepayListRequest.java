/*
 * Requests the list of prepayments already made, passing one CreatReportBean that is null until
 * assigned. Like the three generate requests, it goes to the eh.queryOutpatient service, and its
 * reply is read as GetAlreadyPrepayListResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetAlreadyPrepayListResponse;

import eh.entity.bus.CreatReportBean;

public class GetAlreadyPrepayListRequest implements BaseRequest {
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
        return "getAlreadyPrepayList";
    }

    @Override
    public String getServiceId() {
        return "eh.queryOutpatient";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetAlreadyPrepayListResponse.class;
    }
}
