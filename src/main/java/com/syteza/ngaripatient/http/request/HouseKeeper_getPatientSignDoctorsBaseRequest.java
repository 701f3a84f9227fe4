/*
 * Describes a call to getPatientSignDoctors on eh.houseKeeperService for one patient id, with
 * HouseKeeper_getPatientSignDoctorsBaseResponse as the reply type. isMap returns false and getUrl
 * returns null.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.HouseKeeper_getPatientSignDoctorsBaseResponse;

public class HouseKeeper_getPatientSignDoctorsBaseRequest implements BaseRequest {
    /**
     * Null until a caller assigns it.
     */
    public String mpiId;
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
        return "getPatientSignDoctors";
    }

    @Override
    public String getServiceId() {
        return "eh.houseKeeperService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return HouseKeeper_getPatientSignDoctorsBaseResponse.class;
    }
}
