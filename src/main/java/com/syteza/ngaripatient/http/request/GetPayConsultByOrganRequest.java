/*
 * Describes a call to getPayConsultByOrgan on eh.organ for one organ id.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson puts organid first in the serialized output. With only one field, the order has no other
 * effect.
 */
@JsonPropertyOrder("organid")
public class GetPayConsultByOrganRequest implements BaseRequest {
    /**
     * Defaults to 1 rather than 0, so a request whose field is never set still carries organ id 1.
     */
    public int organid = 1;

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
        return "getPayConsultByOrgan";
    }

    @Override
    public String getServiceId() {
        return "eh.organ";
    }

    /**
     * Returns null, so no reply type is named for this call.
     */
    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
