/*
 * An empty BaseResponse type that declares no fields of its own.
 */
package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

public class SignToPay_getConsultForPayResponse implements BaseResponse {
}
