/*
 * Describes an updatePatientUserInfo call on eh.patient that sends a whole Patient and reads the
 * reply as Patient.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

import eh.entity.mpi.Patient;

public class Patient_updatePatientUserInfoRequest implements BaseRequest {

    /**
     * Null unless the caller assigns it.
     */
    public Patient patient;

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
        return "updatePatientUserInfo";
    }

    @Override
    public String getServiceId() {
        return "eh.patient";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return Patient.class;
    }
}
