/*
 * Describes one remote call through the BaseRequest methods: service id "eh.signToPayService",
 * method "getConsultForPay", replies read as SignToPay_getConsultForPayResponse, and the three
 * public fields as its arguments.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.SignToPay_getConsultForPayResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Fixes the order Jackson writes the fields in; a field added to the class but not listed here
 * would be written after these three.
 */
@JsonPropertyOrder({"mpiId","doctorId","orangId"})
public class SignToPay_getConsultForPayRequest implements BaseRequest {
    public String mpiId;
    // doctorId and orangId are primitive ints, so a value never assigned is sent as 0 rather than
    // null.
    public int doctorId;
    public int orangId;

    @Override
    public boolean isMap()
    {
        return false;
    }

    @Override
    public String getUrl()
    {
        return null;
    }

    @Override
    public String getMethod()
    {
        return "getConsultForPay";
    }

    @Override
    public String getServiceId()
    {
        return "eh.signToPayService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass()
    {
        return SignToPay_getConsultForPayResponse.class;
    }
}
