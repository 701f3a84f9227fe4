/*
 * Describes an evaluationConsultForHealth call on eh.patientFeedbackService for one consult id,
 * whose reply is read as EvaluationConsultForHealthResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.EvaluationConsultForHealthResponse;

public class PatientFeedbackService_evaluationConsultForHealthRequest implements BaseRequest{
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
		return "evaluationConsultForHealth";
	}

	@Override
	public String getServiceId() {
		return "eh.patientFeedbackService";
	}

	@Override
	public Class<? extends BaseResponse> getResponseClass() {
		return EvaluationConsultForHealthResponse.class;
	}
}
