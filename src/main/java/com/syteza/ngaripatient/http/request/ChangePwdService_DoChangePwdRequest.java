/*
 * Carries phone, verifycode and the two new-password fields to method doChangePwd on service
 * eh.changePwdService.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * The JSON property order follows this list, which here matches the order the fields are declared
 * in.
 */
@JsonPropertyOrder({"phone","verifycode","newPwd","newPwd2"})
public class ChangePwdService_DoChangePwdRequest implements BaseRequest {
    public String phone;
    public String verifycode;
    public String newPwd;
    public String newPwd2;

    @Override
    public boolean isMap() {
        return false;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getMethod() {
        return "doChangePwd";
    }

    @Override
    public String getServiceId() {
        return "eh.changePwdService";
    }

    // No response class is given, so this returns null rather than a BaseResponse type.
    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
