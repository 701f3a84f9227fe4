/*
 * Builds the `updateAddress` call on `eh.address`, sent as `[bean]`.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

import eh.entity.bus.AddAddressBean;

public class Address_updateAddressRequest implements BaseRequest {

    /**
     * Its type is `AddAddressBean`, not the `AddressBean` that the add request sends.
     */
    public AddAddressBean bean;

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
        return "updateAddress";
    }

    @Override
    public String getServiceId() {
        return "eh.address";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
