/*
 * A reply that holds its entries in one public list of Doctor, named doctors.
 */
package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

import java.util.List;

import eh.entity.base.Doctor;

public class DoctorsRecommendedForScrollResponse implements BaseResponse {
    public List<Doctor> doctors;
}
