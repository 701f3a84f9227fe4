/*
 * Builds the `cancel` call on `eh.appointRecord`, sent as `[appointId, mpid, name, reason]`.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"appointId", "mpid", "name", "reason"})
public class CancelAppointRecordRequest implements BaseRequest {

    public int appointId;
    public String mpid;
    public String name;
    public String reason;

    // Reads the session when constructed, so `AppSession.mCurrentPatient` must be set beforehand,
    // since `getPatientName` is called on it. The caller still sets appointId and reason.
    public CancelAppointRecordRequest() {
        this.mpid = AppSession.mpid;
        this.name = AppSession.mCurrentPatient.getPatientName();
    }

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
        return "cancel";
    }

    @Override
    public String getServiceId() {
        return "eh.appointRecord";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        // No response class, so success is seen through the raw-body callback or the absence of an
        // error.
        return null;
    }
}
