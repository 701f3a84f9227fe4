/*
 * Describes a call to method cardBinding on service eh.queryOrganService that carries type,
 * organid and mpiId and names CardBindingResponse as the reply type.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.CardBindingResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson writes these properties first and in this order, whatever order the fields are declared
 * in.
 */
@JsonPropertyOrder({"type","organid","mpiId"})
public class CardBindingRequest implements BaseRequest{
    // type starts at 1 on every new instance, while organid stays 0 and mpiId stays null until
    // set.
    public int type = 1;
    public int organid;
    public String mpiId;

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
        return "cardBinding";
    }

    @Override
    public String getServiceId() {
        return "eh.queryOrganService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return CardBindingResponse.class;
    }
}
