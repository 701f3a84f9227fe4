package com.welveno.http.exception;

import java.io.IOException;

/** A reply whose code is not 200, with the server's code and msg. */
public class ApiException extends IOException {
    public final int code;
    public final String msg;

    public ApiException(int code, String msg) {
        super(code + ": " + msg);
        this.code = code;
        this.msg = msg;
    }
}
