// Stand-in for the EaseUI kit's Doctor: the doctor card carried as JSON in a "text://share?json=" message.
package com.hyphenate.easeui.model;

public class Doctor {
    public String name;
    public String proTitleText;
    public String professionText;
    public String organText;
    public String gender;
    public String photo;

    public String getGender() {
        return gender;
    }

    public String getPhoto() {
        return photo;
    }
}
