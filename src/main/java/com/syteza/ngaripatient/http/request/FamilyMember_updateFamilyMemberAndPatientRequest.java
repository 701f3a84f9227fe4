/*
 * Sends mpiId, a Patient and relationType to updateFamilyMemberAndPatient, and names no reply
 * class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import eh.entity.mpi.Patient;

@JsonPropertyOrder({"mpiId","patient","relationType"})
public class FamilyMember_updateFamilyMemberAndPatientRequest implements BaseRequest{
    public String mpiId;
    public Patient patient;
    public String relationType;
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
        return "updateFamilyMemberAndPatient";
    }

    @Override
    public String getServiceId() {
        // The service id here is eh.familyMemberService, not the eh.familyMember used by the add,
        // delete and list requests.
        return "eh.familyMemberService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
