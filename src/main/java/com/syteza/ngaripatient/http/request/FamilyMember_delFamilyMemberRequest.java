/*
 * Wraps one DelMemberBean for delFamilyMember on eh.familyMember. No reply class is named, so
 * getResponseClass returns null.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

import eh.entity.bus.DelMemberBean;

public class FamilyMember_delFamilyMemberRequest implements BaseRequest {
    /**
     * The only field, and it stays null until the caller sets it, since nothing here fills it in.
     */
    public DelMemberBean bean;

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
        return "delFamilyMember";
    }

    @Override
    public String getServiceId() {
        return "eh.familyMember";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
