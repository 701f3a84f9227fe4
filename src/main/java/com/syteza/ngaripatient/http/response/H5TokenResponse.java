package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

/**
 * msg carries the H5 configuration handed on to the pages.
 */
public class H5TokenResponse implements BaseResponse {
    public String msg;
}
