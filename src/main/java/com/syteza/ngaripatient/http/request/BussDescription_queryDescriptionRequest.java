/*
 * Builds the `queryDescription` call on `eh.bussDescription`; with organ 3 and txt "a" the body is
 * `[3,"a"]`.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"organ", "txt"})
public class BussDescription_queryDescriptionRequest implements BaseRequest {

    public int organ;
    public String txt;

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
        return "queryDescription";
    }

    @Override
    public String getServiceId() {
        return "eh.bussDescription";
    }

    // No response class, so the description is read from the raw body through `sendWithSuccess`.
    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
