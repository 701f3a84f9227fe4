/*
 * Looks up the sub-regions under a region code, sending areeCode and then type. areeCode is null
 * until assigned, and type is preset to 3 although it is marked required. The call goes to the
 * eh.consult service with CityAreaAddressListPost as its response class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.CityAreaAddressListPost;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * 地区查询当前地区下级地区
 */
@JsonPropertyOrder({"areeCode", "type"})
public class GetAddrAreaRequest implements BaseRequest {
    /**
     * 地区编码
     */
    public String areeCode;
    /**
     * 必输 int
     */
    public int type = 3;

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
        return "getAddrArea";
    }

    @Override
    public String getServiceId() {
        return "eh.consult";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return CityAreaAddressListPost.class;
    }
}
