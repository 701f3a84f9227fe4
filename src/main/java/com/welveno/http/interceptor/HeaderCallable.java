/*
 * Supplies the token header: call() fetches a fresh value, getHeaderValue gives an initial one,
 * getExtraHeaders adds headers after a fetch, and isAuthError flags non-401 auth failures.
 */
package com.welveno.http.interceptor;

import java.util.HashMap;
import java.util.concurrent.Callable;

import okhttp3.Response;

public abstract class HeaderCallable implements Callable<String> {
    public abstract String getHeaderName();

    public abstract String getHeaderValue();

    public abstract HashMap<String, String> getExtraHeaders();

    /**
     * 判断响应是否为鉴权失败
     *
     * @param responseStatusCode
     * @param response
     * @return true为鉴权失败， 否则不是鉴权失败
     */
    public abstract boolean isAuthError(int responseStatusCode, Response response);
}
