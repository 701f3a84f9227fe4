/*
 * Sends date, doctorId and whichDay to method getLastEffConsultTime on eh.consult and expects a
 * GetLastEffConsultTimeResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetLastEffConsultTimeResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"date","doctorId","whichDay"})
public class Consult_getLastEffConsultTimeRequest implements BaseRequest {
    public String date;
    public int doctorId;
    // whichDay and doctorId default to 0 when left unset, and Jackson still writes them because
    // primitives cannot be null.
    public int whichDay;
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
        return "getLastEffConsultTime";
    }

    @Override
    public String getServiceId() {
        return "eh.consult";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetLastEffConsultTimeResponse.class;
    }
}
