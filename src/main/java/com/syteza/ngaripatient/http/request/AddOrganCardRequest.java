/*
 * Builds the `addOrganCard` call on `eh.healthCard`, sent as the positional array `[organId,
 * cardId, mpid]`.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * This order sets array positions; changing it changes which value the server reads as each
 * argument.
 */
@JsonPropertyOrder({"organId", "cardId", "mpid"})
public class AddOrganCardRequest implements BaseRequest {

    // Being an int, an unset organId is sent as 0.
    public int organId;
    public String cardId;
    public String mpid;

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
        return "addOrganCard";
    }

    @Override
    public String getServiceId() {
        return "eh.healthCard";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
