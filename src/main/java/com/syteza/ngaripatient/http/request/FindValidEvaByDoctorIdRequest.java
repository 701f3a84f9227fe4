/*
 * Fetches a doctor's evaluation list in pages, written as doctorid, bustype, startposition, limit.
 * doctorid and bustype have no initializer and stay 0 unless set, even though both are marked
 * required. By default startposition is 0 and limit is 10, so one call covers ten entries from
 * position 0.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetEvaNumAndDocRatingByDoctorIdAndUserIdResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * 获取医生评价列表
 */
@JsonPropertyOrder({"doctorid", "bustype", "startposition", "limit"})
public class FindValidEvaByDoctorIdRequest implements BaseRequest {
    /**
     * 医生编号，必输
     */
    public int doctorid;
    /**
     * 业务类型，必输
     */
    public int bustype;
    /**
     * 可省略 int
     */
    public int startposition = 0;
    /**
     * 可省略 int
     */
    public int limit = 10;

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
        return "findValidEvaByDoctorId";
    }

    @Override
    public String getServiceId() {
        return "eh.unLoginSevice";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetEvaNumAndDocRatingByDoctorIdAndUserIdResponse.class;
    }
}
