/*
 * Builds the `appOrder` call on `eh.payService`, sent as the five-element array `[appkey, payType,
 * busType, consultId, couponId]`.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Array positions follow this list, not the field declaration order.
 */
@JsonPropertyOrder({"appkey", "payType", "busType", "consultId" , "couponId"})
public class AppOrderRequest implements BaseRequest {

    public String appkey;
    public String payType;
    public String busType;
    public String consultId;
    // Sent as "-1" unless the caller assigns another value; the other strings are sent as they are
    // set.
    public String couponId = "-1";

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
        return "appOrder";
    }

    @Override
    public String getServiceId() {
        return "eh.payService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
