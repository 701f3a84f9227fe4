/*
 * Asks the querySessionList method of eh.sessionDetailService for a patient's session list and
 * reads the reply as QuerySessionListResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.QuerySessionListResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "type", "patientId", "index" })
public class QuerySessionListRequest implements BaseRequest {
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
        return "querySessionList";
    }

    @Override
    public String getServiceId() {
        return "eh.sessionDetailService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return QuerySessionListResponse.class;
    }

    // type defaults to 2 and index to 1, so a caller that sets only patientId still sends those
    // two values.
    public int type = 2;
    // Has no default and stays null unless set.
    public String patientId;
    public int index = 1;
}
