/*
 * Requests findBusCoupons on eh.couponService with bussType, consultId, index and limit, and reads
 * the reply as CouponService_findCouponResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.CouponService_findCouponResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The JSON order puts bussType and consultId first, even though index and limit are declared
 * first.
 */
@JsonPropertyOrder({"bussType","consultId","index","limit"})
public class FindBusCouponsRequest implements BaseRequest {
    // index starts at 0 and limit at 20, so a fresh request sends index 0 and limit 20 unless the
    // caller changes them.
    public int index = 0;
    public int limit =20;
    public String consultId;
    public int bussType;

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
        return "findBusCoupons";
    }

    @Override
    public String getServiceId() {
        return "eh.couponService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return CouponService_findCouponResponse.class;
    }
}
