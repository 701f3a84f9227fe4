/*
 * Sends area, age and sex to doctorsRecommendedForScroll on eh.unLoginSevice and reads back a
 * DoctorsRecommendedForScrollResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.DoctorsRecommendedForScrollResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"area","age","sex"})
public class DoctorsRecommendedForScrollRequest implements BaseRequest{
    public String area;
    public int age;
    // sex starts as an empty string, so it is written as a string unless the caller assigns null.
    // If unset, area stays null and age stays 0.
    public String sex = "";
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
        return "doctorsRecommendedForScroll";
    }

    @Override
    public String getServiceId() {
        return "eh.unLoginSevice";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return DoctorsRecommendedForScrollResponse.class;
    }
}
