/*
 * An empty reply type whose nested ResponseDetail is an empty BaseResponse as well.
 */
package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

public class GetPendingRecipesForPatientResponse implements BaseResponse {

    public static class ResponseDetail implements BaseResponse {
    }
}
