/*
 * Declares Retrofit endpoints that return RxJava Observables. The two `*.jsonRequest` posts carry
 * a method and serviceId pair in `@NgariJsonPost`, the same pair `RequestSender` writes into its
 * envelope. `fetchByUrl` reads an arbitrary address.
 */
package com.syteza.ngaripatient.http;

import com.syteza.ngaripatient.home.data.PackBean;
import com.syteza.ngaripatient.http.response.AppConfigResponse;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.ArrayItem;
import retrofit2.http.GET;
import retrofit2.http.NgariJsonPost;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    @POST("*.jsonRequest")
    @NgariJsonPost(method = "queryConfig", serviceId = "eh.appConfigService")
    public Observable<AppConfigResponse> queryConfig(@ArrayItem String organId, @ArrayItem String chrolenameValue);


    @GET
    Observable<ResponseBody> fetchByUrl(@Url String url);

    @POST("*.jsonRequest")
    @NgariJsonPost(method = "getPack", serviceId = "mi.increService")
    public Observable<PackBean> getPack(@ArrayItem String appkey, @ArrayItem String packVersion, @ArrayItem String environment);
}
