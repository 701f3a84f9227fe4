/*
 * Requests getEvaluationById on eh.evaluationService with markId, mpiId and type, and expects an
 * Evaluation_getEvaluationByIdResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.Evaluation_getEvaluationByIdResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"markId","mpiId","type"})
public class Evaluation_getEvaluationByIdRequest implements BaseRequest {
    public int markId;
    // mpiId is an int here, while the other requests in this package hold it as a String, so
    // callers must pass a number.
    public int mpiId;
    public String type;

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
        return "getEvaluationById";
    }

    @Override
    public String getServiceId() {
        return "eh.evaluationService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return Evaluation_getEvaluationByIdResponse.class;
    }
}
