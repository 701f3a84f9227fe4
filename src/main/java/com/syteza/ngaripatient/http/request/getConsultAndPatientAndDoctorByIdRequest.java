/*
 * Describes the "getConsultAndPatientAndDoctorById" call on "eh.consult" for BaseRequest, sending
 * consultId then uid, with replies read as GetConsultDetailByIdResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.GetConsultDetailByIdResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;

@JsonPropertyOrder({"consultId","uid"})
public class getConsultAndPatientAndDoctorByIdRequest implements BaseRequest{
    // Both ids are ints, so an unset one goes out as 0.
    public int consultId;
    public int uid;

    @Override
    public boolean isMap()
    {
        return false;
    }

    @Override
    public String getUrl()
    {
        return null;
    }

    @Override
    public String getMethod()
    {
        return "getConsultAndPatientAndDoctorById";
    }

    @Override
    public String getServiceId()
    {
        return "eh.consult";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass()
    {
        return GetConsultDetailByIdResponse.class;
    }

    // Wraps a single consultId in a Serializable object; the only constructor takes the id, so the
    // class has no no-argument constructor.
    public static class  ConsultModel implements Serializable{
        public int consultId;

        public ConsultModel(int consultId) {
        this.consultId = consultId;
    }
    }

}
