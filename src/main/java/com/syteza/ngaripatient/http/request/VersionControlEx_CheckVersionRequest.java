/*
 * Describes the "checkVersion" call on "eh.versionControlEx" for BaseRequest, sending prgType,
 * clientType and channelType in that order, with replies read as UpdateInfoResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.UpdateInfoResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"prgType","clientType","channelType"})
public class VersionControlEx_CheckVersionRequest implements BaseRequest {
    // All three are ints with no initializer, so each is 0 unless the caller assigns it.
    public int prgType;
    public int clientType;
    public int channelType;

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
        return "checkVersion";
    }

    @Override
    public String getServiceId()
    {
        return "eh.versionControlEx";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass()
    {
        return UpdateInfoResponse.class;
    }
}
