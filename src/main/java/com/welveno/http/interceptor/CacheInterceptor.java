package com.welveno.http.interceptor;

import com.welveno.http.util.TextUtils;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Non-GET requests skip all of this.
        if (!request.method().equals("GET")) {
            return chain.proceed(request);
        }
        Response response ;
        String cacheHeaderValue = request.header("CACHEINTERCEPTOR_CACHE_TIME");
        CacheControl cacheControl = request.cacheControl();
        if (cacheHeaderValue == null ) {
            response = chain.proceed(request);
        } else {
            // Any other value keeps the request's own cache control; only these two strings change
            // the policy.
            if("public, max-stale=2147483647, only-if-cached".equals(cacheHeaderValue)){
                cacheControl=CacheControl.FORCE_CACHE;
            }else if("no-cache".equals(cacheHeaderValue)){
                cacheControl=CacheControl.FORCE_NETWORK;
            }
            request = request.newBuilder().removeHeader("CACHEINTERCEPTOR_CACHE_TIME").cacheControl(cacheControl).build();
            try {
                response = chain.proceed(request);
            }catch (UnknownHostException e) {
                // 无法解析主机时改用缓存
                response = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
                // The cache-only response is returned without the header rewrite below.
                return response;
            }
            // The request's own cache-control text is used only when the header value is empty.
            String cacheControlHeader =request.cacheControl().toString();
            if(!TextUtils.isEmpty(cacheHeaderValue)){
                cacheControlHeader = cacheHeaderValue;
            }

            response = response.newBuilder()
                    .header("Cache-Control",cacheControlHeader)
                    .removeHeader("Pragma")
                    .removeHeader("Expires").build();
        }
        return response;
    }
}
