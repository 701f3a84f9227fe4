/*
 * Pages through a patient's appointment records, written as mpiId, index, limit. Unlike the
 * prescription list, none of these fields has an initializer. mpiId is null and index and limit
 * are 0 until set, so limit must be assigned to send anything other than 0.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.FindPatAppointRecordListResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"mpiId","index","limit"})
public class FindPatAppointRecordListRequest implements BaseRequest {

    /**
     * 就诊人编号（必输，如果在app上下文中没有则必输）
     */
    public String mpiId;

    /**
     * 开始位置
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
        return "findPatAppointRecordList";
    }

    @Override
    public String getServiceId() {
        return "eh.appointRecord";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return FindPatAppointRecordListResponse.class;
    }
}
