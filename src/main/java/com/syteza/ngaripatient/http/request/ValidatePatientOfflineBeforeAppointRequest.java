/*
 * Describes the "validatePatientOfflineBeforeAppoint" call on "eh.appointService" for BaseRequest,
 * sending an AppointRecord and an int flag in that order, with no response class named.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import eh.entity.bus.AppointRecord;

@JsonPropertyOrder({"appointRecord","flag"})
public class ValidatePatientOfflineBeforeAppointRequest implements BaseRequest {
    // Sent as a nested object; it is null until the caller assigns it.
    public AppointRecord appointRecord;
    // The explicit 0 matches the int default, so flag is 0 unless the caller changes it.
    public int flag = 0;

    @Override
    public boolean isMap()
    {
        return false;
    }

    @Override
    public String getUrl()
    {
        return null;
    }

    @Override
    public String getMethod()
    {
        return "validatePatientOfflineBeforeAppoint";
    }

    @Override
    public String getServiceId()
    {
        return "eh.appointService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass()
    {
        return null;
    }
}
