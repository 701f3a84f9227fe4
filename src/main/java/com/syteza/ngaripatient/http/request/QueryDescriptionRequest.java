/*
 * Describes a queryDescription call on eh.bussDescription with an organ id and a business type,
 * with no typed reply class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Serialized as organId first, then busType, even though the fields are declared in the other
 * order at the end of the class.
 */
@JsonPropertyOrder({"organId", "busType"})
public class QueryDescriptionRequest implements BaseRequest {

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
		return "queryDescription";
	}

	@Override
	public String getServiceId() {
		return "eh.bussDescription";
	}

	@Override
	public Class<? extends BaseResponse> getResponseClass() {
		return null;
	}

	public String busType;
	public int organId;

}
