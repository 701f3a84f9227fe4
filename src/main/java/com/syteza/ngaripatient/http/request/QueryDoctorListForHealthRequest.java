/*
 * Describes a queryDoctorListForHealth call on eh.queryDoctorList for one department and organ,
 * whose reply is read with OperationRecords_findDocByMpiIdForHealthResponse, the same response
 * class used by OperationRecords_findDocByMpiIdForHealthRequest.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.OperationRecords_findDocByMpiIdForHealthResponse;
import com.syteza.ngaripatient.publicmodule.selectdoctor.BussType;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Serialized as departmentid, organid and flag, in that order.
 */
@JsonPropertyOrder({"departmentid", "organid", "flag"})
public class QueryDoctorListForHealthRequest implements BaseRequest {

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
		return "queryDoctorListForHealth";
	}

	@Override
	public String getServiceId() {
		return "eh.queryDoctorList";
	}

	@Override
	public Class<? extends BaseResponse> getResponseClass() {
		return OperationRecords_findDocByMpiIdForHealthResponse.class;
	}

	public int departmentid;
	public int organid;
	// Starts as BussType.operationType, so callers that leave it alone send that flag.
	public int flag=BussType.operationType;
}
