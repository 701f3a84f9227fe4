/*
 * Wraps one HisDoctorParam for findAppointCallNumInfo on eh.callNumberService, with
 * FindAppointCallNumInfoResponse as the reply type.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.FindAppointCallNumInfoResponse;

import eh.entity.his.HisDoctorParam;

public class FindAppointCallNumInfoRequest implements BaseRequest{
    /**
     * The only field, and it stays null unless the caller sets it, since nothing here builds a
     * default.
     */
    public HisDoctorParam hisDoctorParam;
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
        return "findAppointCallNumInfo";
    }

    @Override
    public String getServiceId() {
        return "eh.callNumberService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return FindAppointCallNumInfoResponse.class;
    }
}
