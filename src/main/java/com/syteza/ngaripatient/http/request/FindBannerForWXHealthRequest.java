/*
 * Calls findBannerForWXHealth on eh.unLoginSevice with type as the only argument, and decodes the
 * reply as AdResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.AdResponse;

public class FindBannerForWXHealthRequest implements BaseRequest {

    /**
     * Set to 7 on every new instance, so callers need not set it.
     */
    public int type = 7;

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
        return "findBannerForWXHealth";
    }

    @Override
    public String getServiceId() {
        return "eh.unLoginSevice";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return AdResponse.class;
    }
}
