/*
 * A reply that is itself an ArrayList of SessionAndMember, with no wrapping object.
 */
package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

import java.util.ArrayList;

import eh.entity.msg.SessionAndMember;

public class QuerySessionListResponse extends ArrayList<SessionAndMember> implements BaseResponse {
}
