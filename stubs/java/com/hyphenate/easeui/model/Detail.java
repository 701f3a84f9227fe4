// Stand-in for the EaseUI kit's Detail: a chat detail to open the history at (its message time).
package com.hyphenate.easeui.model;

public class Detail {
    public String id;
    public String desc;
    public long timestamp;

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }
}
