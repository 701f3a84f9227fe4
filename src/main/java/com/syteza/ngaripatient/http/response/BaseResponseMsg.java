package com.syteza.ngaripatient.http.response;

/**
 * The code and msg of a reply, read without its body.
 */
public class BaseResponseMsg {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
