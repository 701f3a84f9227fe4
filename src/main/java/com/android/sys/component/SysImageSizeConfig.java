package com.android.sys.component;

/**
 * Suffixes appended to an uploaded image's address to ask the server for a scaled copy.
 */
public class SysImageSizeConfig {

    public static final String DoctorAvatar = "?size=150x150";

    public static final String PatientAvatar = "?size=150x150";

    public static final String Image = "?size=400x400";
}
