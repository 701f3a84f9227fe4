/*
 * Holds the mpiId, type and card values for the isUsedCard method of eh.queryHealthCardService;
 * getResponseClass returns null, so no reply type is named.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson emits mpiId, type and card in this order.
 */
@JsonPropertyOrder({ "mpiId", "type", "card" })
public class QueryHealthCard_isUsedCardBaseRequest implements BaseRequest {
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
        return "isUsedCard";
    }

    @Override
    public String getServiceId() {
        return "eh.queryHealthCardService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }

    public String mpiId;
    public int type;
    public String card;
}
