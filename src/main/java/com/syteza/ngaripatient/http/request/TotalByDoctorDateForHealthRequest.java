/*
 * Describes the "totalByDoctorDateForHealth" call on "eh.appointSource" for BaseRequest, sending
 * doctorid and soucetype in that order, with replies read as TotalAppointSources.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.TotalAppointSources;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"doctorid","soucetype"})
public class TotalByDoctorDateForHealthRequest implements BaseRequest {
    public int doctorid;
    // soucetype starts at 1, so a caller that sets only doctorid still sends 1; assign it before
    // the call to send another value.
    public int soucetype=1;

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
        return "totalByDoctorDateForHealth";
    }

    @Override
    public String getServiceId()
    {
        return "eh.appointSource";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass()
    {
        return TotalAppointSources.class;
    }
}
