package com.syteza.ngaripatient;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syteza.ngaripatient.nanning";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nanning";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "2.0.1";
}
