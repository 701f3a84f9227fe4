/*
 * Sends a list of PayType entries with a total fee, organ id and report bean to requestOutPatient
 * on eh.queryOutpatient; no reply type is named.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetPayListResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import eh.entity.requestbean.GetReportBean;

import java.util.List;

/**
 * Jackson writes list, totalfee, organid and getReportBean in that order.
 */
@JsonPropertyOrder({ "list", "totalfee", "organid", "getReportBean" })
public class RequestOutPatientRequest implements BaseRequest {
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
        return "requestOutPatient";
    }

    @Override
    public String getServiceId() {
        return "eh.queryOutpatient";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }

    // Reuses the nested PayType type from GetPayListResponse as request input.
    public List<GetPayListResponse.PayType> list;
    // A double with no default, so it is 0.0 if never set.
    public double totalfee;
    public int organid;
    public GetReportBean getReportBean;
}
