/*
 * Sends one Advice to saveAdvice on eh.adviceService with no response class named. The nested
 * Advice is Serializable and fills its user id from the app session.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SaveAdviceRequest implements BaseRequest {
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
        return "saveAdvice";
    }

    @Override
    public String getServiceId() {
        return "eh.adviceService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }

    /**
     * Defaults adviceType to "patient" and adviceContent to an empty string; fileIdList stays null
     * and adviceBussType stays 0 until set.
     */
    public static class Advice implements Serializable {
        public String adviceType = "patient";
        public int adviceBussType;
        public List<Integer> fileIdList;
        public String adviceContent = "";
        /**
         * A field initializer, so this session lookup runs each time an Advice is constructed, not
         * when the request is sent, and copies the logged-in patient's mobile at that moment.
         */
        public String userId = AppSession.getInstance().getLoginUserInfo().getBody().getProperties().patient
                .getMobile();
    }

    public Advice advice;


}
