/*
 * Carries a full URL instead of a service and method: the constructor builds the URL around a
 * "{0}" placeholder, and setParam swaps a module name into it. getMethod and getServiceId return
 * null, and the reply type is H5TokenResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.H5TokenResponse;

public class H5TokenRequest implements BaseRequest {


    public String url;

    /**
     * String.replace swaps every literal "{0}". For module "ThirdPartyWeb" the URL ends in
     * "module=ThirdPartyWeb&src=fileReadForNanning". A second call finds no placeholder but can
     * still append the suffix again, and a null module throws NullPointerException.
     */
    public void setParam(String module) {
        url = url.replace(REPLACE_REG, module);
        if ("ThirdPartyWeb".equals(module)) {
            url = url + "&src=fileReadForNanning";
        }
    }

    /**
     * Although declared after setParam, this instance field is initialised before the constructor
     * body runs, so the placeholder exists when url is built.
     */
    public final String REPLACE_REG = "{0}";

    public H5TokenRequest() {
        url = Config.weixinBaseUrl + "currentConfig?module=" + REPLACE_REG;
    }


    @Override
    public boolean isMap() {
        return false;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getMethod() {
        return null;
    }

    @Override
    public String getServiceId() {
        return null;
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return H5TokenResponse.class;
    }
}
