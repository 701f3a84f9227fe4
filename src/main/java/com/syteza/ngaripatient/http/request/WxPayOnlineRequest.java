/*
 * Describes the "wxPayOnline" call on "eh.recipeService" for BaseRequest, sending recipeid and
 * payway in that order, with no response class named.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.AppConstants;
import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"recipeid","payway"})
public class WxPayOnlineRequest implements BaseRequest {
    public int recipeid;
    // Takes AppConstants.PAY_TYPE_WECHAT when the object is built, so payway carries that value
    // unless the caller overwrites it.
    public int payway = AppConstants.PAY_TYPE_WECHAT;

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
        return "wxPayOnline";
    }

    @Override
    public String getServiceId()
    {
        return "eh.recipeService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass()
    {
        return null;
    }
}
