/*
 * Sends a phone number to sendVCodeForNotRegisterPatient on eh.unLoginSevice, naming no response
 * class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

public class SendVCodeForNotRegisterPatientRequest implements BaseRequest {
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
        return "sendVCodeForNotRegisterPatient";
    }

    @Override
    public String getServiceId() {
        return "eh.unLoginSevice";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }

    /**
     * The only field, null until assigned.
     */
    public String phone;
}
