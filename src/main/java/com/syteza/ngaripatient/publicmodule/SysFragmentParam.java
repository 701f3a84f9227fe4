package com.syteza.ngaripatient.publicmodule;

import java.io.Serializable;

/**
 * What a host hands a fragment to set it up: at least the layout it inflates.
 */
public class SysFragmentParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private int layoutId;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
