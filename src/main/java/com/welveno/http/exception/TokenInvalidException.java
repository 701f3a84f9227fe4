package com.welveno.http.exception;

/** The server still rejects the access token (code 401). */
public class TokenInvalidException extends ApiException {
    public TokenInvalidException(int code, String msg) {
        super(code, msg);
    }
}
