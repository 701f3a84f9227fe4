package com.welveno.http.exception;

import java.io.IOException;

/** Fetching the auth header (HeaderCallable.call()) failed. */
public class AuthException extends IOException {
    public AuthException(String message) {
        super(message);
    }

    public AuthException(Throwable cause) {
        super(cause);
    }
}
