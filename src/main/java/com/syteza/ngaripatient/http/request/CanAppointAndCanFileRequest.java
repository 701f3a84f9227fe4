/*
 * Builds the `canAppointAndCanFile` check on `eh.serviceConfig`, sent as `[organid, mpid]`.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.CanAppointAndCanFileResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The positions follow this list; the names match the lowercase field spellings.
 */
@JsonPropertyOrder({"organid", "mpid"})
public class CanAppointAndCanFileRequest implements BaseRequest {

    public int organid;
    public String mpid;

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
        return "canAppointAndCanFile";
    }

    @Override
    public String getServiceId() {
        return "eh.serviceConfig";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        // The reply body is parsed into `CanAppointAndCanFileResponse`, or an empty instance is
        // delivered if parsing yields null.
        return CanAppointAndCanFileResponse.class;
    }
}
