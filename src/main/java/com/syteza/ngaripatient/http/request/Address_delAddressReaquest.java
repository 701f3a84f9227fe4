/*
 * Builds the `delAddress` call on `eh.address`, sent as `[addressId]`.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

public class Address_delAddressReaquest implements BaseRequest {

    /**
     * An int, so an unset id is sent as 0.
     */
    public int addressId;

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
        return "delAddress";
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
