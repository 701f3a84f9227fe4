/*
 * Describes a call to getPatientSignInfo on eh.houseKeeperService for one patient id, naming
 * HouseKeeper_getPatientSignInfoResponse as the reply type.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.HouseKeeper_getPatientSignInfoResponse;

public class HouseKeeper_getPatientSignInfoRequest implements BaseRequest {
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
        return "getPatientSignInfo";
    }

    @Override
    public String getServiceId() {
        return "eh.houseKeeperService";
    }

    /**
     * Only this returned class sets this request apart from
     * HouseKeeperService_getPatientSignInfoRequest, which targets the same service and method.
     */
    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return HouseKeeper_getPatientSignInfoResponse.class;
    }
}
