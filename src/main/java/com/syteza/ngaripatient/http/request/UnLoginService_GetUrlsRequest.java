/*
 * Describes the "getUrls" call on "eh.unLoginSevice" for BaseRequest, a call with no arguments
 * whose replies are read as GetUrlsResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetUrlsResponse;

/**
 * Declares no fields, so this call carries nothing but the service id and method name.
 */
public class UnLoginService_GetUrlsRequest implements BaseRequest {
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
        return "getUrls";
    }

    @Override
    public String getServiceId()
    {
        return "eh.unLoginSevice";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass()
    {
        return GetUrlsResponse.class;
    }
}
