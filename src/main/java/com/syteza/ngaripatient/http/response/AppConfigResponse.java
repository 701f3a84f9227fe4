/*
 * A reply whose props object carries a single string, WeiChat_Appid, and nothing else.
 */
package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

public class AppConfigResponse implements BaseResponse {
    public Props props;

    public static class Props {
        public String WeiChat_Appid;
    }
}
