/*
 * A serializable doctor record with public fields; each getter returns its field unchanged, rating
 * has no getter, and teams is read through getTeams.
 */
package eh.entity.base;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's shape.
 */
public class Doctor implements Serializable {
    public int doctorId;
    public String name;
    public String gender;
    public String photo;
    public String proTitleText;
    public String professionText;
    public String organText;
    public boolean teams;
    public double rating;

    public int getDoctorId() {
        return doctorId;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getPhoto() {
        return photo;
    }

    public String getProTitleText() {
        return proTitleText;
    }

    public String getProfessionText() {
        return professionText;
    }

    public String getOrganText() {
        return organText;
    }

    public boolean getTeams() {
        return teams;
    }
}
