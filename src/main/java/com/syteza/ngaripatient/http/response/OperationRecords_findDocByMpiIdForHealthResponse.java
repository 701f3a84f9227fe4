/*
 * A reply that is itself a list of DoctorConsult entries. Each entry wraps one Doctor in its
 * public doctor field.
 */
package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

import java.util.ArrayList;

import eh.entity.base.Doctor;

public class OperationRecords_findDocByMpiIdForHealthResponse
        extends ArrayList<OperationRecords_findDocByMpiIdForHealthResponse.DoctorConsult> implements BaseResponse {

    public static class DoctorConsult {
        public Doctor doctor;
    }
}
