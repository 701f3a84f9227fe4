/*
 * Sends a single busId to getBySignRecordId on eh.examinationSignService and reads the reply as
 * ExaminationSignService_getBySignRecordIdResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.ExaminationSignService_getBySignRecordIdResponse;

public class ExaminationSignService_getBySignRecordIdRequest implements BaseRequest{
    /**
     * With only one field there is no property order to set, and an unset busId goes out as 0.
     */
    public int busId;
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
        return "getBySignRecordId";
    }

    @Override
    public String getServiceId() {
        return "eh.examinationSignService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return ExaminationSignService_getBySignRecordIdResponse.class;
    }
}
