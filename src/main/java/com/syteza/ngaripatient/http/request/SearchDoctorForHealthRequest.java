/*
 * Searches doctors through searchDoctorForHealth on eh.doctor by profession, area, domain, name,
 * appoint flag, title and business type. Results are paged by start and limit, and the reply is
 * read as OperationRecords_findDocByMpiIdForHealthResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.OperationRecords_findDocByMpiIdForHealthResponse;
import com.syteza.ngaripatient.publicmodule.selectdoctor.BussType;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson writes the nine fields in this listed order.
 */
@JsonPropertyOrder({ "professionCode", "area", "domain", "name", "appointSourceFlag", "proTitle", "bussType", "start",
        "limit" })
public class SearchDoctorForHealthRequest implements BaseRequest {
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
        return "searchDoctorForHealth";
    }

    @Override
    public String getServiceId() {
        return "eh.doctor";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return OperationRecords_findDocByMpiIdForHealthResponse.class;
    }

    // The four text filters default to empty strings, while appointSourceFlag and proTitle default
    // to null.
    public String professionCode = "";
    public String area = "";
    public String domain = "";
    public String name = "";
    public String appointSourceFlag;
    public String proTitle;
    public int bussType = BussType.operationType;
    // start defaults to 0 and limit to 10, so an untouched request sends start 0 with limit 10.
    public int start;
    public int limit = 10;
}
