/*
 * Sends a ConsultBean together with a list of Otherdoc entries to requestConsultAndCdrOtherdoc on
 * eh.requestConsultService. The answer is read as RequestConsultAndCdrOtherdocResponse, and the
 * field layout matches the requestUnPayConsult request.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.RequestConsultAndCdrOtherdocResponse;

import eh.entity.base.ConsultBean;
import eh.entity.cdr.Otherdoc;

import java.util.List;

public class RequestConsultService_requestConsultAndCdrOtherdocRequest implements BaseRequest {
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
        return "requestConsultAndCdrOtherdoc";
    }

    @Override
    public String getServiceId() {
        return "eh.requestConsultService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return RequestConsultAndCdrOtherdocResponse.class;
    }

    public ConsultBean bean;
    /**
     * Null until set; no JsonPropertyOrder is declared here, so Jackson's default ordering decides
     * where bean and otherdocs appear.
     */
    public List<Otherdoc> otherdocs;
}
