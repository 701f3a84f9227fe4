/*
 * Describes a call to getProTitle on eh.doctor that sends no fields and names GetProTitleResponse
 * as the reply type. As in the sibling requests, isMap returns false and getUrl returns null.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetProTitleResponse;

public class GetProTitle implements BaseRequest {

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
        return "getProTitle";
    }

    @Override
    public String getServiceId() {
        return "eh.doctor";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetProTitleResponse.class;
    }
}
