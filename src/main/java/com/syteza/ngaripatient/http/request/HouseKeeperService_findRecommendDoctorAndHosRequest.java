/*
 * Describes a call to findRecommendDoctorAndHos on eh.houseKeeperService for one patient id,
 * naming HouseKeeperService_findRecommendDoctorAndHosResponse as the reply type.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.HouseKeeperService_findRecommendDoctorAndHosResponse;

public class HouseKeeperService_findRecommendDoctorAndHosRequest implements BaseRequest {
    /**
     * Spelled mpiID, unlike the mpiId fields of the other houseKeeperService requests. It is null
     * until assigned.
     */
    public String mpiID;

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
        return "findRecommendDoctorAndHos";
    }

    @Override
    public String getServiceId() {
        return "eh.houseKeeperService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return HouseKeeperService_findRecommendDoctorAndHosResponse.class;
    }


}
