/*
 * A serializable patient record that is also a BaseResponse. certificate, certificateType and
 * fullHomeArea are public fields; the rest are private behind getters, and mpiId, loginId, photo
 * and state have getters but no setters in this class.
 */
package eh.entity.mpi;

import com.syteza.ngaripatient.http.BaseResponse;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's shape.
 */
public class Patient implements Serializable, BaseResponse {
    public String certificate;
    /**
     * An int, so an unset type reads as 0.
     */
    public int certificateType;
    public String fullHomeArea;
    private String mpiId;
    private String loginId;
    private String patientName;
    private String patientSex;
    private String birthday;
    /**
     * An int, so an unknown age reads as 0, not null.
     */
    private int age;
    private String idcard;
    private String mobile;
    private String homeArea;
    private String photo;
    private String state;

    public String getMpiId() {
        return mpiId;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHomeArea() {
        return homeArea;
    }

    public void setHomeArea(String homeArea) {
        this.homeArea = homeArea;
    }

    public String getPhoto() {
        return photo;
    }

    public String getState() {
        return state;
    }
}
