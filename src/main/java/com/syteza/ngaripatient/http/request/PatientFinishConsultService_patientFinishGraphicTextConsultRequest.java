/*
 * Describes a patientFinishGraphicTextConsult call on eh.patientFinishConsultService for one
 * consult id. Because the response class is null, no typed reply class is given.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

public class PatientFinishConsultService_patientFinishGraphicTextConsultRequest implements BaseRequest{

    /**
     * As an int this defaults to 0 when left unset.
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
        return "patientFinishGraphicTextConsult";
    }

    @Override
    public String getServiceId() {
        return "eh.patientFinishConsultService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
