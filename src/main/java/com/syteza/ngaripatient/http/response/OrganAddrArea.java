/*
 * Holds a city and a cityText as two public strings, with no other state.
 */
package com.syteza.ngaripatient.http.response;

public class OrganAddrArea {
    public String city;
    public String cityText;
}
