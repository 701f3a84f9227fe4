package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

import java.util.ArrayList;

public class PatientType_findTypeByAddrResponse
        extends ArrayList<PatientType_findTypeByAddrResponse.Param> implements BaseResponse {

    /**
     * One insurance type; inputCardNo says a card number must be entered, card holds it.
     */
    public static class Param {
        public boolean inputCardNo;
        public String card;
    }
}
