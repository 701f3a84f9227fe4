/*
 * Sends a CreatTransfer together with a list of Otherdoc entries to requestUnPayTransfer on
 * eh.requestTransferService; no reply type is named.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import eh.entity.bus.CreatTransfer;
import eh.entity.cdr.Otherdoc;

import java.util.List;

/**
 * Jackson writes transfer before otherdocs.
 */
@JsonPropertyOrder({ "transfer", "otherdocs" })
public class RequestUnPayTransferRequest implements BaseRequest {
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
        return "requestUnPayTransfer";
    }

    @Override
    public String getServiceId() {
        return "eh.requestTransferService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }

    public CreatTransfer transfer;
    // Null until set; the list is sent as given alongside the transfer.
    public List<Otherdoc> otherdocs;
}
