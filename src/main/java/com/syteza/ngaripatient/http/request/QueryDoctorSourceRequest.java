/*
 * Describes one call of the queryDoctorSource method on the eh.appointSource service. It carries
 * doctor, date, work type, organ, department code and price fields, and names
 * AppointSourcesTimeResponse as the type to read the reply into.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.AppointSourcesTimeResponse;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Jackson writes the public fields in this listed order, so this list, not the declaration order,
 * sets where each field appears in the serialized output.
 */
@JsonPropertyOrder({ "doctorid", "soucetype", "date", "workType", "organid", "appointDepartCode", "price" })
public class QueryDoctorSourceRequest implements BaseRequest {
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
        return "queryDoctorSource";
    }

    @Override
    public String getServiceId() {
        return "eh.appointSource";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return AppointSourcesTimeResponse.class;
    }

    public int doctorid;
    // Starts at 1 unless the caller overwrites it, while the other int fields start at 0.
    public int soucetype = 1;
    public String date;
    public int workType;
    public int organid;
    public String appointDepartCode;
    public double price;
}
