/*
 * Asks the eh.relationDoctor service to remove the relation between a patient and a doctor,
 * sending mpiId and then doctorId. mpiId is copied from AppSession.mpid at construction time, and
 * doctorId is 0 until set. getResponseClass returns null, so no response type is declared.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"mpiId", "doctorId"})
public class GetDeleteByMpiIdAndDoctorIdRequest implements BaseRequest {

    /**
     * 就诊人id
     */
    public String mpiId = AppSession.mpid;

    /**
     * 医生Id
     */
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
