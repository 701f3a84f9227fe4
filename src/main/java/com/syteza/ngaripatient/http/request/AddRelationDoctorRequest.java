/*
 * Builds the `addRelationDoctor` call on `eh.relationDoctor`. The single `relationDoctor` field
 * becomes a one-element array holding a nested object.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;

import java.io.Serializable;

public class AddRelationDoctorRequest implements BaseRequest {

    public RelationDoctor relationDoctor;

    /**
     * Nested in the request, it goes out as a JSON object through the object branch of
     * `toArrayJson`. It implements `Serializable` because the enclosing request is `Serializable`.
     */
    public static class RelationDoctor implements Serializable {

        /**
         * Copied from `AppSession` when the object is built, so a later change to the session
         * value does not reach an existing instance.
         */
        public String mpiId = AppSession.mpid;
        public String relationDate = null;
        public boolean familyDoctorFlag = false;
        public String startDate = null;
        public String endDate = null;
        public int doctorId;

        /**
         * Only doctorId is set here; the date fields stay null and familyDoctorFlag stays false
         * unless assigned.
         */
        public RelationDoctor(int doctorId) {
            this.doctorId = doctorId;
        }
    }

    @Override
    public boolean isMap() {
        return false;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getMethod() {
        return "addRelationDoctor";
    }

    @Override
    public String getServiceId() {
        return "eh.relationDoctor";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return null;
    }
}
