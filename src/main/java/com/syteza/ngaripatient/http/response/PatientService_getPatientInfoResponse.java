/*
 * Holds one patient's profile as public fields to be filled from a reply: identity, certificate,
 * contact, address, family, medical and status values. Most are strings; several are ints, doubles
 * or booleans, which fall back to 0, 0.0 or false when left unset.
 */
package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;

public class PatientService_getPatientInfoResponse implements BaseResponse {
    public String mpiId;
    public String loginId;
    /**
     * Ints such as patientUserType, certificateType, status, photo, urt and authStatus read as 0
     * when not filled, which cannot be told apart from a real 0.
     */
    public int patientUserType;
    public String patientUserTypeText;
    public String userName;
    public String patientName;
    public String userIcon;
    public int certificateType;
    public String certificateTypeText;
    public String certificate;
    public String rawIdcard;
    public String patientType;
    public String patientTypeText;
    /**
     * Many values come in pairs, a raw field and a matching ...Text field, as patientSex and
     * patientSexText; this class does not link them, so each must be read and set on its own.
     */
    public String patientSex;
    public String patientSexText;
    public String birthPlace;
    public String birthPlaceText;
    public String nation;
    public String nationText;
    public String birthday;
    public String marry;
    public String marryText;
    public String job;
    public String jobText;
    public String education;
    public String educationText;
    public String homeArea;
    public String homeAreaText;
    public String fullHomeArea;
    public String zipCode;
    public String state;
    public String stateText;
    public String country;
    public String countryText;
    public String address;
    public String linkMan;
    public String linkRation;
    public String linkTel;
    public String surety;
    public String suretyRation;
    public String suretyTel;
    public String guardianName;
    public String email;
    public String weiXin;
    public String mobile;
    public String createUnit;
    public String lastSummary;
    public String lastModify;
    public String lastUpdateUnit;
    public String lastDiseaseId;
    public String lastDiseaseName;
    public String createDate;
    public String blood;
    public String bloodText;
    public String houseHoldText;
    public String residentText;
    /**
     * Primitive doubles, so a missing coordinate reads as 0.0 rather than null.
     */
    public double longituder;
    public double latitude;
    public int status;
    public int photo;
    public int urt;
    /**
     * guardianFlag and healthProfileFlag are primitive booleans and read as false when not filled.
     */
    public boolean guardianFlag;
    public int authStatus;
    public String loginName;
    public boolean healthProfileFlag;
    public String statusText;


}
