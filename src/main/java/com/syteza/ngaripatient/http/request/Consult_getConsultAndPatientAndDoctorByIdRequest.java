/*
 * Asks the getConsultAndPatientAndDoctorById method of eh.consult for a consult by consultId, with
 * requestMpiUrt as a second argument, and maps the reply to GetConsultDetailByIdResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetConsultDetailByIdResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"consultId","requestMpiUrt"})
public class Consult_getConsultAndPatientAndDoctorByIdRequest implements BaseRequest {
    // Both fields are int and default to 0, so an unset consultId is sent as 0 instead of being
    // left out.
    public int consultId;
    public int requestMpiUrt;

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
        return "getConsultAndPatientAndDoctorById";
    }

    @Override
    public String getServiceId() {
        return "eh.consult";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetConsultDetailByIdResponse.class;
    }
}
