package com.android.sys.component.photo;

import java.util.ArrayList;

/**
 * Posted on the EventBus with the picked or taken photos; className names the screen that asked.
 */
public class PhotoEvent {
    private final String className;
    private final ArrayList<String> multiList;

    public PhotoEvent(String className, ArrayList<String> multiList) {
        this.className = className;
        this.multiList = multiList;
    }

    public String getClassName() {
        return className;
    }

    public ArrayList<String> getMultiList() {
        return multiList;
    }
}
