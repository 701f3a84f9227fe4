package com.android.sys.http.rx;

/**
 * RxSchedulers under the name some screens use.
 */
public class RxTransformers extends RxSchedulers {
}
