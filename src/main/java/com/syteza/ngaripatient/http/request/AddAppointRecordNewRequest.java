/*
 * Builds the `addAppointRecordNew` call on `eh.requestAppointService`, whose body is a one-element
 * array holding the appointment record object.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

import eh.entity.bus.AppointRecord;

public class AddAppointRecordNewRequest implements BaseRequest {

    public AppointRecord appointRecord;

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
        return "addAppointRecordNew";
    }

    @Override
    public String getServiceId() {
        return "eh.requestAppointService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        // With no response class, `send` hands its callback null, so the result must be read as
        // raw text through `sendWithSuccess`.
        return null;
    }
}
