package com.syteza.ngaripatient;

public class AppConstants {
    public static final String PREFS_NAME = "app_prefs";
    public static final String KEY_EVENT_PIC_ID = "event_pic_id";
    public static final String KEY_EVENT_LINK = "event_link";

    /** Pay types the order service takes. */
    public static final int PAY_TYPE_ALIPAY = 34;
    public static final int PAY_TYPE_WECHAT = 41;

    /** The unread count is one stored value, whichever of these names a screen uses. */
    public static final String KEY_NOTIFICATION_COUNT = "unread_count";
    public static final String KEY_UNREAD_MESSAGE_COUNT = KEY_NOTIFICATION_COUNT;
    public static final String KEY_MESSAGE_COUNT = KEY_NOTIFICATION_COUNT;

    /** Update check: the strategy and version last offered. */
    public static final String prefName = "update_prefs";
    public static final String versionKey = "ignore_version";
}
