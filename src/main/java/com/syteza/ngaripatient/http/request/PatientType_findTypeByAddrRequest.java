/*
 * Describes a findTypeByAddr call on eh.patientType that sends an area value and reads the reply
 * as PatientType_findTypeByAddrResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.PatientType_findTypeByAddrResponse;

public class PatientType_findTypeByAddrRequest implements BaseRequest {

    /**
     * Null unless the caller sets it.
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
        return "findTypeByAddr";
    }

    @Override
    public String getServiceId() {
        return "eh.patientType";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return PatientType_findTypeByAddrResponse.class;
    }
}
