/*
 * Sends serviceType, patientMpi and recommendDoctorId to the recommendOpenSet method of
 * eh.recommend; no response class is named.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "serviceType", "patientMpi", "recommendDoctorId" })
public class RecommendOpenSetRequest implements BaseRequest {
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
        return "recommendOpenSet";
    }

    @Override
    public String getServiceId() {
        return "eh.recommend";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }

    // Defaults to 1, while recommendDoctorId stays 0 and patientMpi stays null until set.
    public int serviceType = 1;
    public String patientMpi;
    public int recommendDoctorId;
}
