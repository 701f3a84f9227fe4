/*
 * Plain serializable holder of five public fields, with no methods or checks.
 */
package com.syteza.ngaripatient.home.data;

import java.io.Serializable;

public class PackBean implements Serializable {
    public boolean ifUpdate;
    public int numberCode;
    public String commitCode;
    public String packUrl;
    public String packType;
}
