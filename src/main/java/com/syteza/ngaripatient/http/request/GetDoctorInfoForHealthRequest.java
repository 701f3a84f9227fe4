/*
 * Fetches a doctor's details for a given patient, sending doctorid and then patientmpi to the
 * eh.doctorInfoService service. doctorid is 0 and patientmpi is null until the caller sets them.
 * The reply is read as DoctorInfoResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.DoctorInfoResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"doctorid", "patientmpi"})
public class GetDoctorInfoForHealthRequest implements BaseRequest {
    /**
     * 医生编号
     */
    public int doctorid;
    /**
     *  病人mpi
     */
    public String patientmpi;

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
        return "getDoctorInfoForHealth";
    }

    @Override
    public String getServiceId() {
        return "eh.doctorInfoService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return DoctorInfoResponse.class;
    }
}
