/*
 * Describes a call to getPatientLastChoose on eh.recipeService with a recipe id, a delivery type
 * and a patient id. It names GetPatientLastChooseResponse as the reply type.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetPatientLastChooseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson writes the three fields in this order when it serializes the object, so reordering this
 * list changes the order of the serialized values.
 */
@JsonPropertyOrder({"recipeid", "deliveryType", "mpiid"})
public class GetPatientLastChooseRequest implements BaseRequest {
    // Both ints default to 0 and mpiid stays null until it is assigned.
    public int recipeid;
    public int deliveryType;
    public String mpiid;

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
        return "getPatientLastChoose";
    }

    @Override
    public String getServiceId() {
        return "eh.recipeService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetPatientLastChooseResponse.class;
    }
}
