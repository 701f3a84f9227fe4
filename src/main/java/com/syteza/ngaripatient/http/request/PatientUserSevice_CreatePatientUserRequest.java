/*
 * Describes a createPatientUser call on eh.unLoginSevice carrying a Patient and a password. The
 * response class is null, so no typed reply class is given.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import eh.entity.mpi.Patient;

/**
 * Jackson writes the patient first and the password second, whatever order the fields are declared
 * in.
 */
@JsonPropertyOrder({"patient", "password"})
public class PatientUserSevice_CreatePatientUserRequest implements BaseRequest {

    public Patient patient;
    public String password;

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
        return "createPatientUser";
    }

    @Override
    public String getServiceId() {
        return "eh.unLoginSevice";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
