/*
 * Describes a call to getPrePayForLiveHospital on eh.queryOutpatient that carries a
 * CreatReportBean, with GetPrePayForLiveHospitalResponse as the reply type. It shares its service
 * with the pay-list and pay-detail requests.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetPrePayForLiveHospitalResponse;

import eh.entity.bus.CreatReportBean;

public class GetPrePayForLiveHospitalRequest implements BaseRequest {
    /**
     * Null unless it is assigned before the request is used.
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
        return "getPrePayForLiveHospital";
    }

    @Override
    public String getServiceId() {
        return "eh.queryOutpatient";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetPrePayForLiveHospitalResponse.class;
    }
}
