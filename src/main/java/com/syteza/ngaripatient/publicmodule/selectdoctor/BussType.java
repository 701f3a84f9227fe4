/*
 * Holds one process-wide static integer, operationType, starting at 0.
 */
package com.syteza.ngaripatient.publicmodule.selectdoctor;

import java.io.Serializable;

public class BussType  implements Serializable {
     public static int  operationType = 0;
}
