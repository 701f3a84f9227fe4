package com.android.sys.component.photo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Posted on the EventBus with the picked or taken photos; className names the screen that asked.
 * A single photo from PhotoActivity also carries its path (msg), whether the caller wants it
 * uploaded, and the caller's method name.
 */
public class PhotoEvent {
    private final String className;
    private final ArrayList<String> multiList;
    private String msg;
    private boolean upload;
    public String method;

    public PhotoEvent(String className, ArrayList<String> multiList) {
        this.className = className;
        this.multiList = multiList;
    }

    public PhotoEvent(String className, String msg, boolean upload, String method) {
        this(className, new ArrayList<>(Collections.singletonList(msg)));
        this.msg = msg;
        this.upload = upload;
        this.method = method;
    }

    public String getClassName() {
        return className;
    }

    public ArrayList<String> getMultiList() {
        return multiList;
    }

    public String getMsg() {
        return msg;
    }

    public boolean getUpload() {
        return upload;
    }
}
