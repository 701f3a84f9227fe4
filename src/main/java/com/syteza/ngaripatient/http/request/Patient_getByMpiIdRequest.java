/*
 * Describes a getByMpiId call on eh.patient keyed by mpiId, whose reply is read as Patient.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

import eh.entity.mpi.Patient;

public class Patient_getByMpiIdRequest implements BaseRequest {
    /**
     * Null unless the caller assigns it.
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
        return "getByMpiId";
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
