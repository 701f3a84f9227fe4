/*
 * Describes the "dealWithConsults2" call on "eh.consult" for BaseRequest, sending mpiId then
 * index, with replies read as DealWithConsultsResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.DealWithConsultsResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"mpiId","index"})
public class dealWithConsults2Request implements BaseRequest {
    public String mpiId;
    // A long rather than an int; when unset it is sent as 0, while an unset mpiId is null.
    public long index;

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
        return "dealWithConsults2";
    }

    @Override
    public String getServiceId()
    {
        return "eh.consult";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass()
    {
        return DealWithConsultsResponse.class;
    }
}
