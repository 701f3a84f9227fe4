/*
 * Requests a doctor's evaluation count and rating by doctorid through the no-login service ID.
 * doctorid is 0 until set, although it is marked required.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

public class GetEvaNumAndDocRatingByDoctorIdAndUserIdRequest implements BaseRequest {
    /**
     * 必输int，医生编号
     */
    public int doctorid;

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
        return "getEvaNumAndDocRatingByDoctorIdAndUserId";
    }

    @Override
    public String getServiceId() {
        return "eh.unLoginSevice";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        // No response class is declared, unlike the evaluation list request that reads its reply
        // into a class of this name.
        return null;
    }
}
