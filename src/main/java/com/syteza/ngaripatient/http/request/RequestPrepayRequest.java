/*
 * Sends a fee, organ id, order id and report bean to requestPrepay on eh.paymentService, and names
 * Address_findByMpiIdOrderSelfResponse as the type to read the reply into.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.Address_findByMpiIdOrderSelfResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import eh.entity.requestbean.GetReportBean;

/**
 * Fixes the serialization order as fee, organid, orderid, getReportBean.
 */
@JsonPropertyOrder({ "fee", "organid", "orderid", "getReportBean" })
public class RequestPrepayRequest implements BaseRequest {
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
        return "requestPrepay";
    }

    @Override
    public String getServiceId() {
        return "eh.paymentService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return Address_findByMpiIdOrderSelfResponse.class;
    }

    public double fee;
    public int organid;
    // Unlike organid, the order id is a String and stays null until set.
    public String orderid;
    public GetReportBean getReportBean;
}
