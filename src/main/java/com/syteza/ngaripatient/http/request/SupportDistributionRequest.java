/*
 * Describes the "supportDistribution" call on "eh.recipeService" for BaseRequest, carrying
 * recipeid then organid in the order @JsonPropertyOrder fixes, and names no response class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"recipeid","organid"})
public class SupportDistributionRequest implements BaseRequest {
    // Both ids are ints, so an id left unset goes out as 0.
    public int recipeid;
    public int organid;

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
        return "supportDistribution";
    }

    @Override
    public String getServiceId()
    {
        return "eh.recipeService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass()
    {
        // Returns null, so no response type is named for this call.
        return null;
    }
}
