/*
 * Carries the same bean-plus-Otherdoc-list payload as the requestConsultAndCdrOtherdoc request,
 * but targets requestUnPayConsult. The reply is decoded as
 * RequestConsult_requestUnPayConsultBaseResponse, a type the requestUnPaySign request also uses.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.RequestConsult_requestUnPayConsultBaseResponse;

import eh.entity.base.ConsultBean;
import eh.entity.cdr.Otherdoc;

import java.util.List;

public class RequestConsult_requestUnPayConsultBaseRequest implements BaseRequest {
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
        return "requestUnPayConsult";
    }

    @Override
    public String getServiceId() {
        return "eh.requestConsultService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return RequestConsult_requestUnPayConsultBaseResponse.class;
    }

    /**
     * Both fields start null; the caller fills the consult bean and the Otherdoc list before
     * sending.
     */
    public ConsultBean bean;
    public List<Otherdoc> otherdocs;
}
