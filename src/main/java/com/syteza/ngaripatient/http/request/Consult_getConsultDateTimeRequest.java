/*
 * Builds the getConsultDateTime call on eh.consult from date, doctorId, whichDay and limit, and
 * reads the answer as Consult_getConsultDateTimeResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.Consult_getConsultDateTimeResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The first three properties match Consult_getLastEffConsultTimeRequest in name and order, and
 * limit is added at the end.
 */
@JsonPropertyOrder({"date","doctorId","whichDay","limit"})
public class Consult_getConsultDateTimeRequest implements BaseRequest {
    // date is a plain String, and nothing here formats or checks it before it is written.
    public String date;
    public int doctorId;
    public int whichDay;
    public int limit;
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
        return "getConsultDateTime";
    }

    @Override
    public String getServiceId() {
        return "eh.consult";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return Consult_getConsultDateTimeResponse.class;
    }
}
