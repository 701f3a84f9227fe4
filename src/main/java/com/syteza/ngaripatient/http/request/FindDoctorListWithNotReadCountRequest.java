/*
 * Requests the doctor list with unread message counts. It declares no fields, so it adds no
 * parameters, and the call is defined only by its service ID, method name and MsgListPost response
 * class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.MsgListPost;

public class FindDoctorListWithNotReadCountRequest implements BaseRequest {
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
        return "findDoctorListWithNotReadCount";
    }

    @Override
    public String getServiceId() {
        return "eh.consultMessageService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return MsgListPost.class;
    }
}
