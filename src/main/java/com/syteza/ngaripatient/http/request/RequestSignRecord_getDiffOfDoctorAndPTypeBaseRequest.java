/*
 * Sends a doctor id and a patient type to getDiffOfDoctorAndPType on eh.requestSignRecordService,
 * naming no response class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

public class RequestSignRecord_getDiffOfDoctorAndPTypeBaseRequest implements BaseRequest {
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
        return "getDiffOfDoctorAndPType";
    }

    @Override
    public String getServiceId() {
        return "eh.requestSignRecordService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }

    /**
     * No property order is declared, so docId and patientType are written in Jackson's default
     * order.
     */
    public int docId;
    public String patientType;
}
