/*
 * Requests the list of days already generated, passing a single CreatReportBean under the property
 * creatReportBean. The field is null until the caller assigns one. It shares this one-field layout
 * and the eh.queryOutpatient service with the type list, type detail and prepay list requests.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetAlreadyGenerateDayListResponse;

import eh.entity.bus.CreatReportBean;

public class GetAlreadyGenerateDayListRequest implements BaseRequest {
    /**
     * 时间类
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
        return "getAlreadyGenerateDayList";
    }

    @Override
    public String getServiceId() {
        return "eh.queryOutpatient";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetAlreadyGenerateDayListResponse.class;
    }
}
