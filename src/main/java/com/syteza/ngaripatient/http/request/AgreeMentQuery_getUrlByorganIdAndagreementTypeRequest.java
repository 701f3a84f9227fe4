/*
 * Builds the `getUrlByorganIdAndagreementType` call on `eh.agreeMentQueryService`, sent as
 * `[organId, agreeType]`.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * This order fixes the two array positions; both values are ints, so a swap would not be detected.
 */
@JsonPropertyOrder({"organId", "agreeType"})
public class AgreeMentQuery_getUrlByorganIdAndagreementTypeRequest implements BaseRequest {

    public int organId;
    public int agreeType;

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
        return "getUrlByorganIdAndagreementType";
    }

    @Override
    public String getServiceId() {
        return "eh.agreeMentQueryService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
