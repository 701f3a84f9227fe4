/*
 * Describes a call to bindCard on eh.healthCard that links a card, given by type and number, to a
 * patient id, an organ id and a business type. It names HealthCard_bindCardResponse as the reply
 * type.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.HealthCard_bindCardResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson serializes the five fields in this listed order. Any field added later but left off the
 * list is written after the listed ones.
 */
@JsonPropertyOrder({"mpiId", "cardType", "cardNum", "organId", "busType"})
public class HealthCard_bindCardRequest implements BaseRequest {
    public String mpiId;
    public String cardType;
    public String cardNum;
    // Both ints default to 0, and the String fields default to null.
    public int organId;
    public int busType;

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
        return "bindCard";
    }

    @Override
    public String getServiceId() {
        return "eh.healthCard";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return HealthCard_bindCardResponse.class;
    }
}
