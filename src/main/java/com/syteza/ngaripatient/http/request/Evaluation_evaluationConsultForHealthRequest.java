/*
 * Carries consultId, a double named source and some content text to evaluationConsultForHealth on
 * eh.evaluationService, and names no reply class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"consultId", "source", "content"})
public class Evaluation_evaluationConsultForHealthRequest implements BaseRequest {
    public int consultId;
    // source is a double, so a fractional value such as 4.5 keeps its fraction when serialized.
    public double source;
    public String content;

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
        return "evaluationConsultForHealth";
    }

    @Override
    public String getServiceId() {
        return "eh.evaluationService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
