/*
 * Calls findAllCoupons on eh.couponService with a start and end pair and decodes the reply as
 * CouponService_findCouponResponse, the same type the bus-coupon requests use.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.CouponService_findCouponResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"start","end"})
public class CouponService_findCouponsRequest implements BaseRequest {
    public int start;
    public int end;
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
        // The server method is findAllCoupons, a name that differs from the class name.
        return "findAllCoupons";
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
