package com.syteza.ngaripatient.home;

import java.io.Serializable;

/**
 * Posted on EventBus when the patient's details have been updated; requestActivity names the
 * screen that last asked for it.
 */
public class ActivityEvent implements Serializable {
    public static Class<?> requestActivity;
}
