/*
 * Asks canPay on eh.requestSignRecordService about one sign record identified by signRecordId; no
 * reply type is named.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

public class RequestSignRecordService_canPayRequest implements BaseRequest {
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
        return "canPay";
    }

    @Override
    public String getServiceId() {
        return "eh.requestSignRecordService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }

    /**
     * Stays 0 if the caller never assigns an id.
     */
    public int signRecordId;
}
