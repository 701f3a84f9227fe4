/*
 * Sends mpiId, a Patient and relationType to addFamilyMemberAndPatient on eh.familyMember, and
 * reads the reply as a Patient.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import eh.entity.mpi.Patient;

@JsonPropertyOrder({"mpiId","patient","relationType"})
public class FamilyMember_addFamilyMemberAndPatientRequest implements BaseRequest{
    public String mpiId;
    public Patient patient;
    public String relationType;//亲属关系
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
        return "addFamilyMemberAndPatient";
    }

    @Override
    public String getServiceId() {
        return "eh.familyMember";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        // Patient also serves as the response type, which requires it to be a subtype of
        // BaseResponse.
        return Patient.class;
    }
}
