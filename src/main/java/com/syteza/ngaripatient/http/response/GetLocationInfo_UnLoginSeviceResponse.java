/*
 * A reply that carries a single public string, adcode, and nothing else.
 */
package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

public class GetLocationInfo_UnLoginSeviceResponse implements BaseResponse {
    public String adcode;
}
