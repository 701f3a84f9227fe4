/*
 * Describes the "updateRecipePayResult" call on "eh.recipeService" for BaseRequest, sending a
 * Recipe, a deliver flag and an mpiid, and naming no response class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import eh.entity.cdr.Recipe;

/**
 * The listed order differs from the declaration order: Jackson writes recipe, then deliver, then
 * mpiid.
 */
@JsonPropertyOrder({"recipe","deliver","mpiid"})
public class UpdateRecipePayResultRequest implements BaseRequest {
    public Recipe recipe;
    public String mpiid;
    // deliver starts as true, so it is sent as true unless the caller sets it to false.
    public boolean deliver = true;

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
        return "updateRecipePayResult";
    }

    @Override
    public String getServiceId()
    {
        return "eh.recipeService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass()
    {
        return null;
    }
}
