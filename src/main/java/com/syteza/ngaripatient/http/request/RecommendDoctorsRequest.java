/*
 * Requests recommendDoctors from eh.doctor using home area, age, sex and business type. It reads
 * the reply with OperationRecords_findDocByMpiIdForHealthResponse, the same class the doctor
 * search and relation-doctor requests in this package use.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.OperationRecords_findDocByMpiIdForHealthResponse;
import com.syteza.ngaripatient.publicmodule.selectdoctor.BussType;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({ "homeArea", "age", "sex", "bustype" })
public class RecommendDoctorsRequest implements BaseRequest {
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
        return "recommendDoctors";
    }

    @Override
    public String getServiceId() {
        return "eh.doctor";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return OperationRecords_findDocByMpiIdForHealthResponse.class;
    }

    // Defaults to a fixed area code string, which is sent unless the caller replaces it.
    public String homeArea = "330101";
    public int age;
    // An empty string rather than null, so sex is sent as a string value unless a caller assigns
    // null.
    public String sex = "";
    // Copies BussType.operationType when the object is created.
    public int bustype = BussType.operationType;
}
