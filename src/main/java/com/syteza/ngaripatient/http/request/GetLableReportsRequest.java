/*
 * Describes one call to getLableReports on the eh.queryLabReportsService service, carrying a
 * CreatReportBean and naming GetLableReportsResponse as the reply type. isMap returns false and
 * getUrl returns null.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetLableReportsResponse;

import eh.entity.bus.CreatReportBean;

public class GetLableReportsRequest implements com.syteza.ngaripatient.http.BaseRequest  {

    /**
     * Public and null until a caller assigns it before the request is used.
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
        return "getLableReports";
    }

    @Override
    public String getServiceId() {
        return "eh.queryLabReportsService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetLableReportsResponse.class;
    }
}
