package com.android.sys.http.rx;

/**
 * BaseObserver under the name some screens use.
 */
public abstract class HttpObserver<T> extends BaseObserver<T> {
}
