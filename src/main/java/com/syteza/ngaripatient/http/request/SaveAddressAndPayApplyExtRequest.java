/*
 * Sends a nested recipe model to saveAddressAndPayApplyExt on eh.recipeService, naming no response
 * class. The model holds app id, payway, pay mode, business type and id, address id and coupon id.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "appkey", "paymode", "bustype", "consultid", "giveMode", "addressId", "couponId" })
public class SaveAddressAndPayApplyExtRequest implements BaseRequest {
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
        return "saveAddressAndPayApplyExt";
    }

    @Override
    public String getServiceId() {
        return "eh.recipeService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }

    // Public static nested type, so callers can build it without an outer instance; its string
    // fields start null and its int fields start at 0.
    public static class SaveAddressAndPayApplyExtModel {
        public String appId;
        public String payway;
        public int payMode;
        public String busType;
        public String busId;
        public int addressId;
        public int couponId;
    }

    // The only field of the request itself, so the nested model is the whole payload; it is null
    // until assigned.
    public SaveAddressAndPayApplyExtModel recipe;

}
