/*
 * Describes a call to getAddrArea on eh.unLoginSevice with an argument string and an area code,
 * naming CityAreaAddressListPost as the reply type.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.CityAreaAddressListPost;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson writes arg before areeCode in the serialized output, following this list.
 */
@JsonPropertyOrder({"arg", "areeCode"})
public class GetPrinceCityListRequest implements BaseRequest {
    public String arg;
    // Explicitly 0, which is the same as the int default; arg stays null unless it is set.
    public int areeCode = 0;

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
        return "getAddrArea";
    }

    @Override
    public String getServiceId() {
        return "eh.unLoginSevice";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return CityAreaAddressListPost.class;
    }
}
