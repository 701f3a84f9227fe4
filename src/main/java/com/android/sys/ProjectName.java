package com.android.sys;

/**
 * The projects (regional builds) the app is made for; meta-data PROJECT_NAME names one.
 */
public enum ProjectName {
    NanNing, TianJin, TianJinErTong, Health, NingDe;

    public String getProjectName() {
        return name();
    }
}
