/*
 * Describes a call to getPendingRecipesForPatient on eh.recipeService that sends the patient id
 * from mpid. It names GetPendingRecipesForPatientResponse as the reply type.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetPendingRecipesForPatientResponse;

public class GetPendingRecipesForPatientRequest implements BaseRequest {
    /**
     * Taken from the static AppSession.mpid at construction, so the request must be built after
     * the session id is set. A null session id leaves this field null.
     */
    public String mpid = AppSession.mpid;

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
        return "getPendingRecipesForPatient";
    }

    @Override
    public String getServiceId() {
        return "eh.recipeService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetPendingRecipesForPatientResponse.class;
    }
}
