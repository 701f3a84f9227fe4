/*
 * An empty reply type that holds an empty nested PayType class.
 */
package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

public class GetPayListResponse implements BaseResponse {

    public static class PayType {
    }
}
