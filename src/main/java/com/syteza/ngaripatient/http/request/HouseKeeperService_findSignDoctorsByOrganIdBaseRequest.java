/*
 * Describes a call to findSignDoctorsByOrganId on eh.houseKeeperService for one organ id, with
 * HouseKeeperService_findSignDoctorsByOrganIdBaseResponse as the reply type.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.HouseKeeperService_findSignDoctorsByOrganIdBaseResponse;

public class HouseKeeperService_findSignDoctorsByOrganIdBaseRequest implements BaseRequest{
    /**
     * Held as a String here, while the health-card request keeps its organ id as an int. It is
     * null until set.
     */
    public String organId;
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
        return "findSignDoctorsByOrganId";
    }

    @Override
    public String getServiceId() {
        return "eh.houseKeeperService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return HouseKeeperService_findSignDoctorsByOrganIdBaseResponse.class;
    }
}
