/*
 * Declares the login endpoints as Retrofit methods returning Observables. Sending a verification
 * code and logging in with it are separate calls, so `sendPatientVCode` comes before
 * `loginPatientApp` or `loginPatientAppWithWX`.
 */
package com.syteza.ngaripatient.http;

import com.syteza.ngaripatient.http.request.UserLoginRequest;
import com.syteza.ngaripatient.http.response.UserInfoResponse;

import eh.entity.wx.WXUserInfo;

import io.reactivex.Observable;

import retrofit2.http.ArrayItem;
import retrofit2.http.Body;
import retrofit2.http.NgariJsonPost;
import retrofit2.http.POST;

public interface LoginService {



    @POST("*.jsonRequest")
    @NgariJsonPost(method = "sendPatientVCode", serviceId = "eh.unLoginSevice")
    public Observable<String> sendPatientVCode(@ArrayItem String phone);

    /**
     * The reply is parsed as `UserInfoResponse`, the same type that both other login calls return.
     */
    @POST("*.jsonRequest")
    @NgariJsonPost(method = "loginPatientApp", serviceId = "eh.unLoginSevice")
    public Observable<UserInfoResponse> loginPatientApp(@ArrayItem String phone, @ArrayItem String code);

    @POST("*.jsonRequest")
    @NgariJsonPost(method = "loginPatientAppWithWX", serviceId = "eh.unLoginSevice")
    public Observable<UserInfoResponse> loginPatientAppWithWX(@ArrayItem String patientPhone, @ArrayItem String vcode, @ArrayItem WXUserInfo userInfo);


    @POST("logon/login")
    public Observable<UserInfoResponse> login(@Body UserLoginRequest request);
}
