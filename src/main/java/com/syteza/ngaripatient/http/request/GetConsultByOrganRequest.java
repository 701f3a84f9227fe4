/*
 * Sends an organid to the getConsultByOrgan method of the eh.organ service. organid is 0 until
 * set, and getResponseClass names no response type.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

public class GetConsultByOrganRequest implements BaseRequest {

    /**
     * 机构编号
     */
    public int organid;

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
        return "getConsultByOrgan";
    }

    @Override
    public String getServiceId() {
        return "eh.organ";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        // Null here means no response class is declared for this call.
        return null;
    }
}
