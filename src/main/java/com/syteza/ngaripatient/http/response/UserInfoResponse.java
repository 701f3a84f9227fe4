package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

import eh.entity.mpi.Patient;

/**
 * A login reply: {code, body: {id, properties: {patient}}, properties: {accessToken}}; the
 * phone login gives the token as accessToken.
 */
public class UserInfoResponse implements BaseResponse {
    private int code;
    private Body body;
    private Properties properties;
    public String accessToken;

    public int getCode() {
        return code;
    }

    public Body getBody() {
        return body;
    }

    public Properties getProperties() {
        return properties;
    }

    public static class Body {
        private int id;
        private Properties properties;

        public int getId() {
            return id;
        }

        public Properties getProperties() {
            return properties;
        }
    }

    public static class Properties {
        public Patient patient;
        public String accessToken;
    }
}
