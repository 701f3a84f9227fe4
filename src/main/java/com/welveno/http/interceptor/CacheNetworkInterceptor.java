package com.welveno.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network side of the GET cache: a GET reply is stored by OkHttp's Cache even when the server
 * forbids it, and is stale at once, so only a FORCE_CACHE request (CacheInterceptor) reads it.
 */
public class CacheNetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!"GET".equals(request.method())) {
            return response;
        }
        return response.newBuilder()
                .header("Cache-Control", "public, max-age=0")
                .removeHeader("Pragma")
                .removeHeader("Expires")
                .build();
    }
}
