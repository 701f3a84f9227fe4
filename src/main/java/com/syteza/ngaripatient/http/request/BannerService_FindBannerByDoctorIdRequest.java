/*
 * Builds the `findBannerByDoctorId` call on `eh.bannerService`, sent as `[doctorId, type]`.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.FindBannerByDoctorIdResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * This order sets the positions: doctorId first, then type.
 */
@JsonPropertyOrder({"doctorId", "type"})
public class BannerService_FindBannerByDoctorIdRequest implements BaseRequest {

    public int doctorId;
    public String type;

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
        return "findBannerByDoctorId";
    }

    @Override
    public String getServiceId() {
        return "eh.bannerService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        // The reply body is parsed into `FindBannerByDoctorIdResponse`, or an empty instance is
        // delivered if parsing yields null.
        return FindBannerByDoctorIdResponse.class;
    }
}
