package com.syteza.ngaripatient.http;

/**
 * Marker of the classes a reply's body is read into.
 */
public interface BaseResponse {
}
