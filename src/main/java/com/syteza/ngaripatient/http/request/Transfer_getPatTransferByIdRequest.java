/*
 * Describes the "getPatTransferById" call on "eh.transfer" for BaseRequest, carrying one
 * transferId, with replies read as Transfer_getPatTransferByIdResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.Transfer_getPatTransferByIdResponse;

public class Transfer_getPatTransferByIdRequest implements BaseRequest {
    public int transferId;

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
        return "getPatTransferById";
    }

    @Override
    public String getServiceId()
    {
        return "eh.transfer";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass()
    {
        return Transfer_getPatTransferByIdResponse.class;
    }
}
