/*
 * Sends a RequestSignBean with card type, card id and patient type to requestSignNoPay on
 * eh.requestSignRecordService; no reply type is named. Its fields match the requestUnPaySign
 * request exactly.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import eh.entity.bus.RequestSignBean;

/**
 * Jackson writes bean first, then cardType, cardId and patientType in this order.
 */
@JsonPropertyOrder({ "bean", "cardType", "cardId", "patientType" })
public class RequestSignRecord_requestSignNoPayRequest implements BaseRequest {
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
        return "requestSignNoPay";
    }

    @Override
    public String getServiceId() {
        return "eh.requestSignRecordService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }

    public RequestSignBean bean;
    public String cardType;
    public String cardId;
    public String patientType;
}
