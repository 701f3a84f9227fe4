/*
 * Builds the `canPatientRequestAppoint` check on `eh.appointService`, sent as `[patientId,
 * applyPatientId, doctorId, type]`.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The two string ids and then the two ints take positions in this order.
 */
@JsonPropertyOrder({"patientId", "applyPatientId", "doctorId", "type"})
public class CanPatientRequestAppointRequest implements BaseRequest {

    public String patientId;
    public String applyPatientId;
    public int doctorId;
    public int type;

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
        return "canPatientRequestAppoint";
    }

    @Override
    public String getServiceId() {
        return "eh.appointService";
    }

    // No response class, so the check's result is read from the raw body.
    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
