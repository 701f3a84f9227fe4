/*
 * Sends mpiID to familyMemberList on eh.familyMember and reads the reply as
 * FamilyMember_familyMemberListReponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.FamilyMember_familyMemberListReponse;

public class FamilyMember_familyMemberListRequest implements BaseRequest {
    /**
     * Spelled mpiID with a capital ID, unlike mpiId elsewhere. Jackson keeps the field name as
     * given, so the JSON key is mpiID.
     */
    public String mpiID;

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
        return "familyMemberList";
    }

    @Override
    public String getServiceId() {
        return "eh.familyMember";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return FamilyMember_familyMemberListReponse.class;
    }
}
