/*
 * Login request body built only through setters. With no getters, the JsonAutoDetect field
 * visibility ANY lets Jackson write the private fields directly.
 */
package com.syteza.ngaripatient.http.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * The JSON body of a password login: {uid, rid, pwd, clientId, forAccessToken}.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class UserLoginRequest {
    private String uid;
    private String rid;
    private String pwd;
    private String clientId;
    /**
     * A primitive boolean, so it is sent as false unless setforAccessToken is called.
     */
    private boolean forAccessToken;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setforAccessToken(boolean forAccessToken) {
        this.forAccessToken = forAccessToken;
    }
}
