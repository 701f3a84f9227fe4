/*
 * Pages through a patient's referral records. It uses the same mpiId, index, limit layout as the
 * appointment list but is addressed to the eh.transfer service. All three fields start
 * uninitialized: mpiId is null and index and limit are 0 until the caller assigns them.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.FindPatTransferListResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * 转诊列表查询
 */
@JsonPropertyOrder({"mpiId","index","limit"})
public class FindPatTransferListRequest implements BaseRequest {

    /**
     * 就诊人编号（必输，如果在app上下文中没有则必输）
     */
    public String mpiId;

    /**
     * 开始索引
     */
    public int index;

    /**
     * 限制条数
     */
    public int limit;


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
        return "findPatTransferList";
    }

    @Override
    public String getServiceId() {
        return "eh.transfer";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return FindPatTransferListResponse.class;
    }
}
