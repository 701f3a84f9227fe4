/*
 * Adds stored headers to requests whose URL starts with a prefix and, when the response is an auth
 * failure, refreshes the token and resends the request once. The header map is shared by all
 * threads using the interceptor. intercept sends the request with the current headers, and on a
 * 401 or a failure flagged by the callable it calls refreshToken, where one thread fetches new
 * headers while the others wait on a latch. The request is then resent with whatever the map
 * holds. authState moves from Done or Failure to Doing, then to Success or Failure.
 */
package com.welveno.http.interceptor;

import com.welveno.http.exception.AuthException;
import com.welveno.http.exception.TokenInvalidException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    private static final java.nio.charset.Charset CHARSET = Charset.forName("utf-8");
    private final HeaderCallable headerCallable;
    private final String urlPrefix;
    private final Map<String, String> headers = new ConcurrentHashMap<>();
    /**
     * Set after the first attempt to seed the token header from getHeaderValue; checked again
     * under a lock in addHeadersToRequest.
     */
    volatile boolean initialized;

    /**
     * Replaced at the start of each fetch; volatile so waiting threads read the latch of the
     * latest fetch.
     */
    private volatile CountDownLatch fetchLatch = new CountDownLatch(1);//等待Token请求完成，每次拿取一个
    /**
     * Starts at Done, so the first auth failure can begin a fetch at once.
     */
    AtomicInteger authState = new AtomicInteger(AuthState.Done);//默认 0 未请求Token,1 正在请求Token，2 已经请求Token 3拿取Token失败。


    public AuthInterceptor(HeaderCallable headerCallable, String urlPrefix) {
        this.headerCallable = headerCallable;
        this.urlPrefix = urlPrefix;
    }

    public void addHeader(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
    }


    public void addHeaders(HashMap<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    /**
     * Unlike addHeader, this resets authState to Done, so the next auth failure fetches a new
     * token instead of counting as a repeat failure.
     */
    public void setHeader(String key, String value) {
        authState.set(AuthState.Done);
        if (key != null && value != null) {
            headers.put(key, value);
        }
    }

    void clearHeaders() {
        headers.clear();
    }


    /**
     * Asks the callable for a new token, stores it under getHeaderName, then merges any extra
     * headers; a null token or any exception becomes an AuthException.
     */
    void fetchAuthHeader() throws AuthException {
        try {
            String headerValue = headerCallable.call();
            if (headerValue == null) {
                throw new AuthException("HeaderCallable.call()获得的headervalue为null");
            }
            this.headers.put(headerCallable.getHeaderName(), headerValue);
            final HashMap<String, String> extraHeaders = headerCallable.getExtraHeaders();
            if (extraHeaders != null && !extraHeaders.isEmpty()) {
                this.headers.putAll(extraHeaders);
            }

        } catch (Exception e) {
            throw new AuthException(e);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request original = chain.request();
        // Requests outside the prefix pass through untouched.
        if (!original.url().toString().startsWith(urlPrefix)) {
            return chain.proceed(original);
        }

        final Response firstResponse = chain.proceed(addHeadersToRequest(chain));
        //如果没有返回鉴权失败，不处理
        if (!isAuthFailure(firstResponse)) {
            return firstResponse;
        }
        // The rejected response is closed before the retry so its body is released.
        firstResponse.close();

        if (headerCallable != null) {
            //已经刷新过Token且请求里的Token与当前Token相同，说明新Token也失效，返回鉴权失败。
            String originalToken = original.header(headerCallable.getHeaderName());
            // The compareAndSet turns Success back to Done even when the tokens differ, so a
            // mismatch leads to a fresh fetch. Example: a refresh stored token B, this request
            // carried B and was still rejected, so TokenInvalidException is thrown without another
            // fetch.
            if (authState.compareAndSet(AuthState.Success, AuthState.Done)
                    && originalToken != null
                    && originalToken.equals(headers.get(headerCallable.getHeaderName()))) {
                throw new TokenInvalidException(firstResponse.code(), firstResponse.message());
            }
            //有Token刷新线程刷新Token，没有就自己拿取
            refreshToken();
        }

        // Rebuilt from the original request; header() replaces any value already sent under the
        // same name.
        final Request.Builder builder = original.newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value != null && key != null) {
                builder.header(key, value);
            }
        }

        final Response secondResponse = chain.proceed(builder.build());
        // There is no third attempt: a failed retry is closed and reported as
        // TokenInvalidException.
        if (isAuthFailure(secondResponse)) {
            secondResponse.close();
            throw new TokenInvalidException(secondResponse.code(), secondResponse.message());
        }
        return secondResponse;
    }

    /**
     * 拿取Token，其它线程正在拿取时等待其完成
     *
     * @throws AuthException
     */
    private void refreshToken() throws IOException {
        // Only one thread wins Done (or Failure, after a failed fetch) to Doing, and each fetch
        // gets its own latch. Headers are cleared first, so a failed fetch leaves none. The
        // finally block releases waiters on failure too.
        if (authState.compareAndSet(AuthState.Done, AuthState.Doing)
                || authState.compareAndSet(AuthState.Failure, AuthState.Doing)) {
            // The local copy lets finally count down this fetch's latch even if a later fetch
            // replaces the field.
            CountDownLatch latch = fetchLatch = new CountDownLatch(1);
            clearHeaders();
            try {
                fetchAuthHeader();
                authState.set(AuthState.Success);
            } catch (AuthException e) {
                authState.set(AuthState.Failure);
                throw e;
            } catch (Exception e) {
                authState.set(AuthState.Failure);
                throw new AuthException(e);
            } finally {
                latch.countDown();
            }
        } else while (authState.get() == AuthState.Doing) {
            try {
                fetchLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    public Request addHeadersToRequest(Chain chain) throws IOException {
        final Request request = chain.request();
        // An empty map returns the request unchanged, before the one-time seeding below runs.
        if (headers.isEmpty()) {
            return request;
        }

        final Request.Builder builder = request.newBuilder();
        if (headerCallable != null && !initialized) {
            // The lock is on the class, so all instances share it; only the first pass seeds the
            // token header, and only when the map has none.
            synchronized (AuthInterceptor.class) {
                if (!initialized) {
                    if (headers.get(headerCallable.getHeaderName()) == null) {
                        String value = headerCallable.getHeaderValue();
                        if (value != null) {
                            headers.put(headerCallable.getHeaderName(), value);
                        }
                    }
                    initialized = true;
                }
            }
        }

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value != null && key != null) {
                builder.header(key, value);
            }
        }
        return builder.build();
    }

    /**
     * A 401 always counts as an auth failure; other codes count only if the callable's isAuthError
     * says so.
     */
    private boolean isAuthFailure(Response response) {
        if (response.code() == 401) {
            return true;
        }
        if (headerCallable != null) {
            return headerCallable.isAuthError(response.code(), response);
        }
        return false;
    }

    class AuthState {
        public static final int Done = 0;
        public static final int Doing = 1;
        public static final int Success = 2;
        public static final int Failure = 3;

    }
}
