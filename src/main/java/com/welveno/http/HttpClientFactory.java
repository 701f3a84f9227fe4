/*
 * Returns an unbuilt OkHttp builder set to follow HTTPS redirects, with 15 s connect and read
 * timeouts and a 20 s write timeout. It adds a cookie jar and disk caching only when those
 * arguments are non-null, so callers can still change any setting before build().
 */
package com.welveno.http;

import com.welveno.http.cache.CacheInterceptor;
import com.welveno.http.cache.DiskCache;
import com.welveno.http.interceptor.CacheNetworkInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.CookieJar;

public class HttpClientFactory {

    public static OkHttpClient.Builder createClient(CookieJar cookieJar,File cacheDir) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .followSslRedirects(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        if (cacheDir != null) {
            File httpCache = new File(cacheDir, "httpGet");
            File httpPostCache = new File(cacheDir, "httpPost");
            // both caches are limited to 20 MB
            builder.cache(new Cache(httpPostCache, 20971520));
            // The httpGet directory feeds the app's own CacheInterceptor, while OkHttp's built-in
            // Cache uses the separate httpPost directory.
            builder.addInterceptor(new CacheInterceptor(new DiskCache(httpCache, 20971520L)));
            builder.addNetworkInterceptor(new CacheNetworkInterceptor());
        }
        return builder;
    }
}
