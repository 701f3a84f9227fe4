/*
 * Builds the payload for a lookup of hospital areas by region. Jackson writes the public fields in
 * the order addr, flag, type. flag defaults to 1 and type to 0, so a caller only has to set addr.
 * The overrides pair the payload with a service ID, a method name and QueryRelaOrganNewResponse as
 * its response class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.QueryRelaOrganNewResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * 查询院区
 */

@JsonPropertyOrder({"addr","flag","type"})
public class FindByAddrAreaLikeUpRequest implements BaseRequest {
    /**
     * 地区
     */
    public String addr;
    /**
     * int 可省略
     */
    public int flag = 1;
    /**
     * int 可省略
     */
    public int type = 0;


    @Override
    public boolean isMap() {
        return false;
    }

    @Override
    public String getUrl() {
        // Returns null, so this request supplies no URL of its own; it is described by the service
        // ID and method name below.
        return null;
    }

    @Override
    public String getMethod() {
        return "findByAddrAreaLikeUp";
    }

    @Override
    public String getServiceId() {
        return "eh.queryOrganService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return QueryRelaOrganNewResponse.class;
    }
}
