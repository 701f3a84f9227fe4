// Stand-in for the EaseUI kit's Gender, by the app's codes ("1" male, "2" female).
package com.hyphenate.easeui.domain;

public enum Gender {
    UNKNOWN, MALE, FEMALE;

    public static Gender valueOf(int code) {
        return code == 1 ? MALE : code == 2 ? FEMALE : UNKNOWN;
    }
}
