/*
 * Splits requests by kind: anything but a POST with a body and the marker header goes to the
 * parent interceptor. A marked POST loses the header and is keyed by its url and body text. A 200
 * reply with a body has that body stored in the DiskCache. When the network call throws
 * IOException, a stored body for the same key comes back as a synthetic 200 JSON reply.
 */
package com.welveno.http.cache;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * GETs go to the parent (OkHttp's Cache). A POST that carries the CACHEINTERCEPTOR_CACHE_TIME
 * header keeps its 200 reply on disk under url + body, served when the network fails.
 */
public class CacheInterceptor extends com.welveno.http.interceptor.CacheInterceptor {
    private static final String HEADER = "CACHEINTERCEPTOR_CACHE_TIME";
    private final DiskCache cache;

    public CacheInterceptor(DiskCache cache) {
        this.cache = cache;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!"POST".equals(request.method()) || request.header(HEADER) == null || request.body() == null) {
            return super.intercept(chain);
        }
        // Only the header's presence counts; removing it keeps it off the wire.
        request = request.newBuilder().removeHeader(HEADER).build();
        Buffer body = new Buffer();
        request.body().writeTo(body);
        // The url, a newline and the body text form the key, so requests that differ only in body
        // text are cached apart.
        String key = request.url() + "\n" + body.readUtf8();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            byte[] cached = cache.get(key);
            if (cached == null) {
                throw e;
            }
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), cached)).build();
        }
        if (response.code() != 200 || response.body() == null) {
            return response;
        }
        // bytes() consumes and closes the body, so the reply is rebuilt below from the same bytes
        // for the caller.
        byte[] bytes = response.body().bytes();
        cache.put(key, bytes);
        return response.newBuilder().body(ResponseBody.create(response.body().contentType(), bytes)).build();
    }
}
