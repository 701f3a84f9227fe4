/*
 * Describes a call to getPatAppointRecordById on eh.appointRecord for one appointment, naming
 * AppointDetailResponse as the reply type. isMap is false and getUrl returns null.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.AppointDetailResponse;

public class GetPatAppointRecordByIdRequest implements BaseRequest {

    /**
     * A primitive int, so an unset id holds 0 rather than null.
     */
    public int appointId;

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
        return "getPatAppointRecordById";
    }

    @Override
    public String getServiceId() {
        return "eh.appointRecord";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return AppointDetailResponse.class;
    }
}
