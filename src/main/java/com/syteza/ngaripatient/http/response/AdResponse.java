/*
 * A reply that is itself a list of Ad entries, with no wrapping object.
 */
package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

import java.util.ArrayList;

import eh.entity.msg.Ad;

public class AdResponse extends ArrayList<Ad> implements BaseResponse {
}
