/*
 * Calls getAllProfessionTeam on eh.unLoginSevice with a String key and an int flag, and decodes
 * the reply as DictItemList.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.DictItemList;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"key", "flag"})
public class FindAlldictProfessionPost implements BaseRequest {
    public String key;
    public int flag;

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
        // The server method name shares nothing with the class name, so search for
        // getAllProfessionTeam to find the matching call.
        return "getAllProfessionTeam";
    }

    @Override
    public String getServiceId() {
        return "eh.unLoginSevice";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return DictItemList.class;
    }
}
