package com.welveno.http;

import com.welveno.http.cache.CacheInterceptor;
import com.welveno.http.cache.DiskCache;
import com.welveno.http.interceptor.CacheNetworkInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.m;

public class HttpClientFactory {

    public static OkHttpClient.Builder createClient(m cookieJar,File cacheDir) {

        OkHttpClient.Builder mClient = new OkHttpClient.Builder()
                .a(true)
                .a(15, TimeUnit.SECONDS)
                .b(15, TimeUnit.SECONDS)
                .c(20, TimeUnit.SECONDS);
        if (cookieJar != null) {
            mClient.a(cookieJar);
        }
        if (cacheDir != null) {
            File httpCache = new File(cacheDir, "httpGet");
            File httpPostCache = new File(cacheDir, "httpPost");
            // both caches are limited to 20 MB
            mClient.a(new Cache(httpPostCache, 20971520));
            mClient.a(new CacheInterceptor(new DiskCache(httpCache, 20971520L)));
            mClient.b(new CacheNetworkInterceptor());
        }
        return mClient;
    }
}
