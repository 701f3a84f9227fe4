/*
 * Describes a call to getPatientSignInfo on eh.houseKeeperService for one patient id, naming
 * HouseKeeperService_getPatientSignInfoReponse as the reply type.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.HouseKeeperService_getPatientSignInfoReponse;

public class HouseKeeperService_getPatientSignInfoRequest implements BaseRequest {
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
     * HouseKeeper_getPatientSignInfoRequest targets the same service and method; the two classes
     * differ only in the reply class returned here.
     */
    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return HouseKeeperService_getPatientSignInfoReponse.class;
    }
}
