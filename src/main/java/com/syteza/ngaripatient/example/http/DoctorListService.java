/*
 * Retrofit service posting to the *.jsonRequest endpoint with the service id and method named in
 * @NgariJsonPost. Its four @ArrayItem arguments pick the organ, the department and the page by
 * start and limit.
 */
package com.syteza.ngaripatient.example.http;

import eh.entity.base.Doctor;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.ArrayItem;
import retrofit2.http.NgariJsonPost;
import retrofit2.http.POST;

public interface DoctorListService {

    @POST("*.jsonRequest")
    @NgariJsonPost(method = "getDoctorListbyOrgan", serviceId = "eh.doctor")
    Observable<ArrayList<Doctor>> getDoctorListbyOrgan(@ArrayItem String organId, @ArrayItem int department,
                                                       @ArrayItem int start, @ArrayItem int limit);
}
