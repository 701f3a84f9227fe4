/*
 * Has the same fields, defaults and property order as FindBusCouponsRequest but calls
 * findBusCouponsWithBus on eh.couponService. The reply is also read as
 * CouponService_findCouponResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.CouponService_findCouponResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"bussType","consultId","index","limit"})
public class FindBusCouponsWithBusRequest implements BaseRequest {
    public int index = 0;
    // limit defaults to 20 and index to 0. consultId is a String here and stays null when it is
    // not set.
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
        return "findBusCouponsWithBus";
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
