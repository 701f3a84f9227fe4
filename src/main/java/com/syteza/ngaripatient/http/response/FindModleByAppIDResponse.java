/*
 * A reply that is itself an ArrayList of ModuleItem, so it is read as a bare list.
 */
package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

import java.util.ArrayList;

import eh.entity.base.ModuleItem;

public class FindModleByAppIDResponse extends ArrayList<ModuleItem> implements BaseResponse {
}
