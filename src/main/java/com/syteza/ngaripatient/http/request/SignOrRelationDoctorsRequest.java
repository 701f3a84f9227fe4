/*
 * Pages through signOrRelationDoctors on eh.relationDoctor for one mpid and reads the reply as
 * OperationRecords_findDocByMpiIdForHealthResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.OperationRecords_findDocByMpiIdForHealthResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson writes mpid, tag, index and limit in this order.
 */
@JsonPropertyOrder({ "mpid", "tag", "index", "limit" })
public class SignOrRelationDoctorsRequest implements BaseRequest {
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
        return "signOrRelationDoctors";
    }

    @Override
    public String getServiceId() {
        return "eh.relationDoctor";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return OperationRecords_findDocByMpiIdForHealthResponse.class;
    }

    public String mpid;
    // tag defaults to 1, index to 0 and limit to 10; only mpid has no default.
    public int tag = 1;
    public int index = 0;
    public int limit = 10;
}
