/*
 * Sends an mpiId and a sign record id to cancelRequestSign on eh.signToPayService;
 * getResponseClass returns null.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson writes mpiId before signRecordId.
 */
@JsonPropertyOrder({ "mpiId", "signRecordId" })
public class SignToPay_cancelRequestSignRequest implements BaseRequest {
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
        return "cancelRequestSign";
    }

    @Override
    public String getServiceId() {
        return "eh.signToPayService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }

    public String mpiId;
    // An int, so it is 0 if never assigned.
    public int signRecordId;
}
