package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

import java.util.List;

import eh.entity.base.Coupon;

/**
 * bindFlag is set when a coupon is already bound to the business, which then comes first.
 */
public class CouponService_findCouponResponse implements BaseResponse {
    public boolean bindFlag;
    public int num;
    public List<Coupon> coupons;
}
