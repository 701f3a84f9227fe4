package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

/**
 * Sent as [appointRecordId]. No response class is set, so the result arrives only as the raw body
 * through onSuccess.
 */
public class CanShowPayBtnRequest implements BaseRequest {

    public int appointRecordId;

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
        return "canShowPayBtn";
    }

    @Override
    public String getServiceId() {
        return "eh.billService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
