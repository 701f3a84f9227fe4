/*
 * Builds the `findByMpiIdOrderSelf` query on `eh.address`, sent as `[mpiId]`.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.Address_findByMpiIdOrderSelfResponse;

public class Address_findByMpiIdOrderSelfRequest implements BaseRequest {

    public String mpiId;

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
        return "findByMpiIdOrderSelf";
    }

    @Override
    public String getServiceId() {
        return "eh.address";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        // Set, so `sendFull` parses the reply body into this class and, when parsing yields null,
        // delivers an empty instance instead.
        return Address_findByMpiIdOrderSelfResponse.class;
    }
}
