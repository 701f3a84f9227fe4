/*
 * Carries the same bean, cardType, cardId and patientType fields as the requestSignNoPay request,
 * but calls requestUnPaySign. The reply is read as RequestConsult_requestUnPayConsultBaseResponse,
 * the type the unpaid consult request also uses.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.RequestConsult_requestUnPayConsultBaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import eh.entity.bus.RequestSignBean;

/**
 * Uses the same property order as the no-pay sign request: bean, then the three strings.
 */
@JsonPropertyOrder({ "bean", "cardType", "cardId", "patientType" })
public class RequestSignRecord_requestUnPaySignBaseRequest implements BaseRequest {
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
        return "requestUnPaySign";
    }

    @Override
    public String getServiceId() {
        return "eh.requestSignRecordService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return RequestConsult_requestUnPayConsultBaseResponse.class;
    }

    public RequestSignBean bean;
    public String cardType;
    public String cardId;
    // All four fields are null until the caller assigns them.
    public String patientType;
}
