/*
 * Targets deleteByMpiIdAndDoctorId on eh.relationDoctor with an mpiId and a doctorId, and names no
 * reply class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"mpiId","doctorId"})
public class DeleteByMpiIdAndDoctorIdRequest implements BaseRequest{
    // Copies AppSession.mpid when the object is built, so a later change to AppSession.mpid does
    // not reach a request that already exists.
    public String mpiId = AppSession.mpid;
    public int doctorId;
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
        return "deleteByMpiIdAndDoctorId";
    }

    @Override
    public String getServiceId() {
        return "eh.relationDoctor";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
