/*
 * Describes a call to getLastestPendingRecipe on eh.recipeListService that sends the patient id
 * held in mpid. It names GetPendingRecipesForPatientResponse as the reply type, the same type the
 * getPendingRecipesForPatient request names.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetPendingRecipesForPatientResponse;

public class GetLastestPendingRecipeRequest implements BaseRequest {
    /**
     * Copied from the static AppSession.mpid when the object is built, so a later change to the
     * session value does not reach an existing request.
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
        return "getLastestPendingRecipe";
    }

    @Override
    public String getServiceId() {
        return "eh.recipeListService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetPendingRecipesForPatientResponse.class;
    }
}
