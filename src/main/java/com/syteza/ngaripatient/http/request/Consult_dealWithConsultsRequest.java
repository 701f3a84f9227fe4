/*
 * Request object for method dealWithConsults on service eh.consult that sends mpiId and index and
 * expects a DealWithConsultsResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.DealWithConsultsResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"mpiId","index"})
public class Consult_dealWithConsultsRequest implements BaseRequest {
    public String mpiId;
    // index is a long and defaults to 0 if the caller never sets it. Jackson still writes it,
    // because a primitive cannot be null.
    public long index;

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
        return "dealWithConsults";
    }

    @Override
    public String getServiceId() {
        return "eh.consult";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return DealWithConsultsResponse.class;
    }
}
