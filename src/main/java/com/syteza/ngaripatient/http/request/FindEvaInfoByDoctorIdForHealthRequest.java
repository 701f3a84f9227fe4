/*
 * Fetches evaluation info for one doctor through the no-login service ID, with the reply read as
 * PatientFeedbackResponse. doctorid has no initializer, so it is 0 unless the caller sets it.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.PatientFeedbackResponse;

public class FindEvaInfoByDoctorIdForHealthRequest implements BaseRequest {
    /**
     * 医生编号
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
        return "findEvaInfoByDoctorIdForHealth";
    }

    @Override
    public String getServiceId() {
        return "eh.unLoginSevice";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return PatientFeedbackResponse.class;
    }
}
