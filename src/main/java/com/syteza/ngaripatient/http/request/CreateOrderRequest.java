/*
 * Asks createOrder on eh.recipeOrderService to build an order from a list of Integer values and a
 * patient record, and returns a CreateOrderResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.CreateOrderResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * type is declared first but written last, because Jackson follows this order list and not the
 * field order.
 */
@JsonPropertyOrder({"list","patientForBuss","type"})
public class CreateOrderRequest implements BaseRequest{
    public int type = 1;
    public List<Integer> list;
    // Uses the nested PatientForBuss type from FindConfirmOrderInfoExtRequest, so any change to
    // that type also changes this request's JSON.
    public FindConfirmOrderInfoExtRequest.PatientForBuss patientForBuss;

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
        return "createOrder";
    }

    @Override
    public String getServiceId() {
        return "eh.recipeOrderService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return CreateOrderResponse.class;
    }
}
