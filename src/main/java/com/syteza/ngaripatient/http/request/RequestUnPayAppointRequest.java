/*
 * Passes one AppointRecord to requestUnPayAppoint on eh.requestAppointService, naming no response
 * class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

import eh.entity.bus.AppointRecord;

public class RequestUnPayAppointRequest implements BaseRequest {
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
        return "requestUnPayAppoint";
    }

    @Override
    public String getServiceId() {
        return "eh.requestAppointService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }

    /**
     * The sole payload, null until the caller assigns a record.
     */
    public AppointRecord appointRecord;
}
