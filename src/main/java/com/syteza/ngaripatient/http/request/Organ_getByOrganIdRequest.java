/*
 * Describes a getByOrganId call on eh.organ that sends one organ id and reads the reply as Organ.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import eh.entity.base.Organ;

@JsonPropertyOrder({"organid"})
public class Organ_getByOrganIdRequest implements BaseRequest {
	// Defaults to 1 when the caller does not set it.
	public int organid=1;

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
		return "getByOrganId";
	}

	@Override
	public String getServiceId() {
		return "eh.organ";
	}

	@Override
	public Class<? extends BaseResponse> getResponseClass() {
		return Organ.class;
	}
}
