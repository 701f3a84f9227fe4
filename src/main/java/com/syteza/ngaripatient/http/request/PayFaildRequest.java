/*
 * Describes a payFaild call on eh.appointRecord for one appointment id, with no typed reply class.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

public class PayFaildRequest implements BaseRequest{
    /**
     * As an int this defaults to 0 when left unset.
     */
    public int appointId;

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
        return "payFaild";
    }

    @Override
    public String getServiceId() {
        return "eh.appointRecord";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
