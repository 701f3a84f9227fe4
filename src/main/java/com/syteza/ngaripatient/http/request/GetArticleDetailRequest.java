/*
 * Fetches one portal article by plain URL rather than by service call. getMethod and getServiceId
 * return null, and getUrl returns Config.portalUrl joined to a path with a {0} placeholder for the
 * article ID.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetArticleDetailResponse;

public class GetArticleDetailRequest implements BaseRequest {
    public final String REPLACE_REG = "{0}";
    public String url = Config.portalUrl + "api.php/App/getArticle?aid={0}&from=app";
    public void setParam(String param){
        // String.replace swaps the literal text {0}, not a regex, so setParam("42") gives
        // ...getArticle?aid=42&from=app. Once replaced the placeholder is gone, and later calls
        // leave the URL unchanged.
        url = url.replace(REPLACE_REG,param);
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
        return GetArticleDetailResponse.class;
    }
}
