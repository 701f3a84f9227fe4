/*
 * Describes a call to getLocationInfo on eh.unLoginSevice that carries a latitude and longitude
 * pair, with GetLocationInfo_UnLoginSeviceResponse as the reply type. isMap is false and getUrl
 * returns null.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetLocationInfo_UnLoginSeviceResponse;

public class GetLocationInfo_UnLoginSevice implements BaseRequest {

    /**
     * Both coordinates hold 0.0 until they are assigned.
     */
    public double lat;
    public double lon;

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
        return "getLocationInfo";
    }

    @Override
    public String getServiceId() {
        return "eh.unLoginSevice";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetLocationInfo_UnLoginSeviceResponse.class;
    }
}
