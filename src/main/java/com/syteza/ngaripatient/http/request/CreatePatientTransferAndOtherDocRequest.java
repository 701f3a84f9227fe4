/*
 * Sends one CreatTransfer together with a list of Otherdoc records to
 * createPatientTransferAndOtherDoc on eh.transfer, with CreatePatientTransferAndOtherDocResponse
 * as the reply type.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.CreatePatientTransferAndOtherDocResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import eh.entity.bus.CreatTransfer;
import eh.entity.cdr.Otherdoc;

import java.util.List;

/**
 * 创建转诊单及其他资料
 * */
@JsonPropertyOrder({"transfer","otherdocs"})
public class CreatePatientTransferAndOtherDocRequest implements BaseRequest {
    // transfer is written before otherdocs, as the order annotation sets out. Either one stays
    // null if the caller never fills it, and Jackson then writes null for it.
    public CreatTransfer transfer;
    public List<Otherdoc> otherdocs;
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
        return "createPatientTransferAndOtherDoc";
    }

    @Override
    public String getServiceId() {
        return "eh.transfer";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return CreatePatientTransferAndOtherDocResponse.class;
    }
}
