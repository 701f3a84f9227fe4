/*
 * Builds a check sent as `[patientName, doctorid]`.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"patientName", "doctorid"})
public class CanRequestConsultServiceRequest implements BaseRequest {

    public String patientName;
    public int doctorid;

    @Override
    public boolean isMap() {
        return false;
    }

    @Override
    public String getUrl() {
        return null;
    }

    // The server method is `canRequestOnlineConsult`, which differs from the class name.
    @Override
    public String getMethod() {
        return "canRequestOnlineConsult";

    }

    @Override
    public String getServiceId() {
        return "eh.requestConsultService";
    }

    // No response class, so the answer arrives only as raw body text.
    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
