package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

import java.util.ArrayList;

public class PatientType_findTypeByAddrResponse
        extends ArrayList<PatientType_findTypeByAddrResponse.Param> implements BaseResponse {

    /**
     * One insurance type: its name, whether a card number must be entered, and that card.
     */
    public static class Param {
        public String text;
        public boolean inputCardNo;
        public String card;
    }
}
