/*
 * Lists the doctors related to a patient, sending mpid and then flag. flag picks the business type
 * by the codes given in its field comment. It is preset from BussType.operationType, whose value
 * is taken when the request is constructed. mpid stays null until set, and the reply is read as
 * the operation-records doctor response.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.OperationRecords_findDocByMpiIdForHealthResponse;
import com.syteza.ngaripatient.publicmodule.selectdoctor.BussType;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"mpid", "flag"})
public class FindRelationDoctorListForHealthRequest implements BaseRequest {
    /**
     * 就诊人编号
     */
    public String mpid;
    /**
     * 必输 0:图文，1：电话，2：手术，3：门诊，4、住院
     */
    public int flag = BussType.operationType;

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
        return "findRelationDoctorListForHealth";
    }

    @Override
    public String getServiceId() {
        return "eh.relationDoctor";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return OperationRecords_findDocByMpiIdForHealthResponse.class;
    }
}
