/*
 * Builds the `addAddress` call on `eh.address`, sending the address bean as the only array
 * element, `[bean]`.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

import eh.entity.bus.AddressBean;

public class Address_addAddressRequset implements BaseRequest {

    public AddressBean bean;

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
        return "addAddress";
    }

    @Override
    public String getServiceId() {
        return "eh.address";
    }

    /**
     * No response class, so the outcome is read from the raw body or the error callback.
     */
    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
