package com.syteza.ngaripatient.home.data;

import java.io.Serializable;

/**
 * A position handed to the web page as JSON.
 */
public class LocationBean implements Serializable {
    public double latitude;
    public double longitude;
}
