/*
 * Builds the payload for fetching order confirmation details of a prescription with delivered
 * medicine. Jackson writes busType, consultId, patientForBuss in that order, and busType is preset
 * to "recipe". The nested PatientForBuss carries the patient, the address and optional payment
 * settings, and the reply is read as FindConfirmOrderInfoExtResponse.
 */
package com.syteza.ngaripatient.http.request;

import com.syteza.ngaripatient.http.BaseRequest;
import com.syteza.ngaripatient.http.BaseResponse;
import com.syteza.ngaripatient.http.response.FindConfirmOrderInfoExtResponse;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * 再次订单确认信息（有快递药品）
 */

@JsonPropertyOrder({ "busType", "consultId", "patientForBuss" })
public class FindConfirmOrderInfoExtRequest implements BaseRequest {
    // Delivery block sent as the patientForBuss property. The outer field starts as null, so the
    // caller has to create and assign an instance before sending.
    public static class PatientForBuss {
        /**
         * 就诊人编号
         */
        public String operMpiId;
        /**
         * 地址编号
         */
        public String addressId;

        /**
         * With NON_NULL, payway and payMode are left out of the JSON while they hold their default
         * null, instead of being written as null values.
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        public String payway = null;
        /**
         * option holdPayModeValue*
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        public String payMode = null;
    }

    /**
     * 必输 固定值,没有特殊需求直接默认
     */
    public String busType = "recipe";
    /**
     * 处方id
     */
    public int consultId;
    /**
     * 配送就诊人信息
     */
    public PatientForBuss patientForBuss;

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
        return "findConfirmOrderInfoExt";
    }

    @Override
    public String getServiceId() {
        return "eh.payService";
    }

    @Override
    public Class<? extends BaseResponse> getResponseClass() {
        return FindConfirmOrderInfoExtResponse.class;
    }
}
