/*
 * A reply that is itself a list of DicItem entries, each holding a key and its text.
 */
package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.DicItem;

import java.util.ArrayList;

public class CityAreaAddressListPost extends ArrayList<DicItem> implements BaseResponse {
}
