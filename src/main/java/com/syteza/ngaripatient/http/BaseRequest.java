/*
 * Describes what `RequestSender` needs to send a request. `@JsonIgnore` keeps the routing getters
 * out of the serialized body.
 */
package com.syteza.ngaripatient.http;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public interface BaseRequest extends Serializable {


    @JsonIgnore
    boolean isMap();

    @JsonIgnore
    public String getUrl();

    @JsonIgnore
    public String getMethod();

    @JsonIgnore
    public String getServiceId();

    @JsonIgnore
    public Class<? extends BaseResponse> getResponseClass();

}
