/*
 * Describes the "sendValidateCode" call on "eh.validateCode" for BaseRequest, with phone and role
 * as string arguments in that order, and no response class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"phone","role"})
public class ValidateCode_SendValidateCodeRequest implements BaseRequest {
    // Both are object fields, so any that the caller leaves unset is null when the request is
    // built.
    public String phone;
    public String role;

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
        return "sendValidateCode";
    }

    @Override
    public String getServiceId()
    {
        return "eh.validateCode";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass()
    {
        // Returns null, so this call names no type for its reply.
        return null;
    }
}
