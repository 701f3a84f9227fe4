/*
 * Queries the departments of one medical institution, written as organId, professionCode,
 * bussType. organId is 0 and professionCode null until set, while bussType defaults to 0 and may
 * be left alone. It shares the eh.department service with the specialty list and differs in method
 * name and response class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.DepartmentListResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * 查询科室
 */
@JsonPropertyOrder({"organId", "professionCode", "bussType"})
public class FindValidDepartmentRequest implements BaseRequest {
    /**
     * 医疗机构ID
     */
    public int organId;
    /**
     * *代码对照表：机构-科室，专用
     */
    public String professionCode;
    /**
     * int 可省略
     */
    public int bussType = 0;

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
        return "findValidDepartment";
    }

    @Override
    public String getServiceId() {
        return "eh.department";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return DepartmentListResponse.class;
    }
}
