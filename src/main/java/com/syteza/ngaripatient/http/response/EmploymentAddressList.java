/*
 * Holds one employment's organ, department and price data together with a list of
 * AddressListEntity entries, read and written through setters and getters on private fields. Each
 * entry carries a back reference to its owning EmploymentAddressList, which JSON handling skips.
 */
package com.syteza.ngaripatient.http.response;

import com.syteza.ngaripatient.http.BaseResponse;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class EmploymentAddressList implements BaseResponse {

    private int organId;
    private int employmentId;
    /**
     * Three separate price fields are kept; nothing in this class derives one price from another.
     */
    private double specClinicPrice;
    private double profClinicPrice;
    private int departId;

    public void setOrganId(int organId) {
        this.organId = organId;
    }

    public void setEmploymentId(int employmentId) {
        this.employmentId = employmentId;
    }

    public void setSpecClinicPrice(double specClinicPrice) {
        this.specClinicPrice = specClinicPrice;
    }

    public void setProfClinicPrice(double profClinicPrice) {
        this.profClinicPrice = profClinicPrice;
    }

    public void setDepartId(int departId) {
        this.departId = departId;
    }

    public void setOrganText(String organText) {
        this.organText = organText;
    }

    public void setDepartText(String departText) {
        this.departText = departText;
    }

    public void setClinicPrice(double clinicPrice) {
        this.clinicPrice = clinicPrice;
    }

    public void setAddressList(List<AddressListEntity> addressList) {
        this.addressList = addressList;
    }

    public int getOrganId() {
        return organId;
    }

    public int getEmploymentId() {
        return employmentId;
    }

    public double getSpecClinicPrice() {
        return specClinicPrice;
    }

    public double getProfClinicPrice() {
        return profClinicPrice;
    }

    public int getDepartId() {
        return departId;
    }

    public String getOrganText() {
        return organText;
    }

    public String getDepartText() {
        return departText;
    }

    public double getClinicPrice() {
        return clinicPrice;
    }

    public List<AddressListEntity> getAddressList() {
        return addressList;
    }

    /**
     * These four fields are declared after the accessors but belong with the five above; all nine
     * are private and reached through the setters and getters.
     */
    private String organText;
    private String departText;
    private double clinicPrice;
    /**
     * Nothing in this class fills in each entry's employmentAddressList back reference when the
     * list is set.
     */
    private List<AddressListEntity> addressList;



    /**
     * One address entry, compared by value on five of its fields through equals and hashCode.
     */
    public static class AddressListEntity{

        private double price;
        private String clinicRoomAddr;
        private String professionCode;
        private int sourceLevel;
        private String appointDepartName;
        private String sourceLevelText;
        private String professionName;
        private String appointDepartCode;

        /**
         * 所属医院数据
         */
        @JsonIgnore
        public EmploymentAddressList employmentAddressList;

        public void setPrice(double price) {
            this.price = price;
        }

        public void setClinicRoomAddr(String clinicRoomAddr) {
            this.clinicRoomAddr = clinicRoomAddr;
        }

        public void setProfessionCode(String professionCode) {
            this.professionCode = professionCode;
        }

        public void setSourceLevel(int sourceLevel) {
            this.sourceLevel = sourceLevel;
        }

        public void setAppointDepartName(String appointDepartName) {
            this.appointDepartName = appointDepartName;
        }

        public void setSourceLevelText(String sourceLevelText) {
            this.sourceLevelText = sourceLevelText;
        }

        public void setProfessionName(String professionName) {
            this.professionName = professionName;
        }

        public void setAppointDepartCode(String appointDepartCode) {
            this.appointDepartCode = appointDepartCode;
        }

        public double getPrice() {
            return price;
        }

        public String getClinicRoomAddr() {
            return clinicRoomAddr;
        }

        public String getProfessionCode() {
            return professionCode;
        }

        public int getSourceLevel() {
            return sourceLevel;
        }

        public String getAppointDepartName() {
            return appointDepartName;
        }

        public String getSourceLevelText() {
            return sourceLevelText;
        }

        public String getProfessionName() {
            return professionName;
        }

        public String getAppointDepartCode() {
            return appointDepartCode;
        }

        /**
         * Compares only sourceLevel, clinicRoomAddr, appointDepartName, sourceLevelText and
         * appointDepartCode; price, professionCode, professionName and the back reference are
         * ignored, so two entries that differ only in price are equal and only one survives in a
         * HashSet.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // getClass() instead of instanceof means an instance of a subclass never equals an
            // AddressListEntity.
            if (o == null || getClass() != o.getClass()) return false;

            AddressListEntity that = (AddressListEntity) o;

            if (sourceLevel != that.sourceLevel) return false;
            // Each string field matches when both are null or both are equal strings; null never
            // equals a non-null value.
            if (clinicRoomAddr != null ? !clinicRoomAddr.equals(that.clinicRoomAddr) : that.clinicRoomAddr != null) return false;
            if (appointDepartName != null ? !appointDepartName.equals(that.appointDepartName) : that.appointDepartName != null) return false;
            if (sourceLevelText != null ? !sourceLevelText.equals(that.sourceLevelText) : that.sourceLevelText != null) return false;
            return appointDepartCode != null ? appointDepartCode.equals(that.appointDepartCode) : that.appointDepartCode == null;

        }

        /**
         * Uses the same five fields as equals, so equal entries share a hash code and hashed
         * collections stay consistent.
         */
        @Override
        public int hashCode() {
            // Example: all four strings null and sourceLevel 2 gives 0, then 31*0+2=2, then 62,
            // 1922 and finally 59582.
            int result = clinicRoomAddr != null ? clinicRoomAddr.hashCode() : 0;
            result = 31 * result + sourceLevel;
            result = 31 * result + (appointDepartName != null ? appointDepartName.hashCode() : 0);
            result = 31 * result + (sourceLevelText != null ? sourceLevelText.hashCode() : 0);
            result = 31 * result + (appointDepartCode != null ? appointDepartCode.hashCode() : 0);
            return result;
        }
    }
}
