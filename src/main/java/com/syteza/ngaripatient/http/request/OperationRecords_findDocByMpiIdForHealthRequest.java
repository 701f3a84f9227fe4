/*
 * Describes a findDocByMpiIdForHealth call on eh.operationRecords with one mpid, whose reply is
 * read as OperationRecords_findDocByMpiIdForHealthResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.OperationRecords_findDocByMpiIdForHealthResponse;

public class OperationRecords_findDocByMpiIdForHealthRequest implements BaseRequest{

    /**
     * Starts as an empty string, so the field is never null unless a caller assigns null.
     */
    public String mpid = "";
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
        return "findDocByMpiIdForHealth";
    }

    @Override
    public String getServiceId() {
        return "eh.operationRecords";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return OperationRecords_findDocByMpiIdForHealthResponse.class;
    }
}
