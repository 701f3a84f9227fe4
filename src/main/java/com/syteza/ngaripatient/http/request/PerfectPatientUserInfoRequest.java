/*
 * Describes a perfectPatientInformation call on eh.patientService that sends a Patient with a
 * business type and reads the reply as Patient.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import eh.entity.mpi.Patient;

/**
 * Serialized as patient first, then busType.
 */
@JsonPropertyOrder({"patient", "busType"})
public class PerfectPatientUserInfoRequest implements BaseRequest {

    public Patient patient;
    // Stays 0 unless the caller sets another type.
    public int busType = 0;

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
        return "perfectPatientInformation";
    }

    @Override
    public String getServiceId() {
        return "eh.patientService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return Patient.class;
    }
}
