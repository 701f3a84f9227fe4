/*
 * Pages through a patient's completed prescriptions, with Jackson writing mpid, index, limit in
 * that order. mpid is copied from AppSession.mpid when the object is constructed, so a later
 * change to the session value does not reach an existing request. limit defaults to 10 and index
 * to 0, so a fresh instance asks for ten rows starting at position 0.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetFinishedRecipesForPatientResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * 查看已完成处方单列表
 */
@JsonPropertyOrder({"mpid","index","limit"})
public class FindOtherRecipesForPatientRequest implements BaseRequest{
    /**
     * 就诊人编号(必输，不填写默认后台从上下文取)
     */
    public String mpid= AppSession.mpid;
    /**
     * 开始位置（必输 int）
     */
    public int index;
    /**
     * 限制条数（必输 int）
     */
    public int limit= 10;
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
        return "findOtherRecipesForPatient";
    }

    @Override
    public String getServiceId() {
        return "eh.recipeListService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return GetFinishedRecipesForPatientResponse.class;
    }
}
