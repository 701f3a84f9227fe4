/*
 * Fetches one page of portal articles from a fixed category by URL, with null method and service
 * ID. Until setPageStart is called, getUrl returns the URL with the literal {0} still in place of
 * the page number.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetArticleListResponse;

public class GetArticleListRequest implements BaseRequest {
    public final static String REPLACE_REG = "{0}";
    private String url = Config.portalUrl + "api.php/App/getArticlelist?catid=6&page={0}&from=app";
    @Override
    public boolean isMap() {
        return false;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * 设置当前请求页码。
     */
    public void setPageStart(int page){
        // For example, setPageStart(3) turns page={0} into page=3. The placeholder is consumed, so
        // a second call on the same instance has no effect, and another page needs a new request.
        url = url.replace(REPLACE_REG,Integer.toString(page));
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
        return GetArticleListResponse.class;
    }
}
