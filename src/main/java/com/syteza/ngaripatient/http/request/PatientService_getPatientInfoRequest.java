/*
 * Describes a getPatientInfo call on eh.patientService keyed by mpiId, whose reply is read as
 * PatientService_getPatientInfoResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.PatientService_getPatientInfoResponse;

public class PatientService_getPatientInfoRequest implements BaseRequest{

    /**
     * Has no default, so it is null unless the caller assigns it.
     */
    public String mpiId;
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
        return "getPatientInfo";
    }

    @Override
    public String getServiceId() {
        return "eh.patientService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return PatientService_getPatientInfoResponse.class;
    }
}
