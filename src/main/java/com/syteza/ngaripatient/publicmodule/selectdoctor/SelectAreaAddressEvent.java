package com.syteza.ngaripatient.publicmodule.selectdoctor;

import com.syteza.ngaripatient.http.DicItem;

/**
 * Posted with the area picked in the area chooser.
 */
public class SelectAreaAddressEvent {

    /** The screen that opened the chooser last; each sets itself on resume. */
    public static Class<?> sRequestActivity;

    public DicItem dicItem;
}
