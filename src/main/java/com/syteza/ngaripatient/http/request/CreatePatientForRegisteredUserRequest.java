/*
 * Sends a phone number to createPatientForRegisteredUser on eh.unLoginSevice and reads the reply
 * as an eh.entity.mpi.Patient.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

import eh.entity.mpi.Patient;

public class CreatePatientForRegisteredUserRequest implements BaseRequest{
    public String phone;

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
        return "createPatientForRegisteredUser";
    }

    @Override
    public String getServiceId() {
        return "eh.unLoginSevice";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        // This compiles only because Patient is a subtype of BaseResponse, which lets the entity
        // itself serve as the reply type.
        return Patient.class;
    }
}
