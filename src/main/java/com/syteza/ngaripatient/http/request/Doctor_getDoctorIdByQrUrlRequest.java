/*
 * Passes an address string to getDoctorByQrUrl on eh.doctorService and decodes the result as
 * Doctor_getDoctorIdByQrUrlResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.Doctor_getDoctorIdByQrUrlResponse;

public class Doctor_getDoctorIdByQrUrlRequest implements BaseRequest {
    public String address;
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
        // The server method is named getDoctorByQrUrl, without the Id that appears in the class
        // name.
        return "getDoctorByQrUrl";
    }

    @Override
    public String getServiceId() {
        return "eh.doctorService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return Doctor_getDoctorIdByQrUrlResponse.class;
    }
}
