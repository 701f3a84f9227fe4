/*
 * Describes a call to getPatientRecipeById on eh.recipeService for one recipe id, which defaults
 * to 0 when unset.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetPendingRecipesForPatientResponse;

public class GetPatientRecipeByIdRequest implements BaseRequest {
    public int recipeId;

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
        return "getPatientRecipeById";
    }

    @Override
    public String getServiceId() {
        return "eh.recipeService";
    }

    /**
     * Returns the nested ResponseDetail class, not the outer GetPendingRecipesForPatientResponse
     * that the pending-recipe list requests name.
     */
    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetPendingRecipesForPatientResponse.ResponseDetail.class;
    }

}
