/*
 * Lists the specialties of a medical institution through the eh.department service. organId is
 * written first and is 0 until set. professionType follows and is preset to 1, so it can be
 * omitted. The reply is read as VilidProfessionListResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.VilidProfessionListResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * 专科列表
 */
@JsonPropertyOrder({"organId", "professionType"})
public class FindValidProfessionRequest implements BaseRequest {
    /**
     * 医疗机构ID 必输
     */
    public int organId;
    /**
     * 可省略int
     */
    public int professionType = 1;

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
        return "findValidProfession";
    }

    @Override
    public String getServiceId() {
        return "eh.department";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return VilidProfessionListResponse.class;
    }
}
