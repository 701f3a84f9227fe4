/*
 * Builds the payload for a hospital search filtered by a search condition and a region, written in
 * the order bustype, condition, area. bustype has no initializer, so it is 0 unless set, and both
 * strings stay null until assigned. The reply uses the same response class as the area lookup by
 * region.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.QueryRelaOrganNewResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * 查询医院（有权限设置）
 */

@JsonPropertyOrder({"bustype","condition","area"})
public class FindByFlagAndNameLikeRequest implements BaseRequest {
    /**
     * int 可省略
     */
    public  int bustype;
    /**
     * 医院搜索条件
     */
    public String condition;
    /**
     * 地区
     */
    public String area;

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
        return "findByFlagAndNameLike";
    }

    @Override
    public String getServiceId() {
        // The same service ID is returned by several no-login requests in this document, including
        // the doctor evaluation and referral mode queries.
        return "eh.unLoginSevice";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return QueryRelaOrganNewResponse.class;
    }
}
