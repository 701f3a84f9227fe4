/*
 * Describes a patientCancelGraphicTextConsult call on eh.patientCancelConsultService for one
 * consult id. Because the response class is null, no typed reply class is given.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

public class PatientCancelConsultService_patientCancelGraphicTextConsultRequest implements BaseRequest{

    /**
     * As an int this defaults to 0 if the caller never sets it.
     */
    public int consultId;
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
        return "patientCancelGraphicTextConsult";
    }

    @Override
    public String getServiceId() {
        return "eh.patientCancelConsultService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
